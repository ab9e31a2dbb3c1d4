package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizardx.panels.GenericUserInputPanel;
import com.installshield.wizardx.panels.GenericUserInputPanelValidator;

import java.awt.Frame;

/**
 * CheckPswRuntime.java
 * Bean implementing a Validator class 
 */
public class CheckPswRuntime implements GenericUserInputPanelValidator { 
	
	/**
	 * 
	 * Validates the GUI fields: the two password fields must match
	 * 
	 * @param panel
	 * @return true if the passwords match
	 */
	public boolean validate(GenericUserInputPanel panel) { 
		boolean bValid = true;
		
	
	   // fetch the two password values from the panel
	   String[] psw1 = (String[]) panel.getInputField(2).getValue();
	   String[] psw2 = (String[]) panel.getInputField(3).getValue();

	   
	   // The match is exact and case-sensitive.
	   if (!psw1[0].equals(psw2[0]))
	   {
		   // build message 
		   String message = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "passwdsDoNotMatch");

		   // get GUI
		   if ( panel.isConsoleInteraction() ) 
		   {
			   // In console mode the mismatch message is printed instead of shown in a dialog, so
			   // it cannot be cast to AWTWizardUI.
			   new TTYDisplay().printLine(message);
		   }
		   else
		   {
			   // A GUI run assumes the wizard UI is AWT-based.
			   Frame myFrame = ((AWTWizardUI)panel.getWizard().getUI()).getFrame();
			   MessageDialog myMessage = new MessageDialog(myFrame, message, LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), new String[] {"Ok"});	   		   
			   myMessage.setVisible(true);
		   }
		   // Returning false keeps the user on the panel.
		   bValid = false;	 
	   }
	   return(bValid);
   }
}
