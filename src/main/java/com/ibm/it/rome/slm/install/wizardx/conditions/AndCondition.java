package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;

/**
 * AndCondition.java
 */
public class AndCondition extends WizardBeanCondition implements MessagesInterface {
	/**
	 * Each condition is "expression,expected". The expression is resolved through the wizard
	 * services, and its text is compared with the expected value.
	 */
	private String condition1 = "condition,true";
	private String condition2 = "condition,true";
	/**
	 * The default "true,true" always holds, so an unset third condition does not change the AND.
	 */
	private String condition3 = "true,true";

	            
	/**
	 * 
	 * Read MessagesInterface.java to know msgId 
	 * 
	 * Returns true if all conditions return true, else false  
	 * 
	 * @return true if all conditions hold
	 */
	public boolean evaluateTrueCondition()
	{
		boolean result = false;
	
		// Each string must contain a comma separating two tokens. Without one, cond[1] is out of
		// range and the evaluation throws.
		String[] cond1 = StringToArrayTokenizer.convert(this.getCondition1(), ",");
		String[] cond2 = StringToArrayTokenizer.convert(this.getCondition2(), ",");
		String[] cond3 = StringToArrayTokenizer.convert(this.getCondition3(), ",");
			
		String condval1 = getWizardBean().getServices().resolveString(cond1[0]);
		String condval2 = getWizardBean().getServices().resolveString(cond2[0]);
		String condval3 = getWizardBean().getServices().resolveString(cond3[0]);
		
		logEvent(this, "dbg", "condition1= "+condval1+", condition2= "+
				         condval2+", condition3= "+condval3);
			
		// The comparison is exact and case-sensitive; "True" does not match "true".
		result = condval1.equals(cond1[1]) && condval2.equals(cond2[1]) && condval3.equals(cond3[1]);
		
		logEvent(this, "dbg", "AndCondition result= "+result);
		
		return result;
	}
	
	/**
	 * Return default name for this bean.
	 * 
	 * @return default name of the bean
	 */
	public String defaultName() 
	{
		return "And condition";
	}

	/**
	 * Return a description of what this bean does and how 
	 * it is used.
	 * 
	 * @return description of the bean
	 */
	public String describe()
	{
		return this.getCondition1()+" && "+this.getCondition2()+" && "+this.getCondition3();
	}
	/**
	 * @return the condition1
	 */
	public String getCondition1() {
		return condition1;
	}

	/**
	 * @param condition1 the condition1 to set (format: first_value,expected)
	 */
	public void setCondition1(String condition1) {
		this.condition1 = condition1;
	}

	/**
	 * @return the condition2
	 */
	public String getCondition2() {
		return condition2;
	}

	/**
	 * @param condition2 the condition2 to set (format: first_value,expected)
	 */
	public void setCondition2(String condition2) {
		this.condition2 = condition2;
	}
	
	/**
	 * @return the condition3
	 */
	public String getCondition3() {
		return condition3;
	}

	/**
	 * @param condition3 the condition3 to set (format: first_value,expected)
	 */
	public void setCondition3(String condition3) {
		this.condition3 = condition3;
	}
}
