/*
 * Product action that sets one key in one section of an ini file, during install or uninstall as
 * runtime chooses. updateFile resolves the four string properties in place, makes a relative file
 * name absolute under the parent component's install location, and requires the file to exist
 * through the file service. It then writes the value with IniFileParser and saves. build checks
 * that no property is empty, bundles the parser class and declares the file service needed at run
 * time.
 */
package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.rtpwid.util.IniFileParser;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.IOException;

public class IniFileUpdate extends ProductAction {

	public static final int INSTALL = 0;
	public static final int UNINSTALL = 1;

	private String fileName = "";

	public String getSubject () {
		return subject;
	}

	public void setSubject (String subject) {
		this.subject = subject;
	}

	private String subject = "";

	public String getValue () {
		return value;
	}

	public void setValue (String value) {
		this.value = value;
	}

	private String value = "";

	public String getVariable () {
		return variable;
	}

	public void setVariable (String variable) {
		this.variable = variable;
	}

	private String variable = "";

	public String getFileName () {
		return fileName;
	}

	public void setFileName (String fileName) {
		this.fileName = fileName;
	}

	public int getRuntime () {
		return runtime;
	}

	public void setRuntime (int runtime) {
		this.runtime = runtime;
	}

	/**
	 * Only INSTALL and UNINSTALL are acted on; any other number makes both install and uninstall
	 * skip the update.
	 */
	private int runtime = INSTALL;

	public void install (ProductActionSupport support) throws ProductException {
		if (runtime == INSTALL)
		updateFile();
	}

	public void uninstall (ProductActionSupport support) throws ProductException {
		if (runtime == UNINSTALL)
		updateFile();
	}

	public void updateFile () throws ProductException {
		// The resolved values replace the stored properties, so a later call resolves already
		// resolved text again.
		fileName = resolveString(fileName);
		subject = resolveString(subject);
		variable = resolveString(variable);
		value = resolveString(value);

		// For example, a relative conf/app.ini with an install location of /opt/prod becomes
		// /opt/prod/conf/app.ini; an absolute name is used unchanged.
		if (!FileUtils.isAbsolute(fileName)) {
			fileName =
				FileUtils.appendSeparator(getParentComponent().getAbsoluteInstallLocation())
					+ fileName;
		}

		try {
			FileService fs = (FileService) getService("fileService");

			// Every failure here and below is raised as a ProductException with code 601 and level
			// err. That covers a missing file, a file service that cannot be obtained or used, and
			// an IOException while reading or saving the file.
			if (!fs.fileExists(fileName)) {
				throw new ProductException(
					601,
					"err",
					"File " + fileName + " does not exist");
			}
		} catch (ServiceException se) {
			throw new ProductException(
				601,
				"err",
				"Unable to use FileService: " + se.toString());
		}

		try {
			IniFileParser iniFile = new IniFileParser(fileName);

			logEvent(this, "dbg", "Modifying Ini File: " + fileName);
			logEvent(
				this,
				"dbg",
				"Setting [" + subject + "], " + variable + " to " + value);

			iniFile.setValue(subject, variable, value);
			iniFile.saveFile();
		} catch (IOException ioe) {

			throw new ProductException(
				601,
				"err",
				ioe.toString());
		}
	}

	public void build (ProductBuilderSupport support) {
		// Each empty field is logged and marks the build cancelled on its own, so all problems
		// show in one pass; the checks see the unresolved text.
		if (fileName.equals("")) {
			support.logEvent(this, "err", "File Name field can not be empty");
			support.setBuildCanceled(true);
		}

		if (subject.equals("")) {
			support.logEvent(this, "err", "Subject field can not be empty");
			support.setBuildCanceled(true);
		}

		if (variable.equals("")) {
			support.logEvent(this, "err", "Variable field can not be empty");
			support.setBuildCanceled(true);
		}

		if (value.equals("")) {
			support.logEvent(this, "err", "Value field can not be empty");
			support.setBuildCanceled(true);
		}

		try {
			support.putClass(
				(
					(iniFileParserClass == null)
						? iniFileParserClass =
							classForName("com.ibm.rtpwid.util.IniFileParser")
						: iniFileParserClass)
					.getName());
		} catch (IOException ioe) {
			support.logEvent(this, "err", "IniFileParser class could not be found");
			support.setBuildCanceled(true);
		}

		support.putRequiredService("fileService");
	}
	static Class iniFileParserClass;
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
