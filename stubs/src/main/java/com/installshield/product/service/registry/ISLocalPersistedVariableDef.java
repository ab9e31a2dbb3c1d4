// Stand-in for the installer engine: a variable kept in the registry for a software object.
package com.installshield.product.service.registry;

public class ISLocalPersistedVariableDef {
    private String name;
    private String value;

    public ISLocalPersistedVariableDef(String name, String value) {
        this.name = name;
        this.value = value;
    }
    public String getName() { return name; }
    public String getValue() { return value; }
}
