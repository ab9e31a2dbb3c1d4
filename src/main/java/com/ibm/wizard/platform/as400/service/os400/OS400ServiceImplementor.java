/*
 * Repeats the eleven methods of OS400Service, without its NAME constant, as a ServiceImplementor,
 * so one implementation class can back the os400 service.
 */
package com.ibm.wizard.platform.as400.service.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.installshield.wizard.service.ServiceImplementor;
import com.installshield.wizard.service.ServiceException;

/**
 * The implementation behind the os400 service ({@link OS400Service}); it has the same methods.
 */
public interface OS400ServiceImplementor extends ServiceImplementor {
    AS400 getAS400() throws ServiceException;

    AS400Message[] getLastMessageArray() throws ServiceException;

    /**
     * Runs a named CL command with parameters on the given connection and returns a boolean; the
     * string form below takes a whole command and returns its messages.
     */
    boolean runCLCommand(AS400 as400, String commandName, String[] commandParms) throws ServiceException;

    AS400Message[] runCLCommand(String command) throws ServiceException;

    boolean isInstallRemote() throws ServiceException;

    int installType() throws ServiceException;

    /**
     * Single-file and array forms exist for both directions of copy between the local side and the
     * target system.
     */
    void copyLocalToOS400(String localFile, String remoteFile) throws ServiceException;

    void copyLocalToOS400(String[] localFile, String[] remoteFile) throws ServiceException;

    void copyOS400ToLocal(String remoteFile, String localFile) throws ServiceException;

    void copyOS400ToLocal(String[] remoteFile, String[] localFile) throws ServiceException;

    String resolveLibraryName(String libName) throws ServiceException;
}
