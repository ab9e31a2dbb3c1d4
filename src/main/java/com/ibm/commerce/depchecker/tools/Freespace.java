package com.ibm.commerce.depchecker.tools;

import com.ibm.commerce.depchecker.common.ChildProcess;
import com.ibm.commerce.depchecker.common.StringUtils;
import com.ibm.commerce.depchecker.engine.toolkit.ToolkitInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Check to see if a given file device has enough freespace.
 */
public class Freespace {

  private static final String COPYRIGHT =
      " Licensed Materials - Property of Acme " +
      "(c) Copyright Acme 1997, 2002.  " +
      "All Rights Reserved.  " +
      " US Government Users Restricted Rights - " +
      "Use, duplication or " +
      " disclosure restricted by GSA ADP Schedule " +
      "Contract with Acme.";

  /**
   * The writer and buffer are shared by every instance, so getDebug returns the log of all
   * Freespace objects created so far.
   */
  private static PrintWriter out = null;
  private static StringWriter debugBuffer = null;
  private String path = null;
  private long spaceRequired = 0;
  private long spaceFree = 0;
  private static ToolkitInterface toolkit = null;
  private boolean cached       = false;

  /**
   * Constructor for a Freespace object.
   * @param dir the directory to check for freespace
   */
  Freespace(String dir)
  {
    this(dir, 0);
  }

  /**
   * The buffer has to exist before setPath and setRequiredSpace run, because both write to out.
   */
  Freespace(String dir, long space)
  {
    // We have to make sure we init the buffer before any methods are called
    if (debugBuffer == null) {
      debugBuffer = new StringWriter();
      out = new PrintWriter(debugBuffer);
    }

    setPath(dir);
    setRequiredSpace(space);
  }

  /**
   * Gets the amount of freespace required for this object.
   */
  public long getRequiredSpace()
  {
    return spaceRequired;
  }

  /**
   * Sets the amount of freespace required for this object.
   */
  public void setRequiredSpace(long space)
  {
    spaceRequired = space;
    out.println("Space required is " + space);

  }

  /**
   * Gets the path to the file being checked for freespace.
   */
  public String getPath()
  {
    return path;
  }

  /**
   * Set the path and do some validation.
   */
  private void setPath(String dir)
  {
    dir = StringUtils.safeString(dir);
    path = FSUtils.formCorrectDirectory(dir);
    // The path is stored without a trailing separator, so it is passed to the toolkit and to df in
    // that form.
    path = FSUtils.doNotEndWithSlash(path);
    out.println("Checking " + path + " for freespace");
  }

  /**
   * Get the toolkit being used.
   * @return ToolkitInterface currently being used. if no toolkit has
   *         been set, a RuntimeException will be thrown.
   */
  public static ToolkitInterface getToolkit() {
    if (toolkit != null) {
      return toolkit;
    }
    else {
      throw new RuntimeException("No toolkit set");
    }
  }

  /**
   * Set the toolkit which this tool should use to perform underlying
   * deployment procedures, such as querying and modifying the OS.
   * @param className  Full name (including package) of ToolkitInterface
   *        to build and use.
   */
  public static void setToolkit(String className) {
    try {
      // Needs a public no-argument constructor; every failure, including a bad cast, is rethrown
      // with only the class name.
      toolkit = (ToolkitInterface)(Class.forName(className).newInstance());
      return;
    }
    catch (Exception e) {
      throw new RuntimeException("Error loading " + className);
    }
  }

  public static void setToolkit(ToolkitInterface tk) {
    toolkit = tk;
  }


  /**
   * Gets debug info.
   */
  public static String getDebug()
  {
    return new String(debugBuffer.getBuffer());
  }

  /**
   * Determines whether the path has enough freespace.
   * @return true if there is more than spaceRequired freespace, false otherwise.
   */
  public boolean isSufficient()
  {
    long freeSpace = getFreeSpace();
    long requiredSpace = getRequiredSpace();
    // The comparison is strict, so free space exactly equal to the requirement counts as
    // insufficient.
    boolean sufficient = getFreeSpace() > getRequiredSpace();
    out.println("Is " + getPath() + " sufficient? " + sufficient + ": " +
        requiredSpace + (sufficient ? " < " : " > ") + freeSpace);
    return sufficient;
  }

  /**
   * Gets the free space on the underlying filesystem.
   * Shorthand for <code>getFreeSpace(true)</code>.
   * @return the free space on the underlying filesystem.
   */
  public long getFreeSpace()
  {
    return getFreeSpace(true);
  }

  /**
   * Gets the free space on the underlying filesystem.
   * @param useCachedValue if true, returns a cached, previously calculated
   *                       freespace value. The cached free space is only retrieved
   *                       if it has been calculated in the past and cached.
   *                       Otherwise, the free space is calculated & cached. If
   *                       false, a new freespace calculation is forced.
   * @return the free space on the underlying filesystem.
   */
  public long getFreeSpace(boolean useCachedValue)
  {
    out.print("Freespace value ");
    // The first call always calculates, even with useCachedValue true; after that the value is
    // only refreshed on request.
    if (useCachedValue && cached) {
      out.print("(cached) ");
    }
    else {
      out.print("(calculated) ");
      spaceFree = getToolkit().filesystemGetFreespace(getPath());
      cached = true;
    }
    out.println(spaceFree);
    return spaceFree;
  }

  /**
   * Get the filesystem on which this freespace object's
   * path resides.
   * @return current filesystem
   */
  public String getFilesystem()
  {
    return getFilesystem(getPath());
  }

  /**
   * Get the filesystem on which a especific path resides.
   * @param dir directory to check the filesystem of.
   */
  public static String getFilesystem(String dir)
  {
    String fs = null;
    if (Platform.isUnix())
      fs = getFilesystemUnix(dir);
    else if (Platform.isWindows())
      fs = getFilesystemWin(dir);
    else {
      // Platforms that are neither Unix nor Windows, such as OS/400 if it is classed as neither,
      // end up here.
      throw new RuntimeException("Unrecognized platform");
    }
    out.println(dir + " is on the " + fs + " filesystem");
    return fs;
  }

  /**
   * If any item in allFree doesn't have sufficient free space, it is included
   * in the array returned.
   * @param allFree array of all Freespace objects to check
   * @return array of Freespace objects which do not have sufficient free space
   */
  public static Freespace[] checkAll(Freespace[] allFree)
  {
    // A copy is made so removals below leave the caller's array as it is.
    ArrayList all = new ArrayList(Arrays.asList(allFree));
    ArrayList insufficient = new ArrayList();

    // First pass. Just the individuals.
    Iterator i = all.iterator();
    Freespace f;
    while (i.hasNext()) {
      f = (Freespace)i.next();
      if (!f.isSufficient()) {
        // Entries that fail on their own are left out of the grouping, so their requirement is not
        // added to any filesystem total.
        i.remove();
        insufficient.add(f);
      }
    }

    // Now, group all items which share the same filesystem together.
    HashMap filesystems = new HashMap();
    i = all.iterator();
    while (i.hasNext()) {
      f = (Freespace)i.next();
      String fs = f.getFilesystem();
      if (filesystems.containsKey(fs)) {
        ((ArrayList)filesystems.get(fs)).add(f);
      }
      else {
        ArrayList tmp = new ArrayList();
        tmp.add(f);
        filesystems.put(fs, tmp);
      }
      // all is emptied as entries move into their filesystem groups.
      i.remove();
    }

    out.println("filesystems: " + filesystems);

    // Now, let's make sure the sum of freespace for each filesystem is
    // not exceeded.
    Iterator j;
    i = filesystems.keySet().iterator();
    String name;
    ArrayList commonFS;
    while (i.hasNext()) {
      name = (String) i.next();
      commonFS = (ArrayList) filesystems.get(name);
      long totalRequired = 0;
      j = commonFS.iterator();
      while (j.hasNext()) {
        totalRequired += ((Freespace)j.next()).getRequiredSpace();
        String msg = "totalRequired is " + totalRequired;
        out.println(msg);
      }
      j = commonFS.iterator();
      while (j.hasNext()) {
        f = (Freespace)j.next();
        // Each entry's requirement is overwritten with the group total, so two 100 KB entries on
        // one filesystem are each checked against 200 KB. This change persists on the objects
        // after the call.
        f.setRequiredSpace(totalRequired);
        if (!f.isSufficient()) {
          // An entry can fail at most once, since individual failures were removed earlier.
          insufficient.add(f);
        }
      }
    }

    int size = insufficient.size();
    Freespace[] ret = new Freespace[size];
    System.arraycopy(insufficient.toArray(), 0, ret, 0, size);
    return ret;
  }

  /**
   * Gets the path to which 'dir' belongs.
   * @param dir the directory to check
   * @return the path as reported by df
   */
  private static String getFilesystemUnix(String dir)
  {
    String filesystem = null;

    String command = "df -k " + dir;
    ChildProcess cp = new ChildProcess(command);

    // Force English output from df.
    String[] env = { "LANG=en_US" };
    // The environment holds only LANG, so df runs without the rest of the parent environment, PATH
    // included.
    cp.setEnvironment(env);

    try {
      cp.run();
    } catch (Exception e) {
      throw new RuntimeException("Can't run df: " + e.getMessage());
    }

    String r = cp.getStdOut();
    out.println("Output of df:");
    out.println(r);

    // Let's parse the result line by line.
    StringReader fr = new StringReader(r);
    BufferedReader br = new BufferedReader(fr);
    String s;
    int lastPercentIdx;
    // df prints one header line first; the data line can wrap onto a later line when the device
    // name is long.
    boolean firstline = true; // since we throw away the headers
    try {
      while ((s = br.readLine()) != null) {
        // We skip the first line.
        if (firstline) {
          firstline = false;
          continue;
        }
        // Look for the filesystem only until one has been found.
        if (filesystem == null) {
          // the text after the last '%' is the mount point
          lastPercentIdx = s.lastIndexOf('%');
          // Only a line that has a '%' is used, and the mount point is the text after that last
          // '%'; null is returned if no such line appears.
          if (lastPercentIdx > -1) {
            filesystem = s.substring(
                lastPercentIdx + 1)
                .trim();
            out.println("filesystem is " + filesystem);
          }
        }
      }
    } catch (java.io.IOException e) {
      throw new RuntimeException("Exception in getFilesystemUnix(): " + e.getMessage());
    }
    return filesystem;
  }

  /**
   * Returns the drive letter of dir, or null if it has none.
   * !!WARNING!!
   * This functionality does NOT work like it does for Unix. This method
   * only returns the drive letter, not the absolute path of the drive.
   * @param dir the path to convert
   * @return the 'formed' device name
   */
  private static String getFilesystemWin(String dir)
  {
    String filesystem = null;
    // let's check if we have a ":" in the path
    if (dir.length() > 1 && dir.charAt(1) == ':') {
      filesystem = String.valueOf((dir.charAt(0)));
    }
    return filesystem;
  }
}
