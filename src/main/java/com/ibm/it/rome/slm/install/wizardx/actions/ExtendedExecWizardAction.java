package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.log.Level;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.actions.ExecWizardAction;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a command (resolved, with its resolved arguments) and waits for it; when it
 * can't be run or ends with an exit value other than 0, the message of
 * onFailSummaryMessageKey is logged as an error of the installation.
 */
public class ExtendedExecWizardAction extends ExecWizardAction
{
	protected String command = null;

	private String onFailSummaryMessageKey = "";

	private int exitValue = 0;

	public void execute(WizardBeanEvent event)
	{
		List cmd = new ArrayList();
		cmd.add(FileUtils.canonizePath(resolveString(command)));
		String[] args = getArguments();
		if (args != null)
			for (int i = 0; i < args.length; i++)
				cmd.add(resolveString(args[i]));
		logEvent(this, "msg1", "Running " + cmd);
		try
		{
			File dir = new File((String) cmd.get(0)).getAbsoluteFile().getParentFile();
			Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
			p.getOutputStream().close();
			p.getInputStream().transferTo(OutputStream.nullOutputStream());
			exitValue = p.waitFor();
		}
		catch (Exception e)
		{
			logEvent(this, "err", e);
			exitValue = -1;
		}
		logEvent(this, "msg1", "Exit value: " + exitValue);
		if (exitValue != 0)
			InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", getOnFailSummaryMessageKey());
	}

	public int getExitValue()
	{
		return exitValue;
	}

	public String getCommand()
	{
		return command;
	}

	public void setCommand(String command)
	{
		this.command = command;
	}

	public String getOnFailSummaryMessageKey()
	{
		return onFailSummaryMessageKey;
	}

	public void setOnFailSummaryMessageKey(String key)
	{
		onFailSummaryMessageKey = key;
	}
}
