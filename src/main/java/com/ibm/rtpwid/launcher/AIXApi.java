package com.ibm.rtpwid.launcher;

import com.ibm.rtpwid.util.AIXAcrobatReader;
import com.ibm.rtpwid.util.AIXBrowser;
import com.ibm.rtpwid.util.AcrobatReader;
import com.ibm.rtpwid.util.Browser;

/**
 * AIX Native api
 */

public class AIXApi implements PlatformApi {

    /**
     * Read once per instance; every path below is built with this separator.
     */
    private String fs = System.getProperty( "file.separator" );

  
    /**
      * Get the appropriate sys.tmp.dir for this o/s
      */
    public String getSystemTempDir() {
		// Ends with a separator, so a file name can be appended directly.
		String tempDir = fs + "tmp" + fs;
		return tempDir;
    }

    /**
      * Create the system specific command for getting a browser
      */
    public String getBrowserCmd() {
		Browser browser = new AIXBrowser();
		return browser.getBrowserCommand();
    }
    /**
      * Create the system specific command for getting an pdf reader
      */
    public String getPdfCmd() {
		AcrobatReader rdr = new AIXAcrobatReader();
		return rdr.getReaderCommand();
    }
    /**
      * Create the system specific command for getting an inf viewer
      */
    public String getInfViewer() {
		// No INF viewer here, so DocViewer builds a command starting with "null" for INF books on
		// this platform.
		return null;
    }
	public String getCurrentDir() {
		String currentDir = System.getProperty("user.dir")+fs;
		return currentDir;
    }
    /**
      * Create the dir for explorer command for this o/s
      */
    public String getShellCmdExplore()
    {		
		// Relative, so it resolves against the current working directory at launch.
		return "./ExploreCmd.sh";
    }
    /**
      * Create the textpad command for this o/s
      */
    public String getShellCmdTextpad()
    {		
		return fs + "usr" + fs + "dt" + fs + "bin" + fs + "dtpad";	
    }
    /**
      * Create the java command for this o/s
      */
    public String getShellCmdJava()
    {		
		// Uses ":" and $CLASSPATH, the AIX shell forms.
		return "java -classpath .:utils.jar:$CLASSPATH";
    }


}
