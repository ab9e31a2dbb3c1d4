// Stand-in for the installer engine: the exit code and output of a command.
package com.installshield.util;

public class CommandResult {
    private int exitCode;
    private String stdout;
    private String stderr;

    public CommandResult(int exitCode, String stdout, String stderr) {
        this.exitCode = exitCode;
        this.stdout = stdout;
        this.stderr = stderr;
    }
    public int getExitCode() { return exitCode; }
    public String getStdout() { return stdout; }
    public String getStderr() { return stderr; }
}
