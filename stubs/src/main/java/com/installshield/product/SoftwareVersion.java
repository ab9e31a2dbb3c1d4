// Stand-in for the installer engine: a version: major.minor.maintenance.update.
package com.installshield.product;

public class SoftwareVersion implements Comparable {
    private String major = "";
    private String minor = "";
    private String maintenance = "";
    private String update = "";

    public SoftwareVersion() { }
    public SoftwareVersion(String formatted) {
        String[] p = formatted.split("\\.");
        major = p.length > 0 ? p[0] : "";
        minor = p.length > 1 ? p[1] : "";
        maintenance = p.length > 2 ? p[2] : "";
        update = p.length > 3 ? p[3] : "";
    }
    public String getMajor() { return major; }
    public void setMajor(String s) { major = s; }
    public String getMinor() { return minor; }
    public void setMinor(String s) { minor = s; }
    public String getMaintenance() { return maintenance; }
    public void setMaintenance(String s) { maintenance = s; }
    public String getUpdate() { return update; }
    public String getFormatted() {
        String s = major;
        if (!minor.equals("")) s += "." + minor;
        if (!maintenance.equals("")) s += "." + maintenance;
        if (!update.equals("")) s += "." + update;
        return s;
    }
    public int compareTo(Object o) {
        SoftwareVersion v = (SoftwareVersion) o;
        String[] a = { major, minor, maintenance, update };
        String[] b = { v.major, v.minor, v.maintenance, v.update };
        for (int i = 0; i < 4; i++) {
            int c = num(a[i]) - num(b[i]);
            if (c != 0) return c < 0 ? -1 : 1;
        }
        return 0;
    }
    private static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }
    public boolean equals(Object o) { return o instanceof SoftwareVersion && getFormatted().equals(((SoftwareVersion) o).getFormatted()); }
    public int hashCode() { return getFormatted().hashCode(); }
    public String toString() { return getFormatted(); }
}
