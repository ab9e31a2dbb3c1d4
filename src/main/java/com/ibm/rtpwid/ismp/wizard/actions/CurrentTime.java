/*
 * Stores the current time as a decimal string of milliseconds since the epoch in the time property
 * each time the wizard executes it.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.sql.Date;

public class CurrentTime
	extends WizardAction
{

    private String 	time = "";
	
    public String getTime()
	{
	    return time;
	}
    public void setTime(String input)
	{
	    time = input;
	}
    public void execute(WizardBeanEvent event)
	{
	    Date sqlDate = new Date(System.currentTimeMillis());

	    time = String.valueOf(sqlDate.getTime());
	}
}
