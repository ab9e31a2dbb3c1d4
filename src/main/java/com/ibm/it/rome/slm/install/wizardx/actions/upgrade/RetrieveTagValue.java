package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import com.ibm.it.rome.slm.install.util.upgrade.RetrieveAndStore;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Extracts the value related to a specific tag contained in a file.
 */
public class RetrieveTagValue extends WizardAction {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private String neededTag = "";
	private String searchKeyword = "";
	/**
	 * Default is a macro string, resolved only when execute runs.
	 */
	private String sourceFile = "$P(SLMRoot.installLocation)";
	private String tagValue = "";
	private String component = "admin";
	private String defaultValue = "";

	/**
	 * This method executes the "Retrieve Tag Value" functionality.
	 */
	public void execute(WizardBeanEvent ev) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(ev);
		
		// The master.tag path is built from the SLMRoot install location and component, e.g.
		// component "admin" gives <installLocation>/admin/master.tag.
		RetrieveAndStore rM = new RetrieveAndStore(neededTag, searchKeyword, resolveString(sourceFile), 
												   FileUtils.canonizePath(resolveString("$P(SLMRoot.installLocation)") + "/" + component + "/master.tag"), defaultValue);
		try {
			rM.execute();
		} catch (ProductException e) {
			logEvent( this,"err","Product exception got while retrieving " + searchKeyword + " in " + sourceFile);
			return;
		}
		// Only reached when execute did not throw.
		tagValue = rM.getTagValue();
		logEvent(this, "msg2", "Stop execute()");
	}

	/**
	 * @return	Needed tag 
	 */
	public String getNeededTag() {
		return neededTag;
	}
	/**
	 * @return	Expression to be searched in file
	 */
	public String getSearchKeyword() {
		return searchKeyword;
	}
	/**
	 * @return	File from which information must be retrieved
	 */
	public String getSourceFile() {
		return sourceFile;
	}
	/**
	 * @return	Value associated to the tag
	 */
	public String getTagValue() {
		return tagValue;
	}
	/**
	 * @return	Product component (e.g. admin or runtime)
	 */
	public String getComponent() {
		return component;
	}

	/**
	 * @param neededTag It specifies the tag of interest 
	 */
	public void setNeededTag(String neededTag) {
		this.neededTag = neededTag;
	}
	/**
	 * @param searchKeyword It specifies the expression to look for
	 */
	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}
	/**
	 * @param sourceFile It specifies from which file the tag must be retrieved
	 */
	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}
	/**
	 * @param component It specifies the component directory holding the master.tag file 
	 */
	public void setComponent(String component) {
		this.component = component;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
