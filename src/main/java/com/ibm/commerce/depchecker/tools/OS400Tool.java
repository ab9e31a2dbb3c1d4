package com.ibm.commerce.depchecker.tools;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Bin4;
import com.ibm.as400.access.AS400DataType;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.AS400Structure;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSTextFileOutputStream;
import com.ibm.as400.access.Job;
import com.ibm.as400.access.JobList;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;
import com.ibm.as400.access.SystemValue;
import com.ibm.as400.access.User;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;
import com.ibm.as400.resource.RSoftwareResource;
import com.ibm.as400.resource.ResourceException;
import com.ibm.commerce.depchecker.common.StringUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * All members share one AS400 connection held in a static field, so setSystem affects every later
 * call from any caller.
 */
public class OS400Tool {
	private static final String COPYRIGHT = " Licensed Materials - Property of IBM (c) Copyright" +
		" IBM Corporation 1997, 2002.  All Rights Reserved.  " +
		" US Government Users Restricted Rights - Use," +
		" duplication or  disclosure restricted by GSA ADP Schedule" +
		" Contract with IBM Corp.";

	private static final int XMLCCSID = 819;
	private static AS400 system = null;

	/**
	 * checks if a product is installed
	 * @param pkg the product name
	 * @param ver the version number like "V5R1M0"
	 * @param opt the installed option
	 * @return true if installed, false if not installed
	 */
	public static boolean isInstalled(String pkg, String ver, String opt) {
		boolean installed = false;
		if (StringUtils.isEmptyString(pkg)) {
			return false;
		}

		// "*ONLY" is matched case-insensitively and passed on in upper case. A null version, or
		// one getVersionFromRelease cannot parse (it returns "0"), falls back to "*CUR".
		if (ver != null && ver.equalsIgnoreCase("*ONLY")) {
			ver = "*ONLY";
		} else if (ver == null || getVersionFromRelease(ver).equals("0")) {
			ver = "*CUR";
		}

		// An empty option is sent as "0000".
		if (StringUtils.isEmptyString(opt)) {
			opt = "0000";
		}

		try {
			RSoftwareResource r = new RSoftwareResource(getSystem(),
														pkg, ver, opt);
			String val = (String)r.getAttributeValue("SYMBOLIC_LOAD_STATE");
			// Only the exact load state "*INSTALLED" counts. A ResourceException while building
			// the resource or reading it yields false.
			if ( val.equals("*INSTALLED") ) {
				installed = true;
			}
		} catch (ResourceException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * retrieve the product registry information as XML
	 *
	 * @param pkg specify a package name, or empty for all
	 * @return an XML string retrieved from the OS/400 Product Registry
	 */
	public static String getXMLRegistry(String pkg) {
		String xmlBase = "/tmp/wcdep_";
		IFSFile xmlIn = null;
		IFSFile xmlOut = null;

		// This probes indices 0, 1, 2 and so on until both the in and out files are newly created.
		// The loop has no upper bound. Because of short-circuit evaluation, the out file is only
		// tried once the in file was created, so an in file created without its partner is left
		// behind and the next index is tried.
		for (int i=0; ; i++) {
		    try {
		    	xmlIn = new IFSFile(getSystem(), xmlBase + "in_" + i + ".xml");
		    	xmlOut = new IFSFile(getSystem(), xmlBase + "out_" + i + ".xml");
		    	if (xmlIn.createNewFile() && xmlOut.createNewFile()) {
		    		// we got a new file
		    		break;
		    	}
		    } catch (IOException e) {
		    	throw new RuntimeException(
		    		"Can't create XML input/output files: "+e.getMessage());
		    }
		}

		try {
			// write down the xml to send to the program
	        IFSTextFileOutputStream xmlStream = new
	        	IFSTextFileOutputStream(getSystem(), xmlIn, -1, false, XMLCCSID);

	        // The request is written in the CCSID given by XMLCCSID. The element and attribute
	        // names and the DTD path form the input format the registry program reads.
	        xmlStream.write("<?xml version=\"1.0\"?>\n");
	        xmlStream.write("<!DOCTYPE RegAppInfoRepository SYSTEM \"/QIBM/XML/DTD/QszRegAppInfoRepository.dtd\">\n");
	        xmlStream.write("<RegAppInfoRepository DTDVersion=\"1.0\">\n");

	        xmlStream.write("<Component");
	        // The package name is escaped because it is placed inside a double-quoted attribute.
	        xmlStream.write(" ProductName=\"" + escapeXml(pkg) + "\"");
	        xmlStream.write(" ComponentVersion=\"\"");
	        xmlStream.write(" ComponentName=\"\"");
	        xmlStream.write(" ComponentVendor=\"IBM\"");
	        xmlStream.write("/>\n");

	        xmlStream.write("</RegAppInfoRepository>\n");

	        xmlStream.close();
		} catch (AS400SecurityException e) {
		    throw new RuntimeException(
		    	"No permission to write into XML input file: "+e.getMessage());
		} catch (IOException e) {
		    throw new RuntimeException(
		    	"Can't write into XML input file: "+e.getMessage());
		}

		try {
	        ProgramCallDocument pcd = new
	        	ProgramCallDocument(getSystem(), "com.ibm.commerce.depchecker.tools.OS400ProductRegistry");

	        // The two path structures are filled the same way. pathLength must equal the length of
	        // the path string, e.g. "/tmp/wcdep_in_0.xml" gives 19.
	        String prefix = "list_product_registry.xml_path";
	        String filename = xmlIn.getAbsolutePath();
	        pcd.setIntValue(prefix+".CCSID", 0);
	        pcd.setValue(prefix+".countryID", "0x0000");
	        pcd.setValue(prefix+".languageID", "0x000000");
	        pcd.setValue(prefix+".unused1", "0x000000");
	        pcd.setValue(prefix+".unused2", "0x00000000000000000000");
	        pcd.setIntValue(prefix+".pathLength", filename.length());
	        pcd.setValue(prefix+".appInfoPathName", filename);

	        prefix = "list_product_registry.output_path";
	        filename = xmlOut.getAbsolutePath();
	        pcd.setIntValue(prefix+".CCSID", 0);
	        pcd.setValue(prefix+".countryID", "0x0000");
	        pcd.setValue(prefix+".languageID", "0x000000");
	        pcd.setValue(prefix+".unused1", "0x000000");
	        pcd.setValue(prefix+".unused2", "0x00000000000000000000");
	        pcd.setIntValue(prefix+".pathLength", filename.length());
	        pcd.setValue(prefix+".appInfoPathName", filename);

	        // The named PCML document must define "list_product_registry" with these field names,
	        // or setValue fails with a PcmlException.
	        boolean ok = pcd.callProgram("list_product_registry");

            // get the message list (if any)
			AS400Message [] m = pcd.getMessageList("list_product_registry");
			// A failed call is reported with all message texts and IDs joined with "; ".
			if (!ok) {
				String msg = "Could not load product registry: ";
				for (int i=0; m != null && i < m.length; i++) {
					if (i > 0) {
						msg = msg + "; ";
					}
					msg = msg + m[i].getText()+" ("+m[i].getID()+")";
				}
				throw new RuntimeException(msg);
			}
		} catch (PcmlException e) {
			throw new RuntimeException(
				"Program call exception: " + e.getMessage());
		}

		// read the XML contents
		String contents = StringUtils.
			removeAll(readFile(xmlOut.getAbsolutePath()), "\0");

		// done with the files
		try { xmlIn.delete(); xmlOut.delete(); } catch (IOException e) {}

		return contents;
	}

	/**
	 * escapes the XML special characters of an attribute value
	 */
	private static String escapeXml(String value) {
		// Null passes through unchanged. All five XML special characters are replaced, so the
		// result is safe to use inside either single or double quotes.
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			switch (ch) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * retrieve the version of a package
	 * @param pkg the package name
	 * @return a string representing the package version
	 */
	public static String getVersion(String pkg) {
		String version = "0";
		String val = null;
		try {
			RSoftwareResource r = new RSoftwareResource(getSystem(),
														pkg);
			// The first lookup uses the resource's default version and option.
			val = (String)r.getAttributeValue("RELEASE_LEVEL");
			version = getVersionFromRelease(val);
		} catch (ResourceException e) {}
		// if we couldn't get the release, try the *ONLY attribute
		if (val == null) {
			try {
				RSoftwareResource r = new RSoftwareResource(getSystem(),
															pkg, "*ONLY", "0000");
				val = (String)r.getAttributeValue("RELEASE_LEVEL");
				version = getVersionFromRelease(val);
			} catch (ResourceException e) {}
		}
		return version;
	}

	/**
	 * get the release name minus the V, R, and M
	 * The numbers are separated by dots any place an R or M was encountered
	 * @param rel the full release to parse (like "V5R1M0")
	 * @return a string representing just the version number (like "5.1.0")
	 */
	public static String getVersionFromRelease(String rel) {
		StringBuffer ver = new StringBuffer();

		// The result is "0" for null, for empty input, or when the first character is not an
		// upper-case 'V'.
		if (rel == null || rel.length() == 0) {
			return "0";
		} else if (rel.charAt(0) != 'V') {
			return "0";
		} else {
			int len = rel.length();
			int idx = 1;
			char ch;

			// Digits are copied, and each 'R' or 'M' becomes a single dot, but only after at least
			// one digit. For example "V5R1M0" gives "5.1.0", "V5R" gives "5." and "VR1" gives "1".
			// Any other character makes the whole result "0".
			while (idx < len) {
				ch = rel.charAt(idx++);
				if (Character.isDigit(ch)) {
					ver.append(ch);
				} else if (ch == 'R' || ch == 'M') {
					int verLen = ver.length();
					if (verLen > 0) {
						if (ver.charAt(verLen-1) != '.') {
							ver.append('.');
						}
					}
				} else {
					return "0";
				}
			}
		}
		return ver.toString();
	}

	/**
	 * queries the available disk space of a directory
	 * @param dir the directory to query
	 * @return a string representing the available disk space
	 * @throws IOException if there is an IO error
	 */
	public static String getFreespace(String dir)
		throws IOException {
		IFSFile file = new IFSFile(getSystem(),dir);
		StringBuffer tmp = new StringBuffer();
		// The free space is returned as the decimal text of the number IFSFile reports.
		tmp.append(file.getFreeSpace());
		return tmp.toString();
	}

	/**
	 * Queries if the specified user & job is currently running on
	 * the specified subsystem
	 * @param user name of the user (that owns the job)
	 * @param name name of the job
	 * @param sub name of the subsystem
	 * @return true if the user & job is currently running on the subsystem
	 */
	public static boolean areJobsRunning(String user, String name, String sub) {
		boolean jobFound = false;
		Enumeration e;

		// default to *ALL if not specified
		if (StringUtils.isEmptyString(user)) {
			user = "*ALL";
		}

		if (StringUtils.isEmptyString(name)) {
			name = "*ALL";
		}

		// Without a subsystem, the result only says whether any job matches the user and name.
		if (StringUtils.isEmptyString(sub)) {
			sub = null;
		}

		try {
			JobList list = new JobList(getSystem());
			list.setUser(user);
			list.setName(name);
			e = list.getJobs();

			if (sub == null) {
				return e.hasMoreElements();
			}

		} catch (Exception ex) {
			return false;
		}

		// only one job needs to be on the subsystem
		while (!jobFound && e.hasMoreElements()) {
			try {
				// Find out if those jobs are on the specified subsystem
				Job jb = (Job)e.nextElement();
				String subsys = "";

				// Only the last "/" segment of the subsystem path is kept, then the part before
				// the first ".". For example "/QSYS.LIB/QINTER.SBS" gives "QINTER". The comparison
				// is case-sensitive.
				StringTokenizer st = new StringTokenizer(jb.getSubsystem(), "/");
				while (st != null && st.hasMoreTokens()) {
					subsys = st.nextToken();
				}
				st = new StringTokenizer(subsys, ".");
				if (st != null && st.hasMoreTokens()) {
					subsys = st.nextToken();
				}
				if ( sub.equals( subsys ) ) {
					jobFound = true;
				}
			} catch (Exception ex) {}
		}
		return jobFound;
	}

	/**
	 * checks if a file exists on OS/400
	 * @return true if the file exists
	 */
	public static boolean fileExists(String filename) {
		try {
			return (new IFSFile(getSystem(), filename)).exists();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * checks if the user has *ALLOBJ special authority
	 *
	 */
	public boolean isUserAdmin() {
		AS400 as400 = getSystem();
		boolean retCode = false;
		try {

		    String uname = as400.getUserId();
			User user = new User(as400, uname);

			String [] auths = user.getSpecialAuthority();
			for (int i=0; i < auths.length; i++) {
				// The check is against the special authorities of the user the shared connection
				// signed on as, not of any other profile.
				if (auths[i].equalsIgnoreCase("*ALLOBJ")) retCode = true;
			}
		} catch (Exception e) {
			throw new RuntimeException(
				"Error getting OS400 user profile authority: "+e.getMessage());
		}
		return retCode;
	}

	/**
	 * retrieves an OS/400 system value as a string
	 *
	 */
	public String getSysVal(String sysValName) {
		AS400 as400 = getSystem();
		String result = "";
		try {
		    SystemValue sysval = new SystemValue(as400, sysValName);
		    int returnType = sysval.getType();
		    // Type codes 1 to 5 map to String, String[], BigDecimal, Integer and Date. Any other
		    // type leaves the result as "".
		    if (returnType == 1) {
			result = (String) sysval.getValue();
		    } else if ( returnType == 4 ) {
			StringBuffer sb = new StringBuffer();
			String str[];
			str = (String[]) sysval.getValue();
			for ( int i=0; i < str.length; i++) {
				// Every array element is followed by "\n", including the last one.
				sb.append( str[i] + "\n");
			}
			result = sb.toString();
		    } else if ( returnType == 5 ) {
			Date d = (Date) sysval.getValue();
			result = d.toString();
		    } else if ( returnType == 2 ) {
			BigDecimal bd = (BigDecimal) sysval.getValue();
			result = bd.toString();
		    } else if ( returnType == 3 ) {
			 Integer i = (Integer) sysval.getValue();
			 result = i.toString();
		    }
		} catch (Exception e) {
			// Every failure, including a bad cast, is rethrown as a RuntimeException naming the
			// value.
			throw new RuntimeException(
				"Error getting OS400 system value for "+sysValName+": "+e.getMessage());
		}
		return result;
	}

	/**
	 * reads a file from OS/400
	 */
	public static String readFile(String filename) {
		StringBuffer sb = new StringBuffer();
		try {
			IFSFileInputStream ifis =
				new IFSFileInputStream(getSystem(), filename);
			InputStreamReader isr = new InputStreamReader(ifis);
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			// Reading stops as soon as the reader reports it is not ready. Each line is trimmed
			// and ends with "\n" in the result.
			while (br != null && br.ready() &&
					(line = br.readLine()) != null) {
				sb.append(line.trim());
				sb.append("\n");
			}
		} catch (FileNotFoundException e) {
			throw new RuntimeException(
				"Can't find "+filename+" to read: "+e.getMessage());
		} catch (IOException e) {
			throw new RuntimeException(
				"Can't read "+filename+": "+e.getMessage());
		} catch (AS400SecurityException e) {
			throw new RuntimeException(
				"Not permitted to read "+filename+": "+e.getMessage());
		}
		return sb.toString();
	}

	/**
	 * get the instance names for the specified directory
	 * @param baseDirName the base IFS directory to list (the directory where
	 * instances reside, like /QIBM/UserData/WebSphereCommerce5/instances )
	 * @param validateFileName an optional filename that must exist in the
	 * instance directory to consider it an instance (can be null)
	 * @return the list of instance names
	 */
	public static String getInstanceDirs(String baseDirName,
		String validateFileName) {
		String instName = "";
		StringBuffer sb = new StringBuffer();
		IFSFile inst = null,
			val = null;
		try {
		    AS400 as400 = getSystem();
			IFSFile baseDir = new IFSFile(as400, baseDirName);

			// The result is each qualifying subdirectory name followed by ";", e.g.
			// "inst1;inst2;". It is empty when none qualify. Plain files are never listed.
			String instances [] = baseDir.list();
			for (int i=0; i < instances.length; i++) {
				try {
					instName = instances[i];
				    inst = new IFSFile(as400, baseDirName, instName);

				    if (inst.isDirectory()) {
				    	if (StringUtils.isEmptyString(validateFileName)) {
			    			sb.append(instName);
							sb.append(";");
				    	} else {
				    		// When validateFileName is given, a directory counts only if that file
				    		// exists directly inside it.
				    		val = new IFSFile(as400, inst, validateFileName);

				    		if (val.exists()) {
				    			sb.append(instName);
								sb.append(";");
				    		}
				    	}
				    }
				} catch (Exception e) {
					// A failure on any one entry aborts the whole listing. The outer catch then
					// wraps that message again.
					throw new RuntimeException(
						"error processing instance "+instances[i]+" : "+e.getMessage());
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(
				"error getting instances for directory "+baseDirName+" : "+e.getMessage());
		}
		return sb.toString();
	}

	/**
	 * returns the unqualified host name
	 */
	public static String getHostName() {
		String hostname = "";

		try {
		    AS400 as400 = getSystem();
			ProgramCallDocument pcml = new
			    ProgramCallDocument(as400, "com.ibm.commerce.depchecker.tools.QtocRtvTCPA" );
			// A false return means the API sent messages. Each one is reported with its ID and
			// text, and its substitution data follows as signed decimal byte values.
			boolean retCode = pcml.callProgram( "retrieve_tcpip_attrs" );
			if ( !retCode ) {
			    StringBuffer sb = new StringBuffer();
			    AS400Message [] mess = pcml.getMessageList("retrieve_tcpip_attrs");
			    for (int cnt = 0; cnt < mess.length; cnt++) {
				sb.append(mess[cnt].getID() + " - " +  mess[cnt].getText() + "\n");
				byte [] subText = new byte[mess[cnt].getSubstitutionData().length];
				subText = mess[cnt].getSubstitutionData();
				String subs = "";
				for (int sd = 0; sd < subText.length; sd++) {
				     subs = subs + subText[sd] + " ";
				 }
				 sb.append(subs +"\n");
		    	    }
			     throw new RuntimeException("Errors received calling API to get OS400 host name: "+sb.toString());
			}
			// The path names a field in the PCML document "QtocRtvTCPA".
			Object value = pcml.getValue("retrieve_tcpip_attrs.tcpstatus.tcpa0300.hostname");
			hostname = value.toString();
		} catch (Exception e) {
			throw new RuntimeException(
				"Exception getting OS400 TCP/IP host name: "+e.getMessage());
		}
		return hostname;
	}

	/**
	* This will return the primary language of the OS400 System
 	* @return the primary language feature code
 	*/
	public static String getPrimaryLanguage() {
		try {
                        AS400 as400 = getSystem();
                        Object [] prodInfo = retrieveProdInfo (as400, "*OPSYS " , "", "", "");
                        if (prodInfo.length > 0) {
			    // Index 16 is the 4-character text field at position 16 of the PRDR0100 structure
			    // built in retrieveProdInfo.
			    String primaryLang = prodInfo[16].toString();
			    return primaryLang;
			} else {
			    throw new RuntimeException("no data returned querying for primary language");
			}
		} catch (Exception e) {
			throw new RuntimeException("error querying for primary language "+e.getMessage());
		}
	}

	/**
	 * This makes a call to an OS400 API that return information about a software product
	 */
	public static Object [] retrieveProdInfo(AS400 sys, String prodid, String vrm, String option, String loadid) throws Exception{
	
		// The 22 field types and lengths must follow the PRDR0100 record layout in order. Changing
		// one shifts every later field and changes the indices callers rely on.
		AS400DataType aPrdr0100[] = new AS400DataType[22];

		aPrdr0100[0] = new AS400Bin4();
		aPrdr0100[1] = new AS400Bin4();
		aPrdr0100[2] = new AS400Bin4();
		aPrdr0100[3] = new AS400Text(7,65535,sys);
		aPrdr0100[4] = new AS400Text(6,65535,sys);
		aPrdr0100[5] = new AS400Text(4,65535,sys);
		aPrdr0100[6] = new AS400Text(4,65535,sys);
		aPrdr0100[7] = new AS400Text(10,65535,sys);
		aPrdr0100[8] = new AS400Text(10,65535,sys);
		aPrdr0100[9] = new AS400Text(10,65535,sys);
		aPrdr0100[10] = new AS400Text(2,65535,sys);
		aPrdr0100[11] = new AS400Text(1,65535,sys);
		aPrdr0100[12] = new AS400Text(2,65535,sys);
		aPrdr0100[13] = new AS400Text(14,65535,sys);
		aPrdr0100[14] = new AS400Text(2,65535,sys);
		aPrdr0100[15] = new AS400Bin4();
		aPrdr0100[16] = new AS400Text(4,65535,sys);
		aPrdr0100[17] = new AS400Text(6,65535,sys);
		aPrdr0100[18] = new AS400Text(6,65535,sys);
		aPrdr0100[19] = new AS400Text(1,65535,sys);
		aPrdr0100[20] = new AS400Text(3,65535,sys);
		aPrdr0100[21] = new AS400Text(9800,65535,sys);

		AS400Structure sPrdr0100 = new AS400Structure(aPrdr0100);

		ProgramParameter[] chkList = new ProgramParameter[5];
		// The receiver length of 9999 and the length value sent in parameter 1 must agree.
		chkList[0] = new ProgramParameter(9999);
		AS400Bin4 Converterbin = new AS400Bin4();
		byte[] data;
		data = Converterbin.toBytes(new Integer(9999));
		chkList[1] = new ProgramParameter(data);
		AS400Text formatName = new AS400Text(8,65535,sys);
		chkList[2] = new ProgramParameter(formatName.toBytes("PRDR0100"));
		// The defaults are padded with blanks to fixed widths: product ID 7, version 6, option 4,
		// load ID 10. The AS400Text of length 28 pads the joined string.
		if (prodid.equals("") || prodid.equals("*OPSYS")){  // default
		    prodid = "*OPSYS ";
		}
		if (vrm.equals("") || vrm.equals("*ONLY")) {
		    vrm = "*ONLY ";
		}
		if (vrm.equals("*CUR")){
		    vrm = "*CUR  ";
		}
		if (vrm.equals("*PRV")){
		    vrm = "*PRV  ";
		}
		if (option.equals("") || option.equals("*BASE")){
		    option="0000";
		}
		if (loadid.equals("") || loadid.equals("*CODE")){
		    loadid = "*CODE     ";
		}
		AS400Text prodInf = new AS400Text(28,65535,sys);
		chkList[3] = new ProgramParameter(prodInf.toBytes(prodid+vrm+option+loadid));
		byte[] errorInfo;
		errorInfo = new byte[32];
		// The 32-byte error structure is passed as input-only, with zero output length.
		chkList[4] = new ProgramParameter(errorInfo,0);
		ProgramCall CheckInstalledPrograms = new ProgramCall(sys);
		CheckInstalledPrograms.setProgram("/QSYS.LIB/QSZRTVPR.PGM",chkList);
		byte[] PrdList;
	
		Object [] lppData = new Object[0];

		// On failure only the message texts are appended, with no separator between them, and a
		// RuntimeException is thrown.
		if (!CheckInstalledPrograms.run()) {
            AS400Message[] msgList = CheckInstalledPrograms.getMessageList();
            StringBuffer sb = new StringBuffer();
            sb.append("Error querying product="+prodid+", version="+vrm+", option="+option);
             for (int i=0; i < msgList.length; i++) {
                  msgList[i].getID();
                  String text = msgList[i].getText();
                  sb.append(text);
            }
            throw new RuntimeException(sb.toString());
            
    		} else {
			PrdList = chkList[0].getOutputData();
			// The first PRDR0100 structure in the receiver is decoded from offset 0.
			lppData = (Object [])sPrdr0100.toObject(PrdList,0);
		}
		return lppData;
    	}
		
    	public static void setSystem (AS400 sys) {
    		system = sys;
    	}	
			
		private static AS400 getSystem(){
			// The connection is created lazily with no system name or user given, unless setSystem
			// supplied one first.
			if (system == null){
				system = new AS400();
			}
			return system;
		}

}
