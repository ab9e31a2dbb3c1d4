/*
 * Finds a browser command for HP-UX by asking the shell for netscape's path. It returns the bare
 * name "netscape" only when that path exists; otherwise it traces an error and throws
 * NullPointerException. main prints the command it gets.
 */
package com.ibm.rtpwid.util;

import java.io.File;

public class HPUXBrowser extends Browser {
	public String browserCommand() throws NullPointerException {
            RunExec Exec = new RunExec();
            String sWork = Exec.execGetOutput("which netscape");
             
            sWork.trim();
            StringBuffer sBuf = new StringBuffer();
            // Drops every whitespace character, including the trailing newline from which, so
            // "/usr/bin/netscape" plus a newline becomes "/usr/bin/netscape".
            for (int i = 0; i < sWork.length(); i++) {
              if (!Character.isWhitespace( sWork.charAt(i) ))
    	        sBuf.append( sWork.charAt(i) );
            }
           
            String sNetscape = sBuf.toString();
             
            if(fileExists(sNetscape)) {
              return "netscape";
            } else {
              MessageTrace.trace("Error - Browser not found !!");
              throw new NullPointerException("Error finding default internet browser!!");
            }
	}
        
        private boolean fileExists(String path) {
          File file = new File(path);
          return file.exists();
        }
        
        public static void main(String[] args) {
          Browser browser = new HPUXBrowser();
          String command = new String();
          try {
            command = browser.getBrowserCommand();
          } catch (NullPointerException e) {
            System.out.println(e);
          }
          System.out.println("Browser command = " + command);
        }
}
