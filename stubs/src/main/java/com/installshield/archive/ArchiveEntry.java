// Stand-in for the installer engine: one entry of an archive.
package com.installshield.archive;

public class ArchiveEntry {
    private String name;
    public int entryNumber;

    public ArchiveEntry(String name) { this.name = name; }
    public String getName() { return name; }
}
