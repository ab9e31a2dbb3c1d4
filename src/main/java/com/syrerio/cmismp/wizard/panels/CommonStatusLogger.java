/*
 * Keeps one shared instance holding a list of keyed status entries, a single install-features
 * entry and a cache of parameter sets keyed by tag. getInstance creates the instance on its first
 * call, and the constructor fills the static list, cache and defaulter, so the other methods rely
 * on getInstance having run first. getParmSet records the tag it served, and getCurrentParmSet
 * reads that tag back to return the same set.
 */
package com.syrerio.cmismp.wizard.panels;

import com.syrerio.cmismp.util.ParmDefaults;
import com.syrerio.cmismp.util.ParmSet;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * This class is intended to serve as a central bulletin board for
 * communication between loosely coupled processes.
 */
 
public class CommonStatusLogger {
  //members
  private static CommonStatusLogger instance = null;
  private static Vector items         = null;

  private static String installFeatures = null;
  private static CommonStatusLoggerObject features = null;
  
  private static ParmDefaults defaulter = null;
  private static Hashtable parmSets = null;
  private static String lastSet = null;
 
  //methods
  private CommonStatusLogger() { items = new Vector(); parmSets = new Hashtable(); defaulter = new ParmDefaults(); }

  public static CommonStatusLogger getInstance() 
  {
    if (instance == null) {
      instance = new CommonStatusLogger();
    }
    return instance;
  }

  /**
   * Returns the cached set for the tag, or on the first request builds one from the defaulter and
   * caches it, so later calls with the same tag get the same object. Either way, the tag becomes
   * the one getCurrentParmSet uses.
   */
  public ParmSet getParmSet(String setTag)
  {
    ParmSet newSet = (ParmSet) parmSets.get(setTag);
    if (newSet != null)
    {
      lastSet = setTag;
      return newSet;
    }
    else
    {
      newSet = defaulter.getDefaultSet(setTag);
      parmSets.put(setTag, newSet);
      lastSet = setTag;
    }
    return newSet;
  }

  public ParmSet getCurrentParmSet()
  {
    if (lastSet != null)
    {
      ParmSet newSet = (ParmSet) parmSets.get(lastSet);
      if (newSet != null)
        return newSet;
    }
    // When no set has been requested yet, each call returns a new empty ParmSet that is not
    // cached, so changes made to it are not kept.
    return new ParmSet();
  } 

  /**
   * Replaces any earlier features entry; it is held apart from the items list, so getEntry and
   * deleteEntry never see it.
   */
  public void setInstallFeatures(String key, String theMessage, Properties props)
  {
    features = new CommonStatusLoggerObject(key, theMessage, props);
  }
  
  public CommonStatusLoggerObject getInstallFeatures()
  {
    return features;
  }

  /**
   * Entries are appended in order and duplicate keys are kept; deleteEntry and getEntry by key act
   * only on the earliest entry with that key.
   */
  public void add(String key, String theMessage, Properties props) 
  {
    items.addElement(new CommonStatusLoggerObject(key, theMessage, props));
  }
  
  public void clear() 
  {
    if (items != null) {
      items.clear();
    }
  }
  
  public void deleteEntry(String key) 
  {
    // iterate thru vector looking for matching key
    //
    if (items != null) {
        for (int i=0; i<items.size(); i++) {
          if (getEntry(i).getKey().equals(key)) {
            items.remove(i);
            return;
          }
        }
    }
  }

    
  public CommonStatusLoggerObject getEntry(String key) 
  {
    // iterate thru vector looking for matching key
    //
    CommonStatusLoggerObject rc = null;
    // The first entry with the key is returned; null when no entry has it.
    for (int i=0; i<items.size(); i++) {
      rc = (CommonStatusLoggerObject) items.elementAt(i);
      if (rc.getKey().equals(key))
        return rc; 
    } 
    return null;
  }

  public CommonStatusLoggerObject getEntry(int index) 
  {
    return (CommonStatusLoggerObject) items.elementAt(index);
  }

  public int size() 
  {
    return items == null ? -1 : items.size();
  }

  public boolean saveState() 
  {
    // insert code to save state to a file
    //
    return true;
  }

  public boolean resumeState() 
  {
    // insert code to read from a file
    //
    return true;
  }

  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   
}
