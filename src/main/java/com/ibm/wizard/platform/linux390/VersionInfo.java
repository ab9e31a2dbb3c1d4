package com.ibm.wizard.platform.linux390;

final class VersionInfo {
	public static final String NAME = "Linux on zSeries Platform Pack (SP 3)";
	public static final String COPYRIGHT = "Copyright \u00a9 2000-2003 IBM Corporation";
    public static final String VERSION = "1.3"; 
    // based on x86 PPK source build 363
    public static final String SOURCE_BASE = "Based on Linux/x86 PPK for ISMP 5 source code, build 363 (SP 3)";
    
    /**
     * These three are version control keyword fields, expanded when the file is checked in and
     * printed exactly as stored.
     */
    public static final String CVS_VERSION = "$Header: /home/cvs/d3029/ismp/ismp_5_0/linux390/java/src/com/ibm/wizard/platform/linux390/VersionInfo.java,v 1.6 2004/06/01 13:29:45 jdoe Exp $";
    public static final String CVS_DATE = "$Date: 2004/06/01 13:29:45 $";
    public static final String CVS_REVISION = "$Revision: 1.6 $ $State: Exp $";
    public static final String RELEASE = "Linux/390 Platform Pack for ISMP 5.03, SP3, Release 1.0.3., incl. Hotfix O , scripted , 20040618";

    /**
     * Prints a header and then each constant on its own labelled line, in a fixed order that
     * differs from the order they are declared in.
     */
    public static void printVersionInfo() {
        System.out.println("Version information of " + NAME + ":");
        System.out.println("Copyright: " + COPYRIGHT);
        System.out.println("PPK Version: " + VERSION);
        System.out.println("CVS Version: " + CVS_VERSION);
        System.out.println("CVS Checkin Date: " + CVS_DATE);
        System.out.println("CVS Revision: " + CVS_REVISION);
        System.out.println("Source base: " + SOURCE_BASE);
        System.out.println("Release: " + RELEASE);
    }

    /**
     * Always prints the name, then looks only at the first argument, trimmed. -v prints the
     * version block, -p lists every system property, and anything else prints nothing more. Later
     * arguments are ignored, so the two options cannot be combined in one run.
     */
    public static void main(String[] args) {
        System.out.println(NAME);
        
        if (args != null && args.length >= 1) {
            if (args[0].trim().equals("-v"))
                printVersionInfo();

            if (args[0].trim().equals("-p")) {
                System.out.println("System properties:");
                System.getProperties().list(System.out);
            }
        }
    }
}
