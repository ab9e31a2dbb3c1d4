package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.MessageTrace;

import java.io.PrintWriter;

/** This class is used by the classes in this package to log messages.

 **/

public class MsgLog
{
  private static final String COPYRIGHT =
  "Copyright:  Licensed Materials - Property of Acme Systems " +
  "(C) Copyright Acme Systems 1999, 2001 " +
  "All rights reserved. " +
  "U.S. Government Users Restricted Rights - " +
  "Use, duplication or disclosure restricted by GSA ADP Schedule " +
  "Contract with Acme Systems.";

  /** Log messages to <code>System.out</code>. **/
  public  static final java.lang.String  DEFAULT_LOG_NAME  = "stdout";

  /**
   * Indicates whether the init methods have been called once.
   **/
  private static boolean initDone = false;

  /**
   * Name of message log. Use System.out if no log name is specified.
   **/
  private static java.lang.String logName = DEFAULT_LOG_NAME;

  /**
   * Quiet mode flag of the message log.
   **/
  private static boolean quiet = false;

  private static boolean ismpMode = false;

  /**
   * Output stream for diagnostic messages. The default is System.out. When
   * a log name is given, the attribute is reset to a file stream.
   **/
  public static PrintWriter out = new PrintWriter(System.out,true);

  /**
   * A little cleanup work is performed by this method to tear down the
   * message log, closing it if necessary.
   **/
  public static void dispose()
  {
    // Close the current output file.
    //
    if (initDone)
    {
      // The default log writes to System.out, which must stay open, so only a named log file is
      // closed.
      if (!ismpMode && !logName.equals(DEFAULT_LOG_NAME))
        out.close();
    }
  }

  /**
   * Report the name of the log file.
   **/
  public static java.lang.String getLogName() {return logName;}

  /** Report whether log is in quiet mode. **/
  public static boolean getQuiet() {return quiet;}

  /** Set the log 'quiet mode'. **/
  public static void setQuiet(boolean _quiet) {quiet = _quiet;}

  /**
  * Initialization method 1.
  *
  * @exception java.io.IOException
  * @exception com.ibm.as400.access.AS400SecurityException
  **/
  public static void init(AS400 _as400)
    throws java.io.IOException,
            com.ibm.as400.access.AS400SecurityException
  {
    // All init overloads funnel here, and only the first call takes effect. Later calls cannot
    // change the log name or the quiet flag.
    if (initDone)
      return;

    // When the installer tracing utility is active, all output goes to MessageTrace instead. No
    // file is opened and no header is written.
    if (DGYUtil.isInitialized())
    {
      ismpMode = true;
    }
    else
    {
      // Make the output file, if necessary.
      //
      if (!logName.equals(DEFAULT_LOG_NAME))
      {
        java.lang.String osname = java.lang.System.getProperty("os.name");
        // Off the host system the log is a local file opened for append. On OS/400 it is written
        // as an IFS text file in append mode, through the given system or a new AS400 object.
        if (!osname.equalsIgnoreCase("OS400") && !osname.equalsIgnoreCase("OS/400"))
          out = new PrintWriter(new java.io.FileOutputStream(logName, true));
        else
          out = new PrintWriter(new com.ibm.as400.access.IFSTextFileOutputStream((_as400 != null) ? _as400 : (new AS400()),
                                                                                 logName,
                                                                                 -3,
                                                                                 true,
                                                                                 819));
      }

      // Header with a timestamp separating each run's output in an appended log.
      out.println(" ");
      out.println(" >>> " + (new java.util.Date()) + " ------------------------");
      out.println(" ");
    }

    // Remember this method completed successfully.
    //
    initDone = true;
  }

  /**
  * Initialization method 2.
  *
  * @exception java.io.IOException
  * @exception com.ibm.as400.access.AS400SecurityException
  **/
  public static void init(AS400 _as400, java.lang.String _logName, boolean _quiet)
    throws java.io.IOException,
            com.ibm.as400.access.AS400SecurityException
  {
    // Set the message logger for this application. Use
    // System.out if no log name is specified.
    //
    if (initDone)
      return;

    // A null name keeps the current name, which defaults to stdout.
    if (_logName != null)
      logName = _logName;
    quiet = _quiet;
 
    init(_as400);
  }


  // Initialization method 3.
  //
  public static void init(java.lang.String _logName, boolean _quiet)
    throws java.io.IOException,
            com.ibm.as400.access.AS400SecurityException
  {
    // Set the message logger for this application. Use
    // System.out if no log name is specified.
    //
    if (initDone)
      return;

    if (_logName != null)
      logName = _logName;
    quiet = _quiet;
 
    init(null);
  }


  // Initialization method 4.
  //
  public static void init(boolean _quiet)
    throws java.io.IOException,
            com.ibm.as400.access.AS400SecurityException
  {
    // Set the message logger for this application. Use
    // System.out if no log name is specified.
    //
    if (initDone)
      return;

    quiet = _quiet;
    init(null);
  }


  /**
   * Unconditionally write the specified message to the message log.
   **/
  public static void println(java.lang.String s)
  {
    // The routing follows the mode chosen by init(). Before init runs, output goes to System.out.
    if (ismpMode)
      MessageTrace.trace(s);
    else
      out.println(s);
  }


  /**
   * Unconditionally write the specified throwable to the message log.
   **/
  public static void traceException(java.lang.Throwable t)
  {
    if (ismpMode)
      MessageTrace.traceException(t);
    else
      t.printStackTrace(out);
  }


  /**
   * Log information about the system and the signed-on user.
   * Returns false if any of it could not be retrieved.
   **/
  public static boolean logSysInfo(com.ibm.as400.access.AS400 as400)
  {
    // Any failure returns false, but lines already printed remain in the log.
    try
    {
      println("JT400:");
      println("  System Name = " + as400.getSystemName());
      println("  OS400 = V" + as400.getVersion() + "R" + as400.getRelease() + "M" + as400.getModification());
      println("  Local JVM = " + as400.isLocal());

      java.lang.String uname = as400.getUserId();
      println("  USRPRF = " + uname);
      com.ibm.as400.access.User u = new com.ibm.as400.access.User(as400, uname);
      println("  SPCAUT:");
      java.lang.String[] auths = u.getSpecialAuthority();
      for (int i = 0; i < auths.length; i++)
        println("    " + auths[i]);

      println("  Job ccsid=" + as400.getCcsid());
      println("  Job ccsid encoding=" + as400.getJobCCSIDEncoding());

      com.ibm.as400.access.SystemValue sysval = null;

      println(" ");
      println("DSPSYSVAL:");
      sysval = new com.ibm.as400.access.SystemValue(as400, "QMODEL");
      println("  QMODEL (hardware model) = " + sysval.getValue());

      sysval = new com.ibm.as400.access.SystemValue(as400, "QPRCFEAT");
      println("  QPRCFEAT (processor) = " + sysval.getValue());

      sysval = new com.ibm.as400.access.SystemValue(as400, "QCNTRYID");
      println("  QCNTRYID = " + sysval.getValue());

      sysval = new com.ibm.as400.access.SystemValue(as400, "QLANGID");
      println("  QLANGID = " + sysval.getValue());

      sysval = new com.ibm.as400.access.SystemValue(as400, "QCCSID");
      println("  QCCSID = " + sysval.getValue());

      sysval = new com.ibm.as400.access.SystemValue(as400, "QCHRID");
      println("  QCHRID:");
      // QCHRID comes back as an array of strings, unlike the other values printed here.
      java.lang.String[] chrid = (java.lang.String[]) sysval.getValue();
      for (int i = 0; i < chrid.length; i++)
        println("    " + chrid[i]);

      sysval = new com.ibm.as400.access.SystemValue(as400, "QIGC");
      println("  QIGC (DBCS) = " + sysval.getValue());

      return true;
    }
    catch(Exception e)
    {
      return false;
    }
  }

}
