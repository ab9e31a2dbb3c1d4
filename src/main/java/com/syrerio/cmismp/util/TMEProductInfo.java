package com.syrerio.cmismp.util;

/**
 * Contains information about a Tivoli product
 */

public class TMEProductInfo extends TMEObjectInfo {

    /**
     * Both fields are null unless the three-argument constructor is used, and toString then prints
     * "null" for them.
     */
    private String desc, version;

    /**
     * Creates information for the given product.
     * @param tmeProduct a valid TMEProduct.
     */
    public TMEProductInfo(TMEProduct tmeProduct) {
        super(tmeProduct);
    }

    /**
     * Creates information for the given product with a description and version.
     * @param tmeProduct a valid TMEProduct.
     */
    public TMEProductInfo(TMEProduct tmeProduct, String desc, String version) {
        super(tmeProduct);
        this.desc = desc;
        this.version = version;
    }

    /**
     * Returns the TME Product description.
     */
    public String getDescription() {
        return desc;
    }

    /**
     * Returns the TME Product version.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Returns a string representation of this <code>TMEProductInfo</code>.
     */
    public String toString() {
        // The output looks like OID(label) "desc (version)".
        return new StringBuffer()
                .append(super.toString())
                .append(" \"")
                .append(desc)
                .append(" (")
                .append(version)
                .append(")")
                .append("\"")
                .toString();
    }

}
