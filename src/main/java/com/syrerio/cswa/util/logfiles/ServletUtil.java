package com.syrerio.cswa.util.logfiles;

import com.syrerio.xtela.core.security.ClientCredentials;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;

public class ServletUtil {
    /**
     * Computed once when the class loads, so every request in this JVM carries the same
     * credentials; changes made later through ClientCredentials are not picked up.
     */
    private static String httpAuthorizationString =
	"Basic "+
	ClientCredentials.
	instance().getBasicAuth();

    /*
     * HTTP Header Property bits
     */
    private static final String authorizationProperty = "Authorization";
    private static final String ContentTypeProperty = "Content-Type";
    /**
     * The serialized object's class name is appended to this prefix, so the receiving side can
     * tell from the header what class the body holds.
     */
    private static final String ContentTypeValue = "java-internal/";

    /**
     *	This method will send a GET command to the specified
     *  servlet URL, and return the resulting 'InputStream'.
     * <p>
     *	The developer is responsible for reading the contents
     *  of the stream, and disposing of it when appropriate.
     * @param url      The String containing the URL to call
     * @param p        the Properties object containing the HTTP
     *                 parameters.
     * @return         The InputStream that exists for the data
     *                 returned from the Servlet.
     */
    public static InputStream
	getInputStream(String url, Properties p)
	throws IOException
    {

	String tmpString = "";
	// With null properties the URL is used exactly as given, with no "?" added.
	if ( p != null ) {
	    tmpString = "?" + toEncodedString(p);
	}
	URLConnection conn = new URL(url + tmpString).openConnection();
	// Caching is turned off so every call goes to the servlet and gets a fresh response.
	conn.setUseCaches(false);
	conn.setRequestProperty(authorizationProperty, 
				httpAuthorizationString);
	return conn.getInputStream();
    }
    /**
     *  This method will create an POST request to the given URL, passing
     *  the 'obj' in the net stream.
     *
     * @param url      The URL to which the resulting data should be passed.
     * @param obj      The data to be passed.
     * @return The InputStream that exists for the data
     *          returned from the Servlet.
     */
    public static InputStream
	sendPostMessage(String url, Serializable obj)
	throws IOException
    {
	URLConnection conn = new URL(url).openConnection();
	conn.setDoInput(true);
	conn.setDoOutput(true);
	conn.setUseCaches(false);
	conn.setRequestProperty(ContentTypeProperty, 
				ContentTypeValue + obj.getClass().getName());
	conn.setRequestProperty(authorizationProperty, 
				httpAuthorizationString);

	// The object has to be fully written and the stream closed before getInputStream is called,
	// because that call sends the request and waits for the reply.
	ObjectOutputStream oos =
	    new ObjectOutputStream(conn.getOutputStream());
	oos.writeObject(obj);
	oos.flush();
	oos.close();

	// - Response Handling
	return conn.getInputStream();
    }

    /**
     * Builds a URL-encoded "name=value&..." query string from the properties.
     */
    static String toEncodedString(Properties props) {
        StringBuffer retBuf = new StringBuffer();
	for( Enumeration pnames=props.propertyNames(); 
	     pnames.hasMoreElements(); ) {
	    String tmpname=(String)pnames.nextElement();
	    String tmpvalue=props.getProperty(tmpname);
	    retBuf.append(URLEncoder.encode(tmpname)+"="+
			  URLEncoder.encode(tmpvalue));
	    // Checking hasMoreElements again puts "&" only between pairs, so there is no trailing
	    // separator; for example {a=1, b=2} gives "a=1&b=2", in the order of the enumeration.
	    if ( pnames.hasMoreElements() )
		retBuf.append("&");
	}
	return retBuf.toString();
    }

}  // class ServletUtil
