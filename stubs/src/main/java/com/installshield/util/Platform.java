// Stand-in for the installer engine: names a platform.
package com.installshield.util;

public class Platform {
    private String name, version, arch, description;

    public Platform(String name, String version, String arch, String description) {
        this.name = name;
        this.version = version;
        this.arch = arch;
        this.description = description;
    }
}
