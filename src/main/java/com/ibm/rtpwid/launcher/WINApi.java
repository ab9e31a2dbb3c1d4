package com.ibm.rtpwid.launcher;

import com.ibm.rtpwid.util.AcrobatReader;
import com.ibm.rtpwid.util.Browser;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.WINAcrobatReader;
import com.ibm.rtpwid.util.WINBrowser;
import com.installshield.wizard.service.WizardServices;

/**
 * The implementation of the Platform Api interface 
 * for Windows.
 */
public class WINApi implements PlatformApi {

    private String fs = System.getProperty("file.separator");


    /**
     * Get a directory where temp files can be written.
     * Make sure there is a fileseparator at the end of the path.
     * @returns a path, such as c:\temp\
     */
    public String getSystemTempDir(){
        WizardServices wizardService = DGYUtil.getWizardService();
        // Depends on the wizard service returned by DGYUtil to resolve the temp directory.
        return wizardService.resolveString("$D(temp)");
    }


    /**
     * Get the browser through which to open the documentation.
     * Try to identify the path to the default browser.
     * @returns the fully qualified path to the document viewer.
     */
    public String getBrowserCmd(){
        Browser browser = new WINBrowser();
        return browser.getBrowserCommand();
    }
    


    /**
     * Get the path to the Acrobat reader.
     */
    public String getPdfCmd(){
        AcrobatReader rdr = new WINAcrobatReader();
        return rdr.getReaderCommand();
    }
    

    /**
     * Get the Axion Viewer for INF files.
     * None is used under Windows.
     */
    public String getInfViewer(){
        // Callers must handle null for INF files on this platform.
        return null;
    }

    /**
     * Get the current directory.
     */
    public String getCurrentDir(){
        String currentDir = System.getProperty("user.dir") + fs;
       return currentDir;
   }


    /**
     * Get the command to start Explorer, a text editor and a 
     * JVM including Java's classpath.
     */
    public String getShellCmdExplore(){ return "explorer"; }
    /**
     * Bare program names, left for the system search path to locate.
     */
    public String getShellCmdTextpad(){ return "notepad"; }
    public String getShellCmdJava(){
         String currentDir = System.getProperty("user.dir") + fs;
        // The runtime is found relative to the working directory, e.g. "C:\inst" gives
        // "C:\inst\bin\jre -cp .;Instmgr.jar;hursley.jar".
        return(currentDir + "bin\\jre -cp .;Instmgr.jar;hursley.jar");
    }
}
