// Stand-in for the installer engine: the build-time support: what beans put into the archive is recorded, nothing is packaged.
package com.installshield.wizard;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.wizard.service.StringResolverMethodDef;

public class WizardBuilderSupport extends ArchiveBuilderSupport {
    private Wizard wizard;

    public WizardBuilderSupport(Wizard wizard) { this.wizard = wizard; }

    public Wizard getWizard() { return wizard; }
    public void putRequiredService(String name) { record("service " + name); }
    public void putStringResolverMethod(StringResolverMethodDef def) throws java.io.IOException {
        record("resolver " + def.getClassName());
        if (wizard != null) wizard.getServices().addStringResolverMethod(def);
    }
}
