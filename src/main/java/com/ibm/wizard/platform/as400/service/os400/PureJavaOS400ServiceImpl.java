package com.ibm.wizard.platform.as400.service.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.wizard.platform.as400.IBMAS400PpkUtils;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;

/** This service is implemented using pure Java. All methods
 * in this class that throw exceptions do so because they require native AS400 support.
 * 
 * This service implementor *DOES NOT* implement the native
 * AS400 object, as well as supporting calls that require the object.
 * 
 */

public class PureJavaOS400ServiceImpl extends AbstractServiceImplementor implements OS400ServiceImplementor {
    
    
    /** Allows the service to describe its system compatibility level.
     */    
    public int getSystemCompatibility () {
        // 1 is the base compatibility level for environments without native OS/400 support.
        return 1;
    }
    
    public AS400 getAS400() throws ServiceException {
        // Every operation that needs the native AS400 object fails here with code 305, and only
        // the native subclass overrides it.
        throw new ServiceException (305, "getAS400 requires OS/400 platform support. ");
    }
    
    public AS400Message[] getLastMessageArray () throws ServiceException {
        throw new ServiceException (305, "getLastMessageArray requires OS/400 platform support. ");
    }
    
    public boolean runCLCommand(AS400 as400, String commandName, String[] commandParms) throws ServiceException {
        throw new ServiceException (305, "runCLCommand requires OS/400 platform support. ");
    }
    
    public AS400Message[] runCLCommand(String command) throws ServiceException {
        throw new ServiceException (305, "runCLCommand requires OS/400 platform support. ");
    }
    
    public boolean isInstallRemote() throws ServiceException {
        throw new ServiceException (305, "isInstallRemote requires OS/400 platform support. ");
    } 
    
    /**
     * Returns 1 when running on OS/400 itself, 2 when the read compatibility level is 25, and 0
     * otherwise. Throws NullPointerException if os.name is unset.
     */
    public int installType() throws ServiceException {
        //Determines the target installation platform: on target, remote, or non-IBM.
        String osName = System.getProperty("os.name");
        if (osName.equals("OS/400"))
            return 1;
        
        return (com.ibm.wizard.platform.as400.IBMAS400PpkUtils.readSystemCompatibility()==25)?2:0;
    }
    
    public void copyLocalToOS400(String localFile, String remoteFile) throws com.installshield.wizard.service.ServiceException {
        throw new ServiceException (305, "copyLocalToOS400 requires OS/400 platform support. ");
    }
    
    public void copyLocalToOS400(String[] localFile, String[] remoteFile) throws com.installshield.wizard.service.ServiceException {
        throw new ServiceException (305, "copyLocalToOS400 requires OS/400 platform support. ");
    }
    
    public void copyOS400ToLocal(String remoteFile, String localFile) throws com.installshield.wizard.service.ServiceException {
        throw new ServiceException (305, "copyOS400ToLocal requires OS/400 platform support. ");
    }
    
    public void copyOS400ToLocal(String[] remoteFile, String[] localFile) throws com.installshield.wizard.service.ServiceException {
        throw new ServiceException (305, "copyOS400ToLocal requires OS/400 platform support. ");
    }
    public String resolveLibraryName(String libName) throws com.installshield.wizard.service.ServiceException {
        throw new ServiceException (305, "resolveLibraryName requires OS/400 platform support. ");
    }
}
