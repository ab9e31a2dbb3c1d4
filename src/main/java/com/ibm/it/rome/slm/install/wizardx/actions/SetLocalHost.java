package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.net.InetAddress;
import java.util.StringTokenizer;

/**
 * This class detects the current hostname, full hostname and IP address of the machine
 * where the installation is started
 * <p>
 *
 */
public class SetLocalHost extends WizardAction implements MessagesInterface {

  /** Copyright. */
  public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  private String name;
  private String ip;
  private String fullHostname;

  public SetLocalHost() {
    name = null;
    ip = null;
    fullHostname = null;
  }

  /**
   * This function retrieves hostname, full hostname and IP address of the machine
   * where the installation is started
   * @param event WizardBeanEvent
   */
  public void execute(WizardBeanEvent event) { 
    try {
		logEvent(this, "msg2", "Start execute()");      
      // Canonical name needs a reverse lookup and may come back as the IP text when it fails.
      fullHostname = InetAddress.getLocalHost().getCanonicalHostName();
      // The short name is the text before the first dot; for a numeric fallback it becomes only
      // the first octet.
      name = new StringTokenizer(fullHostname,".").nextToken();
      // A failure anywhere leaves the earlier fields set and the later ones null.
      ip = InetAddress.getLocalHost().getHostAddress();
      logEvent(this, "msg1", "Full host name(canonical): "+fullHostname); 
      logEvent(this, "msg1", "Host name: "+name); 
      logEvent(this, "msg1", "Host IP: "+ip);  
	  logEvent(this, "msg2", "Stop execute()"); 
    }
    catch(Exception e) {
      logEvent(this, "err", "Exception Unknown host "+e);
    }
  }

  /**
   * Get current host IP address
   * @return current host IP address
   */
  public String getIp() {    
    return ip;
  }

  /**
   * Get current hostname
   * @return current hostname
   */
  public String getName() {    
    return name;
  }

  /**
   * Get current full hostname
   * @return current full hostname
   */
  public String getFullHostname() {    
    return fullHostname;
  }
}
