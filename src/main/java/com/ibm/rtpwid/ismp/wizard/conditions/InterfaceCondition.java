/*
 * Decides whether the installer is running with the interface chosen in interfaceName by mapping
 * the wizard's current UI object to one of three codes and comparing the two. describe builds
 * builder text from the same code and the evaluate setting.
 */
package com.ibm.rtpwid.ismp.wizard.conditions;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;

public class InterfaceCondition extends WizardBeanCondition {
	public static final int AWT = 1;
	public static final int CONSOLE = 2;
	public static final int SILENT = 3;
	private int currentInterface;
	private int interfaceName = AWT;
	
	public int getInterfaceName(){
		return interfaceName;
	}
	public void setInterfaceName(int interfaceName){
		this.interfaceName = interfaceName;
	}
	
	public boolean evaluateTrueCondition(){
		if(interfaceName == currentInterfaceName()){
			return true;
		}
		return false;
	}
	
	/**
	 * Any UI that is neither AWTWizardUI nor ConsoleWizardUI, including a null one, counts as
	 * SILENT; the result is also stored in currentInterface on each call.
	 */
	public int currentInterfaceName(){
		WizardUI ui = getWizardBean().getWizard().getUI();
		if  (ui instanceof AWTWizardUI) {
			currentInterface = AWT;
		} else if  (ui instanceof ConsoleWizardUI) {
			currentInterface = CONSOLE;
		} else {
			currentInterface = SILENT;
		}
		
		return currentInterface;
	}
	
	public String defaultName(){
		return "Interface Condition";
	}
	
	public String describe(){
		String descMsg = "True if ";
		descMsg += computeDescription((getEvaluate() == TRUE)? true : false);
		return descMsg;
	}
	
	private String computeDescription(boolean parity){
		String msg = "installer is ";
		if(!parity){
			msg += "not ";
		}
		msg += "running in ";
		// For example CONSOLE with evaluate TRUE gives "True if installer is running in CONSOLE
		// mode."; a code outside 1 to 3 adds no mode name.
		switch(getInterfaceName()){
			case AWT:
				msg += "GUI mode.";
				break;
			case CONSOLE:
				msg += "CONSOLE mode.";
				break;
			case SILENT:
				msg += "SILENT mode.";
				break;
		}
		return msg;
	}

  public boolean isImmutable()
  {
  	return true;
  }
}
