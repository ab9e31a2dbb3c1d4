/*
 * Implements the HP-UX system utility service. Environment variable changes are written to shell
 * login profiles and also applied to the running process, and files left for deletion at exit are
 * handed to an external helper. Each mutator validates the name and gets the profile group for its
 * scope from getEnvVarGroup, which also lazily creates the per-instance process manager. It then
 * edits that group, flags that a logout is needed, and edits the process manager. Profile groups
 * are static, so all instances share them, and cleanup writes them out once per JVM.
 */
package com.installshield.wizard.platform.hpux.service.system;

import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.LockedFilesHandler;
import com.installshield.wizard.platform.common.environment.BourneShellManager;
import com.installshield.wizard.platform.common.environment.CShellManager;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManager;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManagerGroup;
import com.installshield.wizard.platform.hpux.HpuxUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl;
import com.installshield.wizard.service.system.SystemUtilServiceImplementor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

public class HpuxSystemUtilServiceImpl extends PureJavaSystemUtilServiceImpl implements SystemUtilServiceImplementor, LockedFilesHandler {
	/**
	 * System-scope profile scripts use absolute paths, while the user-scope names are resolved
	 * under user.home.
	 */
	private static final String systemCshScript = "/etc/.login";
	private static final String userCshScript = ".login";
	private static final String systemBourneScript = "/etc/profile";
	private static final String userBourneScript = ".profile";

	/**
	 * Shared by every instance and built on first use, so edits from any instance accumulate in
	 * one group until cleanup persists it.
	 */
	private static EnvironmentVariableManagerGroup userEnvVarGroup; 
	private static EnvironmentVariableManagerGroup systemEnvVarGroup; 
	/**
	 * Set by the first cleanup; later calls return at once, so changes made after that are not
	 * persisted by cleanup again.
	 */
	private static boolean envVarsCleanedUp = false;
	
	// applies variable changes to the environment of the running process
	private ProcessEnvironmentVariableManager currentProcessEnvVarManager;
	
	/**
	 * Order matters: getEnvVarGroup must run first because it creates currentProcessEnvVarManager,
	 * which the last line uses.
	 */
	public void appendEnvironmentVariable(String name,String value,String delimiter,int scope) throws ServiceException {
		verifyVariableName(name);

		EnvironmentVariableManagerGroup group = getEnvVarGroup(scope);
		if(group!=null) {
			group.appendVariable(name,value,delimiter);
			// Profile edits reach only new login shells, hence the logout flag; the running
			// process is updated separately below.
			setLogoutRequired(true);
		}
		
		currentProcessEnvVarManager.appendVariable(name,value,delimiter);
	}

	/**
	 * Returns true only for an existing writable script. A missing file yields false, so that
	 * shell is skipped, while an existing read-only file aborts with ServiceException 399 instead
	 * of being ignored.
	 */
	private boolean checkScriptFile(String filePath) throws ServiceException {
		boolean retVal = false;
		File scriptFile = new File(filePath);
		
		if(scriptFile.exists()) {
			try {
				if(!scriptFile.canWrite()) {
					throw new ServiceException(
						399,
						LocalizedStringResolver.resolve(
							"com.installshield.wizard.platform.hpux.i18n.HpuxResources",
							"systemUtil.cannotWriteScript",
							new String[] {filePath}
						)
					);
				}
				else {
					retVal = true;
				}
			} 
			catch(SecurityException e) {
				throw new ServiceException(e);
			}
		}
		
		return retVal;
	}
    
	/**
	 * Writes buffered profile edits to disk, user group first, then system, each only if it was
	 * ever created.
	 */
	public void cleanup() throws ServiceException {	
		if (envVarsCleanedUp) {
			return;
		}
		
		if(userEnvVarGroup!=null) {
			userEnvVarGroup.makeUpdatePersistent();
		}
		
		if(systemEnvVarGroup!=null) {
			systemEnvVarGroup.makeUpdatePersistent();
		}
		
		envVarsCleanedUp = true;
	}
    
	/**
	 * Defaults to scope 2, which selects the user profiles for a non-root user and the system
	 * profiles for root.
	 */
	public void deleteEnvironmentVariable(String name) throws ServiceException {
		deleteEnvironmentVariable(name,2);
	}
    
	public void deleteEnvironmentVariable(String name,int scope) throws ServiceException {
		verifyVariableName(name);

		EnvironmentVariableManagerGroup group = getEnvVarGroup(scope);
		if(group!=null) {
			group.deleteVariable(name);
			setLogoutRequired(true);
		}
		
		currentProcessEnvVarManager.deleteVariable(name);
	}
    
	/**
	 * Removes the helper's path from the pending-deletion list before super runs, so the helper is
	 * still there to be launched. Whatever remains on the list afterwards is passed to the helper
	 * rather than deleted here.
	 */
	public void deleteFilesAfterExit() {
		say("deleteFilesAfterExit()");
		String libPath = HpuxUtils.getLockedFileRemover();
        
		FileUtils.clearTempFile(libPath);
		
		removeFileToDeleteOnExit(libPath);
	
		super.deleteFilesAfterExit();
        
		try {
			// Each remaining path is written one per line to a temp list file and dropped from the
			// pending list. The helper's own path and the list file's path are written last, so
			// they are named for removal too.
			Enumeration files = filesToDeleteOnExit();

			if(files.hasMoreElements()) {
				String tempSourceFile = FileUtils.createTempFile();
				FileOutputStream fos = new FileOutputStream(tempSourceFile);

				do {
					String file = (String)files.nextElement();
					fos.write(new StringBuffer(String.valueOf(file)).append("\n").toString().getBytes());

					removeFileToDeleteOnExit(file);
				} while(files.hasMoreElements());

				fos.write(new StringBuffer(String.valueOf(libPath)).append("\n").toString().getBytes());
				fos.write(new StringBuffer(String.valueOf(tempSourceFile)).append("\n").toString().getBytes());
				fos.close();

				FileUtils.clearTempFile(tempSourceFile);
			
				String cmd;
				// With is.debug set, the helper also gets -d, so the command reads "<helper> -d -F
				// <list>" instead of "<helper> -F <list>".
				if (System.getProperty("is.debug") != null) {
					cmd = new StringBuffer(String.valueOf(libPath)).append(" -d -F ").append(tempSourceFile).toString();
				}
				else {
					cmd = new StringBuffer(String.valueOf(libPath)).append(" -F ").append(tempSourceFile).toString();
				}

				say(new StringBuffer("exec(\"").append(cmd).append("\")").toString());
				// exec does not wait for the helper, and any failure in this block is only
				// printed, not thrown.
				Runtime.getRuntime().exec(cmd);
			}
		} 
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Root always gets the system group; anyone else gets the system group only for scope 1 and
	 * the user group for any other scope. Each group is built once from whichever profile scripts
	 * pass checkScriptFile, so it can hold zero, one or two managers.
	 */
	private EnvironmentVariableManagerGroup getEnvVarGroup(int scope) throws ServiceException {
		EnvironmentVariableManagerGroup scriptMgrGroup = null;
		
		// if we haven't yet created the process manager, create it.
		// otherwise, reuse the one previously created.
		if (currentProcessEnvVarManager == null) {
			currentProcessEnvVarManager = new ProcessEnvironmentVariableManager();
		}
		
		try {
			if(scope!=1 && System.getProperty("user.name").equals("root")==false) {
				//USER scope
				if(userEnvVarGroup==null) {
					// user scope is logged in user
					userEnvVarGroup = new EnvironmentVariableManagerGroup();
					
					String profileScriptLoc 
						= FileUtils.createFileName(
							System.getProperty("user.home"),userBourneScript);

					// The Bourne .profile manager is added before the C shell .login one, so the
					// group holds them in that order.
					if(checkScriptFile(profileScriptLoc)) {
						EnvironmentVariableManager tmp 
							= new BourneShellManager(profileScriptLoc);
						
						tmp.initialize();
						userEnvVarGroup.add(tmp);
					}
					
					profileScriptLoc
						= FileUtils.createFileName(
							System.getProperty("user.home"),userCshScript);

					if(checkScriptFile(profileScriptLoc)) {
						EnvironmentVariableManager tmp
							= new CShellManager(profileScriptLoc);
							
						tmp.initialize();
						userEnvVarGroup.add(tmp);
					}
				}
				scriptMgrGroup = userEnvVarGroup;
			}
			else {
				// system scope
				if(systemEnvVarGroup==null) {
					systemEnvVarGroup = new EnvironmentVariableManagerGroup();
					EnvironmentVariableManager tmp = null;
					
					if(checkScriptFile(systemBourneScript)) {
						tmp = new BourneShellManager(systemBourneScript);
						tmp.initialize();
						systemEnvVarGroup.add(tmp);
					}
					
					if(checkScriptFile(systemCshScript)) {
						tmp = new CShellManager(systemCshScript);
						tmp.initialize();
						systemEnvVarGroup.add(tmp);
					}
				}
				scriptMgrGroup = systemEnvVarGroup;
			}
		} catch (IOException e) {
			throw new ServiceException(e);
		}
		return scriptMgrGroup;
	}
    
	/**
	 * Reads only the live process environment, unlike getRawEnvironmentVariable, which reads the
	 * profile scripts for a scope.
	 */
	public String getEnvironmentVariable(String name) throws ServiceException {
		return HpuxEnvironment.getProcessEnvironmentVariable(name);
	}
    
	protected String getPlatformIdImpl(){
		return "hpuxppk";
	}

	public String getRawEnvironmentVariable(String name,int scope) throws ServiceException {
		String value = null;

		verifyVariableName(name);
		
		EnvironmentVariableManagerGroup group = getEnvVarGroup(scope);
		if(group!=null) {
			value = group.getVariable(name);
		}
		
		return value;
	}
    
	public int getSystemCompatibility(){
		return HpuxUtils.getCompatibilityScore();
	}
    
	/**
	 * Registers this object with FileUtils as its LockedFilesHandler, then loads the native
	 * library through HpuxUtils using the wizard services.
	 */
	public void initialized() {
		say("initialized");
		
		super.initialized();
		
		FileUtils.setLockedFilesHandler(this);
		HpuxUtils.loadLibrary(getServices());
	}
	
	public void prependEnvironmentVariable(String name,String value,String delimiter,int scope) throws ServiceException {
		verifyVariableName(name);

		EnvironmentVariableManagerGroup group = getEnvVarGroup(scope);
		if(group!=null) {
			group.prependVariable(name,value,delimiter);
			setLogoutRequired(true);
		}
			
		currentProcessEnvVarManager.prependVariable(name,value,delimiter);
	}
	
	/**
	 * Debug trace, printed only when the is.debug system property is set.
	 */
	private void say(String msg) {
		if (System.getProperty("is.debug") != null) {
			System.out.println(new StringBuffer("HpuxSystemUtilServiceImpl: ").append(msg).toString());
		}
	}
    
	/**
	 * Uses the same default scope 2 as deleteEnvironmentVariable(String).
	 */
	public void setEnvironmentVariable(String name,String value) throws ServiceException {
		setEnvironmentVariable(name,value,2);
	}
    
	public void setEnvironmentVariable(String name,String value,int scope) throws ServiceException {
		verifyVariableName(name);

		EnvironmentVariableManagerGroup group = getEnvVarGroup(scope);
		if(group!=null) {
			group.setVariable(name,value);
			setLogoutRequired(true);
		}

		currentProcessEnvVarManager.setVariable(name,value);
	}
	
	public void unAppendEnvironmentVariable(String name, String value, String delimiter, int scope) throws ServiceException {
		verifyVariableName(name);

		EnvironmentVariableManagerGroup group = getEnvVarGroup(scope);
		if(group!=null) {
			group.unAppendVariable(name,value,delimiter);
			setLogoutRequired(true);
		}

		currentProcessEnvVarManager.unAppendVariable(name,value,delimiter);
	}

	public void unPrependEnvironmentVariable(String name, String value, String delimiter, int scope) throws ServiceException {
		verifyVariableName(name);

		EnvironmentVariableManagerGroup group = getEnvVarGroup(scope);
		if(group!=null) {
			group.unPrependVariable(name,value,delimiter);
			setLogoutRequired(true);
		}

		currentProcessEnvVarManager.unPrependVariable(name,value,delimiter);
	}

	/**
	 * Rejects null or empty names with ServiceException 399 before any group or process state is
	 * touched.
	 */
	private void verifyVariableName(String name) throws ServiceException {
		if(name==null || name.length()==0) {
			throw new ServiceException(
				399,
				LocalizedStringResolver.resolve(
					"com.installshield.wizard.platform.hpux.i18n.HpuxResources",
					"systemUtil.variableNameRequired"
				)
			);
		}
	}
}
