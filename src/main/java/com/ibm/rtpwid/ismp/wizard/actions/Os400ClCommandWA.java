/*
 * Runs one CL command on an IBM i system as an installer wizard action. The command text and
 * optional busy message are bean properties, and both go through resolveString before use. The
 * busy message is shown only when the wizard UI is graphical (AWT) or console. The system
 * connection comes from DGYUtil.getAS400() and is wrapped in a CommandCall, which Os400CmdCall
 * uses to run the command.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.as400.access.CommandCall;
import com.ibm.rtpwid.os400.Os400CmdCall;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;

public class Os400ClCommandWA extends WizardAction {

  private String commandText = "";

  public void setCommandText(String _commandText) {
    commandText = _commandText;
  }

  public String getCommandText() {
    return commandText;
  }

  private String busyMessage = "";

  public void setBusyMessage(String _busyMessage) {
    busyMessage = _busyMessage;
  }

  public String getBusyMessage() {
    return busyMessage;
  }

  /**
  * Runs the configured CL command, showing the busy message first if one is set.
  */
  public void execute(WizardBeanEvent event) {
	 String resolvedCommandText = resolveString(commandText);
	 // An empty busy message skips the UI update. A UI that is neither AWT nor console gets no
	 // message either.
	 if (!busyMessage.equals(""))
	 {
		WizardUI ui = getWizard().getUI();
		if (ui instanceof AWTWizardUI)
		{
			AWTWizardUI awtUI = (AWTWizardUI) ui;
			awtUI.setBusy(resolveString(busyMessage));
		}
		else if (ui instanceof ConsoleWizardUI)
		{
			ConsoleWizardUI consoleUI = (ConsoleWizardUI) ui;
			consoleUI.setBusy(resolveString(busyMessage));
		}
	 }
	 try
	 {
	 	Os400CmdCall aCmd = new Os400CmdCall(new CommandCall(DGYUtil.getAS400()));
		aCmd.runCmd(resolvedCommandText);
	 } catch (Exception e)
	 {
		// Any failure, including getting the connection, is logged and traced but not rethrown, so
		// the wizard goes on after a failed command.
		logEvent(this,"err","Exception: " + e.getMessage());
		MessageTrace.traceException(e);
	 }
  }
}
