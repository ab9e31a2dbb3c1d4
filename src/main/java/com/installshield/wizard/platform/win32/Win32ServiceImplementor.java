/*
 * Declares the implementor side of the Win32 service, listing the same operations as Win32Service
 * one for one but without its constants. Win32ServiceImpl implements it, mostly through native
 * methods.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.platform.win32.win32service.NTServiceConfig;
import com.installshield.wizard.platform.win32.win32service.NTServiceStatus;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceFailureActions;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceStatusProcess;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementor;

/**
 * The service implementor interface for <code>Win32Service</code>.
 *
 */
public interface Win32ServiceImplementor extends ServiceImplementor {
    boolean isWin2k() throws ServiceException;

    void changeNTServiceConfig(String serviceName, NTServiceConfig config) throws ServiceException;

    void changeWin2kServiceDescription(String serviceName, String description) throws ServiceException;

    void changeWin2kServiceFailureActions(String serviceName, Win2kServiceFailureActions failureActions) throws ServiceException;

    /**
     * controlCode takes the SERVICE_CONTROL_* values declared on Win32Service, and the result is
     * an NTServiceStatus for the named service.
     */
    NTServiceStatus controlNTService(String serviceName, int controlCode) throws ServiceException;

    void createNTService(String serviceName, NTServiceConfig config) throws ServiceException;

    void deleteNTService(String serviceName) throws ServiceException;

    /**
     * serviceType takes SERVICE_WIN32 or SERVICE_DRIVER and serviceState takes SERVICE_ACTIVE,
     * SERVICE_INACTIVE or SERVICE_STATE_ALL from Win32Service; the result holds key names, which
     * getNTServiceDisplayName accepts.
     */
    String[] enumNTServiceKeys(int serviceType, int serviceState) throws ServiceException;

    String getNTServiceKeyName(String serviceDisplayName) throws ServiceException;

    String getNTServiceDisplayName(String serviceKeyName) throws ServiceException;

    String getShortPath(String longPath) throws ServiceException;

    NTServiceConfig queryNTServiceConfig(String serviceName) throws ServiceException;

    NTServiceStatus queryNTServiceStatus(String serviceName) throws ServiceException;

    String queryWin2kServiceDescription(String serviceName) throws ServiceException;

    Win2kServiceFailureActions queryWin2kServiceFailureActions(String serviceName) throws ServiceException;

    Win2kServiceStatusProcess queryWin2kServiceStatusProcess(String serviceName) throws ServiceException;

    /**
     * serviceArgs is the argument array handed along with the start request for the named service.
     */
    void startNTService(String serviceName, String[] serviceArgs) throws ServiceException;

    boolean serviceExists(String serviceName) throws ServiceException;
}
