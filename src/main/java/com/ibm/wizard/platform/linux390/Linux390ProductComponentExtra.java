package com.ibm.wizard.platform.linux390;

import com.installshield.qjml.PropertyAccessible;

public class Linux390ProductComponentExtra implements PropertyAccessible {
  /**
   * Exposed as the "description" property through getDescription and setDescription, not under the
   * field's own name. The service writes it below the %description marker.
   */
  private String  RPMDescription = new String();
  private String  distribution = new String();
  private String  summary = "Required";
  private String  copyright = "Required";
  private String  group = "Required";
  private String  packager = new String();
  private String  provides = new String();
  /**
   * Defaults to true, so a component that never sets it gets "AutoReqProv: Yes" in its spec file.
   */
  private boolean autoReqProv = true;
  private String  source = new String();
  private String  patch = new String();

  public Linux390ProductComponentExtra() {

  }

  public void setPatch(String newPatch) {
    this.patch = newPatch;
  }

  public String getPatch() {
    return this.patch;
  }

  public void setSource(String newSource) {
    this.source = newSource;
  }

  public String getSource() {
    return this.source;
  }

  public void setAutoReqProv(boolean newAutoReqProv) {
    this.autoReqProv = newAutoReqProv;
  }

  public boolean getAutoReqProv() {
    return this.autoReqProv;
  }

  public void setProvides(String newProvides) {
    this.provides = newProvides;
  }

  public String getProvides() {
    return this.provides;
  }

  public void setPackager(String newPackager) {
    this.packager = newPackager;
  }

  public String getPackager() {
    return this.packager;
  }

  public void setGroup(String newGroup) {
    this.group = newGroup;
  }

  public String getGroup() {
    return this.group;
  }

  public void setDescription(String newDescription) {
    this.RPMDescription = newDescription;
  }

  public String getDescription() {
    return this.RPMDescription;
  }

  public void setDistribution(String newDistribution) {
    this.distribution = newDistribution;
  }

  public String getDistribution() {
    return this.distribution;
  }

  public void setSummary(String newSummary) {
    this.summary = newSummary;
  }

  public String getSummary() {
    return this.summary;
  }

  public void setCopyright(String newCopyright) {
    this.copyright = newCopyright;
  }

  public String getCopyright() {
    return this.copyright;
  }

  public String toString() {
    return new StringBuffer("RPMDescription=").append(RPMDescription)
                                              .append(":distribution=")
                                              .append(distribution)
                                              .append(":summary=")
                                              .append(summary)
                                              .append(":copyright=")
                                              .append(copyright)
                                              .append(":group=")
                                              .append(group)
                                              .append(":packager=")
                                              .append(packager)
                                              .append(":provides=")
                                              .append(provides)
                                              .append(":autoReqProv=")
                                              .append(autoReqProv)
                                              .append(":source=")
                                              .append(source)
                                              .append(":patch=")
                                              .append(patch)
                                              .toString();
  }
}
