/*
 * Holds a feature's display name, fixed when built, and a description that can be replaced later.
 */
package com.ibm.tivoli.tws4apps.utils;

import java.io.Serializable;

/**
 * A feature of an installed instance.
 */
public class SWDFeature implements Serializable {

	private String ivDisplayName;

	private String ivDescription;

	public SWDFeature(String displayName, String description) {
		ivDisplayName = displayName;
		ivDescription = description;
	}

	public String getDisplayName() {
		return ivDisplayName;
	}

	public String getDescription() {
		return ivDescription;
	}

	public void setDescription(String description) {
		ivDescription = description;
	}

	public String toString() {
		// A null name or description prints as "null" here, as string concatenation does.
		return ivDisplayName + " - " + ivDescription;
	}
}
