package com.ibm.it.rome.slm.install.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Moves configuration kept in an old file layout into the layout of a newer release.
 */
public class StructureMigrator
{
	/**
	 * Before 1.2 the runtime's communication settings were kept in scp.properties; from 1.2 on they
	 * are in communication.properties with the same keys. Returns the properties of the scp file
	 * (empty when the installed version is not lower than the target one).
	 */
	public static Properties migrateScp(File scpFile, String installedVersion, String targetVersion) throws IOException
	{
		Properties props = new Properties();
		if (!new VersionTokenizer(installedVersion).isLowerThan(new VersionTokenizer(targetVersion)))
			return props;
		InputStream in = new FileInputStream(scpFile);
		try
		{
			props.load(in);
		}
		finally
		{
			in.close();
		}
		return props;
	}
}
