// Stand-in for the installer engine: a wizard action that runs a command.
package com.installshield.wizardx.actions;

public class ExecWizardAction extends com.installshield.wizard.WizardAction {
    private String command = "";
    private String[] arguments = new String[0];

    public String getCommand() { return command; }
    public void setCommand(String s) { command = s; }
    public String[] getArguments() { return arguments; }
    public void setArguments(String[] a) { arguments = a; }
}
