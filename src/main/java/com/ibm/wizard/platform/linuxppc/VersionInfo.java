/*
 * Holds the platform pack's identification strings and prints them. main always prints the name.
 * With a first argument of -v it also prints the version lines, and with -p it lists the JVM
 * system properties.
 */
package com.ibm.wizard.platform.linuxppc;

final class VersionInfo {

    public static final String NAME             = "Linux on POWER Platform Pack";
    public static final String COPYRIGHT        = "Copyright \u00A9 2000-2003 IBM Corporation";
    public static final String VERSION          = "1.3";
    public static final String SOURCE_BASE      = "Based on Linux/x86 PPK for ISMP 5 source code, build 363 (SP 3)";
    public static final String CVS_VERSION      = "$Header: /home/cvs/d3029/ismp/IS_X_UI_ismp5/linuxppc/java/src/com/ibm/wizard/platform/linuxppc/VersionInfo.java,v 1.1 2004/06/22 09:22:34 builder Exp $";
    public static final String CVS_DATE         = "$Date: 2004/06/22 09:22:34 $";
    public static final String CVS_REVISION     = "$Revision: 1.1 $ $State: Exp $";
    public static final String RELEASE          = "Linux/POWER Platform Pack for InstallShield X " +
                                                  "Universal Installer, rel. 0.9, 20040622";
    
    /**
     * Prints the same lines as the -v branch of main, so the two must be kept in step when the
     * fields change.
     */
    public static void printVersionInfo()
    {
        System.out.println("Version information of " + NAME + ":");
        System.out.println("Copyright: " + COPYRIGHT);
        System.out.println("PPK Version: " + VERSION);
        System.out.println("CVS Version: " + CVS_VERSION);
        System.out.println("CVS Checkin Date: " + CVS_DATE);
        System.out.println("CVS Revision: " + CVS_REVISION);
        System.out.println("Source base: " + SOURCE_BASE);
        System.out.println("Release: " + RELEASE);
    }

    public static void main(String[] args)
    {
        System.out.println(NAME);
    
        // With no arguments, only the name line is printed.
        if (args == null || args.length < 1)
            return;
            
        // The argument is trimmed, so " -v " also matches. The two checks are independent, but a
        // single argument can match at most one of them.
        if (args[0].trim().equals("-v")) { // version info
            System.out.println("Version information of " + NAME + ":");
            System.out.println("Copyright: " + COPYRIGHT);
            System.out.println("PPK Version: " + VERSION);
            System.out.println("CVS Version: " + CVS_VERSION);
            System.out.println("CVS Checkin Date: " + CVS_DATE);
            System.out.println("CVS Revision: " + CVS_REVISION);
            System.out.println("Source base: " + SOURCE_BASE);
            System.out.println("Release: " + RELEASE);
        }
    
        if (args[0].trim().equals("-p")) { // runtime properties list   
            System.out.println("System properties:");
            // Properties.list truncates values longer than 40 characters, so long paths appear
            // shortened in this listing.
            System.getProperties().list(System.out);
        }
    }
}
