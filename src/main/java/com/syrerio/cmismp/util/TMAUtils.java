/*
 * Locates the master agent configuration directory for the current platform and builds one TMAInfo
 * per subdirectory found there. The directory path is computed on first use and cached;
 * getAllTMAsInfo relies on that cache. The returned array can hold entries that did not scan
 * successfully, and it is null when the directory is absent or the file service fails.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/**
 * This class is a helper class which could be instantiated 
 * locally to take care of many different configurations
 */
public class TMAUtils {

    public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    

    // --- Member var
    private OSInfo os;
    private FileService fs;
    private String masterTMACfgDir;
    /**
     * System root supplied by the caller; used only on Windows, where it replaces /etc as the
     * base.
     */
    private String winOSPath;
    
   public TMAUtils(com.installshield.wizard.service.file.FileService fileService, String systemRoot) {
        fs = fileService;
        winOSPath = systemRoot;
    }
    
    public String getMasterTMACfgDir() {
        // Computed once per instance; later calls return the cached path even if the platform
        // check would differ.
        if (masterTMACfgDir == null) {
            
            String systemRoot = null;
            if ( getOS().isWindows() ) {
                logEvent(this, "dbg", "WinOS");
                systemRoot = winOSPath;
            } else {
                logEvent(this, "dbg", "UnixOS");
                systemRoot = File.separator + "etc";
            }
            logEvent(this, "dbg", "systemRoot:" + systemRoot);
            // Base plus two fixed folder names joined with the platform separator, e.g. /etc
            // followed by the two names on Unix.
            masterTMACfgDir = new StringBuffer()
                                .append(systemRoot)
                                .append(File.separator)
                                .append("Tivoli")
                                .append(File.separator)
                                .append("lcf")
                                .toString();
        }
        logEvent(this, "dbg", "masterTMACfgDir = <" + masterTMACfgDir + ">");
        return masterTMACfgDir;
    }
    
    public TMAInfo[] getAllTMAsInfo() {
        logEvent(this, "dbg", "Entering getAllTMAsInfo()");
        String[] subDirs = null;
        TMAInfo[] ret = null;
        try {
            // Called for its side effect of filling masterTMACfgDir, which the next line reads
            // directly.
            getMasterTMACfgDir();
            if ( fs.fileExists(masterTMACfgDir) && fs.isDirectory(masterTMACfgDir) ) {
                // 1: list subdirectories only
                subDirs = fs.getDirectoryList(masterTMACfgDir,1);
                logEvent(this, "dbg", subDirs.length + " TMA subdirs found");
              
                // One entry per subdirectory, whether or not its scan succeeds; each call also
                // resets the shared static file service in TMAInfo.
                ret = new TMAInfo[subDirs.length];
                for (int i=0; i<subDirs.length; i++) {   
                    ret[i] = TMAInfo.getTMAInfo(new File(masterTMACfgDir,subDirs[i]).toString(), fs);
                }
            } else {
                logEvent(this, "dbg", "Master TMACfgDir does not exist");
            }
        } catch ( com.installshield.wizard.service.ServiceException se ) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ExceptionHelper.unwrap(se)));
        }
        logEvent(this, "dbg", "Exiting getAllTMAsInfo()");
        // Still null if the directory was missing or the service threw before the array was built.
        return ret;
    }

    private OSInfo getOS() {
         if ( os == null ) {
             os = new OSInfo();
             logEvent(this, "dbg", "OS type: "+os);
         }
         return os;
    }

    /**
     * Empty body, so every log call in this class is discarded.
     */
    private void logEvent(Object obj, String logEntry, String dbgText) {
    }      

}

//eof
