package com.ibm.db2pm.installer.db2;

/**
 * One installed DB2 package and its level "version.release.modification.level".
 */
public class DB2Signature {
  
  private String packageName;
  
  private int[] parts;
  
  
  public DB2Signature(String _packageName, int _version, int _release, int _modification, int _level) {
    this.packageName = _packageName;
    this.parts = new int[] { _version, _release, _modification, _level };
  }
  
  
  /**
   * True when this signature is at least the given one; -1 leaves a part out of the comparison.
   */
  public boolean satisfies(int _version, int _release, int _modification, int _level) {
    int[] wanted = new int[] { _version, _release, _modification, _level };
    for (int i = 0 ; i < wanted.length ; i++) {
      if ((wanted[i] < 0) || (wanted[i] == this.parts[i])) {
        continue;
      }
      return this.parts[i] > wanted[i];
    }
    return true;
  }
  
  
  public int getVersion() {
    return this.parts[0];
  }
  
  public int getLevel() {
    return this.parts[3];
  }
  
  public String toString() {
    return this.packageName + " " + this.parts[0] + "." + this.parts[1] + "." + this.parts[2] + "." + this.parts[3];
  }
}
