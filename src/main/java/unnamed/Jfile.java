package unnamed;

import java.io.File;

/**
 * Core of the installer toolkit: hands out the platform layer (CPP) for this machine and
 * writes the toolkit's log lines to standard error.
 */
public class Jfile {

	private static CPP cpp = null;

	/**
	 * The platform layer for os.name: AIX gets CPPAIX, every other system CPPDefault.
	 */
	public static synchronized CPP getCPP() {
		if (cpp == null) {
			if (System.getProperty("os.name").startsWith("AIX"))
				cpp = new CPPAIX();
			else
				cpp = new CPPDefault();
		}
		return cpp;
	}

	public static void log(String msg) {
		System.err.println(msg);
	}

	public static void logError(String msg) {
		System.err.println("ERROR: " + msg);
	}

	public static void logEvent(String category, String msg) {
		System.err.println(category + ": " + msg);
	}

	/**
	 * Returns the directory with one trailing separator.
	 */
	public static String formCorrectDirectory(String dir) {
		if (dir.endsWith(File.separator))
			return dir;
		return dir + File.separator;
	}
}
