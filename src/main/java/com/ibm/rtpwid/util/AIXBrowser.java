/*
 * Resolves the AIX browser command by asking `which netscape`, stripping all whitespace from the
 * reply and checking that the resulting path exists. On success it returns the bare name
 * "netscape". Otherwise it traces an error and throws NullPointerException as the not-found
 * signal.
 */
package com.ibm.rtpwid.util;

import java.io.File;

public class AIXBrowser extends Browser {

   public String browserCommand() throws NullPointerException {

            RunExec Exec = new RunExec();
            String sWork = Exec.execGetOutput("which netscape");
            String sNetscape;
            sWork.trim();
            StringBuffer  sBuf=new StringBuffer();
            // Strips the trailing newline and any other whitespace so the reply can be tested as a
            // file path.
            for (int i = 0; i < sWork.length(); i++)//Clear blank
            {
               if (!Character.isWhitespace(sWork.charAt(i)))  
               {
                  sBuf.append(sWork.charAt(i));
               }
            }
            sNetscape=sBuf.toString();
            if(fileExists(sNetscape))
            {
                // The bare name is returned, so the browser is located through PATH at launch.
                return "netscape";
            } else {
                MessageTrace.trace("Error - Browser not found !!");
                throw new NullPointerException("Error finding default internet browser!!");
            }
   }

   private boolean fileExists(String fileName) {

        File file = new File(fileName);

        return file.exists();
   }

   public static void main(String[] args) {

      Browser browser = new AIXBrowser();
      String command = new String();

      try {
         command = browser.getBrowserCommand();
      } catch (NullPointerException e) {
         System.out.println(e);
      }

      System.out.println("Browser command = " + command);
   }
}
