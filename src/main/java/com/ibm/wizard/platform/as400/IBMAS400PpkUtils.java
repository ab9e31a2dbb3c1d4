package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.MessageQueue;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.boot.CoreFileUtils;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.beans.Beans;
import java.io.File;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/***** Utils Class for code that is used in multiple classes *****/
/*!!!!this should be the only place with the reference to ibmas400Resources */

public class IBMAS400PpkUtils extends Beans
{
	private static final String copyright = "(C) Copyright IBM Corporation 2001.";
	private static int UNDETERMINED = -1;
	private static transient int compatReturnValue = UNDETERMINED;
	private static final boolean NOISY = System.getProperty("debug.as400PpkUtils") != null;

	/** value indicating that we need to do a remote install */
	public static final int REMOTEINSTALL = 25;

	// The path separator used within the ppk paths.
	public static final String SEPARATOR = "/";

	// The separator character.
	private static final char SEPARATOR_CHAR = '/';

	private static boolean installRemote;
	private static boolean checkedRemote = false;
	private static transient int uniquifier = 0;


/**
 * add dependent classes to be added to the archive
 * @param support
 */
public static void addDependentClasses(ArchiveBuilderSupport support){

	if (support instanceof ServiceBuilderSupport) {
		ServiceBuilderSupport sbs = (ServiceBuilderSupport)support;

		sbs.putRequiredService("os400Service");
		sbs.putRequiredService("systemUtilService");
		sbs.putRequiredService("securityService");
	}
}

/** function used to determine the current system's compatibility value
 *	@return int
 */
public static int getSystemCompatibility() {

	// The result is cached in a static field, so the OS/400 probe and the temp-directory setup run
	// at most once per JVM unless forceInstallRemote overwrites the value.
	if (compatReturnValue == UNDETERMINED) {

		// get the OS version
		String osName = System.getProperty("os.name");

		// Throws a NullPointerException if the os.name property is absent.
		if (osName.equals("OS/400")) {
			// Set before the temp-directory work, so a failure below still leaves 5 cached and
			// never retried.
			compatReturnValue =5;
			String tmpDirName = "/tmp/InstallShield";

			// set temp and home dirs
			try {
				if (NOISY) System.out.println("creating temporary dirs");
				as400ObjectCoordinator aoC = new as400ObjectCoordinator();
				AS400 system400 = aoC.getAS400Object();
				IFSFile tempDir = new IFSFile(system400, tmpDirName);
				if (NOISY) System.out.println("Checking for temp dir existence");
				if (!tempDir.exists() || !tempDir.isDirectory()){
					if (NOISY) System.out.println("calling tempDir.mkdirs()");
					tempDir.mkdirs();
					}
				if (NOISY) System.out.println("created");
			}
			catch (Throwable exc) {
				System.out.println(exc.getLocalizedMessage());
				exc.printStackTrace();
			}
			// The properties are set even if the directory could not be created above; failures
			// are printed, not thrown.
			try{
				if (NOISY) System.out.println("Setting temp dir names");
				Properties p = System.getProperties();
				p.put("temp.dir", tmpDirName);
				p.put("home.dir", tmpDirName);
				System.setProperties(p);
				if (NOISY) System.out.println("set");
			}
			catch(Throwable exc){
				exc.printStackTrace();
			}
		}
		else {
			compatReturnValue = 0;
		}
	}
	return compatReturnValue;
}

/** function used to read the current compatibility value without determining it
 *	@return integer
 */
public static int readSystemCompatibility() {
                // Returns -1 until getSystemCompatibility has run, and REMOTEINSTALL (25) after
                // forceInstallRemote on a non-OS/400 host.
                return compatReturnValue;
}


	/** function used to log a message to QHST. Used by services that need to log to support
	 *	an install
	 *	@param String msgToLog
	 */
	public static void logToQHST(String msgToLog) {
		try
		{
			as400ObjectCoordinator aoC = new as400ObjectCoordinator();
			AS400 system400 = aoC.getAS400Object();
			// Failures are swallowed, so callers get no sign that the message was not logged.
			MessageQueue qhst = new MessageQueue(system400, "/QSYS.LIB/QHST.MSGQ");
			qhst.sendInformational(msgToLog);
		}
		catch (Exception exc) {
		}
	}

/**
 *	Converts a Windows style path to an AS/400 path.
 *	@return String
 */
public static String normalizePathToAS400(String path) {
	String canonizedPath = CoreFileUtils.canonizePath(path); // take out all the ".."
	String doubleSlash = ""+File.separator+File.separator;

	// A leading double separator such as "\\\\srv\\x" is reduced to one, so the result keeps a
	// single leading slash.
	if (canonizedPath.startsWith(doubleSlash)){
		canonizedPath = canonizedPath.substring(1, canonizedPath.length());
	}
	String as400NormalizedPath = CoreFileUtils.normalizeFileName(canonizedPath, '/');

	// strip a drive letter prefix such as "C:"
	if (as400NormalizedPath.indexOf(":") == 1){
	 as400NormalizedPath = as400NormalizedPath.substring(2, as400NormalizedPath.length());
	}
	return as400NormalizedPath;
}

public static String nextUniquifier() {
	int fixedLength = 4;
	// Post-increment: the first call returns "0000", the next "0001". The static counter is not
	// synchronized.
	String seedChar = new Integer(uniquifier++).toString();
	seedChar = seedChar.trim();

	// The loop has no update clause; it ends because each prepended "0" lengthens seedChar, e.g.
	// "7" becomes "0007".
	for (int i = fixedLength; i>seedChar.length();){
		seedChar = "0" + seedChar;
	}
	// Values past four digits keep only the last four, so 12345 gives "2345" and names repeat
	// after 10000 calls.
	if (seedChar.length() > fixedLength){
		seedChar = seedChar.substring(seedChar.length() - fixedLength) ;
	}
	return seedChar;
}

// method for getting messages (translated)
public static String getMRI(String MRIid)
{
	String theText="";

	//if this is a pac then use local language
	try	{
		ResourceBundle rb = ResourceBundle.getBundle("com.ibm.wizard.platform.as400.ibmas400Resources");
		theText = rb.getString(MRIid);
	}
	catch (Exception exc) {
		theText = "";
	}

	//if pac doesn't support our language then we use enUS as default language
	if (theText ==""){
		try	{
			Locale enUS = new Locale("en","US");
			ResourceBundle rb = ResourceBundle.getBundle("com.ibm.wizard.platform.as400.ibmas400Resources", enUS);
			theText = rb.getString(MRIid);
		}
		catch (Exception exc) {
			theText = "";
			System.out.println(exc.getLocalizedMessage());
			}
			}
	return theText;
}


// determine compat mode if not done so already
public static void forceInstallRemote()
{
	int currVal = getSystemCompatibility();
	// Only a non-OS/400 result (0) is replaced; an OS/400 result of 5 is left unchanged.
	if (currVal == 0) compatReturnValue = REMOTEINSTALL; // do a remote install
}

/**
 *	Determines whether the install targets a remote 400, which is the case
 *	unless we are running on OS/400 itself.
 *	@return boolean
 */
public static boolean isInstallRemote() {

	// Cached separately from compatReturnValue, so forceInstallRemote does not affect this answer.
	if (!checkedRemote) {

		// get the os version
		String osName = System.getProperty("os.name");

		// if we are running on a 400...
		if (osName.equals("OS/400"))
			installRemote = false; // ...then don't install remote
		else
			installRemote = true;

		checkedRemote = true;
	}

	return installRemote;
}

/** Test strings for non-null, positive length and length < =10
 *	@param s
 *	@return boolean
 */
public static boolean validName(String s){

   // Names of 1 to 10 characters pass; null, empty and longer names fail.
   if ((s == null) || (s.equals("")) || (s.length()==0) || (s.length()>10)) return false;
   return true;
}

private static String middleName = null;
private static int seed = 0;
private static final String tempDir = "/tmp/InstallShield";

/** Create a temp file on the 400
 *	@return IFSFile
 */
public static IFSFile createIFSTempFile(){

	try {
		as400ObjectCoordinator aoC = new as400ObjectCoordinator();
		AS400 system400 = aoC.getAS400Object();

		// ensure temp dir exists
		IFSFile td = new IFSFile(system400, tempDir);

		// Created on every call; an existing directory is left as it is.
		td.mkdirs();

		//find the name of an unused file in temp dir
		td = new IFSFile(system400, tempDir);
		IFSFile tempFile;
		boolean alreadyExists = false;
		do{
			// alreadyExists is never set to true, so this return is never taken; the loop runs
			// until a name is not found.
			if (alreadyExists) return null;
			tempFile = new IFSFile(system400, tempDir + "/" + generateName(seed));
			// seed only grows here, while generateName resets its local copy at 999, so past that
			// the suffix grows beyond three digits rather than wrapping.
			seed++;

		} while (tempFile.exists());

		return tempFile;
	}
	catch (Exception exc)
	{
		System.out.println(exc.getLocalizedMessage());
		return null;
	}
}

/** Generate a random file name of the form Qxxxxxxx
 *	@param oldSeed
 *	@return String
 */
private static String generateName(int oldSeed){

	// A seed of exactly 999 picks a new random middle part and restarts the suffix at "001".
	if (oldSeed==999){
		oldSeed = 0;
		middleName = null;
	}

	if (middleName == null) {

		// generate n 0 <= n < 10000 randomly
		Integer i = new Integer((int)(Math.random()*10000));
		middleName = i.toString();

		//pad to exactly 4 digits
		for (int i2 = 4; i2>middleName.length();){
			middleName = "0"+middleName;
		}
	}

	// get the current seed number
	String seedChar = new Integer(oldSeed+1).toString();
	seedChar = seedChar.trim();

	for (int i = 3; i > seedChar.length();){
		seedChar = "0"+seedChar;
	}

	return "Q"+middleName+seedChar;
}

public static String getPropertiesResourceName() {

	// return the identifier for our os400.properties file
	return "os400ppk/os400.properties";
}

public static void copyLocalTo400(String[] localFilename,
											WizardServices services,
											boolean isNoisy) throws ServiceException {

	if (isNoisy) System.out.println("in copyLocalTo400");

	OS400Service os = (OS400Service)services.getService("os400Service");

	// The same names serve as both the local and the remote paths.
	os.copyLocalToOS400(localFilename,localFilename);
}

public static void copyLocalTo400(String[] localFilename,String[] remoteFilename,
											WizardServices services,
											boolean isNoisy) throws ServiceException {

	// Throws if localFilename is empty, even when output is disabled.
	if (isNoisy) System.out.println("in copyLocalTo400 "+localFilename[0]);

	OS400Service os = (OS400Service)services.getService("os400Service");
	os.copyLocalToOS400(localFilename,remoteFilename);
}

public static void copy400ToLocal(String[] remoteFilename, String[] localFilename,
											WizardServices services,
											boolean isNoisy) throws ServiceException {

	if (isNoisy) System.out.println("in copy400ToLocal");

	OS400Service os = (OS400Service)services.getService("os400Service");

	os.copyOS400ToLocal(remoteFilename,localFilename);
}


}
