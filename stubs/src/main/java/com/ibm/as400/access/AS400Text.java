// Stand-in for fixed-length text of the midrange access API (blank padded; the stand-in host keeps text in Latin-1).
package com.ibm.as400.access;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class AS400Text implements AS400DataType {
    private int length;

    public AS400Text(int length, int ccsid, AS400 system) {
        this.length = length;
    }

    public int getByteLength() {
        return length;
    }

    public byte[] toBytes(Object value) {
        byte[] b = new byte[length];
        Arrays.fill(b, (byte) ' ');
        byte[] s = ((String) value).getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(s, 0, b, 0, Math.min(length, s.length));
        return b;
    }

    public Object toObject(byte[] data, int offset) {
        return new String(data, offset, length, StandardCharsets.ISO_8859_1).replace('\0', ' ');
    }
}
