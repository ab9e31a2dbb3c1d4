// Stand-in for the installer engine: the build-time base of a platform pack.
package com.installshield.isje.product;

import com.installshield.util.jvm.JVMFile;

public class AbstractPlatformPack implements com.installshield.beans.ExtendedPropertiesManager {
    public JVMFile[] getJVMFiles(String platform) { return new JVMFile[0]; }
}
