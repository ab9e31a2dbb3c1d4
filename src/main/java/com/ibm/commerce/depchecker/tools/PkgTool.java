package com.ibm.commerce.depchecker.tools;

import com.ibm.commerce.depchecker.common.ChildProcess;
import com.ibm.commerce.depchecker.common.StringUtils;
import com.ibm.commerce.depchecker.common.VersionTool;

import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Lets you know whether sophisticated package management
 * has been used on this system.<br>
 * If it has, you can invoke the pkgXXXX() methods to get info
 * about whether certain packages have been loaded and can ascertain
 * patch levels.
 */
public class PkgTool
{
  private static final String COPYRIGHT =
       " Licensed Materials - Property of Examplesoft " +
       "(c) Copyright Examplesoft 1997, 2002.  All Rights Reserved. " +
       "  US Government Users Restricted Rights - Use, duplication or " +
       " disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
  // ------------ static and instance variables ------------//
  private static final String LINESEP =
                       System.getProperty("line.separator");
  /**
   * Every child command gets a fixed locale, so labels such as "VERSION:" and "BASEDIR:" appear in
   * the parsed wording.
   */
  private static final String[] ENVIRONMENT =
                        {"LANG=en_US", "LC_ALL=en_US"};

  //==================================================================
  /**
   * See whether a package is installed on a Unix system. Do it by running
   * pkginfo with the package as argument and checking its exit code.
   * @param pkg the package to check
   */
  public static boolean pkgInstalled(String pkg)
  {
    boolean installed = false;
    // Null and empty names return false without starting a process. Any failure to run the command
    // also counts as not installed.
    if (StringUtils.isEmptyString(pkg))
      return false;
    try {
      ChildProcess pkginfo = new ChildProcess("/usr/bin/pkginfo "+pkg);
      pkginfo.setEnvironment(ENVIRONMENT);
      if (pkginfo.run()==0)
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
    // Packages are separated by ";" and the first installed one wins. Empty tokens are dropped by
    // StringTokenizer.
    StringTokenizer st = new StringTokenizer(pkglist,";");
    while (st.hasMoreTokens())
    {
      String pkg = st.nextToken();
      if (pkgInstalled(pkg))
        return pkg;
    }
    // Callers get "" when nothing matches, so they can use the result without a null check.
    return "";   // Note: do not return null!
  }


  //==================================================================
  /**
   * Get package version on a Unix system. Assumes that
   * pkginfo -l <pkgName> emits a line with this form on Standard Out:
   * <BR>VERSION:   7.0,REV=2000.05.29.23.25
   * <BR>This is delimited by line delimiters from the remaining stuff
   * emitted to standard out.
   * @param pkg the package name to get version for
   */
  public static String pkgVersion(String pkg) throws IOException, InterruptedException
  {
    ChildProcess pkginfo = new ChildProcess("/usr/bin/pkginfo -l " + pkg);
    pkginfo.setEnvironment(ENVIRONMENT);
    if (pkginfo.run() != 0)
      throw new RuntimeException(
        pkg + " is apparently not installed on this system.");
    String out = pkginfo.getStdOut();
    int idx = out.indexOf("VERSION:");
    String ret = null;
    if (idx >= 0)
      ret = out.substring(out.indexOf(":", idx) + 1, out.indexOf(LINESEP, idx)).trim();
    if (ret == null)
      throw new RuntimeException("unable to parse version from pkginfo output: " + out);
    if ( ! VersionTool.isVersion(ret))
    {
      // A raw value that is not a version is clipped. A clipped result of "0" counts as a failure.
      String ver = StringUtils.clipVersion(ret);
      if (ver.equals("0") || ! VersionTool.isVersion(ver))
        throw new RuntimeException("parsed " + ret + " which isn't a version number from " + out);
      ret = ver;
    }
    return ret;
  }


  //==================================================================
  /**
   * Get the BASEDIR value for the installed 'pkg' package. Return that on
   * success. Use pkgchk to get list of all fully qualified pathnames
   * and then strip from first occurence of 'keyfile' to get BASEDIR if
   * specific keyfile is given. Otherwise if null or zero length string
   * use "BASEDIR:" for search and return subsequent text as basedir.
   * @param pkg the package to get the directory for
   * @param keyfile the file name from within the given package that can
   *                be used to determine the base directory. If null or
   *                zero length use BASEDIR
   */
  public static String pkgLocation(String pkg, String keyfile)
    throws IOException, InterruptedException
  {
    String command = "/usr/sbin/pkgchk -l " + pkg;
    boolean useBasedir = false;
    // With no keyfile, BASEDIR from pkginfo is used instead of pkgchk pathnames.
    if (keyfile == null || keyfile.trim().length() == 0)
    {
      useBasedir = true;
      command = "/usr/bin/pkginfo -l " + pkg;
    }
    ChildProcess pkgcmd = new ChildProcess(command);
    pkgcmd.setEnvironment(ENVIRONMENT);
    int retVal = pkgcmd.run();
    if (retVal != 0)
    {
      // Either the package isn't installed or the command itself failed.
      throw new RuntimeException(pkg + " is apparently not installed on this system: " + command + " returned " + retVal);
    }
    String out = pkgcmd.getStdOut();
    String find = "Pathname:";
    if (useBasedir)
      find = "BASEDIR:";
    if (out.indexOf(find) < 0)
      throw new RuntimeException("Could not find any files associated with package " + pkg + " using " + command);
    int idx = 0;
    int lineidx;
    // idx moves to each match's colon, so every Pathname line is tried in order. The first path
    // containing keyfile returns the text before it; for example, keyfile "bin/x" in
    // "/opt/P/bin/x" gives "/opt/P/".
    while ( (lineidx = out.indexOf(find, idx)) >= 0)
    {
      idx = out.indexOf(":", lineidx);
      String path = out.substring(idx+1, out.indexOf(LINESEP, idx)).trim();
      if (useBasedir)
        return path;
      if (path.indexOf(keyfile) >= 0)
        return path.substring(0, path.indexOf(keyfile));
    }
    String msg = "Could not find keyfile " + keyfile;
    if (useBasedir)
      msg = "Could not find BASEDIR";
    msg += " associated with package " + pkg + " using " + command;
    throw new RuntimeException(msg);
  }


  //==================================================================
  /**
   * Return the version (REVISION) of the latest level of the specified
   * 'patch'.<br>
   * It runs the Solaris /usr/bin/showrev command and parses it for the 'patch'.
   * @param patch The patch ID to get the version for.
   */
  public String pkgPatchVersion(String patch)
  {
    String versionDet = "";
    // The patch ID is the part before "-", and the match uses "Patch: <id>", so any revision of
    // that patch is found.
    String patchID = StringUtils.clipBefore(patch,"-");
    ChildProcess cp;
    try {
      cp = new ChildProcess("/usr/bin/showrev -p");
      cp.setEnvironment(ENVIRONMENT);
      if (cp.run() != 0)
        throw new RuntimeException("command returned false");
    }
    catch (Exception ex) {
      throw new RuntimeException("Exception running 'showrev -p': " + ex.getMessage());
    }
    String out = cp.getStdOut();
    String lines = StringUtils.simpleGrep(out, "Patch: "+patchID);
    if (!StringUtils.isEmptyString(lines))  // found a match
    {
      // The text between the first ":" and "Obsol" is returned. "" means the patch is not listed.
      versionDet = StringUtils.clipBetween(lines,":","Obsol").trim();
    }
    return versionDet;
 }


  //==================================================================
  /**
   * Compare two Solaris patches for version using the given operator.
   * @param patch1 the first patch and version to test
   * @param op A valid math operator
   * @param patch2 the second patch and version to test
   * <p>Compare the given patches, using the 2 element in order as version
   *    numbers, to see if they compare with the given operator
   */
  public boolean pkgPatchCompare(String patch1, String op, String patch2)
  {
    String patchID1 = StringUtils.clipBefore(patch1,"-");
    String patchID2 = StringUtils.clipBefore(patch2,"-");
    // Different patch IDs always compare false, whatever the operator, because only revisions of
    // the same patch are comparable.
    if (!patchID1.equals(patchID2))                      // verify it's the same patch
      return false;
    String patchVer1 = StringUtils.clipAfter(patch1,"-");
    String patchVer2 = StringUtils.clipAfter(patch2,"-");
    return VersionTool.compare(patchVer1,op,patchVer2);
  }


  //==================================================================
  /**
   * Get the system tunable currently set in /etc/system which matches the
   * given 'param' name and return the current setting.<br>
   * <p>It runs the Solaris /usr/bin/grep command and parses it to find the 'param'.
   * @param param the system tunable patch to get the value for.
   */
  public String pkgGetSysParam(String param)
  {
    ChildProcess cp;
    try {
      // escape single quotes so the parameter stays inside the quoted shell argument
      String safeParam = (param == null) ? null : param.replace("'", "'\\''");
      // grep the line from the system file example: set semume=64
      String cmd = "/usr/bin/grep '^set "+safeParam+"' /etc/system";
      cp = new ChildProcess(cmd);
      cp.setEnvironment(ENVIRONMENT);
      // A shell is set so the single-quoted argument is parsed as one grep pattern.
      cp.setShell("/bin/sh");
      // A non-zero grep exit, including "no match", maps to "0" rather than an error.
      if (cp.run() != 0)
        return "0";  // means we didn't find it so return '0' to indicate this
    }
    catch (Exception ex) {
      throw new RuntimeException("Exception running '/usr/bin/grep': " + ex.getMessage());
    }
    String out = cp.getStdOut();
    StringTokenizer st = new StringTokenizer(out,"=");
    try {
      st.nextToken();
      // The text after the first "=" is the value. For example, "set semume=64" gives "64".
      String value = st.nextToken().trim();
      return value;
    }
    catch (NullPointerException npe) {
      return "0";
    }
  }
}
