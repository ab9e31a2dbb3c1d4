package com.ibm.it.rome.slm.install.util.upgrade;

/**
 * Migrates system.properties of an old install into the new one.
 */
public class SystemConfigurationMigrator extends PropertiesMigrator
{
	/** admin or runtime */
	private String component;

	public SystemConfigurationMigrator(String sourceFile, String destinationFile, String component)
	{
		super(sourceFile, destinationFile);
		this.component = component;
	}
}
