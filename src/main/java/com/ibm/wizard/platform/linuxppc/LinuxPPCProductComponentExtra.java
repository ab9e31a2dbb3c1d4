/*
 * Holds the values written into the preamble and %description section of an RPM spec file for one
 * product component. The constructor seeds the defaults, and each tag has a plain getter and
 * setter. LinuxPPCProductServiceImpl finds the bean under the "linuxppc" key and reads it to build
 * the spec lines. toString gives a single-line dump of every field.
 */
package com.ibm.wizard.platform.linuxppc;

import com.installshield.qjml.PropertyAccessible;

/**
 * Helper bean placed in the extended properties of product components
 * under the key "linuxppc". It houses the information required
 * to generate a spec file that is used to add an entry into the
 * RPM database.
 *
 * The bean properties in this class map to the "preamble"
 * tags of a spec file.
 */
public class LinuxPPCProductComponentExtra implements PropertyAccessible {
	
	/**
	 * Holds the text that becomes the %description body of the spec file; it is reached through
	 * setDescription and getDescription, not through accessors named after the field.
	 */
	private String RPMDescription;
	private String distribution;
	private String summary;
	private String copyright;
	private String group;
	private String packager;
	private String provides;
	/**
	 * Unlike the string tags, this one is always emitted, as "AutoReqProv: Yes" or "AutoReqProv:
	 * No".
	 */
	private boolean autoReqProv;
	private String source;
	private String patch;

	public LinuxPPCProductComponentExtra() {
		RPMDescription = new String();
		distribution = new String();
		summary = "Required";
		copyright = "Required";
		group = "Required";
		packager = new String();
		provides = new String();
		autoReqProv = true;
		source = new String();
		patch = new String();
	}
	public void setPatch (String newPatch) {
		patch = newPatch;
	}
	public String getPatch () {
		return patch;
	}
	public void setSource (String newSource) {
		source = newSource;
	}
	public String getSource () {
		return source;
	}
	public void setAutoReqProv (boolean newAutoReqProv) {
		autoReqProv = newAutoReqProv;
	}
	public boolean getAutoReqProv () {
		return autoReqProv;
	}
	public void setProvides (String newProvides) {
		provides = newProvides;
	}
	public String getProvides () {
		return provides;
	}
	public void setPackager (String newPackager) {
		packager = newPackager;
	}
	public String getPackager () {
		return packager;
	}
	public void setGroup (String newGroup) {
		group = newGroup;
	}
	public String getGroup () {
		return group;
	}
	public void setDescription (String newDescription) {
		RPMDescription = newDescription;
	}
	public String getDescription () {
		return RPMDescription;
	}
	public void setDistribution (String newDistribution) {
		distribution = newDistribution;
	}
	public String getDistribution () {
		return distribution;
	}
	public void setSummary (String newSummary) {
		summary = newSummary;
	}
	public String getSummary () {
		return summary;
	}
	public void setCopyright (String newCopyright) {
		copyright = newCopyright;
	}
	public String getCopyright () {
		return copyright;
	}

	public String toString() { 
    	return 
	    		new StringBuffer().append("RPMDescription=").append(RPMDescription)
	    		.append(":distribution=").append(distribution)
	    		.append(":summary=").append(summary)
	    		.append(":copyright=").append(copyright)
	    		.append(":group=").append(group)
	    		.append(":packager=").append(packager)
	    		.append(":provides=").append(provides)
	    		.append(":autoReqProv=").append(autoReqProv)
	    		.append(":source=").append(source)
	    		.append(":patch=").append(patch)
	    		
	    		.toString();
    } 
}
