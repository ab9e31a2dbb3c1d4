package com.ibm.commerce.depchecker.tools;

import com.ibm.commerce.depchecker.common.ChildProcess;
import com.ibm.commerce.depchecker.common.StringUtils;
import com.ibm.commerce.depchecker.common.VersionTool;

import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Lets you discover what HPUX packages have been installed and parses
 * out any useful info about them.
 */
public class SwlistTool
{
  private static final String COPYRIGHT =
       " Licensed Materials - Property of Examplesoft " +
       "(c) Copyright Examplesoft 1997, 2002.  All Rights Reserved. " +
       "  US Government Users Restricted Rights - Use, duplication or " +
       " disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
  // ------------ static and instance variables ------------//
  private static final String LINESEP =
                              System.getProperty("line.separator");


  //==================================================================
  /**
   * See whether a package is installed on the HP system.
   * @param pkg the package to check
   */
  public static boolean pkgInstalled(String pkg)
  {
    boolean installed = false;
    if (StringUtils.isEmptyString(pkg))
      return false;
    try {
      ChildProcess swlist = new ChildProcess("swlist "+pkg);
      if (swlist.run()==0)
        installed = true;
    }
    catch (Exception e) {}
    return installed;
  }


  //==================================================================
  /**
   * See if more than one package string is present and if so return
   * the name of the first that is actually installed.
   * @param pkglist the list of packages to test
   */
  public static String getFirstPkg(String pkglist)
  {
    StringTokenizer st = new StringTokenizer(pkglist,";");
    while (st.hasMoreTokens())
    {
      String pkg = st.nextToken();
      if (pkgInstalled(pkg))
        return pkg;
    }
    return "";   // Note: do not return null!
  }


  //==================================================================
  /**
   * Get package version on the HP system.
   * @param pkg the package name to get version for
   */
  public static String pkgVersion(String pkg) throws IOException, InterruptedException
  {
    ChildProcess swlist = new ChildProcess("swlist -va revision "+pkg);
    if (swlist.run()!=0)
      throw new RuntimeException(
                    pkg+" is apparantly not installed on the HPUX system.");
    String out = swlist.getStdOut();
    String ret = null;
    int idx = out.indexOf("revision");
    if (idx>=0)
      ret = out.substring(out.indexOf("revision",idx),out.indexOf(LINESEP,idx)).trim();
    if (ret==null)
      throw new RuntimeException(
                    "unable to parse version from swlist output: "+out);
    if (!VersionTool.isVersion(ret))
    {
      String ver = StringUtils.clipVersion(ret);
      if (ver.equals("0")||!VersionTool.isVersion(ver))
        throw new RuntimeException(
                      "parsed "+ret+" which isn't a version number from "+out);
      ret = ver;
    }
    return ret;
  }


  //==================================================================
  /**
   * Get the HPUX directory for the 'pkg' installed package. Return that on
   * success. Runs swlist on the package and returns the value of its
   * 'location' attribute.
   */
  public static String pkgLocation(String pkg, String keyfile)
    throws IOException, InterruptedException
  {
    ChildProcess swlist = new ChildProcess("swlist -va location "+pkg);
    if (swlist.run()!=0)
      throw new RuntimeException(
                    pkg+" is apparantly not installed on the HPUX system.");
    String out = swlist.getStdOut();
    String ret = null;
    String location = null;
    int idx = out.indexOf("location");
    if (idx>=0)
    {
      ret = out.substring(out.indexOf("location",idx),out.indexOf(LINESEP,idx)).trim();
      // The label is removed, and what follows "location" on that line is the directory.
      location = StringUtils.clipAfter(ret,"location").trim();
    }
    // The message mentions version even though this parse is for location.
    if (location==null)
      throw new RuntimeException(
                    "unable to parse version from swlist output: "+out);
    return location;
  }
}
