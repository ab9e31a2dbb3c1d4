// Stand-in for the installer engine: the win32 registry service.
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceException;

public interface Win32RegistryService extends com.installshield.wizard.service.Service {
    String NAME = "win32RegistryService";
    int REG_SZ = 1;
    int REG_BINARY = 3;
    int REG_DWORD = 4;
    int REG_MULTI_SZ = 7;

    boolean keyExists(int root, String key) throws ServiceException;
    boolean isKeyEmpty(int root, String key) throws ServiceException;
    void createKey(int root, String parentKey, String newKey) throws ServiceException;
    void deleteKey(int root, String parentKey, String key, boolean recursive) throws ServiceException;
    String[] getSubkeyNames(int root, String key) throws ServiceException;
    int countSubKeys(int root, String key) throws ServiceException;
    boolean valueExists(int root, String key, String valueName) throws ServiceException;
    int getValueType(int root, String key, String valueName) throws ServiceException;
    String getStringValue(int root, String key, String valueName, boolean expand) throws ServiceException;
    void setStringValue(int root, String key, String valueName, boolean expandable, String value) throws ServiceException;
    int get32BitValue(int root, String key, String valueName) throws ServiceException;
    byte[] getBinaryValue(int root, String key, String valueName) throws ServiceException;
    String[] getMultiStringValue(int root, String key, String valueName) throws ServiceException;
}
