package com.syrerio.cmismp.util;

/**
 * Contains information about a Tivoli patch
 */


public class TMEPatchInfo extends TMEObjectInfo {

    /**
     * This field is left null by the one-argument constructor.
     */
    private String desc;

    /**
     * Creates information for the given patch.
     * @param tmePatch a valid TMEPatch.
     */
    public TMEPatchInfo(TMEPatch tmePatch) {
        // The description stays null here, so toString prints the text "null" in quotes.
        super(tmePatch);
    }

    /**
     * Creates information for the given patch with a description.
     * @param tmePatch a valid TMEPatch.
     */
    public TMEPatchInfo(TMEPatch tmePatch, String desc) {
        super(tmePatch);
        this.desc = desc;
    }

    /**
     * Returns the TME Patch description.
     */
    public String getDescription() {
        return desc;
    }

    /**
     * Returns a string representation of this <code>TMEPatchInfo</code>.
     */
    public String toString() {
        // The output looks like OID(label) followed by the description in double quotes.
        return new StringBuffer()
                .append(super.toString())
                .append(" \"")
                .append(desc)
                .append("\"")
                .toString();
    }


}
