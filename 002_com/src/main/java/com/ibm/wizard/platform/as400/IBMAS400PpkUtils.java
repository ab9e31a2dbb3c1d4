/*
 * Static helpers for installing onto an OS/400 system. They package the classes, services,
 * resource bundles and libraries the platform support needs, detect and cache whether the JVM runs
 * on OS/400, and pick unused temporary IFS file names under the tempDir path. They also look up
 * messages, log to the QHST message queue and normalize paths. getSystemCompatibility computes and
 * caches compatReturnValue; forceInstallRemote and readSystemCompatibility depend on that cached
 * value, so it should run first. The counters seed, middleName and uniquifier are static, so all
 * callers in the JVM share one sequence.
 */
package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.MessageQueue;
import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceBuilderSupport;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class IBMAS400PpkUtils 
	extends Beans
{
	private final static String copyright = "(C) Copyright Example Corporation 2001.";
	
	/**
	 * The value -1 marks compatReturnValue as not yet computed. getSystemCompatibility replaces it
	 * with 5 on OS/400 or 0 elsewhere, and forceInstallRemote may then change 0 to REMOTEINSTALL.
	 */
	private static int UNDETERMINED = -1;
	private static transient int compatReturnValue = UNDETERMINED;
	
	/**
	 * Verbose progress output is on whenever the system property debug.as400PpkUtils is set,
	 * whatever its value.
	 */
	private final static boolean NOISY 
		= ( System.getProperty("debug.as400PpkUtils") != null );
	
	public final static int REMOTEINSTALL = 25;
	
	private static boolean installRemote;
	private static boolean checkedRemote = false;
	/**
	 * uniquifier feeds nextUniquifier, while seed and middleName feed generateName through
	 * createIFSTempFile.
	 */
	private static transient int uniquifier = 0;
	private static String middleName = null;
	private static int seed = 0;
	private final static String tempDir = "/tmp/InstallShield"; 
	
	/**
	 * Registers the OS/400 support classes, required services, resource bundles and packages with
	 * the archive builder, then writes as400ppk.jar through IBMAS400PpkUtilsClosure. The services
	 * are added only when the builder is a ServiceBuilderSupport.
	 */
	public static void addDependentClasses( ArchiveBuilderSupport builder ) {

		try {
			builder.putClass( "com.ibm.wizard.platform.as400.as400ObjectCoordinator" );	
			builder.putClass( "com.ibm.wizard.platform.as400.as400Command" );
			builder.putClass( "com.ibm.wizard.platform.as400.prodInfo" );
			builder.putClass( "com.ibm.wizard.platform.as400.IBMAS400PpkUtils" );
			builder.putClass( "com.ibm.wizard.platform.as400.ibmas400Resources" );
			builder.putClass( "com.ibm.wizard.platform.as400.remoteCapable" );
			builder.putClass( "com.ibm.wizard.platform.as400.os400LibraryOverride" );
			builder.putClass( "com.ibm.wizard.platform.as400.os400EnvironmentVariableUpdateExtra" );
			builder.putClass( "com.ibm.wizard.platform.as400.PTFInfo" );
			builder.putClass( "com.ibm.wizard.platform.as400.GenPTFnm" );
			builder.putClass( "com.ibm.wizard.platform.as400.PTFLog" );
			
			builder.putClass( "com.ibm.wizard.platform.as400.os400RegisteredApp" );
			
			if ( builder instanceof ServiceBuilderSupport ) {
	            ServiceBuilderSupport sbuilder = (ServiceBuilderSupport)(builder);
	            sbuilder.putRequiredService( "os400Service" );
	            sbuilder.putRequiredService( "systemUtilService" );
	            sbuilder.putRequiredService( "securityService" );
			}

			// The English bundle is added whatever locales are selected. getMRI also falls back to
			// an en_US lookup when the default-locale lookup fails.
			builder.putResourceBundles( "com.ibm.wizard.platform.as400.ibmas400Resources", new Locale[] {Locale.ENGLISH} );
			builder.putResourceBundles( "com.ibm.wizard.platform.as400.ibmas400Resources", builder.getSelectedLocales() );
			builder.putPackage("com.ibm.as400", true );
			builder.putPackage("org.apache.xerces", true );
			builder.putPackage("org.xml.sax.helpers" );

			builder.getWriter().putArchive("as400ppk.jar", new IBMAS400PpkUtilsClosure() );
		}
		catch ( IOException exc ) {
			// An IOException from any step is logged as a warning, and the registrations after it
			// are skipped.
			builder.logEvent( com.ibm.wizard.platform.as400.IBMAS400PpkUtils.class, "wrn", exc.getLocalizedMessage() );
		}
	}
	
    /**
     * Creates the temp directory if needed, then tries names from generateName until one does not
     * exist and returns that IFSFile without creating it. Any exception, including a failed
     * connection, prints its message and yields null.
     */
    public static IFSFile createIFSTempFile() {
    	
    	try {
	    	as400ObjectCoordinator coord = new as400ObjectCoordinator();
	    	AS400 as400 = coord.getAS400Object();   
    	
	    	IFSFile dir = null;
	    	IFSFile tempDir = null;
	    	
	    	tempDir = new IFSFile(as400, IBMAS400PpkUtils.tempDir);
	    	tempDir.mkdirs();
	    	tempDir = new IFSFile(as400, IBMAS400PpkUtils.tempDir);
	    	
	    	// keep generating names until one does not exist yet
	    	
	    	for ( int count = 0; count == 0; ) {
		    	dir = new IFSFile(as400, IBMAS400PpkUtils.tempDir + 
		    			"/" + generateName(seed) ); 
	            seed++;
	            if ( !dir.exists() ) {
	            	return dir;
	            }
	          }
	          return null;
        }
    	
    	catch (Exception e) {
    		System.out.println(e.getLocalizedMessage());
    	}
    	return null;
    }
    
    /**
     * getSystemCompatibility runs first so the cached value exists. Only a non-OS/400 result of 0
     * is switched to REMOTEINSTALL; on OS/400 the value stays 5.
     */
    public static void forceInstallRemote( ) {
        int sysCompat = getSystemCompatibility();
        if (sysCompat == 0) {
        	compatReturnValue = REMOTEINSTALL; 	
        }
    }
	
	/**
	 * Builds Q plus a four-digit random middle part plus a three-digit counter. For example,
	 * random 42 and seed 6 give Q0042007, eight characters and so within validName's limit of ten.
	 * The middle part is drawn once and reused until a call passes seed 999, which restarts the
	 * local count at 0 (giving suffix 001) and draws a new middle part. The static seed itself is
	 * not reset here.
	 */
	private static String generateName(int seed) {
		if ( seed == 999 ) {
			seed = 0;
			middleName = null;
		}
		
		if ( middleName == null ) {
			middleName = (new Integer((int) (Math.random() * 10000 ))).toString();
			
			for( int i =4; i > middleName.length(); ) {
				middleName = "0"+middleName;
			}
		}
		
		String temp = (new Integer(seed + 1)).toString().trim(); // need to increment by 1 because seed starts at zero 
		
		for( int i = 3; i > temp.length(); ) {
			temp = "0"+temp;
		}
		
		return "Q"+middleName+temp;
	}
	
	/**
	 * Looks up id in the default-locale bundle first. If that lookup throws, it tries the en_US
	 * bundle; if that also fails, it prints the second error and returns an empty string.
	 */
	public static String getMRI( String id ) {
		ResourceBundle strings;
		String mri = "";
		try {
			strings = ResourceBundle.getBundle( "com.ibm.wizard.platform.as400.ibmas400Resources" ); 
			mri = strings.getString( id );
		}
		catch ( Exception exc ) {
			mri = "";
		}

		if ( mri == "" ) {
			try {
				strings = ResourceBundle.getBundle( "com.ibm.wizard.platform.as400.ibmas400Resources", new Locale("en", "US") );
				mri = strings.getString( id );
			}
			catch ( Exception exc2 ) { 
				mri = "";
				System.out.println(exc2.getLocalizedMessage());
			}
		}

		return mri;
	}
	
	/**
	 * The value is computed only while it is still -1. On OS/400 it returns 5, after making sure
	 * the temp directory exists and pointing the temp.dir and home.dir properties at it; elsewhere
	 * it returns 0. Later calls return the cached value, including REMOTEINSTALL if
	 * forceInstallRemote changed it.
	 */
	public static int getSystemCompatibility( ) {
		final String as400 = "OS/400";

		if ( compatReturnValue == UNDETERMINED ) {
			if ( System.getProperty("os.name").equals(as400) ) {
				compatReturnValue = 5;
				
			//deal with temp dirs
				String tempDirName = IBMAS400PpkUtils.tempDir;
				try {
					if (NOISY) System.out.println("creating temporary dirs");
					
					as400ObjectCoordinator coordinator = new as400ObjectCoordinator();
			    	AS400 as400System = coordinator.getAS400Object();   
			    	
			    	IFSFile tempDir = new IFSFile(as400System, tempDirName);
			        if (NOISY) System.out.println("Checking for temp dir existence");
			        // mkdirs is attempted when the path is missing or is not a directory. Errors
			        // here are printed and do not stop the property update below.
			        if ( !(tempDir.exists()) || !(tempDir.isDirectory())) {
			            if (NOISY) System.out.println("calling tempDir.mkdirs()");
			            tempDir.mkdirs();
			        }
			        if (NOISY) System.out.println("created");
			    }
			    catch (Throwable t) {
			    	System.out.println(t.getLocalizedMessage());
			    	t.printStackTrace();
			    }                

			    try {
			    	if (NOISY) System.out.println("Setting temp dir names");
			    	// Both properties are set to the same IFS temp path.
			    	Properties props = System.getProperties();
			    	props.put("temp.dir", tempDirName);
			        props.put("home.dir", tempDirName);
			        System.setProperties(props);
			        if (NOISY) System.out.println("set");
			    }
			    catch ( Throwable t ) {
			        t.printStackTrace();
			    }
			}
			else {
				compatReturnValue = 0;
			}
		}
		return compatReturnValue;
	}

	/**
	 * Caches whether the JVM runs on something other than OS/400. This cache is separate from
	 * compatReturnValue, so forceInstallRemote does not change it.
	 */
	public static boolean isInstallRemote( ) {
		final String as400 = "OS/400";
		
		if ( !checkedRemote) {
			if ( System.getProperty("os.name").equals(as400) ) {
				installRemote = false;
			}
			else {
				installRemote = true;
			}
			checkedRemote = true;
		}
		return installRemote;
	}

	public static void logToQHST( String message ) {
	    try {        
	        as400ObjectCoordinator coordinator = new as400ObjectCoordinator();
	        AS400 as400 = coordinator.getAS400Object();   
	        // The message goes to the QHST message queue path as an informational message.
	        MessageQueue queue = new MessageQueue(as400, "/QSYS.LIB/QHST.MSGQ");    
	        queue.sendInformational(message);
	    }
	    catch ( Exception exception ) {
	    	//failures to log are ignored
	    }
	}

	/**
	 * Returns the counter value before incrementing it, zero-padded to four digits and cut to its
	 * last four. For example, 7 gives 0007 and 12345 gives 2345, so results repeat every 10000
	 * calls.
	 */
	public static String nextUniquifier(){
		final int length = 4;
		String temp = (new Integer(uniquifier++)).toString().trim();
		
		for ( int i = length; i > temp.length(); ) 
			temp = "0"+temp;

		if ( temp.length() > length) {
			int index = temp.length() - length;
			temp = temp.substring( index );
		}
		return temp;
	}

	/**
	 * The path is canonized first. A leading doubled platform separator then loses its first
	 * character, separators become /, and a drive prefix is dropped when the colon is the second
	 * character. For example, C:/dir/f becomes /dir/f.
	 */
	public static String normalizePathToAS400(String path) {
        //a doubled leading separator is cut down to a single one
        char opsys_separatorChar = '/';
        path = FileUtils.canonizePath(path);
        if (path.startsWith((new StringBuffer()
        		.append(File.separator).append(File.separator)).toString())){
            path = path.substring(1, path.length());            
        }
       
        // fix path separator - only / is used
        path = FileUtils.normalizeFileName(path, opsys_separatorChar);
        // strip a drive id off if it is present
        if (path.indexOf(":") == 1) {
            path = path.substring(2, path.length());
        }
        return path;
    }
	
	/**
	 * Returns the cached value without computing it, so it is -1 before getSystemCompatibility has
	 * run.
	 */
	public static int readSystemCompatibility() {
		return compatReturnValue;
	}
	
	/**
	 * Accepts names of one to ten characters, such as QGPL. Null, empty or eleven-character names
	 * are rejected, and the characters themselves are not checked.
	 */
	public static boolean validName(String name) {
		int length = 10;
		if (name == null || name.equals("") || name.length() == 0 || name.length() > length) {
			return false;
		}
		return true;
	}
}
