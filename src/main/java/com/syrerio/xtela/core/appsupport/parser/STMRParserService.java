package com.syrerio.xtela.core.appsupport.parser;

import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.uploader.ParserService;
import com.syrerio.xtela.core.util.FileUtilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stores an uploaded document under the STI application directory in trans/<taskid>/<filename>.
 * The stream holds a fixed-length preamble, a space-terminated task id, a space-terminated file
 * name, then the body ended by a null byte.
 */
public class STMRParserService implements ParserService {

	private static final String m_stir_base = 
		LocalDomain.instance().getAppDirString("STI");
	
	protected static int m_IgnorePreambleByteCount = 17;
	
	public STMRParserService() {
		
		System.out.println("STMRParserService (stibase): " + m_stir_base);
		
	} 

	
	public void doService(InputStream inputStream)
			throws IOException
	{

		try {
			//-------------------------------------------
			// read the first 17 bytes of the prefix
			// which contains the endpoint id
			byte [] prefix = new byte[m_IgnorePreambleByteCount];
			// End of stream before the full preamble is treated as a truncated preamble.
			int nread = inputStream.readNBytes(prefix, 0, m_IgnorePreambleByteCount);
			if (nread != m_IgnorePreambleByteCount)
				throw new IOException("premature eof while reading endpointid");
			//-------------------------------------------
			// read the taskid which is terminated by a space
			String taskid = "";
			for (;;) {
				int c = inputStream.read();
				if (c == -1)
					throw new IOException("premature eof while reading taskid");
				if (c == ' ')
					break;
				else
					taskid += (char)c;
			}
	
			String[] ret = {""};
			// Both the task id and the file name become path components, so each must pass the
			// path check before any directory or file is created.
			boolean validpath = FileUtilities.pathCheck(taskid, ret);
			if (validpath == false) {
				throw new IOException("Invalid taskid:" + ret[0]);
			}
			
			//-------------------------------------------
			// read the filename which is terminated by a space
			String logname = "";
			for (;;) {
				int c = inputStream.read();
				if (c == -1)
					throw new IOException("premature eof while reading filename");
				if (c == ' ')
					break;
				else
					logname += (char)c;
			}
			
			validpath = FileUtilities.pathCheck(logname, ret);
			if (validpath == false) {
				throw new IOException("Invalid filename:" + ret[0]);
			}
				
			//-------------------------------------------
			// check that the parent directory path exists.
			// if not, create it.
			// normalize the separators in the path to the
			// platform separator
			String separator = File.separator;
			String parentdirpath = m_stir_base 
				+ separator + "trans" + separator + taskid;
			
			// Mixed '/' and '\\' separators, from the base directory or the task id, are rewritten
			// to the platform separator.
			StringBuffer str = new StringBuffer(parentdirpath);
			int size = parentdirpath.length();
			for (int j=0; j<size; j++) {
				if (str.charAt(j) == '/' || str.charAt(j) == '\\') {
					str.setCharAt(j, File.separatorChar);
				}
			}						
			parentdirpath = new String(str);	
			
			File parentdir = new File(parentdirpath);
			// mkdirs returning false while the directory exists afterward is not distinguished
			// from a real failure.
			if (!parentdir.exists()) {
				boolean created = parentdir.mkdirs();
				if (!created) {
					throw new IOException("could not create taskdir: " + taskid);
				}
			}
					
			//-------------------------------------------
			// write out the log file
			String logpath = parentdirpath + separator + logname;
			
			System.out.println("Writing STIR doc to " + logpath);
			File logfile = new File(logpath);
			BufferedReader in = null;
			BufferedWriter out= null;
			try {	
				in=new BufferedReader(new InputStreamReader(inputStream));
				out=new BufferedWriter(new FileWriter(logfile));
				
				boolean foundNull = false;
				// Copying stops at the first null byte; end of stream before that null
				// ends the loop and the upload is rejected as unterminated.
				for (;;) {
					int i = in.read();
					if(i == -1){
						break;
					}else if(i == 0){
						foundNull = true;
						// Bytes after the null are left unread and only reported.
						if(in.ready())
							System.err.println("STMR:doService: reached null and InputStream still contains data.");
						break;
					}
					out.write(i);
				}
				if(!foundNull){
					throw new IOException("Failed to receive terminating null in InputStream.");
				}
			}
			catch (IOException e) {
				// A partially written file is closed and deleted so no truncated log remains, and
				// the error is rethrown.
				if (out != null) {
					out.close();
					out=null;
					logfile.delete();
				}
				throw e;
			}
			finally {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			}
		} catch (IOException ioe) {
			// Every IOException is logged with its stack trace and rethrown to the caller.
			System.err.println("Caught an exception in STMRParserService: " + ioe.getMessage());
			StringWriter stringWriter = new StringWriter();
			ioe.printStackTrace(new PrintWriter(stringWriter));
			System.err.print(stringWriter.toString());
			throw ioe;
		}
	 }

}
