package com.ibm.it.rome.slm.install.util.commondeploy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The agent repository: a folder holding the agent settings (agent_install.properties),
 * the supported platforms (platforms.properties: platform = description), the XSL that
 * turns a platform description into installation properties (agent_install.xsl), and
 * one folder per platform with its description (agent_install.xml) and agent files.
 */
public class ItlmAgentPropertiesRepository {

	public static final String AGENT_INSTALL_XML = "agent_install.xml";

	public static final String AGENT_INSTALL_XSL = "agent_install.xsl";

	public static final String PLATFORMS = "platforms.properties";

	private static ItlmAgentPropertiesRepository instance = null;

	private File repositoryDir = new File(".");

	public static synchronized ItlmAgentPropertiesRepository getInstance() {
		if (instance == null)
			instance = new ItlmAgentPropertiesRepository();
		return instance;
	}

	public void setRepositoryDir(String dir) {
		repositoryDir = new File(dir);
	}

	/**
	 * The platform description: &lt;dir&gt;/&lt;xmlDir&gt;/agent_install.xml (the first argument, a
	 * product prefix, is not used).
	 */
	public static String getAgentInstallXmlFileName(String product, String dir, String xmlDir) {
		return new File(new File(dir, xmlDir), AGENT_INSTALL_XML).getPath();
	}

	public static String getAgentInstallXslFileName(String product, String dir) {
		return new File(dir, AGENT_INSTALL_XSL).getPath();
	}

	/**
	 * The supported platforms, by name.
	 */
	public Map getPlatformList() {
		Map platforms = new TreeMap();
		try {
			Properties p = load(new File(repositoryDir, PLATFORMS));
			for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
				String k = (String) e.nextElement();
				platforms.put(k, p.getProperty(k));
			}
		} catch (IOException e) {
			// no platform list: none supported
		}
		return platforms;
	}

	/**
	 * Loads a settings file of the repository (the second argument, a product prefix, is not used).
	 */
	public Properties loadAgentConfigurationProperties(String name, String product) throws UnableToParseException {
		try {
			return load(new File(repositoryDir, name));
		} catch (IOException e) {
			throw new UnableToParseException(e.getMessage());
		}
	}

	/**
	 * Drops the blank settings, so that the values of the platform description apply for them.
	 */
	public Properties modifyInstallProperties(Properties props) {
		Properties p = new Properties();
		for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			String v = props.getProperty(k);
			if (v != null && v.trim().length() > 0)
				p.setProperty(k, v.trim());
		}
		return p;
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
