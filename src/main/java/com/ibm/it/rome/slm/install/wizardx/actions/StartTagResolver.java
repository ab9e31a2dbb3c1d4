/*
 * Builds the path of a component's master tag file under the resolved install directory and starts
 * a TagResolver on it. A missing file or an I/O error is logged, and the action returns normally.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.common.resolver.TagResolver;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class StartTagResolver extends WizardAction implements MessagesInterface {

	private String installDir = "$P(SLMRoot.installLocation)";
	private String component;
	private String masterFile = "master.tag";
	/**
	 * Holds the resolver created by the latest execute(). If the constructor throws, the previous
	 * instance stays here.
	 */
	private TagResolver tagResolver;
	
	/**
	 * Constructor StartTagResolver
	 */
	public StartTagResolver() {
		super();
	}
	
	/* (non-Javadoc)
	 * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent ev) {
		
		logEvent(this, "msg2", "Start execute()");
	
		// Example: installDir resolving to "/opt/slm" with component "cli" gives
		// "/opt/slm/cli/master.tag" on Unix. If component was never set, the literal text "null"
		// becomes a path segment.
		String masterFilePath = resolveString(installDir) + File.separator +  component + File.separator + masterFile;

		try {
		    // Creating tag resolver for current component
		    tagResolver = new TagResolver(masterFilePath);
		    // Starting tag resolver
		    tagResolver.start();
		} catch (FileNotFoundException fnfe) {
		    logEvent(this, "err","FileNotFoundException: " + fnfe);
		} catch (IOException ioe) {
		    logEvent(this, "err","IOException: " + ioe);
		}

		logEvent(this, "msg2", "Stop execute()");
	}
	
	/* Properties */

	public String getComponent() {
		return component;
	}
	public void setComponent(String string) {
		component = string;
	}
	
	public String getMasterFile() {
		return masterFile;
	}
	public void setMasterFile(String string) {
		masterFile = string;
	}

}
