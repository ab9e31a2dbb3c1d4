package com.ibm.it.rome.common.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Reads a stream that holds "\\uXXXX" escapes (as written by native2ascii) and returns
 * each escaped character as its bytes in the platform encoding; all other bytes pass
 * unchanged.
 */
public class EncodedInputStream extends FilterInputStream {

	private byte[] pending = new byte[0];

	private int pendingPos = 0;

	public EncodedInputStream(InputStream in) {
		super(new PushbackInputStream(in, 6));
	}

	public int read() throws IOException {
		if (pendingPos < pending.length)
			return pending[pendingPos++] & 0xff;
		PushbackInputStream pin = (PushbackInputStream) in;
		int c = pin.read();
		if (c != '\\')
			return c;
		byte[] esc = new byte[5];
		int n = 0;
		while (n < 5) {
			int b = pin.read();
			if (b == -1)
				break;
			esc[n++] = (byte) b;
		}
		if (n == 5 && esc[0] == 'u') {
			try {
				char ch = (char) Integer.parseInt(new String(esc, 1, 4, "US-ASCII"), 16);
				pending = String.valueOf(ch).getBytes();
				pendingPos = 0;
				return read();
			} catch (NumberFormatException e) {
				// not an escape: fall through and return the bytes as they are
			}
		}
		pin.unread(esc, 0, n);
		return c;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int i = 0;
		for (; i < len; i++) {
			int c = read();
			if (c == -1)
				return i == 0 ? -1 : i;
			b[off + i] = (byte) c;
		}
		return i;
	}

	public int available() throws IOException {
		return pending.length - pendingPos;
	}

	public boolean markSupported() {
		return false;
	}
}
