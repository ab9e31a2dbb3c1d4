package com.syrerio.xtela.core.endpoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The properties of the endpoint agent, read from the agent.ini file in the
 * configuration directory under the agent directory (xs.user.dir).
 * AgentPropertyManagerMutable can change and write them back.
 */
public class AgentPropertyManager
{
	protected Properties m_props = new Properties();

	// make constructor protected to enforce use of singleton design pattern
	protected AgentPropertyManager()
				throws IOException, FileNotFoundException {
		String ini_file = System.getProperty("xs.user.dir", "") + File.separator
			+ "configuration" + File.separator + "agent.ini";
		InputStream in = new FileInputStream(ini_file);
		try {
			m_props.load(in);
		}
		finally {
			in.close();
		}
	}

	/**
		get property propName
		@param  String	propName  property name
	**/
	public String getProperty(String propName)
	{
		return m_props.getProperty(propName);
	}

	/**
		get property propName, or defaultValue if it is not set
	**/
	public String getProperty(String propName, String defaultValue)
	{
		return m_props.getProperty(propName, defaultValue);
	}
}
