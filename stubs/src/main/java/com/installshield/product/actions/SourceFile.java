// Stand-in for the installer engine: a file that a product action takes from the installer.
package com.installshield.product.actions;

public class SourceFile {
    private String fileName = "";
    private boolean resolveRuntimeFileName;

    public String getFileName() { return fileName; }
    public boolean getResolveRuntimeFileName() { return resolveRuntimeFileName; }
}
