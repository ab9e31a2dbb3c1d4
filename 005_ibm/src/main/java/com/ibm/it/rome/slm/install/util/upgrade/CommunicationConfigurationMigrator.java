package com.ibm.it.rome.slm.install.util.upgrade;

/**
 * Migrates communication.properties of an old install into the new one.
 */
public class CommunicationConfigurationMigrator extends PropertiesMigrator
{
	public CommunicationConfigurationMigrator(String sourceFile, String destinationFile)
	{
		super(sourceFile, destinationFile);
	}
}
