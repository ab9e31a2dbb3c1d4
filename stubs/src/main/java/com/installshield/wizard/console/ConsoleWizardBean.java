// Stand-in for the installer engine: a bean that talks to the user on the console.
package com.installshield.wizard.console;

public interface ConsoleWizardBean {
}
