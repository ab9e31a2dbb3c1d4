// Stand-in for the installer engine: a field for a directory name.
package com.installshield.wizardx.ui;

import com.installshield.wizard.service.file.FileService;
import java.awt.TextField;

public class DirectoryInputComponent extends AbstractUIComponent {
    private String directoryName = "";
    private FileService fileService;

    public String getDirectoryName() { return directoryName; }
    public void setDirectoryName(String s) { directoryName = s; }
    public void setFileService(FileService fs) { fileService = fs; }
    public void createComponentUI() { add(new TextField(directoryName, 40)); }
}
