/*
 * HP-UX file service that extends the pure-Java implementation and sends copy, move, delete,
 * permission, owner, time, umask and free-space work to native methods. initialized() calls
 * HpuxUtils.loadLibrary, which must have loaded the native library before any native method here
 * is called. After a copy, move or delete, a non-null path returned by the native call is passed
 * to the systemUtilService's deleteFileOnExit list, if that service exists. Partition queries use
 * a mount table parsed lazily from /etc/mnttab and cached on the instance.
 */
package com.installshield.wizard.platform.hpux.service.file;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.platform.hpux.HpuxUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileServiceImplementor;
import com.installshield.wizard.service.file.PureJavaFileServiceImpl;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;

public class HpuxFileServiceImpl extends PureJavaFileServiceImpl implements FileServiceImplementor {  

    // lazily read from /etc/mnttab
    private FileSysTable mnttab = null;

    /**
     * Need to log copied file to uninstaller using SystemUtilService.
     */
    public int copyFile(String sourceFile, String destFile, boolean overwrite) throws ServiceException {
	// Always returns 0, whether or not the native copy returned a path.
	say("copyFile(" + sourceFile + ", " + destFile + ", " + overwrite + ")");

	String addedFileName = hpuxCopyFile(sourceFile, destFile, overwrite);
	if(addedFileName != null) {
	    say("adding " + addedFileName + " to deleteFileOnExit list");
	    SystemUtilService ssvc = (SystemUtilService)getServices().getService("systemUtilService");
	    if (ssvc != null) {
	      ssvc.deleteFileOnExit(addedFileName);
	    }
	}
	return 0;
    }

    public int deleteFile(String deleteFileName) throws ServiceException {
	say("deleteFile(" + deleteFileName + ")");

	// Returns 1 when the native delete returns a path, which is then queued for deletion on exit,
	// and 0 when it returns null.
	String deletedFileName = hpuxDeleteFile(deleteFileName);
	if(deletedFileName != null) {
	    say("adding " + deletedFileName + " to deleteFileOnExit list");
	    SystemUtilService ssvc = (SystemUtilService)getServices().getService("systemUtilService");
	    if (ssvc != null) {
	      ssvc.deleteFileOnExit(deletedFileName);
	    }

	    return 1;
	}
	return 0;
    }

    public FileAttributes getFileAttributes(String file) throws ServiceException {
	// The raw mode comes from the native getFileMode and is turned into an attributes object by
	// UnixFileAttrs.
	return UnixFileAttrs.getAttributeObject(file, getFileMode(file));
    }

    private native int getFileMode(String name) throws ServiceException;

    public native String getFileOwner(String name) throws ServiceException;

    public native String getFileOwnerGroup(String name) throws ServiceException;

    protected String getLogFileDirectory() {
	return File.separator + "var" + File.separator + "adm";
    }

    private FileSysTable getMountTab() throws ServiceException {
	// Parsed on first use and then reused, so later mount changes are not seen by this instance.
	if(mnttab == null) {
	    String mtab = File.separator + "etc" + File.separator + "mnttab";
	    mnttab = new FileSysTable(mtab);
	}
	return mnttab;
    }

    public String getPartitionFormat(String partitionName) throws ServiceException {
	return getMountTab().getEntry(partitionName).getFSType();
    }


    public native long getPartitionFreeSpace(String partitionName) throws ServiceException;

    public long getPartitionFreeSpace(String partitionName, long blockSize) throws ServiceException {
	// note: blockSize is ignored.
	return getPartitionFreeSpace(partitionName);
    }

    public String[] getPartitionNames() throws ServiceException {
	return getMountTab().getMountPts();
    }

    public int getPartitionType(String partitionName) throws ServiceException {
	// 1 = normal partition, 2 = CD-ROM
	int returnValue = 1;
	// Only the "cdfs" file system type reports 2 (CD-ROM); every other type reports 1.
	if(getMountTab().getEntry(partitionName).getFSType().equals("cdfs")) {
	    returnValue = 2;
	}
	
	return returnValue;
    }

    protected String getStandardInstallDirectory() throws ServiceException {
	return File.separator + "opt";
    }

    public int getSystemCompatibility() {
	return HpuxUtils.getCompatibilityScore();
    }

    public native int getSystemUMask() throws ServiceException;

    protected String getTempDirectory() throws ServiceException {
	return File.separator + "tmp";
    }

    private native String hpuxCopyFile(String sourceFile, String destFile, boolean overwrite) throws ServiceException;

    private native String hpuxDeleteFile(String deleteFile) throws ServiceException;

    private native String hpuxMoveFile(String sourceFile, String destFile, boolean overwrite) throws ServiceException;    

    public void initialized() {
	super.initialized();

	// loadLibrary logs failures instead of throwing, so initialization finishes even when the
	// native library did not load.
	HpuxUtils.loadLibrary(getServices());
    }

    /**
    * Need to log moved file to uninstaller using SystemUtilService.
    */
    public int moveFile(String sourceFile, String destFile, boolean overwrite) throws ServiceException {
	say("moveFile(" + sourceFile + ", " + destFile + ", " + overwrite + ")");

	// Always returns 0, as copyFile does, whether or not a path came back.
	String addedFileName = hpuxMoveFile(sourceFile, destFile, overwrite);
	if(addedFileName != null) {
	    say("adding " + addedFileName + " to deleteFileOnExit list");
	    SystemUtilService ssvc = (SystemUtilService)getServices().getService("systemUtilService");
	    if (ssvc != null) {
	      ssvc.deleteFileOnExit(addedFileName);
	    }
	}
	return 0;
    }

    /**
     * Prints only when the is.debug system property is set to a non-empty value.
     */
    private void say(String spew) {
	String debugFlag = System.getProperty("is.debug");
	if(debugFlag != null) {
	    if(debugFlag.length() > 0) {
		System.out.println("HpuxFileService: " + spew);
	    }
	}
    }

    public void setFileAttributes(String name, FileAttributes att) throws ServiceException {
	// UnixFileAttrs turns the attributes back into a mode, and the native setFileMode applies it.
	setFileMode(name, UnixFileAttrs.getMode(att));
    }

    public void setFileCreated(String name, long time) {
	// UNIX does not have a creation time.
    }

    public void setFileExecutable(String name) throws ServiceException {
	// add execute permission for owner, group and others
	setFileMode(name, getFileMode(name) | 0x49);
    }    

    private native void setFileMode(String name, int mode) throws ServiceException;

    public native void setFileModified(String name, long time) throws ServiceException;

    public native void setFileOwner(String name, String owner) throws ServiceException;

    public native void setFileOwnerGroup(String name, String ownerGroup) throws ServiceException;

    public native void setFileTimes(String name, long deprecated1, long deprecated2, long deprecated3) throws ServiceException;

    public native void setSystemUMask(int umask) throws ServiceException;

    public native boolean supportsLongFileNames(String partitionName) throws ServiceException;
}
