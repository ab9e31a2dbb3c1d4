package com.ibm.commerce.depchecker.tools;

import java.io.File;

/**
 * <p>A platform dependent utility class</p>
 *
 */
public class Platform
{
  private static final String COPYRIGHT =
       " Licensed Materials - Property of Examplesoft " +
       "(c) Copyright Examplesoft 1997, 2002.  All Rights Reserved. " +
       "  US Government Users Restricted Rights - Use, duplication or " +
       " disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

  // Think about whether the platform is Windows or not
  static public boolean isWindows()
  {
    // A backslash separator means Windows unless the OS/400 test holds, so the three platform
    // checks are mutually exclusive.
    return (File.separatorChar == '\\' && !isOs400());
  }

  // Think about whether the platform is Unix like or not
  static public boolean isUnix()
  {
    return (!isWindows() && !isOs400());
  }


  //------------------------------------------------------------------
  // Think about whether this platform is an iSeries 400 machine,
  // or whether the force_iSeries system property says to treat it as one.
  //------------------------------------------------------------------
  public static boolean isOs400()
  {
    boolean os400 = false;
    // The force property is checked first and overrides the real os.name.
    if (System.getProperty(
      "com.ibm.commerce.depchecker.force_iSeries","false")
      .equalsIgnoreCase("true"))
      os400 = true;
    else if (System.getProperty("os.name", "unknown")
      .equalsIgnoreCase("OS/400"))
      os400 = true;
    return os400;
  }

}
