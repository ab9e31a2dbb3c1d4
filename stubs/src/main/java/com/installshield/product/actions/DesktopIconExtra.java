// Stand-in for the installer engine: platform extras of a desktop icon.
package com.installshield.product.actions;

public class DesktopIconExtra extends com.installshield.product.ProductAction {
    private String folderContext = "";

    public String getFolderContext() { return folderContext; }
    public void setFolderContext(String s) { folderContext = s; }
}
