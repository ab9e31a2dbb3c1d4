/*
 * Validates installer wizard input through static checks that take a value and usually a
 * StringBuffer, return a boolean, and on failure append a localized message resolved from the
 * EWIResourcesClass bundle. Messages are appended rather than replacing the buffer's contents, so
 * callers can run several checks into one buffer and show the combined text. Most checks are pure
 * string or number tests. isDirectoryValid probes writability by creating, then deleting, the
 * missing directories of a path through the wizard FileService. isPortFree runs netstat in a
 * platform shell and reads its first output line. The class keeps no mutable state; the character
 * sets are fixed static strings.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Stack;
import java.util.Vector;

public class Validator implements MessagesInterface {

    /**
     * Characters a password may contain: upper- and lowercase letters, digits, and + - =;
     * checkPassword rejects any other character.
     */
    private static String validChar = "ABCDEFGHILMNOPQRSTUVZKYJXWabcdefghilmnopqrstuvzkyjxw0123456789+-=";
    /**
     * Characters rejected by checkHostName and checkUserName, including the space character.
     */
    private static String invalidChar = "/?;#= ";
    /**
     * Characters rejected in destination paths by checkDestinationPanel and
     * checkPrereqConfiguration.
     */
    private static String invalidCharDest = "%<>?;*=+";


    /**
     * Appended after most messages so that failures accumulated in one buffer stay on separate
     * lines.
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * Method used to check password values entered
     */
    public static boolean checkPassword(String value, StringBuffer outputBuffer) {
        boolean checkResult = true;

        // The three cases are exclusive, so at most one message is appended; a 25-character value
        // fails here without its characters being scanned.
        if (value.length() > 20) {
            /* Password too long */
            outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "passwordTooLong"));
            checkResult = false;
        } else {
            if (value.length() == 0) {
                checkResult = false;
                /* Password null */
                outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "passwordNull") + lineSeparator);
            } else {
                // Stops at the first character outside validChar, so "ab!c?" produces a single
                // message however many bad characters follow.
                for (int j = 0; j < value.length(); j++) {
                    if (validChar.indexOf(value.charAt(j)) == -1) {
                        checkResult = false;
                        /* Invalid character */
                        outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "characterAllowed"));
                        break;
                    }
                }
            }
        }
        return checkResult;
    }

    public static boolean matchPassword(String value1, String value2, StringBuffer outputBuffer) {
        if (!value1.equals(value2)) {
            /* Passwords are different*/
            outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "passwdsDoNotMatch")+ lineSeparator);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkPort(String value, StringBuffer outputBuffer) {
        boolean checkResult = true;
        if (value.length() == 0) {
            checkResult = false;
            /* Port Null */
            outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "portNull") + lineSeparator);
        } else {
            try {
                // Non-numeric text such as "80a" makes parseInt throw and lands in the same catch
                // as an out-of-range value.
                int port = Integer.parseInt(value);
                if (port < 0 || port > 65535) {
                    checkResult = false;
                    // Throwing here sends out-of-range values such as 70000 or -1 to the shared
                    // invalidPort message.
                    throw new NumberFormatException();
                }
            }
            catch (NumberFormatException ne) {
                checkResult = false;
                /* Invalid port*/
                outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "invalidPort") + lineSeparator);
            }
        }

        return checkResult;
    }

    public static boolean checkIntegerValue(String value, boolean minimumIncluded , StringBuffer outputBuffer) {
        boolean checkResult = true;
        if (value.length() == 0) {
            checkResult = false;
            /* value null */
            outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "genericNotNull") + lineSeparator);
        } else {
            // The upper bound is always 65535; minimumIncluded only decides whether "0" passes, so
            // with false the accepted range is 1..65535.
            int minimum = minimumIncluded?0:1;
            try {
                int port = Integer.parseInt(value);
                if (port < minimum || port > 65535) {
                    checkResult = false;
                    throw new NumberFormatException();
                }
            }
            catch (NumberFormatException ne) {
                checkResult = false;
                /* Invalid value*/
                outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "invalidValue") + lineSeparator);
            }
        }

        return checkResult;
    }

    public static boolean checkLinux390Capacityvalues(String value, boolean minimumIncluded ,String maxValue, boolean maxChk, StringBuffer outputBuffer ) {

        boolean finalResult = true;
        // checkIntegerValue has already appended its own message on failure, so returning early
        // avoids a second one.
        boolean integerResult = checkIntegerValue(value, minimumIncluded, outputBuffer);
        if (!integerResult)
            return false;

        if (maxChk) {
            // Parsing value cannot fail here because checkIntegerValue accepted it; e.g. value
            // "12" with maxValue "10" fails, while "10" passes.
            if (Integer.parseInt(value) > Integer.parseInt(maxValue)) {
                /* Invalid vlaues please enter value less or equal than */
                outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "invalidCapacity.error") + lineSeparator);
                return false;
            }
        }
        return true;
    }

    public static boolean checkPositiveValue(String value, StringBuffer outputBuffer) {
        boolean checkResult = true;
        if (value.length() == 0) {
            checkResult = false;
            /* value null */
            outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "genericNotNull") + lineSeparator);
        } else {
            try {
                int port = Integer.parseInt(value);
                // There is no upper bound: any int from 0 to Integer.MAX_VALUE passes, and larger
                // numbers fail because parseInt throws.
                if (port < 0 ) {
                    checkResult = false;
                    throw new NumberFormatException();
                }
            }
            catch (NumberFormatException ne) {
                checkResult = false;
                /* Invalid value*/
                outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "invalidValue") + lineSeparator);
            }
        }

        return checkResult;
    }

    public static boolean checkNotNullField(boolean showMessage, String value, StringBuffer outputBuffer) {
        // Whitespace-only text counts as empty; with showMessage false the caller gets the boolean
        // without any message.
        if (value != null && value.trim().length() != 0) {
            return true;
        }
        if (showMessage) {
            /* The property cannot be NULL */
            outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "genericNotNull") + lineSeparator);
        }
        return false;
    }

    public static boolean checkNotNullField(String propertyName, String value, StringBuffer outputBuffer) {
        /* Return value */
        boolean result;
        String errorMessage = "";
        if (value == null) {
            result = false;
        } else {
            // Same test as the boolean overload, but on failure the genericNotNull message is
            // always appended.
            if (value.trim().length() != 0) {
                result = true;
            } else {
                result = false;
            }
        }

        if (result) {
            return true;
        } else {
            /* The property cannot be NULL */
            outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "genericNotNull") + lineSeparator);
            return false;
        }
    }
    
    
    /**
     * check the bean property to check if the installation drive exists
     * @param propertyName the installation path
     * @param outputBuffer receives the error message
     * @return true if the root of the path exists
     */
    public static boolean checkValidInstallationDriver(String propertyName, StringBuffer outputBuffer) {
    	 /* Return value */
        boolean result = true;
        // Climbs getParentFile until no parent remains, e.g. "C:\Program Files\app" reduces to
        // "C:\" on Windows, and then checks only that this root exists.
        File verificationFile = new File(propertyName);
        
    	while(verificationFile.getParentFile()!=null){
    		verificationFile = verificationFile.getParentFile();
    	}
    	
    	if (!verificationFile.exists()){
    		 outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "invalidDriver.error") + lineSeparator);
    		 result = false;
    	}

        return result;
    }

    public static boolean checkMaxLengthField(String value, int maxLength, StringBuffer outputBuffer) {
        // A null value fails; length is measured after trimming, so with maxLength 5 the value "
        // abcde " passes.
        if (value != null && value.trim().length() <= maxLength) {
            return true;
        } else {
        	/* String too long*/
            outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "genericTooLong") + lineSeparator);
            return false;
        }
    }

    public static boolean checkBlank(String value, StringBuffer outputBuffer) {

        // Trimming first means only interior spaces fail: " ab " passes, "a b" fails; tabs are not
        // checked.
        int blank = value.trim().indexOf(' ');
        if (blank != -1) {
        	/* Field cannot contain any spaces */
            outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "fieldBlank") + lineSeparator);
            return false;
        }
        return true;
    }

    public static boolean checkHostName(String value, StringBuffer outputBuffer) {
        // Returns at the first character found in invalidChar; an empty string passes.
        for (int j = 0; j < value.trim().length(); j++) {
            if (invalidChar.indexOf(value.charAt(j)) != -1) {
                /* Invalid character */
                outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "characterNotAllowed") + lineSeparator);
                return false;
            }
        }
        return true;
    }

    public static boolean checkUserName(String value, StringBuffer outputBuffer) {
        // Same character test and message as checkHostName.
        for (int j = 0; j < value.trim().length(); j++) {
            if (invalidChar.indexOf(value.charAt(j)) != -1) {
                /* Invalid character */
                outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "characterNotAllowed") + lineSeparator);
                return false;
            }
        }
        return true;
    }

    public static boolean checkDestinationPanel(String value, StringBuffer outputBuffer) {
        for (int j = 0; j < value.trim().length(); j++) {
            // Uses the destination character set and the errorCharacter message.
            if (invalidCharDest.indexOf(value.charAt(j)) != -1) {
                /* Invalid character */
                outputBuffer.append(LocalizedStringResolver.resolve(EWIResourcesClass, "errorCharacter") + lineSeparator);
                return false;
            }
        }
        return true;
    }

    public static boolean checkPrereqConfiguration(String value, StringBuffer outputBuffer) {
        // Same test as checkDestinationPanel but never appends to outputBuffer, so callers get
        // only the boolean.
        for (int j = 0; j < value.trim().length(); j++) {
            if (invalidCharDest.indexOf(value.charAt(j)) != -1) {
                /* Invalid character */
                return false;
            }
        }
        return true;
    }

    public static boolean isDirectoryValid(FileService fileService, String selectedDir) {
        boolean result = false;
        Stack missingDirs = new Stack();
        Vector newDirs = new Vector();
        String currDir = null;
        String dirVerified = null;
        String parentDir = null;
        try {
            dirVerified = selectedDir;
            // An existing but non-writable directory fails at once: the thrown IOException is
            // caught below and turned into false.
            if ((fileService.fileExists(dirVerified)) && (!fileService.isDirectoryWritable(dirVerified)))
                throw new IOException("Directory exists and its read-only");
            // Verify if the destination directory path exists, if not check how many level of directory are not present.
            currDir = dirVerified;
            parentDir = null;
            // Walks up from the selected path, pushing each missing level until an existing
            // ancestor or no parent; for /opt/a/b with only /opt present, the stack holds
            // /opt/a/b, then /opt/a.
            while (currDir != null) {
                if (!fileService.fileExists(currDir)) {
                    missingDirs.push(currDir);
                    parentDir = fileService.getParent(currDir);
                    if (parentDir != null) {
                        currDir = parentDir;
                    } // End of if
                    else
                        currDir = null;
                } // End of if
                else
                    currDir = null;
            } // End of while
            // Now I can create all the missing directories so I can get the "read-only" or "permission denied" error.
            while (!missingDirs.isEmpty()) {
                // Popping creates the shallowest missing directory first (/opt/a before /opt/a/b),
                // since a child needs its parent; any failure throws and the method returns false.
                currDir = (String) missingDirs.pop();
                fileService.createDirectory(currDir);
                newDirs.addElement(currDir);
            } // End of while
            // Now that everything works I delete all the missing dir that I created
            for (int k = newDirs.size() - 1; k >= 0; k--) {
                currDir = (String) newDirs.elementAt(k);
                fileService.deleteDirectory(currDir);
            } // End of for
            // Reached only when every creation and deletion finished without an exception.
            result = true;
        } // Catch the exception of verifing the destination directory
        catch (Exception fileServiceException) {
            result = false;
        } // End of catch
        return result;
    } // End of method

    public static boolean isPortFree(String portNumber, StringBuffer appMessage) {
        String   cmd, cmdSolaris, cmdWindows, cmdLinux;
        String   ret = "";
        boolean  quiet = true;
        
        // The default command on non-Windows systems matches a dot before the port, while
        // INTERP_LINUX uses a colon.
        cmdSolaris = "netstat -an | grep '\\." + portNumber + "\'";
        cmdLinux = "netstat -an | grep ':" + portNumber + "\'";
        // On Windows, find looks for a colon followed by the port number in netstat output.
        cmdWindows = "netstat -an | find \":" + portNumber + "\"";

        cmd = cmdSolaris;

        // By default the command runs through /bin/sh -c, so the shell interprets the pipe.
        String  shell = "/bin/sh";
        String  arg = "-c";

        // INTERP_WINDOWS and INTERP_LINUX are the only special cases; every other value uses the
        // default /bin/sh command.
        switch ( OSInfo.getInstance().getInterpType() ) {
            case OSInfo.INTERP_LINUX:
            cmd = cmdLinux;
            break;
            case OSInfo.INTERP_WINDOWS:
            shell = "cmd";
            arg = "/c";
            cmd = cmdWindows;
            break;
            
        }

        // A null buffer makes the check silent: the result is still returned, but no message is
        // appended.
        if (appMessage == null)
            quiet = true;
        else
            quiet = false;

        /* Only digits may be passed to the shell command */
        for (int j = 0; j < portNumber.length(); j++) {
            // e.g. "80;x" returns false with the busy message before any process is started.
            if (!Character.isDigit(portNumber.charAt(j))) {
                if (!quiet)
                    appMessage.append(LocalizedStringResolver.resolve(EWIResourcesClass, "portBusyWarning") + lineSeparator);
                return false;
            }
        }

        try   {

            String[]  cmdArray = {shell, arg, cmd};
            Process p = Runtime.getRuntime().exec(cmdArray);

            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // Only the first output line is read; if the command prints nothing, ret becomes ""
            // and the port is treated as free.
            ret = reader.readLine ();
            if (ret == null)
                ret = "";

            if (ret.indexOf(portNumber) == -1) {
                reader.close ();
                return true;
            }
        }
        catch (IOException io) {
            // A failure to start the shell is also reported as a busy port.
            if (!quiet)
                appMessage.append(LocalizedStringResolver.resolve(EWIResourcesClass, "portBusyWarning") + lineSeparator);
            return false;
        }
        // Reached when the first netstat line contains the port text.
        if (!quiet)
            appMessage.append(LocalizedStringResolver.resolve(EWIResourcesClass, "portBusyWarning") + lineSeparator);
        return false;
    } // End of portCheck


}
