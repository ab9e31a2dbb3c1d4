/*
 * Copies one file at install time and, at uninstall, deletes that file and its parent directory,
 * all through the installer's fileService. install resolves installer variables in both paths,
 * canonizes them and writes the results back into the fields. It then creates the destination's
 * parent directory if it is missing, and copies the file. uninstall reads destinationFile as
 * stored, without resolving it.
 */
package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.rtpwid.util.DGYFileUtil;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class CopyFile extends ProductAction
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
			// normalize and resolve sourceFile variables

			sourceFile = resolveString(sourceFile);
			sourceFile = DGYFileUtil.canonizePath(sourceFile);
			logEvent(this,"dbg","sourceFile="+sourceFile);
	
			// normalize and resolve destinationFile variables

			destinationFile = resolveString(destinationFile);
			destinationFile = DGYFileUtil.canonizePath(destinationFile);
			logEvent(this,"dbg","destinationFile="+destinationFile);

			// obtain absolute path to destination file
			
			File f = new File(destinationFile);
			// The destination needs a directory part: for a bare file name, File.getParent returns
			// null.
			String pathToDest = f.getParent();

			FileService fileService = (FileService) getService("fileService");
			
			if(!fileService.isDirectory(pathToDest))
				fileService.createDirectory(pathToDest);
			
			logEvent(this,"dbg","Copying "+sourceFile+" to "+destinationFile);
			// true is passed as copyFile's third argument. A ServiceException from the service
			// lookup, the directory creation or the copy is logged and not rethrown, so
			// installation continues.
			fileService.copyFile(sourceFile,destinationFile, true);
		}
		catch(ServiceException e)
		{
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

			// The whole parent directory is targeted, not only the copied file. The path here is
			// unresolved unless install ran earlier on this same instance.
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
