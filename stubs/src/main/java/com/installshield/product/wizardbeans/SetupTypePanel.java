// Stand-in for the installer engine: the panel that chooses the setup type.
package com.installshield.product.wizardbeans;

public class SetupTypePanel extends com.installshield.wizardx.panels.ExtendedWizardPanel {
    private String selectedSetupTypeId = "";

    public String getSelectedSetupTypeId() { return selectedSetupTypeId; }
    public void setSelectedSetupTypeId(String id) { selectedSetupTypeId = id; }
}
