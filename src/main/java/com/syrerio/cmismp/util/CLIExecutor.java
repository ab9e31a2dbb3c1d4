package com.syrerio.cmismp.util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

/**
* Class that executes a CLI command on a specific OS platform. This executor
* supports a cross platform execution of CLI commands. All the commands and
* pathnames referenced in the CLI must use the forward slash character so
* that the command can be executed on all OS platforms.
 */
public class CLIExecutor {
    /**
     * Default constructor for the CLI executor that determines the OS platform
     * of the current JVM.
     */
    public CLIExecutor() {
        this(OSInfo.getInstance());
    }

    /**
     * Constructor for the CLI executor that sets the OS platform of the
     * CLI executor.
     *
     * @param os object definining the OS platform
     */
    public CLIExecutor(OSInfo os) {
        this.os = os;
        if (os.isWindows()) {
            cmdArray[0] = "cmd";
            cmdArray[1] = "/C";
            cmdSep = "&& ";
        } else {
            cmdArray[0] = "sh";
            cmdArray[1] = "-c";
            cmdSep = "; ";
        }
    }

    public int runCLI(String[] cmdarr, StringBuffer out, StringBuffer err)
        throws IOException, InterruptedException {
        return runCLI(cmdarr, null, null, out, err, null);
    }

    public int runCLI(String[] cmdarr,
                      StringBuffer out,
                      StringBuffer err,
                      String inlines)
        throws IOException, InterruptedException {
        return runCLI(cmdarr, null, null, out, err, inlines);
    }

    public int runCLI(String[] cmdarr,
                      File dir,
                      StringBuffer out,
                      StringBuffer err,
                      String inlines)
        throws IOException, InterruptedException {
        return runCLI(cmdarr, null, dir, out, err, inlines);
    }

    public int runCLI(String[] cmdarr, File dir, StringBuffer out, StringBuffer err)
        throws IOException, InterruptedException {
        return runCLI(cmdarr, null, dir, out, err, null);
    }

    public int runCLI(String[] cmdarr,
                      String[] env,
                      File dir,
                      StringBuffer out,
                      StringBuffer err,
                      String inlines)
        throws IOException, InterruptedException {


        cmdBuffer.setLength(0);

        for (int cnt = 0; cnt < cmdarr.length; cnt++) {
            if (cnt > 0) {
                cmdBuffer.append(cmdSep);
            }

            cmdBuffer.append(cmdarr[cnt]);
        }

        cmdArray[2] = cmdBuffer.toString();
        logEvent("Exec command string: " + cmdBuffer.toString());

        Process proc = Runtime.getRuntime().exec(cmdArray, env, dir);

        return ProcessOutputReader.collectOutput(proc, out, err, inlines);
    }

    /**
     * Main method to run the CLI construction and execution as an application.
     * Great for testing the CLI.
     *
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            if (args.length == 0) {
                return;
            }

            String[] cmd = args;
            String stdin = null;

            if (args[0].equals("-i")) {
                if (args.length < 3) {
                    return;
                }

                int cc;
                FileReader freader = new FileReader(args[1]);
                StringBuffer buopt = new StringBuffer();

                while ((cc = freader.read()) >= 0) {
                    buopt.append((char) cc);
                }

                cmd = new String[args.length - 2];
                System.arraycopy(args, 2, cmd, 0, cmd.length);
                stdin = buopt.toString();
            }

            CLIExecutor cli = new CLIExecutor();
            StringBuffer bout = new StringBuffer();
            StringBuffer berr = new StringBuffer();
            System.out.println("CLI commands to execute: " + Arrays.asList(cmd));

            if (stdin != null) {
                System.out.println("CLI stdin: " + stdin);
            }

            int rval = cli.runCLI(cmd, bout, berr, stdin);
            System.out.println("CLI returned exit value: " + rval);
            System.out.println("CLI returned stdout: " + bout.toString());
            System.out.println("CLI returned stderr: " + berr.toString());
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    protected OSInfo getOS() {
        return os;
    }

    protected void logEvent(String msg) {
        //nothing here at the moment
    }

    private String[] cmdArray = new String[3]; //used to exec a shell CLI
    private StringBuffer cmdBuffer = new StringBuffer();
    private String cmdSep;
    private OSInfo os;
}
