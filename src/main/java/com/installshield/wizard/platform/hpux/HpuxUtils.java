/*
 * Detects whether the JVM reports an HP-UX PA-RISC system and which release it runs. It also packs
 * the native support resources into an install archive, and extracts and loads the native
 * libraries at install time. The compatibility checks first compare os.name and os.arch exactly
 * against fixed lists, then test os.version against lists of regular expressions. loadLibrary
 * copies the Judy library, the native library and the rmlf.sh script to temp files, makes them
 * executable, and loads Judy before the native library. The extracted script path is kept for
 * getLockedFileRemover.
 */
package com.installshield.wizard.platform.hpux;

import com.installshield.util.FileUtils;
import com.installshield.util.LibraryLoader;
import com.installshield.util.rex.RegExprSyntaxException;
import com.installshield.util.rex.Rex;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

//
// Simple utility methods.
//

public class HpuxUtils {
    /**
     * Root resource directory; every resource path built here starts with it, joined by
     * File.separator.
     */
    private static final String PPK_SUB_DIR = "hpuxppk";

    private static final String NATIVE_LIB_NAME = "libhpuxppk.1";
    private static final String JUDY_LIB_NAME = "libJudy.1";
    private static final String LAUNCHER_NAME = "launcher";
    private static final String RMLF_EXE = "rmlf.sh";

    private static final String PARISC_NATIVE_LIB = "parisc/" + NATIVE_LIB_NAME;
    private static final String PARISC_JUDY_LIB = "parisc/" + JUDY_LIB_NAME;
    private static final String PARISC_LAUNCHER = "parisc/" + LAUNCHER_NAME;
    private static final String JVM_VERIFY_CLASS_RESOURCE = "Verify.jar";

    /**
     * Cached result of getCompatibilityScore, where -1 means not yet computed; it is static and
     * unsynchronized.
     */
    private static int score = -1;
    private static Vector osName = new Vector();
    private static Vector osArch = new Vector();
    private static Vector osVers10 = new Vector();
    private static Vector osVers11 = new Vector();
    private static String archDir;
    /**
     * Set by loadLibrary to the extracted rmlf.sh path and stays null until loadLibrary reaches
     * that step.
     */
    private static String rmlfDest = null;

    /**
     * Set only after both libraries have loaded, so a failed attempt is retried on the next call.
     */
    private static boolean libLoaded = false;
    static {
	osName.addElement("HP-UX");
	osArch.addElement("PA-RISC");
	osArch.addElement("PA_RISC");

	// Each pattern is tested against os.version with Rex.matches; the leading "^." accepts any
	// single character before the first dot, as in "B.10.20".
	osVers10.addElement("^.\\.10\\.20");

	osVers11.addElement("^.\\.11\\.00");
	osVers11.addElement("^.\\.11\\.11");
	osVers11.addElement("^.\\.11\\.20");
	// Catch-all for later 11.x and 12.x releases: "B.11.23" matches here though none of the three
	// exact 11.x patterns above do.
	osVers11.addElement("^.\\.1[1-2]\\..+");
	
	archDir = "parisc";
    }

    public static final String HPUX_1020_PARISC_ID = "HPUX_1020_PARISC_ID";
    public static final String HPUX_11x_PARISC_ID = "HPUX_11x_PARISC_ID";


    public static void addHelperClassesToArchive(ServiceBuilderSupport builder) throws IOException {
	builder.putClass("com.installshield.wizard.platform.hpux.HpuxUtils");
    }

    public static void addNativeSupportToArchive(ServiceBuilderSupport builder, WizardServices services) throws IOException {
	// Each entry is prefixed with hpuxppk, and that same path is used both to look up the resource
	// and to store it in the archive.
	String[] resources = { JVM_VERIFY_CLASS_RESOURCE, RMLF_EXE, PARISC_NATIVE_LIB, PARISC_JUDY_LIB, PARISC_LAUNCHER };

	for(int i = 0; i < resources.length; i++) {
	    String sub_resource = PPK_SUB_DIR + File.separator + resources[i];
	    URL resource = services.getResource(sub_resource);
	    builder.putResource(resource, sub_resource);
	}
    }

    public static int getCompatibilityScore() {
	say("getCompatibilityScore()");
	// Computed once; later calls return the cached 5 or 0 without re-reading the system
	// properties.
	if(score == -1) {
	    if(isSystemCompatible(osVers10) || isSystemCompatible(osVers11)) {
		score = 5;
	    } else {
		score = 0;
	    }
	}
	say("  score = " + score);

	return score;
    }

    /**
     * Unlike getCompatibilityScore, this and getHpux11CompatibilityScore re-run the check on every
     * call and cache nothing.
     */
    public static int getHpux10CompatibilityScore() {
	int result = 0;
	say("getHpux10CompatibilityScore()");
	if(isSystemCompatible(osVers10)) {
	    result = 5;
	}
	say("  result = " + result);
	return result;
    }

    public static int getHpux11CompatibilityScore() {
	int result = 0;
	say("getHpux11CompatibilityScore()");
	if(isSystemCompatible(osVers11)) {
	    result = 5;
	}
	say("  result = " + result);
	return result;
    }

    public static String getLockedFileRemover() {
	return rmlfDest;
    }


    /**
     * Substring test with 11 checked before 10: "B.11.00" gives the 11x ID, "B.10.20" gives the
     * 10.20 ID, and null or any other value gives "hpux_generic"; os.name and os.arch are not
     * checked.
     */
    public static String getPlatformID() {
	String os_version = System.getProperty("os.version");
	// os.version returns "B.11.00"
	if ((os_version != null) && (os_version.indexOf(".11.") != -1)) {
	    return HPUX_11x_PARISC_ID;
	}
	else if ((os_version != null) && (os_version.indexOf(".10.") != -1)) {
	    return HPUX_1020_PARISC_ID;
	}
	return "hpux_generic";
    }

    public static String getPlatformLauncherResource() {
	return(PPK_SUB_DIR + File.separator + archDir + File.separator + LAUNCHER_NAME);
    }

    public static String getVerifyClassResource() {
	return(PPK_SUB_DIR + File.separator + JVM_VERIFY_CLASS_RESOURCE);
    }

    /**
     * True only when os.name and os.arch are in the fixed lists and os.version matches at least
     * one pattern; the loop stops at the first match, and a bad pattern prints its stack trace and
     * ends the scan.
     */
    private static boolean isSystemCompatible(Vector versionStrings) {
	boolean match = false;
	// can they install?
	if(osName.contains(System.getProperty("os.name"))
	   && osArch.contains(System.getProperty("os.arch"))) {

	    // can they install _this_ product? (ie. does the version matter?)
	    Enumeration elements = versionStrings.elements();
	    String os_version = System.getProperty("os.version");
 	    try {
		while(elements.hasMoreElements() && match == false) {
		    String chk_version = (String)elements.nextElement();
		    say("  nextElement: " + chk_version);
		    if(Rex.matches(os_version, chk_version)) {
			match = true;
			say("  match = true");
		    }
		}
	    } catch(RegExprSyntaxException re) {
		re.printStackTrace();
	    }
	}

	return match;
    }


    /**
     * Any exception is logged and leaves libLoaded false; by then rmlfDest may already hold a
     * path.
     */
    public static void loadLibrary(WizardServices services) {
	if (libLoaded) {
	    return;
	}

        try {
	    String local_dir = PPK_SUB_DIR + File.separator + archDir;
	    String local_judy = local_dir + File.separator + JUDY_LIB_NAME;
 	    String local_lib = local_dir + File.separator + NATIVE_LIB_NAME;
 	    String local_rmlf = PPK_SUB_DIR + File.separator + RMLF_EXE;

	    say("loadLibrary() " + local_judy + " " + local_lib + " " + local_rmlf);

 	    URL judyResource = services.getResource(local_judy);
 	    URL libResource = services.getResource(local_lib);
 	    URL rmlfResource = services.getResource(local_rmlf);

 	    String judyDest = FileUtils.createTempFile(judyResource, JUDY_LIB_NAME);
 	    String libDest = FileUtils.createTempFile(libResource, NATIVE_LIB_NAME);
 	    rmlfDest = FileUtils.createTempFile(rmlfResource, RMLF_EXE);
	    FileUtils.clearTempFile(rmlfDest);

	    // make the extracted files readable and executable
	    String cmd = "/usr/bin/chmod ugo+r-w+x " + judyDest + " " + libDest + " " + rmlfDest;
	    say("  cmd:  " + cmd);
	    Process proc = Runtime.getRuntime().exec(cmd);
	    // waitFor blocks until chmod exits; a non-zero status is logged, but loading still goes
	    // ahead.
	    int status = proc.waitFor();

	    if (status != 0) {
  		services.logEvent(services, "err",
				  "Could not change permissions on " + judyDest + " and " + libDest + ": " + status);
	    }
	    say("  status:  " + status);

 
 	    LibraryLoader.loadLibrary(judyDest);
	    LibraryLoader.loadLibrary(libDest);
	    libLoaded = true;
        } catch (Exception e) {
	    services.logEvent(services, "err", e);
        }
    }
    
    /**
     * Prints only when the is.debug system property is set to a non-empty value.
     */
    private static void say(String spew) {
	String debugFlag = System.getProperty("is.debug");
	if(debugFlag != null) {
	    if(debugFlag.length() > 0) {
		System.out.println("HpuxUtils: " + spew);
	    }
	}
    }

}
