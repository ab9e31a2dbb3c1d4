/*
 * Builds the AIX JVM service into an archive. It adds the AixJVMServiceImpl class, then the helper
 * classes, then the native support, all through AixPlatformTools.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorBuilder;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

public class AixJVMServiceImplBuilder implements ServiceImplementorBuilder {

    public AixJVMServiceImplBuilder() {
        super();
    }

    public void build(ServiceImplementorDef serviceBeanDef,
                      ServiceBuilderSupport builderSupport,
                      WizardServices wizardServices) {
        try {
            // The cast requires the builder support to be an ArchiveBuilderSupport, and a
            // ClassCastException is not caught here.
            ArchiveBuilderSupport archiveBuilder = (ArchiveBuilderSupport) builderSupport;
            archiveBuilder.putClass("com.ibm.wizard.platform.aix.AixJVMServiceImpl");
            AixPlatformTools.addHelperClassesToArchive(builderSupport);
            // An IOException from any of the three steps skips the steps after it, and the catch
            // logs it instead of rethrowing it, so build returns normally.
            AixPlatformTools.addNativeSupportToArchive(
                builderSupport, wizardServices,
                true);
        } catch (IOException e) {
            ((ArchiveBuilderSupport) builderSupport).logEvent(this, "err", e);
        }
    }

}
