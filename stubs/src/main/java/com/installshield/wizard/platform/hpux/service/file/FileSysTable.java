// Stand-in for the installer engine: the mount table of the system (/etc/mnttab style: device, mount point, type).
package com.installshield.wizard.platform.hpux.service.file;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class FileSysTable {
    public static class Entry {
        private String device, mountPoint, fsType;

        Entry(String device, String mountPoint, String fsType) {
            this.device = device;
            this.mountPoint = mountPoint;
            this.fsType = fsType;
        }
        public String getFSType() { return fsType; }
    }
    private Hashtable entries = new Hashtable();
    private Vector mountPoints = new Vector();

    public FileSysTable(String table) {
        try {
            BufferedReader r = new BufferedReader(new FileReader(table));
            for (String l = r.readLine(); l != null; l = r.readLine()) {
                String[] f = l.trim().split("\\s+");
                if (f.length >= 3 && !f[0].startsWith("#")) {
                    entries.put(f[1], new Entry(f[0], f[1], f[2]));
                    mountPoints.addElement(f[1]);
                }
            }
            r.close();
        } catch (IOException e) {
            com.installshield.wizard.service.WizardLog.log(this, "err", e);
        }
    }
    public Entry getEntry(String mountPoint) { return (Entry) entries.get(mountPoint); }
    public String[] getMountPts() { return (String[]) mountPoints.toArray(new String[0]); }
}
