// Stand-in for the installer engine: the legacy registry of installed software.
package com.installshield.product.service.legacyregistry;

import com.installshield.product.LegacySoftwareObject;
import com.installshield.wizard.service.ServiceException;

public interface LegacyRegistryService extends com.installshield.wizard.service.Service {
    LegacySoftwareObject[] getSoftwareObjects(String uid) throws ServiceException;
}
