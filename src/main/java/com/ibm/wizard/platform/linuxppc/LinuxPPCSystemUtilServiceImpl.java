/*
 * Provides the system utility service for this platform by reading environment variables through a
 * native shell helper and editing them in shell login scripts chosen by level. Level 1 covers the
 * system scripts and is honoured only when the JVM user name is root; level 2 covers the user's
 * home-directory scripts. Each script group is static and built lazily by getEnvVarGroup, so every
 * instance shares the same groups. Each mutator writes to the group (when one exists) and then
 * mirrors the change into a per-instance process manager. initialized() must succeed before
 * getEnvironmentVariable returns values, and cleanup() persists the groups once per JVM and shuts
 * the shell helper down.
 */
package com.ibm.wizard.platform.linuxppc;

import com.ibm.wizard.platform.linuxppc.utils.ProcessEnvironmentVariableManager;
import com.ibm.wizard.platform.linuxppc.utils.SimpleLinuxPPCPPKLogger;
import com.ibm.wizard.platform.linuxppc.utils.UnixShellInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.common.environment.BashShellManager;
import com.installshield.wizard.platform.common.environment.BourneShellManager;
import com.installshield.wizard.platform.common.environment.CShellManager;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManager;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManagerGroup;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl;

import java.io.File;
import java.io.IOException;

public class LinuxPPCSystemUtilServiceImpl extends PureJavaSystemUtilServiceImpl
{
    private static final String copyright = "(C) Copyright IBM Corporation 2000.";

    public static final String PLATFORM_ID = "linuxppc";

    private static final String systemCshScript = "/etc/csh.login";
    private static final String userCshScript = ".login";
    private static final String systemBourneScript = "/etc/profile";
    private static final String userBourneScript = ".profile";
    private static final String userBashProfileScript = ".bash_profile";
    private static final String userBashLoginScript = ".bash_login";

    /**
     * Created in the constructor; here it is used only to report the kernel version.
     */
    private GenericLinuxPPCCommands commandLineInterface;

    /**
     * Static, so it is shared across instances; getEnvVarGroup builds it on the first level 2
     * request and reuses it afterwards.
     */
    private static EnvironmentVariableManagerGroup userEnvVarGroup;
    /**
     * Static and shared; getEnvVarGroup builds it on the first level 1 request made as root.
     */
    private static EnvironmentVariableManagerGroup systemEnvVarGroup;
    /**
     * Created lazily by getEnvVarGroup, which every mutator calls before touching this field, so
     * it is non-null by the time it is used.
     */
    private ProcessEnvironmentVariableManager currentProcessEnvVarManager;

    /**
     * Static, so the groups are made persistent at most once per JVM, even if cleanup runs on
     * several instances.
     */
    private static boolean envVarsCleanedUp = false;

    /**
     * Becomes true only when the shell helper reports success; getEnvironmentVariable checks it
     * before calling native code.
     */
    private boolean initialized = false;	


    public LinuxPPCSystemUtilServiceImpl()
    {
        commandLineInterface = new GenericLinuxPPCCommands();
        
    }
    
    //Service

    public String getName() {
        return "systemUtilService";
    }

    /**
     * Returns 5 when the platform check passes and 0 otherwise.
     */
    public int getSystemCompatibility() {
        int result = 0;

        if (LinuxPPCPlatform.isCompatibleWith(1,1001)) 
            result = 5;

        return result;
    }

    public String getOSServiceLevel() throws ServiceException {
        return commandLineInterface.getKernelVersion();
    }

    /**
     * The base class runs first; afterwards the shell support script is loaded into the Unix shell
     * helper.
     */
    protected void initialized() {

        super.initialized();

	try
	{
		// Both failure types are caught and logged, so initialized stays false and later reads
		// return null instead of throwing.
		initialized = 
        	UnixShellInterface.initialize(getResource("linuxppcppk/gushellsupport.sh"));
	}
	catch(IOException ex) {
		System.err.println("Error: Linux/POWER System Util Service Initialization Failed. " +
				"Turn on the System property 'EnableLinuxPPCPPKLogger' for more stack trace details");
		SimpleLinuxPPCPPKLogger.log(ex); 
	}
	catch(ServiceException se) {
		System.err.println("Error: Linux/POWER System Util Service Initialization Failed. " +
				"Turn on the System property 'EnableLinuxPPCPPKLogger' for more stack trace details");
		SimpleLinuxPPCPPKLogger.log(se); 
	}

    }

    //SystemUtilService
    public String getEnvironmentVariable(String variableName)
        throws ServiceException {

	// Reads through the native shell object rather than the login scripts, so it ignores levels
	// and any pending script edits.
	if(initialized)
        	return 
		UnixShellInterface.getNativeObject().invokeMethod("getEnvironmentVariable",
		new String[] {variableName });
	else 
		return null;

    }

    /**
     * Returns null for a level with no group, for example level 1 as a non-root user, or any level
     * other than 1 or 2.
     */
    public String getRawEnvironmentVariable(String variableName, int level)
        throws ServiceException {

        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
        if (group != null) {
            return group.getVariable(variableName);
        }
        else {
            return null;
        }
    }

    /**
     * Defaults to level 2, the user's own scripts.
     */
    public void setEnvironmentVariable(String variableName, String variableValue)
        throws ServiceException {
        setEnvironmentVariable(variableName, variableValue, 2);
    }

    /**
     * When no group exists for the level, the scripts are untouched and no logout is flagged, yet
     * the current process still sees the new value.
     */
    public void setEnvironmentVariable(String variableName, String variableValue, int level)
        throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
        if (group != null) {
            group.setVariable(variableName, variableValue);
            setLogoutRequired(true);
        }
        // Runs even when group is null, so for example a level 1 call from a non-root user changes
        // only the current process.
        currentProcessEnvVarManager.setVariable(variableName, variableValue);
    }

    public void deleteEnvironmentVariable(String variableName) 
        throws ServiceException {
        deleteEnvironmentVariable(variableName, 2);
    }

    public void deleteEnvironmentVariable(String variableName, int level) 
        throws ServiceException {
        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
        if (group != null) {
            group.deleteVariable(variableName);
            setLogoutRequired(true);
        }
        
        currentProcessEnvVarManager.deleteVariable(variableName);
    }

    /**
     * Follows the same order as setEnvironmentVariable: validate, edit the scripts and flag a
     * logout if a group exists, then update the current process.
     */
    public void appendEnvironmentVariable(String variableName, 
            String variableValue, String delimiter, int level)
        throws ServiceException {

        verifyVariableName(variableName);    
        EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
        if (group != null) {
            group.appendVariable(variableName, variableValue, delimiter);
            setLogoutRequired(true);
        }
        currentProcessEnvVarManager.appendVariable(variableName, variableValue, delimiter);
    }

    /**
     * Reverses an append, using the same group-then-process order and the same null-group
     * behaviour.
     */
    public void unAppendEnvironmentVariable(String variableName, 
            String variableValue, String delimiter, int level)
        throws ServiceException {

        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
        if (group != null) {
            group.unAppendVariable(variableName, variableValue, delimiter);
            setLogoutRequired(true);
        }
        currentProcessEnvVarManager.unAppendVariable(variableName, variableValue, delimiter);
    }

    /**
     * Same pattern as appendEnvironmentVariable, but the value is placed before the existing
     * contents.
     */
    public void prependEnvironmentVariable(String variableName, 
            String variableValue, String delimiter, int level)
        throws ServiceException {

        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
        if (group != null) {
            group.prependVariable(variableName, variableValue, delimiter);
            setLogoutRequired(true);
        }
        currentProcessEnvVarManager.prependVariable(variableName, variableValue, delimiter);
    }

    /**
     * Reverses a prepend, with the same group-then-process order.
     */
    public void unPrependEnvironmentVariable(String variableName, 
            String variableValue, String delimiter, int level)
        throws ServiceException {

        verifyVariableName(variableName);
        EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
        if (group != null) {
            group.unPrependVariable(variableName, variableValue, delimiter);
            setLogoutRequired(true);
        }
        currentProcessEnvVarManager.unPrependVariable(variableName, variableValue, delimiter);
    }

    protected String getPlatformIdImpl() {
        return PLATFORM_ID;
    }
    
    /**
     * Runs before getEnvVarGroup, so a null or empty name fails with code 399 before any group or
     * process manager is created.
     */
    private void verifyVariableName(String variableName)
        throws ServiceException {
        if ((variableName == null) || (variableName.length() == 0)) {
            throw new ServiceException(
                    399,
                            LocalizedStringResolver.resolve(
                                "com.ibm.wizard.platform.linuxppc.LinuxPPCResources",
                        "systemUtil.variableNameRequired"));
        }
    }

    /**
     * The flag guards only the persistence step; the shell helper is shut down on every call.
     */
    public void cleanup() throws ServiceException {
        if (!envVarsCleanedUp) {
            if (userEnvVarGroup != null) {
                userEnvVarGroup.makeUpdatePersistent();
            }
            if (systemEnvVarGroup != null) {
                systemEnvVarGroup.makeUpdatePersistent();
            }
            envVarsCleanedUp = true;
        }
	
	UnixShellInterface.shutDown();
    } 

    /**
     * Returns the shared group for the level, building it on first use from whichever of its
     * script files exist. Missing files are simply skipped, so a group can be empty but non-null.
     * Any level other than 1 or 2, and level 1 for a user other than root, yields null.
     */
    private EnvironmentVariableManagerGroup getEnvVarGroup(int level)
        throws ServiceException {

        EnvironmentVariableManagerGroup group = null;
        EnvironmentVariableManager manager = null;

        // Created before the level check so that mutators can update the current process even when
        // this method returns null.
        if (currentProcessEnvVarManager == null) {
            currentProcessEnvVarManager = new ProcessEnvironmentVariableManager(this);
        }

        try {
            // Level 1 as a non-root user fails this test and also fails the level == 2 test below,
            // so it falls through and returns null.
            if ((level == 1) && 
                    (System.getProperty("user.name").equals("root"))) {
                // initialize system level access
                if (systemEnvVarGroup == null) {

                    systemEnvVarGroup = new EnvironmentVariableManagerGroup();
                    // Managers are added in a fixed order: the Bourne profile first, then the C
                    // shell login file.
                    String scriptFile = systemBourneScript;

                    if (new File(scriptFile).exists()) {
                        manager = new BourneShellManager(scriptFile);
                        manager.initialize();
                        systemEnvVarGroup.add(manager);
                    }
                    scriptFile = systemCshScript;
                    if (new File(scriptFile).exists()) {
                        manager = new CShellManager(scriptFile);
                        manager.initialize();
                        systemEnvVarGroup.add(manager);
                    }
                }
                group = systemEnvVarGroup;
            }
            else if (level == 2) {
                // initialize user level access
                if (userEnvVarGroup == null) {
                    userEnvVarGroup = new EnvironmentVariableManagerGroup();
                    // The paths are resolved against the user.home property. The order is
                    // .profile, .bash_profile, .bash_login and then .login.
                    File scriptFile = new File(System.getProperty("user.home"), userBourneScript);
                    if (scriptFile.exists()) {
                        manager = new BourneShellManager(scriptFile.getAbsolutePath());
                        manager.initialize();
                        userEnvVarGroup.add(manager);
                    }

		    //.bash_profile is added before .bash_login; both use the BashShellManager.
                    scriptFile = new File(System.getProperty("user.home"), userBashProfileScript);
                    if (scriptFile.exists()) {
                        manager = new BashShellManager(scriptFile.getAbsolutePath());
                        manager.initialize();
                        userEnvVarGroup.add(manager);
                    }

                    scriptFile = new File(System.getProperty("user.home"), userBashLoginScript);
                    if (scriptFile.exists()) {
                        manager = new BashShellManager(scriptFile.getAbsolutePath());
                        manager.initialize();
                        userEnvVarGroup.add(manager);
                    }

                    scriptFile = new File(System.getProperty("user.home"), userCshScript);
                    if (scriptFile.exists()) {
                        manager = new CShellManager(scriptFile.getAbsolutePath());
                        manager.initialize();
                        userEnvVarGroup.add(manager);
                    }
                }
                group = userEnvVarGroup;
            }
        } catch(IOException ex) {
            // Wraps manager initialization I/O failures so callers see only ServiceException.
            throw new ServiceException(ex);
        }
        return group;
    }

}
