package com.ibm.it.rome.slm.install.util.upgrade;

/**
 * Migrates log.properties of an old install into the new one.
 */
public class LogConfigurationMigrator extends PropertiesMigrator
{
	public LogConfigurationMigrator(String sourceFile, String destinationFile)
	{
		super(sourceFile, destinationFile);
	}
}
