/*
 * Reads the settings of one agent configuration directory into a string map and exposes them
 * through getters. Callers go through getTMAInfo, which stores the file service in a static field
 * shared by every instance and then runs scanInfo. scanInfo parses the platform's environment
 * script, takes the root and data directories from it, then parses last.cfg from the data
 * directory into the same map, so a key found in both files keeps the last.cfg value. The success
 * flag becomes true only when both files exist and have been parsed.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.HashMap;

public class TMAInfo {

   public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   // --- Static fields
   private static FileService fs = null;
   /**
    * Created lazily by getOS and shared by every instance, so the platform is detected once.
    */
   private static OSInfo os = null;
   
   /**
    * Map keys: the first two come from the environment script and are needed to find last.cfg;
    * lcfd_version and lcs.machine_name are logged after last.cfg is parsed, and any key can be
    * read through getTmaParm.
    */
   public static final String TMA_LCFROOT    = "LCFROOT";
   public static final String TMA_LCFDAT     = "LCF_DATDIR";
   public static final String TMA_LCFMODE    = "login_mode";
   public static final String TMA_LCFDVER    = "lcfd_version";
   public static final String TMA_LCFNAME    = "lcs.machine_name";
   public static final String TMA_LCFGWP     = "gateway_port";
   public static final String TMA_LCFEPP     = "lcfd_port";
    
    // --- Member fields
    private HashMap list = null;
    private String tmaEnvDir = null;
    /**
     * Stays false unless scanInfo reaches its end, so a missing script or last.cfg leaves it
     * false.
     */
    private boolean successful = false;    
    private String tmaRootDir = null;
    private String tmaDatDir = null; 

    
    // Use this factory method instead of direct instantiation
    public static TMAInfo getTMAInfo(String tmaEnvDir, com.installshield.wizard.service.file.FileService actualFileService) {

        TMAInfo ret = null;
        // Replaces the static service for all instances, including ones built earlier.
        fs = actualFileService;
        
        ret = new TMAInfo(tmaEnvDir);
        // A service failure is only logged and the partly filled instance is still returned, so
        // callers must check isSuccessful.
        try {
            ret.scanInfo();
        } catch (com.installshield.wizard.service.ServiceException se) {
            logEvent(null, "err", ExceptionHelper.convertStackTraceToString(ExceptionHelper.unwrap(se)));
        }
        return ret;
    }

    private TMAInfo(String _epDir) {
        this.tmaEnvDir = _epDir;
        list = new HashMap();
        successful = false;
    }
        
    void scanInfo() throws com.installshield.wizard.service.ServiceException {
        logEvent(this, "dbg", "Entering scanInfo() for EPDir: " + this.tmaEnvDir);
        
        String envScript = new File(this.tmaEnvDir, getTMAEnvScriptName()).toString();
        logEvent(this, "dbg", "envScript to parse is " + envScript);
        // Returning here leaves the map empty, both paths null and successful false.
        if ( !fs.fileExists(envScript) ) {
            logEvent(this, "dbg", "envScript does not exist");
            return;
        }
        
        parseTMAProperties(envScript, list);
        // First key props (used internally)
        tmaRootDir = (String)list.get(TMA_LCFROOT);
        tmaDatDir = (String)list.get(TMA_LCFDAT);
        logEvent(this, "dbg", "LCFROOT   : " + tmaRootDir);
        logEvent(this, "dbg", "LCF_DATDIR: " + tmaDatDir);

        // The data directory is taken exactly as the script gave it, after quotes were stripped
        // and the value trimmed.
        String lastCfg = tmaDatDir + File.separator + "last.cfg";
        if ( !fs.fileExists(lastCfg) ) {
            logEvent(this, "dbg", "last.cfg file does not exist: " + lastCfg);
            return;
        }
        // Parsed into the same map, so equal keys from the script are overwritten.
        parseTMAProperties(lastCfg, list);
        // Display key props (for info)
        logEvent(this, "dbg", "lcfd_version: " + (String)list.get(TMA_LCFDVER));
        logEvent(this, "dbg", "lcs.machine_name: " + (String)list.get(TMA_LCFNAME));
        successful = true;
        logEvent(this, "dbg", "Exiting scanInfo()");
        
    }
    
    
    String getTMAEnvScriptName() {
        String s = null;
        if ( getOS().isWindows() ) s = "lcf_env.cmd";
        else s = "lcf_env.sh";
        return s;
    }

    
    private void parseTMAProperties(String t, HashMap thisList) {

        try {
            String[] lines = fs.readAsciiFile(t);
            logEvent(this, "dbg", "#lines read is: " + lines.length);
 
            String s = null;
            for ( int i=0 ; i < lines.length ; i++) {
                s = lines[i];
                logEvent(this, "dbg", "TMA cfg line contents: " + s);
                // sort out keys&values
                // in case of lcf_env.sh  syntax is something like this: LCFROOT="/home/tivoli" 
                //                            taking care also of  : LCF_DATDIR=/tmp/Our/Tivoli/TMR1/lcf/1/last.cfg 
                int eq = s.indexOf("=");
                // eq > 0 skips lines with no '=' and lines that begin with it.
                if ( eq > 0 ) {
                    String key = s.substring(0,eq).trim();
                    // Quotes become spaces before trimming, so LCFROOT="/home/tivoli" yields
                    // /home/tivoli.
                    String value = s.substring(eq+1).replace('"',' ').trim();
                    // Test if separator character is a space
                    // Take care of lines like this: "  set LCFGWPORT=94    "
                    int space = key.indexOf(" ");
                    // Keeps only the text after the first space, so "  set LCFGWPORT=94    " gives
                    // key "set LCFGWPORT", then LCFGWPORT, with value 94.
                    if ( space > 0 ) key = key.substring(space+1).trim();
                    
                    if ( key.length() > 0 ) {    
                        // A key repeated later in the file overwrites the earlier value.
                        thisList.put(key, value);
                    }
                }
            }
        } 
        catch ( com.installshield.wizard.service.ServiceException se ) {
            // A read failure is logged; entries already put in the map stay there.
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ExceptionHelper.unwrap(se)));
        }
    
    }
    
    private OSInfo getOS() {
        if ( os == null ) {
            os = new OSInfo();
            logEvent(this, "dbg", "OS type: "+os);
        }
        return os;
    }
       
    public String getTmaRootDir() {
        return tmaRootDir;
    }
    
    public String getTmaDatDir() {
        return tmaDatDir;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getTmaParm(String key) {
        String ret = null;
        if ( list == null ) {
            logEvent(this, "err.internal", "getting TMAkey but list==null !");
        } else {
            ret = (String)list.get(key);
        }
        return ret;
    }

    private static void logEvent(Object obj, String logEntry, String dbgText) {
        // The object and level arguments are ignored; every message goes to standard output.
        System.out.println("- "+dbgText);
    }     
}

//eof
