// Stand-in for the installer engine: where the uninstaller lives; encoded for the registry as name=value pairs joined by ";".
package com.installshield.product.service.product;

import java.io.File;
import java.util.Properties;

public class UninstallerInfo {
    private Properties values = new Properties();

    private String get(String k) { return values.getProperty(k, ""); }
    public String getArchiveFileName() { return get("ArchiveFileName"); }
    public void setArchiveFileName(String s) { values.setProperty("ArchiveFileName", s == null ? "" : s); }
    public String getAssemblyArchiveFileName() { return get("AssemblyArchiveFileName"); }
    public void setAssemblyArchiveFileName(String s) { values.setProperty("AssemblyArchiveFileName", s == null ? "" : s); }
    public String getBootInfFileName() { return get("BootInfFileName"); }
    public void setBootInfFileName(String s) { values.setProperty("BootInfFileName", s == null ? "" : s); }
    public String getDataFileName() { return get("DataFileName"); }
    public void setDataFileName(String s) { values.setProperty("DataFileName", s == null ? "" : s); }
    public String getEngineExtensionHome() { return get("EngineExtensionHome"); }
    public void setEngineExtensionHome(String s) { values.setProperty("EngineExtensionHome", s == null ? "" : s); }
    public String getEnginePath() { return get("EnginePath"); }
    public void setEnginePath(String s) { values.setProperty("EnginePath", s == null ? "" : s); }
    public String getInstallLocation() { return get("InstallLocation"); }
    public void setInstallLocation(String s) { values.setProperty("InstallLocation", s == null ? "" : s); }
    public String getLauncherFileName() { return get("LauncherFileName"); }
    public void setLauncherFileName(String s) { values.setProperty("LauncherFileName", s == null ? "" : s); }
    public String getLibraryHome() { return get("LibraryHome"); }
    public void setLibraryHome(String s) { values.setProperty("LibraryHome", s == null ? "" : s); }
    public void setProductInstallLocation(String s) { values.setProperty("ProductInstallLocation", s == null ? "" : s); }
    public String getAbsoluteArchiveFileName() { return new File(getInstallLocation(), getArchiveFileName()).getPath(); }
    public String getAbsoluteAssemblyArchiveFileName() { return new File(getInstallLocation(), getAssemblyArchiveFileName()).getPath(); }
    public String getAbsoluteBootInfFileName() { return new File(getInstallLocation(), getBootInfFileName()).getPath(); }
    public String getAbsoluteDataFileName() { return new File(getInstallLocation(), getDataFileName()).getPath(); }
    public String getAbsoluteEngineExtensionHome() { return new File(getInstallLocation(), getEngineExtensionHome()).getPath(); }
    public String getAbsoluteEngineFileName() { return new File(getInstallLocation(), getEnginePath()).getPath(); }
    public String getAbsoluteLibraryHome() { return new File(getInstallLocation(), getLibraryHome()).getPath(); }
    public void setUninstallerStatus(int status) { values.setProperty("status", String.valueOf(status)); }
    public String encodeRegistryValue() {
        StringBuffer b = new StringBuffer();
        for (java.util.Enumeration e = values.propertyNames(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            b.append(b.length() > 0 ? ";" : "").append(k).append("=").append(values.getProperty(k));
        }
        return b.toString();
    }
    public void decodeRegistryValue(String s) {
        values = new Properties();
        String[] parts = s == null ? new String[0] : s.split(";");
        for (int i = 0; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) values.setProperty(parts[i].substring(0, eq), parts[i].substring(eq + 1));
        }
    }
}
