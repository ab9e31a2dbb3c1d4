/*
 * Publishes WAS credentials, when the wizard runs, as the JVM system properties WAS.username and
 * WAS.password. Both values first pass through resolveString, and the password is then decoded
 * with PasswordUtil. At build time the action also packs iwsorb.jar into the installer archive.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.ISecurityUtilityImpl.PasswordUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

public class WasUserPassword extends WizardAction {
	
	
	private String username = "";
	private String password = "";
	
	public String getUsername() {
		return username;
	}

	public void setUsername(String s) {
		username = s;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String s) {
		password = s;
	}
	

	/* (non-Javadoc)
	 * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent event) {
		
		try {
			logEvent(this,"dbg", "WAS Username="+resolveString(username));
			// Decoding runs before either property is set, so if it throws, neither WAS.username
			// nor WAS.password changes, and the exception is logged and traced below.
			String passwd = PasswordUtil.decode(resolveString(password));
			System.setProperty("WAS.username", resolveString(username));
			System.setProperty("WAS.password", passwd);
			
		} catch (Exception e ) {
			logEvent(this,"err", e.getMessage());
			MessageTrace.traceException(e);
		}
	}

	public void build(WizardBuilderSupport support){
		super.build(support);
		try{
			// Uses AllArchiveFilter to pack every entry of the jar. An IOException is only
			// printed, so the build continues.
			support.putArchive("iwsorb.jar",new AllArchiveFilter());
		}catch(IOException ioexcept){
			ioexcept.printStackTrace();
		}
	}
}
