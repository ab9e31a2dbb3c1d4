/*
 * Prints the release string when run with -v as the first argument (surrounding spaces ignored),
 * and prints nothing otherwise; RELEASE repeats the value in VersionInfo.
 */
package com.ibm.wizard.platform.linux390;

public final class VersionTag {
    public static final String RELEASE = "Linux/390 Platform Pack for ISMP 5.03, SP3, Release 1.0.3., incl. Hotfix O , scripted , 20040618"; 

    public static void main(String[] args) {
        if (args != null && args.length >= 1) {
            if (args[0].trim().equals("-v")) 
                System.out.println("Release: " + RELEASE);
        }
    }
}
