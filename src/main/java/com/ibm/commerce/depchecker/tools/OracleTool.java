package com.ibm.commerce.depchecker.tools;

import com.ibm.commerce.depchecker.common.StringUtils;
import com.ibm.commerce.depchecker.common.VersionTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Simple 'tool' to find and parse details about Oracle installations.
 */
public class OracleTool
{
  private static final String COPYRIGHT =
       " Licensed Materials - Property of Examplesoft " +
       "(c) Copyright Examplesoft 1997, 2002.  All Rights Reserved. " +
       "  US Government Users Restricted Rights - Use, duplication or " +
       " disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
  // ------------ local variables ------------//
  private static File oratab = null;
  /**
   * Each cache has its own searched flag because null is a valid cached result; without the flags
   * a missing file would be searched for again on every call.
   */
  private static boolean oratabSearched = false;
  private static String location = null;
  private static boolean locationSearched = false;
  private static String version = null;
  private static boolean versionSearched = false;


  //==================================================================
  /**
   * See whether Oracle appears to be installed on the target OS.
   * <P>Under Unix, chances are you'll find a file named 'oratab' under the
   * /etc directory. Failing that an /etc/oraInst.loc may tell where the
   * Oracle files are located.<br>
   * If neither file is present, 'oratab' or 'oraInst.loc' may be found by
   * recursive search of /var/opt
   */
  public boolean isInstalled()
  {
    // This only checks that a file was found. It triggers the one-time search and caches the
    // result, hit or miss.
    return (getOratab()!=null);
  }

  //==================================================================
  /**
   * Get Oracle's base install location.  Parsed from the 'oratab' file
   * (or the 'oraInst.loc' file). The result is cached after the first call.
   */
  public String getLocation()
  {
    try {
      if (!locationSearched)
      {
        if (getOratab()!=null)
        {
          // The name suffix decides the parser: an "oratab" name is read as colon-separated lines,
          // and anything else is read as an oraInst.loc file.
          if (oratab.getName().endsWith("oratab"))
            location = getLocationOratab();
          else
            location = getLocationOrainstLoc();
        }
        // The flag is set even when no file was found, so a null location is cached and never
        // retried.
        locationSearched = true;
      }
    }
    catch (FileNotFoundException e) {
      // Checked I/O failures are rethrown unchecked. The flag is still false then, so the next
      // call parses again.
      throw new RuntimeException("Can't find "+oratab+": "+e.getMessage());
    }
    catch (IOException e) {
      throw new RuntimeException("Can't read "+oratab+": "+e.getMessage());
    }
    catch (Exception e) {
      throw new RuntimeException("Unexpected exception reading "+oratab+
                                 ": "+e.getMessage()+" "+
                                 MiscTool.getStackTrace(e));
    }
    return location;
  }


  //==================================================================
  /**
   * Get running Oracle version.
   * @param loc the Oracle file system base directory
   * @param name The name of the file to search for. One fetch will cache
   *   the result in this class.
   * <p>Perform a recursive search for the file given by the second
   * parameter, searching within the directory tree under the first.<br>
   * If we can find it, and it's a text file we can parse the output to
   * extract a meaningful version number. Or if the filename itself has
   * clipped from it a meaningful version number then that can be used.<br>
   * The version of Oracle currently running is then returned.
   */
  public String getVersion(String loc, String name)
  {
    // Only the first call does any work. Later calls return the cached version, whatever loc and
    // name they pass, including a null result.
    if (!versionSearched)
    {
      try {
        File verFile = FSUtils.searchFile(new File(loc),name);
        if (verFile!=null)
        {
          // A leading "*" means the pattern is matched against file names and the version comes
          // from the name. Otherwise the file contents are parsed.
          if (!name.startsWith("*"))  // file with version string in it
          {
            BufferedReader br = new BufferedReader(new FileReader(verFile));
            // The loop stops at the first matching line. It also stops early if ready() reports
            // false before end of file. The reader is never closed.
            while (br.ready()&&version==null)
            {
              String line = br.readLine();
              if (line==null)
                break;
              if (line.indexOf("rdbms")>=0 ||
                  line.indexOf("svrmgr")>=0 ||
                  line.indexOf("sql*plus")>=0)
              {
                StringTokenizer st = new StringTokenizer(line);
                if (st.hasMoreTokens()) st.nextToken();
                // The second whitespace-separated token is taken as the version. For example,
                // "rdbms 8.1.7 ..." gives "8.1.7".
                if (st.hasMoreTokens()) version = st.nextToken();
              }
            }
          }
          else  // version number in file name
          {
            String filename = null;
            // getName() already drops directory parts, so the separator checks below normally fall
            // through to using the whole name.
            name = verFile.getName();
            int idx = name.lastIndexOf(File.separatorChar);
            if (idx>=0)
              filename = name.substring(idx+1);
            else
            {
              idx = name.lastIndexOf('/');
              if (idx>=0)
                filename = name.substring(idx+1);
              else
                filename = name;
            }
            if (!StringUtils.isEmptyString(filename))
            {
              String digits = StringUtils.getDigits(filename);
              version = VersionTool.parseVersion(digits,false);
            }
          }
        }
        // This is reached only when no exception occurs, so a failed search is retried on the next
        // call.
        versionSearched = true;
      }
      catch (FileNotFoundException e) {
        throw new RuntimeException("Can't find "+name+": "+e.getMessage());
      }
      catch (IOException e) {
        throw new RuntimeException("Can't read "+name+": "+e.getMessage());
      }
      catch (Exception e) {
        throw new RuntimeException("Unexpected exception reading "+
                                   name+": "+e.getMessage()+" "+
                                   MiscTool.getStackTrace(e));
      }
    }
    return version;
  }


  //==================================================================
  // Get the 'oratab' file, or failing that, find the 'oraInst.loc' file.
  // Initialize the local variable to cache the found file (if any).
  //==================================================================
  private File getOratab()
  {
    // Lookup order is /etc/oratab, then /etc/oraInst.loc, then a search under /var/opt for each
    // name in turn. The first file that exists wins.
    if (!oratabSearched)
    {
      File infoFile = new File("/etc/oratab");
      // new File never returns null, so only the exists() check matters here.
      if (infoFile==null||!infoFile.exists())
        infoFile = new File("/etc/oraInst.loc");
      if (infoFile==null||!infoFile.exists())
      {
        File startDir = new File("/var/opt");
      	infoFile = FSUtils.searchFile(startDir,"oratab");
      }
      if (infoFile==null||!infoFile.exists())
      {
        File startDir = new File("/var/opt");
      	infoFile = FSUtils.searchFile(startDir,"oraInst.loc");
      }
      oratab = infoFile;
      oratabSearched = true;
    }
    return oratab;
  }

  //==================================================================
  // Get the Oracle install directory as recorded in the 'oratab' file.
  //==================================================================
  private String getLocationOratab() throws FileNotFoundException, IOException
  {
    String loc = null;
    BufferedReader br = new BufferedReader(new FileReader(oratab));
    // Lines containing "#" anywhere are skipped. The first non-comment line with a colon supplies
    // the location.
    while (br.ready()&&loc==null)
    {
      String line = br.readLine();
      if (line!=null && line.indexOf("#")<0)
      {
        int idx = line.indexOf(":");
        if (idx>=0)
        {
          StringTokenizer st = new StringTokenizer(line,":");
          // First token is SID, second token is location
          st.nextToken();
          // For a line such as "ORCL:/u01/app/oracle:Y", this yields "/u01/app/oracle". A line
          // like "X:" throws NoSuchElementException, which getLocation wraps.
          loc = st.nextToken();
        }
      }
    }
    return loc;
  }


  //==================================================================
  // Get the Oracle install directory as recorded in the 'oraInst.loc' file.
  //==================================================================
  private String getLocationOrainstLoc() throws FileNotFoundException, IOException
  {
    String loc = null;
    BufferedReader br = new BufferedReader(new FileReader(oratab));
    String baseLoc = null;           // the initial oracle dir
    while (br.ready() && baseLoc==null)
    {
      String line = br.readLine();
      if (line==null)
        break;
      if (line.indexOf("inventory_loc")>=0)
      {
        int idx = line.indexOf("=");
        if (idx>=0)
        {
          String invLoc = line.substring(idx+1).trim();
          // The path is rebuilt up to, but not including, the "oraInventory" component. For
          // example, "/u01/app/oraInventory" becomes "/u01/app". A value with no leading separator
          // still gains one.
          StringTokenizer st = new StringTokenizer(invLoc,File.separator);
          baseLoc = "";
          while (st.hasMoreTokens())
          {
            String tok = st.nextToken();
            if (tok.equals("oraInventory"))
              break;
            baseLoc += File.separator + tok;
          }
        }
      }
    }
    if (baseLoc!=null)
    {
      // The install location is taken from where unix.rgs is found under the base directory, not
      // from inventory_loc itself.
      File rgs = FSUtils.searchFile(new File(baseLoc),"unix.rgs");
      if (rgs!=null)
      {
        //------------------------------------------------------------------
        // Take just the fully qualified path for the oracle install and
        // eliminate the last 2 path components before returning it to the caller.
        //------------------------------------------------------------------
          StringTokenizer st = new StringTokenizer(rgs.getAbsolutePath(),File.separator);
          int numToks = st.countTokens();
          // Dropping two components means "/u01/app/oracle/product/8.1.7/install/unix.rgs" becomes
          // "/u01/app/oracle/product/8.1.7". With two or fewer components the result is "".
          numToks -=2;
          loc = "";
          while (numToks-->0 && st.hasMoreTokens())
            loc += File.separator + st.nextToken();
      }
    }
    return loc;
  }
}
