package com.syrerio.cmismp.util;

/**
 * Contains the OID and label of a Tivoli patch.
 */


public class TMEPatch extends TMEObject {


    /**
     * Constructs a TME patch with the specified OID.
     * @param oid The TME patch OID
     */

   public TMEPatch(String oid) {
        // The OID is parsed into numbers by the superclass constructor.
        super(oid);
    }

    /**
     * Constructs a TME patch with the specified OID and label.
     * @param oid The TME patch OID
     * @param label The TME patch label
     */

   public TMEPatch(String oid, String label) {
        super(oid, label);
    }

}
