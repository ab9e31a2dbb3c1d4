/*
 * Linux/390 wizard initialize service that reports the same compatibility rating as the system
 * util service and otherwise defers to the pure-Java implementation.
 */
package com.ibm.wizard.platform.linux390;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.initialize.PureJavaWizardInitializeServiceImpl;

public class Linux390WizardInitializeServiceImpl extends PureJavaWizardInitializeServiceImpl
{
	GenericLinux390Commands commandLineInterface;
	
	public Linux390WizardInitializeServiceImpl()
	{
		super(); 
		commandLineInterface = new GenericLinux390Commands();
	}
	
	public String getName()
	{
		return "Linux390WizardInitializeServiceImpl";
	}
	
	public int getSystemCompatibility()
	{
		// Gives 5 when Linux390Platform.isCompatibleWith(1, 1000) holds, else 0.
		int result = 0;
		if(Linux390Platform.isCompatibleWith(1, 1000))
			result = 5;
		return result;
	}
	
	public void wizardInitializing() throws ServiceException
	{
		super.wizardInitializing();
	}
	
}
