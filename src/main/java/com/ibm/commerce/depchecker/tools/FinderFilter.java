/*
 * Filters directory listings for the recursive file search in FSUtils. A name is accepted if it
 * equals the target, ends with the text after a leading '*', or is a directory, so the search can
 * descend into subdirectories.
 */
package com.ibm.commerce.depchecker.tools;

import java.io.File;
import java.io.FilenameFilter;

class FinderFilter implements FilenameFilter
{
	private static final String COPYRIGHT =
        " Licensed Materials - Property of Acme " +
        "(c) Copyright Acme 1997, 2002.  " +
        "All Rights Reserved.  " +
        " US Government Users Restricted Rights - " +
        "Use, duplication or " +
        " disclosure restricted by GSA ADP Schedule " +
        "Contract with Acme.";

	private String file = null;
	private boolean pattern = false;

	public FinderFilter(String fileName)
	{
		// Only a leading '*' acts as a wildcard, so "*.xml" matches any name ending in ".xml".
		if( fileName.startsWith("*") )
		{
			pattern = true;
			file = fileName.substring(1);
		}
		else
			file = fileName;
	}

	public boolean accept(File dir, String name)
	{
		boolean accept = false;
		if(!pattern && name.equals(file))
			accept = true;
		else if (pattern && name.endsWith(file) )
			accept = true;
		else
		{
			// The path is rebuilt from the parent directory because the filter receives only a
			// bare name.
			File fullpath = new File(
						new StringBuffer().append(
							dir.getAbsolutePath()).append(
							FSUtils.getSeparator()).append(
							name).toString()
					);
			if (fullpath.isDirectory())
				accept = true;
			else
				accept = false;
		}
		return accept;
	}
}
