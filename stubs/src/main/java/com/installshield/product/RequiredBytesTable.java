// Stand-in for the installer engine: the disk space an action needs, by directory.
package com.installshield.product;

import java.util.Hashtable;

public class RequiredBytesTable {
    private Hashtable table = new Hashtable();

    public void addBytes(String dir, long bytes) {
        Long old = (Long) table.get(dir);
        table.put(dir, Long.valueOf((old == null ? 0 : old.longValue()) + bytes));
    }
    public void addBytes(String dir, Long bytes) { addBytes(dir, bytes.longValue()); }
    public long getTotalBytes() {
        long total = 0;
        for (java.util.Enumeration e = table.elements(); e.hasMoreElements();) total += ((Long) e.nextElement()).longValue();
        return total;
    }
}
