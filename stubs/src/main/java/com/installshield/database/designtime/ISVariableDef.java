// Stand-in for the installer engine: the name and value of an installer variable.
package com.installshield.database.designtime;

public class ISVariableDef {
    private String name, value;

    public ISVariableDef(String name, String value) {
        this.name = name;
        this.value = value;
    }
    public String getName() { return name; }
    public String getValue() { return value; }
}
