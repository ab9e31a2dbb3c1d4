// Stand-in for the installer engine: takes the files that cannot be removed while the installer runs.
package com.installshield.util;

public interface LockedFilesHandler {
}
