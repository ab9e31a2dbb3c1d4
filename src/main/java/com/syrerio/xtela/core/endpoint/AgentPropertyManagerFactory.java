/*
 * Hands out one lazily built AgentPropertyManagerMutable shared by both getters, so edits made
 * through the mutable view reach read-only callers too, and looks up the agentstatic and
 * endpointmessages resource bundles by name.
 */
package com.syrerio.xtela.core.endpoint;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The instance factory for the AgentPropertyManager
 */
public class AgentPropertyManagerFactory 
{

	/**
	 * Null until the first getter call; protected, so same-package code or subclasses can replace
	 * it.
	 */
	protected static AgentPropertyManagerMutable m_theInstance = null;

	/**
		Get an insance of AgentPropertyManagerMutable
	**/
	public static synchronized AgentPropertyManagerMutable getInstanceMutable()
			throws IOException, FileNotFoundException{

		// Both getters lock the class, so concurrent first calls build only one instance.
		if (m_theInstance == null)
		{
			m_theInstance = new AgentPropertyManagerMutable();
		}	
		return m_theInstance;
	}

	/**
		Get an insance of AgentPropertyManagerMutable
	**/
	public static synchronized AgentPropertyManager getInstance()  
		throws IOException, FileNotFoundException{

		if (m_theInstance == null) 
		{
			m_theInstance = new AgentPropertyManagerMutable();
		}	
		return m_theInstance;
	}
	
	/**
		get the agent bundle
	**/

	public static synchronized ResourceBundle getInstanceAgentStatic()
		throws MissingResourceException { 
		return ResourceBundle.getBundle("agentstatic");
	}
	
	/**
		get agent messages 
	**/
	public static ResourceBundle getMessages()
		throws MissingResourceException {
		return ResourceBundle.getBundle("endpointmessages");
	}

	
}
