// Stand-in for the installer engine: a dialog to choose a directory.
package com.installshield.wizardx.ui;

import com.installshield.wizard.service.file.FileService;
import java.awt.Frame;
import java.awt.event.ActionEvent;

public class DirectoryBrowser extends java.awt.Dialog implements java.awt.event.ActionListener, Runnable {
    private String directory = "";
    private int selectionType;
    protected FileService fileService;

    public DirectoryBrowser(Frame parent, String title, FileService fileService) {
        super(parent, title, true);
        this.fileService = fileService;
    }
    public void setInitialDirectory(String dir) { directory = dir; }
    public void setSelectionType(int type) { selectionType = type; }
    public String dirName() { return directory; }
    public void run() { pack(); setVisible(true); }
    public void actionPerformed(ActionEvent e) { setVisible(false); }
}
