/*
 * A contract for objects that expose a step label that can be read and replaced.
 */
package com.ibm.it.rome.slm.install.util;

public interface DisplayInstallSteps 
{
	public abstract String getStepLabel();
	public abstract void setStepLabel(String label);
}
