/*
 * Rewrites a text file in place, substituting values from a map of names to new values.
 * updateConfiguration treats each non-comment line as key=value. checkAndChangeProperty swaps in
 * the map's value when the key before the first '=' is in the map, counting each swap in updates.
 * updatePlainFile instead replaces occurrences of each map key anywhere in any line. Both read the
 * whole file into a list before reopening the same path for writing, because the writer truncates
 * it.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardBean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Utility that updates named configuration parameters in a 'foo=baz' style
 * configuration file.
 *
 */

public class ConfigurationUpdater 
{
	/**
	 * Map of parameter names to replacement values; keys and values are cast to String when read.
	 */
	private HashMap toBeChangedParameters = null;
	private String confFileLocation = null;
	public static final String CR = Copyright.COPYRIGHT_2005;

    /**
     * Count of lines replaced by checkAndChangeProperty. It is never reset, so a second
     * updateConfiguration call on the same instance starts from the previous total.
     */
    private int updates = 0;
    private WizardBean logger = null;
    
	public ConfigurationUpdater(HashMap toBeChangedParameters,
								String confFileLocation)
	{
		this.toBeChangedParameters = toBeChangedParameters;
		this.confFileLocation = confFileLocation;
        logger = ServiceProvider.getLogger();
	}

	/**
	 * Updates the configuration for each parameter to be changed
	 * in the configuration file.<br>
	 * Configuration parameter should be set to
	 * <code>parameterName</code>=<code>parameterValue</code>
	 */
	public void updateConfiguration() throws FileNotFoundException, IOException
	{
	    BufferedReader reader = new BufferedReader(new FileReader(confFileLocation));
	    String line = null;
	    ArrayList newConfigurationFileContent = new ArrayList();
		BufferedWriter writer = null;
		logger.logEvent(this,"msg1","Updating configuration for " + confFileLocation);
	    line = reader.readLine();
	    while(line!=null){
            // Only lines whose first character is '#' are kept verbatim; an indented '#' line is
            // still parsed as a property.
            if(line.startsWith("#"))
			{
                newConfigurationFileContent.add(line);
			}
			else
			{
                newConfigurationFileContent.add(checkAndChangeProperty(line));
			}

		    line = reader.readLine();
		}
	    logger.logEvent(this,"msg1","Configuration ready to be written");

	    // Fires on any difference from the map size: a key found on two lines counts twice, and a
	    // key never found counts zero.
	    if(updates!=toBeChangedParameters.size())
	    {
		    logger.logEvent(this,"wrn","Effective updates (" +
		    				updates +
		    				") were less than expected (" +
		    				toBeChangedParameters.size());
		}

	    logger.logEvent(this,"msg1","Going to store into file "+confFileLocation);
		// FileWriter truncates the file, so the content must already be held in memory. Every line
		// is written back ending in "\n", whatever separator it had.
		writer = new BufferedWriter(new FileWriter(confFileLocation));
	    for(int i=0; i < newConfigurationFileContent.size();i++)
		{
	          writer.write((String)( newConfigurationFileContent.get(i)) 
				           + "\n");
		}
		logger.logEvent(this,"msg1","Stored into file "+confFileLocation);

		reader.close();
		writer.close();
	}


	  /**
	   * Updates the plain file replacing the parameters <code>parameterName</code>
		 * with the values <code>parameterValue</code>.
	   */
	  public void updatePlainFile() throws FileNotFoundException, IOException
	  {
		  BufferedReader reader = new BufferedReader( new FileReader(confFileLocation));
		  String line = null;
		  ArrayList newConfigurationFileContent = new ArrayList();
		  BufferedWriter writer = null;
		  logger.logEvent(this,"msg1","Updating PlainFile for " +
		                  confFileLocation);
		  line = reader.readLine();
		  while(line!=null){

    		  // Applied to comment lines too. Keys are tried in HashMap order, which is
    		  // unspecified, so a value containing another key may or may not be replaced in turn.
    		  for(Iterator it = toBeChangedParameters.keySet().iterator();it.hasNext();){
    		      String paramName = (String) it.next();
                  line = StringUtils.replace(line, paramName,
  								   (String) toBeChangedParameters.get(paramName));
              }
              newConfigurationFileContent.add(line);
			  line = reader.readLine();
		  }
		  reader.close();

		  logger.logEvent(this,"msg1","Going to store into file "+confFileLocation);
		  writer = new BufferedWriter(new FileWriter(confFileLocation));
		  for(int i=0; i < newConfigurationFileContent.size();i++)
		  {
			  writer.write((String)( newConfigurationFileContent.get(i)) 
						   + "\n");
		  }
		  logger.logEvent(this,"msg1","Stored into file.");
		  writer.close();
	  }

	  public String getConfFileLocation()
	  {
		  return confFileLocation;
	  }

	  public HashMap getToBeChangedParameters()
	  {
		  return toBeChangedParameters;
	  }

	  public void setConfFileLocation(String confFileLocation)
	  {
		  this.confFileLocation = confFileLocation;
	  }

	  public void setToBeChangedParameters(HashMap toBeChangedParameters)
	  {
		  this.toBeChangedParameters = toBeChangedParameters;
	  }

    /**
     * Splits on '=' with StringTokenizer, which skips empty tokens, and takes the first token,
     * trimmed, as the key. An empty line has no token and is returned as is. A matching line is
     * rebuilt as key=newValue, dropping its original spacing and any text after a second '='.
     * Example: "port = 80" with port mapped to "8080" becomes "port=8080".
     */
    private String checkAndChangeProperty(String readLine) {
        StringTokenizer st = new StringTokenizer(readLine,"=");
        String key = null;
        try {
            key = st.nextToken().trim();
        } catch (NoSuchElementException noElement) {
            return readLine;
        }
        String newValue = (String) toBeChangedParameters.get(key);
        if(newValue==null)
        {
          return readLine;
        }
        else {
            logger.logEvent(this,"msg1","Property " +
                                                       key +
                                                       " will have the following value "+newValue);
            updates++;
            return key +
                               "=" +
                               newValue;
        }
    }    
}
