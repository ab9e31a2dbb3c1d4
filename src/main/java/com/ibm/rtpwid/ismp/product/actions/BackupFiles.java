package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.rtpwid.util.DGYFileUtil;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/**
 * Product action that copies each entry of backupList from sourceDir to destinationDir, at
 * install, uninstall or both, as the two run flags select.
 */
public class BackupFiles extends ProductAction
{
	private boolean runOnInstall = false;
	private boolean runOnUninstall = false;
	
	public boolean isRunOnInstall()
	{
		return runOnInstall;
	}
	
	public void setRunOnInstall(boolean b)
	{
		runOnInstall = b;
	}

	public boolean isRunOnUninstall()
	{
		return runOnUninstall;
	}
	
	public void setRunOnUninstall(boolean b)
	{
		runOnUninstall = b;
	}

	private String[] backupList = new String[0];
	/**
	 * This method returns the list of files and directories to be backed-up.
	 * @return String[]
	 */
	public String[] getBackupList()
	{
		return backupList;
	}
	/**
	 * This method sets the list of files and directories that will be backed-up.
	 * @param val String[]
	 */
	public void setBackupList(String[] val)
	{
		backupList = val;
	}

	private String sourceDir = "";
	/**
	 * This method returns the source directory.
	 * @return String
	 */
	public String getSourceDir()
	{
		return sourceDir;
	}
	/**
	 * This method sets the source directory.
	 * @param src String
	 */
	public void setSourceDir(String src)
	{
		sourceDir = src;
	}

	private String destinationDir = "";
	private String performBackup;
	/**
	 * This method returns the destination directory.
	 * @return String
	 */
	public String getDestinationDir()
	{
		return destinationDir;
	}
	/**
	 * This method sets the destination directory.
	 * @param dst String
	 */
	public void setDestinationDir(String dst)
	{
		destinationDir = dst;
	}
	
	public String getPerformBackup() {
		return performBackup;
	}

	/**
	 * This method sets whether or not to perform the actual backup.
	 * @param torf String
	 */
	public void setPerformBackup(String torf) {
		performBackup = torf;
	}

	FileService fileService;

	public void install(ProductActionSupport support) throws com.installshield.product.ProductException
	{
		if (isRunOnInstall())
		{
			// Only the resolved value "false", in any case, skips the backup; any other value,
			// including an unrecognised one, runs it.
			if (!resolveString(getPerformBackup()).equalsIgnoreCase("false"))
      backupFiles();
    else
    	logEvent(this,"dbg","Skipping backup");
		}
	}
	
	public void uninstall(ProductActionSupport support) throws com.installshield.product.ProductException
	{
		if (isRunOnUninstall())
		{
			if (!resolveString(getPerformBackup()).equalsIgnoreCase("false"))
      backupFiles();
    else
    	logEvent(this,"dbg","Skipping backup");
		}
	}
	
	private void backupFiles()
	{
		// The destination is resolved here only for the log; the field itself is resolved below.
		logEvent(this,"dbg","Backing up product files to : " + resolveString(destinationDir));
		
		try
		{
			// The file service is fetched on every run and kept in the field so copyDir and
			// copyFile can use it.
			fileService = (FileService) getService("fileService");
		}
		catch (ServiceException e)
		{
			logEvent(this,"err","Error creating FileService: "+e.getMessage());
			displayError("Error creating FileService");
			return;
		}

		// normalize and resolve sourceDir variables, append trailing separator

		sourceDir = resolveString(sourceDir);
		// The resolved, canonized path is written back into the field, so a second run starts from
		// the already resolved value.
		sourceDir = DGYFileUtil.canonizePath(sourceDir);
		
		// A trailing separator is added so that plain concatenation with a list entry forms a
		// valid child path.
		if (!sourceDir.endsWith(DGYFileUtil.separator))
			sourceDir += DGYFileUtil.separator;
			logEvent(this,"dbg","sourceDir="+sourceDir);

		// normalize and resolve destinationDir variables, append trailing separator

		destinationDir = resolveString(destinationDir);
		destinationDir = DGYFileUtil.canonizePath(destinationDir);
		
		if (!destinationDir.endsWith(DGYFileUtil.separator))
			destinationDir += DGYFileUtil.separator;
		logEvent(this,"dbg","destinationDir="+destinationDir);

		// check writable destinationDir

		try
		{
			// An unwritable destination is only logged and reported; the copy loop still runs.
			if (!fileService.isDirectoryWritable(destinationDir))
			{
				logEvent(this,"err","Target directory not writable.");
				displayError("Target directory not writable");
			} 
		}
		catch (ServiceException se)
		{
			logEvent(this,"err","Exception checking targetdir: "+se);
		}

		// copy each entry of the backup list

		String sFilename;
		String srcPath;

		// An empty backupList copies nothing. Each entry is relative to sourceDir and keeps the
		// same relative path under destinationDir, so "lib/a.jar" goes from sourceDir/lib/a.jar to
		// destinationDir/lib/a.jar.
		for (int i=0; i < backupList.length; i++)
		{
			sFilename = backupList[i];
			srcPath = DGYFileUtil.canonizePath(sourceDir + sFilename);
			try
			{
				// A failure on one entry is logged and the loop goes on with the next entry.
				if (fileService.isDirectory(srcPath))
					copyDir(srcPath,DGYFileUtil.canonizePath(destinationDir + sFilename));
				else
					copyFile(srcPath,DGYFileUtil.canonizePath(destinationDir + sFilename));
			}
			catch (ServiceException se)
			{
				logEvent(this,"err","Exception checking source file: "+se);
			}
		}

	}
	
	private void copyDir(String fromDir, String toDir)
	{
		try
		{
			// A source directory that does not exist is logged and skipped, not treated as an
			// error.
			if(fileService.fileExists(fromDir))
			{
				logEvent(this,"dbg","Copying directory "+fromDir+" to "+toDir);
				fileService.copyDirectory(fromDir, toDir, true, true);
			}
			else
			logEvent(this,"dbg","Directory "+fromDir+" does not exist; cannot copy.");
		}
		catch (ServiceException e)
		{
			logEvent(this,"err","Error copying directory "+fromDir+": "+e.getMessage());
		}
		
	}

	private void copyFile(String sourceFile,String destinationFile)
	{
		try
		{
			File f = new File(destinationFile);
			// The parent directory is created first so that a nested entry can be copied into a
			// fresh destination.
			String pathToDest = f.getParent();
			if(!fileService.isDirectory(pathToDest))
			fileService.createDirectory(pathToDest);
			if(fileService.fileExists(sourceFile))
			{
				logEvent(this,"dbg","Copying "+sourceFile+" to "+destinationFile);
				fileService.copyFile(sourceFile,destinationFile, true);
			}
			else
			logEvent(this,"dbg","File "+sourceFile+" does not exist; cannot copy.");
		}
		catch (ServiceException e)
		{
			logEvent(this,"err","Error copying file "+sourceFile+": "+e.getMessage());
		}
	}

	/**
	 * Has no body, so error reports reach only the log.
	 */
	private void displayError(String msg)
	{
	}

	/**
	 * This method persists the class to the PRD file.
	 *
	 * @param support ProductBuilderSupport
	 */
	public void build(com.installshield.product.ProductBuilderSupport support)
	{
		// The superclass build must run so the action's properties are persisted.
		super.build(support);	 // IMPORTANT: you must call super.build()
	}
}
