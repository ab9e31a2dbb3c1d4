// Stand-in for the installer engine: a variable kept in the registry for a software object.
package com.installshield.product.service.registry;

public class ISLocalPersistedVariableDef {
    private String value;

    public String getValue() { return value; }
}
