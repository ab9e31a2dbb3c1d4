// Stand-in for the installer engine: the uninstaller's archive settings.
package com.installshield.product.actions;

public class UninstallerArchive extends com.installshield.product.ProductAction {
    private String installLocation = "_uninst";

    public String getInstallLocation() { return installLocation; }
    public void setInstallLocation(String s) { installLocation = s; }
    public String getArchiveName() { return "uninstall.jar"; }
    public String getAssemblyArchiveName() { return "assembly.dat"; }
    public String getBootInfName() { return "uninstall.inf"; }
    public String getEngineExtensionHome() { return "ext"; }
    public String getEnginePath() { return "engine"; }
    public String getLibraryHome() { return "lib"; }
    public String getResourcesFileName() { return "uninstall.dat"; }
}
