// Stand-in for the installer engine: takes every entry of an archive.
package com.installshield.archive;

public class AllArchiveFilter extends ArchiveFilter {
}
