/*
 * Probes a folder for a database server by running its level command and taking the version from
 * the output, then derives the instance user and looks up its port in the services file.
 * gatherInfoFromPath must run first, with a wizard bean set for logging, and storeInfoIntoBean
 * also needs a target bean.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.JVMProperties;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The probe of a database server of one release (e.g. "8.2") in a folder: its level command
 * (bin/db2level) gives the version; the instance user (JVM property "db2.instance", default
 * db2inst1, DB2 on Windows) and its port, from the services file (JVM property
 * "services.file", default the system's), complete the information.
 */
public class DB2Database extends AbstractPrerequisite {

	/**
	 * A v or V followed by at least two dot-separated numbers, e.g. "v8.2.0" gives group 1
	 * "8.2.0"; a lone "v8" does not match.
	 */
	private static final Pattern VERSION = Pattern.compile("[vV](\\d+(\\.\\d+)+)");

	private String release;

	private String user = null;

	private String port = null;

	public DB2Database(String release) {
		this.release = release;
	}

	public void gatherInfoFromPath(String dbPath) {
		// The file separator decides the platform, which picks both the command name and the
		// defaults below.
		boolean windows = File.separatorChar == '\\';
		File level = new File(dbPath, windows ? "bin\\db2level.exe" : "bin/db2level");
		if (!level.isFile()) {
			wizardBean.logEvent(this, "msg1", "No database in " + dbPath);
			return;
		}
		try {
			Process p = new ProcessBuilder(new String[] { level.getPath() }).redirectErrorStream(true).start();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			p.getInputStream().transferTo(out);
			p.waitFor();
			Matcher m = VERSION.matcher(out.toString());
			if (!m.find()) {
				wizardBean.logEvent(this, "err", "No version in the output of " + level);
				return;
			}
			installed = true;
			path = dbPath;
			version = m.group(1);
			// Supported when the version equals the release or starts with it plus a dot, so
			// release 8.2 accepts 8.2 and 8.2.4 but not 8.21.0.
			versionSupported = version.startsWith(release + ".") || version.equals(release);
			user = System.getProperty("db2.instance", windows ? "DB2" : "db2inst1");
			String services = System.getProperty("services.file",
					windows ? System.getenv("SystemRoot") + "\\system32\\drivers\\etc\\services" : "/etc/services");
			// The service name is db2c_ plus the user, e.g. db2c_db2inst1.
			port = new FileParseUtility(services).findServicePort("db2c_" + user);
		} catch (Exception e) {
			wizardBean.logEvent(this, "err", "Exception: " + e);
		}
		wizardBean.logEvent(this, "msg1", "Database " + version + " in " + path + ", supported: " + versionSupported);
	}

	public void storeInfoIntoBean() {
		targetBean.setVersion(version);
		// The major version is the first dot-separated field, e.g. "8" from "8.2.4".
		targetBean.setMajorVersion(StringToArrayTokenizer.convert(version, ".")[0]);
		targetBean.setInstallLocation(path);
		if (targetBean instanceof DatabaseInfo) {
			((DatabaseInfo) targetBean).setPort(port);
			((DatabaseInfo) targetBean).setUser(user);
			((DatabaseInfo) targetBean).setServerInstalled(true);
		}
	}

	public void storeInfoIntoJVM() {
		JVMProperties.setDBVersion(version);
		JVMProperties.setDBMajorVersion(StringToArrayTokenizer.convert(version, ".")[0]);
		JVMProperties.setDBPath(path);
		if (port != null)
			JVMProperties.setDBPort(port);
		if (user != null)
			JVMProperties.setDBUser(user);
	}
}
