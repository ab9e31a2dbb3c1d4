// Stand-in for the installer engine: the base of the installer's UI components (AWT panel, console through TTYDisplay).
package com.installshield.wizardx.ui;

import com.installshield.util.TTYDisplay;

public abstract class AbstractUIComponent extends java.awt.Panel {
    private TTYDisplay tty = new TTYDisplay();

    public TTYDisplay getTTYDisplay() { return tty; }
    public abstract void createComponentUI();
}
