/*
 * Implements the Linux/390 system utility service, which reads environment variables through a
 * bundled shell support script and changes them both in shell startup scripts and in the running
 * process. Each change method first checks the name and then calls getEnvVarGroup, which picks a
 * group of script managers by level and also creates the process manager. It applies the change to
 * that group and flags that a logout is needed, then applies it to the process as well. Both
 * groups are static, so all instances in the JVM share them; they are built on first use and
 * written to disk in cleanup. cleanup also shuts down the shell interface.
 */
package com.ibm.wizard.platform.linux390;

import com.ibm.wizard.platform.linux390.utils.ProcessEnvironmentVariableManager;
import com.ibm.wizard.platform.linux390.utils.SimpleLinux390PPKLogger;
import com.ibm.wizard.platform.linux390.utils.UnixShellInterface;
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

public class Linux390SystemUtilServiceImpl extends PureJavaSystemUtilServiceImpl
{
	private static final String copyright = "(C) Copyright IBM Corporation 2000.";	
	// unique ID for Linux/390
	public final static String PLATFORM_ID = "linux390";
	// csh file that is run for all users
	private static final String systemCshScript = "/etc/csh.login";
	// csh file that is run for a user in their home directory
	private static final String userCshScript = ".login";
	// bourne shell file that is run for all users.
	private static final String systemBourneScript = "/etc/profile";
	// bourne shell file that is run for a user in their home directory
	private static final String userBourneScript = ".profile"; 
	// bash shell file that is run for a user in their home directory
	private static final String userBashProfileScript = ".bash_profile";
	// bash shell file that is run for a user in their home directory
	private static final String userBashLoginScript = ".bash_login";
	
	// Keep track of any variable groups we are dealing with.
	private static EnvironmentVariableManagerGroup userEnvVarGroup;
	private static EnvironmentVariableManagerGroup systemEnvVarGroup;
	
	/**
	 * Static like the groups, so the scripts are made persistent at most once per JVM, even when
	 * cleanup runs on several instances or more than once; later calls only shut down the shell
	 * interface.
	 */
	private static boolean envVarsCleanedUp = false;
	
	private GenericLinux390Commands commandLineInterface;
	/**
	 * Created by getEnvVarGroup rather than the constructor, so every method that uses it must
	 * call getEnvVarGroup first, as all the mutators do.
	 */
	private ProcessEnvironmentVariableManager currentProcessEnvVarManager;
	
	/**
	 * Set only by initialized(), from the result of setting up the shell script; stays false if
	 * that setup throws, and getEnvironmentVariable then returns null.
	 */
	private boolean initialized = false;

		
	public Linux390SystemUtilServiceImpl()
	{
		super(); 
		commandLineInterface = new GenericLinux390Commands();
	}
	
	public String getName()
	{
		return "systemUtilService";
	}
	
	public int getSystemCompatibility()
	{
		// Gives 5 when Linux390Platform.isCompatibleWith(1, 1000) holds and 0 otherwise; the
		// wizard initialize service applies the same rule.
		int result = 0;
		if(Linux390Platform.isCompatibleWith(1, 1000))
			result = 5;
		return result;
	}
	
	public String getOSServiceLevel() throws ServiceException{
		return commandLineInterface.getKernelVersion();
	}

	/**
	 * Framework callback: after the superclass runs, it hands the bundled gushellsupport.sh
	 * resource to UnixShellInterface. Failures are printed to standard error and logged rather
	 * than thrown, so the service still starts, only without native variable lookup.
	 */
	protected void initialized(){
		super.initialized();
		try{
			initialized = UnixShellInterface.initialize(this.getResource("linux390ppk/gushellsupport.sh"));
		}catch(IOException ex){
		    System.err.println("Error: Linux/390 System Util Service Initialization Failed. Turn on the System property 'EnableLinux390PPKLogger' for more stack trace details");		    
		    SimpleLinux390PPKLogger.log(ex);
		}catch(ServiceException se){
			System.err.println("Error: Linux/390 System Util Service Initialization Failed. Turn on the System property 'EnableLinux390PPKLogger' for more stack trace details");
			SimpleLinux390PPKLogger.log(se);
		}
	}
	
	public String getEnvironmentVariable(String variableName) throws ServiceException
	{
		// only available once the shell support script has been set up
		if(initialized){
			// Calls the script's getEnvironmentVariable function by name, passing the variable
			// name as its only argument.
			return UnixShellInterface.getNativeObject().invokeMethod("getEnvironmentVariable", new String[]{variableName});
		}
		
		return null;
	}
	
	/**
	 * Returns the value as held in the startup scripts for the level, not the process value. It
	 * gives null for a level with no group, for example level 1 when the user is not root.
	 */
	public String getRawEnvironmentVariable(String variableName, int level) throws ServiceException
	{
		String value = null;
		
		this.verifyVariableName(variableName);
		EnvironmentVariableManagerGroup group = this.getEnvVarGroup(level);
		if(group != null)
			value = group.getVariable(variableName);

		
		return value;
	}
	
	public void setEnvironmentVariable(String key, String value) throws ServiceException
	{
		// Level 2 means the current user's own startup scripts in the home directory.
		this.setEnvironmentVariable(key, value, 2);
	}
	
	/**
	 * For level 1 as root, or for level 2, the change goes into the matching startup scripts and a
	 * logout is flagged. For any other level, only the running process sees it.
	 */
	public void setEnvironmentVariable(String variableName, String variableValue, int level) throws ServiceException
	{
		this.verifyVariableName(variableName);
		EnvironmentVariableManagerGroup group = this.getEnvVarGroup(level);
		if(group != null)
		{
			group.setVariable(variableName, variableValue);
			this.setLogoutRequired(true);
		}
		
		// Runs whether or not a script group matched, so the process value changes at every level.
		currentProcessEnvVarManager.setVariable(variableName, variableValue);
	}
	
	public void deleteEnvironmentVariable(String key) throws ServiceException
	{
		// Uses the same level 2 default as the two-argument setEnvironmentVariable.
		this.deleteEnvironmentVariable(key, 2);
	}
	
	public void deleteEnvironmentVariable(String variableName, int level) throws ServiceException
	{
		this.verifyVariableName(variableName);
		EnvironmentVariableManagerGroup group = this.getEnvVarGroup(level);
		if(group != null)
		{
			group.deleteVariable(variableName);
			this.setLogoutRequired(true);
		}

		currentProcessEnvVarManager.deleteVariable(variableName);
	}
	
	/**
	 * Follows the same flow as setEnvironmentVariable; the delimiter is passed unchanged to both
	 * the script group and the process manager.
	 */
	public void appendEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException
	{
		this.verifyVariableName(variableName);
		EnvironmentVariableManagerGroup group = this.getEnvVarGroup(level);
		if(group != null)
		{
			group.appendVariable(variableName, variableValue, delimiter);
			this.setLogoutRequired(true);
		}

		currentProcessEnvVarManager.appendVariable(variableName, variableValue, delimiter);		
	}
	
	/**
	 * Reverses an append with the same value and delimiter, in the scripts where a group exists
	 * and always in the process.
	 */
	public void unAppendEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException
	{
		this.verifyVariableName(variableName);
		EnvironmentVariableManagerGroup group = this.getEnvVarGroup(level);
		if(group != null)
		{
			group.unAppendVariable(variableName, variableValue, delimiter);
			this.setLogoutRequired(true);
		}
		
		currentProcessEnvVarManager.unAppendVariable(variableName, variableValue, delimiter);
	}
	
	public void prependEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException
	{
		this.verifyVariableName(variableName);
		EnvironmentVariableManagerGroup group = this.getEnvVarGroup(level);
		if(group != null)
		{
			group.prependVariable(variableName, variableValue, delimiter);
			this.setLogoutRequired(true);
		}
		
		currentProcessEnvVarManager.prependVariable(variableName, variableValue, delimiter);
	}
	
	public void unPrependEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException
	{
		this.verifyVariableName(variableName);
		EnvironmentVariableManagerGroup group = this.getEnvVarGroup(level);
		if(group != null)
		{
			group.unPrependVariable(variableName, variableValue, delimiter);
			this.setLogoutRequired(true);
		}

		currentProcessEnvVarManager.unPrependVariable(variableName, variableValue, delimiter);
	}
	
	protected String getPlatformIdImpl(){
		return PLATFORM_ID;
	}
	
	/**
	 * Rejects null and empty names with ServiceException code 399 and a localized message. Every
	 * method that takes a level calls this first, so a bad name changes nothing.
	 */
	private void verifyVariableName(String variableName) throws ServiceException
	{
		if(variableName == null || variableName.length() == 0)
			throw new ServiceException(399, LocalizedStringResolver.resolve("com.ibm.wizard.platform.linux390.Linux390Resources", "systemUtil.variableNameRequired"));
	}
	
	/**
	 * Script edits stay in memory until this runs, so skipping it leaves the startup files
	 * unchanged on disk.
	 */
	public void cleanup() throws ServiceException
	{
		if(!envVarsCleanedUp)
		{
			if(userEnvVarGroup != null)
				userEnvVarGroup.makeUpdatePersistent();

			if(systemEnvVarGroup != null)
				systemEnvVarGroup.makeUpdatePersistent();
			
			envVarsCleanedUp = true;
		}
		
		UnixShellInterface.shutDown();		
	}
	
	/**
	 * Maps level to a group: 1 gives the system-wide group only when user.name is root, 2 gives
	 * the current user's group, and any other level gives null. Each group is built once and
	 * cached in a static field. Only scripts that exist at that moment get a manager, so a script
	 * created later is not picked up.
	 */
	private EnvironmentVariableManagerGroup getEnvVarGroup(int level) throws ServiceException
	{
		EnvironmentVariableManagerGroup group = null;
		EnvironmentVariableManager manager = null;
		
		// Created here because each mutator calls this method before touching the process manager.
		if(currentProcessEnvVarManager == null)
			currentProcessEnvVarManager = new ProcessEnvironmentVariableManager(this);
		
		try
		{
			// 2 cases we need to deal with: root wants to set env variable for all users
			// or user wants to set environment variables in his own home directory.
			if(level == 1 && System.getProperty("user.name").equals("root"))
			{
				if(systemEnvVarGroup == null)
				{
					systemEnvVarGroup = new EnvironmentVariableManagerGroup();
					
					String scriptFile = systemBourneScript;
					// For example, a root user with /etc/profile but no /etc/csh.login gets a
					// system group holding one Bourne manager.
					if((new File(scriptFile)).exists())
					{
						manager = new BourneShellManager(scriptFile);
						// initialize may throw IOException, which is rethrown below as
						// ServiceException. The group is already stored in its static field by
						// then, so later calls reuse it with only the managers added so far.
						manager.initialize();
						systemEnvVarGroup.add(manager);
					}

					scriptFile = systemCshScript;
					if((new File(scriptFile)).exists())
					{
						manager = new CShellManager(scriptFile);
						manager.initialize();
						systemEnvVarGroup.add(manager);
					}
				}
				
				group = systemEnvVarGroup;
			}
			else if(level == 2)
			{
				if(userEnvVarGroup == null)
				{
					userEnvVarGroup = new EnvironmentVariableManagerGroup();

					// Up to four home-directory files are checked in turn: .profile,
					// .bash_profile, .bash_login and .login. Each one present gets its own manager
					// in the group.
					File scriptFile = new File(System.getProperty("user.home"), userBourneScript);
					if(scriptFile.exists())
					{
						manager = new BourneShellManager(scriptFile.getAbsolutePath());
						manager.initialize();
						userEnvVarGroup.add(manager);
					}

					scriptFile = new File(System.getProperty("user.home"), userBashProfileScript);
					if(scriptFile.exists())
					{
						manager = new BashShellManager(scriptFile.getAbsolutePath());
						manager.initialize();
						userEnvVarGroup.add(manager);
					}
					
					scriptFile = new File(System.getProperty("user.home"), userBashLoginScript);
					if(scriptFile.exists())
					{
						manager = new BashShellManager(scriptFile.getAbsolutePath());
						manager.initialize();
						userEnvVarGroup.add(manager);
					}

					scriptFile = new File(System.getProperty("user.home"), userCshScript);
					if(scriptFile.exists())
					{
						manager = new CShellManager(scriptFile.getAbsolutePath());
						manager.initialize();
						userEnvVarGroup.add(manager);
					}
				}
				
				group = userEnvVarGroup;
			}

			return group;			
		}
		catch(IOException ex)
		{
			throw new ServiceException(ex);
		}
	}
}
