// Stand-in for the installer engine: loads a native library from a file or resource.
package com.installshield.util;

import java.io.IOException;
import java.net.URL;

public class LibraryLoader {
    public static void loadLibrary(String file) { System.load(new java.io.File(file).getAbsolutePath()); }
    public static void loadLibrary(URL resource) {
        try {
            loadLibrary(FileUtils.createTempFile(resource));
        } catch (IOException e) {
            throw new UnsatisfiedLinkError(e.toString());
        }
    }
}
