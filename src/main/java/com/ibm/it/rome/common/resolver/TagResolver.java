package com.ibm.it.rome.common.resolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Fills the configuration templates of a component from its master tag file.
 * The master tag file is a properties file: the key "tag.files" lists the template
 * files (comma separated, relative to the master tag file's folder, or absolute);
 * every other key is a tag, and each "@key@" in the templates is replaced by its value.
 */
public class TagResolver {

	public static final String FILES_KEY = "tag.files";

	private File masterFile;

	private Properties tags = new Properties();

	public TagResolver(String masterFilePath) throws FileNotFoundException, IOException {
		masterFile = new File(masterFilePath);
		InputStream in = new FileInputStream(masterFile);
		try {
			tags.load(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Replaces the tags in every template file, in place.
	 */
	public void start() throws IOException {
		StringTokenizer st = new StringTokenizer(tags.getProperty(FILES_KEY, ""), ",");
		while (st.hasMoreTokens()) {
			File f = new File(st.nextToken().trim());
			if (!f.isAbsolute())
				f = new File(masterFile.getAbsoluteFile().getParentFile(), f.getPath());
			resolve(f);
		}
	}

	private void resolve(File f) throws IOException {
		InputStream in = new FileInputStream(f);
		String text;
		try {
			text = new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
		for (Enumeration e = tags.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (!key.equals(FILES_KEY))
				text = text.replace("@" + key + "@", tags.getProperty(key));
		}
		FileOutputStream out = new FileOutputStream(f);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
