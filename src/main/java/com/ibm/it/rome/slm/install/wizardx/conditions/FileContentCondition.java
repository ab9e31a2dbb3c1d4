package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * FileContentCondition.java
 * verifies if a certain string is found in a file in local filesystem
 */
public class FileContentCondition extends WizardBeanCondition implements MessagesInterface
{
	public static final String CR = "(C) Copyright Example Corporation 2005. All rights reserved.";
	/**
	 * Resolved through the wizard services before use, so it may contain wizard variables.
	 */
	private String fullPathFileName = "";
	/**
	 * With the default empty string, indexOf returns 0 for every line, so any non-empty file
	 * matches.
	 */
	private String searchedString = "";

	/**
	 * 
	 * Read MessagesInterface.java to know msgId 
	 * 
	 * 
	 * This represents the condition which has to be true in order this bean to be executed.
	 * Description of return values:
	 *   true if string was found, else false  
	 */
	public boolean evaluateTrueCondition()
	{
		/* fetch filename */
		String fileName = getWizardBean().getServices().resolveString(fullPathFileName);
		logEvent(this,"msg2","Looking for "+searchedString+" in "+fileName);

		FileService fs = ServiceProvider.getFileService();
		try {
			// A file name that fails validation returns false without opening the file.
			fs.validateFileName(fileName);
		} catch (ServiceException e1) {
			logEvent(this, "err","Service exception got in file name validation");
			return false;
		}

		FileUtils.canonizePath(fileName);

		BufferedReader fService = null;
		boolean lbRet = false;
		String line = null;

		try
		{
			fService = new BufferedReader (new FileReader(fileName) ); 
			// The search is line by line, so a string that spans a line break is never found.
			while( (line = fService.readLine()) != null )
			{
				// The match is a plain case-sensitive substring test, and the scan stops at the
				// first hit.
				if (line.indexOf(this.searchedString) != -1) {
					lbRet = true;
					logEvent(this,"msg2","Found "+searchedString+" in "+fileName);
					break;
				}
			}
			
		}
		catch (FileNotFoundException fnfex)
		{
			// Missing or unreadable files count as the string not being found.
			logEvent(this, "err","File not found exc got reading "+fileName+" "+fnfex );
		}
		catch (IOException ioe)
		{
			logEvent(this, "err","IOException got reading "+fileName+" "+ioe );
		}
		finally
		{
			// The reader is closed on every path, including after a read error.
			if (fService != null) {
				try {
					fService.close();
				} catch (IOException closeEx) {
					// nothing more to do
				}
			}
		}

		return lbRet;
	}
	
	/**
	 * Return default name for this bean.
	 * 
	 * @return default name of the bean
	 */
	public String defaultName()
	{
		return "File content condition";
	}

	/**
	 * Return a description of what this bean does and how 
	 * it is used.
	 * 
	 * @return description of the bean
	 */
	public String describe()
	{
		return fullPathFileName + " must content "+ searchedString;
	}

	/**
	 * @return the fullPathfileName
	 */
	public String getFullPathfileName() {
		return fullPathFileName;
	}

	/**
	 * @return the searched string
	 */
	public String getSearchedString() {
		return searchedString;
	}

	/**
	 * @param fullPath the filename to set
	 */
	public void setFullPathfileName(String fullPath) {
		this.fullPathFileName = fullPath;
	}

	/**
	 * @param key the key to search
	 */
	public void setSearchedString(String key) {
		this.searchedString = key;
	}
}
