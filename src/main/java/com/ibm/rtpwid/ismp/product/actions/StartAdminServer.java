/*
 * Starts the application server's admin process at install time and blocks until WASUtil reports
 * the server active. On systems other than Windows it runs bin/startupServer.sh under the app
 * server root. On Windows it starts a named Windows service through win32Service, passing the
 * resolved start arguments. build declares that service as required so it is available at install
 * time.
 */
package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.rtpwid.util.RunExec;
import com.ibm.rtpwid.util.WASUtil;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.util.Vector;

public class StartAdminServer extends ProductAction
{
	private String name;
	private String description;

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Returns a new array, so changing it does not change the stored arguments.
	 */
	public String[] getStartArguments()
	{
		String[] s = new String[startArguments.size()];
		startArguments.copyInto(s);
		return s;
	}

	/**
	 * Replaces all stored arguments with the given ones, in the same order.
	 */
	public void setStartArguments(String[] s)
	{
		startArguments.removeAllElements();
		for(int i = 0; i < s.length; i++)
			startArguments.addElement(s[i]);
	}

	public boolean getLogErrorOnFailure()
	{
		return logErrorOnFailure;
	}

	public void setLogErrorOnFailure(boolean logerrorOnFailure)
	{
	  logErrorOnFailure = logerrorOnFailure;
	}

	/**
	 * Resolves installer variables in place in the given array; a null array is ignored.
	 */
	private void resolveStrings(String[] s)
	{
		if(s != null)
		{
			for(int i = 0; i < s.length; i++)
				s[i] = resolveString(s[i]);

		}
	}

	/**
	 * Field initializers run before the constructor body even though they are declared after the
	 * methods.
	 */
	private Vector startArguments = new Vector();
	private boolean logErrorOnFailure = false;

	public StartAdminServer()
	{
		description = "$L(com.ibm.iwcp.install.res.iwcp, Start.WAS)";
	}

	public void install(ProductActionSupport support)
		throws ProductException
	{
		WASUtil wutil = new WASUtil();
		String appRoot = wutil.getAppServerRoot();
		boolean isServerRunning = wutil.isServerActive();

		// Any os.name that does not contain "windows", in any letter case, takes the shell script
		// path.
		if (System.getProperty("os.name").toLowerCase().indexOf("windows") == -1) {
			String cmd = appRoot + File.separator +
						 "bin" + File.separator +
						 "startupServer.sh";
			logEvent(this, "dbg", "StartAdminServer executing command: " + cmd);

			RunExec re = new RunExec();
			// The script's result is not checked here; the poll below is what waits for the
			// server.
			re.exec(cmd);
		}
		else {
			try
			{
				Win32Service win32service = (Win32Service)getService("win32Service");
				String[] s = getStartArguments();
				resolveStrings(s);
				// Only ServiceException is caught; any other exception leaves install.
				win32service.startNTService(resolveString("IBM WS AdminServer 4.0"), s);
			}
			catch(ServiceException serviceException)
			{
				// logErrorOnFailure picks error or warning level, and either way the wait loop
				// still runs.
				logEvent(this, logErrorOnFailure ? "err" : "wrn", serviceException);
			}
		}

		isServerRunning = wutil.isServerActive();
		// No timeout: if the server never becomes active, install waits until interrupted, polling
		// every 5 seconds.
		while (!isServerRunning)
		{
			// Restores the interrupt flag and returns, leaving the server not active.
			try { Thread.sleep(5000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
			isServerRunning = wutil.isServerActive();
		}
	}

	public void uninstall(ProductActionSupport support)
		throws ProductException
	{
	}

	public void build(ProductBuilderSupport support)
	{
    support.putRequiredService("win32Service");
	}
}
