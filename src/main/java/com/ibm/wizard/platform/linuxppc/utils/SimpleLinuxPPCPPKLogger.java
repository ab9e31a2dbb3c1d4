/*
 * Static logger that prints messages to stdout and stack traces to stderr only while the
 * EnableLinuxPPCPPKLogger system property is set to any value.
 */
package com.ibm.wizard.platform.linuxppc.utils;

public class SimpleLinuxPPCPPKLogger
{
  private static String enableLog = "EnableLinuxPPCPPKLogger";

  public synchronized static void log(String message)
  {
    if (System.getProperty(enableLog) != null)
    {
      System.out.println(message);
    }
  }

  public synchronized static void log(Throwable throwable)
  {
    // A null throwable is ignored.
    if (System.getProperty(enableLog) != null && throwable != null)
    {
      throwable.printStackTrace();
    }
  }
}
