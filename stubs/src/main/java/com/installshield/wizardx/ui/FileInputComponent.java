// Stand-in for the installer engine: a field for a file name.
package com.installshield.wizardx.ui;

import com.installshield.wizard.service.file.FileService;
import java.awt.Frame;
import java.awt.TextField;

public class FileInputComponent extends AbstractUIComponent {
    private String fileName;

    public FileInputComponent(String fileName, Frame parent, FileService fileService) { this.fileName = fileName; }
    public String getSelectedFileName() { return fileName; }
    public void createComponentUI() { add(new TextField(fileName, 40)); }
}
