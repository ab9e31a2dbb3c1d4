// Stand-in for the installer engine: a list of options to choose from.
package com.installshield.wizardx.ui;

import java.awt.Checkbox;
import java.util.Vector;

public class ChoiceComponent extends AbstractUIComponent implements ConsoleUIComponent {
    private String[] options = new String[0];
    private int selectedIndex = -1;
    private int componentType;
    private boolean multipleSelection, canContinue = true;
    private Vector listeners = new Vector();

    public String[] getOptions() { return options; }
    public void setOptions(String[] options) { this.options = options; }
    public void setComponentType(int type) { componentType = type; }
    public void setMultipleSelection(boolean b) { multipleSelection = b; }
    /** Selects an option and tells the listeners. */
    public void setSelectedIndex(int i) {
        selectedIndex = i;
        if (i >= 0 && i < options.length) {
            ChoiceComponentEvent e = new ChoiceComponentEvent(this, options[i]);
            for (int j = 0; j < listeners.size(); j++) ((ChoiceComponentListener) listeners.elementAt(j)).choiceComponentStateChanged(e);
        }
    }
    public void addChoiceComponentListener(ChoiceComponentListener l) { listeners.addElement(l); }
    public void createComponentUI() {
        for (int i = 0; i < options.length; i++) add(new Checkbox(options[i], i == selectedIndex));
    }
    public void consoleInteraction() { }
    public void setContinue(boolean value) { canContinue = value; }
}
