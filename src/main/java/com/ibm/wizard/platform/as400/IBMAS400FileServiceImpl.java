package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.as400.access.IFSRandomAccessFile;
import com.ibm.as400.access.IFSTextFileInputStream;
import com.ibm.as400.access.IFSTextFileOutputStream;
import com.ibm.as400.access.Permission;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.util.FileAttributes;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.common.util.GenericUnixCommands;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileServiceImplementor;
import com.installshield.wizard.service.file.PureJavaFileServiceImpl;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/**
 * File service for AS/400 targets. When the install is remote, files are accessed through the integrated file system of the AS/400;
 * otherwise most calls are passed on to the pure Java file service.
 * 
 * <P> The following system properties can be specified as part of running the JVM<BR>
 * <li>-Ddebug.as400FileService(if you want output about what methods of this class are being called)
 */

public class IBMAS400FileServiceImpl extends PureJavaFileServiceImpl implements FileServiceImplementor {

    private static final String copyright = "(C) Copyright Sample Corporation 2000.";

    public static final String SEPARATOR = "/";

    private static final char SEPARATOR_CHAR = '/';

    /**
     * Debug output is on whenever the property is defined, whatever its value.
     */
    private static final boolean NOISY = (System.getProperty("debug.as400FileService") != null);
    
    /**
     * Returns the system compatibility reported by IBMAS400PpkUtils.
     */
    public int getSystemCompatibility() {
        return IBMAS400PpkUtils.getSystemCompatibility();
    }

    /**
     * Attempts to delete a file in the environment. Only attempts to delete files; if you want to delete directories, use deleteDirectory. If the
     * install is remote and the file does not exist locally, it is deleted on the AS/400; otherwise the pure Java service deletes it.
     * 
     * @param fileName
     *            The name of the file in the the path of this environment
     * @return 0 if the remote file was deleted, otherwise the value of the pure Java service
     * @exception ServiceException
     *                If the file cannot be deleted
     */
    public int deleteFile(String fileName) throws ServiceException {
        if (NOISY)
            System.out.println("in deleteFile(" + fileName + ")");

        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            if (objCoordinator.isInstallRemote()) {
                File localFile = new File(fileName);
                // A remote install still deletes a local file when one exists at this path; only
                // missing local files are removed on the AS/400.
                if (!localFile.exists()) {
                    AS400 system = objCoordinator.getAS400Object();
                    IFSFile fileToDelete = new IFSFile(system, IBMAS400PpkUtils.normalizePathToAS400(fileName));
                    if (fileToDelete.delete()) {
                        return 0;
                    }
                    // Code 315 reports a failed IFS delete, and the message carries the normalized
                    // path.
                    throw new ServiceException(315, "could not delete file " + IBMAS400PpkUtils.normalizePathToAS400(fileName));
                }
                else {
                    if (NOISY) {
                        System.out.println("    Deleting file on local machine:");
                        System.out.println("    file = " + fileName);
                    }
                    return super.deleteFile(fileName);
                }
            } else {
                // Local installs still pass the normalized AS/400 form of the path to the pure
                // Java service.
                return super.deleteFile(IBMAS400PpkUtils.normalizePathToAS400(fileName));
            }
        } catch (ServiceException svcErr) {
            throw svcErr;
        } catch (Exception genErr) {
            throw new ServiceException(genErr);
        }
    }

    /**
     * Deletes the named directory only if it is empty.
     * 
     * @param directory
     *            the directory to delete
     * @exception ServiceException
     *                If the directory is not empty or cannot be deleted
     */
    public int deleteDirectory(String directory) throws ServiceException {
        directory = IBMAS400PpkUtils.normalizePathToAS400(directory);
        if (NOISY)
            System.out.println("in deleteDirectory(" + directory + ")");
        return deleteDirectory(directory, true, false);
    }

    /**
     * Deletes a directory on the AS/400 regardless of whether the install is remote. Only
     * IOException is wrapped; ServiceExceptions from nested calls pass through unchanged.
     */
    public int deleteDirectory(String directory, boolean ifEmpty, boolean includeSubDirs) throws ServiceException {
        try {
            directory = IBMAS400PpkUtils.normalizePathToAS400(directory);

            if (NOISY)
                System.out.println("in deleteDirectory(" + directory + ", " + ifEmpty + ", " + includeSubDirs + ")");

            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();

            AS400 system = objCoordinator.getAS400Object();
            IFSFile dir = new IFSFile(system, IBMAS400PpkUtils.normalizePathToAS400(directory));

            // A directory with no parent is the root, and deleting it is refused before any entry
            // is looked at.
            if (dir.isDirectory() && dir.getParent() == null) {
                throw new ServiceException(305, "deleteDirectory cannot be used to delete the root directory");
            }

            if (dir.isDirectory()) {
                String[] list = dir.list();

                // When ifEmpty is set, a directory with any entry is rejected, so the recursive
                // delete below only runs for entries when ifEmpty is false.
                if (ifEmpty && list.length > 0)
                    throw new ServiceException(315, "directory " + directory + " is not empty");

                // When subdirectories are not allowed, the whole listing is checked before
                // anything is deleted, so a rejected directory is left untouched.
                if (!includeSubDirs) {
                    for (int i = 0; i < list.length; i++) {
                        IFSFile f = new IFSFile(system, dir, list[i]);

                        if (f.isDirectory())
                            throw new ServiceException(315, "directory " + directory + " contains subdirectories");

                    }
                }

                // Entries go first and the directory itself last, because an IFS directory can
                // only be removed once it is empty.
                for (int i = 0; i < list.length; i++) {
                    IFSFile f = new IFSFile(system, dir, list[i]);

                    if (NOISY)
                        System.out.println("Looking at " + f.getAbsolutePath());

                    if (f.isFile())
                        deleteFile(f.getAbsolutePath());
                    else if (f.isDirectory())
                        deleteDirectory(f.getAbsolutePath(), ifEmpty, includeSubDirs);
                }

                // A path that is not a directory, including one that does not exist, falls through
                // and returns 0 without deleting anything.
                if (!dir.delete())
                    throw new ServiceException(315, "could not delete directory " + directory);
            }

            return 0;
        } catch (IOException genErr) {
            throw new ServiceException(genErr);
        }
    }

    /**
     * Creates the directory and any missing parents.
     * 
     * @param directoryName
     *            Full file path to new directory to be created
     * @exception ServiceException
     *                If the directory cannot be created
     */
    public void createDirectory(String directoryName) throws ServiceException {
        if (NOISY)
            System.out.println("in createDirectory(" + directoryName + ")");

        directoryName = IBMAS400PpkUtils.normalizePathToAS400(directoryName);

        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            if (objCoordinator.isInstallRemote()) {
                AS400 system = objCoordinator.getAS400Object();
                IFSFile dir = new IFSFile(system, directoryName);
                // The boolean result of mkdirs is ignored, so a directory that could not be
                // created raises no error here.
                dir.mkdirs();
            } else {
                super.createDirectory(directoryName);
            }
        } catch (Exception exc) {
            ServiceException wiz = new ServiceException(exc);
            throw wiz;
        }
    }

    /**
     * Attempts to set up a symbolic link in the environment. If the install is remote, the link is created through QSH on the AS/400 from the
     * target and the link name; otherwise the generic Unix commands are used.
     * 
     * @param target
     *            The name of the file in the the path of this environment or the target to be linked to
     * @param linkName
     *            The name of the file to be created
     * @param forceLink
     *            whether an existing file by the name of linkName is replaced; only used locally
     */
    public void createSymbolicLink(String target, String linkName, boolean forceLink) throws ServiceException {
        if (NOISY)
            System.out.println("in createSymbolLink(" + target + ", " + linkName + ", " + forceLink + ")");

        as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();

        try {
            if (objCoordinator.isInstallRemote()) {
                // The remote branch passes the normalized target and link name to the shell, and
                // forceLink is not used.
                String remoteTarget = IBMAS400PpkUtils.normalizePathToAS400(target);
                linkName = IBMAS400PpkUtils.normalizePathToAS400(linkName);
                AS400 system = objCoordinator.getAS400Object();
                CommandCall cmd = new CommandCall(system);
                // The paths are placed inside a quoted CL string without doubling single quotes, so
                // a quote in either path ends the literal early.
                cmd.run("QSYS/QSH" + " CMD('" + "ln -s " + remoteTarget + " " + linkName + "')");
                // This prints to standard output on every remote link, whether or not debug output
                // is on.
                System.out.println("in createSymbolLink(" + target + ", " + linkName + ", " + forceLink + ") remotely");
            } else {
                GenericUnixCommands.createSymbolicLink(target, linkName, forceLink);
            }
        } catch (Exception exc) {
            ServiceException se = new ServiceException(exc);
            throw se;
        }
    }

    /**
     * Sets the specified file's creation and last write time. The access time is not set.
     * 
     * @param fileName
     *            Full file name
     * @param creationDate
     *            Creation date
     * @param accessDate
     *            Access date (ignored)
     * @param writeDate
     *            Write date
     */

    public void setFileTimes(String fileName, long creationDate, long accessDate, long writeDate) throws ServiceException {
        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        try {
            setFileCreated(fileName, creationDate);
            // Creation time cannot be set separately, so both calls set the modified time and the
            // write date is the one that stays.
            setFileModified(fileName, writeDate);
        } catch (ServiceException se) {
            throw se;
        }
    }

    /**
     * Sets the specified file's creation time.
     * 
     * @param fileName
     *            Full file name
     * @param date
     *            Time in milliseconds
     */

    public void setFileCreated(String fileName, long date) throws ServiceException {
        // the creation time cannot be set on its own, so the modified time is set instead
        setFileModified(IBMAS400PpkUtils.normalizePathToAS400(fileName), date);
    }

    /**
     * Sets the specified file's modified time.
     * 
     * @param fileName
     *            Full file name
     * @param date
     *            Time in milliseconds
     */
    public void setFileModified(String fileName, long date) throws ServiceException {
        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            AS400 system = objCoordinator.getAS400Object();
            IFSFile theFile = new IFSFile(system, fileName);
            theFile.setLastModified(date);
        } catch (Exception exc) {
            ServiceException se = new ServiceException(exc);
            throw se;
        }
    }

    /**
     * Attempts to locate a file on the AS/400 system. Does not support question marks '???.???' or asterisks '*'.
     * 
     * @param fileName
     *            The fully qualified file name
     * @return {@code true} if the file is found
     * @exception ServiceException
     *                If the AS/400 cannot be queried
     */
    public boolean fileExists(String fileName) throws ServiceException {
        // The initial true is never returned, because any failure raises a ServiceException.
        boolean remoteFileExists = true;

        String remoteFileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();

            AS400 system = objCoordinator.getAS400Object();

            IFSFile file = new IFSFile(system, remoteFileName);

            // Is the IFSFile reference point to actual file on disk?
            remoteFileExists = file.exists();
            if (NOISY)
                System.out.println("In AS400FileServiceImpl.fileExists(" + remoteFileName + ") returning " + remoteFileExists);
            return remoteFileExists;
        } catch (Exception exc) {
            ServiceException wiz = new ServiceException(exc);
            throw wiz;
        }
    }

    /**
     * Checks on the AS/400 whether the path is a directory. Does not support question marks '???.???' or asterisks '*'.
     * 
     * @param file
     *            The fully qualified file name
     * @return true if the path is a directory; false otherwise or on error
     */
    public boolean isDirectory(String file) {
        if (NOISY)
            System.out.println("in isDirectory(" + file + ")");
        file = IBMAS400PpkUtils.normalizePathToAS400(file);

        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();

            AS400 system = objCoordinator.getAS400Object();
            IFSFile theFile = new IFSFile(system, file);
            return theFile.isDirectory();
        } catch (Exception exc) {
            // Errors are printed and reported as "not a directory" rather than thrown.
            exc.printStackTrace();
            return false;
        }
    }

    /**
     * Reports a directory as writable when it can be read; see canRead.
     * 
     * @param directory
     *            The directory being queried
     * @return boolean True if the directory can be read
     */
    public boolean isDirectoryWritable(String directory) throws ServiceException {
        // Writability is not checked on the AS/400; a directory that canRead accepts is reported
        // as writable.
        return canRead(IBMAS400PpkUtils.normalizePathToAS400(directory));
    }

    /**
     * Determines whether a file on the AS/400 can be read. The root and existing directories are always reported as readable.
     * 
     * @param file
     *            The file being queried
     * @return boolean True if the file exists and can be read
     */

    public boolean canRead(String file) {
        if (NOISY)
            System.out.println("in canRead(" + file + ")");
        file = IBMAS400PpkUtils.normalizePathToAS400(file);

        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            AS400 system = objCoordinator.getAS400Object();
            IFSFile theFile = new IFSFile(system, file);

            // A missing path is unreadable, so isDirectoryWritable is false for directories that
            // do not exist.
            if (!theFile.exists())
                return false;
            try {
                boolean cr;
                // The root is reported readable without asking the system, and any existing
                // directory counts as readable.
                if (file.equals("/")) {
                    cr = true;
                } else {
                    if (theFile.exists()) {
                        if (theFile.isDirectory())
                            return true;
                    }
                    cr = theFile.canRead();
                }
                if (NOISY)
                    System.out.println("Exists, and returning " + cr);
                return cr;
            } catch (Exception exc) {
                return false;
            }
        } catch (Exception exc) {
            if (NOISY) {
                System.out.println(exc.getLocalizedMessage());
                exc.printStackTrace();
            }
            return false;
        }
    }

    /**
     * @param dir
     *            Full directory name
     * @param type
     *            0 for files, 1 for directories, 2 for all entries
     */
    public String[] getDirectoryList(String dir, int type) throws ServiceException {
        if (NOISY)
            System.out.println("in getDirectoryList(" + dir + ", " + type + ")");

        // On a missing directory, a non-directory or any error, an empty array is returned and the
        // error is only printed in debug output.
        String[] theList = new String[0];
        dir = IBMAS400PpkUtils.normalizePathToAS400(dir);

        try {
            // This is the only place that reaches the AS/400 object through the class rather than
            // through a new coordinator instance.
            AS400 system = as400ObjectCoordinator.getAS400Object();
            IFSFile directory = new IFSFile(system, dir);
            Vector theVector = new Vector();
            if (directory.exists() && directory.isDirectory()) {
                String[] objList = directory.list();

                for (int j = 0; j < objList.length; j++) {
                    IFSFile thisObject = new IFSFile(system, dir, objList[j]);
                    String absoluteFilename = thisObject.getAbsolutePath();
                    // re-create the reference from the absolute path to query its type
                    thisObject = new IFSFile(system, absoluteFilename);
                    switch (type) {
                        case 0:
                            if (thisObject.isFile()) {
                                theVector.addElement(objList[j]);
                            }
                            break;
                        case 1:
                            if (thisObject.isDirectory()) {
                                theVector.addElement(objList[j]);
                            }
                            break;
                        case 2:
                            theVector.addElement(objList[j]);
                            break;
                        // A type other than 0, 1 or 2 adds nothing, so the result is empty.
                        default:
                            ;
                    }
                }

                int s = theVector.size();
                theList = new String[s];
                for (int i = 0; i < s; i++) {
                    theList[i] = (String) theVector.elementAt(i);
                    if (NOISY)
                        System.out.println("Found " + theList[i]);
                }
            }
        } catch (Exception exc) {
            if (NOISY)
                System.out.println(exc.getLocalizedMessage());
        }
        return theList;
    }

    /**
     * Returns the name of the directory in which the given file or directory exists. This name can then be used to construct a File object for
     * the parent itself.
     * 
     * @param child
     *            Child file or directory
     * @return The name of the directory in which the given file or directory exists
     */

    public String getParent(String child) {
        if (NOISY)
            System.out.println("in getParent(" + child + ")");
        String returnval;

        try {
            child = IBMAS400PpkUtils.normalizePathToAS400(child);
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            AS400 system = objCoordinator.getAS400Object();
            IFSFile file = new IFSFile(system, child);
            returnval = file.getParent();
        } catch (Exception exc) {
            if (NOISY) {
                System.out.println(exc.getLocalizedMessage());
                exc.printStackTrace();
            }
            return null;
        }
        return returnval;
    }

    /**
     * Formats a byte amount using the pure Java file service.
     * 
     * @param bytes
     *            Byte count
     * @return Formatted string
     */

    public String formatSizeAsBytes(long bytes) throws ServiceException {
        return super.formatSizeAsBytes(bytes);
    }

    /**
     * Copy a file from the source to the destination
     * 
     * @param source
     *            Source file
     * @param dest
     *            Destination file
     * @return 0 if the file was copied. 1 if the destination file already exists and the copy flag is set to not overwrite
     */

    public int copyFile(String source, String dest, boolean overwrite) throws ServiceException {

        source = IBMAS400PpkUtils.normalizePathToAS400(source);
        dest = IBMAS400PpkUtils.normalizePathToAS400(dest);

        if (NOISY)
            System.out.println("in copyFile(" + source + "," + dest + "," + overwrite + ")");
        try {
            return super.copyFile(source, dest, overwrite);
        } catch (Exception exc) {
            ServiceException wiz = new ServiceException(exc);
            throw wiz;
        }
    }

    /**
     * Move a file on the current platform
     * 
     * @param sourceFileName
     * @param destinationFileName
     * @throws ServiceException
     *             when it cannot move the file or there is no such file
     **/
    public int moveFile(String sourceFileName, String destinationFileName, boolean overwrite) throws ServiceException {
        try {
            if (NOISY)
                System.out.println("in moveFile(" + sourceFileName + "," + destinationFileName + "," + overwrite + ")");

            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            AS400 system = objCoordinator.getAS400Object();
            if (objCoordinator.isInstallRemote()) {
                // A path that exists on the local machine is treated as local even when the
                // install is remote, so the AS/400 copy is used only when nothing local matches.
                File localFile = new File(sourceFileName);
                if (!localFile.exists()) {
                    sourceFileName = IBMAS400PpkUtils.normalizePathToAS400(sourceFileName);
                    destinationFileName = IBMAS400PpkUtils.normalizePathToAS400(destinationFileName);
                    if (NOISY) {
                        System.out.println("    Moving files on remote machine:");
                        System.out.println("        source = " + sourceFileName);
                        System.out.println("        destination = " + destinationFileName);
                    }
                    IFSFile sourceFile = new IFSFile(system, sourceFileName);
                    IFSFile destinationFile = new IFSFile(system, destinationFileName);

                    // An existing destination is rejected with code 1 unless overwrite is set, and
                    // the check happens before any directory is created or data is copied.
                    if (destinationFile.exists() && !overwrite) {
                        throw new ServiceException(1, destinationFileName);
                    }

                    // If the destination has no "/", lastIndexOf returns -1 and substring throws,
                    // which the outer catch wraps in a ServiceException. A destination directly
                    // under the root gives "", and no directory is created for it.
                    String dirToCreate = destinationFileName.substring(0, destinationFileName.lastIndexOf("/"));
                    if (!dirToCreate.equals("")) {
                        createDirectory(dirToCreate);
                    }

                    IFSFileInputStream in = new IFSFileInputStream(system, sourceFileName);

                    // get code page for writing destination file
                    IFSFile fileCheck = new IFSFile(system, sourceFileName);
                    // The destination is created with the source's CCSID so that text keeps its
                    // encoding, and -1 falls back to the stream's default.
                    int ccsid = fileCheck.getCCSID();

                    IFSFileOutputStream out;
                    if (ccsid != -1)
                        out = new IFSFileOutputStream(system, destinationFileName, ccsid);
                    else
                        out = new IFSFileOutputStream(system, destinationFileName);

                    // write out the file from source to destination
                    byte[] buf = new byte[10240];
                    // The copy stops at the first read that returns zero or less, and data moves
                    // in chunks of at most 10240 bytes.
                    for (int bytesRead = in.read(buf); bytesRead > 0; bytesRead = in.read(buf)) {
                        out.write(buf, 0, bytesRead);
                    }

                    in.close();
                    out.close();

                    // delete original version of file
                    if (!sourceFile.delete()) {
                        if (NOISY)  System.out.println("Couldn't delete " + sourceFile.getAbsolutePath());
                    }
                    return 0;
                }
                else {
                    if (NOISY) {
                        System.out.println("    Moving files on local machine:");
                        System.out.println("        source = " + sourceFileName);
                        System.out.println("        destination = " + destinationFileName);
                    }
                    return super.moveFile(sourceFileName, destinationFileName, overwrite);
                }
            } else {
                return super.moveFile(sourceFileName, destinationFileName, overwrite);
            }
        } catch (Exception exc) {
            throw new ServiceException(exc);
        }
    }

    /**
     * Return the full pathname to the named directory
     * 
     * @param directoryName
     * @return String directory name
     **/
    public String getNamedDirectory(String directoryName) throws ServiceException {
        try {
            // Names are compared exactly and case-sensitively; any other name, including null,
            // fails, the latter with a NullPointerException that is not caught.
            if (directoryName.equals("home")) {
                return getHomeDirectory();
            }

            else if (directoryName.equals("install")) {
                return getStandardInstallDirectory();
            }

            else if (directoryName.equals("lib")) {
                return getLibraryDirectory();
            }

            else if (directoryName.equals("log")) {
                return getLogFileDirectory();
            }

            else if (directoryName.equals("temp")) {
                return getTempDirectory();
            }

            else if (directoryName.equals("timestamp")) {
                return createTimeStamp();
            }
            else
                throw new ServiceException(314, "The directory name is not supported. ");
        } catch (ServiceException e) {
            throw e;
        }
    }

    /**
     * Return an array of partition names. Only a single, empty partition name is reported.
     * 
     * @see com.installshield.wizard.service.file.FileService#getPartitionName(java.lang.String)
     * @return array of partition names for the system
     */
    public String[] getPartitionNames() throws ServiceException {
        if (NOISY)
            System.out.println("in getPartitionNames:");
        String s[] = { "" };
        return s;
    }

    /**
     * Return the amount of free space in the indicated partition
     * 
     * @param partitionName
     *            String partition name
     * @return long number of bytes available on the partition
     * @see com.installshield.wizard.service.file.FileService#getPartitionFreeSpace(java.lang.String)
     */
    public long getPartitionFreeSpace(String partitionName) throws ServiceException {
        if (NOISY)
            System.out.println("in getPartitionFreeSpace(" + partitionName + ")");
        // the partition name is ignored; the free space of the root is reported
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            AS400 system = objCoordinator.getAS400Object();
            IFSFile file = new IFSFile(system, "/");
            // The free space reported is always that of the root of the AS/400.
            return file.getFreeSpace();
        } catch (Exception exc) {
            ServiceException wiz = new ServiceException(exc);
            throw wiz;
        }
    }

    /**
     * Return the free space on a given partition. The required byte count is not checked.
     * 
     * @param partitionName
     *            String partition name
     * @param requiredBytes
     *            the number of bytes the caller wants to make sure the partition provides (ignored)
     * @return long number of bytes available on the partition
     */
    public long getPartitionFreeSpace(String partitionName, long requiredBytes) throws ServiceException {
        return getPartitionFreeSpace(partitionName);
    }

    /**
     * Return a file's attributes. An empty set of attributes is always returned.
     * 
     * @param file
     *            String file name
     * @return FileAttributes a collection of data
     * @see com.installshield.wizard.service.file.FileService#getFileAttributes(java.lang.String)
     */
    public FileAttributes getFileAttributes(String file) throws ServiceException {
        return new FileAttributes();
    }

    /**
     * Setting file attributes is not supported; this does nothing.
     * 
     * @param file
     *            String file name
     * @param attributes
     *            FileAttributes a collection of data to be used to determine which attributes to set and what value to set them to
     * @see com.installshield.wizard.service.file.FileService#setFileAttributes(java.lang.String, com.installshield.util.FileAttributes)
     */
    public void setFileAttributes(String file, FileAttributes attributes) throws ServiceException {
    }

    /**
     * Setting the executable permission is not supported; this does nothing.
     * 
     * @param file
     *            String file name
     */
    public void setFileExecutable(String file) throws ServiceException {
        if (NOISY)
            System.out.println("in setFileExecutable");
    }

    /**
     * Return a RUNJVA command that starts the application. Not available when the install is remote.
     * 
     * @param applicationName
     *            String name of the application to start
     * @param applicationArgs
     *            String[] arguments for the application (not included in the command)
     * @param classpath
     *            String java classpath that should be used to start the VM
     * @return String command that can be executed to start the application
     * @throws ServiceException
     *             if the install is remote
     */
    public String getJavaCommand(String applicationName, String[] applicationArgs, String classpath) throws ServiceException {
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            if (objCoordinator.isInstallRemote()) {
                // Code 305 is raised here but then caught below and wrapped in a new
                // ServiceException.
                throw new ServiceException(305);
            } else {
                // The application arguments are not included in the command.
                return "RUNJVA " + applicationName + " CLASSPATH(" + classpath + ")";
            }
        } catch (Exception exc) {
            ServiceException wiz = new ServiceException(exc);
            throw wiz;
        }
    }

    /**
     * Returns the owner of the file as reported by its AS/400 permissions.
     * 
     * @param file
     *            String file name
     * @return String owner name, or an empty string on error
     * @see com.installshield.wizard.service.file.FileService#getFileOwner(java.lang.String)
     */
    public String getFileOwner(String file) throws ServiceException {
        String owner = "";
        try {
            file = IBMAS400PpkUtils.normalizePathToAS400(file);
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            AS400 system = objCoordinator.getAS400Object();
            Permission perms = new Permission(system, file);
            // Any failure gives an empty owner, and the error is only printed in debug output.
            owner = perms.getOwner();
        } catch (Exception exc) {
            if (NOISY)
                System.out.println(exc.getLocalizedMessage());
        }
        return owner;
    }

    /**
     * Changes the owner of the file with the CHGOWN CL command.
     * 
     * @param file
     *            String file name to be updated
     * @param userid
     *            String user name to be used as a new owner of the file
     * @see com.installshield.wizard.service.file.FileService#setFileOwner(java.lang.String,java.lang.String)
     */
    public void setFileOwner(String file, String userid) throws ServiceException {
        file = IBMAS400PpkUtils.normalizePathToAS400(file);
        if (NOISY)
            System.out.println("in setFileOwner of " + file + " to " + userid);
        // quotes inside a CL string literal are doubled
        String quotedFile = (file == null) ? file : file.replace("'", "''");
        OS400Service os = (OS400Service) getServices().getService("os400Service");
        // The CL command goes through the os400Service on its own AS/400 connection, not through
        // the coordinator used elsewhere.
        os.runCLCommand(os.getAS400(), "CHGOWN OBJ('" + quotedFile + "') NEWOWN(" + userid + ")", null);
    }

    /**
     * Returns the name of the file or directory's primary group as reported by its AS/400 permissions.
     * 
     * @param file
     *            String file name
     * @return name of the owning group; an empty string is returned on error
     * @see com.installshield.wizard.service.file.FileService#getFileOwnerGroup(java.lang.String)
     */
    public String getFileOwnerGroup(String file) throws ServiceException {
        String s = "";
        try {
            file = IBMAS400PpkUtils.normalizePathToAS400(file);
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            AS400 system = objCoordinator.getAS400Object();
            Permission perms = new Permission(system, file);
            s = perms.getPrimaryGroup();
        } catch (Exception exc) {
            if (NOISY)
                System.out.println(exc.getLocalizedMessage());
        }
        return s;
    }

    /**
     * Sets a file or directory's group ownership. This does nothing on the AS/400.
     * 
     * @param file
     *            String file name to be updated
     * @param groupid
     *            String group name to be granted ownership of the file
     * @see com.installshield.wizard.service.file.FileService#setFileOwnerGroup(java.lang.String,java.lang.String)
     */
    public void setFileOwnerGroup(String file, String groupid) throws ServiceException {
    }

    /**
     * Returns true if this partition supports long file names; always true here.
     * 
     * @param partition
     *            partition which is being checked for the ability to handle the long file names
     * @return true
     * @see com.installshield.wizard.service.file.FileService#supportsLongFileNames(java.lang.String)
     */
    public boolean supportsLongFileNames(String partition) throws ServiceException {
        return true;
    }

    /**
     * returns true if this partition is writable; always true here.
     * 
     * @param partition
     *            partition in question
     * @return true
     * @see com.installshield.wizard.service.file.FileService#isPartitionWritable(java.lang.String)
     */
    public boolean isPartitionWritable(String partition) throws ServiceException {
        return true;
    }

    /**
     * Returns the partition type; every partition is reported with the same type.
     * 
     * @param partition
     *            partition in question of whose type is of interest
     * @return integer interpreted using the FileService partition constants
     * @see com.installshield.wizard.service.file.FileService#getPartitionType(java.lang.String)
     */
    public int getPartitionType(String partition) throws ServiceException {
        return 1;
    }

    /**
     * Always reports the jfs format.
     * 
     * @param partition
     *            Partition is not used on the target
     * @see com.installshield.wizard.service.file.FileService#getPartitionFormat(java.lang.String)
     */
    public String getPartitionFormat(String partition) throws ServiceException {
        return "jfs";
    }

    /**
     * Return the size of a file. When the install is remote, the size of the file on the AS/400 is returned.
     * 
     * @param fileName
     *            Full file name
     * @return int size of the file
     * @see com.installshield.wizard.service.file.FileService#getFileSize(java.lang.String)
     * @exception ServiceException
     *                thrown if there is a problem
     */
    public int getFileSize(String fileName) throws ServiceException {

        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        if (NOISY)
            System.out.println("in getFileSize(" + fileName + ")");

        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            if (objCoordinator.isInstallRemote()) {
                AS400 system = objCoordinator.getAS400Object();
                IFSFile file = new IFSFile(system,fileName);
                // The long length is cast to int, so sizes above Integer.MAX_VALUE wrap around.
                return (int) file.length();
            } else {
                return super.getFileSize(fileName);
            }
        } catch (Exception exc) {
            ServiceException wiz = new ServiceException(exc);
            throw wiz;
        }

    }

    public void updateBinaryFile(String fileName, byte[] bytes, int start) throws ServiceException {
        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        if (NOISY)
            System.out.println("in updateBinaryFile");
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();

            if (!(objCoordinator.isInstallRemote()))
                super.updateBinaryFile(fileName, bytes, start);
            else {
                // The file is opened read-write and the bytes are written at offset start,
                // overwriting what is there and extending the file if needed.
                IFSRandomAccessFile rwFile = new IFSRandomAccessFile(objCoordinator.getAS400Object(), IBMAS400PpkUtils.normalizePathToAS400(fileName), "rw");
                rwFile.seek(start);
                rwFile.write(bytes);
                rwFile.close();
            }
        } catch (Exception exc) {
            ServiceException sex = new ServiceException(exc);
            throw sex;
        }
    }

    public int readBinaryFile(String fileName, byte[] bytesRead, int start, int number) throws ServiceException {
        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        if (NOISY)
            System.out.println("in readBinaryFile");
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            if (!(objCoordinator.isInstallRemote()))
                return super.readBinaryFile(fileName, bytesRead, start, number);
            else {
                int numBytesRead = 0;

                if (bytesRead == null) {
                    throw new ServiceException(315, "Buffer cannot be null");
                }
                // The buffer must hold at least number bytes, because the bytes are copied from
                // index 0.
                if (bytesRead.length < number) {
                    throw new ServiceException(315, "Buffer is smaller than size indicated.");
                }

                IFSRandomAccessFile raf = new IFSRandomAccessFile(objCoordinator.getAS400Object(), IBMAS400PpkUtils.normalizePathToAS400(fileName), "r");
                // Nothing is read unless the whole offset could be skipped, so a start beyond the
                // end of the file returns 0 and leaves the buffer unchanged.
                int skipped = raf.skipBytes(start);
                if (skipped >= start) {
                    byte[] myBytesRead = new byte[number];
                    // A single read may return fewer than number bytes, and -1 at end of file
                    // leaves the copy loop empty while -1 is returned.
                    numBytesRead = raf.read(myBytesRead);
                    for (int i = 0; i < numBytesRead; i++) {
                        bytesRead[i] = myBytesRead[i];
                    }
                }
                raf.close();
                return numBytesRead;
            }
        } catch (Exception exc) {
            ServiceException sex = new ServiceException(exc);
            throw sex;
        }
    }

    public void updateAsciiFile(String fileName, String[] lines, int start) throws ServiceException {
        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        if (NOISY)
            System.out.println("in updateAsciiFile");
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            if (!(objCoordinator.isInstallRemote()))
                super.updateAsciiFile(fileName, lines, start);
            else {
                objCoordinator.getAS400Object();
                fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);
                // The whole file is read into memory, the given lines replace existing ones from
                // index start on, and any extra lines are appended; then the file is rewritten.
                // For example, with 3 existing lines, start 2 and 2 new lines, line 2 is replaced
                // and a fourth line is added.
                Vector v = readAsciiLines(fileName);
                int lineNum = start;
                for (int i = 0; i < lines.length; i++) {
                    if (lineNum < v.size()) {
                        v.setElementAt(lines[i], lineNum);
                    } else {
                        v.addElement(lines[i]);
                    }
                    lineNum++;
                }
                String[] newLines = new String[v.size()];
                v.copyInto(newLines);
                // Lines read back still end in their original terminators, which the rewrite
                // keeps as they are.
                createAsciiFile(fileName, newLines);
            }
        } catch (Exception exc) {
            ServiceException sex = new ServiceException(exc);
            throw sex;
        }
    }

    public void createAsciiFile(String fileName, String[] content) throws ServiceException {
        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        if (NOISY)
            System.out.println("in createAsciiFile");
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            if (!(objCoordinator.isInstallRemote()))
                super.createAsciiFile(fileName, content);
            else
                writeAsciiFile(fileName, content, false);
        } catch (Exception exc) {
            ServiceException sex = new ServiceException(exc);
            throw sex;
        }
    }

    public void createBinaryFile(String fileName, byte[] content) throws ServiceException {
        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        if (NOISY)
            System.out.println("in createBinaryFile");
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            if (!(objCoordinator.isInstallRemote()))
                super.createBinaryFile(fileName, content);
            else
                writeBinaryFile(fileName, content, false);
        } catch (Exception exc) {
            ServiceException sex = new ServiceException(exc);
            throw sex;
        }
    }

    public void appendToAsciiFile(String fileName, String[] content) throws ServiceException {

        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        if (NOISY)
            System.out.println("in appendToAsciiFile");
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            if (!(objCoordinator.isInstallRemote())) {
                super.appendToAsciiFile(fileName, content);
            } else
                writeAsciiFile(fileName, content, true);
        } catch (Exception exc) {
            ServiceException sex = new ServiceException(exc);
            throw sex;
        }
    }

    public void appendBinaryFile(String fileName, byte[] content) throws ServiceException {
        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        if (NOISY)
            System.out.println("in appendBinaryFile");
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            if (!(objCoordinator.isInstallRemote()))
                super.appendBinaryFile(fileName, content);
            else
                writeBinaryFile(fileName, content, true);
        } catch (Exception exc) {
            ServiceException sex = new ServiceException(exc);
            throw sex;
        }
    }

    public String[] readAsciiFile(String fileName) throws ServiceException {
        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        if (NOISY)
            System.out.println("in readAsciiFile (one parm)");
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            if (!(objCoordinator.isInstallRemote())) {
                return super.readAsciiFile(fileName);
            } else {
                Vector v = readAsciiLines(fileName);
                String[] lines = new String[v.size()];
                v.copyInto(lines);

                if (NOISY) {
                    for (int i = 0; i < lines.length; i++)
                        System.out.println("Line " + i + "=" + lines[i]);
                }
                return lines;
            }
        } catch (Exception exc) {
            ServiceException sex = new ServiceException(exc);
            throw sex;
        }
    }

    public int readAsciiFile(String fileName, String[] linesRead, int start, int number) throws ServiceException {
        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);
        if (NOISY)
            System.out.println("in readAsciiFile (lotsa parms)");
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            if (!(objCoordinator.isInstallRemote()))
                return super.readAsciiFile(fileName, linesRead, start, number);
            else {
                // 0-based lines
                if (linesRead == null)
                    throw new ServiceException(315, "Buffer cannot be null");

                if (linesRead.length < number)
                    throw new ServiceException(315, "Buffer is smaller than size indicated.");

                Vector v = readAsciiLines(IBMAS400PpkUtils.normalizePathToAS400(fileName));
                Vector out = new Vector();
                int linesWeRead = 0;
                // Lines past the end of the file are skipped, so the count returned can be below
                // number.
                for (int i = start; i < (start + number); i++) {
                    if (i < v.size()) {
                        out.addElement(v.elementAt(i));
                        linesWeRead++;
                    }
                }
                // copyInto fills from index 0, and slots beyond the lines read keep their previous
                // contents.
                out.copyInto(linesRead);
                return linesWeRead;
            }
        } catch (Exception exc) {
            ServiceException sex = new ServiceException(exc);
            throw sex;
        }
    }

    public int getAsciiFileLineCount(String fileName) throws ServiceException {
        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        if (NOISY)
            System.out.println("in getAsciiLineCount");
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            if (!(objCoordinator.isInstallRemote()))
                return super.getAsciiFileLineCount(fileName);
            else {
                Vector v = readAsciiLines(IBMAS400PpkUtils.normalizePathToAS400(fileName));
                return v.size();
            }
        } catch (Exception exc) {
            ServiceException sex = new ServiceException(exc);
            throw sex;
        }
    }

    private void writeAsciiFile(String fileName, String[] content, boolean append) throws ServiceException {
        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        if (NOISY)
            System.out.println("in writeAsciiFile (private)");
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            IFSFile theFile = new IFSFile(objCoordinator.getAS400Object(), IBMAS400PpkUtils.normalizePathToAS400(fileName));
            // The parent directory is created first so that writing to a new path does not fail; a
            // path with no parent passes null to createDirectory.
            createDirectory(theFile.getParent());
            // -4 is the share option of the stream
            IFSTextFileOutputStream out = new IFSTextFileOutputStream(objCoordinator.getAS400Object(), IBMAS400PpkUtils.normalizePathToAS400(fileName), -4, append);
            for (int i = 0; i < content.length; i++) {
                String outLine = (content[i]);
                // This prints every line to standard output whether or not the debug property is
                // set.
                System.out.println("content[i]" + content[i]);
                // A line that already ends in "\n" is written as it is. A line ending in "\r"
                // gets "\n", and any other line gets "\r\n", for example "abc" becomes "abc\r\n".
                if (!outLine.endsWith("\n")) {
                    if (outLine.endsWith("\r"))
                        outLine = outLine + "\n";
                    else
                        outLine = outLine + "\r\n";
                }
                out.write(outLine);
            }
            out.flush();
            out.close();
        } catch (Exception exc) {
            throw new ServiceException(exc);
        }
    }

    private void writeBinaryFile(String fileName, byte[] content, boolean append) throws ServiceException {
        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);
        if (NOISY)
            System.out.println("in writeBinaryFile (private)");
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            IFSFile theFile = new IFSFile(objCoordinator.getAS400Object(), IBMAS400PpkUtils.normalizePathToAS400(fileName));
            // As in the text writer, the parent directory is created before the stream is opened,
            // and append selects adding to an existing file over replacing it.
            createDirectory(theFile.getParent());
            // -4 is the share option of the stream
            IFSFileOutputStream out = new IFSFileOutputStream(objCoordinator.getAS400Object(), IBMAS400PpkUtils.normalizePathToAS400(fileName), -4, append);
            out.write(content);
            out.close();
        } catch (Exception exc) {
            throw new ServiceException(exc);
        }
    }

    private Vector readAsciiLines(String fileName) throws ServiceException {
        fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        if (NOISY)
            System.out.println("in readAsciiLines (private) with " + fileName);
        try {
            as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
            AS400 system = objCoordinator.getAS400Object();
            fileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

            Vector v = new Vector();
            IFSTextFileInputStream in = new IFSTextFileInputStream(system, fileName);
            // The file is read one character at a time, and an empty string from the stream marks
            // the end of the data.
            String readIn = in.read(1);
            String lineIn = "";
            while (!readIn.equals("")) {
                lineIn = lineIn + readIn;
                // A line is closed only at "\n" and keeps that terminator, so "a\r\nb" gives the
                // two entries "a\r\n" and "b".
                if (readIn.equals("\n")) {
                    v.addElement(lineIn);
                    lineIn = "";
                }
                readIn = in.read(1);

            }
            // This compares references, not contents, so whether an empty trailing fragment is
            // added depends on whether lineIn still refers to the same string object as the
            // literal.
            if (lineIn != "")
                v.addElement(lineIn);
            in.close();
            v.trimToSize();
            if (NOISY)
                System.out.println("Leaving readAsciiLines");
            return v;
        } catch (Exception exc) {
            throw new ServiceException(exc);
        }
        
    }

    /**
     * Return a file name-safe time stamp made of the current time in milliseconds.
     * 
     * @return String Creates a time stamp that is acceptable for use in the file system
     **/
    public String createTimeStamp() {

        // The milliseconds since the epoch contain only digits, so the stamp can be used as a file
        // name.
        return "" + new Date().getTime();

    }

    /**
     * Get the directory where shared libraries can be installed.
     * 
     * @exception ServiceException
     *                when there is a problem
     * 
     * @see com.installshield.wizard.service.file.PureJavaFileServiceImpl#getLibraryDirectory()
     * @return String directory name
     */
    public String getLibraryDirectory() throws ServiceException {
        return "/";
    }

    public String getLogFileDirectory() {

        return "/InstallLogs";

    }

    public String getStandardInstallDirectory() throws ServiceException {
        
        if (NOISY)
            System.out.println("in getStandardInstallDirectory");
        as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
        if (objCoordinator.isInstallRemote()) {
            AS400 system = objCoordinator.getAS400Object();
            // The IFSFile is built and then discarded; "/" is returned whether or not the install
            // is remote.
            new IFSFile(system,"/");
        }
        return "/";
    }

    public String getTempDirectory() throws ServiceException {
        return "/tmp/InstallShield";
    }

    public String getHomeDirectory() {
        if (NOISY)
            System.out.println("in getHomeDirectory");
        String dir;
        dir = "/";
        return dir;
    }

    /**
     * Determine if a file name is allowable.
     * 
     * @param fileName
     *            The fully qualified file name
     * @exception ServiceException
     *            If the name contains a character that is not allowed
     */
    public void validateFileName(String fileName) throws ServiceException {
        if (NOISY)
            System.out.println("Validating file name: " + fileName);

        String nfileName = IBMAS400PpkUtils.normalizePathToAS400(fileName);

        // test the path for disallowed characters
        if ((nfileName.indexOf(":") != -1) || (nfileName.indexOf("*") != -1) || (nfileName.indexOf("?") != -1) || (nfileName.indexOf("'") != -1)
            || (nfileName.indexOf("~") != -1) || (nfileName.indexOf(">") != -1) || (nfileName.indexOf("<") != -1) || (nfileName.indexOf("\"") != -1)) {
            throw new ServiceException(315, LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "FileServiceImpl.invalidFileOrDirectory", new String[] { fileName }));
        }
    }

    public String[] createDirectoryReturnNew(String directoryName) throws ServiceException {
        String path = IBMAS400PpkUtils.normalizePathToAS400(directoryName);

        Vector parents = new Vector();

        // need the AS/400 target
        as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
        AS400 system = objCoordinator.getAS400Object();

        try {
            // figure out which directories are already created
            String parent = path;
            IFSFile filePtr = new IFSFile(system, parent);
            // Missing ancestors are collected from the deepest path upward until an existing one
            // is reached, so the result lists only directories that this call creates, deepest
            // first.
            while (parent != null && !filePtr.exists()) {
                parents.addElement(parent);

                // getParent returns null at the top or on error, and the loop then stops on the
                // null check.
                parent = getParent(parent);
                filePtr = new IFSFile(system, parent);
            }
            // the following will create all of the directories that
            // do not exist
            IFSFile directory = new IFSFile(system, path);
            directory.mkdirs();
        } catch (Exception e) {
            // Any failure, including in mkdirs, is reported as "could not create" for the full
            // path.
            throw new ServiceException(315, LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.couldNotCreateDir", new String[] { path }));
        }

        // return list of created directories
        String[] retValue = new String[parents.size()];
        parents.copyInto(retValue);
        return retValue;

    }

    /**
     * Get a file or a directory without the full path name. The name is resolved against the current directory and the part after the last
     * file separator is returned.
     * 
     * @param pathName
     *            The file name
     * @return the last part of the path, or null if no path could be built
     */
    public String getName(String pathName) throws ServiceException {

        // create a fully qualified path
        String fullPathName = createFileName(getCurrentDirectory(), pathName);
        if (fullPathName != null) {

            String nPath = IBMAS400PpkUtils.normalizePathToAS400(fullPathName);
            if (nPath != null) {
                int i = nPath.lastIndexOf(getSeparator());
                return new String(nPath.substring(i + 1));
            }
        }

        return null;
    }

    /**
     * Returns the systems file separator
     **/
    public String getSeparator() throws ServiceException {
        return SEPARATOR;
    }

    /**
     * Returns the systems file separator character
     **/
    public char getSeparatorChar() throws ServiceException {
        return SEPARATOR_CHAR;
    }

    /**
     * Returns the systems file separator
     **/
    public String getPathSeparator() throws ServiceException {
        // The path separator is the same "/" as the file separator.
        return SEPARATOR;
    }

    /**
     * Returns the systems file separator character
     **/
    public char getPathSeparatorChar() throws ServiceException {
        return SEPARATOR_CHAR;
    }

    /** 
     * Determines if the supplied path is absolute.
     * @see com.installshield.wizard.service.file.FileService#isAbsolute(java.lang.String)
     */
    public boolean isAbsolute(String fileName) throws ServiceException {
        fileName = normalizeFileName(fileName);
        // A path is absolute when its normalized form starts with "/".
        return (fileName.startsWith(getSeparator()));
    }

    /** @see com.installshield.wizard.service.file.FileService#isFile(java.lang.String) */
    public boolean isFile(String path) throws ServiceException {
        as400ObjectCoordinator objCoordinator = new as400ObjectCoordinator();
        AS400 system = objCoordinator.getAS400Object();
        String nPath = IBMAS400PpkUtils.normalizePathToAS400(path);

        try {
            IFSFile file = new IFSFile(system, nPath);
            return file.isFile();
        } catch (Exception e) {
            // Any failure, not just a missing file, is reported as "file does not exist".
            throw new ServiceException(315, LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.fileNotExist", new String[] { path }));
        }
    }

    /**
     * normalize the absolute path name to the platform
     * 
     * @param fileName
     *            String
     * @param normalSeparator
     *            the separator to use
     * @return String
     **/
    public String normalizeFileName(String fileName, char normalSeparator) throws ServiceException {
        if (fileName == null) {
            throw new NullPointerException("fileName");
        }
        String path = IBMAS400PpkUtils.normalizePathToAS400(fileName);
        // Every "/" in the normalized path is replaced by the given separator character.
        return path.replace(SEPARATOR_CHAR, normalSeparator);
    }

    /**
     * normalize the absolute path name to the platform
     * 
     * @param fileName
     *            String
     * @return String
     * @see com.installshield.wizard.service.file.FileService#normalizeFileName(java.lang.String)
     **/
    public String normalizeFileName(String fileName) throws ServiceException {
        // A null name is rejected before normalization, with the parameter name as the message.
        if (fileName == null) {
            throw new NullPointerException("fileName");
        }
        return IBMAS400PpkUtils.normalizePathToAS400(fileName);
    }
}
