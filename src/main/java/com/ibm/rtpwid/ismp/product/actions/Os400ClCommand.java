/*
 * Runs one CL command, given as text in commandText, on the system obtained from the installer's
 * os400Service. The runtime property decides when it runs: install returns at once for value 1 and
 * uninstall returns at once for value 0, so value 2, or any other value, runs the command in both
 * phases. In each phase the code fetches the AS400 object, resolves the command text through
 * resolveString and hands it to Os400CmdCall. Failures in either step are logged and traced, and
 * the phase then returns normally, so they never stop the install or uninstall.
 */
package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;
import com.ibm.rtpwid.os400.Os400CmdCall;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.wizard.platform.as400.remoteCapable;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;

/**
 * custom action bean that is placed on the actions tree    
 * and executed at install, uninstall, or both        
 */
public class Os400ClCommand extends ProductAction implements remoteCapable {
    /**
     * Holds the command template; install and uninstall each replace it with its resolved form
     * before running it.
     */
    private String commandText = "";

    public void setCommandText(String _commandText) {
        commandText = _commandText;
    }

    public String getCommandText() {
        return commandText;
    }

	private int timeToRunTenths = 1;

    public void setTimeToRunTenths(int _timeToRunTenths) {
        this.timeToRunTenths = _timeToRunTenths;
    }

    public int getTimeToRunTenths() {
        return timeToRunTenths;
    }

	private String installStatusText = "";
	/**
	 * These values match the runtime choices offered in the bean editor: 0 for install only, 1 for
	 * uninstall only, 2 for both.
	 */
	public static final int INSTALLTIME = 0;
	public static final int UNINSTALLTIME = 1;
	public static final int INSTALLANDUNINSTALLTIME = 2;

    public void setInstallStatusText(String _installStatusText) {
        installStatusText = _installStatusText;
    }

    public String getInstallStatusText() {
        return installStatusText;
    }


	/**
	 * Compared directly against 1 in install and against 0 in uninstall; the default 0 means
	 * install only.
	 */
	private int runtime = 0;

    public int getRuntime() {
        return runtime;
    }

    public void setRuntime(int _runtime) {
        this.runtime = _runtime;
    }

    /**
     * This method is called at install time.        
     * @param support ProductActionSupport        
     */
    public void install(ProductActionSupport support) {
    	if (runtime == 1)	{
    		return;
    	}
	    // Puts the resolved status text into the installer's progress detail before the command
	    // starts; uninstall sets no status text.
	    support.getOperationState().setStatusDetail(resolveString(installStatusText));

	    AS400 as400 = null;
		try	{
			// If the service is missing or fails, the phase ends early without running the command
			// and the error is only logged.
			OS400Service os = (OS400Service)getServices().getService("os400Service");
			as400 = os.getAS400();
		} catch(Exception e)	{
			logEvent(this, "err", "Exception: " + e.getMessage());
			MessageTrace.traceException(e);
			return;
		}

		// Writes the resolved text back into the field, so both the command below and
		// getCommandText see the resolved form.
		setCommandText(resolveString(commandText));
 		try	{
			Os400CmdCall aCmd = new Os400CmdCall(
				new CommandCall(as400));
			// Only exceptions are handled here; after logging, the phase ends normally.
			aCmd.runCmd(commandText);
		} catch(Exception e)	{
			logEvent(this, "err", "Exception: " + e.getMessage());
			MessageTrace.traceException(e);
			return;
		}
		return;
	}

    /**
     * This method is called at uninstall time.        
     * @param support ProductActionSupport        
     */
    public void uninstall(ProductActionSupport support) {
    	// Returns only for value 0, so both 1 and 2 reach the command.
    	if (runtime == 0)	{
    		return;
    	}
	    AS400 as400 = null;
		try	{
			OS400Service os = (OS400Service)getServices().getService("os400Service");
			as400 = os.getAS400();
		} catch(Exception e)	{
			logEvent(this, "err", "Exception: " + e.getMessage());
			MessageTrace.traceException(e);
			return;
		}

		// As in install, the resolved text is stored back before it is run.
		setCommandText(resolveString(commandText));
 		try	{
			Os400CmdCall aCmd = new Os400CmdCall(
				new CommandCall(as400));
			aCmd.runCmd(commandText);
		} catch(Exception e)	{
			logEvent(this, "err", "Exception: " + e.getMessage());
			MessageTrace.traceException(e);
			return;
		}
		return;
	}

    /**
     * This method is called at build time.        
     * @param support ProductBuilderSupport        
     */
    public void build(ProductBuilderSupport support) {
	}

}
