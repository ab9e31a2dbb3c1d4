// Stand-in for the installer engine: a software object of the legacy registry.
package com.installshield.product;

public class LegacySoftwareObject extends GenericSoftwareObject {
    public String getInstallLocation() { return getRawInstallLocation(); }
}
