// Stand-in for a 4-byte big-endian integer of the midrange access API.
package com.ibm.as400.access;

public class AS400Bin4 implements AS400DataType {
    public int getByteLength() {
        return 4;
    }

    public byte[] toBytes(Object value) {
        int v = ((Number) value).intValue();
        return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
    }

    public Object toObject(byte[] data, int offset) {
        return Integer.valueOf(((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff));
    }
}
