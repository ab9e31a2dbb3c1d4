/*
 * Command-line tool that changes one file inside a WAR, or inside a WAR nested in an EAR.
 * processArgs turns "-name value" pairs into a Hashtable and validateParameters checks it.
 * customize then extracts the file with UnZip and edits it, either at an XPath through
 * XMLCustomizer or by substring replacement through ReplaceSubstitutions. It writes the file back
 * with the JDK jar tool and deletes what it extracted. Extraction goes outer to inner and
 * repacking inner to outer, so the EAR receives the already-updated WAR.
 */
package com.ibm.rtpwid.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Hashtable;

import org.w3c.dom.Document;

import sun.tools.jar.Main;

public class EarCustomizer {
    /**
     * Any exception from UnZip is traced and reported as false, which makes customize stop.
     */
    boolean extractFileFromJar(String jarName, String fileName, String tempDir) {
        MessageTrace.trace("Extracting " + fileName + " from " + jarName + ", tempdir= " + tempDir);
        boolean extracted = false;
        try {
            extracted = UnZip.Main(jarName, fileName, tempDir);
        } catch(Exception e) {
            MessageTrace.traceException(e);
        }
        return extracted;
    }
    
    /**
     * Runs the jar tool in update mode, with its output captured in memory and traced. With a
     * tempDir, "-C" stores fileName relative to that directory, so the entry keeps its original
     * path inside the archive; without one, fileName is resolved from the working directory.
     */
    void replaceFileInJar(String jarName, String fileName, String tempDir) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PrintStream tempLog = new PrintStream(os, true);
        Main jarMain = new Main(tempLog, tempLog, "jar");
        String[] args = null;
        if(tempDir == null) {
            args = new String[] {"uvf", jarName, fileName};
            jarMain.run(args);
        } else {
            args = new String[] {"uvf", jarName, "-C", tempDir, fileName};
            jarMain.run(args);
        }
            MessageTrace.trace(os.toString());
    }
    
    void printUsage() {
        System.out.println("EarCustomizer usage:");
        System.out.println("  <-ear earname> <-war warname> -file filename -xpath xpathexpr ");
        System.out.println("                -value valueToReplace <-tempdir dirname>");
        System.out.println("  Example: Change the value of an application.xml to update the ");
        System.out.println("           URL context root");
        System.out.println("     EarCustomizer  -war MyEARFile.ear -file META-INF/application.xml "); 
        System.out.println("           -xpath /application/module/web/context-root -value newValue"); 
        System.out.println("  Example: Change the value of a web.xml entry");
        System.out.println("     EarCustomizer  -ear MyEarFile.ear -war MyWarFile.war -file ");
        System.out.println("            WEB-INF/web.xml -xpath /application/module/web/context-root -value newValue");        
    }
        
    public void customize(Hashtable args) {
        if (!validateParameters(args)) {
            printUsage();
            return;
        }
        
        String earFile = (String) args.get("ear");
        String warFile = (String) args.get("war");
        String xmlFile = (String) args.get("file");
        String xpath = (String) args.get("xpath");
        String value = (String) args.get("value");
        String tempDir = (String) args.get("tempdir");
        String subReplace = (String) args.get("subreplace");
        
        // Ensures the tempDir + name concatenations below form a path: "/tmp/work" becomes
        // "/tmp/work/".
        if(tempDir != null && !tempDir.endsWith(File.separator))
            tempDir = tempDir + File.separator;
        
        boolean extracted = false;
        // With both archives, the WAR is first copied out of the EAR and the file is then
        // extracted from that copy. If neither ear nor war is given, nothing is extracted and the
        // method returns below.
        if(earFile != null && warFile != null) {
            if(extractFileFromJar(earFile, warFile, tempDir))
                extracted = extractFileFromJar(tempDir == null ? warFile : tempDir + warFile, xmlFile, tempDir);
        } else 
        if(warFile != null)
            extracted = extractFileFromJar(warFile, xmlFile, tempDir);

        if(!extracted) {
            MessageTrace.trace("EarCustomizer: file not extracted due to errors");
            return;
        }
        
        
        // Without xpath, the "subreplace" argument is the text that value replaces. With tempDir
        // "/tmp/w/" and file "WEB-INF/web.xml", the output goes to "/tmp/w/WEB-INF/web.xml.tmp"
        // and is then renamed over the original.
        if (xpath == null) {
            // No xpath given: plain substring substitution into a temp file, then swap it in
            String toFile = (tempDir == null ? xmlFile : tempDir + xmlFile) + ".tmp";
            String inFile = tempDir == null ? xmlFile : tempDir + xmlFile;
            String subs[] = {subReplace};
            String vals[] = {value};
            ReplaceSubstitutions replaceSubstitutions = new ReplaceSubstitutions(subs, vals, inFile, toFile);
            try {
                replaceSubstitutions.replaceValues();
            } catch(Exception e) {
                MessageTrace.traceException(e);
                return;
            }
            
            File inputFile = new File(inFile);
            File outputFile = new File(toFile);
            inputFile.delete();
            outputFile.renameTo(inputFile);
        }
        else {
            XMLCustomizer xmlCustomizer = new XMLCustomizer();
            Document d = null;
            try {
                d = xmlCustomizer.applyChanges(tempDir == null ? xmlFile : tempDir + xmlFile, xpath, value);
            } catch(Exception e) {
                MessageTrace.traceException(e);
                return;
            }
            
            // A null document is the failure signal here, so nothing is repacked.
            if(d == null) {
                MessageTrace.trace("apply changes failed in EarCustomizer");
                return;
            }
        }
        
        // The file goes into the WAR copy before that WAR goes into the EAR; the reverse order
        // would store the old WAR.
        if(warFile != null && earFile != null) {
            replaceFileInJar(tempDir == null ? warFile : tempDir + warFile, xmlFile, tempDir);
            replaceFileInJar(earFile, warFile, tempDir);
        } else 
        if(warFile != null) {
            replaceFileInJar(warFile, xmlFile, tempDir);
        }
        
        // Removes the extracted copies: both the WAR copy and the file in the nested case, and
        // only the file for a plain WAR.
        if(earFile != null && warFile != null) {
            MessageTrace.trace("deleting file " + (tempDir != null ? tempDir+warFile : warFile));
            MessageTrace.trace("   result = " +(new File(tempDir != null ? tempDir+warFile : warFile)).delete());
            MessageTrace.trace("deleting file " + (tempDir != null ? tempDir+xmlFile : xmlFile));
            MessageTrace.trace("   result  = " +(new File(tempDir != null ? tempDir+xmlFile : xmlFile)).delete());
        } else 
        if(warFile != null) {
            (new File(tempDir != null ? tempDir+xmlFile : xmlFile)).delete();
        }
        
        // Remove the directories left behind by extraction, stopping at the temp dir
        String dirString = tempDir != null ? tempDir+xmlFile : xmlFile;
        // Each pass cuts the path at its last slash or backslash and deletes that directory, which
        // File.delete does only when it is empty. Reaching tempDir without its trailing separator
        // ends the loop, so tempDir itself survives.
        while(dirString.lastIndexOf("/") != -1 && dirString.lastIndexOf("\\") != -1) {
            int lastSlash = Math.max(dirString.lastIndexOf("/"), dirString.lastIndexOf("\\"));
            dirString = dirString.substring(0, lastSlash);
            
            if(tempDir != null && dirString.equals(tempDir.substring(0, tempDir.length()-1)))
                break;
            MessageTrace.trace("deleting directory " + dirString);
            (new File(dirString)).delete();
        }
    }
    
    /**
     * file and value are required, and ear needs war. xpath is optional, and its absence selects
     * substring replacement.
     */
    boolean validateParameters(Hashtable args) {
        if (args == null) 
            return false;
        if (args.get("file") == null) 
            return false;
        if (args.get("value") == null) 
            return false;
        if (args.get("ear") != null && args.get("war") == null) 
            return false;
        return true;
    }
    
    /**
     * Reads arguments in pairs and drops each name's first character, so "-war app.war -value x"
     * gives {war=app.war, value=x}. A later repeat of a name overwrites the earlier one. An odd
     * count runs past the end and returns null, which validateParameters rejects.
     */
    static Hashtable processArgs(String[] args) {
        Hashtable hashargs = new Hashtable();
        try {
            for(int i = 0; i < args.length; i+=2) {
                hashargs.put(args[i].substring(1, args[i].length()), args[i+1]);
            }
        } catch (ArrayIndexOutOfBoundsException obe) {
            MessageTrace.trace("Incorrect arguments passed to EarCustomizer.");
            return null;
        }
        return hashargs;
    }
    
    /**
     * Exceptions from the whole run are traced rather than thrown.
     */
    public static void main (String[] args) {
        try {
            EarCustomizer eCustomizer = new EarCustomizer();
            eCustomizer.customize(processArgs(args));

        } catch (Exception e) { MessageTrace.traceException(e); }
    }
}
