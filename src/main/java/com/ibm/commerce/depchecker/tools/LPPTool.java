package com.ibm.commerce.depchecker.tools;

import com.ibm.commerce.depchecker.common.ChildProcess;
import com.ibm.commerce.depchecker.common.StringUtils;
import com.ibm.commerce.depchecker.common.VersionTool;

import java.io.IOException;
import java.util.StringTokenizer;

public class LPPTool {

  private static final String COPYRIGHT =
      " Licensed Materials - Property of Acme " +
      "(c) Copyright Acme 1997, 2002.  " +
      "All Rights Reserved.  " +
      " US Government Users Restricted Rights - " +
      "Use, duplication or " +
      " disclosure restricted by GSA ADP Schedule " +
      "Contract with Acme.";

  public LPPTool()
  {
  }

  public static boolean pkgInstalled(String pkg)
  {
    boolean ret = false;
    // Empty or null names are reported as not installed without running lslpp.
    if (StringUtils.isEmptyString(pkg)) {
      return ret;
    }

    try {
      ChildProcess lslpp = new ChildProcess("/usr/bin/lslpp -l " + pkg);
      // The exit code alone decides; lslpp exits nonzero when the fileset is not installed.
      if (lslpp.run() == 0) {
        ret = true;
      }
    } catch (Exception e) {
      // treated as not installed
    }
    return ret;
  }

  //
  // Returns the first package which has a matching pkgInstalled on the
  // system from a list of semi-colon separated values. If none can be found,
  // an empty String "" is returned.
  //
  public static String getFirstPkg(String pkglist)
  {
    // Packages are tried in list order, each with its own lslpp run, and empty tokens are skipped.
    StringTokenizer st = new StringTokenizer(pkglist, ";");
    String pkg;
    while (st.hasMoreTokens()) {
      pkg = st.nextToken();
      if (pkgInstalled(pkg)) {
        return pkg;
      }
    }
    return "";
  }

  /**
   * Get the version of a particular package
   * @param pkg the AIX package to get the version of
   */
  public static String pkgVersion(String pkg) throws IOException, InterruptedException
  {
    ChildProcess lslpp = new ChildProcess("/usr/bin/lslpp -lcq " + pkg);
    if (lslpp.run() != 0) {
      throw new RuntimeException(pkg +
          " is apparantly not installed on the AIX system.");
    }

    // The output we will get looks like:
    //   WebSphere AppServer:WebSphere App Svr:3.5.4.0:Path:Path:
    String out = lslpp.getStdOut();
    StringTokenizer fields;
    try {
      fields = new StringTokenizer(out, ":");
      // The version is the third colon-separated field; a missing field throws and reaches the
      // parse error below.
      fields.nextToken(); // skip the first token
      fields.nextToken(); // skip the second token
      String version = fields.nextToken(); // should be the version number
      if (VersionTool.isVersion(version)) {
        return version;
      }
    } catch (Exception e) {
      // fall through to the parse error below
    }
    throw new RuntimeException(
        "unable to parse version from lslpp output: " + out);
  }

  /**
   * Get the location of a package on the disk. Valid only if a keyfile always exists
   * in a particular package.
   * @param pkg the AIX package to check
   * @param keyfile a full file path to search for in 'pathname'
   */
  public static String pkgLocation(String pkg, String keyfile) throws IOException, InterruptedException
  {
    ChildProcess lslpp = new ChildProcess("/usr/bin/lslpp -qfc " + pkg);
    if (lslpp.run() != 0) {
      throw new RuntimeException(pkg +
          " is apparantly not installed on the AIX system.");
    }

    // The output we will get looks like:
    //  WebSphere AppServer:3.5.4.0:/:/usr/lpp/WebSphereInstallableImages/AppServer:os.illpr:3.5.4.0
    //  WebSphere AppServer:3.5.4.0:bin/activeweborb:/usr/lpp/WebSphereInstallableImages/AppServer:os.illpr:3.5.4.0
    //  WebSphere AppServer:3.5.4.0:bin/arg.conf:/usr/lpp/WebSphereInstallableImages/AppServer:os.illpr:3.5.4.0
    String out = lslpp.getStdOut();
    // The first occurrence of keyfile anywhere in the output is used, so a keyfile that is a
    // substring of another path can match the wrong line.
    int idx = out.indexOf(keyfile);
    if (idx == -1) {
      throw new RuntimeException(keyfile + " not found in package " + pkg);
    }
    // The result is the text between the colon before keyfile and keyfile itself, i.e. the install
    // directory field in front of it in the output.
    return out.substring(out.lastIndexOf(":", idx) + 1, idx);
  }
}
