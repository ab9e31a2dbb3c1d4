package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400FileRecordDescription;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.QSYSObjectPathName;
import com.ibm.as400.access.Record;
import com.ibm.as400.access.RecordFormat;
import com.ibm.as400.access.SequentialFile;

import java.util.Properties;
import java.util.StringTokenizer;

/**
 The IhsServers class contains information about the HTTP server instances
that are currently configured in the iSeries system.
**/
public class IhsServers
{
  private static final java.lang.String COPYRIGHT =
  "Copyright:  Licensed Materials - Property of Acme Systems " +
  "(C) Copyright Acme Systems 1999, 2001 " +
  "All rights reserved. " +
  "U.S. Government Users Restricted Rights - " +
  "Use, duplication or disclosure restricted by GSA ADP Schedule " +
  "Contract with Acme Systems.";

  // Remember if the init() method has completed.
  //
  private static boolean initdone = false;

  // Discovered ORIGINAL HTTP server instances.
  //
  private static String origServers = "";
  /**
   * Replaces the list wholesale; a later init() run would append further names to it.
   */
  public static void setOrigServers(String _origServers)
  {
    origServers = _origServers;
  }
  public static String getOrigServers()
  {
    // Discovery is lazy: the first getter call triggers init(), and every getter does the same
    // check.
    if (!initdone)
      init();
    return origServers;
  }

  // Discovered APACHE NEW HTTP server instances.
  //
  private static String apaServers = "";
  public static void setApaServers(String _apaServers)
  {
    apaServers = _apaServers;
  }
  public static String getApaServers()
  {
    if (!initdone)
      init();
    return apaServers;
  }

  // All discovered HTTP server instances.
  //
  private static String allServers = "";
  public static void setAllServers(String _allServers)
  {
    allServers = _allServers;
  }
  public static String getAllServers()
  {
    if (!initdone)
      init();
    return allServers;
  }

  // Config file paths (properties of HTTP server instances).
  //
  private static Properties configFileNames = new Properties();
  public static void setConfigFileNames(Properties _configFileNames)
  {
    configFileNames = _configFileNames;
  }
  public static Properties getConfigFileNames()
  {
    if (!initdone)
      init();
    return configFileNames;
  }

  // Other HTTP Server Properties
  //
  private static Properties serverTypes = new Properties();
  public static final String TYPE_ORIGINAL = "ORIGINAL";
  public static final String TYPE_APACHE   = "APACHE";
  public static void setServerTypes(Properties _serverTypes)
  {
    serverTypes = _serverTypes;
  }
  public static Properties getServerTypes()
  {
    if (!initdone)
      init();
    return serverTypes;
  }
  public static String getServerType(String serverName)
  {
    return getServerTypes().getProperty(serverName, "");
  }
  public static String getConfigFile(String serverName)
  {
    return getConfigFileNames().getProperty(serverName, "");
  }

  private static final String ihsLibrary = "QUSRSYS";
  private static final String ihsFile    = "QATMHINSTC";
  private static AS400 as400 = null;

  // Allow the caller to set the AS400 object that will be used.
  //
  public static void setAs400(AS400 _as400)
  {
    as400 = _as400;
  }

  // Report the AS400 object that is being used.
  //
  public static AS400 getAs400()
  {
    return as400;
  }


  private static void init()
  {
    // Guards against re-running discovery, which would append duplicate names to the accumulated
    // lists.
    if (initdone)
      return;

    // With no caller-supplied system, a default AS400 object is created, and later calls reuse it.
    if (as400 == null)
      as400 = new AS400();

    String value = "";

    try{
      // If the connection fails, init() returns before initdone is set, so the next getter call
      // retries discovery.
      as400.connectService(AS400.RECORDACCESS);
    }catch(Exception e){
      MsgLog.println("Unable to connect to OS/400 for record access to read HTTP server instances.");
      MsgLog.traceException(e);
      return;
    }

    try
    {
      // Get a list of all member names from physical file QATMHINSTC.
      //
      QSYSObjectPathName filePathName = new QSYSObjectPathName(ihsLibrary, ihsFile, "FILE");
      // The physical file is listed as an IFS directory, with one entry per member.
      IFSFile instanceDir = new IFSFile(as400, filePathName.getPath());
      String[] members = instanceDir.list();

      // Determine the type and configuration filename of each member (HTTP server).
      //
      for (int i = 0; i < members.length; i++)
      {
        // Each member has its own try block, so one bad member is logged and skipped without
        // stopping the others.
        try
        {
          // For this instance create the absolute path to the instance file. Note:
          // the 4-character member suffix is removed from the name.
          //
          String mem = members[i];
          // Member entries come back with a 4-character suffix such as ".MBR". Stripping it gives
          // the bare member name, which is also used as the server instance key.
          mem = mem.substring(0, mem.length() - 4);
          QSYSObjectPathName memberPathName = new QSYSObjectPathName(ihsLibrary, ihsFile, mem, "MBR");

          // Instantiate a file object corresponding to the pathname.
          //
          SequentialFile theFile = new SequentialFile(as400, memberPathName.getPath());

          // Determine the target file's record format.
          //
          AS400FileRecordDescription recordDescription = new AS400FileRecordDescription(as400, memberPathName.getPath());
          RecordFormat[] format = recordDescription.retrieveRecordFormat();
          // Only the first record format is used.
          theFile.setRecordFormat(format[0]);

          // Open the file read-only with a blocking factor of 1.
          //
          // The current record is the first record in the file.
          //
          theFile.open(SequentialFile.READ_ONLY, 1, 3);

          // Read the first record and report its contents.
          //
          Record record = theFile.readNext();
          // Reset for each member so a member with no record never reuses the previous member's
          // text.
          value = "";
          if (record != null)
          {
            value = record.toString();
            value = value.trim();
          }

          // Close file.
          //
          theFile.close();

          // Examine this record for HTTP server config filename.
          //
          if (value.startsWith("-apache"))
          {
            // This is an apache server instance.
            //
            StringTokenizer st = new StringTokenizer(value);
            String  d    = null;
            String  f    = null;
            while (st.hasMoreTokens())
            {
              String tok = st.nextToken();
              // A "-d" or "-f" with no token after it throws here, and the per-member catch then
              // skips that instance.
              if (tok.equalsIgnoreCase("-d"))
                d = st.nextToken();
              else
              if (tok.equalsIgnoreCase("-f"))
                f = st.nextToken();
            }

            // Build the path name of the config file.
            //
            if ((d != null) && (f != null))
            {
              // Form the config file path name.
              //
              String cfgFileName = d;
              // Makes sure exactly one separator sits between directory and file, e.g.
              // "/www/x/conf" + "httpd.conf" gives "/www/x/conf/httpd.conf".
              if (!cfgFileName.endsWith("/"))
                cfgFileName = cfgFileName + "/";
              cfgFileName = cfgFileName + f;

              // Does this path name exist?
              //
              IFSFile cFile = new IFSFile(as400, cfgFileName);
              // An instance is recorded only if its config file exists, so servers with a missing
              // config stay out of every list.
              if (cFile.exists())
              {
                // Keep this config file name.
                //
                configFileNames.setProperty(mem, cfgFileName);

                // Determine the type of server.
                //
                serverTypes.setProperty(mem, TYPE_APACHE);

                // Other info.
                //
                apaServers = apaServers + mem + ";";
                // Lists are built as "NAME;" entries, so a non-empty list always ends with a
                // semicolon.
                allServers = allServers + mem + ";";
              }
            }
          }
          else
          if (value.startsWith("-r"))
          {
            // Determine the path name of the config file.
            //
            StringTokenizer st = new StringTokenizer(value);
            String cfgFileName = null;
            while (st.hasMoreTokens())
            {
              String tok = st.nextToken();
              // If "-r" appears more than once, the last path wins.
              if (tok.equalsIgnoreCase("-r"))
                cfgFileName = st.nextToken();
            }

            // Verify path name.
            //
            if (cfgFileName != null)
            {
              // Does this path name exist?
              //
              IFSFile cFile = new IFSFile(as400, cfgFileName);
              if (cFile.exists())
              {
                // Keep this config file name.
                //
                configFileNames.setProperty(mem, cfgFileName);

                // Determine the type of server.
                //
                serverTypes.setProperty(mem, TYPE_ORIGINAL);

                // Other info.
                //
                origServers = origServers + mem + ";";
                allServers  = allServers + mem + ";";
              }
            }
          }
        }
        catch(Exception e)
        {
          MsgLog.println("Exception while processing HTTP server instance data for member " + members[i]);
          MsgLog.traceException(e);
        }
      }

      // All done with the record access to QATMHINSTC.
      //
      as400.disconnectService(AS400.RECORDACCESS);
    }
    catch(Exception e)
    {
      // Failure to list members still falls through to set initdone, so discovery is not retried
      // after this point.
      MsgLog.println("Exception while getting HTTP server instances.");
      MsgLog.traceException(e);
    }

    // Remember initialization has completed.
    //
    initdone = true;
  }
}
