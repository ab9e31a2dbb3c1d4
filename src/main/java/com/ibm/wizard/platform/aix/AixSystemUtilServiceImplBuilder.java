package com.ibm.wizard.platform.aix;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorBuilder;
import com.installshield.wizardx.ascii.ModifyFile;
import com.installshield.wizardx.ascii.SearchResult;

import java.io.IOException;

/** This class builds the AixSystem service implementation
 */

public class AixSystemUtilServiceImplBuilder implements ServiceImplementorBuilder {
	private static final String copyright = "(C) Copyright Sample Vendor 2000.";


    /** This is where we add the service to the project.
     */
    public void build(com.installshield.wizard.service.ServiceImplementorDef def,
                      com.installshield.wizard.service.ServiceBuilderSupport sup,
                      com.installshield.wizard.service.WizardServices wizServices) {

        ArchiveBuilderSupport s = (ArchiveBuilderSupport)sup;

        try {
            // These classes are packed so the service can run from the archive; ModifyFile and
            // SearchResult are needed for editing /etc/environment.
            s.putClass(AixSystemUtilServiceImpl.class.getName());
            s.putClass(ModifyFile.class.getName());
            s.putClass(SearchResult.class.getName());
            AixPlatformTools.addHelperClassesToArchive(s);
           //TODO: need to add other helper classes
        } catch (IOException e) {
            s.logEvent(this, "err", e);
        }

    }
}
