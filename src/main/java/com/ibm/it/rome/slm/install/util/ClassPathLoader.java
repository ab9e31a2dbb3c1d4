package com.ibm.it.rome.slm.install.util;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Adds jars to the class path at run time: classes of the added jars are loaded
 * through the context class loader, which becomes a loader over them.
 */
public class ClassPathLoader
{
	public static synchronized void addFile(String path) throws IOException
	{
		URL url = new File(path).toURI().toURL();
		Thread t = Thread.currentThread();
		ClassLoader parent = t.getContextClassLoader();
		if (parent == null)
			parent = ClassPathLoader.class.getClassLoader();
		t.setContextClassLoader(new URLClassLoader(new URL[] { url }, parent));
	}
}
