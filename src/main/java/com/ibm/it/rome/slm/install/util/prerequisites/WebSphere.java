/*
 * Base for detecting an installed application server under a directory and publishing what it
 * found. gatherInfoFromPath checks for lib/wasproduct.jar and adds that jar to the class path. It
 * then lets DetectWebSphereInstallation list the versions, and processWasVersion picks the first
 * one that the subclass's checkVersion accepts. It works on the inherited path, version, installed
 * and versionSupported fields. storeInfoIntoBean and storeInfoIntoJVM then copy those fields to
 * the target bean and to JVMProperties, so detection must run before either store call.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.ClassPathLoader;
import com.ibm.it.rome.slm.install.util.JVMProperties;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

import java.util.List;

public abstract class WebSphere extends AbstractPrerequisite implements MessagesInterface {
	
    /**
     * Each subclass supplies the version rule; processWasVersion stops at the first string this
     * accepts.
     */
    protected abstract boolean checkVersion(String version);

	public WebSphere() {
		
	}

	/**
	 * This utility method build a reference (actually the name of the class) into the wizardbuilder file
	 */
	public void build(WizardBuilderSupport support) {
		try {
			// Records the concrete subclass name, not WebSphere, so the builder picks up the right
			// detector; a failure is only logged.
			support.putClass(this.getClass().getName());
		} catch (Exception ex) {
			support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
		}
	}
    
    /**
     * This utility method gets the WasVersion from the wasproduct.jar
     */
    public void gatherInfoFromPath(String classPathLocation) {
    	FileService fservice = null;
    	wizardBean.logEvent(this, "msg2", "Start gatherInfoFromPath()");
    	try {
    		fservice = (FileService)wizardBean.getService("fileService");
    		// The jar's presence is the only install test here; without it no field changes.
    		if (fservice.isFile(classPathLocation+"/lib/wasproduct.jar"))
    		{
    			// path is set before any version is checked, so it holds this location even when
    			// no supported version is found.
    			path = classPathLocation;
    			ClassPathLoader.addFile(classPathLocation+"/lib/wasproduct.jar");
    			DetectWebSphereInstallation dwi = new DetectWebSphereInstallation(classPathLocation);
    			// The jar is already on the class path when the detector is created and queried.
    			processWasVersion(dwi);
    		}
    		else
    		{
    			wizardBean.logEvent(this, "err", "In the path there is no WAS installed: "+classPathLocation);
    		}
		} catch (Exception ex) {
			wizardBean.logEvent(this, "err", "Exception: "+ex);
		}
		wizardBean.logEvent(this, "msg2", "Stop gatherInfoFromPath()");
    }

	/**
	 * This method collects the information about the WebSphere 
	 */
	protected void processWasVersion(DetectWebSphereInstallation dwi) {
		List WasVers = null;
		try {
			wizardBean.logEvent(this, "msg2", "Start processWasVersion()");
			WasVers =  dwi.getVersions ();
			int WasLength=WasVers.size ();
			for (int i=0; i<WasLength; i++)
			{
				String tmpVersion=(String) WasVers.get (i);
				// Any listed version marks the server installed, supported or not; an empty list
				// leaves installed and versionSupported as they were.
				installed = true;

				// On a match, version is that first accepted entry. Otherwise versionSupported
				// ends false from the last entry and version is left untouched.
				if (checkVersion(tmpVersion))
				{
					versionSupported = true;
					version = tmpVersion;
					break;
				}
				else
					versionSupported = false;
			}

			wizardBean.logEvent(this, "msg1", "WebSphere version supported: " + versionSupported + " :" + version );
			wizardBean.logEvent(this, "msg2", "Stop processWasVersion()");
		}
		catch (Exception e) {
			wizardBean.logEvent(this, "err", "Exception in" +
					" getWasVersion(): " + e);	
		}
	}	    

	/**
	 * Stores the AS information into the target bean
	 */
	public void storeInfoIntoBean() {
		wizardBean.logEvent(this, "msg2", "Start storeInfoIntoBean()");
		wizardBean.logEvent(this, "msg1", "Set AS version: " + version);
		targetBean.setVersion(version);
		String majorVersion[] = StringToArrayTokenizer.convert(version, ".");
		// Element 0 of the split on "." is stored as the major version, so version must hold a
		// value before this call.
		targetBean.setMajorVersion(majorVersion[0]);
		wizardBean.logEvent(this, "msg1", "Set AS major version: " + majorVersion[0]);
		wizardBean.logEvent(this, "msg1", "Set AS path: " + path);
		targetBean.setInstallLocation(path);
		wizardBean.logEvent(this, "msg2", "Stop storeInfoIntoBean()");
	}
	
	/**
	 * This utility method is used in order to store preferences
	 */
	public void storeInfoIntoJVM() {
		wizardBean.logEvent(this, "msg2", "Start storeInfoIntoJVM()");
		wizardBean.logEvent(this, "dbg", "Storing AS version: " + version);
		// Mirrors storeInfoIntoBean, but writes into JVMProperties so the values outlive the bean.
		JVMProperties.setASVersion(version);
		// Store the AS major version value
		String majorVersion[] = StringToArrayTokenizer.convert(version, ".");
		JVMProperties.setASMajorVersion(majorVersion[0]);
		wizardBean.logEvent(this, "msg1", "Set AS major version: " + majorVersion[0]);
		wizardBean.logEvent(this, "dbg", "Storing AS path: " + path);
		JVMProperties.setASPath(path);
		wizardBean.logEvent(this, "msg2", "Stop storeInfoIntoJVM()");
	}

}
