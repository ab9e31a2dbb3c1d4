// Stand-in for the installer engine: plain class so the installer plug-ins compile and run.
package com.installshield.util.rex;

public class RegExprSyntaxException extends java.lang.Exception {
    public RegExprSyntaxException() {
        super();
    }

    public RegExprSyntaxException(String message) {
        super(message);
    }
}
