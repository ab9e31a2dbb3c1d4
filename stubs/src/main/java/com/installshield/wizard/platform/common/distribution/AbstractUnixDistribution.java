// Stand-in for the installer engine: the build-time base of a unix launcher distribution.
package com.installshield.wizard.platform.common.distribution;

import com.installshield.util.jvm.JVMFile;

public class AbstractUnixDistribution {
    private String fileName = "";
    private JVMFile[] jvmFileSources = new JVMFile[0];

    public void setFileName(String s) { fileName = s; }
    public void setJVMFileSources(JVMFile[] f) { jvmFileSources = f; }
}
