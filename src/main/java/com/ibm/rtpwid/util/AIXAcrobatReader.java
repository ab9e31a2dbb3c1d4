/*
 * Finds a command that launches Acrobat Reader on AIX by trying three places in order: a reader
 * bundled under the working directory, an acroread found through `which`, and a fixed install
 * path. The AcrobatReader constructors call readerCommand and cache its result. When nothing is
 * found it throws NullPointerException, which those constructors catch, so getReaderCommand then
 * returns null.
 */
package com.ibm.rtpwid.util;

import java.awt.Frame;
import java.io.File;

public class AIXAcrobatReader extends AcrobatReader {

   public AIXAcrobatReader(java.awt.Frame parent) {
      super(parent);
   }

   public AIXAcrobatReader() {
      super();
   }
   public String readerCommand() throws NullPointerException {

        String sReturn=null;
        RunExec executor;
        // The bundled acroread binary is only checked for presence. The command returned is the
        // aixpdf.sh script in user.dir, and only if that script also exists.
        String sCmd= System.getProperty("user.dir")+"/aix/acrobat/bin/acroread";
        if (sCmd != null && fileExists(sCmd)) {
            sCmd=System.getProperty("user.dir")+"/aixpdf.sh";
            if (sCmd != null && fileExists(sCmd)) {
                sReturn=sCmd;
            } 
        }
        if(sReturn==null) {
            executor = new RunExec();
            String sWork = executor.execGetOutput("which acroread");
            String sAcrobat;
            sWork.trim();
            StringBuffer  sBuf=new StringBuffer();
            // Removes every whitespace character, inner ones included, so a reply such as
            // "/usr/bin/acroread\n" becomes "/usr/bin/acroread" before the existence check.
            for (int i = 0; i < sWork.length(); i++)//Clear blank
            {
               if (!Character.isWhitespace(sWork.charAt(i)))  
               {
                  sBuf.append(sWork.charAt(i));
               }
            }
            sAcrobat=sBuf.toString();
            if(fileExists(sAcrobat)) {
                // Returns the bare name rather than the resolved path, so the reader is found
                // through PATH when it is launched.
                sReturn="acroread";
            }         
        }   
        if(sReturn==null) {
            String sDefault = "/usr/lpp/Acrobat4/bin/acroread" ;
            if (fileExists(sDefault)) {
                sReturn = sDefault;
            }
        }

        if (sReturn!=null) {
            return sReturn;
        } else {
            // NullPointerException is the not-found signal that the base class constructors catch.
            throw new NullPointerException("Error finding Acrobat Reader.");
        } 
   }

   private boolean fileExists(String fileName) {

        File file = new File(fileName);

        return file.exists();
   }

   public static void main(String[] args) {

      AcrobatReader rdr = (AcrobatReader) new AIXAcrobatReader();
      String command = new String();

      try {
         command = rdr.getReaderCommand();
      } catch (NullPointerException e) {
         System.out.println(e);
      }

      System.out.println("Acrobat Reader command = " + command);
   }
}
