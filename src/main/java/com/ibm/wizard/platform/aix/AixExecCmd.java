/*
 * Starts the command with ProcessBuilder, optionally adding one environment variable, closes its
 * input and collects standard output and standard error on two threads. It then waits for its exit
 * code. The getters only read what the constructor stored, so nothing runs again after
 * construction.
 */
package com.ibm.wizard.platform.aix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Runs one command to its end in the constructor and keeps its exit code, standard output and
 * standard error. A command that cannot be started gives -1 and the reason as its errors.
 */
public class AixExecCmd {

    private String cmdString;
    /**
     * Stays -1 when the command cannot start or the wait is interrupted.
     */
    private int result = -1;
    private String output = "";
    private String errors = "";

    /**
     * @param command the command and its arguments, split at white space
     */
    public AixExecCmd(String command) {
        // Split at white space only, so quotes do not group words: "ls -l /tmp" gives ls, -l and
        // /tmp.
        this(split(command), null);
    }

    public AixExecCmd(String[] command) {
        this(command, null);
    }

    /**
     * @param envEntry one "NAME=value" added to the environment of the command, e.g. "LANG=C"
     */
    public AixExecCmd(String[] command, String envEntry) {
        StringBuffer sb = new StringBuffer();
        List args = new ArrayList();
        for (int i = 0; i < command.length; i++) {
            args.add(command[i]);
            sb.append(i == 0 ? "" : " ").append(command[i]);
        }
        cmdString = sb.toString();
        AixPlatformTools.aixDebugLog(64, "AixExecCmd: " + cmdString + (envEntry != null ? " with " + envEntry : ""));
        try {
            ProcessBuilder pb = new ProcessBuilder(args);
            // The entry must have a name before its '='; it splits at the first '=', so "A=b=c"
            // sets A to "b=c", and "=x" or "LANG" is ignored.
            if (envEntry != null && envEntry.indexOf('=') > 0) {
                pb.environment().put(envEntry.substring(0, envEntry.indexOf('=')), envEntry.substring(envEntry.indexOf('=') + 1));
            }
            Process process = pb.start();
            // Gives the command end of input at once, so a command that reads standard input does
            // not wait for it.
            process.getOutputStream().close();
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            // Standard error is drained on its own thread while this thread waits on the standard
            // output reader, so neither pipe can fill and stall the command.
            Thread errReader = copy(process.getErrorStream(), err);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(process.getInputStream(), out).join();
            errReader.join();
            // Both readers have finished here, so output and errors are complete; they are decoded
            // with the platform's default charset.
            result = process.waitFor();
            output = out.toString();
            errors = err.toString();
        } catch (IOException e) {
            // Start failed: result stays -1 and output stays empty.
            errors = e.getMessage();
        } catch (InterruptedException e) {
            errors = e.toString();
        }
    }

    public int getResult() {
        return result;
    }

    public String getOutput() {
        return output;
    }

    public String getErrors() {
        return errors;
    }

    public String getCmdString() {
        return cmdString;
    }

    private static String[] split(String command) {
        StringTokenizer st = new StringTokenizer(command);
        String[] args = new String[st.countTokens()];
        for (int i = 0; i < args.length; i++) {
            args[i] = st.nextToken();
        }
        return args;
    }

    private static Thread copy(final InputStream in, final ByteArrayOutputStream to) {
        Thread t = new Thread() {
            public void run() {
                byte[] buf = new byte[4096];
                try {
                    // Copies until end of stream; a read error ends the copy silently, keeping
                    // what was already read.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        to.write(buf, 0, n);
                    }
                } catch (IOException ignore) {
                }
            }
        };
        t.start();
        return t;
    }
}
