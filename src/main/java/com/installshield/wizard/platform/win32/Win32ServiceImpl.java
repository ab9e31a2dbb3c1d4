/*
 * Implements the Win32 service contract by declaring almost every operation native, so each call
 * runs in a JNI library rather than in Java. The library is loaded when the framework calls
 * initialized(). A load failure is printed, not thrown, so the implementor still comes up and its
 * native methods then fail at call time with UnsatisfiedLinkError. getSystemCompatibility and
 * initialized are the only methods with Java bodies.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.win32.win32service.NTServiceConfig;
import com.installshield.wizard.platform.win32.win32service.NTServiceStatus;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceFailureActions;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceStatusProcess;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;

/**
 * This is the service implementor for <code>Win32Service</code>.
 *
 */
public class Win32ServiceImpl extends AbstractServiceImplementor implements Win32ServiceImplementor {
    public native void changeNTServiceConfig(String serviceName, NTServiceConfig config) throws ServiceException;

    public native void changeWin2kServiceDescription(String serviceName, String description) throws ServiceException;

    public native void changeWin2kServiceFailureActions(String serviceName, Win2kServiceFailureActions failureActions) throws ServiceException;

    public native NTServiceStatus controlNTService(String serviceName, int controlCode) throws ServiceException;

    public native void createNTService(String serviceName, NTServiceConfig config) throws ServiceException;

    public native void deleteNTService(String serviceName) throws ServiceException;

    public native String[] enumNTServiceKeys(int serviceType, int serviceState) throws ServiceException;

    public native String getNTServiceKeyName(String serviceDisplayName) throws ServiceException;

    public native String getNTServiceDisplayName(String serviceKeyName) throws ServiceException;

    /**
     * Returns 5 when Win32Platform.isCompatibleWith(1, 1) is true and 0 otherwise; an exception
     * from that check is printed and also yields 0, so it never escapes this method.
     */
    public int getSystemCompatibility() {
        int result = 0;

        try {
            if (Win32Platform.isCompatibleWith(1, 1)) {
                result = 5;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public native String getShortPath(String instanceString) throws ServiceException;

    protected void initialized() {
        super.initialized();

        try {
            // Looks up the DLL as a resource of this service under the JNI resource name and
            // passes it to Win32Utils.loadDLL with the DLL name; until this succeeds none of the
            // native methods here can run.
            Win32Utils.loadDLL(getResource(Win32Utils.getJNIDLLResourceName()), Win32Utils.getJNIDLLName());
        } catch (Exception e) {
            // Prints the localized serviceCannotLoadJniDll message from the Win32Resources bundle,
            // with {0} filled by the literal service label and {1} by the DLL name, then the stack
            // trace; nothing is rethrown.
            System.out.println(
                LocalizedStringResolver
                    .resolve(
                        "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                        "serviceCannotLoadJniDll",
                        new String[] { "win32RegistryService", Win32Utils.getJNIDLLName()}));

            e.printStackTrace();
        }
    }

    public native boolean isWin2k() throws ServiceException;

    public native NTServiceConfig queryNTServiceConfig(String serviceName) throws ServiceException;

    public native NTServiceStatus queryNTServiceStatus(String serviceName) throws ServiceException;

    public native String queryWin2kServiceDescription(String serviceName) throws ServiceException;

    public native Win2kServiceFailureActions queryWin2kServiceFailureActions(String serviceName) throws ServiceException;

    public native Win2kServiceStatusProcess queryWin2kServiceStatusProcess(String serviceName) throws ServiceException;

    public native void startNTService(String serviceName, String[] serviceArgs) throws ServiceException;

    public native boolean serviceExists(String serviceName) throws ServiceException;
}
