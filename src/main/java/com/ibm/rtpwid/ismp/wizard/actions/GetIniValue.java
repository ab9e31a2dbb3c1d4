package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.IniFileParser;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.IOException;

/**
 * Wizard action to get value from an INI file.
 */
public class GetIniValue extends WizardAction {

	private String fileName = "";
	private String subject = "";
	private String variable = "";
	private String value = "";

	/**
	 * Returns the ini file to read from.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Sets the name of the INI file to read from.<br>
	 * @param fileName The name of the INI file to read from. This is a required field.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Get the value of the variable retrieved from the specified INI file.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Set value of the variable retrieved from the INI file.
	 * @param value The value for the INI look-up variable.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns the subject to look for the variable in.
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * Sets the subject that the specified variable must be matched with in the specified
	 * INI file.
	 * @param subject The subject name to look under for the variable. This is a required field.
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * Returns the variable to get the value for in the specified INI file.
	 */
	public String getVariable() {
		return variable;
	}

	/**
	 * Sets the variable to get the value from in the specified INI file.
	 * @param variable The variable which must be retrieved from the specified subject in the 
	 * specified INI file. This is a required field.
	 */
	public void setVariable(String variable) {
		this.variable = variable;
	}

	/**
	 * @see com.installshield.wizard.RunnableWizardBean#execute
	 */
	public void execute(WizardBeanEvent event) {

		//Resolve strings
		String fileName = resolveString(this.fileName);
		String subject = resolveString(this.subject);
		String variable = resolveString(this.variable);

		try{
			//Get access to file service
			FileService fs = (FileService) getService(FileService.NAME);
			// A missing file leaves value unchanged from any earlier run.
			if ( fs.fileExists(fileName) ){
				//Get INI Operator
				IniFileParser iniFile = new IniFileParser(fileName);
				//Retrieve the value
				value = iniFile.getValue(subject,variable);
				setValue(value);
				logEvent(this,"dbg","Getting " + value + " from subject " + subject + " from file " + fileName);
			}
			else {
				logEvent(this,"err","File Not Found: " + fileName);
			}
		}
		catch(ServiceException se){
			logEvent(this,"err","Unable to use FileService");
		}
		catch(IOException ioe){
			logEvent(this,"err","Unable to retrieve value of " + variable + " from INI file: " + fileName);
		}
	}

	/**
	 * @see com.installshield.wizard.WizardBean#build
	 */
	public void build(WizardBuilderSupport support) {

		//Checks
		if (fileName.equals("")){
			support.logEvent(this,"err","File Name field must be specified");
			support.setBuildCanceled(true);
		}
		if (subject.equals("")){
			support.logEvent(this,"err","Subject field must be specified");
			support.setBuildCanceled(true);
		}
		if (variable.equals("")){
			support.logEvent(this,"err","Variable field must be specified");
			support.setBuildCanceled(true);
		}

		// package the INI parser class with the installer
		try{
			// IniFileParser is packaged explicitly because the installer runtime must load it.
			support.putClass(IniFileParser.class.getName());
		}
		catch(IOException ioe){
			support.logEvent(this,"err","IniFileParser class could not be found");
			support.setBuildCanceled(true);		
		}

		support.putRequiredService(FileService.NAME);
	}
}
