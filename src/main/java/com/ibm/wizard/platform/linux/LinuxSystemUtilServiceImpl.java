/*
 * Maps environment-variable operations on Linux onto shell login scripts and onto the running
 * process. Each mutating method checks the name and asks getEnvVarGroup for the script managers of
 * the scope. It applies the change to that group, flags that a logout is required, and then
 * mirrors the change onto the process manager. The system group is built from scripts under /etc
 * and the user group from scripts in the home directory, each built once on first use and cached.
 * cleanup writes the cached groups back, and kernel lookups go through a command helper that
 * getSystemCompatibility may replace.
 */
package com.ibm.wizard.platform.linux;

import com.ibm.wizard.platform.linux.utils.LibraryLoader;
import com.ibm.wizard.platform.linux.utils.LinuxEnvironment;
import com.ibm.wizard.platform.linux.utils.ProcessEnvironmentVariableManager;
import com.ibm.wizard.platform.linuxppc.LinuxPPCPlatform;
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

/** 
 * This is the Linux system service implementation
 *
 */ 
public class LinuxSystemUtilServiceImpl extends PureJavaSystemUtilServiceImpl
{

	private static final String copyright = "(C) Copyright Example Vendor 2000.";
	/**
	 * Platform identifier returned by getPlatformIdImpl
	 */
	public static final String PLATFORM_ID = "linux";

	/**
	 * Replaced by getSystemCompatibility when the platform check passes, so what getOSServiceLevel
	 * runs depends on whether that method was called first.
	 */
	private GenericLinuxCommands commandLineInterface;
	private static final String systemCshScript = "/etc/.login";
	private static final String userCshScript = ".login";
	private static final String systemBourneScript = "/etc/profile";
	private static final String userBourneScript = ".profile";
	private static final String userBashProfileScript = ".bash_profile";
	private static final String userBashLoginScript = ".bash_login";

	/**
	 * Both stay null until getEnvVarGroup is first called for their scope; cleanup persists only
	 * the groups that exist by then.
	 */
	private EnvironmentVariableManagerGroup userEnvVarGroup;
	private EnvironmentVariableManagerGroup systemEnvVarGroup;
	/**
	 * Created inside getEnvVarGroup, so each method using it must call getEnvVarGroup first or it
	 * is still null.
	 */
	private ProcessEnvironmentVariableManager currentProcessEnvVarManager;

public LinuxSystemUtilServiceImpl()
{
	commandLineInterface = new GenericLinuxCommands();
}
/**
 * The change goes to both the scope's login scripts and the current process, so lookups later in
 * the same run see it without re-reading scripts.
 */
public void appendEnvironmentVariable(String variableName, String variableValue, String separator, int scope) throws ServiceException
{
	verifyVariableName(variableName);
	EnvironmentVariableManagerGroup envVarGroup = this.getEnvVarGroup(scope);
	if (envVarGroup != null)
	{
		envVarGroup.appendVariable(variableName, variableValue, separator);
		// Script edits reach only new login shells, hence the logout flag.
		setLogoutRequired(true);
	}
	// Non-null here because getEnvVarGroup above created it.
	currentProcessEnvVarManager.appendVariable(variableName, variableValue, separator);
}
/**
 * Writes the pending edits of each cached group to its script files; a scope never touched during
 * the run causes no writes.
 */
public void cleanup() throws ServiceException
{
	if (userEnvVarGroup != null)
		userEnvVarGroup.makeUpdatePersistent();

	if (systemEnvVarGroup != null)
		systemEnvVarGroup.makeUpdatePersistent();
}
public void deleteEnvironmentVariable(String variableName) throws ServiceException
{
	// 2 = user scope
	deleteEnvironmentVariable(variableName, 2);
}
/**
 * Same flow as the append method; a null or empty name throws before any script or the process is
 * touched.
 */
public void deleteEnvironmentVariable(String variableName, int scope) throws ServiceException
{
	verifyVariableName(variableName);
	EnvironmentVariableManagerGroup envVarGroup = getEnvVarGroup(scope);
	if (envVarGroup != null)
	{
		envVarGroup.deleteVariable(variableName);
		setLogoutRequired(true);
	}
	currentProcessEnvVarManager.deleteVariable(variableName);
}
/**
 * Returns the environment variable manager group corresponding to the scope
 */
private EnvironmentVariableManagerGroup getEnvVarGroup(int scope) throws ServiceException
{
	EnvironmentVariableManagerGroup envVarMgrGroup = null;
	EnvironmentVariableManager envVarMgr = null;
	
	// Created on the first call so every mutator, having called this method, can use it
	// afterwards.
	if (currentProcessEnvVarManager == null)
		currentProcessEnvVarManager = new ProcessEnvironmentVariableManager();

	try
	{
		//Scope 1 is the system scope; when running as root the system scope
		//is used whatever scope was requested
		if (scope == 1 || System.getProperty("user.name").equals("root"))
		{
			if (systemEnvVarGroup == null)
			{
				// The Bourne manager is added before the C shell one; if neither script exists the
				// group stays empty but is still cached and returned.
				systemEnvVarGroup = new EnvironmentVariableManagerGroup();
				String fileName;
				//If system bourne file exists
				if ((new File(systemBourneScript)).exists())
				{
					fileName = systemBourneScript;
					envVarMgr = new BourneShellManager(fileName);
					envVarMgr.initialize();
					systemEnvVarGroup.add(envVarMgr);
				}
				//If system c-shell file exists
				if ((new File(systemCshScript)).exists())
				{
					fileName = systemCshScript;
					envVarMgr = new CShellManager(fileName);
					envVarMgr.initialize();
					systemEnvVarGroup.add(envVarMgr);
				}
			}
			envVarMgrGroup = systemEnvVarGroup;
		}
		else	//For scope user if super user isn't specified
		{
			if (userEnvVarGroup == null)
			{
				// Example: a non-root user with ~/.profile and ~/.bash_profile but no .bash_login
				// or .login gets a Bourne manager followed by one Bash manager; root asking for
				// scope 2 gets the system group instead.
				userEnvVarGroup = new EnvironmentVariableManagerGroup();
				//If user bourne file exists
				File scriptFile = new File(System.getProperty("user.home"),userBourneScript);
				if (scriptFile.exists())
				{
					envVarMgr = new BourneShellManager(scriptFile.getAbsolutePath());
					envVarMgr.initialize();
					userEnvVarGroup.add(envVarMgr);
				}
				//If user bash_profile file exists
				scriptFile = new File(System.getProperty("user.home"),userBashProfileScript);
				if (scriptFile.exists())
				{
					envVarMgr = new BashShellManager(scriptFile.getAbsolutePath());
					envVarMgr.initialize();
					userEnvVarGroup.add(envVarMgr);
				}
				//If user bash_login file exists
				scriptFile = new File(System.getProperty("user.home"),userBashLoginScript);
				if (scriptFile.exists())
				{
					envVarMgr = new BashShellManager(scriptFile.getAbsolutePath());
					envVarMgr.initialize();
					userEnvVarGroup.add(envVarMgr);
				}
				//If user c-shell file exists
				scriptFile = new File(System.getProperty("user.home"),userCshScript);
				if (scriptFile.exists())
				{
					envVarMgr = new CShellManager(scriptFile.getAbsolutePath());
					envVarMgr.initialize();
					userEnvVarGroup.add(envVarMgr);
				}
			}
			envVarMgrGroup = userEnvVarGroup;
		}
	}
	catch (IOException ex)
	{
		// An IOException from a manager's initialize reaches callers only as a ServiceException.
		throw new ServiceException(ex);
	}
	return envVarMgrGroup;
}
/**
 * Reads the live process environment, not the login scripts, so it takes no scope, unlike
 * getRawEnvironmentVariable.
 */
public String getEnvironmentVariable(String variableName) throws ServiceException
{
	return LinuxEnvironment.getProcessEnvironmentVariable(variableName);
}
public String getName()
{
	return "systemUtilService";
}
/**
 * Delegates to whichever command helper is current, which may be the distribution-specific one set
 * by getSystemCompatibility.
 */
public String getOSServiceLevel() throws ServiceException
{
	return commandLineInterface.getKernelVersion();
}
protected String getPlatformIdImpl()
{
	return PLATFORM_ID;
}
/**
 * Returns the value as the scope's script managers hold it, or null if the group yields none; the
 * call also builds and caches the group, so cleanup will later persist it.
 */
public String getRawEnvironmentVariable(String variableName, int scope) throws ServiceException
{

	String content = null;
	verifyVariableName(variableName);
	EnvironmentVariableManagerGroup envVarGroup = getEnvVarGroup(scope);

	if (envVarGroup != null)
	{
		content = envVarGroup.getVariable(variableName);
	}
	return content;
}
/**
 * Returns 5 when LinuxPPCPlatform reports compatibility with 1 and 0, otherwise 0; any exception
 * also yields 0.
 */
public int getSystemCompatibility()
{
	int capabilities = 0;
	try
	{
		if (LinuxPPCPlatform.isCompatibleWith(1, 0))

		{
			//let the command line interface determine the distribution
			//and redefine the interface if necessary
			commandLineInterface = commandLineInterface.returnCorrectDistribution(); 
			// The helper swap above happens only on this success path, so a failed check keeps the
			// generic helper.
			capabilities = 5;
		}
	}
	catch (Exception e)
	{
		// Stack traces are printed only when the is.debug system property is set, whatever its
		// value.
		if (System.getProperty("is.debug") != null)
		{
			e.printStackTrace();
		}
	}
	return capabilities;
}
protected void initialized()
{
	super.initialized();

	// Loads the native library after base initialization, handing it the services the base class
	// provides.
	LibraryLoader.loadLibrary(getServices());
}
/**
 * Prepends in the scope's scripts and then in the current process, following the same order as the
 * append method.
 */
public void prependEnvironmentVariable(String variableName, String variableValue, String separator, int scope) throws ServiceException
{
	verifyVariableName(variableName);
	EnvironmentVariableManagerGroup envVarGroup = getEnvVarGroup(scope);
	if (envVarGroup != null)
	{
		envVarGroup.prependVariable(variableName, variableValue, separator);
		setLogoutRequired(true);
	}
	currentProcessEnvVarManager.prependVariable(variableName, variableValue, separator);
}
public void setEnvironmentVariable(String variableName, String variableValue) throws ServiceException
{
	// 2 = user scope
	setEnvironmentVariable(variableName, variableValue, 2);
}
/**
 * Default scope 2 comes from the two-argument overload above; root still gets the system scripts.
 */
public void setEnvironmentVariable(String variableName, String variableValue, int scope) throws ServiceException
{
	verifyVariableName(variableName);
	EnvironmentVariableManagerGroup envVarGroup = getEnvVarGroup(scope);
	if (envVarGroup != null)
	{
		envVarGroup.setVariable(variableName, variableValue);
		setLogoutRequired(true);
	}
	currentProcessEnvVarManager.setVariable(variableName, variableValue);
}
/**
 * Removes the value appended earlier with the same separator, from both the scripts and the
 * process.
 */
public void unAppendEnvironmentVariable(String variableName, String variableValue, String separator, int scope) throws ServiceException
{
	verifyVariableName(variableName);
	EnvironmentVariableManagerGroup envVarGroup = getEnvVarGroup(scope);
	if (envVarGroup != null)
	{
		envVarGroup.unAppendVariable(variableName, variableValue, separator);
		setLogoutRequired(true);
	}
	currentProcessEnvVarManager.unAppendVariable(variableName, variableValue, separator);
}
/**
 * Counterpart of prependEnvironmentVariable, removing the prepended value from scripts and
 * process.
 */
public void unPrependEnvironmentVariable(String variableName, String variableValue, String separator, int scope) throws ServiceException
{
	verifyVariableName(variableName);
	EnvironmentVariableManagerGroup envVarGroup = getEnvVarGroup(scope);
	if (envVarGroup != null)
	{
		envVarGroup.unPrependVariable(variableName, variableValue, separator);
		setLogoutRequired(true);
	}
	currentProcessEnvVarManager.unPrependVariable(variableName, variableValue, separator);
}
/**
 * This method verfies that the specified variable name is not null and not an empty string.
 * If it is, a ServiceException with code 399 is thrown.
 */
private void verifyVariableName(String variableName) throws ServiceException
{
	// Runs before getEnvVarGroup, so an invalid name leaves the cached groups, the script files
	// and the process untouched.
	if ((variableName == null) || (variableName.length() == 0))
	{
		throw new ServiceException(399, LocalizedStringResolver.resolve("com.ibm.wizard.platform.linux.LinuxResources", "systemUtil.variableNameRequired"));
	}
}
}
