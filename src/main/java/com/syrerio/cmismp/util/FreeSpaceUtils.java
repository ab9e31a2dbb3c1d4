/*
 * Reports the free disk space in bytes for a path, returning -1 whenever it cannot be worked out.
 * getFreeSpace canonicalizes the path, trims trailing segments until it reaches an existing
 * ancestor, then chooses by os.name: getWindowsFreeSpace asks the injected FileService for
 * partition free space, and the static getUnixFreeSpace runs df and parses the available-kilobytes
 * column.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.InputStream;
import java.util.StringTokenizer;

public class FreeSpaceUtils
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private FileService fileService = null;	
	
	//============================================================
	// Constructor
	//============================================================
	public FreeSpaceUtils(FileService fileService)
	{
		this.fileService = fileService;
	}

	public long getFreeSpace(String path)
	{
		long freeSpace = -1;
		String path2 = null;
		String path1 = path;
		
		// A null path gives -1 at once, and so does a canonicalization failure, because path2
		// stays null.
		if(path1==null) return freeSpace;
		
		try{
			path2 = (new File(path1)).getCanonicalPath().replace('\\', '/');
		}catch(Exception ex)
		{
		    path2 = null;
		}
		
		int i = 0;
		// Backslashes were turned into '/', so Windows paths are trimmed the same way. For
		// example, a missing "/opt/new/dir" becomes "/opt/new/", then "/opt/new", then "/opt/",
		// stopping at the first one that exists; a missing "/" becomes null.
		while(path2!=null && !(new File(path2)).exists())
		{
			//cut last segment
			i = path2.lastIndexOf('/');
			if(i==-1) 
			{
				path2 = null;
				break;
			}
			if(path2.length()!=i+1)
			{
				path2 = path2.substring(0, i+1);
				continue;
			}
			else if(path2.length()==1)
			{
				path2 = null;
				break;
			}
			else
			{
				path2 = path2.substring(0, i);
			}
		}
		
		if(path2!=null)
		{
			try
			{
				if(System.getProperty("os.name").indexOf("Windows")>=0)
				{
					freeSpace = getWindowsFreeSpace(path2);
				}else
				{
					freeSpace = getUnixFreeSpace(path2);
				}			
			}
			catch(Exception ex)
			{
				freeSpace = -1;
			}
		}
		return freeSpace;
	}

	public long getWindowsFreeSpace(String path)
	{
		long freeSpace = -1;
		try
		{
			freeSpace = fileService.getPartitionFreeSpace(path);
		}
		catch(Exception ex)
		{
			freeSpace = -1;
		}
		return freeSpace;
	}
	
	// This method has no dependency from FileService and ISMP
	public static long getUnixFreeSpace(String path)
	{
		long freeSpace = -1;

		Process process = null;
		java.io.InputStream dfInput = null;
		java.io.InputStream errInput = null;
		StringBuffer errText = null;
		StringBuffer outText = null;
		StringTokenizer st = null;
		StringTokenizer entryST = null;
		String osName = null;
		String command[] = null;

		try
		{
			osName = System.getProperty("os.name");
			// The -P flag asks for POSIX output, which keeps each filesystem on one line for the
			// parsing below. Solaris gets plain -k, and any other OS returns -1.
			if ((osName.indexOf("AIX") >= 0) || (osName.indexOf("HP-UX") >= 0) || (osName.indexOf("Linux") >= 0))
			{
				command = new String[] { "df", "-P", "-k", path };
			}
			else if ((osName.indexOf("Solaris") >= 0) || (osName.indexOf("SunOS") >= 0))
			{
				command = new String[] { "df", "-k", path };
			}
			else
			{
				return freeSpace;
			}
			
			process = Runtime.getRuntime().exec(command);

			// get the output of the df command
			dfInput = process.getInputStream();
			outText = new StringBuffer();
			
			errInput = process.getErrorStream();
			errText = new StringBuffer();

			int ch;
			// Stdout is read to its end, then stderr, both before waitFor.
			while ((ch = dfInput.read()) != -1)
				outText.append((char)ch);
				
			while ((ch = errInput.read()) != -1)
				errText.append((char)ch);

			dfInput.close();
			dfInput = null;
			
			errInput.close();
			errInput = null;

			process.waitFor();

			int rc = process.exitValue();
			if (rc != 0)
			{
				// df command failed
				return freeSpace;
			}

			// skip first line -- header
			st = new StringTokenizer(outText.toString(), "\n");
			// The first token is the header line, so the next one is the single data line for the
			// path.
			st.nextToken();

			String entry = st.nextToken();
			entryST = new StringTokenizer(entry);

			String filesystem = entryST.nextToken();
			String k_blocks = entryST.nextToken(); // one block = 1024 bytes

			String k_used = entryST.nextToken();
			// The fields are filesystem, total, used and available. An available value of "2048"
			// gives 2048 * 1024 = 2097152 bytes, and any parse error leaves -1.
			String k_avail = entryST.nextToken();

			// Free space in bytes
			freeSpace = Long.valueOf(k_avail).longValue() * 1024;
		}
		catch (Exception e)
		{
		}

		return freeSpace;
	}
	
}
