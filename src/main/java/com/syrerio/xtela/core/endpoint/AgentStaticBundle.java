package com.syrerio.xtela.core.endpoint;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 *	Holds the agentstatic resource bundle, returned as a PropertyResourceBundle.
 */
 
public class AgentStaticBundle
{
	 static PropertyResourceBundle theInstance = null;

	static {
		theInstance = (PropertyResourceBundle)ResourceBundle.getBundle("agentstatic");
	}
	 
	public static PropertyResourceBundle getInstance()
	{
		return theInstance;
	}
}
