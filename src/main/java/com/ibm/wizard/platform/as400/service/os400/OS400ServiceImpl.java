/*
 * Replaces the throwing stubs of PureJavaOS400ServiceImpl with working versions built on the IBM
 * Toolbox for Java, and keeps only installType from the parent. CL commands are assembled from a
 * name and parameters and resolved through the wizard services. They then run on a CommandCall
 * that is reused across calls, and a copy of each run's messages is kept. The string form of
 * runCLCommand depends on that order, because it returns the messages stored by the run it has
 * just made. File copies stream between the local disk and the IFS in 64 KiB chunks. Both
 * directions use the AS400 object from as400ObjectCoordinator.
 */
package com.ibm.wizard.platform.as400.service.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.wizard.platform.as400.IBMAS400PpkUtils;
import com.ibm.wizard.platform.as400.as400ObjectCoordinator;
import com.ibm.wizard.platform.as400.os400LibraryOverride;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** This service is implemented to use the native AS400 class.
 * 
 * This service implementor implements the native
 * AS400 object, as well as supporting calls that require the object.
 */

public class OS400ServiceImpl extends PureJavaOS400ServiceImpl implements com.ibm.wizard.platform.as400.service.os400.OS400ServiceImplementor {
    
    /**
     * Debug tracing is on whenever the debug.os400Service property is set, to any value. The
     * property is read once, when the class loads.
     */
    private static final boolean NOISY = System.getProperty("debug.os400Service") != null;

    /**
     * Starts as an empty array, so getLastMessageArray before any command returns zero messages
     * rather than null.
     */
    private AS400Message[] lastMessages = new AS400Message[0];
    
    /**
     * Stores a shallow copy, so later changes to the caller's array do not reach the stored one.
     * Null is stored as an empty array.
     */
    private void setLastMessages (AS400Message[] messages) {
        if (messages==null)
            this.lastMessages = new AS400Message[0];
        else {
            AS400Message[] tempMessages = new AS400Message[messages.length];
            System.arraycopy(messages, 0, tempMessages, 0, messages.length);
            this.lastMessages = tempMessages;
        }
    }
    
    /**
     * Hands out a fresh shallow copy, so callers cannot change the stored array.
     */
    private AS400Message[] getLastMessages () {
        if (lastMessages == null)
            return new AS400Message[0];
        else {
            AS400Message[] tempMessages = new AS400Message[lastMessages.length];
            System.arraycopy(lastMessages, 0, tempMessages, 0, lastMessages.length);
            return tempMessages;
        }
    }
    
    /** Allows the service to describe itself as a System 100 service. Indicating
     * that it is only available on System 100 OS/400 based installations.
     */    
    public int getSystemCompatibility () {
        return 100;
    }
    
    public AS400 getAS400() throws ServiceException {
        // The new coordinator instance is not kept. The AS400 object is read afterwards from the
        // static getter.
        new as400ObjectCoordinator();
        return as400ObjectCoordinator.getAS400Object();
        
    }
    
    public AS400Message[] getLastMessageArray () throws ServiceException {
        return getLastMessages();
    }

    /**
     * Created by the first runCLCommand and bound to that call's AS400. Later calls only replace
     * the command text and keep the system from the first call.
     */
    private CommandCall command_ = null;

    /**
     * Returns the Toolbox success flag of the run. A null system, or a null or empty command name,
     * is rejected with code 315 before anything runs.
     */
    public boolean runCLCommand(AS400 as400, String commandName, String[] commandParms) throws ServiceException {
        boolean returnValue = false;
        if (as400==null)
            throw new ServiceException(315, "as400 parameter cannot be null.");
        if (commandName==null || commandName.equals(""))
            throw new ServiceException(315, new StringBuffer().append("commandName parameter (\"").append(commandName).append("\") is invalid.").toString());
        
        try {
            // Each parameter is trimmed and preceded by one space. For example, "CRTLIB" with {"
            // LIB(X) "} becomes "CRTLIB LIB(X)". A null element throws inside the try and comes
            // out as a ServiceException.
            StringBuffer fullCommandLine = new StringBuffer();
            fullCommandLine.append(commandName);

            if (commandParms !=null) {
                for (int i = 0; i<commandParms.length; i++)
                    fullCommandLine.append(new StringBuffer().append(" ").append(commandParms[i].trim()).toString());
            }
            
            // The whole line goes through the wizard's string resolver, so anything it recognises
            // in the name or the parameters is replaced before the command runs.
            String commandToCall = getServices().resolveString(fullCommandLine.toString());
            if (NOISY)
                System.out.println(commandToCall);
            
            if (command_==null) {
                command_ = new CommandCall(as400, commandToCall);
                // The not-thread-safe setting is applied only when the object is created, and it
                // carries over to every later command.
                command_.setThreadSafe(false);
            } else {
                command_.setCommand(commandToCall);
            }
            
            // A false result means the command failed, and the details are in the message list
            // read next.
            returnValue = command_.run();
            
            //get messages
            AS400Message[] mess = command_.getMessageList();
            if (NOISY) {
                for (int i = 0; i< mess.length; i++)
                    System.out.println(new StringBuffer().append(mess[i].getID()).append(" - ").append(mess[i].getText()).toString());            
            }
            // Messages are stored after both success and failure, replacing those of the previous
            // run.
            setLastMessages(mess);
    
        } catch (Exception secErr) {
            // Any exception, checked Toolbox ones included, is wrapped. In that case
            // setLastMessages is never reached, so the previous run's messages remain stored.
            throw new ServiceException(secErr);
        }
        return returnValue;
    }
    
    /**
     * Runs the whole string as the command line on the coordinator's system, then returns a copy
     * of the messages that this run stored.
     */
    public AS400Message[] runCLCommand(String command) throws ServiceException {
        runCLCommand(getAS400(), command, null);
        return getLastMessageArray();
    }
    
    public boolean isInstallRemote() throws ServiceException {
        return IBMAS400PpkUtils.isInstallRemote(); 
    }
    
    public int installType() throws ServiceException {
        // The parent answers 1 when os.name is "OS/400". Otherwise it answers 2 if
        // readSystemCompatibility gives 25, and 0 in every other case.
        return super.installType();
    }
    
    public void copyLocalToOS400(String localFile, String remoteFile) throws ServiceException {
        copyLocalToOS400(new String[]{localFile}, new String[]{remoteFile});
    }
    
    /**
     * Entries are paired by index, and localFile sets the loop length, so a shorter remoteFile
     * fails with a wrapped index exception. Entries whose local path is missing or not a regular
     * file, or whose remote name normalises to empty, are skipped without error.
     */
    public void copyLocalToOS400(String[] localFile, String[] remoteFile) throws ServiceException {
        try {
            //First correct for file.separator in remote file. Replace with /
            for (int i = 0; i< localFile.length; i++) {
                File oneLocalFile = new File(localFile[i]);
                String normalizedRemoteFileName = IBMAS400PpkUtils.normalizePathToAS400(remoteFile[i]);
                //While using IFSJavaFile would work as well, the File class will not
                //make the call out remote because for Java its a local operation. So we 
                //will use both for their respective purposes.
                if ( (oneLocalFile.exists()) && (oneLocalFile.isFile()) && (!"".equals(normalizedRemoteFileName)) ) {
                   AS400 system400 = getAS400();
                   String targetFilename = IBMAS400PpkUtils.normalizePathToAS400(normalizedRemoteFileName);
                   IFSFile rf = new IFSFile(system400, targetFilename);
                   // The remote parent directories are created first, so the output stream can
                   // open the target path.
                   IFSFile parentDir = new IFSFile(system400, rf.getParent());
                   parentDir.mkdirs();
                   IFSFileOutputStream ifsOut = new IFSFileOutputStream(as400ObjectCoordinator.getAS400Object(), targetFilename);
                   FileInputStream sourceFile = new FileInputStream(oneLocalFile);
                   byte []buffer = new byte[65536];
                   int bytesRead = sourceFile.read(buffer);
                   // Reading stops when read returns -1 at end of file. For example, a 100000-byte
                   // file is written in two chunks, 65536 and then 34464 bytes.
                   while (bytesRead > 0) {
                       ifsOut.write(buffer, 0, bytesRead);
                       bytesRead = sourceFile.read(buffer);
                   }
                   ifsOut.close();
                   sourceFile.close();
               
                }
            }
        } catch (Exception genErr) {
            throw new ServiceException(genErr);
        }
    }
    
    public void copyOS400ToLocal(String remoteFile, String localFile) throws ServiceException {
        copyOS400ToLocal(new String[]{remoteFile}, new String[]{localFile});
    }
    
    /**
     * localFile sets the loop length, as in the upload. A remote path that does not exist or is
     * not a file is skipped silently.
     */
    public void copyOS400ToLocal(String[] remoteFile, String[] localFile) throws ServiceException {
        try {
            for (int i = 0; i< localFile.length; i++) {
                String normalizedRemoteFileName = IBMAS400PpkUtils.normalizePathToAS400(remoteFile[i]); 
                AS400 system400 = getAS400();
                IFSFile ifsfile = new IFSFile(system400, normalizedRemoteFileName);
                if ( (ifsfile.exists()) && (ifsfile.isFile())) {
                    IFSFileInputStream is = new IFSFileInputStream(system400, normalizedRemoteFileName);
                    File thisFile = new File(localFile[i]);
                    // The absolute form gives a bare file name a parent, the working directory, to
                    // check.
                    File parent = thisFile.getAbsoluteFile().getParentFile();
                    if (parent != null && (!parent.exists() || !parent.isDirectory()))
                        parent.mkdirs();
                    // Creates the local file, or overwrites it if it exists. If creating the
                    // parent directories failed above, this throws and is wrapped below.
                    FileOutputStream os = new FileOutputStream(thisFile);
                    byte[] buffer = new byte[65536];
                    int bytesRead = is.read(buffer);
                    while (bytesRead>0) {
                        os.write(buffer, 0, bytesRead);
                        bytesRead = is.read(buffer);
                    }
                    is.close();
                    os.close();
                }
            }
        } catch (Exception genErr) {
            throw new ServiceException(genErr);
        }
    }
    
    public String resolveLibraryName(String libName) throws ServiceException {
        // Delegates to the static os400LibraryOverride.resolveLib, with no checks here.
        return os400LibraryOverride.resolveLib(libName);
    }
    
    

}
