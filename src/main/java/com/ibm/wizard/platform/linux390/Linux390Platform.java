package com.ibm.wizard.platform.linux390;

/**
 * The platform test of the Linux for S/390 pack, as LinuxPPCPlatform does it for Linux on POWER.
 */
public class Linux390Platform {
	public static final int LINUX_ANY = 0x0001;

	/**
	 * True when os.name starts with "Linux" (in any case), nOS is LINUX_ANY and os.arch names an
	 * S/390 processor.
	 */
	public static boolean isCompatibleWith( int nOS, int nArch ) {
		String osName = System.getProperty("os.name");
		return osName.regionMatches(true, 0, "Linux", 0, 5) && nOS == LINUX_ANY
			&& System.getProperty("os.arch").indexOf("s390") != -1;
	}
}
