package com.ibm.rtpwid.util;

/**
 *
 * ProcessLauncher is used to start a process.
 *
 */
public class ProcessLauncher implements ProcessListener
{
    /**
     * Flag indicating whether the process has finished and the calling process
     * should stop waiting.
     */
    private boolean m_bFinished = false;

    /**
     * Flag indicating whether the process has started and the calling process
     * should stop waiting.
     */
    private boolean m_bStarted = false;

    /**
     * Flag indicating whether the process failed awaken the calling process.
     */
    private boolean m_bFailed = false;

    /**
     * Return code.
     */
    private boolean m_bRc;

    /**
     * File separator character.
     */
    private String fs = System.getProperty("file.separator");

    String[] args;

    /**
     * Constructor.
     *
     */
    public ProcessLauncher()
    {
    }

    /**
     * Constructor.
     *
     * @param args command line arguments.
     */
    public ProcessLauncher(String[] args)
    {
        this.args = args;
    }

    /**
     * Instantiate class to fork a process.
     *
     * @param sCmdString the comand to execute.
     * @param bWait if true, the calling thread is to wait until this process
     * completes; otherwise, the calling thread only waits for a notification
     * that the process was started.
     * @return true if successful.
     */
    public boolean runCommand(String sCmdString, boolean bWait)
    {
        m_bRc = true;
        m_bFinished = false;
        m_bStarted = false;
        m_bFailed = false;
        // Events are delivered on the CommandProcessor's thread, which sets the flags polled
        // below.
        CommandProcessor cp = new CommandProcessor(sCmdString, true);
        cp.addProcessListener(ProcessLauncher.this);
        cp.start();

        // The flags are reset at the start of each call, so each wait is for its own process.
        if (bWait)
            while (!m_bFinished) {
                Thread.yield();
                // Polling means a finished process is noticed up to three seconds late.
                try { Thread.sleep(3000); } catch (InterruptedException ie) {}
            }
        else
            while (!m_bStarted && !m_bFailed) {
                Thread.yield();
                try { Thread.sleep(1000); } catch (InterruptedException ie) {}
            }
        return m_bRc;
    }

    public void processLaunched(ProcessEvent pe)
    {
        CommandProcessor cp = (CommandProcessor)pe.getSource();
        m_bStarted = true;
    }

    public void processEnded(ProcessEvent pe)
    {
        CommandProcessor cp = (CommandProcessor)pe.getSource();
        // An ended event always counts as success, whatever the exit code.
        m_bRc = true;
        m_bFinished = true;
    }

    public void processFailed(ProcessEvent pe)
    {
        CommandProcessor cp = (CommandProcessor)pe.getSource();
        m_bRc = false;
        m_bFinished = true;
        m_bFailed = true;
    }
}
