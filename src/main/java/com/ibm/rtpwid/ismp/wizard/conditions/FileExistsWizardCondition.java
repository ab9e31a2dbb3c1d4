package com.ibm.rtpwid.ismp.wizard.conditions;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Searches for a file through an array of directories
 */
public class FileExistsWizardCondition extends WizardBeanCondition {
  //name of file we're searching for
  private String fileName = "";

  //array of directories we'll search
  private String[] searchDirectories = {};
  
  //perform recursive searching?
  private boolean recursiveSearch;
  
  //journal which directories have been scanned for the file
  private Map dirList;


  
  /**
   * get the name of the file that we'll search for
   */  
  public String getFileName() {
    return fileName;
  }

  /**
   * set file name that we'll search for
   */
  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  /**
   * get the list of directories that we will search
   */
  public String[] getSearchDirectories() {
    return searchDirectories;
  }

  /**
   * set the list of directories that we will search
   */
  public void setSearchDirectories(String[] searchDirectories) {
    this.searchDirectories = searchDirectories;
  }

  /**
   * are we going to perform recursive searching?
   */
  public boolean getRecursiveSearch() {
    return(recursiveSearch);
  }
  
  /**
   * set whether or not we will perform a recursive search.
   */
  public void setRecursiveSearch(boolean recursiveSearch) {
    this.recursiveSearch = recursiveSearch;
  }
  
  /**
   * method called by system to evaluate the wizard condition
   */  
  public boolean evaluateTrueCondition() {
    
    //instantiate a new Map to store directories we've already visited
    dirList = new HashMap();
    
    //loop through our array of directories
    for (int cnt=0; cnt<searchDirectories.length; cnt++) {
      
      //get current directory that we're searching for the target file
      String searchDir = getWizardBean().getServices().resolveString(searchDirectories[cnt]);
      
      //resolve the current value of the file name against the wizard's variables
      String fileName = getWizardBean().getServices().resolveString(this.fileName);
      
      //if the fileExists() method returns true, then we have the target
      //file in the current directory
      if (fileExists(searchDir, fileName, this.recursiveSearch)) {
        // The search stops at the first directory whose tree holds the file; with no directories
        // configured the result is false.
        return true;
      }
      
    }
    
    //file was not found and hence condition was not met
    return false;
    
  }

  /**
   * Determines if a file exists in a directory
   */  
  private boolean fileExists(String dir, String file, boolean recurse) {
    //represents the current directory we're scanning for target file
    File tmp = new File(dir);

    // The canonical path lets different spellings of one directory, such as relative paths or
    // symbolic links, be seen as one key, which stops loops and repeated scans.
    try {
      //get canonical directory path. this will help when storing directories
      //to a Map without duplicates
      dir = tmp.getCanonicalPath().toString();
    } catch (IOException ioe) {

      //unable to get canonical directory name, so return false
      return false;

    }

    //return false is directory already stored in Map
    if (dirList.containsKey(dir)) {
      // A directory already visited in this evaluation is skipped, so overlapping search roots or
      // link cycles are not scanned twice.
      return false;
    }

    //unique directory, add to Map, use null value so we don't consume much memory
    dirList.put(dir, null);

    try {
      
      //instantiate local file service implementation
      FileService fs = (FileService)getWizardBean().getWizard().getServices().
          getService("fileService");
      
      //log that we are checking for target file
      logEvent(this, "dbg", "Checking " + FileUtils.appendSeparator(dir) + file);

      //get target file using fully qualified name
      if (fs.fileExists(FileUtils.appendSeparator(dir) + file)) {

        // The file is checked in this directory first, before any subdirectory is searched.
        return true; //we found the file, it's gotta be true
        
      } else {

        // Without recursion, a miss in the top directory ends the search for this root.
        if (recurse) {
          
          //didn't find the file in current directory, check for sub directories
          if (fs.isDirectory(dir)) {
            //we're looking at a directory, get directory list
            String[] dirs = fs.getDirectoryList(dir, 1);

            //loop through directory list, checking for target file presence
            //within each subdirectory
            for (int cnt=0; cnt<dirs.length; cnt++) {
              // Each entry returned by the directory list is joined to the parent path and
              // searched the same way; the first hit ends the search.
              if (fileExists(FileUtils.appendSeparator(dir)+dirs[cnt], file, recurse)) {
                return true;
              }
            }
          } else {
            // A search root that is not a directory cannot hold subdirectories, so the search ends
            // here.
            return false; //not a directory, can't do sub directory search
          }
        }

      }
      
    } catch (ServiceException se) {
      logEvent(this, "err", "Unable to use FileServuice: " + se.toString());
      // A file service failure counts as not found rather than aborting the wizard.
      return false;
    }
    //still didn't find the file, so it must not exist in this 
    //directory tree
    return false;
    
  }

  /**
   * SET DEFAULT WIZARD CONDITION NAME
   */  
  public String defaultName() {
    return "File Exists Condition";
  }

  /**
   * RETURN DESCRIPTION STRING
   */  
  public String describe() {
    String msg = this.fileName + " must ";
    //SET TRUE / FALSE STRING (must / must not)
    if(getEvaluate() == FALSE) {
      msg += "not ";
    }
    msg += "exist under search directories.";
    return msg;
  }

  /**
   * BUILD METHOD REQUIRED BY WIZARD CONDITION INTERFACE
   */  
  public void build(WizardBuilderSupport support) {
    //init build process to ensure that we have supplied all required properties
    //to build this object

    if(fileName.equals("")) {
      support.logEvent(this, "err", "File Name property can not be null");
      support.setBuildCanceled(true);
    }

    // The build is cancelled when either property is empty, and both checks run so each problem
    // gets logged.
    if(searchDirectories.length == 0) {
      support.logEvent(this, "err", "Search Directories property can not be null");
      support.setBuildCanceled(true);
    }

    // The file service must be bundled, since the search gets it by this name at run time.
    support.putRequiredService("fileService");
  }
}
