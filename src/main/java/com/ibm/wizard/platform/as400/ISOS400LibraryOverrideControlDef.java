package com.ibm.wizard.platform.as400;

/**
 * The definition of a library override control: the default library names with their
 * description, and the override names the user entered, kept for the panel's database.
 */
public class ISOS400LibraryOverrideControlDef {

    private String[] defaultLibnames = new String[0];
    private String description = "$L(com.ibm.wizard.platform.as400.ibmas400Resources,overrideDesc)";
    private String[] overrideLibnames = new String[0];
    private Object database;

    public String[] getDefaultLibnames() {
        return defaultLibnames;
    }

    public void setDefaultLibnames(String[] defaultLibnames) {
        this.defaultLibnames = defaultLibnames;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String[] getOverrideLibnames() {
        return overrideLibnames;
    }

    public void setOverrideLibnames(Object database, String[] overrideLibnames) {
        this.database = database;
        this.overrideLibnames = overrideLibnames;
    }
}
