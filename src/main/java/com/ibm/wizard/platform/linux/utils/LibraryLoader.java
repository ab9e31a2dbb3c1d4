package com.ibm.wizard.platform.linux.utils;

import com.installshield.wizard.service.WizardServices;

import java.io.File;

/**
 * Loads the JNI library of the Linux pack from its resources, as the Linux390 pack does for its
 * own; a library that is not there is reported and its native methods stay unusable.
 */
public class LibraryLoader
{
	private static final String nativeLibrary = new StringBuffer("linuxppk").append(File.separator).append("liblinuxppk.so").toString();

	public static final void loadLibrary(WizardServices wizardServices)
	{
		try
		{
			com.installshield.util.LibraryLoader.loadLibrary(wizardServices.getResource(nativeLibrary));
		}
		catch (Throwable t)
		{
			System.out.println(new StringBuffer("Loading of ").append(nativeLibrary).append(" failed: ").append(t).toString());
		}
	}
}
