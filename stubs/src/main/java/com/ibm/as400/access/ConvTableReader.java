// Stand-in for the CCSID-converting reader of the midrange access API.
package com.ibm.as400.access;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ConvTableReader extends InputStreamReader {
    public ConvTableReader(InputStream in, int ccsid) throws UnsupportedEncodingException {
        // Picks a JDK charset, mostly Cp plus the CCSID, instead of the library's own conversion
        // tables.
        super(in, ccsid == 13488 || ccsid == 1200 ? "UTF-16BE" : ccsid == 1208 || ccsid == 819 ? "UTF-8" : "Cp" + ccsid);
    }

    public String read(int length) throws java.io.IOException {
        char[] buf = new char[length];
        int n = 0;
        while (n < length) {
            int r = read(buf, n, length - n);
            if (r < 0) {
                break;
            }
            n += r;
        }
        return new String(buf, 0, n);
    }
}
