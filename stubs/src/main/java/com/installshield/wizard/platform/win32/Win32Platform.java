// Stand-in for the installer engine: tells whether this is a given win32 platform.
package com.installshield.wizard.platform.win32;

public class Win32Platform {
    public static boolean isCompatibleWith(int platform, int version) {
        return System.getProperty("os.name").startsWith("Windows");
    }
}
