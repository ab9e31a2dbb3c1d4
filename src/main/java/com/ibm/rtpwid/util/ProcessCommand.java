package com.ibm.rtpwid.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
     * Each instance keeps its own runner thread and results.
     */
    private String dataString;

    private int returnCode;

    private int processReturnCode;

    private Thread runner;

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
            InputStream outStream = process.getInputStream();
            InputStream errStream = process.getErrorStream();
            if (waitBoolean)
            {
                ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
                ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
                Thread outDrain = drain(outStream, outBytes);
                Thread errDrain = drain(errStream, errBytes);
                returnCode = process.waitFor();
                outDrain.join();
                errDrain.join();
                outStream = new ByteArrayInputStream(outBytes.toByteArray());
                errStream = new ByteArrayInputStream(errBytes.toByteArray());
            }
            else
            {
                // Without waiting, a process that is still running is treated as code 0 and its
                // output is read.
                try
                {
                    returnCode = process.exitValue();
                }
                catch (IllegalThreadStateException e)
                {
                    returnCode = 0;
                }
            }

            StringBuffer buf = new StringBuffer();
            String line = null;
            BufferedReader data = null;

            // A positive exit code reads stderr instead of stdout; the other stream is not
            // reported.
            if (returnCode > 0)
                data = new BufferedReader(
                    new InputStreamReader(errStream));
            else
                data = new BufferedReader(
                    new InputStreamReader(outStream));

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
     * Copy a stream into a buffer on its own thread.
     */
    private static Thread drain(final InputStream in, final ByteArrayOutputStream out)
    {
        Thread t = new Thread()
        {
            public void run()
            {
                byte[] b = new byte[4096];
                try
                {
                    int n;
                    while ((n = in.read(b)) != -1)
                        out.write(b, 0, n);
                }
                catch (IOException e)
                {
                }
            }
        };
        t.start();
        return t;
    }

    /**
     * Checks on the status of run thread of this class.
     *
     */
    public boolean isAlive()
    {
        return runner.isAlive();
    }

    /**
     * Get the process return code.
     *
     * @return the return code specified for process.
     */
    public int processReturnCode()
    {
        return processReturnCode;
    }

    /**
     * Get the return code.
     *
     * @return the return code indicating whether it worked or not.
     */
    public int returnCode()
    {
        return returnCode;
    }

    /**
     * Get the data.
     *
     * @return data if any.
     */
    public String getData()
    {
        return dataString;
    }

    /**
     * Yield thread of this class.
     */
    public void yieldThread()
    {
        if (runner.isAlive())
            Thread.yield();
    }

    /**
     * Kill thread of this class.
     */
    public void killThread()
    {
        if (runner.isAlive())
            runner.stop();
    }
}
