/*
 * Filename filter that keeps only directories when built with true, or only non-directories when
 * built with false, resolving each name against its parent directory.
 */
package com.ibm.rtpwid.util;

import java.io.File;
import java.io.FilenameFilter;

public class DirectoryFilter implements FilenameFilter {
    private boolean acceptDir;
    
    public DirectoryFilter(boolean acceptDir) {
        this.acceptDir = acceptDir;
    }
    
    public boolean accept(File dir, String name) {
        File theFile = new File(dir, name);
        if (acceptDir) {
            return theFile.isDirectory();
        }
        else {
            return !theFile.isDirectory();
        }
    }


}
