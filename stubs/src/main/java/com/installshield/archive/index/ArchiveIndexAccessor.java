// Stand-in for the installer engine: reads the file names of the installer's archive index (empty: this stand-in packages no archive).
package com.installshield.archive.index;

public class ArchiveIndexAccessor {
    public String getFileName(int i) throws java.io.IOException { throw new java.io.IOException("no installer archive index"); }
}
