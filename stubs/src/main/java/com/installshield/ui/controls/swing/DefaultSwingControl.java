// Stand-in for the installer engine: the base of a Swing control of the installer's panels.
package com.installshield.ui.controls.swing;

import com.installshield.ui.controls.ISContainer;

public class DefaultSwingControl {
    private ISContainer container = new ISContainer();
    private Object controlDefinition;
    private Object databaseDef;

    public ISContainer getContainer() { return container; }
    public Object getControlDefinition() { return controlDefinition; }
    public Object getISDatabaseDef() { return databaseDef; }
    protected void initControl() { }
    public String resolveString(String s) { return new com.installshield.util.StringResolver().resolve(s); }
}
