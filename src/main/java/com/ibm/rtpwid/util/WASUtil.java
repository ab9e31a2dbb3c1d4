/*
 * Finds facts about a local application server install and drives the server through its admin
 * tools. Path lookups start at getAppServerRoot, which tries the Windows registry, the WAS_HOME
 * property, the jitk.db install registry or fixed default directories. getInstallRoot,
 * getAdminConfigName, getVersion, getEdition and isSecurityEnabled build file paths on that root.
 * The node name comes from the host name and the port from the admin config; these feed
 * isServerActive, getExportedXML and the wscp calls that start, stop and regenerate. Username,
 * password and service name are static, so every instance shares the values set through any one of
 * them.
 */
package com.ibm.rtpwid.util;

import com.ibm.ejs.sm.ejscp.wscpcommand.WscpCommand;
import com.ibm.ejs.sm.ejscp.wscpcommand.WscpResult;
import com.ibm.rtpwid.os400.Os400Tcp;
import com.ibm.websphere.xmlconfig.XMLConfig;
import com.ibm.ws.security.util.LoginHelper;
import com.installshield.wizard.platform.win32.Win32RegistryService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.w3c.dom.Document;

public class WASUtil
{

	// User ID to use for authentication on appserver
	private static String username;
	// Password to use for authentication on appserver
	private static String password;

	private String portNumber;

	// Installation root path for AppServer
	private String wasRoot;

	// Value returned in getNodeName().
	private String nodeName;

	// Version of WebSphere looked up in the Windows registry
	private String wasVersionWindowsReg = "4.0";

	/**
	 * Set only by a successful export; getExportedXML returns this field, so a failing call still
	 * returns whatever an earlier call on the same instance stored, or null.
	 */
	private Document document = null;

	final String fs = DGYFileUtil.separator;
	/**
	 * Relative paths added after the appserver root: admin.config on most systems,
	 * admin.properties on OS/400 (chosen in getAdminConfigName), and sas.server.props for the
	 * security flag.
	 */
	String wasAdminConfigFile = new StringBuffer().append("bin").append(fs).append("admin.config").toString();
	String wasAdminConfigFile_OS400 = new StringBuffer().append("properties").append(fs).append("admin.properties").toString();
	String wasSasServerFile = new StringBuffer().append("properties").append(fs).append("sas.server.props").toString();

	/**
	 * Static like the credentials, so a value set through one instance is seen by all.
	 */
	private static String wasServiceName;
	
	public WASUtil() {
		super();
	}

	public String getWasServiceName()
	{
		return wasServiceName;
	}

	public void setWasServiceName(String servicename)
	{
		wasServiceName = servicename;
	}

	public String getUsername()
	{
		return username;
	}
	/**
	 * Writes the shared static field, so the login in getExportedXML uses the last value set
	 * through any instance.
	 */
	public void setUsername(String uname)
	{
		username = uname;
	}


	public String getPassword()
	{
		return password;
	}
	public void setPassword(String pw)
	{
		password = pw;
	}

	/**
	 * Retrieves the admin port number from the admin configuration file.
	 */
	public int getAdminPortNumber()
	{
		Properties p = new Properties();
		int returnPort = 0;

		String wasPath = null;

		try
		{
			// getAdminConfigName depends on getAppServerRoot, so any lookup failure there is
			// turned into the missing-file case below.
			wasPath = getAdminConfigName();

		}
		catch (Exception e)
		{
			wasPath = null;
		}

		// Three outcomes: no readable path gives 7000. An absent, blank or non-numeric
		// bootstrapPort gives 900. Otherwise the parsed value is returned, e.g. bootstrapPort=9000
		// gives 9000. A failed load is swallowed and leaves the Properties empty, so it also ends
		// at 900.
		if (wasPath != null && DGYFileUtil.fileExists(wasPath))
		{
			try
			{
				p.load(DGYFileUtil.createInputStream(wasPath));
			}
			catch (Exception e)
			{
				;
			}
			String tmp = p.getProperty("com.ibm.ejs.sm.adminServer.bootstrapPort");

			if (tmp == null || tmp.trim().equals(""))
			{
				returnPort = 900;
			}
			else
			{
				try
				{
					returnPort = Integer.parseInt(tmp);
				}
				catch (NumberFormatException nfe)
				{
					MessageTrace.traceException(nfe);
					returnPort = 900;
				}
			}
		}
		else
		{
			returnPort = 7000;
		}

		return returnPort;

	} /*-- end getAdminPortNumber() --*/


	/**
	 * Returns the name of the node on which the administration server runs.
	 *
	 * @return the short name of the node on which the administration server runs.
	 */
	public String getNodeName()
	{

		try
		{
			if (DGYUtil.isOs400())
			{
				//
				//retrieve the host name from the AS/400 system
				//
				nodeName = Os400Tcp.getHostName(DGYUtil.getAS400());
			}
			else
			{
				nodeName = InetAddress.getLocalHost().getHostName();
			}

			// Keeps the part before the first dot, e.g. node1.site.lan becomes node1. The test is
			// > 0, so a name starting with a dot is kept whole.
			if (nodeName.indexOf('.', 0) > 0)
			{
				nodeName = nodeName.substring(0, nodeName.indexOf('.', 0));
			}

		}
		catch (Exception e)
		{
			MessageTrace.traceException(e);
			// Any failure, including a null host name from either lookup, falls back to localhost;
			// the value is also cached in nodeName.
			nodeName = "localhost";
		}

		return nodeName;

	}

	/**
	 * Returns the WebSphere install root: a fixed product directory on OS/400,
	 * otherwise the appserver root.
	 */
	public String getInstallRoot()
	{

		// OS/400 gets a fixed product-data path. Every other tag uses getAppServerRoot, including
		// its AppServerRootNotFound marker.
		String sOSTag    = DGYUtil.getTargetOSTag();

		if (sOSTag.equals("OS4")) { return "/QIBM/ProdData/WebASAdv4"; }
		else
		{
			return getAppServerRoot();
		}

	}

	/**
	 * This convenience method is used in order to retrieve the installation
	 * location for WebSphere from the Windows registry, or on *nix from the
	 * WAS_HOME property, jitk.db or the standard installation directories.
	 *
	 * The 'Components' key is checked to find the appserver_root.
	 */
	public String getAppServerRoot()
	{
		String fileBufferString         = null;
		String sAppserverRootDir = "";

		Win32RegistryService regservice = DGYUtil.getWin32RegistryService();
		String sOSTag    = DGYUtil.getTargetOSTag();
		// Returns before the registry service is used. This user-data directory is not the
		// product-data path that getInstallRoot returns for OS/400.
		if (sOSTag.equals("OS4")) { return "/QIBM/UserData/WebASAdv4/default"; }
		if (sOSTag.equals("WIN"))
		{
			try
			{
				// Existence is tested on the Components subkey, while APPSERVER_ROOT is read from
				// the version key itself (wasVersionWindowsReg, 4.0 by default). A missing key
				// yields the AppServerRootNotFound marker.
				if (regservice.keyExists(4,
										 new StringBuffer().append("SOFTWARE\\IBM\\Websphere Application Server\\")
					.append(wasVersionWindowsReg)
					.append("\\Components").toString()))
				{
					sAppserverRootDir =
							regservice.getStringValue(4,
													  new StringBuffer().append("SOFTWARE\\IBM\\Websphere Application Server\\").append(
							wasVersionWindowsReg).toString(), "APPSERVER_ROOT", false);
				}
				else
				{
					sAppserverRootDir = "AppServerRootNotFound";
				}
			}
			catch (Exception e)
			{
				// A registry exception leaves the empty string, which is then cached and returned.
				MessageTrace.trace("WASUtil:getAppServerRoot: Exception, WAS key not found: " + e.getMessage());
				MessageTrace.traceException(e);
			}

			wasRoot = sAppserverRootDir;

		}
		else
		{
			//  check for the WAS_HOME system property
			String sWASHOME = System.getProperty("WAS_HOME");
			// WAS_HOME takes priority over jitk.db and the defaults, and it comes back with a
			// trailing separator, e.g. /opt/was becomes /opt/was/. This path returns before the
			// final cache step, though wasRoot is still set.
			if ((sWASHOME != null) && (sWASHOME.length() > 0))
			{
				wasRoot = sWASHOME;
				if (! wasRoot.endsWith(fs)) {
					wasRoot = new StringBuffer().append(wasRoot).append(fs).toString();
				}
				return wasRoot;
			}
			// Look up the appserver root dir in the jitk.db install registry
			String jitkfile = "/usr/bin/jitk.db";
			File dbfile = new File(jitkfile);
			if (dbfile.exists())
			{
				try
				{
					// read jitk.db
					// eg. UninstallString=/usr/bin/juninst
					BufferedReader fileBuffer = new BufferedReader(new FileReader(jitkfile));
					// Lines are joined with no separator, so the searches below match across what
					// were line breaks.
					while (fileBuffer != null && fileBuffer.ready())
					{
						fileBufferString = new StringBuffer().append(fileBufferString).append(fileBuffer.readLine()).toString();
					}
					fileBuffer.close();
				}
				catch (Exception e)
				{
					String errorMsg = new StringBuffer().append("jitk.db: Error reading or File Not found ").append(jitkfile).append(e.getMessage()).toString();
					MessageTrace.trace(errorMsg);
					MessageTrace.traceException(e);
				}
				try
				{

					String dbcontents = fileBufferString;
					String searchStr = "UninstallString=/usr/bin/juninst";
					int dirIndex = dbcontents.indexOf(searchStr);
					if (dirIndex != -1)
					{
						// The root starts one character after the match and ends just before the
						// next UnInst. For example, a file containing
						// 'UninstallString=/usr/bin/juninst /opt/was/AppServerUnInst' gives
						// /opt/was/AppServer.
						dirIndex = dirIndex + searchStr.length() + 1;
						int endIndex = dbcontents.indexOf("UnInst", dirIndex);
						sAppserverRootDir = dbcontents.substring(dirIndex, endIndex);
						return sAppserverRootDir;
					}
					else
					{
						String searchStr2 = "IBMWebAS.base 4.0.0.0/UninstallString=/usr/bin/juninst";
						int dirIndex2 = dbcontents.indexOf(searchStr2);
						if (dirIndex2 != -1)
						{
							dirIndex2 = dirIndex2 + searchStr2.length() + 1;
							int endIndex2 = dbcontents.indexOf("UnInst", dirIndex2);
							sAppserverRootDir = dbcontents.substring(dirIndex2, endIndex2);
							return sAppserverRootDir;
						}
						else
						{
							sAppserverRootDir = "AppServerRootNotFound";
							FileNotFoundException fnfe2 = new FileNotFoundException(new StringBuffer().append("APPSERVER_ROOT=").append(sAppserverRootDir).toString());
						}
					}
				}
				catch (Exception e)
				{
					sAppserverRootDir = "AppServerRootNotFound";
					return sAppserverRootDir;
				}
			}
			else
			{
				// as jitk.db is not found.
				// default to standard installation directories and
				// return installed path
				if (sOSTag.equals("AIX"))
				{
					sAppserverRootDir = "/usr/WebSphere/AppServer";
				}
				if ((sOSTag.equals("SOL")) || (sOSTag.equals("LIN")))
				{
					sAppserverRootDir = "/opt/WebSphere/AppServer";
				}
				File file = new File(sAppserverRootDir);
				File checkAEFile = new File(new StringBuffer().append(sAppserverRootDir).append(fs).append(wasAdminConfigFile).toString());
				if (file.exists() && file.isDirectory() && checkAEFile.exists())
				{
					return sAppserverRootDir;
				}
				else
				{
					sAppserverRootDir = "AppServerRootNotFound";
					FileNotFoundException fnfe2 = new FileNotFoundException(new StringBuffer().append("APPSERVER_ROOT=").append(sAppserverRootDir).toString());
				}
			}
		}
		// Reached by the Windows branch and by the failed jitk.db and default lookups. The
		// successful jitk.db and default returns skip this cache assignment.
		wasRoot = sAppserverRootDir;

		return sAppserverRootDir;

	}

	/*
	 * Returns the current version of WebSphere.
	 *
	 * @return String containing version number.
	 */
	public String getVersion()
	{

		String sWASVersion  = null;
		String sDir         = null;
		String fileBufferString     = null;

		// Goes through getInstallRoot, so OS/400 reads product.xml from the product-data tree.
		sDir = getInstallRoot();

		if (sDir != "AppServerRootNotFound")
		{
			if (! sDir.endsWith(fs))
			{
				sDir = new StringBuffer().append(sDir).append(fs).toString();
			}

			String sProductFile = new StringBuffer().append(sDir).append("properties").append(fs).append("com").append(fs).append("ibm").append(fs).append(
				"websphere").append(fs).append("product.xml").toString();

			File file = DGYFileUtil.createFileObject(sProductFile);

			// Retrieve list from product.xml file
			if (file.exists())
			{
				try
				{

					String [] xmllines = DGYUtil.getFileService().readAsciiFile(sProductFile);
					for (int i = 0;i < xmllines.length;i++)
					{
						fileBufferString = new StringBuffer().append(fileBufferString).append(xmllines[i]).toString();
					}

					String sXml = fileBufferString;
					int iOpenTag = sXml.indexOf("<version>".toString());
					int iCloseTag = sXml.indexOf("</version>".toString());
					// Requires text between the 9-character <version> tag and </version>, e.g.
					// '<version>4.0.2</version>' yields 4.0.2. An empty element or a missing
					// product.xml leaves the result null.
					if ((iOpenTag + 9) < iCloseTag)
					{
						sWASVersion = sXml.substring(iOpenTag + 9, iCloseTag);
						sWASVersion.trim();
					}

				}
				catch (Exception e)
				{
					MessageTrace.trace("WASUtil:getVersion: Exception " + e.getMessage());
					MessageTrace.traceException(e);
				}
			}
		}
		else
		{
			sWASVersion = "0.0.0";
		}
		return sWASVersion;

	}

	/*
	 * Returns the Edition of the WebSphere installation, in lower case.
	 *
	 * @return String containing edition name.
	 */
	public String getEdition()
	{
		String sEdition         = "";
		String sFullEditionName = null;
		String sDir = null;
		String fileString           = null;
		String fileBufferString     = null;

		sDir = getInstallRoot();

		if (sDir != null)
		{
			if (! sDir.endsWith(fs))
			{
				sDir = new StringBuffer().append(sDir).append(fs).toString();
			}

			String sProductFile = new StringBuffer().append(sDir).append("properties").append(fs).append("com").append(fs).append("ibm").append(fs).append(
				"websphere").append(fs).append("product.xml").toString();

			try
			{

				String [] xmllines = DGYUtil.getFileService().readAsciiFile(sProductFile);
				for (int i = 0;i < xmllines.length;i++)
				{
					fileBufferString = new StringBuffer().append(fileBufferString).append(xmllines[i]).toString();
				}

				String sXml = fileBufferString;
				// Narrows the text one element at a time: websphere, then appserver, then edition,
				// then value. The offsets 11, 11, 9 and 7 are those opening-tag lengths. For
				// example, <websphere><appserver><edition><value>AE</value> gives ae. Any step
				// that fails leaves the empty string.
				int iOpenTag = sXml.indexOf("<websphere>".toString());
				int iCloseTag = sXml.indexOf("</websphere>".toString());
				if ((iOpenTag + 11) < iCloseTag)
				{
					sXml = sXml.substring(iOpenTag + 11, iCloseTag);

					iOpenTag = sXml.indexOf("<appserver>".toString());
					iCloseTag = sXml.indexOf("</appserver>".toString());
					if ((iOpenTag + 11) < iCloseTag)
					{
						sXml = sXml.substring(iOpenTag + 11, iCloseTag);

						iOpenTag = sXml.indexOf("<edition>".toString());
						iCloseTag = sXml.indexOf("</edition>".toString());
						if ((iOpenTag + 9) < iCloseTag)
						{
							sXml = sXml.substring(iOpenTag + 9, iCloseTag);

							iOpenTag = sXml.indexOf("<value>".toString());
							iCloseTag = sXml.indexOf("</value>".toString());
							if ((iOpenTag + 7) < iCloseTag)
							{
								sEdition = sXml.substring(iOpenTag + 7, iCloseTag);
								sEdition.trim();
							}

							iOpenTag = sXml.indexOf("<name>".toString());
							iCloseTag = sXml.indexOf("</name>".toString());
							if ((iOpenTag + 6) < iCloseTag)
							{
								sFullEditionName = sXml.substring(iOpenTag + 6, iCloseTag);
								sFullEditionName.trim();
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				MessageTrace.trace("WASUtil:getEdition: Exception " + e.getMessage());
				MessageTrace.traceException(e);
			}
		}
		// Lower-cased; an unreadable file or a missing element returns the empty string.
		return sEdition.toLowerCase();
	} /*-- end getEdition() --*/


	/**
	 * Returns true if an initial context can be obtained from the administrative server.
	 *
	 * @return boolean indicating state of administrative server.
	 */
	public boolean isServerActive()
	{

		boolean bServerRunning = true;
		try
		{
			// Gather connection settings
			String username = this.getUsername();
			String password = this.getPassword();
			int adminPort = this.getAdminPortNumber();
			String adminHost = this.getNodeName();
			// Create a configURL based on the appserver root
			String appRoot = this.getAppServerRoot();
			String tmpRoot = appRoot;

			// remove the leading "/" only for UNIX platforms
			if ((System.getProperty("os.name").toLowerCase().indexOf("windows") == -1) && tmpRoot.startsWith("/"))
			{
				tmpRoot = tmpRoot.substring(1);
			}

			String tmpFile = "file:/";
			String serverProps = "";
			if (tmpRoot.endsWith("/"))
			{
				serverProps = new StringBuffer().append(tmpFile).append(tmpRoot).append("properties/sas.server.props").toString();
			}
			else
			{
				serverProps = new StringBuffer().append(tmpFile).append(tmpRoot).append("/properties/sas.server.props").toString();
			}

			MessageTrace.trace("WASUtil: isServerActive() - ConfigURL =  " + serverProps);
			// A JVM-wide system property; it stays set for the rest of the process after this
			// call.
			System.setProperty("com.ibm.CORBA.ConfigURL", serverProps);
			// Create a Properties object to store the needed properties in
			// order to obtain an InitialContext.
			Properties props = new Properties();
			String sInitContext = "";
			if (adminPort == -1)
			{
				sInitContext = new StringBuffer().append("iiop://").append(adminHost).append("/").toString();
			}
			else
			{
				sInitContext = new StringBuffer().append("iiop://").append(adminHost).append(":").append(adminPort).append("/").toString();
			}
			props.put("java.naming.provider.url", sInitContext);
			props.put("java.naming.factory.initial", "com.ibm.websphere.naming.WsnInitialContextFactory");
			// Only whether the constructor succeeds matters; the context is discarded. Only
			// NamingException makes the result false, and other runtime exceptions reach the
			// caller.
			new InitialContext(props);
			bServerRunning = true;
		}
		catch (NamingException e)
		{
			bServerRunning = false;
			MessageTrace.trace("WASUtil: isServerActive() - could not get initial context" + bServerRunning);
		}
		MessageTrace.trace("WASUtil: isServerActive() - bServerRunning = " + bServerRunning);
		return bServerRunning;
	} /*-- end isServerActive() --*/


	/**
	 * Returns true if WebSphere global security is enabled.
	 *
	 * @return boolean indicating if WebSphere global security is enabled.
	 */
	public boolean isSecurityEnabled()
	{

		boolean bSecurityEnabled = true;
		String sSecurityEnabled = null;
		String sDir = null;
		String fileString       = null;
		String fileBufferString = null;
		String wasSasServerPropsPath = null;

		sDir = getAppServerRoot();
		wasSasServerPropsPath = new StringBuffer().append(sDir).append(fs).append(wasSasServerFile).toString();

		Properties props = new Properties();
		try
		{
			// A missing or unreadable file is traced and leaves props empty, so the flag defaults
			// to false. Only a case-insensitive 'true' enables security.
			props.load(DGYFileUtil.createInputStream(wasSasServerPropsPath));
		}
		catch (Exception e)
		{
			MessageTrace.traceException(e);
		}
		sSecurityEnabled = props.getProperty("com.ibm.CORBA.securityEnabled", "");

		if (sSecurityEnabled.equalsIgnoreCase("true"))
		{
			bSecurityEnabled = true;
		}
		else
		{
			bSecurityEnabled = false;
		}
		MessageTrace.trace("WASUtil: isSecurityEnabled() - bSecurityEnabled = " + bSecurityEnabled);
		return bSecurityEnabled;
	} /*-- end isSecurityEnabled() --*/

	public Document getExportedXML()
	{

		try
		{

			// Gather connection settings
			String loginUserid  = this.getUsername();
			String loginPassword = this.getPassword();
			int adminPort = this.getAdminPortNumber();
			String adminHost = this.getNodeName();
			String appRoot = this.getAppServerRoot();

			// Create a Properties object to store the needed properties in
			// order to obtain an InitialContext.
			Properties props = new Properties();
			String sInitContext = "";
			if (adminPort == -1)
			{
				sInitContext = new StringBuffer().append("iiop://").append(adminHost).append("/").toString();
			}
			else
			{
				sInitContext = new StringBuffer().append("iiop://").append(adminHost).append(":").append(adminPort).append("/").toString();
			}
			props.put("java.naming.provider.url", sInitContext);
			props.put("java.naming.factory.initial", "com.ibm.websphere.naming.WsnInitialContextFactory");

			// Same URL as isServerActive, but ConfigURL is not set here. A NamingException skips
			// the login and the export and goes to the catch below.
			new InitialContext(props);

			// Security is configured
			if (isSecurityEnabled())
			{
				// Uses the shared static credentials, which must be set before this call when
				// security is on.
				LoginHelper lh = new LoginHelper();
				lh.login(loginUserid, loginPassword);
			}

			/*
			 *  Wait for a responsive server for up to 20 times,
			 *  in 6 second intervals.
			 */
			int MAX_SERVER_RESPONSE_CHECK = 20;
			// At most 21 checks: one now and 20 more, 6 seconds apart, so the wait is capped near
			// two minutes. The export then runs even if the node never reports Running.
			boolean serverResponds = isServerResponsive();
			int iReps = 0;
			while (!serverResponds && (iReps < MAX_SERVER_RESPONSE_CHECK))
			{
				try
				{
					Thread.sleep(6000);
				}
				catch (Exception e)
				{
					//continue
				}
				serverResponds = isServerResponsive();
				iReps++;
			}

			MessageTrace.trace("WASUtil.getExportedXML(): creating new XMLConfig(" + adminHost + ", true, " + adminHost + ", " + String.valueOf(adminPort) + ")");
			XMLConfig xmlConfig =
				new XMLConfig(adminHost, true, adminHost, adminPort);
			MessageTrace.trace("WASUtil.getExportedXML(): object created. Calling executeFullExport().");
			document = xmlConfig.executeFullExport();
			MessageTrace.trace("WASUtil.getExportedXML(): document created.");


		}
		catch (Exception e)
		{
			// Any failure, in the connection, the login or the export, is only traced; the caller
			// sees it only as the returned document.
			MessageTrace.trace("WASUtil:getExportedXML: Exception, " + e.getMessage());
			MessageTrace.traceException(e);
		}

		return document;
	} /*-- end getExportedXML() --*/

	/**
	 * Returns true if the AppServer can be communicated with and reports the
	 * node as Running, and false otherwise.
	 * This method uses wscp command "Node show" to try to see if there is a problem.
	 *
	 * @return boolean true if a successful wscp command can be run, false otherwise.
	 */
	public boolean isServerResponsive()
	{
		boolean bRC = false;

		String sNode    = this.getNodeName();

		try
		{
			MessageTrace.trace("Executing WscpCommand: Node show /Node:" + sNode + "/");
			WscpCommand wscpCommand =
				new WscpCommand(sNode, String.valueOf(getAdminPortNumber()), 1);
			WscpResult results =
				wscpCommand.evalCommand(new StringBuffer().append("Node show /Node:").append(sNode).append("/").toString());

			if (!results.success())
			{
				MessageTrace.trace("WscpCommand failed; exception information: " + results.getErrorInfo());
				bRC = false;
			}
			else
			{
				String wscpOut = results.toString();
				MessageTrace.trace("WscpResults: " + wscpOut);

				try
				{
					// Reads the state from the result text. The offset 14 skips '{CurrentState'
					// plus one character, e.g. '{CurrentState Running}' gives Running. Any parse
					// error counts as not responsive.
					int iCurrent = wscpOut.indexOf("{CurrentState");
					int iBrace = wscpOut.indexOf("}", iCurrent);
					String sState = wscpOut.substring((iCurrent + 14), iBrace);
					MessageTrace.trace("CurrentState = " + sState);
					if (sState.trim().equals("Running"))
					{
						bRC = true;
					}
					else
					{
						bRC = false;
					}
				}
				catch (Exception ex)
				{
					MessageTrace.trace("Error parsing wscp output: " + ex.getMessage());
					bRC = false;
				}
			}

		}
		catch (Exception wscpex)
		{
			MessageTrace.trace("Exception executing WscpCommand: " + wscpex.toString());
			MessageTrace.traceException(wscpex);
			bRC = false;
		}

		return bRC;

	}


	public void startApplicationServer(String sNode, String sAppServer, boolean bAppServerIsGroup)
	{

		String sCmd = "";
		// A group is addressed by name alone. A single server is addressed by node and name, e.g.
		// node1 and srv give ApplicationServer start {/Node:node1/ApplicationServer:srv/}. The
		// command still connects to sNode on the admin port.
		if (bAppServerIsGroup)
		{
			MessageTrace.trace("Starting application server group " + sAppServer + ".");
			sCmd = new StringBuffer().append("ServerGroup start {/ServerGroup:").append(sAppServer).append("/}").toString();
		}
		else
		{
			MessageTrace.trace("Starting application server " + sAppServer + " on node " + sNode + ".");
			sCmd = new StringBuffer().append("ApplicationServer start {/Node:").append(sNode).append("/ApplicationServer:").append(sAppServer).append("/}").toString();
		}


		try
		{

			WscpCommand wscpCommand =
				new WscpCommand(sNode, String.valueOf(getAdminPortNumber()), 1);
			// The outcome is only traced; callers get no result and no exception.
			WscpResult results = wscpCommand.evalCommand(sCmd);

			MessageTrace.trace("WscpResults: " + results.toString());
			if (!results.success())
			{
				MessageTrace.trace("WscpCommand failed; exception information: " +
								   results.getErrorInfo());
			}
			else
			{
				MessageTrace.trace("Application Server successfully started.");
			}

		}
		catch (Exception wscpex)
		{
			MessageTrace.trace("Exception executing WscpCommand: " +
							   wscpex.toString());
			MessageTrace.traceException(wscpex);
		}
	}


	public void stopApplicationServer(String sNode, String sAppServer, boolean bAppServerIsGroup)
	{

		String sCmd = "";
		if (bAppServerIsGroup)
		{
			MessageTrace.trace("Stopping application server group " + sAppServer + ".");
			sCmd = new StringBuffer().append("ServerGroup stop {/ServerGroup:").append(sAppServer).append("/}").toString();
		}
		else
		{
			MessageTrace.trace("Stopping application server " + sAppServer + " on node " + sNode + ".");
			// Only the single-server stop adds -force; the group stop does not.
			sCmd = new StringBuffer().append("ApplicationServer stop {/Node:").append(sNode).append("/ApplicationServer:").append(sAppServer).append("/} -force").toString();
		}


		try
		{

			WscpCommand wscpCommand =
				new WscpCommand(sNode, String.valueOf(getAdminPortNumber()), 1);
			WscpResult results = wscpCommand.evalCommand(sCmd);

			MessageTrace.trace("WscpResults: " + results.toString());
			if (!results.success())
			{
				MessageTrace.trace("WscpCommand failed; exception information: " +
								   results.getErrorInfo());
			}
			else
			{
				MessageTrace.trace("Application Server successfully stopped.");
			}

		}
		catch (Exception wscpex)
		{
			MessageTrace.trace("Exception executing WscpCommand: " +
							   wscpex.toString());
			MessageTrace.traceException(wscpex);
		}
	}



	public void generatePluginCfg(String sNode)
	{

		MessageTrace.trace("Regenerating plugin-cfg.xml for node " + sNode + ".");
		// Sent to sNode on the admin port. Success or failure is only traced, as in the start and
		// stop methods.
		String sCmd = new StringBuffer().append("Node regenPluginCfg /Node:").append(sNode).append("/").toString();

		try
		{
			WscpCommand wscpCommand =
				new WscpCommand(sNode, String.valueOf(getAdminPortNumber()), 1);
			WscpResult results = wscpCommand.evalCommand(sCmd);

			MessageTrace.trace("WscpResults: " + results.toString());
			if (!results.success())
			{
				MessageTrace.trace("WscpCommand failed; exception information: " + results.getErrorInfo());
			}
			else
			{
				MessageTrace.trace("Plugin-cfg.xml successfully regenerated.");
			}
		}
		catch (Exception wscpex)
		{
			MessageTrace.trace("Exception executing WscpCommand: " + wscpex.toString());
			MessageTrace.traceException(wscpex);
		}
	}




	public String getAdminConfigName()
	{
		String returnName = getAppServerRoot();
		// OS/400 uses properties/admin.properties under the appserver root; other systems use
		// bin/admin.config. The root is used as returned, so the result contains the marker when
		// the lookup failed.
		if (DGYUtil.isOs400())
		{
			returnName = new StringBuffer().append(returnName).append(fs).append(wasAdminConfigFile_OS400).toString();
		}
		else
		{
			returnName = new StringBuffer().append(returnName).append(fs).append(wasAdminConfigFile).toString();
		}
		return returnName;

	}

} /*-- end class WASUtil --*/
