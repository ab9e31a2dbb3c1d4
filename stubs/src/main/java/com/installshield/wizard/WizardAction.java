// Stand-in for the installer engine: a wizard action: a bean that runs without a panel.
package com.installshield.wizard;

public class WizardAction extends RunnableWizardBean {
}
