// Stand-in for the installer engine: names a resolver method class to register.
package com.installshield.wizard.service;

public class StringResolverMethodDef {
    private String className;
    private int argumentCount;

    public StringResolverMethodDef(String className, int argumentCount) {
        this.className = className;
        this.argumentCount = argumentCount;
    }
    public String getClassName() { return className; }
}
