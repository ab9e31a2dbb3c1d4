// Stand-in for the installer engine: a resolver method that gets the wizard services first.
package com.installshield.wizard.service;

public abstract class ServicesDependentStringResolverMethod extends com.installshield.util.StringResolverMethod {
    public abstract void initialize(WizardServices services);
}
