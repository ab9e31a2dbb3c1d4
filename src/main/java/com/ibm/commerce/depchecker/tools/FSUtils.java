package com.ibm.commerce.depchecker.tools;

import com.ibm.commerce.depchecker.common.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * This class provide several static methods to facilitate
 * file (or files) handling.
 */

public class FSUtils
{
   private static final String COPYRIGHT =
      " Licensed Materials - Property of Acme " +
      "(c) Copyright Acme 1997, 2002.  " +
      "All Rights Reserved.  " +
      " US Government Users Restricted Rights - " +
      "Use, duplication or " +
      " disclosure restricted by GSA ADP Schedule " +
      "Contract with Acme.";

public static char getSeparatorChar()
{
    // On OS/400 the separator is forced to '/' whatever the JVM reports as File.separatorChar.
    return Platform.isOs400() ? '/' : File.separatorChar;
}

public static String getSeparator()
{
    return String.valueOf( getSeparatorChar() );
}

public final static String LINESEP = System.getProperty("line.separator");   

/**
 * Guarantees that a given path ends with a slash.
 *
 * @param dir the directory
 */
public static String endWithSlash(String dir)
{
	String out = StringUtils.safeString( dir );

	if( !endsWithFilesep(out) )
		out = new StringBuffer().append(out).append(getSeparator()).toString();

	return out;
}

/**
 * Guarantees that a given path does not end with
 * any slashes.
 *
 * @param dir the directory
 */
public static String doNotEndWithSlash(String dir)
{
	dir = StringUtils.safeString( dir );

	// Loops rather than trimming once, so "a//" becomes "a"; a path made only of separators ends
	// up empty.
	while( endsWithFilesep(dir) )
		dir = dir.substring(0, dir.length() - 1);

	return dir;
}

/**
 * Determines if a dir ends with a directory separator
 * (often, but not always of the platform variety).
 * On Windows, '/' is also considered a valid separator.
 *
 * @param dir the directory
 */
public static boolean endsWithFilesep(String dir)
{
	// On Windows both the platform separator and '/' count, so "C:\dir/" is treated as already
	// ending with a separator.
	if (Platform.isWindows())
                return dir.endsWith(getSeparator()) || dir.endsWith("/");
        else
                return dir.endsWith(getSeparator());
}

/**
 * Check the separator, make sure it is the right one, and guarantee
 * that the directory ends with a separator. An empty directory
 * stays empty.
 *
 */
public static String formCorrectDirectory(String dir)
{
	// An empty string returns early so that no lone separator is produced; a null dir throws
	// NullPointerException here.
	if (dir.length() == 0) return "";
	dir = formCorrectFile(dir);

	if (dir.endsWith(getSeparator())) return dir;
	return new StringBuffer().append(dir).append(getSeparator()).toString();
}

/**
 * Check the separator, and make sure it is the right one. Replace
 * invalid separators with valid ones.
 * @param fileName filename to forma correct version of
 * @return corrected version of filename
 */
public static String formCorrectFile(String fileName)
{
	char sepChar  = getSeparatorChar();

	// Each replace is skipped when its character is the platform separator, so on Unix "a\b"
	// becomes "a/b" and on Windows "a/b" becomes "a\b".
	if (sepChar != '/') fileName = fileName.replace('/', sepChar);
	if (sepChar != '\\') fileName = fileName.replace('\\', sepChar);

	return fileName;
}

/**
 * Converts backslashes in a fully qualified DOS path to double backslashes
 * suitable for putting in a properties files.
 * eg C:\WebSphere\AppServer\ becomes C:\\WebSphere\\AppServer\\
 *
 * @param dir	the fully qualified DOS path to double
 * @return		the new doubled dir
 */
public static String doubleSlash(String dir)
{
	if (dir == null)
		return null;

	StringBuffer newDir = new StringBuffer();
	int index = 0;
	int begin = 0;
	int size = dir.length();
	int tmpIndex = 0;

	// Each pass copies the text from begin up to the next backslash and then appends two
	// backslashes, so "C:\x" becomes "C:\\x".
	while(index < size)
	{
		tmpIndex = index;
		index = dir.indexOf("\\",index);
		if (index < 0)
		{
			// The tail is taken from tmpIndex, which at this point equals begin, so the text after
			// the last backslash is kept once.
			newDir.append(dir.substring(tmpIndex,size));
			break;
		}
		newDir.append(dir.substring(begin,index)).append("\\\\");
		index++;
		begin = index;
	}

	return newDir.toString();
}

/**
 * Returns true if dir only contains
 * letters, digits, slashes, dots, _ and -
 * (and, on Windows, colons and spaces).
 */
public static boolean isValidDirectoryName(String dir)
{
	String valid = 	"abcdefghijklmnopqrstuv"	+
					"wxyzABCDEFGHIJKLMNOP" 		+
					"QRSTUVWXYZ_0123456789" 	+
					"\\/.-"; // Other valid characters for directory paths

	// Colon and space become valid only on Windows, so "C:\Program Files" passes there but fails
	// on other platforms.
	if (Platform.isWindows()) valid = valid + ": ";
    return isValidDirectoryName(dir, valid);
}

/**
 * Returns true if dir only contains
 * characters in the valid parameter.
 */
public static boolean isValidDirectoryName(String dir, String valid)
{
	boolean isValid = true;

        // An empty dir never enters the loop and is reported as valid.
        for(int i = 0; i < dir.length(); ++i)
        {
                if(valid.indexOf(dir.charAt(i)) < 0)
                {
                        isValid = false;
                        break;
                }
        }

	return isValid;
}


/**
 * returns "true" if the given file
 * exists, otherwise returns "false"
 */
	public static String fileExists(String file)
	{
		if (new File(file).exists())
			return "true";
		else
			return "false";
	}
  
        
  public static String readFile(String filepath)
  {
	  StringBuffer contents = new StringBuffer();
	  
	  try
	  {
		  BufferedReader buff = new BufferedReader(new FileReader(filepath));
		  // ready() only says a read will not block, so reading can stop before end of file; the
		  // reader is also never closed.
		  while (buff.ready())
			  contents.append(buff.readLine()).append(LINESEP);
	  }
	  catch (IOException ioe)
	  {
		  // Any read failure, including a missing file, gives "" and so looks the same as an empty
		  // file.
		  return "";
	  }
	  
	  return contents.toString();
  }
	

/**
 * Unix 'find' starting at a given directory.
 * @param dir full path to directory where find will begin
 * @return full path to found file.
 *         if the found file is hidden in a sub-directory that
 *         found path is your problem, this method simply returns
 *         the first filename that matches.
 *         '' if you can't find the file
 * @see FinderFilter
 */
public static String find(String dir, String file)
{
	File found = null;
	found = searchFile(new File(dir), file);

	if( found != null )
		return found.getAbsolutePath();
	else
		return "";

}

/**
 * Internal method returns File objects.
 *
 */
public static File searchFile(File dir, String file)
{
	File thefile = null;
	// The filter also lets through every subdirectory so the search can go into it; null means dir
	// is not a readable directory.
	File[] found = dir.listFiles(new FinderFilter(file));

	if(found == null)
		{return null;}

	for(int i = 0; i < found.length; i++)
	{
		// The search is depth-first and stops at the first match; the order is whatever listFiles
		// returns.
		if( found[i].isDirectory() )
			thefile = searchFile(found[i], file);
		else
			thefile = found[i];

		if( thefile != null )
			break;
	}
	return thefile;


}

/**
 * Unix dirname.
 * Take in a path like /websphere/AppServer/config/cells/cellname
 * and return /websphere/AppServer/config/cells
 *
 * A separator is appended only when the result contains no separator
 * at all (e.g. /websphere gives /).
 */
public static String dirname(String file)
{
	String path = formCorrectFile(file);
	String separator = String.valueOf(getSeparatorChar());

        // if the path is for a directory and ends with a separator, chop it off
	if (path.endsWith(separator))
	{
                // Only one trailing separator is removed, so "/a/b//" loses just the last one
                // before the component is stripped.
                path = path.substring( 0, path.length() - 1 );
	}

	// Strip the last path component.
	int idx = path.lastIndexOf( separator );
        if (idx >= 0)
        {
                path = path.substring(0, idx);
        }

	// Append a separator when none is left in the path.
        if (path.lastIndexOf(separator) < 0)
        {
                // This only happens when no separator is left, e.g. "/websphere" strips to "" and
                // becomes "/", and "name" becomes "name/" on Unix.
                path = new StringBuffer().append(path).append(separator).toString();
        }

	return path;
}
}
