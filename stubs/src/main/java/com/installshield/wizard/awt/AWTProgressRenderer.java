// Stand-in for the installer engine: shows progress in the AWT interface.
package com.installshield.wizard.awt;

public class AWTProgressRenderer implements com.installshield.wizard.ProgressRenderer {
    public void startProgress() { }
}
