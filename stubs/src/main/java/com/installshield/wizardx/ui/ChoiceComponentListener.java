// Stand-in for the installer engine: listens to a choice component.
package com.installshield.wizardx.ui;

public interface ChoiceComponentListener extends java.util.EventListener {
    void choiceComponentStateChanged(ChoiceComponentEvent e);
}
