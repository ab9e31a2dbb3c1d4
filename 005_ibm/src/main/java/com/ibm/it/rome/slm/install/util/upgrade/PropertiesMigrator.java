package com.ibm.it.rome.slm.install.util.upgrade;

import com.ibm.it.rome.slm.install.util.PropertiesMerger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Migrates one .properties file of an old install into the file of the new one:
 * the old values are merged into the new file (see PropertiesMerger), which is
 * then written over the new file.
 */
abstract class PropertiesMigrator
{
	private String sourceFile;

	private String destinationFile;

	private StringBuffer newConfiguration;

	protected PropertiesMigrator(String sourceFile, String destinationFile)
	{
		this.sourceFile = sourceFile;
		this.destinationFile = destinationFile;
	}

	public void migrateConfiguration() throws FileNotFoundException
	{
		newConfiguration = new PropertiesMerger(sourceFile, destinationFile).getMergedStringBuffer();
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
