// Stand-in for the installer engine: a reference to another software object.
package com.installshield.product;

public class SoftwareObjectReference {
    private SoftwareObjectKey key;

    public SoftwareObjectKey getKey() { return key; }
}
