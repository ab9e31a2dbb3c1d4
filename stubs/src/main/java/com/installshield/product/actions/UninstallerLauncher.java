// Stand-in for the installer engine: the uninstaller's launcher settings.
package com.installshield.product.actions;

public class UninstallerLauncher extends com.installshield.product.ProductAction {
    private String installedFileName;

    public String getInstalledFileName() { return installedFileName; }
}
