package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.util.FixupTextFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The implementation of AgentPropertyManager. Adds the ability to
 * edit the properties and it writes back to the file.
 */
public class AgentPropertyManagerMutable extends AgentPropertyManager
{

	// make constructor protected to enforce use of singleton design pattern	
	protected AgentPropertyManagerMutable()
				throws IOException, FileNotFoundException {

	}

	
	/**
		set property propName value propValue
		@param  String	propName  property name to set
		@param  String  propValue property value
	**/	
	public String setProperty(String propName, String propValue)
	{
		return (String)m_props.put(propName, propValue);
	}
	
	
	/**
		set property propName value propValue
		@param  String	propName  property name to set
		@param  int  	propValue integer value of property value
	**/	
	public void setProperty(String propName, int propValue)
	{
		m_props.put(propName, Integer.toString(propValue));
	}

	/**
		remove property
		@param  String	propName  property name to remove
	**/	
	public String remove(String propName)
	{
		Object o = m_props.remove(propName);
		if (o == null)
			return null;
		else
			return (String)o;
	}
	
	/**
		Writes the current state of the AgentProperties object out to 
		agent.ini.
		The new properties are written to a temp file, agent.ini is renamed
		to agent.ini_old, and the temp file is then renamed to agent.ini
	*/
	public synchronized void persist() throws IOException
	{

		String ini_file = System.getProperty("xs.user.dir", "") + File.separator
			+ "configuration" + File.separator + "agent.ini";
		String old_file = ini_file + "_old";
		String new_file = ini_file + "_new";	

		File fout = new File(new_file);
		
		OutputStream out = new BufferedOutputStream(new FileOutputStream(fout));
		

		// write the agent.ini file
		StringBuffer sb = new StringBuffer();
		sb.append(" [");
		sb.append("agent.ini");
		sb.append("] written by ");
		sb.append(getClass().getName());
		m_props.save(out, sb.toString());
		
		out.flush();
		out.close();
		
		FixupTextFile.localizeEndLines(new_file, new_file);

		File f = new File(ini_file);
		File fold = new File(old_file);
		
		// delete it in case already it exists
		fold.delete();
		
		// rename the current agent.ini file to agent.ini_old, and new file to agent.ini
		if (!f.renameTo(fold)) 
			throw new IOException( "Rename failed: " + ini_file + " to " + old_file);		
		
		if (!fout.renameTo(f)) 
			throw new IOException( "Rename failed: " + new_file + " to " + ini_file);
			
	}
	
	
}
