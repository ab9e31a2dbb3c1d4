package com.ibm.rtpwid.launcher;

import com.ibm.rtpwid.util.AcrobatReader;
import com.ibm.rtpwid.util.Browser;
import com.ibm.rtpwid.util.SOLAcrobatReader;
import com.ibm.rtpwid.util.SOLBrowser;

/**
 * The implementation of the Platform Api interface 
 * for Solaris.
 */
public class SOLApi implements PlatformApi {

    private String fs = System.getProperty("file.separator");

    /**
     * Get a directory where temp files can be written.
     * Make sure there is a fileseparator at the end of the path.
     * @returns a path, such as /tmp/
     */
    public String getSystemTempDir(){
       // Built from the separator so the result ends with one, e.g. "/tmp/", as the interface
       // requires.
       String tempDir = fs + "tmp" + fs;
       return tempDir;
   }


    /**
     * Get the browser through which to open the documentation.
     * Try to identify the path to the default browser.
     * @returns the fully qualified path to the document viewer.
     */
    public String getBrowserCmd(){
        Browser browser = new SOLBrowser();
        return browser.getBrowserCommand();
    }
    


    /**
     * Get the path to the Acrobat reader.
     */
    public String getPdfCmd(){
        AcrobatReader rdr = new SOLAcrobatReader();
        return rdr.getReaderCommand();
    }
    

    /**
     * Get the Axion Viewer for INF files.
     * None is provided on this platform.
     */
    public String getInfViewer(){
        // Callers must handle null, because no INF viewer exists here.
        return null;
    }

    /**
     * Get the current directory.
     */
    public String getCurrentDir(){
        // The separator is always appended, e.g. "/home/x" becomes "/home/x/".
        String currentDir = System.getProperty("user.dir") + fs;
       return currentDir;
   }


    /**
     * Get the command to start a text editor, a file manager and a 
     * JVM including Java's classpath.
     */
    public String getShellCmdExplore(){
        // The returned string carries an argument, so it is a command line rather than a bare file
        // path.
        return(fs + "usr" + fs + "openwin" + fs + "bin" + fs + "filemgr -d");
    }
    public String getShellCmdTextpad(){
        return(fs + "usr" + fs + "openwin" + fs + "bin" + fs + "textedit");
    }

    public String getShellCmdJava(){
        return("java -classpath .:utils.jar:$CLASSPATH");
    }
}
