// Stand-in for the installer engine: runs a process (ProcessBuilder), its output to files or a handler.
package com.installshield.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ProcessExec {
    public static final int NOT_STARTED = 0;
    public static final int RUNNING = 1;
    public static final int FINISHED = 2;
    public static final int FAILED = 3;
    private String command;
    private String[] args;
    private String stdoutFile;
    private String stderrFile;
    private int exitCode;
    private int status = NOT_STARTED;
    private boolean processStarted;
    private MemoryProcessOutputHandler handler;

    public ProcessExec(String command, String[] args) { this(command, args, null, null); }
    public ProcessExec(String command, String[] args, String stdoutFile, String stderrFile) {
        this.command = command;
        this.args = args == null ? new String[0] : args;
        this.stdoutFile = stdoutFile;
        this.stderrFile = stderrFile;
    }
    public void setProcessOutputHandler(MemoryProcessOutputHandler handler) { this.handler = handler; }

    /** Runs the process to its end; returns its exit code. */
    public int executeProcess() {
        List cmd = new ArrayList();
        cmd.add(command);
        for (int i = 0; i < args.length; i++) cmd.add(args[i]);
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd);
            if (stdoutFile != null && stdoutFile.length() > 0) pb.redirectOutput(new File(stdoutFile));
            if (stderrFile != null && stderrFile.length() > 0) pb.redirectError(new File(stderrFile));
            else if (handler == null || handler.getStderr() == null) pb.redirectError(ProcessBuilder.Redirect.INHERIT);
            if ((stdoutFile == null || stdoutFile.length() == 0) && handler == null) pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
            Process p = pb.start();
            processStarted = true;
            status = RUNNING;
            p.getOutputStream().close();
            if (handler != null && handler.getStdout() != null && (stdoutFile == null || stdoutFile.length() == 0)) {
                FileUtils.copy(p.getInputStream(), handler.getStdout());
            }
            if (handler != null && handler.getStderr() != null && (stderrFile == null || stderrFile.length() == 0)) {
                FileUtils.copy(p.getErrorStream(), handler.getStderr());
            }
            exitCode = p.waitFor();
            status = FINISHED;
        } catch (IOException e) {
            status = FAILED;
            exitCode = -1;
        } catch (InterruptedException e) {
            status = FAILED;
            exitCode = -1;
        }
        return exitCode;
    }
    public int getExitCode() { return exitCode; }
    public int getStatus() { return status; }
    public boolean getProcessStarted() { return processStarted; }
    public String[] getCreatedDirectories() { return new String[0]; }
}
