package com.ibm.lex.lap.lapimport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This Singleton manages the status of the License Product Install.
 * Basically we write a properties file into the staging area to keep track
 * of what the state of the install is.  This file is called status.dat.
 *
 * 
 */
public class LAStatus
  {
  
    /**
     * Lazy and unsynchronized, so first use is assumed to happen on one thread.
     */
    private static LAStatus _singleton = null;
    private Properties _statusProp = new Properties();
	private File _statusFile;
	
    private static boolean groupInstall=false;
    /**
     * Relative to the working directory until setSharedDir replaces it.
     */
    private static String _destination="./";
    
    public static final int NOT_DEFINED=0;
    /**
     * Codes stored as text in status.dat; only ACCEPTED counts as acceptance.
     */
    public static final int DECLINED=3;
    public static final int ACCEPTED=9;

  /**
   * LAStatus constructor
   * 
   * <P>We create this object as a singleton.  Create a private contructor
   * so that its only method of construction is the getInstance method.  This
   * will look in the staging directory to determine if there is an instance
   * of the status property file.
   * 
   */
  private LAStatus() {
      
    
    loadStatus();
    
  }
  
  public static String getDestination() {
      return _destination;
  }

  public static LAStatus getInstance() {
    if (_singleton == null) {
      _singleton = new LAStatus();
    }
    return _singleton;
  }
  /**
   * The only thing saved in the status file is the current status of the
   * license agreement -- accepted or not...
   * 
   * @return int -- the int value of the current license status stored in the
   * status file.
   */
  public int getStatus() {
    
    int status = NOT_DEFINED;
    
    try {
      String statusProperty = 
               (String) _statusProp.getProperty(LAPConstants.STATUS_PROPERTY);
      if (statusProperty != null) {
        // A missing or non-numeric value reads as NOT_DEFINED.
        status = Integer.parseInt(statusProperty);
      }
    } catch (NumberFormatException nfe) {
      // Ignore -- just use default of not defined.
    }
    catch (Exception e) {
        e.printStackTrace();
    }
    return status;
  }
  
  /**
   * return file object for the status file.
   * @return File object of the status file
   */
  public File getStatusFile() {
    if (_statusFile == null) {
    _statusFile 
              = new File(LAStatus.getDestination()+"/"+LAPConstants.LA_EXPORT_DIRECTORY+"/"+LAPConstants.STATUS_FILE_NAME);
    }
    return _statusFile;
  }
  /**
   * Check the status of the LA Acceptence.
   *
   * @return  returns whether the customer has already accepted the 
   * license agreement (ACCEPTED).
   */
  public boolean hasAccepted() {
        return (getStatus() == ACCEPTED);
  }
  
  public static boolean isGroupInstall() {
      return groupInstall;
  }
  /**
   * Loads the status attributes from the properties file if the 
   * file exists.
   * 
   */
  private void loadStatus() {
    try {
      if (getStatusFile().exists()) {
        // A missing file leaves the properties empty, so the status reads as NOT_DEFINED.
        _statusProp.load(new FileInputStream(getStatusFile()));
      }
    } catch (IOException e) {
    	}
  }
  public static void setDestination(String newDestination) {
      _destination = newDestination;
  }
  public static void setGroupInstall(boolean IsGroup) {
      groupInstall = IsGroup;
  }
  public void setStatus(int status) {
    // Changes memory only; storeStatus must be called to persist it.
    _statusProp.put(LAPConstants.STATUS_PROPERTY, (new Integer(status)).toString());
  }
  /**
   * Store the settings off in a file.
   * 
   * @throws IOException
   */
  public void storeStatus() throws IOException {
    
    try {
      // Write errors are swallowed, so the declared IOException is never thrown.
      _statusProp.store(new FileOutputStream(getStatusFile()), 
        "LA Status");

    } catch (IOException e) {
    }
  }
}
