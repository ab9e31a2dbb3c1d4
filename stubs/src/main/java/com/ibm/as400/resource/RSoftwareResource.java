// Stand-in for an installed licensed program of the midrange system: attributes from StandInHost's state.
package com.ibm.as400.resource;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.StandInHost;

public class RSoftwareResource {
    private String key;

    public RSoftwareResource(AS400 system, String productID) {
        this(system, productID, "*ONLY", "*BASE");
    }

    public RSoftwareResource(AS400 system, String productID, String release, String option) {
        key = productID + "." + option;
    }

    /** state key "product.<id>.<option>.<attribute>", e.g. product.5722SS1.*BASE.RELEASE_LEVEL */
    public Object getAttributeValue(String attribute) throws ResourceException {
        String v = StandInHost.state("product." + key + "." + attribute, null);
        if (v == null) {
            throw new ResourceException("Product " + key + " not installed.");
        }
        return v;
    }
}
