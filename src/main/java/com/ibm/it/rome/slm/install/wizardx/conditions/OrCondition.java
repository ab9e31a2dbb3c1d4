package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;

/**
 * OrCondition.java
 */
public class OrCondition extends WizardBeanCondition implements MessagesInterface {
	/**
	 * Each condition is "expression,expected". The expression is resolved, and its text is
	 * compared with the expected value.
	 */
	private String condition1 = "condition,true";
	private String condition2 = "condition,true";
	/**
	 * The default "true,false" never holds, so an unset third condition does not change the OR.
	 */
	private String condition3 = "true,false";

	            
	/**
	 * 
	 * Read MessagesInterface.java to know msgId 
	 * 
	 * Returns true if at least one conditions return true, else false  
	 * 
	 * @return true if at least one condition holds
	 */
	public boolean evaluateTrueCondition() {
		boolean result = false;
	
		// Each string needs two comma-separated tokens; otherwise cond[1] is out of range and the
		// evaluation throws.
		String[] cond1 = StringToArrayTokenizer.convert(this.getCondition1(), ",");
		String[] cond2 = StringToArrayTokenizer.convert(this.getCondition2(), ",");
		String[] cond3 = StringToArrayTokenizer.convert(this.getCondition3(), ",");
			
		// All three expressions are resolved before the comparison, even though the OR
		// short-circuits.
		String condval1 = getWizardBean().getServices().resolveString(cond1[0]);
		String condval2 = getWizardBean().getServices().resolveString(cond2[0]);
		String condval3 = getWizardBean().getServices().resolveString(cond3[0]);
		
		logEvent(this, "dbg", "condition1= "+condval1+", condition2= "+
				         condval2+", condition3= "+condval3);
			
		// The comparison is exact and case-sensitive.
		result = condval1.equals(cond1[1]) || condval2.equals(cond2[1]) || condval3.equals(cond3[1]);
		
		logEvent(this, "dbg", "OrCondition result= "+result);
		
		return result;
	}
	
	/**
	 * Return default name for this bean.
	 * 
	 * @return default name of the bean
	 */
	public String defaultName() {
		return "Or condition";
	}

	/**
	 * Return a description of what this bean does and how 
	 * it is used.
	 * 
	 * @return description of the bean
	 */
	public String describe() {
		return this.getCondition1()+" || "+this.getCondition2()+" || "+this.getCondition3();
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
