// Stand-in for the installer engine: the system service: OS properties, environment variables, reboot and delete-on-exit.
package com.installshield.wizard.service.system;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import java.util.Properties;

public interface SystemUtilService extends Service {
    Properties getOSProperties() throws ServiceException;
    String getEnvironmentVariable(String name) throws ServiceException;
    void setEnvironmentVariable(String name, String value) throws ServiceException;
    void setEnvironmentVariable(String name, String value, int scope) throws ServiceException;
    void appendEnvironmentVariable(String name, String value, String delimiter, int scope) throws ServiceException;
    void deleteEnvironmentVariable(String name) throws ServiceException;
    void deleteEnvironmentVariable(String name, int scope) throws ServiceException;
    void deleteFileOnExit(String file) throws ServiceException;
    void setRebootRequired(boolean required) throws ServiceException;
    boolean isRebootRequired() throws ServiceException;
}
