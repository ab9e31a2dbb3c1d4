/*
 * Classifies the running operating system from the os.name property, which is read once at
 * construction. getInterpType maps substrings of that name to the INTERP_ codes and caches the
 * match. getInstance lazily creates a shared instance, although the public constructor still
 * allows separate ones.
 */
package com.syrerio.cmismp.util;

/**
 * Retrieves OS information.
 */
public class OSInfo {

    private String osName;

    public final static int INTERP_UNKNOWN = -1;
    public final static int INTERP_WINDOWS = 0;
    public final static int INTERP_AIX = 1;
    public final static int INTERP_SOLARIS = 2;
    public final static int INTERP_HP = 3;
    public final static int INTERP_LINUX = 4;

    /**
     * If no substring matches, the value stays at INTERP_UNKNOWN, so the name is scanned again on
     * every call.
     */
    private int interp = INTERP_UNKNOWN;
    private static OSInfo instance = null;

    public static OSInfo getInstance() {
        if (instance == null)
            instance = new OSInfo();
        return instance;
    }

    public OSInfo() {
        osName = System.getProperty("os.name");
    }

    public boolean isWindows() {
        return (getInterpType() == INTERP_WINDOWS);
    }

    public boolean isLinux() {
        return (getInterpType() == INTERP_LINUX);
    }

    public int getInterpType() {
        if (interp == INTERP_UNKNOWN) {
            // The checks run in order and the first match wins; both Solaris and SunOS map to
            // INTERP_SOLARIS.
            if (osName.indexOf("Windows") >= 0) {
                interp = INTERP_WINDOWS;
            } else if (osName.indexOf("AIX") >= 0) {
                interp = INTERP_AIX;
            } else if ((osName.indexOf("Solaris") >= 0) || (osName.indexOf("SunOS") >= 0)) {
                interp = INTERP_SOLARIS;
            } else if (osName.indexOf("Linux") >= 0) {
                interp = INTERP_LINUX;
            } else if (osName.indexOf("HP-UX") >= 0) {
                interp = INTERP_HP;
            }
        }
        return interp;
    }
    
    /**
     * Returns the raw os.name value, not the mapped code.
     */
    public String toString() {
        return osName;
    }

    // test
    public static void main(String[] args) {
        System.out.println("OS Info: " + OSInfo.getInstance());
    }
}
