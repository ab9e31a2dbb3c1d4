// Stand-in for the installer engine: plain class so the installer plug-ins compile and run.
package com.installshield.database;

public class IllegalKeyNameException extends java.lang.Exception {
    public IllegalKeyNameException() {
        super();
    }
}
