/*
 * Checked exception whose message is the rejected command line.
 */
package com.ibm.rtpwid.util;

public class InvalidCommandLineException extends java.lang.Exception {
  
  public InvalidCommandLineException(String cmdLine) {
    super(cmdLine);
  }
}
