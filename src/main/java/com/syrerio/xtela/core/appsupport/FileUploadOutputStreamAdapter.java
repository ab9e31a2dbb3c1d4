package com.syrerio.xtela.core.appsupport;

import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.util.CommonUUID;
import com.syrerio.xtela.core.util.MIMETranslator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * This class allows you to write files or file contents to the specified OutputStream.
 * The purpose is to allow you to write files as MIME multi-parts. <p>
 *
 * Example:
 * <br><code>
 *		OutputStream ostream = (obtain stream from HTTP connection)
 *		FileUploadOutputStreamAdapter writer =
 *			new FileUploadOutputStreamAdapter(taskid, ostream);
 *		writer.writeFile(data_file1_reference);
 *		writer.writeFile(data_file2_reference);
 *		ostream.close();
 * </code>
 */

public class FileUploadOutputStreamAdapter
{
	//
	//	Fields
	//

	private String 			m_uuid			= "";
	private String			m_task_id		= "";
	private OutputStream 	m_ostream		= null;

	private final String 		BOUNDARYPREFIX			= "---------------------------";
	private final String		MULTIPARTTERMINATE		= "--";
	private static final MIMETranslator m_mimetypes = new MIMETranslator();

	/**
	 * Length of the platform line separator.
	 */
	private static final int	m_lineSeparatorLength 		=
		System.getProperty ("line.separator").length ();

	//
	//	Constructors
	//

	/**
	 * Constructor.
	 * @param   String m_task_id  task_id for the mime header
	 * @param	OutputStream m_ostream	output stream to write the header to
	 */
	public FileUploadOutputStreamAdapter(String m_task_id, OutputStream ostream)
	{
		if (m_task_id != null && m_task_id.length() > 0)
			this.m_task_id = m_task_id;

		if (ostream != null)
			m_ostream = ostream;
	}


	/**
	 * Writes the file to the output stream as a MIME multi-part message.
	 * @param	File	reference to the file to be saved.
	 */
	public boolean writeFile (File file)
		throws WmiException, IOException
	{
		int numberWritten;

		m_uuid = CommonUUID.newUUID();
		numberWritten = writeFiles (new File[] {file});

		return (numberWritten == 1) ? true : false;
	}


	/**
	 * Writes the files to the output stream as a MIME multi-part message.
	 * @param	File[]	array of files to be saved.
	 */
	public int writeFiles (File[] files)
		throws WmiException, IOException
	{
		int numWritten = 0;

		m_uuid = CommonUUID.newUUID();

		// Put files in multi-part format. We first calculate the length of the
		// message and write out the mime headers with the correct content-length,
		// then write each part, and finally write out the terminating boundary.
		String filename[] = new String[files.length];
		long filelength[] = new long[files.length];
		for(int i = 0;i < files.length; ++i){
			filename[i] = files[i].getName();
			filelength[i] = files[i].length();
		}
		writeMimeHeaders (filename, filelength);
		for(int i = 0; i < files.length;++i){
			writeMultiPartHeaders (filename[i], filelength[i], false);
			BufferedInputStream istream = new BufferedInputStream(new FileInputStream(files[i]));
			if (istream != null)
			{
				try
				{
					while ( istream.available() > 0 )
					{
						m_ostream.write( istream.read() );
					}
					++numWritten;
				}
				finally
				{
					istream.close();
				}
			}
		}
		terminateMultiPartMessage (false);

		return numWritten;
	}


	/**
	 * Writes the file contents to the output stream as a MIME multi-part message.
	 * @param	byte[]	file contents
	 * @param	filename	suggested filename
	 */
	public boolean writeFileContents (byte[] data, String filename)
		throws WmiException, IOException
	{
		m_uuid = CommonUUID.newUUID();
		writeMimeHeaders (new String[] {filename}, new long[] {data.length});
		writeMultiPartHeaders (filename, data.length, false);

		// Write the data
		m_ostream.write (data);

		terminateMultiPartMessage (false);

		return true;
	}

	/**
	 * Writes the mime header. i.e. <br>
	 * Content-Type: multipart/form-data; boundary=---------------------------wodk0di0cizupush
	 * X-Tivoli-Internet-MgmtServer-TaskID: 2345
	 * Content-length: 997
	 * @param   String filename  filenames of all files
	 * @param   long filelength  file lengths of all files
	 */	
	void writeMimeHeaders (String[] filename, long[] filelength)
	{
		PrintWriter p_os = new PrintWriter (m_ostream, true);
		long totalContentLength = 0;
		if(filename.length != filelength.length){
			throw new NullPointerException();
		}
		// Write out the include Content-Type information.
		String s = "Content-Type: multipart/form-data; boundary=" +
			BOUNDARYPREFIX + m_uuid;
		p_os.println (s);
		// write out task_id
		s = "X-Tivoli-Internet-MgmtServer-TaskID: " +
			m_task_id;
		p_os.println (s);
		
		for(int i = 0 ; i < filename.length ; ++i){
			// Calculate the length of multi-part file content
			totalContentLength += calculateMultiPartContentLength (filename[i],filelength[i]);
		}
		
		// Add in length of closing boundary.
		totalContentLength += terminateMultiPartMessage (true);

		// Determine total length of  file sent.  Don't include the
		// last line separator, which had been added to make the
		// terminateMultiPartMessage () method logic simple.
		totalContentLength -= m_lineSeparatorLength;
			
		s = "Content-length: " + totalContentLength;
		
		p_os.println (s);
	}

	/**
	 * Calculate the length of the content. i.e. the multi part and the file itself.
	 * @param   String filename  filenames of the file
	 * @param   long filelength  file lengths of the file
	 * @return long the total length of that content
	 */
	long calculateMultiPartContentLength (String filename, long filelength)
	{
		long totalContentLength;

		// Measure the final header lengths.
		totalContentLength = writeMultiPartHeaders (filename, filelength, true /* measure only */);

		// Add the length to the length of the file itself
		totalContentLength += filelength;

		return totalContentLength;
	}


/**
 * Writes the multipart header for the given file. i.e. <br>
 * -----------------------------wodk0di0cizupush <br>
 * Content-Disposition: form-data; filename="smssid.cpp" <br>
 * Content-Type: application/octet-stream <br>
 * Content-length: 997 <br>
 * <p>
 * @param   String filename  filename 
 * @param   long filelength  filelenths 
 * @param   boolean measureOnly 
 */
long writeMultiPartHeaders (String filename,
			long filelength,
			boolean measureOnly)
	{
		PrintWriter p_os = null;
		long t_length = m_lineSeparatorLength;
		if (!measureOnly)
		{
			p_os = new PrintWriter (m_ostream, true);
			p_os.println ();
		}

		String s_bdry = BOUNDARYPREFIX + m_uuid;

		if (p_os != null)
			p_os.println (s_bdry);
		t_length += s_bdry.length() + m_lineSeparatorLength;

		String s_ctype = "Content-Disposition: form-data; filename=\"" + 
						filename + "\"";
		if (p_os != null)
			p_os.println (s_ctype);
		t_length += s_ctype.length() + m_lineSeparatorLength;

		s_ctype = "Content-Type: " + m_mimetypes.getMIMETypeforFilename( filename );
		if (p_os != null)
			p_os.println (s_ctype);
		t_length += s_ctype.length() + m_lineSeparatorLength;

		if ( filelength >= 0 )
		{
			String s_clen = "Content-length: " + filelength;

			if (p_os != null)
				p_os.println (s_clen);
			t_length += s_clen.length() + m_lineSeparatorLength;
		}

		if (p_os != null)
			p_os.println ();
		t_length += m_lineSeparatorLength;

		return t_length;
	}

	/**
	 * writes the terminating bondary.
	 * @param  measureOnly  flag to skip writing the bondary if true; the length is returned either way.
	 */
	long terminateMultiPartMessage (boolean measureOnly)
	{
		// Add in the termination boundary that is delivered after an empty line:
		// i.e. -----------------------------wodk0di0cizupush--\n\r
		PrintWriter p_os = null;
		String s_bdry = BOUNDARYPREFIX + m_uuid + MULTIPARTTERMINATE;
		if(measureOnly)
			return (s_bdry.length() + m_lineSeparatorLength);
		else
		{
			p_os = new PrintWriter (m_ostream, true);
			p_os.println (s_bdry);
			return (s_bdry.length() + m_lineSeparatorLength);
		}
	}
}
