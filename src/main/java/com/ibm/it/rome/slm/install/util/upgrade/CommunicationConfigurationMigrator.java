package com.ibm.it.rome.slm.install.util.upgrade;

import java.io.IOException;

/**
 * Migrates communication.properties of an old install into the new one.
 */
public class CommunicationConfigurationMigrator extends PropertiesMigrator
{
	public CommunicationConfigurationMigrator(String sourceFile, String destinationFile) throws IOException
	{
		super(sourceFile, destinationFile);
	}
}
