// Stand-in for the installer engine: a UI component that also works on the console.
package com.installshield.wizardx.ui;

public interface ConsoleUIComponent {
    void consoleInteraction();
}
