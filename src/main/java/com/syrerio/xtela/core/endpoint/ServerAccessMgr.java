package com.syrerio.xtela.core.endpoint;

import com.ibm.sslight.SSLException;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.license.LicenseProxy;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.WMIRuntimeException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.security.Auth;
import com.syrerio.xtela.core.security.AuthException;
import com.syrerio.xtela.core.security.AuthProxy;
import com.syrerio.xtela.core.security.ClientCredentials;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.util.BASE64Encoder;
import com.syrerio.xtela.core.util.CharacterEncoder;
import com.syrerio.xtela.core.util.CommonUUID;
import com.syrerio.xtela.core.util.CrossSiteURLStreamHandlerFactory;
import com.syrerio.xtela.core.version.VersionProxy;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketImpl;
import java.net.SocketImplFactory;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

public class ServerAccessMgr{

	/**
	 * Outcome of one ping attempt: 0 means success, positive codes are retryable failures,
	 * negative codes mean retrying cannot help.
	 */
	public class PingResult{
		private Throwable m_exc;
		private int m_resultCode;
		private String m_humanMessage;

		public PingResult(){
			m_exc = null;
			m_resultCode = 0;
			m_humanMessage = "";
		}

		/**
		 * A null exception leaves the result as success with an empty message; otherwise the code
		 * and message come from the exception type.
		 */
		public PingResult(Throwable exc){
			m_exc = exc;
			m_resultCode = 0;
			m_humanMessage = "";
			if (m_exc != null) interpretException();
		}

		public PingResult(Throwable exc, int resultCode, String message){
			m_exc = exc;
			setRes(resultCode, message, null);
		}

		public Throwable getException(){
			return m_exc;
		}

		public int getResultCode(){
			return m_resultCode;
		}

		public String getHumanMessage(){
			return m_humanMessage;
		}

		private void interpretException(){
			// Default for any exception not matched below, so unknown failures count as retryable.
			m_resultCode = 1;
			if (m_exc instanceof ConnectException){
				String msg = m_exc.getMessage();
				// Only a message containing this exact phrase gets the "refused" text; both
				// branches keep code 2.
				if (msg.indexOf("Connection refused") != -1){
					setRes(2, "ConnectException.refused", msg);
				}
				else{
					setRes(2, "ConnectException", msg);
				}
			}
			else if (m_exc instanceof NoRouteToHostException){
				setRes(2, "NoRouteToHostException", m_exc.getMessage());
			}
			else if (m_exc instanceof BindException){
				setRes(3, "BindException", m_exc.getMessage());
			}
			else if (m_exc instanceof WMIRuntimeException){
				setRes(4, "WMIException", m_exc.getMessage());
			}
			else if (m_exc instanceof FileNotFoundException){
				setRes(5, "ServletNotFound", m_exc.getMessage());
			}
			else if (m_exc instanceof SSLException){
				setRes(6, "SSLException", m_exc.getMessage());
			}
			else if (m_exc instanceof MalformedURLException){
				setRes(-2, "MalformedURLException", m_exc.getMessage());
			}
			else if (m_exc instanceof UnknownHostException){
				setRes(-3, "UnknownHostException", m_exc.getMessage());
			}
			else if (m_exc instanceof AuthException){
				// No detail argument is passed, so the exception message never reaches the
				// human-readable text.
				setRes(-4, "AuthException", null);
			}
			else{
				// Unrecognised exceptions show their own toString rather than a formatted resource
				// message.
				m_humanMessage = m_exc.toString();
				m_resultCode = 1;
			}
		}

		/**
		 * Looks up the message key "endpoint.msgs.error." plus resName; a null arg becomes "" so
		 * the format always receives one argument.
		 */
		private void setRes(int resultCode, String resName, String arg){
			m_resultCode = resultCode;
			if (arg == null) arg = "";
			String[] args = { arg };
			m_humanMessage = (EndpointMessage.getMessageFmt("endpoint.msgs.error."+resName,args));
		}
	}

	private static boolean DEBUG = true;
	protected final static int MAX_AGENTRESNAME = 255;
	protected final static int MAX_AGENTDESCR = 50;

	private static ServerAccessMgr m_instance;
	public final static String PINGSERVLET_FILE = "/servlet/com.syrerio.xtela.core.util.CrossSiteServlet";

	protected AgentPropertyManagerMutable m_propmgr;
	protected AgentPropertyCrypto m_apcrypt;
	protected ResourceBundle m_rbundle;
	protected EndPoint m_endpoint;
	protected String m_home;
	protected boolean m_valid;
	protected String m_ourcurrentIP = "0.0.0.0";

	/**
	 * Lazily created singleton; synchronized so concurrent first calls cannot build two instances.
	 */
	public static synchronized ServerAccessMgr getInstance(){
		if (m_instance == null)
			m_instance = new ServerAccessMgr();

		return m_instance;
	}


	/**
	 * Failures are logged, not thrown, so construction always succeeds; callers must check
	 * isValid() before relying on the fields.
	 */
	protected ServerAccessMgr(){
		try{
			m_valid = false;
			m_propmgr = AgentPropertyManagerFactory.getInstanceMutable();
			m_rbundle = AgentPropertyManagerFactory.getInstanceAgentStatic();
			m_apcrypt = AgentPropertyCrypto.getInstance();

			m_home = m_propmgr.getProperty("dbmgmtsrvurl");
			if (m_home == null){
				// Thrown only to reach the catch below, which leaves m_valid false.
				throw new IllegalStateException("dbmgmtsrvurl needs to point to the server's URL.");
			}
			else{
				m_home = m_home.trim();
			}
			// Set last, so it is true only when every step above completed.
			m_valid = true;
		}
		catch (Exception e){
			EndpointTS.logError("Installation problem: "+e.toString());
			e.printStackTrace();
		}

	}

	public boolean isValid(){
		return m_valid;
	}

	///////////////////////////////////////////////////////
	//Sets up SSL, socks/proxy settings and the socket factory, then points the DBManager at the server
	///////////////////////////////////////////////////////
	public void initNetworking() throws Exception{

		EndpointTS.logDetail("Enabling SSL");
		// The JVM accepts this factory only once per process, so this method must not run twice.
		URL.setURLStreamHandlerFactory(new CrossSiteURLStreamHandlerFactory());

		// Initialize the crypto library stuff.
		CrossSiteURLStreamHandlerFactory.postInitialize();


		//Set socks/proxy settings as necess.
		EndpointTS.logDetail("Applying socks/proxy settings as needed.");
		FirewallSocksConfigImplAgent fireimp = new FirewallSocksConfigImplAgent();
		FirewallSocksApplyImpl fiap = new FirewallSocksApplyImpl();
		// Proxy settings are applied before the socket factory is chosen, because the branch below
		// reads socksNonProxyHosts.
		fiap.apply(fireimp);

		// Both branches install the same XSiteSocketImpl factory and differ only in the log text;
		// testAccess reads the local address through that class.
		if (System.getProperty("socksNonProxyHosts") != null){
			try{
				Socket.setSocketImplFactory(new SocketImplFactory(){
					public SocketImpl createSocketImpl(){
						return (new XSiteSocketImpl());
					}
				});
				EndpointTS.logDetail("XSiteSocketImpl Factory registered for socksnonProxyHosts support.");
			}
			catch (IOException ioe){
				EndpointTS.logDetail("IOException registering XSiteSocketImpl Factory:" + ioe.getMessage());
			}
		}else{
			try{
				Socket.setSocketImplFactory(new SocketImplFactory(){
					public SocketImpl createSocketImpl(){
						return (new XSiteSocketImpl());
					}
				});
				EndpointTS.logDetail("XSiteSocketImpl Factory registered for NIC support on Ping.");
			}
			catch (IOException ioe){
				EndpointTS.logDetail("IOException registering XSiteSocketImpl Factory for Ping:" + ioe.getMessage());
			}

		}

		EndpointTS.logDetail("dbmgmtsrvurl is: " + m_home);
		// Must follow the networking setup so DBManager traffic uses the installed handlers and
		// sockets.
		DBManager.setMgmtSrvURL(m_home);

		EndpointTS.logDetail("initWMI complete.");

	}


	/**
	 * Registers a new Endpoint of the given type on the user's behalf with the server.
	 * All manners of failures are captured and information passed back through the return.
	 *
	 * @param typestr - What type of endpoint is it?  APE,UT,etc...
	 * @param fullaccess - for UT endpoints, whether full access is requested
	 * @return null if ok, else an error message capable for display to user.
	 *
	 */
	public String registerNewEndpoint(String typestr, boolean fullaccess) throws IllegalStateException{
		String retval = null;
		boolean done = false;

		//Make sure server is ok with endpoint connecting before we go further
		try{
			VersionProxy verproxy = new VersionProxy();
			int servver = 0;
			// Accepts server versions from 5408 up to but not including 5888; anything outside is
			// refused before any credentials are used.
			if (((servver = verproxy.getVersion(0)) < 5408) || ((servver >= 5888))){
				return "Failure: Endpoint requires compatibility with TIMS version 1.6 or later, TIMS version: " + verproxy.getDisplayString(0);
			}
		}
		catch (MalformedURLException muex){
			return "Failure: Cannot check TIMS version for compatibility.";
		}

		//Make sure a valid license exists on server, too.
		try{
			LicenseProxy lic = new LicenseProxy();
			if (!(lic.hasValidKey())){
				return "TIMS is not licensed.  Enter the license key into the TIMS before installing endpoints.";
			}
		}
		catch (MalformedURLException muex){
			return "Failure: Cannot check TIMS license key.";
		}

		//now let's get the install credentials that were passed in
		//the username and password that the user entered for the user who
		//installed the endpoint.
		//check to see if these have come in
		String username = null;
		// Missing install credentials are treated as a caller error and thrown, unlike the
		// failures below, which come back as messages.
		if ((username = System.getProperty("xs.install.username")) == null){
			throw new IllegalStateException("No such property:  xs.install.username");
		}
		String password = null;
		if ((password = System.getProperty("xs.install.password")) == null){
			throw new IllegalStateException("No such property:  xs.install.password");
		}


		// Now, let's get the install credentials
		ClientCredentials cc = ClientCredentials.instance();
		try{
			cc.setBasicAuth(username, password);
		}
		catch (WmiException wmiex){
			retval = "WMI Exception setting Install Creds: " + wmiex.toString();
			// done skips registration but still falls through so the error message is returned.
			done = true;
		}
		catch (IOException ioex){
			retval = "IO Exception setting Install Creds: " + ioex.toString();
			done = true;
		}

		//try to register the endpoint itself...
		if (!done){
			//trim the 32 character uuid to 16
			String generatedPrincName = com.syrerio.xtela.core.util.CommonUUID.newUUID().substring(0, 16);
			//Create a password that will be subsequently used as the wbem password to connect as this endpoint,
			//again trimmed to 16 characters
			String principEncryptedPass = com.syrerio.xtela.core.util.CommonUUID.newUUID(typestr).substring(0, 16);
			String principLongName = findEndpointName();

			//Use the endpoint's short host name if it could be found, otherwise use the generated name
			if (principLongName == null){
				principLongName = generatedPrincName;
			}

			//check if "xs.descname" was passed in... 
			//if it wasn't, then use the endpoint name, but if it was, use that description
			String descname = System.getProperty("xs.descname");
			if (descname == null){
				descname = principLongName;
			}

			String currentIPaddress = m_ourcurrentIP;
			String currentDomain = LocalDomain.instance().toString();
			try{
				//set platform flags
				String osname = System.getProperty("os.name").toLowerCase();
				// 0xFF0000 marks an unrecognised OS; known systems use 0x10000 to 0x50000 in the
				// same byte.
				int platform_flags = 0xFF0000;
				if (osname != null && osname.indexOf("windows") >= 0){
					platform_flags = 0x10000;
				}
				else if(osname != null && osname.indexOf("solaris") >= 0){
					platform_flags = 0x20000;
				}
				else if(osname != null && osname.indexOf("aix") >= 0){
					platform_flags = 0x30000;
				}
				else if(osname != null && osname.indexOf("linux") >= 0){
					platform_flags = 0x40000;
				}
				else if(osname != null && osname.indexOf("hp-ux") >= 0){
					platform_flags = 0x50000;
				}

				// 0xFF000000 marks any language other than English. For a Linux English APE with
				// stmrurl the flags are 5 | 0x40000 | 0x1000000 | 0x1000 = 0x1041005.
				String nlslang = System.getProperty("user.language").toLowerCase();
				int nls_flags = 0xFF000000;
				if ( nlslang != null && nlslang.equals("en")){
					nls_flags = 0x1000000;
				}

				Auth auth = new AuthProxy();
				// An unknown typestr creates nothing on the server, yet its type and credentials
				// are still written locally below.
				if (typestr.equals("APE")){
					String stmrUrl = null;
					try{
						stmrUrl = m_propmgr.getProperty("stmrurl");
					}
					catch (Exception e){
						// no stmrurl; register without it
					}
					if (stmrUrl != null){
						// The 0x1000 bit is set only when stmrurl is known, matching the extra
						// argument.
						auth.createAPEndpoint(generatedPrincName, principLongName, descname, currentIPaddress, username, currentDomain, principEncryptedPass, 5 | platform_flags | nls_flags | 0x1000, stmrUrl);
					}
					else{
						auth.createAPEndpoint(generatedPrincName, principLongName, descname, currentIPaddress, username, currentDomain, principEncryptedPass, 5 | platform_flags | nls_flags);
					}
				}

				if (typestr.equals("APC")){
					auth.createAPCollectorEndpoint(generatedPrincName, principLongName, descname, currentIPaddress, username, currentDomain, principEncryptedPass, 2 | platform_flags | nls_flags);
				}

				if (typestr.equals("UT")){
					if (fullaccess){
						// Full access adds 0x10 to the utility base value 8, giving 0x18.
						auth.createUtilityEndpoint(generatedPrincName, principLongName, descname, currentIPaddress, username, currentDomain, principEncryptedPass, 0x18 | platform_flags | nls_flags);
					}
					else{
						auth.createUtilityEndpoint(generatedPrincName, principLongName, descname, currentIPaddress, username, currentDomain, principEncryptedPass, 8 | platform_flags | nls_flags);
					}
				}


			}
			catch (WmiException wmiex){
				return "WMI Exception creating " + typestr + " endpoint credentials: " + wmiex.toString();
			}
			catch (IOException ioex){
				return "IO Exception creating " + typestr + " endpoint credentials: " + ioex.toString();
			}

			//indicate what kind of endpoint this is in the agent.ini itself
			m_propmgr.setProperty("EndpointType", typestr);
			try{
				// A failure to save the type is only logged; registration continues.
				m_propmgr.persist();
			}
			catch (IOException e){
				EndpointTS.logError("Problem persisting EndpointType: " + e.toString());
				e.printStackTrace();
			}

			//Now that the server has created the endpoint,
			//persist the new UUID and the encrypted password into the agent.ini
			try{
				EndpointTS.logDetail("Setting credentials for a new install...");
				//we set a new UUID on endpoint
				m_propmgr.setProperty("UUID", generatedPrincName);
				m_propmgr.persist();
				//we also set a new EncryptedPassword on agent.ini
				m_apcrypt.setKey(generatedPrincName);
				m_apcrypt.setPropertyEncrypt("EncryptedPassword", principEncryptedPass);
				m_apcrypt.persist();

				// Reaching here means success, including any earlier failure to persist the
				// endpoint type.
				retval = null;
			}
			catch (IOException ioex){
				retval = "IO Exception writing " + typestr + " endpoint credentials to agent.ini: " + ioex.toString();
			}
		}
		return retval;
	}

	/**
	 * This is a super-simplified initialization method that grabs stored credentials
	 * for this endpoint and makes it available as the application's credentials.
	 */
	public void setStoredAgentCredentials() throws IOException, WmiException{
		String username = null;
		String password = null;
		username = m_propmgr.getProperty("UUID");
		// Same key as used when the password was stored at registration.
		m_apcrypt.setKey(username);

		password = m_apcrypt.getPropertyDecrypt("EncryptedPassword");

		ClientCredentials cc = ClientCredentials.instance();
		cc.setBasicAuth(username, password);
	}


	/**
	 * Returns the UUID for this endpoint 
	 */
	public String getEndpointID() throws IOException{
		return m_propmgr.getProperty("UUID");
	}


	/**
	 * Prefers the xs.compname property, then the local host name cut at its first dot, e.g.
	 * "host1.example.com" becomes "host1"; null if the host name cannot be read.
	 */
	private String findEndpointName(){
		//findEndpointName.  
		//-------------------------------------------------------
		//Purpose:  Find a plausible name for the endpoint
		//Notes:    Could be NULL in error case, not treated as error condition
		String retval = null;

		retval = System.getProperty("xs.compname");

		//return if we get one that works
		if (retval != null){
			return retval;
		}

		//otherwise strip the local host name down to the short host name
		try{
			//get the hostname as detected via the InetAddress mechanism
			String currentHostName =
			java.net.InetAddress.getLocalHost().getHostName();
			//look for a dot
			int i = currentHostName.indexOf(".");
			//if there was a dot
			if (i != -1){
				//set the return value to be the short host name
				retval =
				currentHostName.substring(0, i);
			}else{
				//otherwise, just return what we got.
				retval = currentHostName;
			}
		}catch (Exception e){
			retval = null;
		}
		return retval;
	}

	/**
	 * This is used to signal to the server this endpoint is deinstalling
	 */
	public int notifyEndpointDeinstall(){
		String uuid = m_propmgr.getProperty("UUID");
		if (uuid == null) return 0;
		try{
			Auth auth = new AuthProxy();
			auth.deletePrincipal(uuid);
			return 0;
		}
		catch (WmiException ex){
			return 0;
		}
		catch (IOException ex){
			return 0;
		}
	}

	public int blockUntilMSAvailable(){

		String outcome = ""; // since a null could happen, an empty string is better
		int numericResultCode = 0;
		int pingWait = 1; // 1 min sleep between pings.
		try{
			// Property values are in minutes; unreadable values keep the defaults.
			pingWait = Integer.parseInt(m_rbundle.getString("pingWaitTime"));
		}
		catch (Exception e){
			e.printStackTrace();
		}
		int pingTotalTimeout = 4320; // 4320 minutes == 3 days.
		try{
			pingTotalTimeout = Integer.parseInt(m_rbundle.getString("pingTotalTimeout"));
		}
		catch (Exception e){
			e.printStackTrace();
		}
		/////////////////////////////////
		//server availability loop
		final long sixmonthsaway = System.currentTimeMillis() + (pingTotalTimeout * 60000);
		out:
		{
			while (true){
				//get result of ping attempt
				PingResult pr = testPing();
				numericResultCode = pr.getResultCode();
				//If we on first try (or even a later one)...there is nothing to do but to exit if success.
				if (numericResultCode == 0){
					break out;
				}
				outcome = pr.getHumanMessage();
				EndpointTS.logError("Ping result: " + outcome);

				//if result indicates there is nothing to be gained by continuing, then return it
				if (numericResultCode < 0){
					EndpointTS.logError("No use trying again.");
					break out;
				}

				//we are out of time, stop now.
				if (System.currentTimeMillis() > sixmonthsaway){
					EndpointTS.logError("No successful ping after " + pingTotalTimeout + " min.");
					numericResultCode = -1;
					break out;
				}

				//now, we will sleep, minutes at a time
				EndpointTS.logDetail("Sleeping for " + pingWait + " min.");
				try{
					// Also computed in int; an interrupt just starts the next ping early.
					Thread.sleep(pingWait * 60000);
				}
				catch (InterruptedException ie){
					//ignored; just ping again
				}
			}
		}
		////////////////////////////////////////////////
		// Loop finished, a result code of 0 means a successful ping.
		////////////////////////////////////////////////
		return numericResultCode;
	}


	/**
	 * 
	 * Convenience method exposing an internal method.
	 * 
	 */
	public PingResult testPing(){

		//attempt a ping of the management service.
		if (!this.isValid()){
			EndpointTS.logError("Install problem; see previous exception.");
			// -1 stops blockUntilMSAvailable at once, since an install problem will not fix
			// itself.
			return new PingResult(null, -1, "InstallProblem");
		}

		boolean disablePing = false;
		try{
			String val = m_rbundle.getString("disablePing");
			// Any value other than "0" disables the ping, so testPing then reports success without
			// contacting the server.
			if (val != null && !val.equals("0")) disablePing = true;

		}
		catch (Exception e){
			//setting missing; ping stays enabled
		}
		//pingserver, literally
		try{
			if (disablePing == false){
				EndpointTS.logDetail("Attempting to ping: " + m_home);
				String pingResult = PingServer(m_home);
				EndpointTS.logDetail("result of ping: ");
				EndpointTS.logDetail(pingResult);
			}
			return new PingResult(null);

		}
		catch (Exception e){
			if (EndpointTS.isTracingAt(1)){
				e.printStackTrace();
			}
			return new PingResult(e);
		}
	}





	//////////////////////////////////////////////////////////////
	//  PingServer - accepts a URL, requests the ping servlet on the
	// same protocol, host and port and returns the results.
	/////////////////////////////////////////////////////////////
	public String PingServer(String in_url) throws Exception{
		URL url = new URL(in_url);
		// Keeps the protocol, host and port of the configured URL but replaces the path with the
		// ping servlet.
		String ping_url = new URL(url.getProtocol(), url.getHost(), url.getPort(), PINGSERVLET_FILE).toString();
		return testAccess(ping_url, false, null, null);
	}



	/********************************************************************************
	 * --------------------------------------------------------------------------------
	 *  testAccess - call this with a URL string
	 *				specify whether authentication shall be used
	 *				and if so, provide the userid and password
	 *				returns the text read from the URL
	 *			Throws an exception if the resource response is not "ok"
	 *********************************************************************************
	 */
	public String testAccess(String in_url, boolean a_authenticate, String a_userid, String a_password) throws Exception{
		StringBuffer retval = new StringBuffer();
		int byte_read = 0;
		int code = -1;
		retval.append("URL: ");
		retval.append(in_url);
		retval.append("\n");
		URL url = new URL(in_url);
		// openConnection does not contact the server; connect() below does, and only after that
		// can the local address be read.
		URLConnection urlcon = url.openConnection();

		//let's turn caching off
		urlcon.setUseCaches(false);

		//do we need to authenticate?
		if (a_authenticate){
			urlcon.setRequestProperty("Authorization", getBasicAuthStr(a_userid, a_password));
		}

		urlcon.connect();

		//Find the correct IP address here...
		EndpointTS.logDetail("Determining local IP address...");
		// Prefers the local address of the socket actually used for this connection, which shows
		// which network interface reached the server.
		if (XSiteSocketImpl.getLocalAddress() != null){
			m_ourcurrentIP = XSiteSocketImpl.getLocalAddress().getHostAddress();
			EndpointTS.logDetail("Determined via XSiteSocketImpl: " + m_ourcurrentIP);
		}
		//Fallback when XSiteSocketImpl has no local address
		else{
			try{
				java.net.InetAddress localhost = null;
				localhost = java.net.InetAddress.getLocalHost();
				if (localhost != null) m_ourcurrentIP = localhost.getHostAddress();
				if (m_ourcurrentIP == null) m_ourcurrentIP = "0.0.0.0";
				EndpointTS.logDetail("Determined via fallback getLocalHost() method: " + m_ourcurrentIP);
			}
			catch (java.net.UnknownHostException e){
				//do nothing
			}
		}


		// Non-HTTP connections are not checked and return only the URL line.
		if (urlcon instanceof HttpURLConnection){
			HttpURLConnection httpcon = (HttpURLConnection)urlcon;
			EndpointTS.logDetail("content of: " + url.toString());
			EndpointTS.logDetail(httpcon.toString());
			code = httpcon.getResponseCode();
			retval.append("response code: ");
			retval.append(code);
			retval.append("\n");
			if (code != HttpURLConnection.HTTP_OK){
				// Any status other than 200 is thrown, so PingResult reports it as a generic
				// failure.
				throw new IOException("Abnormal response received: " + code);
			}
			retval.append("contentType:  ");
			retval.append(httpcon.getContentType());
			retval.append("\n");
			retval.append("Content: [");
			InputStream is = httpcon.getInputStream();
			byte_read = is.read();
			while (byte_read != -1){
				// Each byte is appended as one char, so multi-byte content is not decoded.
				retval.append((char)byte_read);
				byte_read = is.read();
			}
			is.close();
			retval.append("\n] End of content");
		}
		return retval.toString();
	}

	//////////////////////////////////////////////////////
	/// This method will generate the basic authentication string
	/// (PRIVATE)
	//////////////////////////////////////////////////////	  
	private String getBasicAuthStr(String a_userid, String a_password){
		String userPass = a_userid + ":" + a_password;
		CharacterEncoder encoder = new BASE64Encoder();
		// The encoder ends its output with a newline, which would corrupt the header value.
		String encodedBytes = "Basic " + encoder.encodeBuffer(userPass.getBytes());
		int len = encodedBytes.length();
		//strip trailing LF
		if (encodedBytes.charAt(len - 1) == '\n'){
			encodedBytes = encodedBytes.substring(0, len - 1);
		}
		return encodedBytes;
	}

	/**
	 * Returns this endpoint's current IP address, based on the last successful
	 * ping
	 */
	public String getOurIPAddress(){
		return m_ourcurrentIP;
	}

}
