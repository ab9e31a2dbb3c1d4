package com.ibm.rtpwid.launcher;

/**
 * The interface that is used to access OS-dependent components 
 * of the WID Installer Launcher
 */
public interface PlatformApi {

    /**
     * Get a directory where temp files can be written.
     * Make sure there is a fileseparator at the end of the path.
     * @returns a path, such as c:\temp\
     */
    public String getSystemTempDir();


    /**
     * Get the browser through which to open the documentation.
     */
    public String getBrowserCmd();
    
    /**
     * Get the Acrobat Reader through which to open the documentation.
     */
    public String getPdfCmd();

    /**
     * Get the Axion Viewer through which to open the documentation.
     *  Not for windows.
     */
    public String getInfViewer();

    /**
     * Get the current directory.
     */
    public String getCurrentDir();

    /**
     * Get the command used to start the shell.
     */
    public String getShellCmdExplore();
    /**
     * Returns the command that starts a text editor.
     */
    public String getShellCmdTextpad();

    /**
     * Returns a command line that starts a JVM with a classpath, not a bare path.
     */
    public String getShellCmdJava();
}
