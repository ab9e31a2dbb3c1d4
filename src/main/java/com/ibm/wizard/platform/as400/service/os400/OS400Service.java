package com.ibm.wizard.platform.as400.service.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/**
 * The os400 service: the connection to the target system, CL commands and file copies to and
 * from its IFS. Beans look it up by the name "os400Service".
 */
public interface OS400Service extends Service {
    String NAME = "os400Service";

    AS400 getAS400() throws ServiceException;

    AS400Message[] getLastMessageArray() throws ServiceException;

    boolean runCLCommand(AS400 as400, String commandName, String[] commandParms) throws ServiceException;

    AS400Message[] runCLCommand(String command) throws ServiceException;

    boolean isInstallRemote() throws ServiceException;

    int installType() throws ServiceException;

    void copyLocalToOS400(String localFile, String remoteFile) throws ServiceException;

    void copyLocalToOS400(String[] localFile, String[] remoteFile) throws ServiceException;

    void copyOS400ToLocal(String remoteFile, String localFile) throws ServiceException;

    void copyOS400ToLocal(String[] remoteFile, String[] localFile) throws ServiceException;

    String resolveLibraryName(String libName) throws ServiceException;
}
