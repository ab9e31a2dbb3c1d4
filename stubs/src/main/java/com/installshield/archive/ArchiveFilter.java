// Stand-in for the installer engine: chooses the entries of an archive put into the installer.
package com.installshield.archive;

import java.io.IOException;

public abstract class ArchiveFilter {
    public abstract boolean filter(ArchiveEntry entry, ResourceWriterFactory factory) throws IOException;
}
