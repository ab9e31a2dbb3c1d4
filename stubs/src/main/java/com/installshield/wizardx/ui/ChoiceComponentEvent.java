// Stand-in for the installer engine: a choice made in a choice component.
package com.installshield.wizardx.ui;

public class ChoiceComponentEvent extends java.util.EventObject {
    private Object item;

    public ChoiceComponentEvent(Object source, Object item) {
        super(source);
        this.item = item;
    }
    public Object getItem() { return item; }
}
