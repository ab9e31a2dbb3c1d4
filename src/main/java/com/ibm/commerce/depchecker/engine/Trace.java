/*
 * Writes timestamped lines to a PrintWriter: the constructor prints a banner with the current date
 * and time, and each trace call prefixes the time to its message and flushes at once.
 */
package com.ibm.commerce.depchecker.engine;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Responsible for putting parse activity in the trace output, and any
 * other misc trace entries.
 *
 */
class Trace
{
  Trace(PrintWriter log)
  {
    // A null writer is replaced by one over an in-memory StringWriter, so trace calls still
    // succeed but their text is not reachable from outside.
    if(log==null)
    {
      log = new PrintWriter(new StringWriter());
    }
    d_log=log;

    d_log.println("...........................................................");
    d_log.println("Dependency Checking Trace");
    d_log.print(S_DATE.format(new Date()));
    printTime();
    d_log.println("tracing started");
    d_log.flush();
  }

  void trace(String data)
  {
    printTime();
    d_log.println(data);
    d_log.flush();
  }

  private static void printTime()
  {
    d_log.print(S_TIME.format(new Date()));
  }

  /**
   * Static, so the writer set by the most recent constructor serves every instance and printTime.
   */
  private static PrintWriter d_log=null;
  private static final SimpleDateFormat S_DATE =
                                        new SimpleDateFormat("EEE, MMM d, yyyy ");
  private static final SimpleDateFormat S_TIME = new SimpleDateFormat("kk.mm.ss.SS:");

  static private final String COPYRIGHT =
   " Licensed Materials - Property of Acme (c) Copyright Acme Ltd "
    + "1997, 2002.  All Rights Reserved.   US Government Users Restricted "
    + "Rights - Use, duplication or  disclosure restricted by GSA ADP "
    + "Schedule Contract with Acme Ltd.";
}
