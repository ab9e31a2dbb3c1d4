// Stand-in for the installer engine: the UI implementation of a panel.
package com.installshield.wizard;

public interface WizardPanelImpl {
}
