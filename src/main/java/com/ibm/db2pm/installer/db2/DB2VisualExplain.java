package com.ibm.db2pm.installer.db2;

import java.io.File;

/**
 * What is needed to start the Visual Explain of one DB2 copy.
 */
public class DB2VisualExplain {
  
  private File bin;
  
  private File library;
  
  private String[] classpath;
  
  
  public DB2VisualExplain(File _bin, File _library, String[] _classpath) {
    this.bin = _bin;
    this.library = _library;
    this.classpath = _classpath;
  }
}
