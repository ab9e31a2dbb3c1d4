// Stand-in for the installer engine: a UI that shows a wait cursor.
package com.installshield.wizard;

public interface WizardUICursorManager {
    void setDefaultCursor();
    void setWaitCursor();
}
