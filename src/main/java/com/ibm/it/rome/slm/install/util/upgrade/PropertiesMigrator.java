package com.ibm.it.rome.slm.install.util.upgrade;

import com.ibm.it.rome.slm.install.util.PropertiesMerger;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Migrates one .properties file of an old install into the file of the new one:
 * the old values are merged into the new file (see PropertiesMerger), which is
 * then written over the new file.
 */
abstract class PropertiesMigrator
{
	private String destinationFile;

	private PropertiesMerger merger;

	private StringBuffer newConfiguration;

	/**
	 * Loads both files.
	 */
	protected PropertiesMigrator(String sourceFile, String destinationFile) throws IOException
	{
		this.destinationFile = destinationFile;
		merger = new PropertiesMerger(sourceFile, destinationFile);
	}

	public void migrateConfiguration()
	{
		newConfiguration = merger.getMergedStringBuffer();
	}

	public void storeNewConfiguration() throws IOException
	{
		if (newConfiguration == null)
			throw new IllegalStateException("migrateConfiguration() not run for " + destinationFile);
		FileOutputStream out = new FileOutputStream(destinationFile);
		try
		{
			out.write(newConfiguration.toString().getBytes("ISO-8859-1"));
		}
		finally
		{
			out.close();
		}
	}
}
