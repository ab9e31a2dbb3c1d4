package com.ibm.rtpwid.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Runs a command on its own thread and tells its listeners when the process is launched, when
 * it has ended, or that it failed to start.
 */
public class CommandProcessor extends Thread
{
    private String command;
    private boolean waitForEnd;
    private Vector listeners = new Vector();

    /**
     * @param waitForEnd true to report the end when the process exits; false to report it as soon
     * as the process is launched
     */
    public CommandProcessor(String command, boolean waitForEnd)
    {
        this.command = command;
        this.waitForEnd = waitForEnd;
    }

    public void addProcessListener(ProcessListener l)
    {
        listeners.addElement(l);
    }

    public void run()
    {
        Process process;
        try
        {
            process = Runtime.getRuntime().exec(new CommandLineParser().parse(command, false));
        }
        catch (Exception e)
        {
            MessageTrace.traceException(e);
            fire(ProcessEvent.FAILED);
            return;
        }
        fire(ProcessEvent.LAUNCHED);
        if (waitForEnd)
        {
            try
            {
                drain(process.getInputStream());
                drain(process.getErrorStream());
                process.waitFor();
            }
            catch (InterruptedException e)
            {
                MessageTrace.traceException(e);
            }
        }
        fire(ProcessEvent.ENDED);
    }

    private static void drain(final InputStream in)
    {
        Thread t = new Thread()
        {
            public void run()
            {
                try
                {
                    byte[] buf = new byte[1024];
                    while (in.read(buf) != -1)
                        ;
                    in.close();
                }
                catch (IOException e)
                {
                    MessageTrace.traceException(e);
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    private void fire(int id)
    {
        ProcessEvent pe = new ProcessEvent(this, id);
        for (int i = 0; i < listeners.size(); i++)
        {
            ProcessListener l = (ProcessListener)listeners.elementAt(i);
            if (id == ProcessEvent.LAUNCHED)
                l.processLaunched(pe);
            else if (id == ProcessEvent.ENDED)
                l.processEnded(pe);
            else
                l.processFailed(pe);
        }
    }
}
