/*
 * Static checks for installer input values and helpers that build and show localized validation
 * messages. Number checks rest on Long.parseLong, and a string counts as valid text only when it
 * does not parse as a long. Path checks look only at the leading characters. The file and
 * directory checks first require the path to match the running OS's form and only then query the
 * file system. Message builders and the dialog each load the CommonNLSResources bundle on every
 * call, and main prints sample results marked +++ or ---.
 */
package com.syrerio.tws.ismp.util;

import com.installshield.wizard.awt.MessageDialog;
import com.syrerio.tws.ismp.wizard.panels.CommonNLSResources;

import java.awt.Frame;
import java.io.File;
import java.util.ResourceBundle;

/**
 * Holds no state, so the methods can be called in any order from any caller.
 */
public class CMValidator {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n" +
        "5698-SWD\n" +
        "(C)Copyright Acme Software 2001, 2002. " +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

    // Message type
    public static final int INFO    = 0;
    /**
     * showMessageDialog picks the error or warning title for these two values; INFO and any other
     * int get the info title.
     */
    public static final int ERROR   = 1;
    public static final int WARNING = 2;

    /**
     * Parses the String value to check that it is not a number
     */
    public static boolean isString(String value) {
       // Null counts as a string here, because isNumber(null) is false; "200" gives false, while
       // "pippo" and "12.5" give true because parseLong rejects decimals.
       return !isNumber(value);
    }

    /**
     * Parses the String value to check if it is a string with no excluded chars
     */
    public static boolean isString(String value, String excludedChars) {
        // A null value passes this test, so when excludedChars is non-null the value must also be
        // non-null or value.indexOf throws NullPointerException.
        if (isNumber(value))
            return false;
        else {
            if (excludedChars != null) {
                // An empty excludedChars skips the loop and accepts any non-numeric value.
                for (int i = 0; i < excludedChars.length(); i++) {
                    // Returns on the first excluded character found; "pluto!!!" with "!*" fails at
                    // '!', while "pluto" scans both characters and passes.
                    if (value.indexOf(excludedChars.charAt(i)) != -1)
                        return false;
                }
                return true;
            }
            else
                return true;
        }
     }

    /**
     * Checks if the string is null or empty if trimmed
     */
    public static boolean isNullString(String value){
        // trim removes spaces and control characters at both ends, so "   " and "\t" both count as
        // null strings.
        if (value == null || value.trim().length() == 0)
            return true;
        else
            return false;
    }

	/**
	 * Parses the String value to check if it is a number
	 */
	public static boolean isNumber(String value) {
	    if (value == null){
			return false;
	    }else{
	        try{
	            // Accepts an optional leading '-' and decimal digits only; "", " 5", "1.0", "alias
	            // 24" and values beyond the long range all throw NumberFormatException and give
	            // false.
	            long val = Long.parseLong(value);
	            return true;
	        }catch (NumberFormatException e) {
				return false;
			}
	    }
	}

	/**
	 * Parses the String value to check if it is a number of correct value
	 */
	public static boolean isNumber(String value, long low, long up) {
	    if (value == null){
			return false;
	    }else{
	        try{
	            long val = Long.parseLong(value);
	            // Both bounds are inclusive: "1979" in [100, 2000] passes, "19798" fails, and any
	            // low greater than up rejects every value.
	            if (val < low || val > up)
	                return false;
	            else
	                return true;
	        }catch (NumberFormatException e) {
				return false;
			}
	    }
	}

	/**
     * Check if the String value is a local directory
     */
    public static boolean isDirectory(String path){
        // The OS-form check runs first, so on Windows "/tmp" returns false without touching the
        // disk, and "C:\" fails on other systems.
        if(isLocalPath(path)){
            try {
                return new File(path).isDirectory();
            }
            catch(Exception e){
                // Any exception thrown while checking the path, such as a SecurityException, is
                // reported as not a directory.
                return false;
            }
        }
        return false;
    }

	/**
	 * Check if the String value is a local file
	 */
	public static boolean isFile(String path){
	    // Follows the same OS-form gate as isDirectory; isFile is false for directories, so "C:\"
	    // is never a file here.
	    if(isLocalPath(path)){
	        try {
    	        return new File(path).isFile();
	        }
	        catch(Exception e){
	            return false;
	        }
	    }
	    return false;
	}

	/**
	 * Check if the String value is a filepath of the local OS type
	 */
	public static boolean isLocalPath(String s){
	    // Any os.name containing "Windows" selects drive-letter form; every other OS name falls
	    // back to the leading-slash form.
	    String os = System.getProperty("os.name");
	    if(os.indexOf("Windows") >= 0)
	        return isWindowsPath(s);
	    else
	        return isUnixPath(s);
	}

	/**
     * Check if the String value is a Windows or Unix filepath
     */
    public static boolean isPath(String s){
        // Accepts either form regardless of the running OS, unlike isLocalPath; "C:\b", "C:/b" and
        // "/" pass, "kk kk " fails.
        if (isWindowsPath(s) || isUnixPath(s))
            return true;
        else
            return false;
    }

    /**
     * Check if the String value is a Windows filepath
     */
    public static boolean isWindowsPath(String s){
        // Only the first three characters are checked, and the rest of the string is never
        // validated.
        if(s == null)
            return false;
        // "C:" alone fails here, so a bare drive needs a trailing slash, as in "C:\".
        if(s.length() < 3)
            return false;
        // Character.isLetter accepts any Unicode letter, not only A to Z.
        if(!Character.isLetter(s.charAt(0)))
            return false;
        if(s.charAt(1) != ':')
            return false;
        // Either slash is accepted, so "C:/bo/ppp" and "C:\bo\ppp\" both match, while the
        // drive-relative "C:foo" does not.
        if(s.charAt(2) != '\\' && s.charAt(2) != '/')
            return false;
        return true;
    }

    /**
     * Check if the String value is a Unix filepath
     */
    public static boolean isUnixPath(String s){
        if(s == null)
            return false;
        if(s.length() < 1)
            return false;
        // Only the leading slash is required; "/" alone is a valid Unix path.
        if(s.charAt(0) != '/')
            return false;
        return true;
    }

    /**
	 * Creates the standard message for NULL value
	 */
    public static String makeMessage(String fieldName){
        ResourceBundle bundle    = null;
        // Looked up by the class's full name with the default locale; a missing key makes
        // getString throw MissingResourceException.
        bundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());

        // The field name is wrapped in double quotes between the two localized fragments, as in:
        // The_Field "Port" Is_Null.
        return bundle.getString("VALIDATOR_The_Field")+" \""+fieldName+"\" "+bundle.getString("VALIDATOR_Is_Null");
    }

    public static String makeMessage1(){
        ResourceBundle bundle    = null;
        bundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());

        // Returns the localized text unchanged, with nothing from the caller inserted.
        return bundle.getString("VALIDATOR_Not_Match");
    }

    public static String makeMessage2(char invalidChar){
        ResourceBundle bundle    = null;
        bundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());

        // The offending character sits between two localized fragments, separated by single
        // spaces.
        return bundle.getString("VALIDATOR_The_Char")+" "+invalidChar+" "+bundle.getString("VALIDATOR_Is_Incorrect");
    }

    public static String makeMessage3(String fieldName, int lenght){
        ResourceBundle bundle    = null;
        bundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());

        // The limit is appended after the max-length fragment and followed by the chars word, so 8
        // gives: ... Max_Lenght 8 Chars.
        return bundle.getString("VALIDATOR_The_Field")+" \""+fieldName+"\" "+bundle.getString("VALIDATOR_Max_Lenght")+" "+lenght + " "+bundle.getString("VALIDATOR_Chars");
    }

    public static String makeMessage4(String fieldName, long low, long up){
        ResourceBundle bundle    = null;
        bundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());

        // Bounds are printed as "low - up", so 100 and 2000 give "... Out_Range 100 - 2000".
        return bundle.getString("VALIDATOR_The_Field")+" \""+fieldName+"\" "+bundle.getString("VALIDATOR_Out_Range")+" "+low+" - "+up;
    }

    /**
     * Shows a message dialog
     */
    public static void showMessageDialog(Frame parent, String message, int type) {
        String title = null;

        ResourceBundle bundle    = null;
        bundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());

        // The title comes from the type, but the message text is passed through unchanged.
        switch (type) {
            case ERROR:
                title = bundle.getString("VALIDATOR_Error_Title");
                break;
            case WARNING:
                title = bundle.getString("VALIDATOR_Warning_Title");
                break;
            default:
                title = bundle.getString("VALIDATOR_Info_Title");
                break;
        }
        // The single button label is the literal "Ok" rather than a bundle string.
        MessageDialog messaggeDialog = new  MessageDialog(parent, message, title, new String[] {"Ok"});
        messaggeDialog.show();
    }

    /**
     * main method
     */
    public static void main(String args[]) {
    	
    	// Results depend on the host: the C:\ cases can pass only on Windows with such a drive,
    	// and "/bo/ppp" is a local path only on other systems.
    	System.out.println("-- Start");
    	// Test StringField
    	String myString = null;
    	System.out.println("");
    	
    	// Test case 1
    	myString = "pippo";
    	if (isString(myString))
    	    System.out.println("+++ "+myString+" is string");
    	else
    	    System.out.println("--- "+myString+" is not a string");
    	System.out.println("");
    	
    	// Test case 2
        myString = "200";
        if (isString(myString))
            System.out.println("+++ "+myString+" is string");
        else
            System.out.println("--- "+myString+" is not a string");
        System.out.println("");
    	
	    // Test case 3
        myString = "pluto!!!";
        // Expected to print a bad string, because '!' is in the excluded set.
        if (isString(myString, "!*"))
            System.out.println("+++ "+myString+" is a good string");
        else
            System.out.println("--- "+myString+" is a bad string");
    	System.out.println("");
    	
        // Test case 4
        myString = "pluto";
        if (isString(myString, "!*"))
            System.out.println("+++ "+myString+" is a good string");
        else
            System.out.println("--- "+myString+" is a bad string");
        System.out.println("");
        
        // Test case 5
        myString = "pluto";
        if (isNullString(myString))
            System.out.println("+++ "+myString+" is a null string");
        else
            System.out.println("--- "+myString+" is not a null string");
        System.out.println("");
        
        // Test case 6
        myString = "   ";
        if (isNullString(myString))
            System.out.println("+++ "+myString+" is a null string");
        else
            System.out.println("--- "+myString+" is not a null string");
        System.out.println("");
        
    	// Test NumberField
    	
    	// Test case 1
    	myString = "1979";
    	if (isNumber(myString))
    	    System.out.println("+++ "+myString+" is a number");
    	else
    	    System.out.println("--- "+myString+" is not a number");
    	System.out.println("");
    	
	    // Test case 2
    	myString = "alias 24";
    	if (isNumber(myString))
    	    System.out.println("+++ "+myString+" is a number");
    	else
    	    System.out.println("--- "+myString+" is not a number");
    	System.out.println("");
    	
    	// Test case 3
    	myString = "1979";
    	long low = 100;
    	long up  = 2000;
    	// 1979 lies inside the inclusive range [100, 2000], so this case is expected to pass, and
    	// 19798 below is expected to fail.
    	if (isNumber(myString, low, up))
    	    System.out.println("+++ "+myString+" is a number in ["+low+", "+up+"]");
    	else
    	    System.out.println("--- "+myString+" is not a number in ["+low+", "+up+"]");
    	System.out.println("");
    	
	    // Test case 4
    	myString = "19798";
    	low = 100;
    	up  = 2000;
    	if (isNumber(myString, low, up))
    	    System.out.println("+++ "+myString+" is a number in ["+low+", "+up+"]");
    	else
    	    System.out.println("--- "+myString+" is not a number in ["+low+", "+up+"]");
    	System.out.println("");
    	
        // Test directory
        
        // Test case 1
        myString = "C:\\";
        if (isDirectory(myString))
            System.out.println("+++ "+myString+" is a directory");
        else
            System.out.println("--- "+myString+" is not a directory");
        System.out.println("");
        
        // Test case 2
        myString = "C:\\paperino";
        if (isDirectory(myString))
            System.out.println("+++ "+myString+" is a directory");
        else
            System.out.println("--- "+myString+" is not a directory");
        System.out.println("");
        
        // Test file
        
        // Test case 1
        myString = "C:\\boot.ini";
        if (isFile(myString))
            System.out.println("+++ "+myString+" is a file");
        else
            System.out.println("--- "+myString+" is not a file");
        System.out.println("");
        
        // Test case 2
        myString = "C:\\boot.inizio";
        if (isFile(myString))
            System.out.println("+++ "+myString+" is a file");
        else
            System.out.println("--- "+myString+" is not a file");
        System.out.println("");
        
        // Test local path
        
        // Test case 1
        myString = "C:\\bo\\ppp\\";
        // On Windows both drive-letter cases pass and "/bo/ppp" fails; on other systems the
        // outcome is reversed.
        if (isLocalPath(myString))
            System.out.println("+++ "+myString+" is a local path");
        else
            System.out.println("--- "+myString+" is not a local path");
        System.out.println("");
        
        // Test case 2
        myString = "C:/bo/ppp";
        if (isLocalPath(myString))
            System.out.println("+++ "+myString+" is a local path");
        else
            System.out.println("--- "+myString+" is not a local path");
        System.out.println("");
        
        // Test case 3
        myString = "/bo/ppp";
        if (isLocalPath(myString))
            System.out.println("+++ "+myString+" is a local path");
        else
            System.out.println("--- "+myString+" is not a local path");
        System.out.println("");
        
        // Test path
        
        // Test case 1
        myString = "C:\\b";
        // isPath ignores the host OS, so these results are the same everywhere: the first three
        // pass and "kk kk " fails.
        if (isPath(myString))
            System.out.println("+++ "+myString+" is a path");
        else
            System.out.println("--- "+myString+" is not a path");
        System.out.println("");
        
        // Test case 2
        myString = "C:/b";
        if (isPath(myString))
            System.out.println("+++ "+myString+" is a path");
        else
            System.out.println("--- "+myString+" is not a path");
        System.out.println("");
        
        // Test case 3
        myString = "/";
        if (isPath(myString))
            System.out.println("+++ "+myString+" is a path");
        else
            System.out.println("--- "+myString+" is not a path");
        System.out.println("");
        
        // Test case 4
        myString = "kk kk ";
        if (isPath(myString))
            System.out.println("+++ "+myString+" is a path");
        else
            System.out.println("--- "+myString+" is not a path");
        
    	// No status is returned; outcomes are read only from the +++ and --- lines.
    	System.out.println("-- End");
    }
}
