// Stand-in for the installer engine: the description of an installer found in a directory.
package com.installshield.wizard;

public class WizardInf {
    private String resId;

    public WizardInf(String resId) { this.resId = resId; }
    public String getResId() { return resId; }
}
