// Stand-in for a data type of the midrange access API: converts values to and from host bytes.
package com.ibm.as400.access;

public interface AS400DataType {
    int getByteLength();

    byte[] toBytes(Object value);

    Object toObject(byte[] data, int offset);
}
