/*
 * Reads and discards a fixed-length preamble from an upload stream, then passes the rest of the
 * stream to a multipart MIME parser rooted at the local domain's "WSI" app directory.
 */
package com.syrerio.xtela.core.appsupport.parser;

import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.uploader.ParserService;

import java.io.IOException;
import java.io.InputStream;

public class WSIParserService implements ParserService {
	
	private static final String m_wsibase = 
		LocalDomain.instance().getAppDirString("WSI");
	
	protected static int m_IgnorePreambleByteCount = 17;
	
	public WSIParserService() {
		System.out.println("WSIParserService (wsibase):" + m_wsibase);
	}

	public void doService(InputStream inputStream)
		throws IOException
	{
		// The preamble bytes are never inspected; the buffer exists only to advance the stream
		// past them.
		byte [] prefix = new byte[m_IgnorePreambleByteCount];		
			
		// End of stream before the full preamble rejects the upload before any parsing.
		int nread = inputStream.readNBytes(prefix, 0, m_IgnorePreambleByteCount);
		if (nread != m_IgnorePreambleByteCount)
			throw new IOException("premature eof while reading endpointid");
		
		// The parser starts reading just past the 17th byte.
		MultipartMIMEParser mmp = new MultipartMIMEParser(m_wsibase);
		mmp.parse(inputStream);				
	}
}
