package com.syrerio.xtela.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns printable text made by a CharacterEncoder back into bytes.
 */
public abstract class CharacterDecoder
{
    /** Decodes the whole text read from in and writes the bytes to out.
     */
    public abstract void decodeBuffer(InputStream in, OutputStream out) throws IOException;

    public byte[] decodeBuffer(String text) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        decodeBuffer(new ByteArrayInputStream(text.getBytes("ISO-8859-1")), out);
        return out.toByteArray();
    }
}
