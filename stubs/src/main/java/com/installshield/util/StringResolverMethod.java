// Stand-in for the installer engine: a named resolver method, $NAME(args), that beans register.
package com.installshield.util;

public abstract class StringResolverMethod {
    public abstract String getName();
    public abstract String invoke(String[] args);
    public String invokeWithValidation(String[] args) throws StringResolverException { return invoke(args); }
}
