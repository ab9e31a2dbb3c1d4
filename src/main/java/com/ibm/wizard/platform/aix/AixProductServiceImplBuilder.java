/*
 * Packs the AIX product service into the installer archive: build adds AixProductServiceImpl,
 * AixPackageProgressTimer and AixWizardInitializeServiceImpl by class name, then lets
 * AixPlatformTools add its helper classes.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorBuilder;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

public class AixProductServiceImplBuilder
    implements ServiceImplementorBuilder {

        private static final String copyright = "(C) Copyright Sample Vendor 2000.";

        /**
         * Builds the implementor definition.
         */
        public void build (ServiceImplementorDef def,
                           ServiceBuilderSupport support,
                           WizardServices services) {
                // The support argument is cast to ArchiveBuilderSupport without a check, so any
                // other kind raises ClassCastException. An IOException from any putClass or helper
                // call is logged as an "err" event, and the classes after the failing call are not
                // added.
                try {
                        ((ArchiveBuilderSupport) support)
                            .putClass(AixProductServiceImpl.class.getName());
                        ((ArchiveBuilderSupport) support)
                            .putClass(AixPackageProgressTimer.class.getName());
                        ((ArchiveBuilderSupport) support)
                            .putClass(AixWizardInitializeServiceImpl.class
                                .getName());
                        AixPlatformTools.addHelperClassesToArchive(support);

                } catch (IOException ex) {
                        ((ArchiveBuilderSupport) support)
                            .logEvent(this, "err", ex);
                }
        }

}
