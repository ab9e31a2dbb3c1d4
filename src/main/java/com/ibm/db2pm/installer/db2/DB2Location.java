package com.ibm.db2pm.installer.db2;

import java.io.File;

/**
 * The install directory of one DB2 copy with its tools and java directories.
 */
public class DB2Location {
  
  private File location;
  
  
  public DB2Location(File _location) {
    this.location = _location;
  }
  
  
  public String getLocation() {
    return this.location.getAbsolutePath();
  }
  
  public String getToolsLocation() {
    return new File(this.location, "tools").getAbsolutePath();
  }
  
  public String getJavaLocation() {
    return new File(this.location, "java").getAbsolutePath();
  }
  
  public String toString() {
    return this.getLocation();
  }
}
