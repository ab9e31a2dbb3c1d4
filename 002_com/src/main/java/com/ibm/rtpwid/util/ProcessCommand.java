package com.ibm.rtpwid.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Instantiate class to fork a process.
 * <p>
 *
 */
public class ProcessCommand implements Runnable
{
    /**
     * copyright string.
     */
    static final String copyright =
        "\n\n(C) Copyright Example Corp. 2003.\n\n";

    private String command;

    /**
     * These fields are static, so they are shared by all instances; a new command overwrites the
     * results of the last one.
     */
    private static String dataString;

    private static int returnCode;

    private static int processReturnCode;

    private static Thread runner;

    private boolean waitBoolean;

    /**
     * Constructor that forks a command.
     *
     * @param aStr String representing command to execute.
     * @param aBoolean if true wait for a return code; otherwise, just
     * get whatever is available.
     */
    public ProcessCommand(String aStr, boolean aBoolean)
    {
        command = aStr;
        waitBoolean = aBoolean;
        // The thread starts inside the constructor, so run may begin before the constructor
        // returns.
        runner = new Thread(this);
        runner.start();
    }

    /**
     * Run a command.
     */
    public void run()
    {
        try

        {
            processReturnCode = returnCode = 0;
            Process process = Runtime.getRuntime().exec(command);
            if (waitBoolean)
            {
                returnCode = process.waitFor();
            }
            else
            {
                // Without waiting, exitValue throws if the process is still running, and the catch
                // below then sets code 20.
                returnCode = process.exitValue();
            }

            StringBuffer buf = new StringBuffer();
            String line = null;
            BufferedReader data = null;

            // A positive exit code reads stderr instead of stdout; the other stream is never
            // drained.
            if (returnCode > 0)
                data = new BufferedReader(
                    new InputStreamReader(process.getErrorStream()));
            else
                data = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            try
            {
                while ((line = data.readLine()) != null)
                {
                    buf.append(
                        line + System.getProperty("line.separator"));
                }

                dataString = buf.toString();
            }
            catch (Exception e)
            {
                dataString = "Process Returned RC " + returnCode;
            }
        }
        catch (Exception e)
        {
            // 20 marks a failure to start or wait on the process, as distinct from the process's
            // own exit code.
            returnCode = 20;
            processReturnCode = 20;
            dataString = e.toString();
        }
        if (runner != null)
        {
            // we are done with that thread.
            runner.stop();
        }
    }

    /**
     * Checks on the status of run thread of this class.
     *
     */
    public static boolean isAlive()
    {
        // Throws NullPointerException before any instance has been created.
        return runner.isAlive();
    }

    /**
     * Get the process return code.
     *
     * @return the return code specified for process.
     */
    public static int processReturnCode()
    {
        return processReturnCode;
    }

    /**
     * Get the return code.
     *
     * @return the return code indicating whether it worked or not.
     */
    public static int returnCode()
    {
        return returnCode;
    }

    /**
     * Get the data.
     *
     * @return data if any.
     */
    public static String getData()
    {
        return dataString;
    }

    /**
     * Yield thread of this class.
     */
    public static void yieldThread()
    {
        if (runner.isAlive())
            Thread.yield();
    }

    /**
     * Kill thread of this class.
     */
    public static void killThread()
    {
        if (runner.isAlive())
            runner.stop();
    }
}
