package com.ibm.it.rome.slm.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Updates the agent installation settings of the runtime server (agent_install.properties
 * in its configuration folder) with the values of a configuration file, e.g. the list of
 * patched agent packages.
 */
public class ItlmAgentConfFileUpdate {

	public static final String AGENT_INSTALL_PROPERTIES = "agent_install.properties";

	private String confDir;

	private String confFileName;

	/** 1 = general agent installation */
	private int installationType = 1;

	public ItlmAgentConfFileUpdate(String confDir, String confFileName) {
		this.confDir = confDir;
		this.confFileName = confFileName;
	}

	public void setInstallationType(int installationType) {
		this.installationType = installationType;
	}

	public Properties loadConfProperties() throws FileNotFoundException, IOException {
		return load(new File(confFileName));
	}

	/**
	 * Writes each given property into the agent installation settings.
	 */
	public void parseConfProperties(Properties conf) throws IOException {
		File target = new File(confDir, AGENT_INSTALL_PROPERTIES);
		Properties props = target.exists() ? load(target) : new Properties();
		props.putAll(conf);
		OutputStream out = new FileOutputStream(target);
		try {
			props.store(out, "updated from " + confFileName + " (installation type " + installationType + ")");
		} finally {
			out.close();
		}
	}

	private static Properties load(File f) throws IOException {
		Properties p = new Properties();
		InputStream in = new FileInputStream(f);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}
}
