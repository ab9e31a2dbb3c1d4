// Stand-in for the installer engine: an event of the build.
package com.installshield.archive;

public class BuildEvent extends java.util.EventObject {
    public BuildEvent(ArchiveBuilderSupport support) { super(support); }
    public ArchiveBuilderSupport getSupport() { return (ArchiveBuilderSupport) getSource(); }
}
