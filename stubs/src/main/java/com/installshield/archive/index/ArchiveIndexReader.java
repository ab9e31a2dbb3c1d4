// Stand-in for the installer engine: reads an archive index: one entry per line, "fileName|size|type|source" (the stand-in's own plain format).
package com.installshield.archive.index;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

public class ArchiveIndexReader {
    private Vector entries = new Vector();

    public ArchiveIndexReader(URL index) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(index.openStream(), "UTF-8"));
        try {
            for (String l = r.readLine(); l != null; l = r.readLine()) if (l.trim().length() > 0) entries.addElement(l.split("\\|", -1));
        } finally {
            r.close();
        }
    }
    private String field(int i, int f) {
        String[] e = (String[]) entries.elementAt(i);
        return f < e.length ? e[f] : "";
    }
    private long num(int i, int f) {
        try { return Long.parseLong(field(i, f).trim()); } catch (NumberFormatException e) { return 0; }
    }
    public String getFileName(int i) { return field(i, 0); }
    public long getSize(int i) { return num(i, 1); }
    public int getType(int i) { return (int) num(i, 2); }
    public String getSource(int i) { return field(i, 3); }
    public long getLastModified(int i) { return num(i, 4); }
    public int getAttributes(int i) { return (int) num(i, 5); }
    public String getDigest(int i) { return field(i, 6); }
    public String getMD5Name(int i) { return field(i, 7); }
    public int getResourceType(int i) { return (int) num(i, 8); }
    public int getStartMediaNumber(int i) { return (int) num(i, 9); }
    public int getEndMediaNumber(int i) { return (int) num(i, 10); }
    public boolean isDuplicateResource(int i) { return Boolean.valueOf(field(i, 11)).booleanValue(); }
    public byte[] getExtra(int i) { return field(i, 12).getBytes(); }
}
