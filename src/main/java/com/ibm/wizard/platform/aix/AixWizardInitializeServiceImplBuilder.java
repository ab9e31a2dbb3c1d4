/*
 * Puts the AIX wizard-initialize service implementation and the shared AIX helper classes into the
 * installer archive when the project is built; an IOException while adding classes is logged as an
 * error instead of being thrown, so the build carries on.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorBuilder;

import java.io.IOException;

/** This class builds the AixWizardInitializeService
 */

public class AixWizardInitializeServiceImplBuilder implements ServiceImplementorBuilder {
	private static final String copyright = "(C) Copyright Sample Vendor 2000.";

    public AixWizardInitializeServiceImplBuilder() {
    }

    /** This is where we add the service to the project.
     */
    public void build(com.installshield.wizard.service.ServiceImplementorDef def,
                      com.installshield.wizard.service.ServiceBuilderSupport sup,
                      com.installshield.wizard.service.WizardServices wizServices) {

        // The cast expects an ArchiveBuilderSupport; any other support type throws
        // ClassCastException, which the catch below does not handle.
        ArchiveBuilderSupport s = (ArchiveBuilderSupport)sup;

        try {
            s.putClass(AixWizardInitializeServiceImpl.class.getName());
            AixPlatformTools.addHelperClassesToArchive(s);
        } catch (IOException e) {
            s.logEvent(this, "err", e);
        }

    }
}
