// Stand-in for the installer engine: the registry of installed software objects.
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface RegistryService extends Service {
    String NAME = "registryService";

    SoftwareObject getSoftwareObject(SoftwareObjectKey key) throws ServiceException;
    SoftwareObject getSoftwareObject(String uid, String installLocation) throws ServiceException;
    SoftwareObject[] getSoftwareObjects(String uid) throws ServiceException;
    SoftwareObject getNewestSoftwareObject(String uid) throws ServiceException;
    SoftwareObjectKey setSoftwareObject(SoftwareObject obj) throws ServiceException;
    void removeSoftwareObject(SoftwareObjectKey key) throws ServiceException;
    ISLocalPersistedVariableDef getLocalPersistedVariableFromRegistry(SoftwareObjectKey key, String name) throws ServiceException;
}
