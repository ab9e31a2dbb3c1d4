// Stand-in for the installer engine: a process that cannot be run.
package com.installshield.util;

public class ProcessExecException extends Exception {
    public ProcessExecException() { super(); }
}
