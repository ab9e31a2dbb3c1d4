/*
 * At build time it expands placeholders in jarFile and adds the whole archive to the wizard being
 * built. AllArchiveFilter lets every entry through. An IOException is logged and does not stop the
 * build.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

public class PutArchive extends WizardAction implements MessagesInterface {

	String jarFile = "";
	String convertedJarFile = "";
	
    @Override
    public void build(WizardBuilderSupport builder) {
    	
    	// The resolved path is kept in a field, so the error message below logs the expanded name.
    	convertedJarFile = this.getWizard().getServices().resolveString(jarFile);
    			
		try {
    	  	builder.logEvent(this, "dbg", "Adding " + convertedJarFile +" to the archive.");
    		builder.putArchive(convertedJarFile, new AllArchiveFilter());
	    } catch (IOException ioe) {
	       	builder.logEvent(this, "err", "A problem occured adding " + convertedJarFile +" to the archive.");
	    }
	
    } 
    	
	public void setJarFile(String jarFile) {
		this.jarFile = jarFile;
	}

	public String getJarFile() {
		return jarFile;
	}

}
