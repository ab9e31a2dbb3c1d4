// Stand-in for the installer engine: one installer variable.
package com.installshield.database.runtime;

import com.installshield.database.designtime.ISVariableDef;

public class ISVariable {
    private ISVariableDef def;

    public ISVariable(String name) { def = new ISVariableDef(name, ""); }
    public void setValue(String value) { def = new ISVariableDef(def.getName(), value); }
    public ISVariableDef getDef() { return def; }
}
