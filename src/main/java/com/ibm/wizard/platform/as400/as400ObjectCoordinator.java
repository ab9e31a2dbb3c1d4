package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.Trace;
import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.archive.BuildEvent;
import com.installshield.archive.BuildListener;
import com.installshield.wizard.service.ServiceException;

import java.beans.Beans;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * This bean allows multiple separate elements involved in an installation to access an
 * AS400 environment.  The AS400 object created by this class can be used by multiple 
 * elements without having to also write logic to drive initialization of that object multiple 
 * times.
 */

public class as400ObjectCoordinator extends Beans implements BuildListener {
  
	private static final String copyright = "(C) Copyright IBM Corporation 2001.";
	
	/**
	 * All state is static, so every instance in the process shares one AS400 object and one
	 * connection state.
	 */
	private static boolean installRemote;          //install remote or not
	private static transient AS400 system400;            //one and only system object for session
	private static transient int version;
	private static transient int release;
	private static transient int modification;
	private static transient boolean RAIRAvailable;
	private static transient int vrm;
	/**
	 * Holds NOT_ATTEMPTED, UNSUCCESSFUL, CONNECTED or DISCONNECTED; the default 0 means no attempt
	 * yet.
	 */
	private static transient int connectResult;
	private static transient boolean listeningToBuild;
	/**
	 * Kept so later callers get the same failure rethrown instead of a new attempt.
	 */
	private static transient ServiceException connectError;
    
    /*
     * Systemname, userID and PW originally null.  This allows us to look at System Props
     * when we need to in order to get values.
     */
    private static transient String systemName = null;     //System name passed into contructor
    private static transient String userID = null;         //user ID passed into constructor
    private static transient String password = null;      //pw passed into constructor
    private static transient int parms = 0;
    
    //for dynamic connects / reconnects that happen to fail
    private static transient int iConnectAttempts = 0;  
    /**
     * With both counters at 0, getAS400Object never retries after a disconnect and a security
     * failure is recorded on the first attempt.
     */
    private static transient int iAttemptsAllowed = 0;  
    
    //connection states
    private static final int NOT_ATTEMPTED = 0;
    private static final int UNSUCCESSFUL = 1;
    private static final int CONNECTED = 2;
    private static final int DISCONNECTED = 3;
    
    /*
     * Package entry...
     * Can be used by UI elements to get an AS400 object
     * @exception ServiceException
     */
    public as400ObjectCoordinator() throws ServiceException {
    	connectIfNecessary();
    }
    /*
     * Package entry...
     * Can be used by UI elements to get an AS400 object or they can be used for special connections 
     * by components setting values before calling this one.  If more than one input parm is passed
     * it is assumed the caller is trying to provide values to the object to help it understand exactly
     * what the user is interested in logging onto
     * @param string array - system, userid, password
     * @exception ServiceException
     */
    public as400ObjectCoordinator(String[] args) throws ServiceException {
        // Values are positional: system, user ID, password; extra entries are ignored and missing
        // ones leave earlier static values in place.
        parms = args.length;
        if (parms>0)
            systemName = args[0];
        if (parms>1)
            userID = args[1];
        if (parms>2)
            password = args[2];
        
        connectIfNecessary();
    }
    
    /*
     * Package entry...
     * Can be used by UI elements to set a buildlistener so that any resources this layer 
     * might have open can be cleaned up when build finishes.
     * @param abs ArchiveBuilderSupport 
     * @exception ServiceException
     */
    public as400ObjectCoordinator(ArchiveBuilderSupport abs) throws ServiceException {
    	// The static flag keeps one listener registered per build even when several instances are
    	// created.
    	if (!listeningToBuild) {
    		abs.addBuildListener(this);
    		listeningToBuild = true;
        }
        // Build properties are read only when no system name has been set yet, so names from the
        // array constructor take precedence.
        if (systemName == null )
            checkForBuildProperties();
                
        connectIfNecessary();
    	
    }

	/*
     * Package entry...
     * Can be used by UI elements to use in build scenario
     * @param isBuild  boolean (true)
     * @exception ServiceException
     */
    public as400ObjectCoordinator(boolean isBuild) throws ServiceException {
        if ( (isBuild) && (systemName == null ))
            checkForBuildProperties();

        try
        {
            connectIfNecessary();
        }
        catch(ServiceException e)
        {
            // On failure the state is set to DISCONNECTED, so a later call tries to connect again
            // even though connectError was recorded.
            disconnect();
            throw e;
        }

    }
    
    //check for system properties that give us needed login info if this is a build
    private void checkForBuildProperties() {

        String buildProperty = "ismp.build.os400";
        // Expected form is system/user/password; backslashes count as slashes and the whole value
        // is upper-cased, including the password.
        String buildSignon = System.getProperty(buildProperty);
        if (buildSignon != null) {
            buildSignon = buildSignon.toUpperCase();
            buildSignon =buildSignon.replace('\\', '/');
            
            StringTokenizer tokenizer = new StringTokenizer(buildSignon,"/");
              if (tokenizer.hasMoreElements()) 
                systemName = (String)tokenizer.nextElement();
              if (tokenizer.hasMoreElements()) 
                userID = (String)tokenizer.nextElement();
              if (tokenizer.hasMoreElements()) 
                password = (String)tokenizer.nextElement();
        }
    }
    
	/**
	 * Creates an AS400 object and retains it for later use.  If no connection has been
     * attempted yet, or the last one was disconnected, this method makes one.  If the
     * connection failed, it throws the exception from that attempt.
     * @throws ServiceException
	 */
	private static void connectIfNecessary() throws ServiceException {
        
		// A failed connection is sticky: every later call rethrows the same exception until
		// disconnect() resets the state.
		if (connectResult == UNSUCCESSFUL) {
			throw connectError;
        } else if ((connectResult == NOT_ATTEMPTED) || (connectResult == DISCONNECTED)) {
        	makeConnection();
        }
    }
    
    private static void makeConnection() throws ServiceException {
        try {
            //AS400 object is slightly different for local vs. remote connection, depending
            // on full constructor or no-arg constructor.
            if( !IBMAS400PpkUtils.isInstallRemote() ) {
                // A local install signs on as the current job user, so no prompt is shown.
                system400 = new AS400("localhost", "*CURRENT", "*CURRENT");
            // - no GUI prompts for the local connection
                system400.setGuiAvailable(false);
                
            } else {
            	// Each missing value leaves the AS400 constructor to prompt for it, which is why
            	// the GUI is turned on for remote connections.
            	if (systemName == null)			//use totally null constructor
            		system400 = new AS400();
            	else if (userID == null) 		//use just system name
            		system400 = new AS400(systemName);
            	else if (password == null) 	//use system name and user ID
            		system400 = new AS400(systemName, userID);
            	else 							//all are defined, use all
            		system400 = new AS400(systemName, userID, password);
               
               // - turn on GUI in case there is an error
               system400.setGuiAvailable(true);
               
            }
            
            system400.setShowCheckboxes(false);
        	system400.setUseDefaultUser(false);
            system400.setUsePasswordCache(false);
            // Overwrites the static flag from the connected object, so isInstallRemote reflects
            // the actual system.
            installRemote = !system400.isLocal();
            
            //record version info from system - will be used by other dialogs.
            version = system400.getVersion();
            release = system400.getRelease();
            modification = system400.getModification();
            vrm = system400.getVRM();
            // RAIR is treated as available only from version 5 on.
            RAIRAvailable = (version >=5);      //ready made env. only available for V5 and up.
            
			String tmpDirName = "/tmp/InstallShield";
			IFSFile tempDir = new IFSFile(system400,tmpDirName);
			// Ensures the shared temporary directory exists on the target before any other step
			// uses it.
			if (!tempDir.exists() || !tempDir.isDirectory()) tempDir.mkdirs();
            connectResult = CONNECTED;			//connection succeeded
   
		} catch (UnknownHostException uhe) {
			connectResult = UNSUCCESSFUL;		//connection failed - don't retry
			connectError = new ServiceException(3, IBMAS400PpkUtils.getMRI("hostNotFound"));
			throw connectError;
		} catch (AS400SecurityException secex) {
			// While attempts remain, the security error is swallowed: connectResult is left
			// unchanged and no exception reaches the caller.
			if (iConnectAttempts >= iAttemptsAllowed) {
				connectResult = UNSUCCESSFUL;		//connection failed - don't retry
				String errMsg = secex.getLocalizedMessage();
				if (!isInstallRemote())
					errMsg = IBMAS400PpkUtils.getMRI("addNtv") + " " + errMsg;
				connectError = new ServiceException(3, errMsg);
				throw connectError;
			}
		} catch (Exception exc) {
			connectResult = UNSUCCESSFUL;		//connection failed - don't retry
			connectError = new ServiceException(3, exc.getLocalizedMessage());
			throw connectError;
		}

        setAllTracing(false);
        
	}
    
    /*
     * Sets all tracing to "enabled" or "disabled" state based on parm
     * @param b boolean
     */
    private static void setAllTracing(boolean b) {
            Trace.setTraceDiagnosticOn(b);
            Trace.setTraceInformationOn(b);
            Trace.setTraceWarningOn(b);
            Trace.setTraceErrorOn(b);
            Trace.setTraceConversionOn(b);
            Trace.setTraceDatastreamOn(b);
            Trace.setTraceProxyOn(b);
            // Trace.setTraceOn must come after the category switches.
            Trace.setTraceOn(b);    //must set 'on' last.
    }
    
    /**
     * Returns the AS400 object that this session is using
     * @returns system400;
     */
    public static AS400 getAS400Object() {
        if (connectResult == DISCONNECTED) {
            // Retries at most iAttemptsAllowed times in total across all calls, since the counter
            // is never reset; errors are printed and system400 is returned anyway.
            while (iConnectAttempts++ < iAttemptsAllowed) {
                try {
                   makeConnection();
            }catch (Exception exc) {
                    System.out.println(exc.getLocalizedMessage());
            }
         }
        }
		return system400;
	}
    
    /*
     * Indicates whether or not the install is running remotely
     * @return boolean true = running remotely, false = running locally, on AS/400
     */
    public static boolean isInstallRemote() {
        return installRemote;
    }
    //get version
    public static int getVersion() {
        return version;
    }
    //get release
    public static int getRelease() {
        return release;
    }
    //get modification level
    public static int getModification() {
        return modification;
    }
    //get VR&M
    public static int getVrm() {
        return vrm;
    }
    //indicate whether or not RAIR is available
    public static boolean isRAIRAvailable() {
        return RAIRAvailable;
    }
    
	//--BuildListener interface -------------------------------------------
    /*
     * When the build finishes, we won't need a connection for later code in the build,
     * so disconnect all services that might be connected
     */
	public void buildFinished(BuildEvent be) {
		disconnect();
		// Removing the listener and clearing the flag lets a later build register again.
		be.getSupport().removeBuildListener(this);
		listeningToBuild = false;
	}
    
    public static void disconnect() {
        // The state is set before the services are dropped, so the next connectIfNecessary
        // reconnects even if system400 is null.
        connectResult = DISCONNECTED;
        if (system400 != null)
        system400.disconnectAllServices();
    }
	public void buildStarted(BuildEvent be) {   	 }
	public void writeStarting(BuildEvent be) {  	}
	public void writeFinished(BuildEvent be) {  	}

 // ----------------------------------------------------------- //
    /* Test entry point; connects with the default settings.
	 * @param args 	not used
	 */
	public static void main(String[] args) {
        try {
            new as400ObjectCoordinator();
        } catch (Exception exc) {
            System.out.println("Hit exception "+exc.getLocalizedMessage());
        }
		System.exit(0);
	}

 }
