package com.ibm.commerce.depchecker.tools;

import com.ibm.commerce.depchecker.common.ChildProcess;
import com.ibm.commerce.depchecker.common.StringUtils;
import com.ibm.commerce.depchecker.common.VersionTool;

import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Lets you discover what RPMs have been installed and any
 * useful info about them.
 */
public class RPMTool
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
   * See whether a package is installed on the Linux system.
   * @param pkg the package to check
   */
  public static boolean pkgInstalled(String pkg)
  {
    boolean installed = false;
    if (StringUtils.isEmptyString(pkg))
      return false;
    try {
      ChildProcess rpm = new ChildProcess("rpm -qi "+pkg);
      if (rpm.run()==0)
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
   * Get package version on the Linux system.
   * @param pkg the package name to get version for
   */
  public static String pkgVersion(String pkg) throws IOException, InterruptedException
  {
    ChildProcess rpm = new ChildProcess("rpm -q --queryformat %{VERSION}.%{RELEASE} "+pkg);
    if (rpm.run()!=0)
      throw new RuntimeException(
                    pkg+" is apparantly not installed on the Linux system.");
    String version = rpm.getStdOut();
    // Output is checked as returned, so any trailing newline makes the first check depend on
    // isVersion.
    if (VersionTool.isVersion(version))
      return version;
    else if (VersionTool.isVersion(getDigits(version)))
      return getDigits(version);
    else
      throw new RuntimeException(
                "unable to parse version from rpm output: "+version);
  }


  //==================================================================
  /**
   * Get the Linux directory for the 'pkg' installed package. Return that on
   * success. Runs rpm -ql on the package and returns the part of the
   * listed path that precedes the first occurrence of 'keyfile'.
   */
  public static String pkgLocation(String pkg, String keyfile)
    throws IOException, InterruptedException
  {
    ChildProcess rpm = new ChildProcess("rpm -ql "+pkg);
    if (rpm.run()!=0)
      throw new RuntimeException(
                    pkg+" is apparantly not installed on the Linux system.");
    String out = rpm.getStdOut();

    int idx = out.indexOf(keyfile);
    if(idx==-1)
      throw new RuntimeException(keyfile+" not found in package "+pkg);

    // This takes the line containing keyfile up to keyfile. lastIndexOf returns -1 on the first
    // line, so +1 starts at 0. The +1 assumes a one-character separator.
    return out.substring(out.lastIndexOf(LINESEP, idx)+1, idx) ;
  }


  //==================================================================
  // Return only the digits and dots from the given string. This
  // effectively strips out all alphabetic characters and whitespace.
  //==================================================================
  private static String getDigits(String input)
  {
    StringBuffer buff = new StringBuffer();
    for (int ch=0; ch<input.length(); ch++)
    {
      char chr = input.charAt(ch);
      // Only digits and dots are kept. For example, "1.2-3el" becomes "1.23".
      if (Character.isDigit(chr)||chr=='.')
        buff.append(chr);
    }
    return buff.toString();
  }
}
