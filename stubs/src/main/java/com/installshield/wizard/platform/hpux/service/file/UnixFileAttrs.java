// Stand-in for the installer engine: unix file modes as file attributes.
package com.installshield.wizard.platform.hpux.service.file;

import com.installshield.util.FileAttributes;

public class UnixFileAttrs {
    public static FileAttributes getAttributeObject(String file, int mode) { return new FileAttributes(mode); }
    public static int getMode(FileAttributes attributes) { return attributes.getAttributes(); }
}
