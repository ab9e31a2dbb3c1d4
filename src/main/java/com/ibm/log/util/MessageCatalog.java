package com.ibm.log.util;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Provides access to the message catalog for a package. Each instance of
 * MessageCatalog is unique to a particular resource bundle, which is
 * associated with a single locale. If multiple locales are desired,
 * create one instance per locale.
 * <p>The <code>MessageCatalog</code> constructor and the
 * <code>getMessage</code> method require the name of the message key to be
 * looked up from the package-specific resource bundle.
 * Messages can optionally be parameterized using java.text.MessageFormat.
 */
public class MessageCatalog {

    /** Class copyright. */
    private static final String CR =
        "(C) Copyright Sample Vendor 1998, 2001.";

    /**
     * Characters that fixPattern tracks; they are the quote and brace characters of
     * java.text.MessageFormat pattern syntax.
     */
    private static final char CURLY_BRACE_LEFT = '{';
    private static final char CURLY_BRACE_RIGHT = '}';
    private static final char SINGLE_QUOTE = '\'';

    /**
     * States of the fixPattern scanner. STATE_INITIAL is the state at the start of a pattern and
     * after each closed quote pair, literal brace or element.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_SINGLE_QUOTE = 1;
    private static final int STATE_LITERAL_BRACE = 2;
    private static final int STATE_MSG_ELEMENT = 3;
    /**
     * Static, so debug mode applies to every catalog at once.
     */
    private static boolean debugMode = false;
    /**
     * Null means ResourceBundle.getBundle uses its default loader. setLocale reads this under the
     * class lock.
     */
    private static ClassLoader classLoader = null;
    private int hitCount = 0;
    private Locale locale;
    /**
     * Each catalog reuses one formatter. formatLock guards it, because applyPattern replaces the
     * formatter's state before each format call.
     */
    private MessageFormat msgFormatter = new MessageFormat("");
    private Object formatLock = new Object();
    private ResourceBundle msgBundle;
    private String baseName;

    /**
     * Create a new MessageCatalog attached to the default message
     * bundle for the passed-in base name, which will be qualified
     * with the current default locale.
     */
    public MessageCatalog(String basename) {
        this (basename, null);
    }

    /**
     * Create a new MessageCatalog attached to the default message
     * bundle for the passed-in base name, which will be qualified
     * with the passed-in locale.
     */
    public MessageCatalog(String basename, Locale locale) {
        // baseName must be set before setLocale, which loads the bundle by this name. If no bundle
        // is found, msgBundle stays null.
        baseName = basename;
        msgBundle = null;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        setLocale(locale);
    }

    /**
     * Create a new MessageCatalog that uses the passed-in ResourceBundle,
     * with the current default locale.
     */
    public MessageCatalog(ResourceBundle bundle) {
        this (bundle, null);
    }

    /**
     * Create a new MessageCatalog that uses the passed-in ResourceBundle,
     * with the passed-in locale.
     */
    public MessageCatalog(ResourceBundle bundle, Locale locale) {
        msgBundle = bundle;
        // A null baseName stops setLocale from replacing the given bundle. The locale then only
        // affects formatting.
        baseName = null;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        setLocale(locale);
    }

    /**
     * Fix up the pattern by doubling lone single quotes, so that they
     * appear in the formatted message. Quoted braces and message
     * elements are left alone.
     */
    protected String fixPattern(String pattern) {
        // make sure the pattern contains single quote
        if (pattern.indexOf(SINGLE_QUOTE) != -1){
            // For example, "can't open {0}" becomes "can''t open {0}". Both "''" and "'{x}'" pass
            // through unchanged. "'abc'" becomes "''abc''", so its quotes print.
            int len = pattern.length();
            // Each input character yields at most two output characters, so twice the length is
            // enough.
            StringBuffer buf = new StringBuffer((len * 2));
            int state = STATE_INITIAL;
            // STATE_INITIAL: not in message element, not in single quote, not in literal brace.
            // STATE_SINGLE_QUOTE: in single quote.
            // STATE_LITERAL_BRACE: within quoted literal brace, e.g. '{abc'
            // STATE_MSG_ELEMENT: in message element, e.g. {1,time,full}
            for (int i = 0; i < len; i++) {
                char c = pattern.charAt(i);
                switch (state) {
                case STATE_INITIAL:
                    switch (c) {
                    case SINGLE_QUOTE:
                        state = STATE_SINGLE_QUOTE;
                        break;
                    case CURLY_BRACE_LEFT:
                        state = STATE_MSG_ELEMENT;
                        break;
                    default:
                        break;
                    }
                    break;
                case STATE_SINGLE_QUOTE:
                    switch (c) {
                    case SINGLE_QUOTE:
                        // a pair of single quote represents one quote in the result message
                        state = STATE_INITIAL;
                        break;
                    case CURLY_BRACE_LEFT:
                    case CURLY_BRACE_RIGHT:
                        // leave alone
                        state = STATE_LITERAL_BRACE;
                        break;
                    default:
                        // change the single quote to two single quote
                        buf.append(SINGLE_QUOTE);
                        state = STATE_INITIAL;
                        break;
                    }
                    break;
                case STATE_LITERAL_BRACE:
                    switch (c) {
                    case SINGLE_QUOTE:
                        state = STATE_INITIAL;
                        break;
                    default:
                        break;
                    }
                    break;
                // Quotes inside an element are copied as they are. The first closing brace ends
                // the element.
                case STATE_MSG_ELEMENT:
                    switch (c) {
                    case CURLY_BRACE_RIGHT:
                        state = STATE_INITIAL;
                        break;
                    default:
                        break;
                    }
                    break;
                default:
                    break;
                }
                // Every input character is copied. The only additions are the extra quotes.
                buf.append(c);
            }
            if (state == STATE_SINGLE_QUOTE) {
                // in this state, and reaching the end of pattern, we should
                // add another single quote
                buf.append(SINGLE_QUOTE);
            }
            pattern = buf.toString();
        }
        return pattern;
    }

    /**
     * Format a message using java.text.MessageFormat.
     *
     * @param key a pattern understandable by
     * java.text.MessageFormat.
     *
     * @param parms Object array of parameters to be included in
     * the message.
     *
     * @return the requested message with parameters inserted.
     */
    public String formatMessage(String key, Object[] parms) {
        String str = null;
        if (parms != null) {

            int parmsLen = 0;
            StringBuffer strBuff = new StringBuffer();
            Object []tmpParms = null;

            tmpParms = LogUtil.checkNullObjects(parms);

            try {
            	// The lock is held across both calls, so another thread cannot apply its pattern
            	// between applyPattern and format.
            	synchronized(formatLock){
            		msgFormatter.applyPattern(fixPattern(key));
       				strBuff = msgFormatter.format(tmpParms, strBuff, null);
            	}
            }catch (IllegalArgumentException iae) {
            	// append the message text key to the message output.
	            strBuff.setLength(0);
    	        // In the fallback, the raw pattern is followed by one-based parameters. For
    	        // example, "Bad {0" with {"x"} gives "Bad {0, p1=x".
    	        strBuff.append(key);

        	    // Append the parameters to the message output
            	for (int i = 0; i < tmpParms.length; i++) {
                    strBuff.append(
                    	new StringBuffer(", p").append(
						    i + 1).append(
							"=").append(
							tmpParms[i].toString()).toString());
                }
            }

            str = strBuff.toString();
        } else {
			// With no parameters, the pattern is returned exactly as stored. Neither fixPattern
			// nor MessageFormat runs, so "{0}" and "''" stay literal.
			str = key;
        }

        if (MessageCatalog.isDebugMode()) {
        	str = new StringBuffer("[").append(str).append("]").toString();
        }

        // This counts every formatMessage call, including fallback output. A getMessage call that
        // misses the bundle never gets here.
        hitCount++;

        return str;
    }

    /**
     * Retrieve a message with no parameters from this message
     * catalog and return it as a character. The returned message is
     * the first character of the message value obtained using the
     * specified key.
     */
    public char getChar(String key) {
        String msg = getMessage(key);
        char aChar;

        if (isDebugMode()) {
            // Index 1 skips the '[' added in debug mode. An empty message throws
            // StringIndexOutOfBoundsException outside debug mode; in debug mode it gives ']'.
            aChar = msg.charAt(1);
        } else {
            aChar = msg.charAt(0);
        }

        return aChar;
    }

    /**
     * Retrieve the ClassLoader used to access resource bundles
     * by this message catalog.
     */
    public static ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * Retrieve the message catalog's hit count. A message catalog's
     * hit count is the number of messages that have been retrieved
     * using the message catalog.
     */
    public int getHitCount() {
        return hitCount;
    }

    /**
     * Retrieve the message keys from the ResourceBundle associated
     * with this message catalog.
     */
    public Enumeration getKeys() {
        if (msgBundle == null) {
            return new Vector().elements();
        }
        return (msgBundle.getKeys());
    }

    /**
     * Retrieve the locale associated with this message catalog.
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Retrieve the message associated with the specified key.
     */
    public String getMessage(String key) {
        // The null literal binds to the Object[] overload, the most specific one, so the message
        // comes back unformatted. getMessage(key, (Object) null) would format with a one-element
        // array instead.
        return getMessage(key, null);
    }

    /**
     * Retrieve the message associated with the specified key,
     * with the {0} parameter replaced with the string representation
     * of the provided parameter.
     */
    public String getMessage(String key, Object p1) {
        Object parms[] = {p1};
        return getMessage(key, parms);
    }

    /**
     * Retrieve the message associated with the specified key,
     * with the parameters {0} and {1} replaced with the string
     * representation of the provided parameters.
     */
    public String getMessage(String key, Object p1, Object p2) {
        Object parms[] = {p1, p2};
        return getMessage(key, parms);
    }

    /**
     * Retrieve the message associated with the specified key,
     * with the parameters {0}, {1}, ... replaced with the string representation
     * of the provided parameters.
     */
    public String getMessage(String key, Object[] parms) {
        String msg = null;

        if (msgBundle != null) {
            try {
                // A missing key is swallowed here. msg stays null and the fallback text below is
                // built.
                msg = formatMessage(msgBundle.getString(key), parms);
            } catch (MissingResourceException mre) {
                // use our error
            }
        }

        if (msg == null) {
            StringBuffer tmpBuff = new StringBuffer(256);

            // There are four fallback texts, chosen by whether a bundle was loaded and whether a
            // base name is known.
            if (msgBundle == null) {
                if (baseName == null) {

                    tmpBuff.append(
                        LogUtil.getLogMsg(
                            Msgs.ERR_MISSING_BUNDLE_NO_FILE, key));
			} else {
				tmpBuff.append(
					LogUtil.getLogMsg(
						Msgs.ERR_MISSING_BUNDLE, baseName, key));
			}
            } else {
                if (baseName == null) {
                    tmpBuff.append(
                        LogUtil.getLogMsg(
                            Msgs.ERR_MISSING_KEY_NO_FILE, key));
			} else {
				tmpBuff.append(
					LogUtil.getLogMsg(
						Msgs.ERR_MISSING_KEY, key, baseName));
			}
            }

            if (MessageCatalog.isDebugMode()) {
                    // Drop the last character; the closing bracket is appended after the parameters
                    tmpBuff.deleteCharAt( (tmpBuff.length() - 1));
            }

            // Parameters are listed one-based, as in formatMessage's error path. The Msgs texts
            // used above carry no final period, so either this list or "." completes them.
            if (parms != null) {
                parms = LogUtil.checkNullObjects(parms);
                // Append the parameters to the message output
                for (int i = 0; i < parms.length; i++) {
                    tmpBuff.append(
                        new StringBuffer(", p").append(
                            i + 1).append(
                            "=").append(
                            parms[i].toString()).toString());
                }
            } else {
                // End the message with a period.
                tmpBuff.append(".");
            }

            if (MessageCatalog.isDebugMode()) {
                    tmpBuff.append("]");
            }
            msg = tmpBuff.toString();
        }

        return msg;
    }

    /**
     * Indicate whether this message catalog is in debug mode.
     */
    public static boolean isDebugMode() {
        return (debugMode);
    }

    /**
     * Establish the ClassLoader used to access ResourceBundles by
     * message catalogs.
     */
    public static void setClassLoader(ClassLoader cl) {
        // A null loader is reported and ignored, and the previous loader is kept. A loader only
        // affects bundles loaded later, by a constructor or setLocale.
        if (cl != null) {
            classLoader = cl;
        } else {
            LogUtil.errorMsg(LogUtil.getLogMsg(
                Msgs.ERR_NULL_PARM,
                "com.ibm.log.util.MessageCatalog.setClassLoader"));
        }
    }

    /**
     * Set debug mode for all message catalogs. Debug mode causes
     * the message catalog to surround the message retrieved with
     * square brackets.
     */
    public static void setDebugMode(boolean dm) {
        // This is global. It also shifts the index getChar reads.
        debugMode = dm;
    }

    /**
     * Change the locale associated with this message catalog. If the
     * catalog was created from a base name, the resource bundle is
     * reloaded for the new locale.
     */
    public void setLocale(Locale loc) {
        if (loc != null) {
            locale = loc;
            // The new locale applies to subformats from the next applyPattern in formatMessage.
            msgFormatter.setLocale(loc);

            if (baseName != null) {
                try {
                    // The class-wide lock makes catalogs load bundles one at a time while they
                    // read the shared classLoader.
                    synchronized (MessageCatalog.class) {
                        if (classLoader == null) {
                            msgBundle = ResourceBundle.getBundle(baseName, getLocale());
                        } else {
                            msgBundle = ResourceBundle.getBundle(
                                baseName, getLocale(), classLoader);
                        }
                    }
                } catch (MissingResourceException mre) {
                    // The catalog stays usable without a bundle. getMessage then answers with the
                    // ERR_MISSING_BUNDLE text and the key.
                    msgBundle = null;
                }
            }
        } else {
            LogUtil.errorMsg(LogUtil.getLogMsg(
                Msgs.ERR_NULL_PARM,
                new StringBuffer(String.valueOf(getClass().getName())).append(".setLocale").toString()));
        }
    }

    /**
     * Return a string description representing this object.
     */
    public String toString() {
        String name = null;
        if(this.baseName != null)
            name = this.baseName;
        else
            name = msgBundle.toString();

        return new StringBuffer("bundle=").append(
            name).append(
            ", locale=").append(
            getLocale().toString()).append(
            ", debugMode=").append(
            MessageCatalog.isDebugMode()).toString();
    }
}
