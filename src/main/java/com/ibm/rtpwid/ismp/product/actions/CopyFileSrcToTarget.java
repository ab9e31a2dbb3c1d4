/*
 * Copies one file at install time, using the OS/400 service when DGYUtil reports that platform and
 * fileService.copyFile everywhere else. uninstall deletes the destination file and then its parent
 * directory through fileService on every platform. install writes the resolved, canonized paths
 * back into the fields, and those stored values are what uninstall later reads.
 */
package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.rtpwid.util.DGYFileUtil;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.wizard.platform.as400.remoteCapable;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class CopyFileSrcToTarget extends ProductAction implements remoteCapable
{
	private String sourceFile = "";
	public String getSourceFile()
	{
		return sourceFile;
	}
	public void setSourceFile(String src)
	{
		sourceFile = src;
	}

	private String destinationFile = "";
	public String getDestinationFile()
	{
		return destinationFile;
	}
	public void setDestinationFile(String dest)
	{
		destinationFile = dest;
	}

	public void install(ProductActionSupport support) throws com.installshield.product.ProductException
	{
		try
		{

			// resolve Variables into source file names

			sourceFile = resolveString(sourceFile);
			// The source path is canonized with the installer's FileUtils, while the destination
			// path goes through DGYFileUtil.
			sourceFile = FileUtils.canonizePath(sourceFile);
			logEvent(this,"dbg","sourceFile="+sourceFile);
	
			// resolve variables into destination file name

			destinationFile = resolveString(destinationFile);
			destinationFile = DGYFileUtil.canonizePath(destinationFile);
			logEvent(this,"dbg","destinationFile="+destinationFile);

			// obtain absolute path to destination file
			
			File f = new File(destinationFile);
			String pathToDest = f.getParent();

			// obtain a FileService handle
			
			FileService fileService = (FileService) getService("fileService");
			
			// The parent-directory check and creation run before the platform branch, so on OS/400
			// they also go through fileService.
			if(!fileService.isDirectory(pathToDest))
				fileService.createDirectory(pathToDest);
			
			logEvent(this,"dbg","Copying "+sourceFile+" to "+destinationFile);
			// On OS/400, copyLocalToOS400 takes only the two paths. On other platforms, true is
			// passed as copyFile's third argument.
			if (DGYUtil.isOs400()) {
    		OS400Service os400Service = DGYUtil.getOS400Service();
        os400Service.copyLocalToOS400(sourceFile,destinationFile);
      } else {
			    fileService.copyFile(sourceFile,destinationFile, true);
      }
		}
		catch(ServiceException e)
		{
			// Errors from the lookup, the directory creation or either copy path are logged, not
			// rethrown.
			logEvent(this,"err",e.getMessage());
		}
	}

	public void uninstall(ProductActionSupport ts) throws com.installshield.product.ProductException
	{
		try
		{
			File f = new File(destinationFile);
			String pathToDest = f.getParent();
			logEvent(this,"dbg","pathToDest="+pathToDest);
			
			FileService fileService = (FileService) getService("fileService");
			
			logEvent(this,"dbg","Deleting file="+destinationFile);
			fileService.deleteFile(destinationFile);
			logEvent(this,"dbg","Deleting directory= "+pathToDest);

			// The parent directory is removed as well as the file. Neither path is resolved here,
			// so both depend on the values install stored.
			fileService.deleteDirectory(pathToDest,true,true);
		}
		catch(ServiceException e)
		{
			logEvent(this,"err",e.getMessage());
		}
	}

	/**
	 * This method persists the class to the PRD file.
	 *
	 * @param support ProductBuilderSupport
	 */
	public void build(com.installshield.product.ProductBuilderSupport support)
	{
		super.build(support);	 // IMPORTANT: you must call super.build()
	}

}
