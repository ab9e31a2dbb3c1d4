/*
 * Keeps only the files for which File.isDirectory returns true.
 */
package com.ibm.db2pm.installer.util.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories only.
 */
public class DirectoriesOnlyFilter implements FileFilter {
  
  public boolean accept(File _file) {
    return _file.isDirectory();
  }
}
