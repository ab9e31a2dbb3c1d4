/*
 * Runs one configured command by writing it, with its arguments, into a temporary script and
 * running that script through the platform shell. execute detects the operating system, then calls
 * execScript, which makes the command executable on Unix, builds the command line, has
 * createWrappedCommandFile write the script, runs it while draining its output, and deletes it
 * after a zero exit. Any WizardException raised on this path is caught in execute, logged, and
 * recorded in InstallLog at ERROR level under the fail summary key. The isUnix flag must be set
 * before execScript runs, because both script steps branch on it.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *  WizardBean
 * SlmCommandExec executes a shell command
 */
public class SlmCommandExec extends WizardAction
{
	public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final String EXEC_FILE_NAME = "commandExec";
    private static final String WINDOWS_EXTENSION = ".bat";
    private static final String UNIX_EXTENSION = ".sh";
    private static final String BLANK_STRING = "";
	//variable holder for operating system determination
	private boolean isUnix = false;

	/**
	 * messageKey to be used in case of errors
	 */
	private String onFailSummaryMessageKey = BLANK_STRING;

	private OSInfo osInfo = null;

	/**
	 * Passed through resolveString before use, so it may contain wizard variables; a blank or
	 * whitespace-only value makes execScript do nothing.
	 */
	protected String command = BLANK_STRING;
	/**
	 * Each argument is resolved and appended after a single space, with no quoting, so an argument
	 * containing spaces reaches the shell as several words.
	 */
	protected String[] arguments = new String[0];

	/**
	 * <code>execute</code> method comment.
	 */
	public void execute(WizardBeanEvent event)
	{
		// Print some debug messages
		logEvent(this, "msg2", "Start execute()"); //$NON-NLS-1$

		super.execute(event);

        try
        {
			osInfo = OSInfo.getInstance();
			// isUnix stays false until this line runs, so calling execScript directly without
			// execute would take the Windows branch.
			isUnix = ! (osInfo.isWindows());

        	// Failures from here are handled in the catch below rather than rethrown, so execute
        	// always goes on to log the stop message.
        	execScript();
        }
        catch (WizardException e)
        {
            logEvent(this, "err", "Unable to execute the script command : " + e); //$NON-NLS-1$
            InstallLog.getInstance().logMessage(Level.ERROR, this,"execute", getOnFailSummaryMessageKey()); //$NON-NLS-1$
        }

		logEvent(this, "msg2", "Stop execute()"); //$NON-NLS-1$
	}


    /**
     * No escaping is done. For example, C:\Program Files\a.bat becomes "C:\Program Files\a.bat",
     * and any quote already inside s is left as it is.
     */
    public static String encloseInQuotes(String s)
    {
        StringBuffer sb = new StringBuffer("\"");
        sb.append(s).append("\"");
        return sb.toString();
    }

    /**
     * Reads the stream to its end in a background thread so the child process never blocks on it.
     */
    private static void drain(final InputStream in)
    {
        // Each stream gets its own thread, and the bytes read are discarded. Marking the thread as
        // a daemon keeps it from holding the JVM open.
        Thread t = new Thread()
        {
            public void run()
            {
                byte[] buf = new byte[1024];
                try
                {
                    // Reads until read returns -1 at end of stream; read errors are ignored and
                    // the stream is closed in finally.
                    while (in.read(buf) != -1) { }
                }
                catch (IOException e) { }
                finally
                {
                    try { in.close(); } catch (IOException e) { }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /**
     * Exec script file method comment.
     */
    public void execScript() throws WizardException
	{
    	// nothing to do when no command is set
        if (command.trim().equalsIgnoreCase(BLANK_STRING))
        {
            // A command such as "   " trims to blank and also ends here without an error.
            logEvent(this, "dbg", "the bean does not contain any command to execute, no action will be performed.");
            return;
        }
        else if (isUnix)
        {
            // chmod u+rwx,go+rx gives the owner full access and everyone else read and execute;
            // waitFor holds execution until the mode is applied.
            try
            {
                // On Unix the command file must be executable before it is run. The resolved
                // command text is used here, as in the run below.
                Runtime.getRuntime().exec(new String[] {"chmod", "u+rwx,go+rx", resolveString(command)}).waitFor();
            }
            catch (IOException e)
            {
                throw new WizardException(200, "Unable to change the script permission; an IO Exception occurred : " + e); //$NON-NLS-1$
            }
            catch (InterruptedException e)
            {
                throw new WizardException(200, "Unable to change the script permission, the process was interrupted : " + e); //$NON-NLS-1$
            }
        }

        // On Windows the resolved command is quoted so a path with spaces stays one token. For
        // example, C:\tools\run.bat with arguments a and b gives "C:\tools\run.bat" a b.
        StringBuffer cmd = new StringBuffer(isUnix ? resolveString(command) : encloseInQuotes(resolveString(command)));

        for(int i=0; i<arguments.length; i++)
        {
            cmd.append(" ").append(resolveString(arguments[i]));
        }
        String commandToExecute = cmd.toString();

        logEvent(this, "msg2", "The command to execute is : " + commandToExecute);


        String execScriptFile = this.createWrappedCommandFile(commandToExecute);

        if (execScriptFile == null)
        {
            throw new WizardException(200, "operation interrupted when creating the file.");
        }
        // cmd.exe /c receives the quoted script path, while sh -c receives the path itself as the
        // command string.
        String[] idCmdWindows = {"cmd.exe", "/c", encloseInQuotes(execScriptFile) };
        String[] idCmdUnix = {"sh", "-c", execScriptFile };
        String[] cmdLine = isUnix ? idCmdUnix : idCmdWindows;

		// The script is deleted only after a zero exit; when any exception is thrown, the file
		// stays in the temp directory.
		Object file = null;

        try
        {
			// execute script
			Runtime currentRuntime = Runtime.getRuntime();

            Process myProcess = currentRuntime.exec(cmdLine);
            // Both pipes are emptied in the background before waitFor, so the child cannot stall
            // on a full output buffer.
            drain(myProcess.getInputStream());
            drain(myProcess.getErrorStream());

            myProcess.waitFor();

			// Only exit value 0 counts as success. On Windows this is the script's own exit
			// %ERRORLEVEL%, so it reflects the last command in the script.
			if (myProcess.exitValue()!=0){
				throw new WizardException(200, "An error occurred while executing the  script: "); //$NON-NLS-1$

			}

        }
        catch (IOException e)
        {
            throw new WizardException(200, "Unable to change exec script permission an IO Exception occurred : " + e); //$NON-NLS-1$
        }
        catch (InterruptedException e)
        {
            throw new WizardException(200, "Unable to change exec script permission, the process was interrupted : " + e); //$NON-NLS-1$
        }

        // remove temp file
        file = new File(execScriptFile);
        ((File)file).delete();

    }

    /**
     * Returns the path of a new script holding cmd; any failure surfaces as a WizardException, not
     * as a return value.
     */
    private final String createWrappedCommandFile(String cmd) throws WizardException
    {
        if (cmd == null) throw new WizardException(200, "Unable to create null command "); //$NON-NLS-1$
        String fullCmd = cmd;
        // the command is wrapped in a script written to the temp directory
        String tempDir = resolveString("$D(temp)");
        String execScriptFile = null;

        BufferedOutputStream bufOs = null;
        
        try
        {
            // The name is commandExec followed by a generated part and then .sh or .bat, so
            // separate runs write to separate files in the resolved temp directory.
            File file = File.createTempFile(EXEC_FILE_NAME, (isUnix? UNIX_EXTENSION : WINDOWS_EXTENSION), new File(tempDir));
            execScriptFile = file.getPath();
            if (isUnix)
            {
                // Mode 700 gives the owner read, write and execute and gives group and others no
                // access; it is applied here and again after the stream is closed.
                Runtime.getRuntime().exec(new String[] {"chmod", "700", execScriptFile}).waitFor();
            }
            bufOs = new BufferedOutputStream(new FileOutputStream(file));
            if (!isUnix)
            {
                // Stops cmd.exe from echoing each line of the script.
                bufOs.write("@echo off".getBytes());
                bufOs.write(System.getProperty("line.separator").getBytes());
            }
            // Written with the platform default charset, with no trailing line separator on Unix.
            bufOs.write(fullCmd.getBytes());
            if (!isUnix)
            {
                bufOs.write(System.getProperty("line.separator").getBytes());
                // Makes the batch file exit with the last command's code, which execScript then
                // checks.
                bufOs.write("exit %ERRORLEVEL%".getBytes());
            }
        }
        catch (IOException e)
        {
            throw new WizardException(200, "Unable to create auxiliary exec script: " + e); //$NON-NLS-1$
        }
        catch (InterruptedException e)
        {
            throw new WizardException(200, "Unable to change exec script permission, the process was interrupted : " + e); //$NON-NLS-1$
        }
        finally
        {
            // Runs on both the normal and the exception path, so the file handle is released
            // before chmod or before the exception propagates.
            FileUtils.closeStream(bufOs);
        }

        //change permissions on script file
        if (isUnix)
        {
            try
            {
                Runtime.getRuntime().exec(new String[] {"chmod", "700", execScriptFile}).waitFor();
            }
            catch (IOException e)
            {
                throw new WizardException(200, "Unable to change exec script permission an IO Exception occurred : " + e); //$NON-NLS-1$
            }
            catch (InterruptedException e)
            {
                throw new WizardException(200, "Unable to change exec script permission, the process was interrupted : " + e); //$NON-NLS-1$
            }
        }

        return execScriptFile;
    }

	/**
	 * Getter method.
	 * @return onFailSummaryMessageKey
	 */
	public String getOnFailSummaryMessageKey() {
		return onFailSummaryMessageKey;
	}

	/**
	 * Setter method.
	 * @param onFailSummaryMessageKey
	 */
	public void setOnFailSummaryMessageKey(String onFailSummaryMessageKey) {
		this.onFailSummaryMessageKey = onFailSummaryMessageKey;
	}

    /**
     * Retrieves the command
     * @return the command
     */
    public String getCommand()
    {
        return command;
    }

    /**
     * Sets the command
     * @param command
     */
    public void setCommand(String command)
    {
        this.command = command;
    }

    /**
     * Retrieves the arguments
     * @return the arguments
     */
    public String[] getArguments()
    {
        return arguments;
    }

    /**
     * Sets the arguments
     * @param arguments
     */
    public void setArguments(String[] arguments)
    {
        this.arguments = arguments;
    }

}
