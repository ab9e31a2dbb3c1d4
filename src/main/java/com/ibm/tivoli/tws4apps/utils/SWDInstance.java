/*
 * Describes one discovered instance by fixed name and install directory, changeable display name,
 * description, version and extended option, plus its features and offered actions. Features go
 * into a list in the order added. Each action goes into the slot numbered by its SWDInstallAction
 * type, at most one per type. The named getters read those slots back as plain values, and
 * getError reads slot 4.
 */
package com.ibm.tivoli.tws4apps.utils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * An installed product instance: its features and the actions it allows.
 */
public class SWDInstance implements Serializable {

	private String ivName;

	private String ivDisplayName;

	private String ivDescription;

	private String ivInstallDir;

	private String ivVersion;

	private String ivExtendedOption;

	/**
	 * Returned as is by getFeatures, so changes a caller makes to that list change this instance.
	 */
	private LinkedList ivFeatures = new LinkedList();

	/**
	 * Indexed by action type 0..4; a null slot means that action is not offered.
	 */
	private SWDInstallAction[] ivActions = new SWDInstallAction[5];

	public SWDInstance(String name, String displayName, String description, String installDir,
			String version) {
		ivName = name;
		ivDisplayName = displayName;
		ivDescription = description;
		ivInstallDir = installDir;
		ivVersion = version;
	}

	public String getName() {
		return ivName;
	}

	public String getDisplayName() {
		return ivDisplayName;
	}

	public void setDisplayName(String displayName) {
		ivDisplayName = displayName;
	}

	public String getDescription() {
		return ivDescription;
	}

	public void setDescription(String description) {
		ivDescription = description;
	}

	public String getInstallDir() {
		return ivInstallDir;
	}

	public String getVersion() {
		return ivVersion;
	}

	public void setVersion(String version) {
		ivVersion = version;
	}

	public String getExtendedOption() {
		return ivExtendedOption;
	}

	public void setExtendedOption(String option) {
		ivExtendedOption = option;
	}

	public void addFeature(SWDFeature feature) {
		ivFeatures.add(feature);
	}

	public SWDFeature getFeature(String displayName) {
		for (Iterator it = ivFeatures.iterator(); it.hasNext();) {
			SWDFeature f = (SWDFeature) it.next();
			// Null-safe match, so a null displayName finds a feature whose display name is null;
			// with duplicate names the first one added wins.
			if (f.getDisplayName() == null ? displayName == null : f.getDisplayName().equals(displayName))
				return f;
		}
		return null;
	}

	public LinkedList getFeatures() {
		return ivFeatures;
	}

	/**
	 * Sets the value of action slot type (see SWDInstallAction); null removes it.
	 */
	public void setAction(int type, String value) {
		// A type outside 0..4 throws ArrayIndexOutOfBoundsException; setting a slot again replaces
		// its earlier action.
		ivActions[type] = value == null ? null : new SWDInstallAction(type, value);
	}

	private String getAction(int type) {
		// Gives only the stored value, e.g. "2" for an APPLY slot set with "2", not the action
		// object.
		return ivActions[type] == null ? null : ivActions[type].getValue();
	}

	public String getApplyAction() {
		return getAction(0);
	}

	public String getRollbackAction() {
		return getAction(1);
	}

	public String getCommitAction() {
		return getAction(2);
	}

	public String getRepairAction() {
		return getAction(3);
	}

	/**
	 * Why no action is allowed (slot 4), or null.
	 */
	public String getError() {
		return getAction(4);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(ivName).append(" (").append(ivDisplayName).append(", ")
				.append(ivVersion).append(", ").append(ivInstallDir).append(") features=")
				.append(ivFeatures).append(" actions=");
		// Actions print in slot order and empty slots are skipped, e.g. APPLY "2" and COMMIT "1"
		// give "[APPLY 2][COMMIT 1]".
		for (int i = 0; i < ivActions.length; i++)
			if (ivActions[i] != null)
				sb.append("[").append(ivActions[i]).append("]");
		return sb.toString();
	}
}
