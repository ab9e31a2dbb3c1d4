/*
 * Puts the AIX security service into the installer archive: build adds the implementation class,
 * then the shared helper classes, then the native library support. An IOException from any step is
 * logged as an error and not rethrown, so the remaining steps are skipped but the build goes on.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorBuilder;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

/**
 * Holds no state; build works only on the objects passed to it.
 */
public class AixSecurityServiceImplBuilder 
    implements ServiceImplementorBuilder {

    private static final String copyright = "(C) Copyright Example Vendor 2000.";

    /**
     * adds the security service implementation and its support files to the archive
     */
    public void build(ServiceImplementorDef def,
                                    ServiceBuilderSupport builderSupport,
                                    WizardServices services) {
        // Both casts assume builderSupport is an ArchiveBuilderSupport; only IOException is caught
        // here.
        try {
            ((ArchiveBuilderSupport)builderSupport).putClass(AixSecurityServiceImpl.class.getName());
            // dephelper
            AixPlatformTools.addHelperClassesToArchive(builderSupport);
            // and the jni library
            AixPlatformTools.addNativeSupportToArchive(builderSupport, services);
        } catch (IOException e) {
            ((ArchiveBuilderSupport)builderSupport).logEvent(this, "err", e);
        }

    } // build

} // class AixSecurityServiceImplBuilder
