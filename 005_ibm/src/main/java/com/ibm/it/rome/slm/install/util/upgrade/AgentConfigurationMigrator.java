package com.ibm.it.rome.slm.install.util.upgrade;

/**
 * Migrates agent_install.properties of an old install into the new one.
 */
public class AgentConfigurationMigrator extends PropertiesMigrator
{
	/** admin or runtime */
	private String component;

	public AgentConfigurationMigrator(String sourceFile, String destinationFile, String component)
	{
		super(sourceFile, destinationFile);
		this.component = component;
	}
}
