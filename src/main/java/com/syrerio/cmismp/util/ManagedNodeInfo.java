/*
 * Adds an optional interp string to the inherited node info. The one-argument constructor leaves
 * it null, and toString appends it in quotes, so a null shows as "null".
 */
package com.syrerio.cmismp.util;

/**
 * Stores managed node information.
 */
public class ManagedNodeInfo extends TMEObjectInfo {
    private String interp;

    public ManagedNodeInfo(ManagedNode tmeObject) {
        super(tmeObject);
    }

    public ManagedNodeInfo(ManagedNode tmeObject, String interp) {
        super(tmeObject);
        this.interp = interp;
    }

    /**
     * @return Returns the interp.
     */
    public String getInterp() {
        return interp;
    }

    public String toString() {
        return super.toString() + " \"" + interp + "\"";
    }

}
