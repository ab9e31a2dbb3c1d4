package com.ibm.wizard.platform.aix;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl;
import com.installshield.wizard.service.system.SystemUtilServiceImplementor;
import com.installshield.wizardx.ascii.ModifyFile;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/** This class provides AIX support for system utilities.
 *
 */
public class AixSystemUtilServiceImpl extends PureJavaSystemUtilServiceImpl implements SystemUtilServiceImplementor {
	private static final String copyright = "(C) Copyright Sample Vendor 2000.";

    private boolean _rebootRequired = false;
    private boolean _rebootOnExit = false;

    /**
     * Returns 5 only when AixPlatformTools.isCompatible() holds, otherwise 0, so this
     * implementation is picked only on AIX.
     */
    public int getSystemCompatibility() {
        int rc=0;

        if (AixPlatformTools.isCompatible() == true) {
            rc=5;
        }
        AixPlatformTools.aixDebugLog(128,"getSystemCompatibility in SystemUtilService returning: " + rc);
        //there is only one.
        //this just checks that we are being used on the right platform.
        return rc;
    }


    /**
     * Always true; this service puts no extra precondition on being used.
     */
    public boolean conditionsMet() {
        AixPlatformTools.aixDebugLog(128,"conditionsMet() in AixSystemUtilServiceImpl");
        // Always true.
        return true;
    }

    /** Delete the environment variable as provided.
     *
     *   @param  variableName   The environment variable name - must be non-null and non-empty
     *   @exception   if there are any problems
     */
    public void deleteEnvironmentVariable(String variableName) throws ServiceException {

        AixPlatformTools.aixDebugLog(128,"deleteEnvironmentVariable("+variableName+") in AixSystemUtilServiceImpl");
        // Names that are null or only whitespace are rejected with error 314 before
        // /etc/environment is touched.
        if ((variableName != null) && (variableName.trim().length() > 0)) {
            try {
                FileService fs=(FileService)getServices().getService("fileService");
                ModifyFile b=null;
                // The file is loaded before the search settings are applied, so the settings only
                // affect the search, not the load.
                b = new ModifyFile(null);
                b.setFile("/etc/environment");
                b.setFileService(fs);
                b.loadFile();
                b.setCaseSensitive(true);
                b.setCommentChar("#");
                // Stops after the first matching line, so only one NAME= entry is removed even if
                // the file holds duplicates.
                b.setOccurrenceFrequency(1);
                b.setReturnPosition(0);
                b.setTokensNotFound(2);
                // The match is the name followed by "=", so a line for a variable whose name only
                // starts with this name is not taken.
                Vector search = new Vector();
                search.addElement(variableName);
                search.addElement("=");
                b.setMatch(search);
                b.searchStringsOnlyWhtSpc();
                if (b.areMatches() == true) { // remove this line
                    b.deleteLine();
                }
                // The file is written back even when nothing matched, so a missing variable is not
                // an error.
                b.writeFile();
            } catch (Exception e) {
                throw new ServiceException(e);
            }
        } else {
            throw new ServiceException(314,"Empty variableName value.");
        }
    }


    /** Return the command that will start Java.  Return information about Java like the name of the executable.
     *  The default implementation of this method attempts to figure out this information from the system CLASSPATH.
     *  Return null if java isn't found. TODO-for future
     *
     *   @param  applicationName   The application's name - must be non-null and non-empty
     *   @param  arguments
     *   @param  classpathArg
     *   @return  a String that contains the command.
     *   @exception   if there are any problems
     */
    public String getJavaCommand(String applicationName, String[] arguments,  String classpathArg) throws ServiceException {

        String command=null, classpath=null;
        //the command should look something like this:
        // exec("/usr/java130/bin/java -classpath .:<investcode75root>/lib/classes.zip:<installanywhere>/lib/classes.zip:<investanywhere>/classes <appname> arg0"

        AixPlatformTools.aixDebugLog(128,"getJavaCommand() in AixSystemUtilServiceImpl");
        if ((applicationName != null) && (applicationName.trim().length() > 0)) {
            try {
                // TODO - determine the location of java
                // TODO - determine the classpath

                // simplistic approach if java really is in /bin/java  We do more below.
                File java = new File("/bin/java");
                // /bin/java is tried first; JAVA_HOME is consulted only when it is absent.
                if (java.exists() == true) {
                    command=java.getAbsolutePath();
                }
                if (command == null) {
                    // Is JAVA_HOME set?
                    String javaHome = getEnvironmentVariable("JAVA_HOME");
                    // If JAVA_HOME is unset the path becomes "null/bin/java", which does not
                    // exist, so command stays null.
                    java = new File(javaHome + File.separator + "bin" + File.separator + "java");
                    if (java.exists()==true) {
                        command=java.getAbsolutePath();
                    }
                }
                if (command!=null) {
                    // Try to get system classpath
                    classpath = getEnvironmentVariable("CLASSPATH");
                    // An empty system CLASSPATH falls back to the running JVM's java.class.path.
                    if ( (classpath == null) || (classpath.trim().length()<=0) ) {
                        //try to get command Java classpath
                        classpath = System.getProperty("java.class.path");
                    }
                    // TODO - if the classpathArg is setup to be relative then we need to figure out how to handle that.
                    // we may need to append something to the value of "-classpath " that we return.
                    // for instance if the "classpathArg" is "." then we need to add "/produict/source/directory" to it.
                    // What would that directory be?

                    // command looks something like "java -classpath <productclasspath>:<system-classpath>" after this

                    command+=" -classpath " + classpathArg;
                    if ((classpath!=null) && (classpath.trim().length()>0)) {
                        command+=System.getProperty("path.separator")+classpath;
                    }
                }
                // When no java executable was found, null is returned and no application name or
                // arguments are added.
                if (command!=null) {
                    command+=" "+applicationName;
                }
                if ((command!=null) && (arguments != null)) {
                    // Arguments are joined with single spaces and not quoted, so an argument
                    // holding a space becomes two words.
                    for (int i=0; i<arguments.length; i++) {
                        command+=" "+arguments[i];
                    }
                }

            } catch (Exception e) {
                throw new ServiceException(e);
            }
        } else {
            throw new ServiceException(314,"Empty applicationName value.");
        }
        return command;
    }// end of getJavaCommand()


    /** Set the environment variable and value as provided.
     *
     *   @param  variableName   The environment variable name - must be non-null and non-empty
     *   @param  value   The environment variable value - must be non-null and non-empty
     *   @exception   if there are any problems
     */
    public void setEnvironmentVariable(String variableName, String value) throws ServiceException {

        AixPlatformTools.aixDebugLog(128,"setEnvironmentVariable("+variableName+","+value+") in AixSystemUtilServiceImpl");
        // Only the name is checked; a null value is written as the text "null".
        if ((variableName != null) && (variableName.trim().length() > 0)) {
            try {
                FileService fs=(FileService)getServices().getService("fileService");
                ModifyFile b=null;
                b = new ModifyFile(null);
                b.setFile("/etc/environment");
                b.setFileService(fs);
                b.loadFile();
                b.setCaseSensitive(true);
                b.setCommentChar("#");
                b.setOccurrenceFrequency(1);
                b.setReturnPosition(0);
                // Same search as deleteEnvironmentVariable: the first line starting with "NAME ="
                // is replaced.
                b.setTokensNotFound(2);
                Vector search = new Vector();
                search.addElement(variableName);
                search.addElement("=");
                b.setMatch(search);
                b.searchStringsOnlyWhtSpc();
                if (b.areMatches() == true) { // replace this line
                    String[] newEntry = new String[1];
                    newEntry[0]=variableName+"="+value;
                    b.replaceLine(newEntry);
                } else {
                   // With no existing entry, the new line is appended to the in-memory lines that
                   // writeFile saves.
                   b.getAllLines().addElement(variableName+"="+value);
                }
                b.writeFile();
            } catch (Exception e) {
                throw new ServiceException(e);
            }
        } else {
            throw new ServiceException(314,"Empty variableName value.");
        }
    }


    /** Return the value of the environment variable referenced by the string passed in.
     *
     *   @param  variableName   The environment variable name - must be non-null and non-empty
     *   @exception   if there are any problems
     */
    public String getEnvironmentVariable(String variableName) throws ServiceException {
        // Returns null rather than "" when env does not list the variable, because getProperty
        // overwrites this default.
        String rc = "";

        AixPlatformTools.aixDebugLog(128,"getEnvironmentVariable("+variableName+") in AixSystemUtilServiceImpl");
        if ((variableName != null) && (variableName.trim().length() > 0)) {
            try {
                String commandToRun[] ={"env"};
                // The value is read from the output of running env, one NAME=value pair per line,
                // parsed as Properties text.
                Process p = Runtime.getRuntime().exec(commandToRun);
                Properties props = new Properties();
                // Properties parsing treats backslashes as escapes, so a value holding them may
                // not come back as written.
                props.load(p.getInputStream());
                rc=props.getProperty(variableName);
            } catch (Exception e) {
                throw new ServiceException(e);
            }
        } else {
            throw new ServiceException(314,"Empty variableName value.");
        }
        return rc;
    }



    /** This method uses "oslevel" to get to the OS information.
     *
     *   @return  String containing the OS info.
     *   @exception   if there are any problems
     */
    public String getOSServiceLevel() throws ServiceException {
        AixPlatformTools.aixDebugLog(128,"getOSServiceLevel() in AixSystemUtilServiceImpl");
        String cmdString = new String("/usr/bin/oslevel");
        AixExecCmd ageOslevel=null;
        try {
                ageOslevel = new AixExecCmd(cmdString);
                String rc=ageOslevel.getOutput();
                // Output is kept unchanged when the command fails or is 7 characters or shorter
                // after trimming; otherwise it loses one character.
                if (ageOslevel.getResult() != 0 || rc.trim().length()<=7) {
                    log(this, "err", ageOslevel.getErrors());
                } else {
                    // The cut length comes from the trimmed text but is applied to the untrimmed
                    // text, so it assumes no leading whitespace.
                    rc = rc.substring(0 , rc.trim().length()-1);
                }
                return rc;
		} catch (Exception e) {
            throw new ServiceException(e);
		}
    } // end of getOSServiceLevel()


    /** Rebooting is not performed here; this method only logs the call.
     *   Note that rebootsystem has no capital letters.
     *
     *   @exception   if there are any problems
     *   @see PureJavaSystemUtilServiceImpl
     */
    public void rebootsystem() throws ServiceException {
        // Does nothing beyond logging; no reboot is done.
        AixPlatformTools.aixDebugLog(128,"rebootsystem() in AixSystemUtilServiceImpl");
        // Todo: add this
    }


    /** This method adds a system startup command.  This command is added to /etc/inittab to be run on startup.
     * "added to a list maintained by the operating system."
     *
     * It should have this kind of format.  (In /etc/inittab):
     *    iservrun:2:once:/etc/rc.iserv > /dev/console 2>&1
     *    <unique identifier>:2:once:<command> > /dev/console 2>&1
     * So we do this:
     *     mkitab <unique identifier>:2:once:<command words>
     */
    public void addSystemStartupCommand(String command) throws ServiceException {
        AixPlatformTools.aixDebugLog(128,"addSystemStartupCommand("+command+") in AixSystemUtilServiceImpl");

        // clear the local cache of what is in the Startup list.
        // that way next time we have to go get the current startup list
        // otherwise things get out of sync.
        cacheStartupCommands=null;

        if ((command != null) && (command.trim().length() > 0)) {
            // is the command in the list already?
            String tmpString = isCommandInStartup(command);
            // A command already present with exactly the same text is not added again, and no
            // error is raised.
            if ((tmpString != null) && (tmpString.trim().length() > 0)) {
                AixPlatformTools.aixDebugLog(4,"  ++Looks like the entry is already in the Startup Commands: "+tmpString+" Command: "+command);
            } else {
                // if not then form a unique identifier
                String uniqueIdentifier = getUniqueIdentifierPrefix(command);
                if ((uniqueIdentifier != null) && (uniqueIdentifier.trim().length() > 0)) {
                    // then run command to add it:
                    String[] cmdString = new String[2];
                    cmdString[0] = new String("/usr/sbin/mkitab");
                    // Builds the entry <identifier>:2:once:<command>, for example
                    // "userprogIS0:2:once:/usr/bin/userprog".
                    cmdString[1] = new String(uniqueIdentifier+":2:once:"+command);
                    AixExecCmd ageAddSystemStartupCommand=new AixExecCmd(cmdString);
                    // A non-zero mkitab exit code becomes error 399 carrying the command line and
                    // its error text.
                    if (ageAddSystemStartupCommand.getResult() != 0) {
                        throw new ServiceException(399, "Command failed: '" +
                            ageAddSystemStartupCommand.getCmdString() +
                            "'  rc = "+ageAddSystemStartupCommand.getResult()+
                            " Error message: " + ageAddSystemStartupCommand.getErrors());
                    } // end error check on command
                } else {
                    throw new ServiceException(314, "Couldn't create identifier from command:"+command);
                }
            } // end else is already in list
        } else {
            throw new ServiceException(314,"Empty command value.");
        }
    } // end of addSystemStartupCommand()


    /** This method removes the given system startup command.
     */
    public void removeSystemStartupCommand(String command) throws ServiceException {
        AixPlatformTools.aixDebugLog(128,"removeSystemStartupCommand("+command+") in AixSystemUtilServiceImpl");

        // clear the local cache of what is in the Startup list.
        // that way next time we have to go get the current startup list
        // otherwise things get out of sync.
        cacheStartupCommands=null;

        // rmitab takes the entry identifier, so the command is first mapped back to its identifier
        // through the cache.
        if ((command != null) && (command.trim().length() > 0)) {
            // is the command in the list already?
            String tmpString = isCommandInStartup(command);
            if ((tmpString != null) && (tmpString.trim().length() > 0)) {
                // if it is there then we need to remove it.
                // then run command to remove it:
                String[] cmdString = new String[2];
                cmdString[0] = new String("/usr/sbin/rmitab");
                // we need to pass in tmpString -- the "unique identifier" not the command itself.
                cmdString[1] = new String(tmpString);
                AixExecCmd ageRemoveSystemStartupCommand=new AixExecCmd(cmdString);
                if (ageRemoveSystemStartupCommand.getResult() != 0) {
                    throw new ServiceException(399, "Command failed: '" +
                        ageRemoveSystemStartupCommand.getCmdString() +
                        "'  rc = "+ageRemoveSystemStartupCommand.getResult()+
                        " Error message: " + ageRemoveSystemStartupCommand.getErrors());
                } // end error check on command

            } else {
                // otherwise there is nothing to remove, just move on.
                AixPlatformTools.aixDebugLog(4,"  ++Nothing to remove: "+command);
                // A command that is not present is only logged as a warning, not treated as an
                // error.
                log(this, "wrn", "Could not find command in startup to remove");
            }
        } else {
            throw new ServiceException(314,"Empty command value.");
        }
    }


    /** This method retrieves all the startup commands currently in the list.
     *  Return an enumeration of the command part of each entry
     *  (comments stripped), not the whole <unique identifier>:2:once:<command> line.
     *  If the list can't be read a ServiceException is thrown.
     */
    public Enumeration systemStartupCommands() throws ServiceException {
        // clear the local cache -- just so we always get the current startup list
        cacheStartupCommands=null;
        // The cache is always rebuilt here, so the enumeration shows current inittab values
        // without comments.
        if (getStartupCommands()) {
            return cacheStartupCommands.elements();
        } else {
            throw new ServiceException(399, "Failed to get list of Startup Commands.");
        }
    }// end of systemStartupCommands()


    /***********************************************************
     * This is a hashtable of the Startup Commands on the system.
     * It is assumed that the component variables are all Strings
     * the key is the first element of each entry in the list.
     */
    private Hashtable cacheStartupCommands;


    /** This method returns a unique identifier that can be used in the
     * Startup commands list.
     * For instance the program could pass in the name of the executable
     * and then we use that to pick this identifier:  userprogIS0
     * we check and if it is already used then we pick a new one: userprogIS1
     * and we keep doing that until something is unique.
     * The user can pass in whatever they want in "<identifier>" we will clean it up for them.
     */
    private String getUniqueIdentifierPrefix(String command) throws ServiceException {
        if (getStartupCommands()==false) {
            log(this, "wrn", "Could not figure out if command is in startup list: "+command);
            AixPlatformTools.aixDebugLog(2,"  -- Can't figure out if command is in list: "+command);
            return null;
        }
        // first identifier we try:
        String identifier = new String(getIdentifierPrefix(command));
        if ((identifier == null) || (identifier.trim().length() <= 0)) {
            // couldn't get one for some reason: log and null it out
            log(this, "wrn", "Could not get identifier for command: "+command);
            AixPlatformTools.aixDebugLog(2,"  -- Can't get identifier for command: "+command);

            return null;
        }
        int addOnValue=0;
        String tryIdentifier = identifier+"IS"+addOnValue;
        // Tries suffixes IS0, IS1 and so on until the identifier is not a key in the cache; the
        // cache must already be loaded.
        while (cacheStartupCommands.containsKey(tryIdentifier)==true) {
            addOnValue++;
            tryIdentifier = identifier+"IS"+addOnValue;
        }
        return tryIdentifier;
    }


    /** This method returns an identifier prefix that can be used in the
     * Startup commands list.
     * If the passed in value is NULL then we return null.
     * Any other bad problems: return null
     */
    private String getIdentifierPrefix(String command) {
        String rc = "";
        String tempString = "";
        String identifier = "";
        // Only the first word of the command is used, for example "/usr/bin/user-prog -x" gives
        // "user-prog".
        tempString=AixPlatformTools.getFieldFromString(command, 1); //first arg should be the exec
        if ((tempString == null) || (tempString.trim().length() <= 0)) {
            return null;
        }
        // first we need to pull off any leding path info: before last file sep.
        int lastFileSeparatorIndex = tempString.lastIndexOf(File.separator);
        // A trailing separator, as in "dir/", keeps the whole word rather than an empty name.
        if ((lastFileSeparatorIndex<0) || (lastFileSeparatorIndex+1>=tempString.trim().length())) {
            // if there isn't one then use whole thing
            identifier=tempString;
        } else {
            identifier=tempString.substring(lastFileSeparatorIndex+1);
        }
        //now we need to strip out all non-alphanumeric and limit to 10 chars.
        final int MAX_IDENTIFIER_CHARACTERS = 10;
        // Keeps letters and digits only, up to 10 characters, for example "user-prog.sh" gives
        // "userprogsh".
        for (int i=0; ((i<identifier.length()) && (rc.length()<MAX_IDENTIFIER_CHARACTERS)); i++ ) {
            char tmpChar=identifier.charAt(i);
            if (Character.isDigit(tmpChar) || Character.isLetter(tmpChar)) {
                rc+=tmpChar; // now add it
            }
        }
        return rc;
    }


    /** This method refreshes and populates the hashtable variable: Hashtable cacheStartupCommands;
     * indexed by the unique identifier of each entry.
     */
    private boolean getStartupCommands() throws ServiceException {
        // A loaded cache is reused; callers set it to null to force lsitab -a to run again.
        if (cacheStartupCommands==null) {
            boolean rc=false;
            String[] cmdString = new String[2];
            cmdString[0] = new String("/usr/sbin/lsitab");
            cmdString[1] = new String("-a");
            AixExecCmd ageGetSystemStartupCommands=new AixExecCmd(cmdString);
            if (ageGetSystemStartupCommands.getResult() == 0) {
                rc = true;
                cacheStartupCommands = new Hashtable(20);
                String tmpString=ageGetSystemStartupCommands.getOutput();
                // we need to turn the one big String into multiple strings
                Vector commandVector = AixPlatformTools.convertStringToVector(tmpString,"\n");
                // now go though each of those strings and add them:
                Enumeration blah = commandVector.elements();
                while (blah.hasMoreElements()) {
                    String individualCommand = (String)blah.nextElement();
                    // Only lines that split into exactly 4 fields on ':' are cached; a command
                    // holding ':' makes more fields and is skipped with a warning.
                    Vector tmpVec = AixPlatformTools.convertStringToVector(individualCommand,":",true);
                    if (tmpVec.size()==4) {
                        String bottomHalf=(String)tmpVec.elementAt(3);
                        String tmpStr = bottomHalf.trim();
                        //strip off any comments:
                        int commentVal = tmpStr.indexOf("#");
                        if (commentVal!=-1) {
                            tmpStr = tmpStr.substring(0,commentVal).trim();
                        }
                        //add it to the cache.
                        cacheStartupCommands.put(tmpVec.elementAt(0),tmpStr);
                    } else {
                        log(this, "wrn", "  -- Failure adding element to hashtable: "+tmpVec.elementAt(0)+" size: "+tmpVec.size());
                        AixPlatformTools.aixDebugLog(2,"  -- Failure adding element to hashtable: "+tmpVec.elementAt(0)+" size: "+tmpVec.size());
                    }
                }
            } else {
                log(this, "wrn", "  -- Failure attempting to get list of commands rc: "+ageGetSystemStartupCommands.getResult()+" message: "+ageGetSystemStartupCommands.getErrors());
                AixPlatformTools.aixDebugLog(2,"  -- Failure attempting to get list of commands rc: "+ageGetSystemStartupCommands.getResult()+" message: "+ageGetSystemStartupCommands.getErrors());
            }
            return rc;
        } else {
            // we already have the list, no need to refresh it.
            return true;
        }
    }


    /** returns null if not in list, else returns the "unique identifier" entry
     */
    private String isCommandInStartup(String command) throws ServiceException {
        if (getStartupCommands()==false) {
            log(this, "wrn", "Could not find command in startup list: "+command);
            AixPlatformTools.aixDebugLog(2,"  -- Can't figure out if command is in list: "+command);
            return null;
        }
        // Hashtable.contains checks values, so this is an exact match on the cached command text,
        // not a substring match.
        if (cacheStartupCommands.contains(command)) {
            // if we're here then there is an exact match.
            Enumeration keys = cacheStartupCommands.keys();
            while (keys.hasMoreElements()) {
                String tmpIdentifier = (String)keys.nextElement();
                String tmpCommand = (String)cacheStartupCommands.get(tmpIdentifier);
                if (tmpCommand.equals(command)) {
                    // must exactly like what's in the list already
                    // return the <identifier>
                    return tmpIdentifier;
                }
            }
        }
        return null;
    }



    /**
     * Always returns false; a requested reboot only leads to a warning that the user must reboot
     * manually.
     */
    public boolean isRebootRequired() {
        AixPlatformTools.aixDebugLog(128,"isRebootRequired() in AixSystemUtilServiceImpl");
        if (_rebootRequired == true) {
            log(this, "wrn", "Reboot after installation is requested.  You must reboot manually if necessary.");
        }
        return false; //we are not actually going to request a reboot.
    }


    public void setRebootRequired(boolean rebootRequired) {
        AixPlatformTools.aixDebugLog(128,"setRebootRequired() in AixSystemUtilServiceImpl");
        _rebootRequired = rebootRequired;
    }


    /**
     * Perform cleanup tasks.
     */
    public void cleanup() throws ServiceException {
        super.cleanup();
    }


}
