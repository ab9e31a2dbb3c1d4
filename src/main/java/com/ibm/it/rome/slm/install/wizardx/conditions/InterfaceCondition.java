package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.awt.AWTWizardUI;

/**
 * InterfaceCondition.java
 * This represents WizardBeanCondition that checks for current interface used: AWT or any other (SILENT).
 */
public class InterfaceCondition extends WizardBeanCondition
{
	/**
	 * These are instance fields, not static constants, so configured values must use the literals
	 * 1 and 2.
	 */
	final public int AWT = 1;
	final public int SILENT = 2;
	
	private int currentInterface;
	/**
	 * Defaults to requiring the AWT interface.
	 */
	private int interfaceName = AWT;
	
	/**
	 * @return the interface name
	 */
	public int getInterfaceName() {
		return interfaceName;
	}

	/**
	 * @param name the interface to set [AWT, SILENT]
	 */
	public void setInterfaceName(int name) {
		this.interfaceName = name;
	}
	
	/**
	 * Return true if the selected interface is the one used for installation.
	 * 
	 * @return true/false
	 */
	public boolean evaluateTrueCondition()
	{
		if (interfaceName == currentInterfaceName()) return true;
		else return false;
	}

	/**
	 * Return the UI type for the current installation [AWT, SILENT]
	 * 
	 * @return UI type
	 */
	public int currentInterfaceName()
	{
		// Any UI that is not AWT, including console, is reported as SILENT.
		if( getWizardBean().getWizard().getUI() instanceof AWTWizardUI)
			currentInterface=AWT;
		else
			currentInterface=SILENT;
		
		return currentInterface;
	}
		
	/**
	 * Return default name for this bean.
	 * 
	 * @return default name of the bean
	 */
	public String defaultName() 
	{
		return "Interface Condition";
	}

	/**
	 * Return a description of what this bean does and how 
	 * it is used.
	 * 
	 * @return description of the bean
	 */
	public String describe()
	{
		return "";
	}
}
