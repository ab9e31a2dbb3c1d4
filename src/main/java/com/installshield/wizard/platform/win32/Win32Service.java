/*
 * Declares the service contract through which wizard code manages Windows services by name:
 * creating, configuring, starting, controlling, querying and deleting them, listing service key
 * names by type and state, translating between key and display names, and converting a long path
 * to its short form. Every method reports failure as ServiceException. The int constants supply
 * values for the controlCode, serviceType and serviceState parameters.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.platform.win32.win32service.NTServiceConfig;
import com.installshield.wizard.platform.win32.win32service.NTServiceStatus;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceFailureActions;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceStatusProcess;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/**
 * Provides Win32 utilities.
 *
 */
public interface Win32Service extends Service {
    static final String NAME = "win32Service";
    /**
     * Control codes for the controlCode argument of controlNTService, with values equal to the
     * Windows service control codes of the same names.
     */
    static final int SERVICE_CONTROL_CONTINUE = 3;
    static final int SERVICE_CONTROL_INTERROGATE = 4;
    static final int SERVICE_CONTROL_NETBINDADD = 7;
    static final int SERVICE_CONTROL_NETBINDDISABLE = 10;
    static final int SERVICE_CONTROL_NETBINDENABLE = 9;
    static final int SERVICE_CONTROL_NETBINDREMOVE = 8;
    static final int SERVICE_CONTROL_PARAMCHANGE = 6;
    static final int SERVICE_CONTROL_PAUSE = 2;
    static final int SERVICE_CONTROL_STOP = 1;
    /**
     * Type groups for the serviceType argument of enumNTServiceKeys; 48 is 0x30 and 15 is 0x0F, so
     * each value sets several bit flags at once.
     */
    static final int SERVICE_WIN32 = 48;
    static final int SERVICE_DRIVER = 15;
    /**
     * State filters for serviceState; SERVICE_STATE_ALL is 3, the bitwise OR of SERVICE_ACTIVE (1)
     * and SERVICE_INACTIVE (2), covering both states.
     */
    static final int SERVICE_ACTIVE = 1;
    static final int SERVICE_INACTIVE = 2;
    static final int SERVICE_STATE_ALL = 3;

    String getShortPath(String longPath) throws ServiceException;

    void changeNTServiceConfig(String serviceName, NTServiceConfig config) throws ServiceException;

    void changeWin2kServiceDescription(String serviceName, String description) throws ServiceException;

    void changeWin2kServiceFailureActions(String serviceName, Win2kServiceFailureActions failureActions) throws ServiceException;

    NTServiceStatus controlNTService(String serviceName, int controlCode) throws ServiceException;

    void createNTService(String serviceName, NTServiceConfig config) throws ServiceException;

    void deleteNTService(String serviceName) throws ServiceException;

    String[] enumNTServiceKeys(int serviceType, int serviceState) throws ServiceException;

    String getNTServiceKeyName(String serviceDisplayName) throws ServiceException;

    String getNTServiceDisplayName(String serviceKeyName) throws ServiceException;

    boolean isWin2k() throws ServiceException;

    NTServiceConfig queryNTServiceConfig(String serviceName) throws ServiceException;

    NTServiceStatus queryNTServiceStatus(String serviceName) throws ServiceException;

    String queryWin2kServiceDescription(String serviceName) throws ServiceException;

    Win2kServiceFailureActions queryWin2kServiceFailureActions(String serviceName) throws ServiceException;

    Win2kServiceStatusProcess queryWin2kServiceStatusProcess(String serviceName) throws ServiceException;

    void startNTService(String serviceName, String[] serviceArgs) throws ServiceException;

    boolean serviceExists(String serviceName) throws ServiceException;
}
