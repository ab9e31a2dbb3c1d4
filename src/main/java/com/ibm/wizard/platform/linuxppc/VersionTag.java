/*
 * Prints the release string when the trimmed first argument is -v; any other argument, or none,
 * prints nothing.
 */
package com.ibm.wizard.platform.linuxppc;

public final class VersionTag {

    /**
     * The same text as VersionInfo.RELEASE, held separately, so both copies must change together.
     */
    public static final String RELEASE      = "Linux/POWER Platform Pack for InstallShield X " +
                                              "Universal Installer, rel. 0.9, 20040622";
    
    public static void main(String[] args) {
    
        if (args == null || args.length < 1)
            return;
            
        if (args[0].trim().equals("-v")) { // version
            System.out.println("Release: " + RELEASE);
        }
    
    }
}
