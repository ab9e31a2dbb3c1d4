package com.ibm.log.util;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/** This class defines a number of utility methods used within the IBM Logging Toolkit for Java
*/
public class LogUtil {
    private final static String CR = "(C) Copyright IBM Corp. 1998, 2001.";

    public final static String LOG_MSG_CAT = "com.ibm.log.util.Msgs";
    private final static String MISSING_MSG_CAT =
    "The Logging Toolkit message file, com.ibm.log.util.Msgs, was not found.  " +
    "No toolkit messages can be displayed.";

    private static MessageCatalog msgs = null;

    // Try to load the log message catalog.
    static {
        // Check for the presence of the logging message catalog.
        try {
			ResourceBundle.getBundle(LOG_MSG_CAT);
			// Okay, message catalog exists.  Create a single instance of it which can be
	    	// accessed repeatedly throughout the toolkit.
	    	msgs = new MessageCatalog(LOG_MSG_CAT);
        }
        catch (MissingResourceException ex) {
            String eol = System.getProperty("line.separator");
            errorMsg(eol + MISSING_MSG_CAT + eol);
        }
    }

    private static Hashtable localeToCodePage = new Hashtable();
    private static PrintWriter errWriter = null;

    static {
        localeToCodePage.put("cs", "Cp852");    // Czech       -> code page 852
        localeToCodePage.put("da", "Cp850");    // Danish      -> code page 850
        localeToCodePage.put("en", "Cp850");    // English     -> code page 850
        localeToCodePage.put("de", "Cp850");    // German      -> code page 850
        localeToCodePage.put("es", "Cp850");    // Spanish     -> code page 850
        localeToCodePage.put("fi", "Cp850");    // Finnish     -> code page 850
        localeToCodePage.put("fr", "Cp850");    // French      -> code page 850
        localeToCodePage.put("hu", "Cp852");    // Hungarian   -> code page 852
        localeToCodePage.put("it", "Cp850");    // Italian     -> code page 850
        localeToCodePage.put("nl", "Cp850");    // Dutch       -> code page 850
        localeToCodePage.put("no", "Cp850");    // Norwegian   -> code page 850
        localeToCodePage.put("pl", "Cp852");    // Polish      -> code page 852
        localeToCodePage.put("pt", "Cp850");    // Portuguese  -> code page 850
        localeToCodePage.put("ru", "Cp866");    // Russian     -> code page 866
        localeToCodePage.put("sl", "Cp852");    // Slovenian   -> code page 852
        localeToCodePage.put("sv", "Cp850");    // Swedish     -> code page 850
        localeToCodePage.put("tr", "Cp857");    // Turkish     -> code page 857

        try {
            String consoleCodePage = getConsoleCodePage();
            OutputStreamWriter w = null;
            if (consoleCodePage != null)
                w = new OutputStreamWriter(System.err, consoleCodePage);
            else
                w = new OutputStreamWriter(System.err);
            errWriter = new PrintWriter(w, true);
        }
        catch (Exception ex) {
            // ignore exception - we lose the ability to encode the error msg.
        }
    }

    /** Return the input array as a Vector.
    *
    *  @param  array    An Object array.
    *
    *  @return          A Vector containing the string values of the array elements.
    */
    public static Vector arrayToVector(Object[] array) {

        Vector vec = null;
        if (array != null) {
            vec = new Vector();
            for (int i=0; i<array.length; i++) {
                vec.addElement(array[i].toString());
            }
            return vec;
        }
        return vec;
    }

    /** Check the input array for any null objects and replace the null with a special string
    *   indicating that the object was null.
    *
    *  @param  array    An Object array.
    *
    *  @return          An Object array where any null objects have been replaced with a special
    *                   string indicating that the object was null.
    */
    public static Object[] checkNullObjects(Object[] array) {

        String nullObject = null;
        if (array != null) {
            for (int i=0; i<array.length; i++) {
                if (array[i] == null) {
                    if (nullObject == null)
                        nullObject = LogUtil.getLogMsg("NULL_OBJECT");
                    array[i] = nullObject;
                }
            }
            return array;
        }
        else
            return array;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class logUtilClass;

    /** Create an object of the named class.
    *
    *  @param  className   A String containing a class name.
    *
    *  @return             An Object of the named class, or null if the object could not be created.
    */
    public static Object createObject( String className ) {

        Object obj = null;

        if (className != null) {
    		Class cls = null;
    		ClassLoader loader = (logUtilClass != null ? logUtilClass : (logUtilClass = classForName("com.ibm.log.util.LogUtil"))  ).getClassLoader();
    		try {
				if( loader != null ) {
					cls = loader.loadClass( className );
				}else{
					cls = Class.forName( className );
				}
				obj = cls.newInstance();
			}catch( Exception ex ) {
	            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_OBJ_CREATE", className));
	            ex.printStackTrace();
			}
        }
        return obj;
    }

    /**
     * Writes an error message to the standard error stream, using the console
     * code page when one is available.
     *
     * @param errorMsg A text message to describe the error condition.
     */
    public static void errorMsg(String errorMsg) {
        if (errWriter == null)
            System.err.println(errorMsg);
        else
            errWriter.println(errorMsg);
    }

    /** Determine the console code page for the default locale on Windows platforms.
    *   The language and country are looked up first, then the language alone.
    *
    *  @return A String containing the code page name, or null if none applies.
    */
    public static String getConsoleCodePage() {
        String codePage = null;
        String platform = System.getProperty("os.name");

        if (platform != null && platform.startsWith("Windows")) {
            // Get the current default locale and use it to lookup the associated code page.
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            String country = locale.getCountry();
            codePage = (String)localeToCodePage.get(language + "_" + country);
            if (codePage == null)
                codePage = (String)localeToCodePage.get(language);
        }
        return codePage;
    }

    /**
     *  This tool assists in retrieving log information messages from the toolkit's
     *  default message catalog.
     *
     *  @param  msgKey  The key corresponding to the log information message to display.
     *
     *  @return A message string corresponding to the key supplied by the user.
     */
    public static String getLogMsg(String msgKey) {
        return getLogMsg(msgKey, null);
    }

    /**
     *  This tool assists in retrieving log messages from the toolkit's
     *  default message catalog.
     *
     *  @param  key     The key corresponding to the log message to display.
     *
     *  @param parm1    An Object that is used as the first substitution parameter
     *                  in the retrieved message.
     *
     *  @return A message string corresponding to the key and substitution parameter
     *          supplied by the user.
     */
    public static String getLogMsg(String key, Object parm1) {

        return getLogMsg(key, new Object[] { parm1 });
    }
    /**
     *  This tool assists in retrieving log messages from the toolkit's
     *  default message catalog.
     *
     *  @param  key     The key corresponding to the log message to display.
     *
     *  @param parm1    An Object that is used as the first substitution parameter
     *                  in the retrieved message.
     *
     *  @param parm2    An Object that is used as the second substitution parameter
     *                  in the retrieved message.
     *
     *  @return A message string corresponding to the key and substitution parameter
     *          supplied by the user.
     */
    public static String getLogMsg(String key, Object parm1, Object parm2) {

        return getLogMsg(key, new Object[] { parm1, parm2 });
    }

    /**
     *  This tool assists in retrieving log messages from the toolkit's
     *  default message catalog.
     *
     *  @param  key     The key corresponding to the log message to display.
     *
     *  @param parms    An array of Objects that are used as substitution parameters
     *                  in the retrieved message.
     *
     *  @return         A message string corresponding to the key and substitution parameters
     *                  supplied by the user, or an empty string if the catalog is missing.
     */
    public static String getLogMsg(String key, Object[] parms) {

        String msg = "";
        if (msgs != null) {
            msg = msgs.getMessage(key, parms);
        }
        return msg;
    }

    /** Return the fixed-length version of the input string.
    *
    *  @param  value     A string that is to be truncated or padded with blanks.
    *
    *  @param  length    An int containing the desired string length.
    *
    *  @return           A String which is the fixed-length version of the input string.
    */
    public static String left(String value, int length) {

        return left(value, length, " ");
    }

    /** Return the fixed-length version of the input string.
    *
    *  @param  value     A string that is to be truncated or padded with the supplied string.
    *
    *  @param  length    An int containing the desired string length.
    *
    *  @param  fill      A String to fill with.
    *
    *  @return           A String which is the fixed-length version of the input string.
    */
    public static String left(String value, int length, String fill) {
        String newValue = value;
        if (value != null) {
            if (value.length() < length) {
                while (newValue.length() < length) {
                    newValue = newValue + fill;
                }
                return newValue;
            }
            else if (value.length() > length)
                newValue = value.substring(0, length);
        }
        return newValue;
    }

    /**
     *  Store the tokens from a supplied String in a Vector.
     *
     *  @param  tokenString  A String containing tokens.
     *
     *  @return              A Vector containing the tokens.
     */
    public static Vector stringToVector(String tokenString) {
        Vector vec = null;
        if (tokenString != null) {
            vec = new Vector();
            StringTokenizer st = new StringTokenizer(tokenString);
            while (st.hasMoreTokens())
                vec.addElement(st.nextToken().trim());
            return vec;
        }
        return vec;
    }

    /**
     *  Extract the tokens from a supplied String in a Vector and convert them to a String.
     *  The strings in the supplied Vector should already have leading and trailing blanks trimmed.
     *
     *  @param  vec      A Vector containing tokens.
     *
     *  @return          A String containing the tokens from the Vector, separated by single blanks.
     */
    public static String vectorToString(Vector vec) {

        String tokenString = null;
        if (vec != null) {
            Enumeration e = vec.elements();
            StringBuffer sb = new StringBuffer();
            while (e.hasMoreElements()) {
                sb.append(e.nextElement());
                sb.append(" ");
            }
            tokenString = sb.toString().trim();
        }
        return tokenString;
    }
}
