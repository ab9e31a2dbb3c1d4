package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.actions.ExtendedExecWizardAction;
import com.ibm.log.Level;
import com.installshield.util.ProcessExec;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * RunAgentInstaller executes an agent installation
 */
public class RunAgentInstaller extends ExtendedExecWizardAction
{
	public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Result code the agent installer writes when it finished but the machine must be restarted;
	 * it is logged as a warning, not an error.
	 */
	private static final int REBOOT_NEEDED = 30;
    private static final String UNIX_SEPARATOR = "/";

    private String imagesDir = "";
	private int successCode = 0;

	/**
	 * messageKey to be used when a reboot is needed
	 */
	private String onWarningMessageKey = "";
	
	/**
	 * resultFileName is the name of the file from which the
	 * RunAgentInstaller reads the return code.<br>
	 */
	private String resultFileName = "slmrc"; 
    
	private ProcessExec processExec = null;


	/**
	 * waitForLogFile is the number of msec that the RunAgentInstaller
	 * will wait for the result file.<br>
	 */
	private long waitForLogFile = 600 * 1000; // ten minutes


	/**
	 * <code>execute</code> method comment.
	 */
	public void execute(WizardBeanEvent event)
	{
		if (InstallLog.getInstance().isError())
		{
			logEvent(this, "dbg", "The execute action " + "will not be performed since some errors occurred in some previous action");
			return;
		}

		// The base action runs the installer first; the result file is only looked for if that run
		// logged no error.
		super.execute(event);
		if (InstallLog.getInstance().isError())
		{
			logEvent(this, "dbg", "The execute action " +	"will not be performed since some errors occurred when running installagent");
			return;
		}
		
		// Print some debug messages
		logEvent(this, "msg2", "Start execute()"); //$NON-NLS-1$

		// Command completed. Continue with the execution of the
		// installation commands.
		String cmdPath = resolveString(command);
		// The command path is cut at its last "/", so a command given with only backslashes has no
		// "/" and lastIndexOf returns -1, which makes substring throw.
		String imageDir = cmdPath.substring(0, cmdPath.lastIndexOf(UNIX_SEPARATOR));
		
		logEvent(this, "dbg", "image dir: " + imageDir);

		// The result file is looked for next to the command, joined with the platform separator
		// even though the directory was cut at "/".
		String resultFilePath = imageDir.concat(File.separator).concat(resultFileName);
		try
		{
			// wait for the result file, then read the return code from it
			waitForLogFile(resultFilePath);
			
			parseReturnCodeFromFile(resultFilePath);
		}
		catch(WizardException e)
		{
		    logEvent(this, "err", e);  
			InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", getOnFailSummaryMessageKey()); //$NON-NLS-1$
		}
	}

	/**
	 * Polls once per second for the result file and throws WizardException on timeout,
	 * interruption or a file service failure. With the default of 600000 msec this is at most 600
	 * checks; a value of zero or less throws at once without checking.
	 */
	protected void waitForLogFile(String resultFilePath) throws WizardException
	{
		logEvent(this, "dbg", "waitForLogFile(): Entry"); //$NON-NLS-1$

		FileService fileService = null;

		try 
		{
			fileService = (FileService) getService("fileService");
		}
		catch (ServiceException e) 
		{
			throw new WizardException(200, e);  
		}

		logEvent(this, "dbg", "looking for the file : " + resultFilePath); //$NON-NLS-1$
		// poll once per second until waitForLogFile msec have elapsed
		for (int i = 0; i < waitForLogFile; i += 1000)
		{
			try
			{
				// The sleep comes before the check, so even a file already present is found only
				// after one second.
				Thread.sleep(1000);
				
				if (fileService.fileExists(resultFilePath))
				{
					logEvent(this, "dbg", "waitForLogFile(): Result file found"); //$NON-NLS-1$
					return;
				} 
			}
			catch (InterruptedException e)
			{
				throw new WizardException(200, e);  
			}
			catch (ServiceException e) 
			{
				throw new WizardException(200, e);  
			}
	
		}
		logEvent(this, "dbg", "waitForLogFile(): Timed Out while waiting for log file"); //$NON-NLS-1$

		throw new WizardException(200, "Timed Out while waiting for log file " + resultFilePath);  //$NON-NLS-1$
	}

	/**
	 * Reads only the first line of the result file, trimmed, as an integer. A code equal to
	 * successCode passes, REBOOT_NEEDED logs a warning, and any other code throws.
	 */
	protected void parseReturnCodeFromFile(String resultFilePath) throws WizardException 
	{
		logEvent(this, "msg1", "parseReturnCodeFromFile(): entering the method");
		try
		{
			  BufferedReader br = new BufferedReader(new FileReader(resultFilePath));

			  // An empty file makes readLine return null, which is read as an empty line, and a
			  // line that is not a number throws NumberFormatException; both are reported here
			  // as a WizardException.
			  String line = br.readLine();
			  String buffer = (line == null) ? "" : line.trim();
			  int resultCode = (Integer.parseInt(buffer));

			  if (resultCode == successCode)
			  {
	 			logEvent(this, "dbg", "Installation Succesfully completed: ");
			  }
			  else if (resultCode == REBOOT_NEEDED)
			  {
		 			logEvent(this, "dbg", "a reboot is needed on the machine");
		 			InstallLog.getInstance().logMessage(Level.WARN, this, "execute", getOnWarningMessageKey()); //$NON-NLS-1$
			  }
			  else 
			  {
		 			throw new WizardException(200, "Unable to find success string in the log file: " + resultFilePath);  //$NON-NLS-1$
			  }
		 } 
		 catch (IOException e)
		 {
				throw new WizardException(200, "unable to find the result file" + e);  //$NON-NLS-1$
		 }
		 catch (NumberFormatException e)
		 {
				throw new WizardException(200, "unable to read the return code from the result file " + resultFilePath);  //$NON-NLS-1$
		 }

	}

	/**
	 * Getter method.
	 * @return	the action OK completed code
	 */
	public int getSuccessCode() {
		return successCode;
	}

	/**
	 * Getter method.
	 * @return waitForLogFile
	 */
	public long getWaitForLogFile() {
		return waitForLogFile;
	}

	/**
	 * Setter method.
	 * Sets the result name file.
	 * @param	name the name of the result file
	 */
	public void setResultFileName(String name) {
		this.resultFileName = name;
	}

	/**
	 * Setter method.
	 * Set the code to be returned if the execution completes successfully.
	 * @param	code the success code
	 */
	public void setSuccessCode(int code) {
		successCode = code;
	}

	/**
	 * Setter method.
	 * @param	waitFor waitForLogFile
	 */
	public void setWaitForLogFile(long waitFor) {
		waitForLogFile = waitFor;
	}

    /**
     * @return the resultFileName
     */
    public String getResultFileName() {
        return resultFileName;
    }
    
	/**
	 * Getter method
	 * 
	 * @return onWarningMessageKey
	 */
	public String getOnWarningMessageKey() {
		return onWarningMessageKey;
	}

	/**
	 * Setter method
	 * 
	 * @param string the message key to be used when a reboot is needed
	 */
	public void setOnWarningMessageKey(String string) {
		onWarningMessageKey = string;
	}

}
