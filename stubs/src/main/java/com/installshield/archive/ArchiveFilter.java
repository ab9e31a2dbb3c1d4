// Stand-in for the installer engine: chooses the entries of an archive put into the installer.
package com.installshield.archive;

public abstract class ArchiveFilter {
}
