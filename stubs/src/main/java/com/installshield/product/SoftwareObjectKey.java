// Stand-in for the installer engine: the key of a software object: UID, version, instance.
package com.installshield.product;

public class SoftwareObjectKey implements Cloneable {
    private String uid = "";
    private SoftwareVersion version = new SoftwareVersion();
    private int instance;

    public SoftwareObjectKey() { }
    public SoftwareObjectKey(String uid, SoftwareVersion version) {
        this.uid = uid;
        this.version = version;
    }
    public String getUID() { return uid; }
    public void setUID(String uid) { this.uid = uid; }
    public SoftwareVersion getVersion() { return version; }
    public void setVersion(SoftwareVersion version) { this.version = version; }
    public int getInstance() { return instance; }
    public void setInstance(int instance) { this.instance = instance; }
    public Object clone() {
        SoftwareObjectKey k = new SoftwareObjectKey(uid, version);
        k.instance = instance;
        return k;
    }
    public boolean equals(Object o) {
        return o instanceof SoftwareObjectKey && uid.equals(((SoftwareObjectKey) o).uid)
            && version.equals(((SoftwareObjectKey) o).version) && instance == ((SoftwareObjectKey) o).instance;
    }
    public int hashCode() { return uid.hashCode(); }
    public String toString() { return uid + " " + version + " " + instance; }
}
