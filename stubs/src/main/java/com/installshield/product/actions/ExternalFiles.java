// Stand-in for the installer engine: a product action that installs files from outside the installer archive.
package com.installshield.product.actions;

public class ExternalFiles extends com.installshield.product.ProductAction {
    private SourceFile[] files = new SourceFile[0];

    public SourceFile[] getFiles() { return files; }
}
