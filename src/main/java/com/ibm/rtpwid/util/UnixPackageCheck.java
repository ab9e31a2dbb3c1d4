/*
 * Reports the installed version and install directory of a named operating-system package on AIX,
 * Solaris or Linux by running the platform's package tool (lslpp, pkginfo or rpm) or scanning an
 * install database file, then slicing fields out of the text. Both public methods pick a branch
 * from the os.name system property, trace their entry, errors and exit through myTraceLog, and
 * return a string rather than throwing. getVersion signals failure with an empty string, while
 * getInstallDir mostly uses "Failed" for errors but can also return an empty string or a platform
 * default. Both methods write the source and Msg fields, so calls on one instance overwrite each
 * other's trace context. main runs both from the command line.
 */
package com.ibm.rtpwid.util;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Hashtable;

/** 
 * <code>
 * public class UnixPackageCheck 
 * </code>
 * 
 * Methods - 
 *   @method 	getVersion - Returns 'actual' version associated with the package
 *   @method	getInstallDir - Returns install directory of the package, using
 *   		the unique ID as a validator
 *    
 */
 public class UnixPackageCheck {
 	/**
 	 * Platform path separator, used only to strip one trailing separator from the install
 	 * directory before it is returned.
 	 */
 	private String fsc = System.getProperty("file.separator");
 	
 	/**
 	 * Name of the method now running and the last trace text; each public method resets them at
 	 * entry, and every myTraceLog call in that method reads them.
 	 */
 	String source = null;
	String Msg = null;
	/**
	 * Tag strings passed as the type argument of myTraceLog to mark entry, exit, error and
	 * informational trace lines.
	 */
	String Entry = "Log.MSG1";
	String Exit = "Log.MSG2";
	String ERROR = "Log.ERROR";
	String Info = "Log.DBG";
	
	/**
	 * Returns the version string of Package, or "" for an empty name, an unsupported OS, a tool
	 * error or a parse exception. On AIX it is the third colon-separated field of lslpp output, on
	 * Solaris the version parsed from pkginfo's second line, and on Linux rpm's VERSION.RELEASE.
	 */
	public String getVersion(String Package)
	{
		source = "getVersion";
		Msg = "Package = " + Package;
	  	myTraceLog(source, Entry, Msg);

	  	String sVRMF_found = "";
   		// Shared by all three OS branches to collect the tool's output before parsing.
   		StringBuffer result = new StringBuffer(1000);

   		// Single entry point, with tests for each o/s

   		if(!Package.equals(""))  {

			if(System.getProperty("os.name").startsWith("AIX"))
			{
				Msg = "Checking AIX.";
				myTraceLog(source, Info, Msg);

				int rvalue = 0;
				int FirstColonIndex = 0;
				int LastColonIndex = 0;
	
	   		   	try {
		  			// The -c flag makes lslpp print colon-separated fields.
		  			Process p = Runtime.getRuntime().exec("lslpp -lcq " + Package);
		  			BufferedReader commandResult = new BufferedReader(
		                         new InputStreamReader(p.getInputStream()));

					String s = null;
		   	   		try {
						while ((s = commandResult.readLine()) != null){
							// Each line is kept with its newline, so the colon search below runs
							// across the whole output, not one line.
							result.append(s);
							result.append("\n");
						}
						sVRMF_found = result.toString();
			  			if(result == null)
			  			{
							return "";
			  		   	}
					    if( sVRMF_found == null)
					    {
						    return "";
					    }
					    for(int i=0; i<3; i++) {
					   	    FirstColonIndex = LastColonIndex;
							LastColonIndex = sVRMF_found.indexOf(":", LastColonIndex + 1);
					     }

					    sVRMF_found = sVRMF_found.substring(FirstColonIndex+1, LastColonIndex);
					    // Waits for lslpp to exit; exitValue is read only when waitFor returned 0.
					    int rc = p.waitFor();
					    if(rc == 0)
					    {
					    	myTraceLog(source, "rc=", "OK");
					    	rvalue = p.exitValue();
					    }

					    // An exit code of 0 or 256 and above is accepted; any other code is logged
					    // and yields "".
					    if(rvalue==0 || rvalue >=256)
					    {
					    	// All is well
					    } else {
							Msg = "lslpp Failed, return = " + p.exitValue();
							myTraceLog(source, ERROR, Msg);
								return "";
				       }
					} catch (Exception E) {
							Msg = "exception reading lslpp output-" + E.getMessage() + E.toString();
							myTraceLog(source, ERROR, Msg);
						return "";
					}
			    } catch (Exception E) {
						Msg = "exception issuing lslpp command-" + E.getMessage() + E.toString();
						myTraceLog(source, ERROR, Msg);
					return "";
				}

			} else if(System.getProperty("os.name").startsWith("SunOS"))
			{
				// Solaris

				Msg = "Checking SunOS.";
				myTraceLog(source, Info, Msg);
				// WASserver cannot be looked up through pkginfo here, so this branch returns "" at
				// once.
				if(Package.equals("WASserver")){
					// Using the Graphical installer
					Msg = "Unable to find WASserver with existing code.";
					myTraceLog(source, Info, Msg);
					return "";

				}
				String sActualVersion = "";
			  	String sProdID = "";
			  	String sFullName = "";
				String sRevision = "";
				String arch = "";

			  	try{
					// pkginfo -x prints two lines per package: product ID and name, then
					// architecture and version.
					Process p = Runtime.getRuntime().exec("pkginfo -x " + Package);
					BufferedReader commandResult = new BufferedReader(
												 		new InputStreamReader(p.getInputStream()));
					String sPkginfo = null;
					try{
					  	while((sPkginfo = commandResult.readLine()) != null)
					  	{
							result.append(sPkginfo);
							result.append("\n");
					  	}
					  	// An empty output means the package is unknown, and "" is returned.
					  	if(result.length() == 0)
					  	{
							Msg = Package + " not found.";
							myTraceLog(source, ERROR, Msg);
					  		return "";
					    }

					    sVRMF_found = result.toString();
					   	StringReader fr = new StringReader(sVRMF_found);
					   	try {
						   	String s;
						   	boolean bIs2ndLine = false;
						   	Hashtable hTable = null;
					 	 	BufferedReader br = new BufferedReader(fr);
					     	// bIs2ndLine alternates, so odd lines are read as ID/name lines and
					     	// even lines as architecture/version lines. Only the last package's
					     	// version survives the loop.
					     	while ((s = br.readLine()) != null){

					     		if(bIs2ndLine) {
									// This is the version/architecture/desc line

									bIs2ndLine = false;
									// Positions used to slice the line: i and j are the
									// parentheses, k the first comma after ')', l "REV=", m
									// "Version", n "Revision". Each is -1 when absent.
									int i= s.indexOf("(");        // returns -1 if it doesn't exist
									int j = s.indexOf(")");
									int k = -1;
									int l = s.indexOf("REV=");
									int m = s.indexOf("Version");
									int n = s.indexOf("Revision");
					    			if(j > -1) {
										k = s.indexOf(",", j);
									}

									// For "(sparc) 1.2.3,REV=7" the architecture between the
									// parentheses is "sparc".
									if(i > -1 && j > -1) {

					     				// Architecture found

					     				arch = s.substring(i+1, j);
									}

									// m+7 skips the seven letters of "Version", and the field runs
									// to the comma at k.
									if(m > -1) {
										// We have a version field
					     				sActualVersion = s.substring(m+7, k).trim();
					  					// Check for blanks - trimmed out all the leding blanks above
					     				char c = sActualVersion.charAt(0);
					     				if(c == ' ') {
											sActualVersion = s.substring(m+8, k).trim();
					     				}

									} else if(j > -1 && k > -1)   {
										// Use the parenthetical location to get the version
					     				sActualVersion = s.substring(j+1, k).trim();
					  					// Check for blanks
					     				char c = sActualVersion.charAt(0);
					     				if(c == ' ') {
											sActualVersion = s.substring(j+2, k).trim();
					     				}
									} else {
										// Version is the rest of the line after the parenthetical info

										sActualVersion = s.substring(j+1);
					  					// Check for blanks
					     				char c = sActualVersion.charAt(0);
					     				if(c == ' ') {
											sActualVersion = s.substring(j+2);
					     				}
									}

									// l+4 skips "REV=", so the example above yields revision "7";
									// a "Revision" field checked next replaces it.
									if( l > -1 ) {
										// We have a revision field
					     				sRevision = s.substring(l+4);
					  					// Check for blanks
					     				char c = sRevision.charAt(0);
					     				if(c == ' ') {
											sRevision = s.substring(l+5);
					     				}
					     			}
									if( n > -1 ) {
										// We have a Revision field
					     				sRevision = s.substring(n+8);
					  					// Check for blanks
					     				char c = sRevision.charAt(0);
					     				if(c == ' ') {
											sRevision = s.substring(n+9);
					     				}
					     			}

									// Add to HashTables
									hTable.put("Architecture", arch);
									hTable.put("Version", sActualVersion);
									hTable.put("Revision", sRevision);
					     		} else {
									// This is the product ID/name line

									bIs2ndLine = true;
									hTable = new Hashtable();
									// The first ten characters hold the product ID, and the rest
									// of the line is the full name.
									sProdID = s.substring(0,10).trim();
									sFullName = s.substring(10).trim();

									// Add to HashTables
									hTable.put("Product ID", sProdID);
									hTable.put("Product Name", sFullName);

									Msg= "Product ID = " + sProdID;
									Msg = Msg + "Product Name = " + sFullName;
									myTraceLog(source, Info, Msg);
					    		}
					    	} // End while

					    	fr.close();
					    	// The version from the final parsed line pair becomes the method's
					    	// result.
					    	sVRMF_found = sActualVersion;

					   	} catch(Exception E) {
							Msg="exception parsing pkginfo output-" + E.getMessage() + E.toString();
							myTraceLog(source, ERROR, Msg);

					  		return "";
					   	}
				 	} catch (Exception E) {
						Msg = "exception reading pkginfo output-" + E.getMessage() + E.toString();
						myTraceLog(source, ERROR, Msg);
							return "";
		     		}
			 	} catch (Exception E) {
					Msg = "exception issuing pkginfo command-" + E.getMessage() + E.toString();
					myTraceLog(source, ERROR, Msg);
					return "";
			  	}
			} else if(System.getProperty("os.name").startsWith("Linux"))
			{
				// Linux

				Msg = "Checking Linux.";
				myTraceLog(source, Info, Msg);
				if(Package.equals("WASserver")){
					// Using the Graphical installer
					Msg = "Unable to find WASserver with existing code.";
					myTraceLog(source, Info, Msg);
					return "";

				}
				int rvalue = 0;

			  	try{
					// The query format prints VERSION.RELEASE followed by a newline for each
					// matching package.
					Process p = Runtime.getRuntime().exec("rpm -q --queryformat %{VERSION}.%{RELEASE}\\n " + Package);
					BufferedReader commandResult = new BufferedReader(
												 		new InputStreamReader(p.getInputStream()));
					String s = null;
					try{
					  	while((s = commandResult.readLine()) != null)
					  	{
							// Lines are joined without separators, so several matches run together
							// into one string.
							result.append(s);
					  	}

					    sVRMF_found = result.toString();
					    rvalue = p.waitFor();
					    // Any non-zero rpm exit is logged and yields "".
					    if(rvalue != 0)
					    {
							Msg = "rpm Failed, return = " + rvalue;
							myTraceLog(source, ERROR, Msg);
							return "";
					    }

				 	} catch (Exception E) {
						Msg = "exception reading result of rpm command." + E.getMessage() + E.toString();
						myTraceLog(source, ERROR, Msg);
							return "";
		     		}
			 	} catch (Exception E) {
					Msg = "exception issuing rpm command." + E.getMessage() + E.toString();
					myTraceLog(source, ERROR, Msg);
					return "";
			  	}
			} else
			{
				Msg = "Trying to run getVersion on an Unsupported Platform.";
				myTraceLog(source, ERROR, Msg);
				return "";
			}

		} else {
			Msg="No Package name specified.";
			myTraceLog(source, ERROR, Msg);
			return "";
		}

		Msg = "Returning VRMF of " + sVRMF_found + " for Package: " + Package;
		myTraceLog(source, Exit, Msg);
		return sVRMF_found;

	} // End getVersion

	/**
	 * Returns the directory where Package's file ending in uniqueID is installed, with one
	 * trailing separator removed. Empty arguments, an unsupported OS, or a tool error or exception
	 * give "Failed". The Solaris branches and the WASserver branch on Linux fall back to a default
	 * or "" instead.
	 */
	public String getInstallDir(String Package, String uniqueID)
	{
		source = "getInstallDir";
		Msg = "Package = " + Package + ", UniqueID = " + uniqueID;
		myTraceLog(source, Entry, Msg);

		if(!Package.equals("") && !uniqueID.equals(""))
		{
			String installDir = null;

			if(System.getProperty("os.name").startsWith("AIX"))
			{
	   		   Msg = "Checking AIX.";
	 	   		myTraceLog(source, Info, Msg);

				StringBuffer result = new StringBuffer(1000);
				int rvalue = 0;
				int FirstColonIndex = 0;
				int LastColonIndex = 0;
				int installDirLength = 0;
				int UIDlength = 0;

				try {
	  				// The f and c flags list the package's files as colon-separated lines.
	  				Process p = Runtime.getRuntime().exec("lslpp -fcq " + Package);
	  				BufferedReader commandResult = new BufferedReader(
         	        	               new InputStreamReader(p.getInputStream()));

	   				String s = null;
					try {
						while ((s = commandResult.readLine()) != null){
							// look for the uniqueID from the end of the string

							if(s.endsWith(uniqueID))
							{
								result.append(s);
								result.append("\n");
							}
						}

						installDir = result.toString();
						installDirLength = installDir.length();
						// Two passes leave LastColonIndex on the second colon of the collected
						// text, where the file path starts.
						for(int i = 0; i < 2; i++) {
							FirstColonIndex = LastColonIndex;
							LastColonIndex = installDir.indexOf(":", LastColonIndex + 1);
						}

						UIDlength = uniqueID.length();

						// Cuts off the uniqueID and the newline. For "a:b:/opt/x/id\n" with
						// uniqueID "id", the length is 14 and the second colon is at 3, so
						// substring(4, 11) gives "/opt/x/". When several lines match, the slice
						// runs from the first line's path to the end of the last line, less one
						// uniqueID.
						installDir = installDir.substring(LastColonIndex+1, installDirLength - UIDlength - 1);
						// waitFor blocks until the child has exited.
						rvalue = p.waitFor();
						if(rvalue==0 || rvalue >=256)
					    {
				    	// All is well
						} else {
					   	Msg = "lslpp Failed in getInstallDir" + p.exitValue();
					   	myTraceLog(source, ERROR, Msg);
					   	return "Failed";
				       }

					} catch (Exception E) {
							Msg = "exception reading lslpp output-" + E.getMessage() + E.toString();
							myTraceLog(source, ERROR, Msg);
						return "Failed";
	   		       	}
			   	} catch (Exception E) {
						Msg = "exception issuing lslpp command-" + E.getMessage() + E.toString();
				    Msg = "getInstallDir had an exception";
					myTraceLog(source, ERROR, Msg);
				  return "Failed";
			   	}

			} else if(System.getProperty("os.name").startsWith("SunOS"))
			{
				// SunOS

		   		Msg = "Checking SunOS.";
		 	   	myTraceLog(source, Info, Msg);

	  			// Set to default for SunOS
			  	installDir = "SunOS";

			   	if(Package.equals("WASserver")){
					//	Using the Graphical installer
					installDir = "/IBMWebAS";
					Msg = "WAS4 - checking jitk.db.";
					myTraceLog(source, Info, Msg);

					// For WASserver the directory comes from this graphical-installer database
					// instead of the package tool.
					String sGraphicalInstDB = "/usr/bin/jitk.db";

					FileService fileSvc = null;
					try{
						fileSvc = DGYUtil.getFileService();
						if(fileSvc.fileExists(sGraphicalInstDB))
						{
							String [] saDbcontents = fileSvc.readAsciiFile(sGraphicalInstDB);
							String searchStr = "/UninstallString=/usr/bin/juninst";
							String sLine = null;
							boolean bFoundit = false;
							for(int index = 0; index < saDbcontents.length; index++){
								sLine = saDbcontents[index];
								if(sLine.indexOf(searchStr) != -1){
									// The directory starts one character after the search string
									// and ends before the next "UnInst". For
									// "x/UninstallString=/usr/bin/juninst /opt/was/UnInst", the
									// result is "/opt/was/", trimmed later to "/opt/was".
									int iStart = sLine.indexOf(searchStr) + searchStr.length() + 1;
									int iEnd = sLine.indexOf("UnInst", iStart);
									installDir = sLine.substring(iStart,iEnd);
									bFoundit = true; break; }
								}
								// When no line matches, "" replaces the default so the caller can
								// tell nothing was found.
								if( !bFoundit) {
									installDir = "";    // overwrite sunOS

									Msg = "getInstallDir on SunOS - Path Data Not Found in " + sGraphicalInstDB;
									myTraceLog(source, ERROR, Msg);
								}

							} else {
								myTraceLog(source, ERROR, "ERROR: file " + sGraphicalInstDB + " does not exist.");
							}
						} catch(ServiceException se) {
							myTraceLog(source, ERROR, "Service Exception "  + se + " reading file " + sGraphicalInstDB);
						} catch (Exception Ex) {
							installDir = ""; // Overwrite the SunOS
							Msg = "exception reading jitk.db-" + Ex.getMessage() + Ex.toString();
							myTraceLog(source, ERROR, Msg);
						}
					} else {

						// Default kept if the contents file is missing or reading it raises a
						// ServiceException.
						installDir = "SunOS/" + Package;
						Msg = "Look for " + Package;
						myTraceLog(source, Info, Msg);

						String sGraphicalInstDB = "/var/sadm/install/contents";

						FileService fileSvc = null;
						try{
							fileSvc = DGYUtil.getFileService();
							if(fileSvc.fileExists(sGraphicalInstDB))
							{
								String [] saDbcontents = fileSvc.readAsciiFile(sGraphicalInstDB);
								String sLine = null;
								boolean bFoundit = false;
								for(int index = 0; index < saDbcontents.length; index++){
									sLine = saDbcontents[index];
									// The first line that contains uniqueID anywhere is used, and
									// the directory is the text before it.
									if(sLine.indexOf(uniqueID) != -1){
										installDir = sLine.substring(0,sLine.indexOf(uniqueID));
										bFoundit = true; break; }
									}
									if( !bFoundit) {
										installDir = "";    // overwrite sunOS

										Msg = "getInstallDir on SunOS - Path Data Not Found in " + sGraphicalInstDB;
										myTraceLog(source, ERROR, Msg);
									}

								} else {
									myTraceLog(source, ERROR, "ERROR: file " + sGraphicalInstDB + " does not exist.");
								}

							} catch(ServiceException se) {
								myTraceLog(source, ERROR, "Service Exception "  + se + " reading file " + sGraphicalInstDB);
							} catch (Exception Ex) {
								installDir = ""; // Overwrite the SunOS
								Msg = "exception reading jitk.db-" + Ex.getMessage() + Ex.toString();
								myTraceLog(source, ERROR, Msg);
							}

					}
				} else if(System.getProperty("os.name").startsWith("Linux")) {

				// Linux

			   	 Msg = "Checking Linux.";
	 		  	 myTraceLog(source, Info, Msg);

  				// Set to default for Linux
			  	installDir = "Linux";

			   	// Ordinary packages are looked up through rpm's file list; WASserver uses the
			   	// jitk.db scan in the else branch.
			   	if(!Package.equals("WASserver")){
					//	Query the rpm database

					StringBuffer result = new StringBuffer(1000);
					int rvalue = 0;
					int installDirLength = 0;
					int UIDlength = 0;

					try {
	  					Process p = Runtime.getRuntime().exec("rpm --query --list " + Package);
	  					BufferedReader commandResult = new BufferedReader(
         	        	               new InputStreamReader(p.getInputStream()));

	   					String s = null;
						try {
							while ((s = commandResult.readLine()) != null){
							// look for the uniqueID from the end of the string

								if(s.endsWith(uniqueID))
								{
									result.append(s);
									result.append("\n");
								}
							}

							installDir = result.toString();
							installDirLength = installDir.length();
							UIDlength = uniqueID.length();

							// rpm lists bare paths, so only the uniqueID and the newline are cut.
							// "/opt/app/lib/x.jar\n" with uniqueID "lib/x.jar" gives "/opt/app/".
							installDir = installDir.substring(0, installDirLength - UIDlength - 1);
							rvalue = p.waitFor();
							// Same exit-code rule as on AIX: 0 or 256 and above passes, anything
							// else gives "Failed".
							if(rvalue==0 || rvalue >=256)
					    	{
					    	// All is well
							} else {
					   		Msg = "rpm Failed in getInstallDir" + p.exitValue();
					   		myTraceLog(source, ERROR, Msg);
					   		return "Failed";
				       }

						} catch (Exception E) {
							Msg = "exception reading rpm output-" + E.getMessage() + E.toString();
							myTraceLog(source, ERROR, Msg);
							return "Failed";
	   		       	}
			   	} catch (Exception E) {
						Msg = "exception issuing rpm command-" + E.getMessage() + E.toString();
				    	Msg = "getInstallDir had an exception";
						myTraceLog(source, ERROR, Msg);
				  	return "Failed";
			   	}
				} else {
					//	Using the WAS installer

					installDir = "/IBMWebAS";
					Msg = "WAS4 - checking jitk.db.";
					myTraceLog(source, Info, Msg);

					String sGraphicalInstDB = "/usr/bin/jitk.db";

					FileService fileSvc = null;
					try{
						fileSvc = DGYUtil.getFileService();
						if(fileSvc.fileExists(sGraphicalInstDB))
						{
							String [] saDbcontents = fileSvc.readAsciiFile(sGraphicalInstDB);
							String searchStr = "/UninstallString=/usr/bin/juninst";
							String sLine = null;
							boolean bFoundit = false;
							for(int index = 0; index < saDbcontents.length; index++){
								sLine = saDbcontents[index];
								if(sLine.indexOf(searchStr) != -1){
									// Same slicing as the Solaris WASserver branch: from one
									// character past the search string to the next "UnInst".
									int iStart = sLine.indexOf(searchStr) + searchStr.length() + 1;
									int iEnd = sLine.indexOf("UnInst", iStart);
									installDir = sLine.substring(iStart,iEnd);
									bFoundit = true; break; }
								}
								if( !bFoundit) {
									installDir = "";    // overwrite the default

									Msg = "getInstallDir on SunOS - Path Data Not Found in " + sGraphicalInstDB;
									myTraceLog(source, ERROR, Msg);
								}

							} else {
								myTraceLog(source, ERROR, "ERROR: file " + sGraphicalInstDB + " does not exist.");
							}
						} catch(ServiceException se) {
							myTraceLog(source, ERROR, "Service Exception "  + se + " reading file " + sGraphicalInstDB);
						} catch (Exception Ex) {
							installDir = ""; // Overwrite the default
							Msg = "exception reading jitk.db-" + Ex.getMessage() + Ex.toString();
							myTraceLog(source, ERROR, Msg);
						}
				}
			} else {
	   		  Msg = "Trying to run getInstallDir on an Unsupported Platform.";
	 	   		myTraceLog(source, ERROR, Msg);
	 	   		return "Failed";
			}

			// Strips one trailing separator, so "/opt/x/" is returned as "/opt/x". fsc is one
			// character on these platforms, so length - 1 removes exactly that separator.
			if(installDir.endsWith(fsc)){
				installDir = installDir.substring(0, installDir.length() - 1);

			}

		  	// A local variable that hides the Msg field, so the field keeps its earlier text.
		  	String Msg = "Returning: " + installDir;
	 		myTraceLog(source, Exit, Msg);
	 		return installDir;
	 	} else {
	 		Msg = "Invalid Parms on Entry.";
	 		myTraceLog(source, ERROR, Msg);
	 		return "Failed";
	 	}
	} // End getInstallDir

   /**
    * Formats one trace line as "UnixPackageCheck: type:origin:msg" and hands it to
    * MessageTrace.trace.
    */
   public void myTraceLog(String origin, String type, String msg)
   {
       MessageTrace.trace("UnixPackageCheck: " + type + ":" + origin + ":" + msg);
   }

   /**
    * Command-line driver: the first argument is the package, and an optional second argument is
    * the uniqueID.
    */
   public static void main (String args[]) {

		String vrmf = null;
		String instDir = null;
		String packageName = null;
		String uniqueID = null;

		UnixPackageCheck pkgChk = new UnixPackageCheck();

		if(args.length < 1) {
			System.out.println("Enter a package name and an optional Unique ID used to");
			System.out.println("locate the install Directory.");
			return;
		} else {
			packageName = args[0];
		}

		// getInstallDir is called only when exactly two arguments are given, so with one argument
		// instDir stays null and the directory is reported as not found.
		if(args.length == 2)
		{
			uniqueID = args[1];
			instDir = pkgChk.getInstallDir(packageName, uniqueID);
		}

		// getVersion runs on every call with a package name; a null or "Failed" result prints the
		// not-found message.
		vrmf = pkgChk.getVersion(packageName);

		if(vrmf == null || vrmf.equals("Failed"))
		{
			System.out.println ("Unable to find a VRMF for: " + packageName);
		} else {
			System.out.println ("Found Package " + packageName + " to be at VRMF " + vrmf);
		}

		if(instDir == null || instDir.equals("Failed"))
		{
			System.out.println ("Unable to find an install Directory for: " + packageName);
		} else {
			System.out.println ("Package is installed at: " + instDir);
		}
	}

}
