package com.ibm.it.rome.slm.install.util.upgrade;

import java.io.IOException;

/**
 * Migrates log.properties of an old install into the new one.
 */
public class LogConfigurationMigrator extends PropertiesMigrator
{
	public LogConfigurationMigrator(String sourceFile, String destinationFile) throws IOException
	{
		super(sourceFile, destinationFile);
	}
}
