/*
 * install and exec both register the masked command before running executeCmd, and exec then turns
 * the outcome into 0 or 8 and appends a bundle message to stdOut or stdErr. executeCmd clears both
 * output buffers on each run and hands the password over in an environment variable, not in the
 * command text. It reads stdout on the calling thread while a StreamReader thread drains stderr,
 * then waits for the process. exitValue and the buffers hold the last run's results for the
 * getters.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.util.OSInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a command through the system shell ("/bin/sh -c", or "cmd /c" on Windows) and keeps
 * its exit value and output. A password (passw) is appended to the command as its last
 * argument and masked in the logged command. With waitOutput "false" the command is only
 * started.
 */
public class RunGenericCommandProductAction extends CommonProductAction implements Executable {

    private static final String MASK = "********";

    private static final String PASSW_VAR = "CMISMP_PASSW";

    private String genericCommand = null;

    private boolean stopOnError = false;

    private String probe = null;

    private String passw = null;

    private String waitOutput = "true";

    private int exitValue = 0;

    private StringBuffer stdOut = new StringBuffer();

    private StringBuffer stdErr = new StringBuffer();

    public void install(ProductActionSupport ps) throws ProductException {
        registerInstallCommand(createLoggingCommand());
        executeCmd();
    }

    public void uninstall(ProductActionSupport ps) throws ProductException {
    }

    /**
     * Runs the command: 0 when it succeeded, 8 when it failed.
     */
    public int exec() {
        try {
            registerInstallCommand(createLoggingCommand());
            executeCmd();
            // Without stopOnError a failed command returns here with no message added; stdErr
            // still holds the command's own error output.
            if (exitValue != 0)
                return 8;
            stdOut.append('\n' + getString("MESSAGE_command_complete"));
            return 0;
        } catch (ProductException e) {
            stdErr.append('\n' + getString("ERROR_command_failed") + " RC: " + exitValue);
            return 8;
        }
    }

    /**
     * The command as it is logged: the password masked.
     */
    public String createLoggingCommand() {
        String cmd = createRunningCommand();
        if (passw != null && passw.length() > 0)
            cmd = (cmd + " " + passw).replace(passw, MASK);
        return cmd;
    }

    /**
     * The command line to run; executeCmd passes the password after it as its last argument.
     */
    public String createRunningCommand() {
        return resolveString(genericCommand);
    }

    /**
     * Runs the command; with stopOnError a failure (exit value not 0, or a command that can't be
     * started) throws ProductException.
     */
    public void executeCmd() throws ProductException {
        stdOut = new StringBuffer();
        stdErr = new StringBuffer();
        String cmd = createRunningCommand();
        // An empty password counts as none, so nothing is appended or put in the environment.
        boolean hasPassw = passw != null && passw.length() > 0;
        String[] shell;
        // On Windows, /v:on enables delayed expansion so !CMISMP_PASSW! is read when the command
        // runs; the sh form quotes "$CMISMP_PASSW" so the value stays one argument.
        if (OSInfo.getInstance().isWindows())
            shell = hasPassw ? new String[] { "cmd", "/v:on", "/c", cmd + " \"!" + PASSW_VAR + "!\"" }
                    : new String[] { "cmd", "/c", cmd };
        else
            shell = new String[] { "/bin/sh", "-c", hasPassw ? cmd + " \"$" + PASSW_VAR + "\"" : cmd };
        try {
            ProcessBuilder pb = new ProcessBuilder(shell);
            if (hasPassw)
                pb.environment().put(PASSW_VAR, passw);
            Process p = pb.start();
            // Closing stdin gives a command that reads input an immediate end of stream rather
            // than a wait.
            p.getOutputStream().close();
            // Returns before any read, log or stopOnError check, so a started command always
            // counts as success.
            if ("false".equalsIgnoreCase(waitOutput)) {
                exitValue = 0;
                return;
            }
            // Stderr is drained in parallel so the child cannot block on a full error pipe while
            // stdout is read to its end.
            StreamReader err = new StreamReader(p.getErrorStream());
            err.start();
            stdOut.append(read(p.getInputStream()));
            exitValue = p.waitFor();
            // Joining first makes err.text complete before it is appended.
            err.join();
            stdErr.append(err.text);
        } catch (IOException e) {
            // A command that can't be started gets -1, which exec and stopOnError treat as a
            // failure.
            exitValue = -1;
            stdErr.append(e.getMessage());
        } catch (InterruptedException e) {
            exitValue = -1;
            stdErr.append(e.getMessage());
        }
        logEvent(this, "msg1", "Exit value: " + exitValue);
        if (exitValue != 0 && stopOnError)
            throw new ProductException(601, "Command failed, exit value " + exitValue + ": " + createLoggingCommand());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString();
    }

    private static class StreamReader extends Thread {
        private InputStream in;
        private String text = "";

        StreamReader(InputStream in) {
            this.in = in;
        }

        public void run() {
            try {
                text = read(in);
            } catch (IOException e) {
                // The read error's message stands in place of the stderr text.
                text = e.getMessage();
            }
        }
    }

    public String addQuoteToParameter(String parameter) {
        // The parameter goes in unchanged; e.g. a b becomes "a b".
        return "\"" + parameter + "\"";
    }

    public int getExitValue() {
        return exitValue;
    }

    public String getStdOut() {
        return stdOut.toString();
    }

    public String getStdErr() {
        return stdErr.toString();
    }

    public void setGenericCommand(String genericCommand) {
        this.genericCommand = genericCommand;
    }

    public void setStopOnError(boolean stopOnError) {
        this.stopOnError = stopOnError;
    }

    public String getProbe() {
        return probe;
    }

    public void setProbe(String probe) {
        this.probe = probe;
    }

    public void setPassw(String passw) {
        this.passw = passw;
    }

    public void setWaitOutput(String waitOutput) {
        this.waitOutput = waitOutput;
    }
}
