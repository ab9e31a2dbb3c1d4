package com.ibm.it.rome.common.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Stream helpers.
 */
public class FileUtils {

	/**
	 * Flushes and closes the writer, if any; close errors are ignored.
	 */
	public static void closeStream(Writer w) {
		if (w == null)
			return;
		try {
			w.close();
		} catch (IOException e) {
			// nothing left to do with a stream that can't be closed
		}
	}

	public static void closeStream(OutputStream os) {
		if (os == null)
			return;
		try {
			os.close();
		} catch (IOException e) {
			// nothing left to do with a stream that can't be closed
		}
	}
}
