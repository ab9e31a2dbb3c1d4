package com.ibm.rtpwid.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class UnZip // extracts a single entry from a zip archive
{
/**
 * unzip entry file.
 */
static boolean unzip( ZipInputStream zis, ZipEntry zentry, String strDestPath)
												   	throws IOException
{
	boolean bUnzipped = false;
	int lvStricRead = 0;    // number of bytes read from input stream 

	String strFile = zentry.getName();

	// Entries that are absolute or climb above their base folder through "." and ".." are
	// rejected before any file is made.
	if( !isInsideBase( strFile.replace('/', File.separatorChar) ) )
	{
		throw new java.io.IOException("invalid entry name "+strFile );
	}
	
	// get destination file
	File destFile = new File( (strDestPath == null) ? zentry.getName() :
			  // relative path of entry name
			  strDestPath + zentry.getName().replace('/', File.separatorChar));

	// does the entry file represent an directory instead of a file ?
	if( zentry.isDirectory() )
	{
		// yes . Warning ! this code works only if the file entry list 
		// has an explicit and separated entry for directory itself

		// is new subdir further needed ?
		if( !destFile.exists() )
		{
			// create that needed directory
			if( !destFile.mkdirs() )
			{
				// now there is an unrecoverable condition
				throw new java.io.IOException("error.create.dir"+destFile.getPath() );
			}
		}
		
		// Covers the case where the path already existed as a plain file.
		if( !destFile.isDirectory() )
		{
			// there is an error to create a directory
			throw new java.io.IOException("error.create.dir"+destFile.getPath() );
		}

		// a directory entry has no content to extract
		return false;
	}
	else  // it is a file 
	{
		// is already needed subdirectory created ?
		if( destFile.getParent() != null )
		{
			File subDir = new File( destFile.getParent() );
	
			if( !subDir.exists() )
			{
				// create that needed directory
				if( !subDir.mkdirs() )
				{
					// now there is an unrecoverable condition
					throw new java.io.IOException("can't create directories"+subDir.getPath() );
				}
			}
			
			if( !subDir.isDirectory() )
			{
				// there is an error to create a directory
				throw new java.io.IOException("can't create directories"+subDir.getPath() );
			}
		}
	}
	
	// decompress file       
	FileOutputStream os = new FileOutputStream(destFile);

	byte buffer[] = new byte[ 512 ];

	// Reading stops at -1, which ZipInputStream returns at the end of the current entry, not of
	// the archive.
	while( (lvStricRead = zis.read( buffer, 0, buffer.length ) ) != -1 )
	{
		os.write( buffer, 0, lvStricRead );       
	}	                     

	// close entry
	zis.closeEntry();  
	os.close();
	
	bUnzipped = true;
		       	
	return bUnzipped;
}

/**
 * Checks that a relative entry name resolves to a location below its base folder.
 */
private static boolean isInsideBase( String name ) throws IOException
{
	if( new File( name ).isAbsolute() )
		return false;
	// The entry name's own "." and ".." parts are counted, so the check holds for any base folder.
	int depth = 0;
	for( String part : name.split( java.util.regex.Pattern.quote( File.separator ) ) )
	{
		if( part.equals( ".." ) )
		{
			if( --depth < 0 )
				return false;
		}
		else if( part.length() > 0 && !part.equals( "." ) )
			depth++;
	}
	return true;
}

/**
 * Extracts the entry named file from the archive zipfile into tempDir.
 * @return true if a file was written
 */
public static boolean Main(String zipfile, String file, String tempDir) throws IOException
{
	boolean bUnzipped = false;
	
	InputStream in  = new BufferedInputStream( new FileInputStream( zipfile ) );
 
	ZipInputStream zin = new ZipInputStream( in );

	ZipEntry zEntry;

	while( ( zEntry = zin.getNextEntry()) != null )
	{
		String strEntry = zEntry.getName();
		
		// Entry names are matched exactly, including '/' separators and case; only the first match
		// is extracted.
		if( strEntry.equals( file ) )
		{
			bUnzipped = unzip ( zin, zEntry , tempDir);
			break;
		}
	}

	// If no entry matches, false is returned and nothing is written.
	zin.close();
	
	return bUnzipped;
}
}
