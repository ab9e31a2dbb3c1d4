// Stand-in for the installer engine: opens the index of an installer archive.
package com.installshield.archive.index;

import java.io.IOException;
import java.net.URL;

public class ArchiveIndex {
    public static ArchiveIndexReader getReader(URL index) throws IOException { return new ArchiveIndexReader(index); }
}
