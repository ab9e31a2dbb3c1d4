package com.ibm.wizard.platform.as400;

/**
 * A panel control that lets the user override the default library names of the product.
 */
public interface ISOS400LibraryOverrideControl {

    void setDescription(String description);

    String getDescription();

    void setDefaultLibnames(String[] defaultLibnames);

    String[] getDefaultLibnames();

    String[] getOverrideLibnames();
}
