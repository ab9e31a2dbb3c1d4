package com.syrerio.cmismp.util;

import com.installshield.wizard.awt.MessageDialog;

import java.awt.Frame;
import java.io.File;
import java.util.ResourceBundle;

public class CMValidator {
	public static final String COPYRIGHT =  "Licensed Materials - Property of IBM\n"
        +"5698-SWD\n"
        +"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
        +"US Government Users Restricted Rights - Use, duplication or\n"
        +"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	public static final int INFO = 0;
	public static final int ERROR = 1;
	public static final int WARNING = 2;
	
	/**
	 * isString - TRUE if the candidate is a "standard string",
	 *            else FALSE
	 * @param candidate	String to test
	 */

	public static boolean isString(String candidate)
	{
		// Any string that Long.parseLong rejects counts as a string, so null, empty, blank and
		// out-of-range digit runs such as "99999999999999999999" all return true.
		return !CMValidator.isNumber(candidate);
	}
	
	/**
	 * isString - TRUE if the candidate is a "standard string",
	 *            else FALSE
	 * @param candidate	String to test
	 * @param forbiddenChars Array of forbidden chars in the string
	 */
	
	public static boolean isString(String candidate, String forbiddenChars)
	{
		boolean	status;
		
		// Numbers are rejected before the forbidden characters are checked, so "123" fails even
		// when forbiddenChars is null or empty.
		if (CMValidator.isNumber(candidate))
		{
			status = false;
		}
		else
		{
			if (forbiddenChars != null)
			{
				status = true; // assume true
				int	index = 0;
				while (index < forbiddenChars.length())
				{
					// One hit on any forbidden character rejects the candidate; "pluto!!!" with
					// "!*" fails at the first '!'. A null candidate that is not a number throws
					// NullPointerException here.
					if (candidate.indexOf(forbiddenChars.charAt(index)) != -1)
					{
						status = false;
						break; // exit the while loop
					}
					index++;
				}
			}
			else
			{
				// A null forbiddenChars means no restriction, so any non-numeric candidate,
				// including null, passes.
				status = true;
			}
		}
		return status;
	}
	
	/**
	 * isNullString - TRUE if the candidate is a not an initialized string,
	 * else FALSE. A standard String is initialized (and not null)
	 * when its length is != 0. (after trimming it if necessary!).
	 * 
	 * @param candidate	String to test
	 */
	public static boolean isNullString(String candidate)
	{
		// Trimming makes whitespace-only input such as "   " count as empty, the same as null.
		boolean status =( candidate == null || candidate.trim().length() == 0); 
		return (status);
	}
	
	/**
	 * isNumber - TRUE if the candidate is a representing a number,
	 *            else FALSE
	 * @param candidate Number to test
	 */

	public static boolean isNumber(String candidate)
	{
		boolean	status;
		
		// return a false if the tested string is a null object
		if (candidate == null)
		{
			status = false;
		}
		else
		// return a TRUE if the tested string is a number, else FALSE
		{
			try
			{
                // Long.parseLong accepts an optional leading sign and no spaces, decimal point or
                // digit grouping, so "-5" passes and " 5" or "5.0" fail. Values outside the long
                // range also fail.
                Long.parseLong(candidate);
				status = true;
			}
			catch(NumberFormatException e)
			{
				status = false;
			}
		}
		return (status);
	}

	/**
	 * isNumber - TRUE if the candidate is a number between min-max range,
	 *            else FALSE
	 * @param candidate	Number to test
	 * @param min		lower limit
	 * @param max		upper limit
	 */

	public static boolean isNumber(String candidate, long min, long max)
	{
		boolean	status;
		
		// return a false if the tested string is a null object
		if (candidate == null)
		{
			status = false;
		}
		else
		// return a TRUE if the tested string is a number, else FALSE
		{
			try
			{
				long	value = Long.parseLong(candidate);

				// Both limits are inclusive: with min 100 and max 2000, "100" and "2000" pass and
				// "2001" fails.
				status =  (value < min || value > max) ? false : true;
			}
			catch(NumberFormatException e)
			{
				status = false;
			}						
		}
		return (status);
	}

	/**
	 * isDirectory - TRUE if the candidate is a directory, else FALSE.
	 * @param candidate	String to test
	 */

	public static boolean isDirectory(String candidate)
	{
		boolean status = false;	// assume it is not a directory
		// Only an absolute path in the running OS's syntax is checked, so a relative path returns
		// false even when it names an existing directory.
		if (CMValidator.isLocalPath(candidate))
		{
			try
			{
				File	file = new File(candidate);
				status =  file.isDirectory();
			}
			catch (Exception ex)
			{
				status = false;
			}
		}
		
		return status;
	}

	/**
	 * isFile - TRUE if the candidate is a file, else FALSE.
	 * @param candidate	path of the file to test
	 */

	public static boolean isFile(String candidate)
	{
		boolean status = false;	// assume it is not a file
		// As with isDirectory, a relative path is rejected before the file system is asked.
		if (CMValidator.isLocalPath(candidate))
		{
			try
			{
				File	file = new File(candidate);
				status =  file.isFile();
			}
			catch (Exception ex)
			{
				status = false;
			}
		}
		
		return status;
	}

	/**
	 * isLocalPath - TRUE if the candidate is a local path.
	 * @param candidate String to test
	 */

	public static boolean isLocalPath(String candidate)
	{
		boolean status;
		
		// Any os.name containing "Windows" picks Windows syntax, and every other system is treated
		// as Unix-like. The property is read again on each call.
		if (System.getProperty("os.name").indexOf("Windows") >= 0)
		{
			// Windows machine
			status = isWindowsPath(candidate);
		}
		else
		{
			// Unix like machine
			status = isUnixPath(candidate);
		}
		return status;
	}

	/**
	 * isPath - TRUE if the candidate is a path (at least on one machine;
	 * this is a relaxed test! For a local path please use @see isLocalPath
	 * @param candidate String to test
	 */

	public static boolean isPath(String candidate)
	{
		// Either syntax is accepted whatever the current OS, so "/" and "C:/b" are both paths on
		// any machine.
		return (isWindowsPath(candidate) || isUnixPath(candidate));
	}

	/**
	 * isWindowsPath - TRUE if the candidate fulfils the following rules:
	 * 
	 *    - the first char is a letter, followed by ':'
	 *    - follow '\', or '/'
	 * @param candidate String to test
	 */
	
	public static boolean isWindowsPath(String candidate)
	{
		boolean	status = false;
		if (candidate == null) return status;
		
		// At least three characters are needed for drive letter, colon and separator, so the bare
		// drive "C:" is rejected but "C:\" is accepted.
		if (candidate.length() < 3) return status;
		// Character.isLetter accepts any Unicode letter, not only A to Z.
		if (!Character.isLetter(candidate.charAt(0))) return status;
		if (candidate.charAt(1) != ':') return status;
		if (candidate.charAt(2) != '\\' && candidate.charAt(2) != '/') return status;
		return true;
	}

	/**
	 * isUnixPath - TRUE if the candidate fulfils the following rules:
	 * 
	 *    - the first char is '/' 
	 * @param candidate String to test
	 */
	
	public static boolean isUnixPath(String candidate)
	{
		boolean	status = false;
		if (candidate == null) return status;
		
		if (candidate.length() < 1) return status;
		// Only the leading '/' is checked, so "/ kk" is accepted while "kk kk " is not.
		if (candidate.charAt(0) != '/') return status;
		return true;
	}
	
	/**
	 * makeMessage - generic error message 
	 * @param candidate the incorrect field 
	 */

	public static String makeMessage(String candidate)
	{
		String			texts = null;
		ResourceBundle	resource;
	
		Class c;
		// The bundle class is resolved once and cached in a static field; if it cannot be found,
		// loadClass throws NoClassDefFoundError. A missing key makes getString throw
		// MissingResourceException.
		c = commonNlsResourcesClass != null ? commonNlsResourcesClass :  (commonNlsResourcesClass = CMValidator.loadClass("com.syrerio.cmismp.wizard.panels.CommonNLSResources"));
		resource = ResourceBundle.getBundle(c.getName());
		// The candidate text is placed between the two localized fragments separated by single
		// spaces, and a null candidate shows as "null".
		texts = resource.getString("VALIDATOR_The_Field")+" "+candidate+" "+resource.getString("VALIDATOR_Is_Incorrect");
	
		return texts;
	}

	
	/**
	 * showMessageDialog - internal function that shows the dialog with
	 * the specified style, message etc.
	 * 
	 * @param parent	PARENT window
	 * @param message	message to show
	 * @param type		MessageDialog type
	 */
	
	public static void showMessageDialog (Frame parent, String message, int type)
	{
		String			title, ok;
		ResourceBundle	resource;
	
		Class c;
		c = commonNlsResourcesClass != null ? commonNlsResourcesClass :  (commonNlsResourcesClass = CMValidator.loadClass("com.syrerio.cmismp.wizard.panels.CommonNLSResources"));
		resource = ResourceBundle.getBundle(c.getName());

		String texts[];
		
		// Any type other than ERROR or WARNING, including INFO and unknown values, gets the info
		// title.
		switch (type)
		{
			case CMValidator.ERROR:
			{
				title = resource.getString("VALIDATOR_Error_Title");
				break;
			}
	
			case CMValidator.WARNING:
			{
				title = resource.getString("VALIDATOR_Warning_Title");
				break;
			}
			
			default:
			{
				title = resource.getString("VALIDATOR_Info_Title");
				break;
			}
		}

		ok = resource.getString("OK");
		texts = new String[1];
		texts[0] = ok;
		MessageDialog	dialog = new MessageDialog(parent, message, title, texts);
		// Whether this call waits for the dialog to close depends on MessageDialog.
		dialog.show();
	}

	
	/**
	 * showExitDialog - close wizard dialog with
	 * the specified style, message etc.
	 */
	
	public static boolean showExitDialog()
	{
		String			title, yes, no, message;
		ResourceBundle	resource;
	
		Class c;
		// Unlike the other dialogs, this one uses the wizard bundle, which is cached in its own
		// field.
		c = wizardResourcesClass != null ? wizardResourcesClass :  (wizardResourcesClass = CMValidator.loadClass("com.installshield.wizard.i18n.WizardResources"));
		resource = ResourceBundle.getBundle(c.getName());

		String texts[];
		title   = resource.getString("installer");
		yes		= resource.getString("yes");
		no		= resource.getString("no");
		message = resource.getString("AWTWizardUI.wantToExit");

		texts		= new String[2];
		texts[0]	= yes;
		texts[1]	= no;
		
		// A fresh, unowned Frame is used as the parent, so the dialog does not need a wizard
		// window.
		MessageDialog	dialog = new MessageDialog(new Frame(), message, title, texts);
		dialog.show();

		boolean status;
		// Result 0 is the first button, "yes", so only that choice confirms the exit. Any other
		// result counts as no.
		if (dialog.getResult() == 0)
		{
			status = true;
		}
		else
		{
			status = false;
		}
		return status;
	}

	/**
	 * main - TESTER MAIN
	 */
	
	public static void main (String args[])
	{
		System.out.println("-- Start");
		
		String	candidate;
		
		System.out.println("");
		candidate = "pippo";
		if (CMValidator.isString(candidate))
		{
			System.out.println("+++ "+candidate+" is string");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a string");
		}

		System.out.println("");
		candidate = "200";
		if (CMValidator.isString(candidate))
		{
			System.out.println("+++ "+candidate+" is string");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a string");
		}
		
		System.out.println("");
		candidate = "pluto!!!";
		if (CMValidator.isString(candidate, "!*"))
		{
			System.out.println("+++ "+candidate+" is a good string");
		}
		else
		{
			System.out.println("--- "+candidate+" is a bad string");
		}

		System.out.println("");
		candidate = "pluto";
		if (CMValidator.isString(candidate, "!*"))
		{
			System.out.println("+++ "+candidate+" is a good string");
		}
		else
		{
			System.out.println("--- "+candidate+" is a bad string");
		}
		
		
		System.out.println("");
		candidate = "pluto";
		if (CMValidator.isNullString(candidate))
		{
			System.out.println("+++ "+candidate+" is a null string");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a null string");
		}
		
		System.out.println("");
		candidate = "   ";
		if (CMValidator.isNullString(candidate))
		{
			System.out.println("+++ "+candidate+" is a null string");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a null string");
		}
		
		System.out.println("");
		candidate = "1979";
		if (CMValidator.isNumber(candidate))
		{
			System.out.println("+++ "+candidate+" is a number");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a number");
		}

		System.out.println("");
		candidate = "alias 24";
		if (CMValidator.isNumber(candidate))
		{
			System.out.println("+++ "+candidate+" is a number");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a number");
		}

		System.out.println("");
		candidate = "1979";
		if (CMValidator.isNumber(candidate, 100, 2000))
		{			
			System.out.println("+++ "+candidate+" is a number in [100, 2000]");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a number in [100, 2000]");
		}

		System.out.println("");
		candidate = "19798";
		if (CMValidator.isNumber(candidate, 100, 2000))
		{			
			System.out.println("+++ "+candidate+" is a number in [100, 2000]");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a number in [100, 2000]");
		}

		System.out.println("");
		candidate = "C:\\";
		if (CMValidator.isDirectory(candidate))
		{
			System.out.println("+++ "+candidate+" is a directory");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a directory");
		}

		System.out.println("");
		candidate = "C:\\paperino";
		if (CMValidator.isDirectory(candidate))
		{
			System.out.println("+++ "+candidate+" is a directory");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a directory");
		}
		
		System.out.println("");
		candidate = "C:\\boot.ini";
		if (CMValidator.isFile(candidate))
		{
			System.out.println("+++ "+candidate+" is a file");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a file");
		}

		System.out.println("");
		candidate = "C:\\boot.inizio";
		if (CMValidator.isFile(candidate))
		{
			System.out.println("+++ "+candidate+" is a file");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a file");
		}

		System.out.println("");
		candidate = "C:\\bo\\ppp\\";
		if (CMValidator.isLocalPath(candidate))
		{
			System.out.println("+++ "+candidate+" is a local path");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a local path");
		}

		System.out.println("");
		candidate = "C:/bo/ppp";
		if (CMValidator.isLocalPath(candidate))
		{
			System.out.println("+++ "+candidate+" is a local path");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a local path");
		}

		System.out.println("");
		candidate = "/bo/ppp";
		if (CMValidator.isLocalPath(candidate))
		{
			System.out.println("+++ "+candidate+" is a local path");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a local path");
		}

		System.out.println("");
		candidate = "C:\\b";
		if (CMValidator.isPath(candidate))
		{
			System.out.println("+++ "+candidate+" is a path");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a path");
		}

		System.out.println("");
		candidate = "C:/b";
		if (CMValidator.isPath(candidate))
		{
			System.out.println("+++ "+candidate+" is a path");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a path");
		}

		System.out.println("");
		candidate = "/";
		if (CMValidator.isPath(candidate))
		{
			System.out.println("+++ "+candidate+" is a path");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a path");
		}

		System.out.println("");
		candidate = "kk kk ";
		if (CMValidator.isPath(candidate))
		{
			System.out.println("+++ "+candidate+" is a path");
		}
		else
		{
			System.out.println("--- "+candidate+" is not a path");
		}

		System.out.println("-- End");
	}
    private static Class commonNlsResourcesClass = null;
    private static Class wizardResourcesClass = null;
    /**
     * Turns a ClassNotFoundException into an unchecked error, so callers need no checked handling
     * for a missing class.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
