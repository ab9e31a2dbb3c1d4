/*
 * Decides an installer condition by looking for one file name under a list of directories, with
 * each entry and the name resolved through the product bean's services. The wizard's file service
 * checks each directory, and when recursive search is on, subdirectories are walked depth first
 * until a match is found. A map of visited canonical paths, reset at the start of each evaluation,
 * keeps any directory from being searched twice, which also stops loops through links. The build
 * step cancels the product build when either property is empty and registers the file service the
 * check needs.
 */
package com.ibm.rtpwid.ismp.product.conditions;

import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Product condition that is true when a file exists in one of the search
 * directories, optionally searching their subdirectories.
 */
 
public class FileExistsProductCondition
extends ProductBeanCondition
{
	private String fileName = "";
	private String[] searchDirectories = new String[0];
	private boolean recursiveSearch;

	// canonical paths of directories already visited during a search
	private Map dirList;

	public FileExistsProductCondition() {}

	public String getFileName() 
	{
		return fileName;
	}

	public void setFileName( String fileName )
	{
		this.fileName = fileName;
	}

	public String[] getSearchDirectories()
	{
		return searchDirectories;
	}

	public void setSearchDirectories( String[] dirs )
	{
		searchDirectories = dirs;
	}

	public boolean getRecursiveSearch()
	{
		return recursiveSearch;
	}

	public void setRecursiveSearch( boolean state )
	{
		recursiveSearch = state;
	}

	public boolean evaluateTrueCondition()
	{
		// A new map for each evaluation, so directories seen in an earlier evaluation are searched
		// again.
		dirList = new HashMap();

		for( int cnt = 0; cnt < searchDirectories.length; cnt++ )
		{
		    String searchDir = getProductBean().getServices().resolveString(searchDirectories[cnt]);
		    // The resolved name is written back into the field, so describe() later reports the
		    // resolved name.
		    fileName = getProductBean().getServices().resolveString(fileName);
		    if (fileExists(searchDir, fileName, recursiveSearch))
                    return true;
		}
		return false;
	}

	private boolean fileExists( String dir, String file, boolean recurse )
	{
		File tmp = new File( dir );
		try
		{
		    dir = tmp.getCanonicalPath().toString();
		}
		catch( IOException ioe )
		{
		    return false;
		}

		// Returning false for a visited path means overlapping entries, such as a parent and its
		// child both listed, are searched only once.
		if( dirList.containsKey( dir ) )
		    return false;
		else
		    dirList.put( dir, null );

		try
		{
			FileService fs = (FileService)getProductBean().getServices().getService( "fileService" );

			logEvent(this, "dbg", "Checking " + FileUtils.appendSeparator(dir) + file );
			if( fs.fileExists( FileUtils.appendSeparator(dir) + file ) )
				return true;
			else if( !recurse )
				return false;
			else if( !fs.isDirectory( dir ) )
				return false;
			else
			{
				// Each entry from getDirectoryList is treated as a name under dir and is joined to
				// it before the recursive call.
				String[] dirs = fs.getDirectoryList( dir, 1 );
				for( int cnt = 0; cnt < dirs.length; cnt++ )
					if( fileExists( FileUtils.appendSeparator(dir) + dirs[cnt], file, recurse ) )
						return true;

				return false;
			}
		}
		catch( ServiceException se )
        {
			logEvent( this, "err", "Can not use FileService: " + se.toString() );
			return false;
		}
	}

	public String defaultName()
	{
		return "File Exists Condition";
	}

	public String describe()
	{
		String msg = fileName + " must ";

		// Evaluate value FALSE is the negated form of the condition.
		if( getEvaluate() == FALSE )
			msg += "not ";

		msg += "exist under " +
			   "search directories.";

		return msg;
	}

	public void build( ProductBuilderSupport support )
	{
		if( fileName.equals( "" ) )
		{
			support.logEvent( this, "err", "File Name property can not be unspecified" );
			support.setBuildCanceled( true );
		}

		if( searchDirectories.length == 0 )
		{
			support.logEvent( this, "err", "Search Directories property can not be unspecified" );
			support.setBuildCanceled( true );
		}

		support.putRequiredService( "fileService" );
	}
}
