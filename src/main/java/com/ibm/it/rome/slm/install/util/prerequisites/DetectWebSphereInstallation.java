/*
 * Lists the versions in the product files of an installation folder, reading each file only up to
 * the first line that holds both version tags.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The versions of an application server installation: the &lt;version&gt; of each product
 * file (properties/version/*.product) of its folder, highest first.
 */
public class DetectWebSphereInstallation {

	private String installDir;

	public DetectWebSphereInstallation(String installDir) {
		this.installDir = installDir;
	}

	public List getVersions() throws IOException {
		List versions = new ArrayList();
		// A missing or unreadable folder makes listFiles return null, which gives an empty list
		// rather than an error.
		File[] files = new File(installDir, "properties/version").listFiles();
		if (files == null)
			return versions;
		for (int i = 0; i < files.length; i++) {
			if (!files[i].getName().endsWith(".product"))
				continue;
			BufferedReader in = new BufferedReader(new FileReader(files[i]));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					int b = line.indexOf("<version>");
					int e = line.indexOf("</version>");
					if (b >= 0 && e > b) {
						versions.add(line.substring(b + "<version>".length(), e).trim());
						break;
					}
				}
			} finally {
				in.close();
			}
		}
		Collections.sort(versions, Collections.reverseOrder());
		return versions;
	}
}
