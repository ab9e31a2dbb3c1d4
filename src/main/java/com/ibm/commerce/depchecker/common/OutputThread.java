package com.ibm.commerce.depchecker.common;

import java.io.IOException;
import java.io.InputStream;

/**
 * Going to capture output from the command line
 * Simple thread to dump output from child process to buffer.
 * One thread should be created for each output stream to capture
 * (i.e. stdout and stderr)
 */
class OutputThread extends Thread {

	private static final String COPYRIGHT = " Licensed Materials - Property of " + 
      "Sample Vendor (c) Copyright Sample Vendor 1997, 2002. " + 
      " All Rights Reserved. " + 
      "  US Government Users Restricted Rights - Use, " + 
      "duplication or  disclosure restricted by GSA ADP Schedule " + 
      "Contract with Sample Vendor.";
	private InputStream d_iStream;
	private StringBuffer d_sBuffer;
	private ChildProcess d_parent;

	public OutputThread(InputStream iStream, StringBuffer sBuffer, ChildProcess parent) {
		d_iStream = iStream;
		d_sBuffer = sBuffer;
		d_parent = parent;
	}

	public void run() {
		// Each chunk is decoded with the platform default charset, so a multibyte character split
		// across two reads can be garbled.
		byte[] b = new byte[1024];
		int numRead = 0;
		do {
			try {
				while((numRead = d_iStream.read(b)) != -1) {
					d_sBuffer.append(new String(b, 0, numRead));
				}
			} catch(IOException e) {
				// error
			}
			// After end of stream or a read error it yields and retries until the parent finishes.
			Thread.yield();
		} while(d_parent.isAlive());
	}
}
