package com.ibm.lex.lap.system;

/**
 * 
 * A simple factory for creating LA system instances.
 * 
 * Call
 * <P>
 * com.ibm.lex.lap.system.LASystemFactory.createLASystem()
 * <P>
 * in order to obtain the operating system dependent services for the
 * current platform.
 *  
 */
public class LASystemFactory {
    /**
     * Constants to the normalized types for this modularization.
     */
    public static final String WINDOWS_NT = "windows_nt";
    /**
     * Matching is on the lower-cased, trimmed name, so these constants must stay lower case or no
     * system would ever match.
     */
    public static final String WINDOWS_95 = "windows_95";
    public static final String AIX = "aix";
    public static final String SOLARIS = "solaris";
    public static final String SUNOS = "sunos";
    /**
     * Compared by exact equality, so an os.name such as "Windows 2000" or "Linux" matches none of
     * these and gets the default system.
     */
    public static final String OS2 = "os/2";

    /**
     * Disallowing default constructor for this factory class.
     */
    private LASystemFactory () {
    }

    /**
     * Creates a new LASystem instance.
     * 
     * @return the appropriate LASystem instance.
     */
    public static LASystem createLASystem () {
        LASystem laSystem = null;
        // The os.name property may be absent; an empty string then routes to the default system
        // instead of null.
        String osName = System.getProperty ("os.name");
        if (osName == null) {
            osName = "";
        }
        // Never returns null, because osName is non-null by this point.
        laSystem = createLASystem (osName.trim ());
        return laSystem;
    }

    /**
     * Creates a new LASystem instance for the given operating system.
     * 
     * @param osName
     *            the name of the operating system.
     * @return the appropriate LASystem instance, or null if osName is null.
     */
    public static LASystem createLASystem (String osName) {
        // Stays null only when osName is null; every non-null name yields some instance.
        LASystem laSystem = null;
        if (osName != null) {
            // Lower-casing here makes the comparison case-insensitive, so "AIX" and "aix" both
            // match. toLowerCase uses the default locale.
            String systemUpper = osName.toLowerCase ().trim ().replace (' ', '_');

            if (systemUpper.equals (WINDOWS_NT)) {
                laSystem = new LASystemWinNt ();
            } else if (systemUpper.equals (WINDOWS_95)) {
                laSystem = new LASystemWin95 ();
            } else if (systemUpper.equals (AIX)) {
                laSystem = new LASystemAix ();
            } else if (systemUpper.equals (SOLARIS)) {
                laSystem = new LASystemSolaris ();
            } else if (systemUpper.equals (SUNOS)) {
                laSystem = new LASystemSunos ();
            } else if (systemUpper.equals (OS2)) {
                laSystem = new LASystemOs2 ();
            } else {
                // Any unrecognised name, including an empty one, falls back to the default system.
                laSystem = new LASystemDefault ();
            }
        }

        return laSystem;
    }
}
