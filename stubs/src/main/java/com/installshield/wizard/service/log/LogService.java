// Stand-in for the installer engine: the log service.
package com.installshield.wizard.service.log;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface LogService extends Service {
    void writeToOutput(String s) throws ServiceException;
}
