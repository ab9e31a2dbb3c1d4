package unnamed;

import com.ibm.rtpwid.util.RunExec;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;
import java.util.Vector;

class CPPDefault implements CPP {

	/**
	 * Returns a fixed large value, so any free-space check passes.
	 */
	public double getDiskFreeSpace(String rootPath) {
		// Not implemented
		return 999999999;
	}
	
	public int getDriveType(String rootPath) {
		// Not implemented
		return 0;
	}
	
	public long getBlockSize(String drive) {
		// Not implemented
		return 4096;
	}
	
	/**
	 * Cache shared by all instances, with upper-cased keys, filled once from the "env"
	 * output.
	 */
	static Properties envVars = null;
	
	
	@SuppressWarnings("unchecked")
	public String getEnvironmentVariable(String name) {
		// Check if env vars table already created
		if (envVars != null)
		return (String) envVars.get(name.toUpperCase());
		else {
			// Create the table
			envVars = new Properties();
			RunExec Exec = new RunExec();
			
			String r = Exec.execGetOutput("env");
			
			StringReader fr = new StringReader(r);
			try {
				BufferedReader br = new BufferedReader(fr);
				
				String s = "";
				String n = "";
				String v = "";
				
				while (s != null) {
					s = br.readLine();
					if (s != null) {			
						int i = s.indexOf("=");
						if (i > -1) {
							// New entry in env table
							n = s.substring(0, i).toUpperCase();
							v = s.substring(i+1);
							envVars.put(n, v);
						}
						else {
							// continuation of old entry
							v = v + "\n" + s.substring(i+1);
							envVars.put(n, v);
						}
					}
				}                                
				
			} catch (Exception e) {
				Jfile.log("Error reading env vars"); 
			}
			
			// The table now exists, so this call just reads the cache.
			return getEnvironmentVariable(name);
		}
	}
	
	public boolean setEnvironmentVariable(String name, String value) {
		// Not implemented in Unix - noop
		return false;
	}
	
	public Object getRegKeyValue(RegistryObject reg) {
		RegistryDB db = new RegistryDB();
		return db.getRegKeyValue(reg);
	}
	
	public boolean setRegKeyValue(RegistryObject reg) {
		RegistryDB db = new RegistryDB();
		return db.setRegKeyValue(reg);    	
	}
	
	public boolean deleteRegKey(RegistryObject reg) {
		RegistryDB db = new RegistryDB();
		return db.deleteRegKey(reg);     	
	}
	
	public Vector getRegKeyEnumerate(RegistryObject reg) {
		RegistryDB db = new RegistryDB();
		return db.getRegKeyEnumerate(reg);     	
	}
	
	public Vector getDrives() {
		return new Vector();
	}
	
	public String getRoot() {
		return File.separator + "usr" + File.separator;
	}
	
	
	public String getTemporaryDirectory() {
    	return File.separator + "tmp" + File.separator;
	}
	
	
	/**
	 * The argument is ignored; every caller gets /usr/bin/.
	 */
	public String getProgramsDirectory(int user) {
		return File.separator + "usr" + File.separator +
		"bin" + File.separator;
	}
	
	static String unDir = null;
	
	/**
	 * Cached in a static field shared by all instances, so setUninstallDirectory affects every
	 * instance.
	 */
	public String getUninstallDirectory() {
		if (unDir == null) {
			unDir = getProgramsDirectory(1);
		}
		return unDir;
	}
	
	public void setUninstallDirectory(String dir) {
		unDir = dir;
	}
	
	static int nextTemp = 0;
	
	private String getTempFileName() {
		try {
			File f = File.createTempFile("itjtmp", "", new File("/tmp"));
			return f.getPath();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/** Returns true if user has permissions to change system files
	*/ 
	public boolean isAdministrator() {
		// Every user is treated as an administrator, so installPermissions is also always true.
		return true;
	}
	
	public boolean installPermissions() {
	// Uses same securities of administrator
		return isAdministrator();
	}
		
	public String formEnvironmentVariable(String name, String value) {		
		// Form a string which can be used to set environment variable
		
		return name + "=" + value + " export "+name;
	}

	// For Unix's \$ metacharacter
	private String fixFileName(String s) {
	// inserts a back-slash before the dollar sign
	
	StringBuffer r = new StringBuffer(s);
	
	int i = s.indexOf('$');
	while (i > -1) {
		r.insert(i,'\\');
		// i + 2 skips past the inserted backslash and the '$' just escaped.
		i = ((r.toString()).indexOf('$',i+2));
	}
	
	return r.toString();
	}
	
}
