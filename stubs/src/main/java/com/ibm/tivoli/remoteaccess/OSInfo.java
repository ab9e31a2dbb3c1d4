// Stand-in for the remote-execution library: the operating system of the "remote" machine, which is this one.
package com.ibm.tivoli.remoteaccess;

public class OSInfo {

    private final String name;
    private final String version;
    private final String arch;

    public OSInfo(String name, String version, String arch) {
        this.name = name;
        this.version = version;
        this.arch = arch;
    }

    public String getVersion() {
        return version;
    }

    public String getArch() {
        return arch;
    }

    public String getFreeformOSName() {
        return name + " " + version + " " + arch;
    }
}
