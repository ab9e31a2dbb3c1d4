/*
 * Holds what was found for one DB2 edition: the constructor takes every value at once, and no
 * method changes a field afterwards. The getters return the signature and location arrays as
 * stored, so a caller that alters one alters this object too.
 */
package com.ibm.db2pm.installer.db2;

/**
 * The DB2 copies of one edition found on this computer.
 */
public class DB2 {
  
  private int dependencies;
  
  private int version;
  
  private String edition;
  
  private String prerequisite;
  
  private String recommendation;
  
  /**
   * Printed pairwise with the locations by index, so each signature expects a location at the same
   * index.
   */
  private DB2Signature[] signatures;
  
  private DB2Location[] locations;
  
  private DB2VisualExplain[] visualExplains;
  
  
  /**
   * @param _dependencies The number of product parts that use this DB2 (0: found but not used).
   */
  public DB2(int _dependencies, int _version, String _edition, String _prerequisite, String _recommendation,
      DB2Signature[] _signatures, DB2Location[] _locations, DB2VisualExplain[] _visualExplains) {
    this.dependencies = _dependencies;
    this.version = _version;
    this.edition = _edition;
    this.prerequisite = _prerequisite;
    this.recommendation = _recommendation;
    this.signatures = _signatures;
    this.locations = _locations;
    this.visualExplains = _visualExplains;
  }
  
  
  /**
   * Any count above zero means used; zero or a negative count means found only.
   */
  public boolean isUsed() {
    return this.dependencies > 0;
  }
  
  public int getVersion() {
    return this.version;
  }
  
  public String getEdition() {
    return this.edition;
  }
  
  public String getPrerequisite() {
    return this.prerequisite;
  }
  
  public String getRecommendation() {
    return this.recommendation;
  }
  
  public DB2Signature[] getSignatures() {
    return this.signatures;
  }
  
  public DB2Location[] getLocations() {
    return this.locations;
  }
  
}
