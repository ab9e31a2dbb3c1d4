package com.ibm.it.rome.slm.install.util.upgrade;

import java.io.IOException;

/**
 * Migrates system.properties of an old install into the new one.
 */
public class SystemConfigurationMigrator extends PropertiesMigrator
{
	/** admin or runtime */
	private String component;

	public SystemConfigurationMigrator(String sourceFile, String destinationFile, String component) throws IOException
	{
		super(sourceFile, destinationFile);
		this.component = component;
	}
}
