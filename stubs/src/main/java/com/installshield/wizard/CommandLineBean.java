// Stand-in for the installer engine: a bean that handles an option of the installer's command line; the runner calls execute(wizard, args) when the option is given.
package com.installshield.wizard;

public abstract class CommandLineBean extends WizardBean {
    public abstract CommandLineOption getOption();
    public abstract boolean execute(Wizard wizard, String[] args);
}
