// Stand-in for the installer engine: win32 helpers: the JNI library cannot be loaded on other systems.
package com.installshield.wizard.platform.win32;

import java.net.URL;

public class Win32Utils {
    public static String getJNIDLLName() { return "win32.dll"; }
    public static String getJNIDLLResourceName() { return "win32/" + getJNIDLLName(); }
    public static void loadDLL(URL resource, String name) {
        if (resource == null) throw new UnsatisfiedLinkError("no native library " + name + " on this system");
        com.installshield.util.LibraryLoader.loadLibrary(resource);
    }
}
