package com.ibm.rtpwid.ismp.wizard.conditions;

import com.ibm.rtpwid.util.NumericVersion;
import com.installshield.wizard.WizardBeanCondition;

public class WasVersion extends WizardBeanCondition
{
	private String wasVersionReqd;
	private String wasVersionFound;

	/**
	 * Gets the WAS version required for the install to continue.
	 */
	public String getWasVersionReqd()
	{
		return wasVersionReqd;
	}

	/**
	 * Sets the WAS version required for the install to continue.
	 * @param ver, String
	 */
	public void setWasVersionReqd(String ver)
	{
		wasVersionReqd = ver;
	}

	public String getWasVersionFound()
	{
		return wasVersionFound;
	}

	public void setWasVersionFound(String ver)
	{
		wasVersionFound = ver;
	}

	/**
	 * Returns true only when the found version compares below the required one. An equal or higher
	 * found version gives false.
	 */
	public boolean evaluateTrueCondition()
	{
		// Both strings are resolved through the wizard services before parsing, so they may hold
		// variable references rather than literal versions.
		NumericVersion numericWasVersionReqd = new NumericVersion(this.getWizardBean().getServices().resolveString(wasVersionReqd));

		NumericVersion numericWasVersionFound = new NumericVersion(this.getWizardBean().getServices().resolveString(wasVersionFound));

		if (numericWasVersionFound.compareTo(numericWasVersionReqd) >= 0) return false;
		return true;
	}

	public String defaultName()
	{
		return "WAS Version";
	}

	public String describe()
	{
		// An evaluate value of TRUE selects the "must be installed" wording. Any other value selects
		// the negated wording.
		if (this.getEvaluate() == TRUE)
			return "WAS Version " + wasVersionReqd + " or greater must be installed.";
		else return "WAS Version " + wasVersionReqd + " or greater must not be installed.";
	}

}
