/*
 * Returns a fixed browser executable name when the os.name property contains "OS/2" and throws a
 * NullPointerException on any other system.
 */
package com.ibm.rtpwid.util;

import java.io.File;

public class OS2Browser extends Browser
{

	public String browserCommand()throws NullPointerException
	{

		if( System.getProperty("os.name").indexOf("OS/2")!=-1 )
		{
			return 	"netscape.exe";
		}
		else
		{
			throw new NullPointerException("Error finding default internet browser.");
		}
	}
	private boolean fileExists(String path)
	{
		File file = new File(path);
		return file.exists();
	}

}
