package com.ibm.wizard.platform.aix;

import com.installshield.beans.editors.FileNameEditorUI;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/** 
 * File name editor whose file chooser only offers directories and
 * Table of Contents files named ".toc".
 */
public class AixTOCEditorUI extends FileNameEditorUI {
	private static final String copyright = "(C) Copyright Sample Vendor 2000.";
    
    /**
     * Set the latest variables to use in our FileChooser
     *
     * @param fc file chooser desired
     */  
    protected void initializeFileChooser(JFileChooser fc) {
        super.initializeFileChooser(fc);
        fc.setDialogTitle("Select Table of Contents");
        // Hidden files are shown because the accepted name ".toc" begins with a dot and would
        // otherwise be hidden.
        fc.setFileHidingEnabled(false);
        FileFilter filter = new FileFilter() {
            public String getDescription() {
                return " Table of Contents (.toc)";
            }
            public boolean accept(File f) {
                // Accepts only a file named exactly ".toc", not any name ending in .toc;
                // directories stay visible so the user can browse.
                if (f.isDirectory() || f.getName().equals(".toc")) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        fc.setFileFilter(filter);
    }
    
}
