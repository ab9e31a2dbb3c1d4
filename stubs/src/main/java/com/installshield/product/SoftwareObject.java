// Stand-in for the installer engine: a software object of the registry.
package com.installshield.product;

public interface SoftwareObject {
    SoftwareObjectKey getKey();
    String getName();
    String getDisplayName();
    String getDescription();
    String getInstallLocation();
    int getInstallStatus();
    String getProductNumber();
    SoftwareObjectReference[] getRequired();
    String getUninstaller();
    String getVendor();
}
