package com.syrerio.cmismp.util;

/**
 * Contains information about a Tivoli managed object
 */


public class TMEObjectInfo {


    /**
     * Equality and hashing delegate to this object, so two infos are equal exactly when their OIDs
     * are equal, whatever subclass or description they have.
     */
    private TMEObject tmeObj;

    /**
     * Creates information for the given TME object.
     */
    public TMEObjectInfo(TMEObject tmeObj) {
        this.tmeObj = tmeObj;
    }

    /**
     * Returns the TMEObject.
     */
    public TMEObject getTMEObject() {
        return tmeObj;
    }

    /**
     * Returns a string representation of this <code>TMEObjectInfo</code>.
     */
    public String toString() {
        return tmeObj.toString();
    }

    /**
     * Compares two <code>TMEObjectInfo</code> for equality.
     */
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof TMEObjectInfo) {
            TMEObjectInfo objToCompare = (TMEObjectInfo)obj;
            return tmeObj.equals(objToCompare.tmeObj);
        } else {
            return false;
        }
    }

    /**
     * Returns a hash code for this <code>TMEObjectInfo</code>.
     */
    public int hashCode() {
        return tmeObj.hashCode();
    }

}
