package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;

/**
 * TwoPair.java
 * This represents a condition which anyone of the two pairs is true and will return true.
 */
public class TwoPair extends WizardBeanCondition implements MessagesInterface
{
	private String action1a = "Action 1a";
	private String action1b = "Action 1b";
	private String action2a = "Action 2a";
	private String action2b = "Action 2b";
	/**
	 * Reused across calls and overwritten on every evaluation.
	 */
	private String[] actions = new String[4];
	
	/**
	 * 
	 * Read MessagesInterface.java to know msgId 
	 * 
	 * This represents the condition which has to be true in order this bean to be executed.
	 * Returns true if both actions of at least one pair resolve to "true", else false.
	 */
	public boolean evaluateTrueCondition()
	{
		// All four actions are resolved before testing. The default texts never resolve to "true",
		// so unset actions make their pair false.
		actions[0] = getWizardBean().getServices().resolveString(getAction1a());
		actions[1] = getWizardBean().getServices().resolveString(getAction1b());
		actions[2] = getWizardBean().getServices().resolveString(getAction2a());
		actions[3] = getWizardBean().getServices().resolveString(getAction2b());
		
		// Only the exact lowercase string "true" counts, and both actions of a pair must match.
		if (actions[0].equals("true") && actions[1].equals("true"))
		{
			logEvent(this, "dbg", "Action1a and Action1b are both true");
			return true;
		}
		else if (actions[2].equals("true") && actions[3].equals("true"))
		{
			logEvent(this, "dbg", "Action2a and Action2b are both true");
			return true;
		}
		else
		{
			logEvent(this, "dbg", "Both couple of action are false");
			return false;
		}
	}
	
	/**
	 * Return default name for this bean.
	 * 
	 * @return default name of the bean
	 */
	public String defaultName()
	{
		return "At least one couple of condition are true";
	}

	/**
	 * Return a description of what this bean does and how 
	 * it is used.
	 * 
	 * @return description of the bean
	 */
	public String describe()
	{
		return "Wizard condition that evaluates if at one couple of condition are true.";
	}


	/**
	 * @return the action1a
	 */
	public String getAction1a() {
		return action1a;
	}

	/**
	 * @param action1a the action1a to set
	 */
	public void setAction1a(String action1a) {
		this.action1a = action1a;
	}

	/**
	 * @return the action1b
	 */
	public String getAction1b() {
		return action1b;
	}

	/**
	 * @param action1b the action1b to set
	 */
	public void setAction1b(String action1b) {
		this.action1b = action1b;
	}

	/**
	 * @return the action2a
	 */
	public String getAction2a() {
		return action2a;
	}

	/**
	 * @param action2a the action2a to set
	 */
	public void setAction2a(String action2a) {
		this.action2a = action2a;
	}

	/**
	 * @return the action2b
	 */
	public String getAction2b() {
		return action2b;
	}

	/**
	 * @param action2b the action2b to set
	 */
	public void setAction2b(String action2b) {
		this.action2b = action2b;
	}
}
