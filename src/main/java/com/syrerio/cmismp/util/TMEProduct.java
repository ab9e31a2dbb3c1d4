package com.syrerio.cmismp.util;

/**
 * Contains the name od a Tivoli product and related info.
 *
 */


public class TMEProduct extends TMEObject {


    /**
     * Creates a product with the specified OID.
     * @param oid The product OID
     */
    public TMEProduct(String oid) {
        // The OID is parsed into numbers by the superclass constructor.
        super(oid);
    }

    /**
     * Creates a product with the specified OID and label
     * @param oid The TME product OID
     * @param label The TME object label
     */

    public TMEProduct(String oid, String label) {
        super(oid, label);
    }

}
