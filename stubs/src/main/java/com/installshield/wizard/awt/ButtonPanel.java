// Stand-in for the installer engine: a row of buttons.
package com.installshield.wizard.awt;

import java.awt.Button;

public class ButtonPanel extends java.awt.Panel {
    public ButtonPanel(int alignment) { }
    public void addButton(Button b) { add(b); }
}
