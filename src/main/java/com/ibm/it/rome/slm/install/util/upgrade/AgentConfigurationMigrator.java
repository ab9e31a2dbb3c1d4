package com.ibm.it.rome.slm.install.util.upgrade;

import java.io.IOException;

/**
 * Migrates agent_install.properties of an old install into the new one.
 */
public class AgentConfigurationMigrator extends PropertiesMigrator
{
	/** admin or runtime */
	private String component;

	public AgentConfigurationMigrator(String sourceFile, String destinationFile, String component) throws IOException
	{
		super(sourceFile, destinationFile);
		this.component = component;
	}
}
