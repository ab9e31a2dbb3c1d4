package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.security.ClientCredentials;
import com.syrerio.xtela.core.util.BASE64Encoder;
import com.syrerio.xtela.core.util.CharacterEncoder;
import com.syrerio.xtela.core.util.CrossSiteURLStreamHandlerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

/**
 * CommUtils serves 2 purposes.  First, it can be called from the command
 * line by a user to ping a managed resource, etc.  Second, it is used
 * to init CrossSite and the various mechanisms to
 * communicate.  See init().
 * 
 */
public class CommUtils 
{
	
	/**
		initialize crosssite for non-WMI packages
	**/
	public static void init() throws Exception
	{
		// Install crosssite url handlers
		URL.setURLStreamHandlerFactory(new CrossSiteURLStreamHandlerFactory()); 

		// Populate properties and configure SOCKS proxy
		AgentPropertyManagerFactory.getInstance();
		FirewallSocksConfigImplAgent config = new FirewallSocksConfigImplAgent();
		FirewallSocksApplyImpl apply = new FirewallSocksApplyImpl();
		apply.apply(config);
	}

	
	/**
		initialize crosssite for WMI clients
	**/
	public static void initWMI() throws Exception
	{
		DBManager.setMgmtSrvURL( 
			AgentPropertyManagerFactory.getInstance().getProperty("dbmgmtsrvurl") );

		AgentPropertyCrypto crypt = AgentPropertyCrypto.getInstance();
		String username = crypt.getPropertyDecrypt("EncryptedName");
		String password = crypt.getPropertyDecrypt("EncryptedPassword");
		ClientCredentials.instance().setBasicAuth(username, password);
	}
	
	/**
	 *  Tests access to any URL by a local agent.
	 *	
	 *  @param  url - URL to test (this will be parsed by java.net.URL)
	 *  @return test results for logging
	 *  @throws Exception (also throws IOException)
	 */
	public static String testAccess(String url) throws Exception
	{
		StringBuffer sb = new StringBuffer();
		InputStream in ;
		
		sb.append("channel: ");
		sb.append(url );
		sb.append("\n");

		// Load dwld info (username, password, etc)
		AgentPropertyCrypto crypt = AgentPropertyCrypto.getInstance();
		String auth = getBasicAuthStr(
			crypt.getPropertyDecrypt("EncryptedName"),
			crypt.getPropertyDecrypt("EncryptedPassword") );
		
		// Note: if channel isn't setup correctly, or if channel is proxied to
		// an unreachable resource, the following method can block indefinitely
		URLConnection con = (new URL(url) ).openConnection();
		con.setUseCaches(false);
		con.setRequestProperty ("Authorization", auth);	
		con.connect();

		if (con instanceof HttpURLConnection)
		{
			HttpURLConnection httpcon = (HttpURLConnection)con;

			System.out.println (httpcon.toString());

			int code = httpcon.getResponseCode ();
			sb.append("response code: ");
			sb.append("" + code);
			sb.append("\n");

			switch ( code )
			{
			case HttpURLConnection.HTTP_OK:
				{
					sb.append("contentType:  ");
					sb.append( httpcon.getContentType() );
					sb.append("\n");
					sb.append("Content: [");
					in = httpcon.getInputStream();
					int s = in.read();
					while ( s != -1 )
					{
						sb.append((char)s);
						s = in.read();
					}
					in.close();
					sb.append("\n] End of content");
				}
				break;

			default:
				{
					throw new IOException("Abnormal response received: " + code);
				}
			}
		}

		return sb.toString();
	}

	
	/**
	 *  Tests access to AutoUpdate servlet
	 *
	 *  @return test results for logging
	 *  @throws Exception (also throws IOException)
	 */
	public static String testAgentUpdater() throws Exception
	{
		String ret = "";

		// Test communication with Tivoli Internet Management Server
		ret += CommUtils.testAccess( 
			AgentPropertyManagerFactory.getInstance().getProperty("agentChannelAutoUpdate") 
			);

		return ret;
	}

	/**
	 *  Tests access to ping servlet
	 *  @return test results for logging
	 */
	public static String testPing(String url) throws Exception
	{
		String ret = ""; 
		// Test communication with Tivoli Internet Management Server
		java.net.URL tmp = new java.net.URL(url);
		ret += CommUtils.testAccess( 
			(new java.net.URL( tmp.getProtocol(), tmp.getHost(), tmp.getPort(), 
									 "/servlet/CrossSiteServlet")).toString()
			);
		return ret;
	}




	private static String getBasicAuthStr(String user, String password)
	{
		String userpswd = user + ":" + password;

		CharacterEncoder encoder = new BASE64Encoder();
		String userpswdenc = "Basic " + encoder.encodeBuffer (userpswd.getBytes()).trim(); // the JDK refuses the line end in a header
		return userpswdenc;
	}


	
	/**
	 *  Use to ping the autoUpdate servlet, for example, from the command line.
	 *  If you don't pass any parameters, the usage is printed and the
	 *  program exits.
	 */
	public static void main(String[] args) 
	{

		// Default xs.user.dir to the current directory
		Properties props = System.getProperties();
		if (null == props.getProperty("xs.user.dir"))
			props.put("xs.user.dir", props.getProperty("user.dir"));
		System.setProperties(props);


		final int AUTOUPDATE_TEST=0;
		final int USE_URL=1;
		final int PING=2;
		final int PINGHOME=3;
		final int NONE=4;
		String URL = "";
		int mode = NONE;

		for (int i=0 ; i < args.length ; i++)
		{
			if ("-pingAutoUpdate".equalsIgnoreCase(args[i]) )
			{
				mode = AUTOUPDATE_TEST;
				break;
			}
			else if ("-ping".equalsIgnoreCase(args[i]) )
			{
				mode = PING;
				URL = "" + args[i+1];
				break;
			}
			else if ("-pingHome".equalsIgnoreCase(args[i]) )
			{
				mode = PINGHOME;
				break;
			}
			else if ("-url".equalsIgnoreCase(args[i]) )
			{
				mode = USE_URL;
				URL = "" + args[i+1];
				break;
			}
		}


		if (NONE == mode)
		{
			System.out.println("Must be run in the agent's home directory; usually");
			System.out.println("C:/progra~1/Tivoli/Internet-Management-Endpoint");
			System.out.println("Usage:");
			System.out.println("java com.syrerio.xtela.core.agent.CommUtils ");
			System.out.println("-pingAutoUpdate ");
			System.out.println("-pingHome");
			System.out.println("-ping http://blah:1234");
			System.out.println("-url  http://blah:1234");
			System.exit(-1);
		}

		String out = "";
		try
		{
			CommUtils.init();
			switch (mode)
			{
				case AUTOUPDATE_TEST:
					out = CommUtils.testAgentUpdater();
					break;
				case USE_URL:
					out = CommUtils.testAccess( URL );
					break;
				case PING:
					out = CommUtils.testPing( URL );
					break;
				case PINGHOME:
					String tmp =  AgentPropertyManagerFactory.getInstance().getProperty("dbmgmtsrvurl");
					out = CommUtils.testPing(tmp);
					break;
			}
			System.out.println(out);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.exit(-1);
		}

		System.exit(0);
	}

}
