package unnamed;

import com.ibm.rtpwid.util.RunExec;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.Properties;
import java.util.Vector;

class CPPAIX implements CPP {

	public Vector getDrives() {
		return CPPUnix.getDrives();
	}

	public double getDiskFreeSpace(String rootPath) {
		return CPPUnix.getDiskFreeSpace(rootPath);
	}

	public int getDriveType(String rootPath) {
		// Every path reports the same fixed drive type.
		return 3;
	}
	
	public long getBlockSize(String drive) {
		return 4096;
	}
	
	/**
	 * Cache shared by all instances, filled once from the output of "env", with keys
	 * upper-cased.
	 */
	static Properties envVars = null;

	/**
	 * Lookups are case-insensitive because both stored keys and the requested name are
	 * upper-cased. If reading the output fails, the table stays partly filled and is never
	 * reloaded.
	 */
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
							v = s.substring(i + 1);
							envVars.put(n, v);
						} else {
							// continuation of old entry
							v = v + "\n" + s.substring(i + 1);
							envVars.put(n, v);
						}
					}
				}

			} catch (Exception e) {
				Jfile.log("Error reading env vars");
			}

			// The table is non-null now, so this call only reads the cache and cannot recurse
			// again.
			return getEnvironmentVariable(name);
		}
	}

	public boolean setEnvironmentVariable(String name, String value) {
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

	public String getRoot() {
		return File.separator + "usr" + File.separator;
	}
	
	@SuppressWarnings("unused")
	private String getOS() {
		return System.getProperty("os.name");
	}


	public String getTemporaryDirectory() {
		return "/tmp/";
	}

	public String getProgramsDirectory(int user) {
		// A caller with no install permissions, or one asking for user files (user == 1), gets
		// HOME when it is set. Everyone else gets /usr/.
		if (!installPermissions() || user == 1) {
			// Users with no install permissions, or looking for user files
			// must be given a personal directory
			String s = getEnvironmentVariable("HOME");
			if (s != null) {
				return Jfile.formCorrectDirectory(s);
			}
		}
		
		// Users with permissions place files in /usr
		return File.separator + "usr" + File.separator;
	}

	static String unDir = null;
	
	public String getUninstallDirectory() {
	  // Computed once and shared by all instances. For root this gives "/usr/bin/".
	  if (unDir == null) {
		unDir = getProgramsDirectory(0) + "bin" + File.separator;  
	  }
		return unDir;
	}

	public void setUninstallDirectory(String dir) {
		unDir = dir;
	}


	/*******/ // Main code for modifying AIX VPD

	static String lppId = null;

	static BufferedWriter lppFile = null;

	static BufferedWriter lppRun = null;

	static BufferedWriter lppDel = null;

	static String prereq = "";

	/**
	 * For example, "v1.2a3" gives "123". An input with no digits gives "".
	 */
	private String extractNumbers(String s) {
		// Collects the numeric characters in a string and returns them

		String r = "";
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) >= '0' && s.charAt(i) <= '9')
				r = r + s.charAt(i);
		}
		return r;

	}

	/**
	 * The first call returns the highest lpp_id found, because incr drops to 0. Later calls reuse
	 * the cached id and add 1 each time. For example, if ids 57 and 210 are found, the calls
	 * return 210, then 211.
	 */
	private String getLppId() {
		// Returns the next lpp_id to use, based on the highest one found
		// Note: it is assumed that we will not take all ids

		Integer lppidI = null;
		int lppid = 0;
		int incr = 1;

		// First query only the __SWVPD_CTL__ entry. The full lpp class is scanned only if that
		// query yields no id.
		if (lppId == null) {

			try {

				// Write file to get all fields of LPP

				getlppIDFileName = getTempFileName();

				BufferedWriter getlpp = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(
								getlppIDFileName)));

				getlpp.write("export ODMDIR=/usr/lib/objrepos\n");
				getlpp.write("odmget -q name=\"__SWVPD_CTL__\" lpp\n");
						
				getlpp.close();

				RunExec Exec = new RunExec();
				String r = Exec.execGetOutput("sh "
						+ getlppIDFileName);

				File f = new File(getlppIDFileName);
				f.delete();

				// Find first lpp_id

				Integer lppI = null;
				int i = r.indexOf("lpp_id");
				String lpp = null;

				// Each pass skips to the next run of digits after an "lpp_id" tag and keeps the
				// largest value. A run that reaches the end of the output ends the method with
				// null.
				while (i < r.length() && i > -1) {

					// Get the lpp_id
					
					while ((r.charAt(i) < '0' || r.charAt(i) > '9')
							&& i < r.length()) {
						i++;
					}
					if (i>=r.length())
						return null;
					
					int l = i + 1;
					while ((r.charAt(l) >= '0' && r.charAt(l) <= '9')
							&& l < r.length()) {
						l++;
					}
					if (l >= r.length())
						return null;
					
					lpp = r.substring(i, l);
					Jfile.logEvent("vpd","lpp_id = " + lpp);
					
					lppI = new Integer(lpp);
					int lppi = lppI.intValue();
					if (lppi>lppid) {
						lppid = lppi;
						lppId = lpp;
						incr = 0;
					}

					// Find next
					i = r.indexOf("lpp_id",i);

				}

			} catch (Exception e) {
				Jfile.logError(TEXT.get("Error.LPPID"));
			}

		}

		// If no lpp_id was found, query all lpp entries
		if (lppId == null) {
			Jfile.logError(TEXT.get("Error.fixLPPID")); 
			try {

				// Write file to get all fields of LPP

				getlppIDFileName = getTempFileName();

				BufferedWriter getlpp = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(
								getlppIDFileName)));

				getlpp.write("export ODMDIR=/usr/lib/objrepos\n");
				getlpp.write("odmget lpp\n");
						
				getlpp.close();

				RunExec Exec = new RunExec();
				String r = Exec.execGetOutput("sh "
						+ getlppIDFileName);

				File f = new File(getlppIDFileName);
				f.delete();

				// Find first lpp_id

				Integer lppI = null;
				int i = r.indexOf("lpp_id");
				String lpp = null;

				while (i < r.length() && i > -1) {

					// Get the lpp_id
					
					while ((r.charAt(i) < '0' || r.charAt(i) > '9')
							&& i < r.length()) {
						i++;
					}
					if (i>=r.length())
						return null;
					
					int l = i + 1;
					while ((r.charAt(l) >= '0' && r.charAt(l) <= '9')
							&& l < r.length()) {
						l++;
					}
					if (l >= r.length())
						return null;
					
					lpp = r.substring(i, l);
					Jfile.logEvent("vpd","lpp_id = " + lpp);
					
					lppI = new Integer(lpp);
					int lppi = lppI.intValue();
					if (lppi>lppid) {
						lppid = lppi;
						lppId = lpp;
						incr = 0;
					}

					// Find next
					i = r.indexOf("lpp_id",i);

				}

			} catch (Exception e) {
				Jfile.logError(TEXT.get("Error.LPPID"));
			}
		}

		// Set and find the next available lpp id
		lppidI = new Integer(lppId);
		lppid = lppidI.intValue();

		lppid = lppid + incr;
		lppId = Integer.toString(lppid);
			
		Jfile.logEvent("vpd","NEXT LPPID = "+lppId);
		
		return lppId;

	}

	static String lpprunFileName = null;

	static String lprunFileName = null;

	static String lppdelFileName = null;

	static String lpptempFileName = null;

	static String getlppIDFileName = null;

	static int nextTemp = 0;

	/**
	 * createTempFile already creates the file in /tmp; the caller overwrites it. An IOException is
	 * rethrown unchecked.
	 */
	private String getTempFileName() {
		try {
			File f = File.createTempFile("itjtmp", "", new File("/tmp"));
			return f.getPath();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private String isAdmin = null;

	/** Returns true if user has permissions to change system files
	 */
	public boolean isAdministrator() {
		// Runs whoami at most once per instance and caches the answer as "T" or "F".
		if (isAdmin == null) {
	    isAdmin = "F";
		RunExec exec = new RunExec();
		String user = exec.execGetOutput("/usr/bin/whoami");
		if (!(user==null)) {
		    // Matches output that starts with "root", ignoring case. Null output counts as not
		    // admin.
		    if (user.regionMatches(true, 0, "root", 0, 4))
		        isAdmin = "T";
		    }
		}
		if (isAdmin.equals("T"))
			return true;
		else
			return false;
	}

	public boolean installPermissions() {
		// Uses same securities of administrator
		return isAdministrator();
	}

	public String formEnvironmentVariable(String name, String value) {
		// Form a string which can be used to set environment variable

		return "export " + name + "=" + value;
	}

	// For Unix's \$ metacharacter
	private String fixFileName(String s) {
		// inserts a back-slash before the dollar sign

		StringBuffer r = new StringBuffer(s);

		int i = s.indexOf('$');
		while (i > -1) {
			r.insert(i, '\\');
			// Start the search at i + 2 to step over the inserted backslash and this '$'. For
			// example, "a$b$c" becomes "a\$b\$c".
			i = ((r.toString()).indexOf('$', i + 2));
		}

		return r.toString();
	}

}
