/*
 * Maps any system ID ending in product.dtd, in any letter case, to the copy in
 * properties/com/ibm/websphere under the install root. Every other entity gets null, so the SAX
 * parser falls back to its default resolution. The install root comes from a new WASUtil.
 */
package com.ibm.rtpwid.util;

import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class WASPropertiesEntityResolver implements EntityResolver
{
	public InputSource resolveEntity(String publicId, final String systemId)
		{
		String fileName = null;

		if (systemId.toLowerCase().endsWith("product.dtd"))
		{
			fileName = "product.dtd";
		}

		if (fileName == null)
		{
			return null;
		}


		// Built with the platform separator, e.g. root /opt/was gives
		// /opt/was/properties/com/ibm/websphere/product.dtd.
		String fs = DGYFileUtil.separator;
		WASUtil wu = new WASUtil();
		String serverRoot = wu.getInstallRoot();
		String xmlFileLoc =
			new StringBuffer()
				.append(serverRoot)
				.append(fs)
				.append("properties")
				.append(fs)
				.append("com")
				.append(fs)
				.append("ibm")
				.append(fs)
				.append("websphere")
				.append(fs)
				.append(fileName)
				.toString();


		InputStream in = null;

		try
		{
			// Copied into a final local because the anonymous action class can only read final
			// locals.
			final String loc = xmlFileLoc;
			
			// Open the DTD from the WebSphere properties directory in a privileged block
			in =
					(InputStream)AccessController.doPrivileged(
															   new PrivilegedExceptionAction()
						{
							public Object run() throws Exception
								{
								return DGYFileUtil.createInputStream(loc);
								}
						});
			InputSource is = new InputSource(in);
			return is;
					
		}
		catch (PrivilegedActionException pae)
		{
			// Only the failure to open the file is caught here; it is printed and null is
			// returned, so the parser resolves the ID itself.
			pae.getException().printStackTrace();
			return null;
		}
		}

}
