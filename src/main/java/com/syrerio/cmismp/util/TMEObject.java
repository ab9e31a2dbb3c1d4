package com.syrerio.cmismp.util;

import java.util.StringTokenizer;

/**
 * Contains the OID and label of a TME object in
 * the Oid server.
 */


public class TMEObject {

   private String oid;
    private String label;
    private int regionNumber = 0,
            oservNumber = 0,
            objectNumber = 0;


    /**
     * Constructs a TME object with the specified OID.
     * @param oid The TME object OID
     */

   public TMEObject(String oid) {
      this.oid = oid;
        // The numbers stay 0 unless the OID splits into at least three tokens on '.' or '#'.
        parseOid();
    }

    /**
     * Constructs a TME object with the specified OID and label.
     * @param oid The TME object OID
     * @param label The TME object label
     */

   public TMEObject(String oid, String label) {
        this.oid = oid;
        this.label = label;
        parseOid();
    }

    /**
     * Returns the TME object OID.
     */
    public String getOid() {
        return oid;
    }

    /**
     * Returns the TME object label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the TME object Region Number.
     */
    public int getRegionNumber() {
        return regionNumber;
    }

    /**
     * Returns the TME object oserv Number.
     */
    public int getOservNumber() {
        return oservNumber;
    }

    /**
     * Returns the TME object Object Number.
     */
    public int getObjectNumber() {
        return objectNumber;
    }

    /**
     * Returns the TME object OID, followed by its label if present.
     */
    public String toString() {
        String retValue = null;
        if (label != null) {
            retValue =  new StringBuffer()
                    .append(oid)
                    .append("(")
                    .append(label)
                    .append(")")
                    .toString();
        } else {
            retValue = oid;
        }
        return retValue;
    }

    /**
     * Compares two <code>TMEObject</code> for equality.
     */
    
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof TMEObject) {
            TMEObject objToCompare = (TMEObject)obj;
            // Equality and hashCode use only the OID and ignore the label. Both throw
            // NullPointerException if the OID is null.
            return oid.equals(objToCompare.oid);
        } else {
            return false;
        }
    }

    /**
     * Returns a hash code for this <code>TMEObject</code>.
     */
    public int hashCode() {
        return oid.hashCode();
    }


    // Splits the OID on '.' and '#' into region, oserv and object numbers
    private void parseOid() {
        // For example, "1234.1.567#Kind#" yields region 1234, oserv 1 and object 567, and later
        // tokens are ignored. A non-numeric token among the first three throws
        // NumberFormatException from the constructor.
        StringTokenizer tokenizer = new StringTokenizer(getOid(), ".#");
        int tokenNumber = tokenizer.countTokens();
        if (tokenNumber >= 3) {
            this.regionNumber = Integer.parseInt(tokenizer.nextToken());
            this.oservNumber = Integer.parseInt(tokenizer.nextToken());
            this.objectNumber = Integer.parseInt(tokenizer.nextToken());
        }
    }
}
