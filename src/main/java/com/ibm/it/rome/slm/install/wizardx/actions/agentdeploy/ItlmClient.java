package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.tivoli.remoteaccess.OSInfo;
import com.ibm.tivoli.remoteaccess.RemoteAccess;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Collection;

import javax.xml.transform.TransformerException;

public class ItlmClient {

  public static final String COPYRIGHT =  "(C) Copyright IBM Corporation 2002-2005. All rights reserved.";

  /**
   * Shared across all instances; starts at -1 so the first id handed out is 0.
   */
  private static int count = -1;

  private ItlmClientInterface client = null;
  
  private boolean interrupted = false;
  
  private static final String BATCH_FILE = "tryRsh_";
  private static final String BATCH_FILE_Extension = ".bat";
  private static final String CONFIG_FILE = "agent_";
  private static final String CONFIG_FILE_EXTENSION = ".txt";
  
  private RemoteAccess ra = null;
  
  /**
   * Builds one batch file name and one config file name that share a fresh id, e.g. id 3 gives
   * "tryRsh_3.bat" and "agent_3.txt".
   */
  public static final String[] getAuxiliaryFileNames() {
    int tmpId = getNextFileId();

    String batchFileName = BATCH_FILE + String.valueOf(tmpId) + BATCH_FILE_Extension;
    String confFileName = CONFIG_FILE.concat(String.valueOf(tmpId)).concat(CONFIG_FILE_EXTENSION);
    return new String[] {batchFileName,  confFileName};
  }
  
  /**
   * Only sets a flag; deploy checks it between its steps, so a step already running is not
   * stopped.
   */
  public void interrupt() {
      interrupted = true;
      return;
  }
  
  public int deploy(String localRep, String host, String user, String password,
                    String realRemoteDir, String divisionName,
                    String runtimeAddress, String organization, int port, int secure_port,
                    int security_level, String processor_type, int shared_pool, int system_active,
                    String localDir, String installPath,
                    Collection msg
                    )
      throws UnknownHostException, AuthenticationException,
             UnsupportedPlatformException, UnableToConnectException,
             UnableToCopyException, UnableToExecuteException {

      
      return deploy(new File(localRep), host, user, password,
                    realRemoteDir, divisionName,
                    runtimeAddress, organization, port, secure_port,
                    security_level, processor_type, shared_pool, system_active,
                    localDir, installPath,
                    msg
                    );
    
  }

  
  /**
   * Synchronized so that concurrent deployments never get the same id and so never share temporary
   * file names.
   */
  public static synchronized int getNextFileId() {
    ++count;
    return count;
  }

  public ItlmClientInterface getClientInterface() {
    return client;
  }
  /**
   * This method is used to deploy the agent
   * @param localRep       - the directory containing the local repository
   * @param host               - remote host name (may include the domain)
   * @param user               - user id on remote host
   * @param password           - password for user on remote host
   * @param realRemoteDir      - the value passed to the remote platform check
   * @param divisionName       - the division name as string (like 'North America')
   * @param runtimeAddress     - the ip address (usually the name or the ip address of the machine where
   *                             the agent is running) as string
   * @param organization       - the name of the organization as string
   * @param port               - the default port as integer
   * @param secure_port        - the default secure port as integer
   * @param security_level     - the security level (possible values 0,1,2)
   * @param processor_type     - CP or IFL
   * @param shared_pool        - the value of shared pool capacity
   * @param system_active      - the number of active processors
   * @param localDir           - where the temporary configuration files are stored on client
   * @param installPath        - the agent install path on the remote host
   * @param msg                - the collection used for tracing status routine messages
   * @return the return code of the install procedure, or -999 if interrupted
  **/
  public int deploy(File localRep, String host, String user, String password,
                    String realRemoteDir, String divisionName,
                    String runtimeAddress, String organization, int port, int secure_port,
                    int security_level, String processor_type, int shared_pool, int system_active,
                    String localDir, String installPath,
                    Collection msg
                    )
      throws UnknownHostException, AuthenticationException,
             UnsupportedPlatformException, UnableToConnectException,
             UnableToCopyException, UnableToExecuteException {

    //The returned value
    int ret;

    //connect to host
    try {
      msg.add("Trying to estabilish a connection ");
        
      // The password is turned into bytes with the platform default charset.
      ItlmCredentials credentials = new ItlmCredentials(host, user, password.getBytes());

      //select the best remote access protocol for the given credentials
      ItlmRXAProtocolSelectorAdapter selector = new ItlmRXAProtocolSelectorAdapter();
      // The second argument is passed to the selector as a timeout, 120000 or two minutes if it is
      // in milliseconds.
      ra = selector.selectProtocol(credentials, 120000);

      //retrieve operating system version from ra
      OSInfo osinfo = ra.getOS();

      msg.add(Thread.currentThread().getName() + " " + host + ": connected with " +
                         baseName(ra.getClass()) + "\n" + "  OS is " + osinfo.getFreeformOSName());

    }
    catch (ConnectException cee) {
      // Only ConnectException is wrapped here; other failures while connecting propagate as the
      // exceptions deploy declares.
      throw new UnableToConnectException("Unable to estabilish a remote connection : " + cee.getMessage());
    }

    // The interrupt flag is checked again before each later step; -999 tells the caller that the
    // deployment was stopped and not that it failed.
    if (interrupted) {
        ret = -999;
        return (ret);
    }
    // The client is kept so that getClientInterface can return it after deploy, and stays null if
    // deploy returns before this point.
    client = new ItlmRemoteClient(localRep,  ra);

    //retrieve the remote platform
    try {
        client.checkPlatformType(realRemoteDir);
    }
    catch (IOException eio) {
      msg.add("An error occurred when trying to copy the files : " + eio.getMessage());
      throw new UnableToCopyException();
    } catch (TransformerException ete) {
        msg.add("An error occurred when performing the xsl transformation : " + ete.getMessage());
        throw new UnableToCopyException();
    }

    msg.add("Copying files");
    
    if (interrupted) {
        ret = -999;
        return (ret);
    }
    
    //copy files to remote machines
    try {
      client.copyFiles(localDir);
    }
    catch (IOException eio) {
      msg.add("An error occurred when trying to copy the files : " + eio.getMessage());
      throw new UnableToCopyException();
    }

    //perform the install
    try {
      msg.add("Performing install");
      if (interrupted) {
          ret = -999;
          return (ret);
      }
      ret = client.performInstall(divisionName, runtimeAddress, organization, port, secure_port,
                                    security_level, processor_type, shared_pool, system_active,
                                    localDir, installPath);
    }
    catch (Exception te) {
      // Any failure of the install step, unchecked ones included, is reported as
      // UnableToExecuteException.
      throw new UnableToExecuteException("an error occurred when trying to deploy the agent: " +
                                         te.getMessage());

    }

    return (ret);
  }

  /**
   * Returns the class name without its package, e.g. "a.b.Foo" gives "Foo".
   */
  private String baseName(Class cls) {
    String base = cls.getName();
    int dot =  base.lastIndexOf('.');
    if (dot != -1) {
      base = base.substring(dot + 1);
    }
    return base;
  }
}
