package com.syrerio.xtela.core.util;

import java.util.Base64;

/** Base64 (RFC 2045 alphabet) in lines of 76 characters, that is 57 input bytes a line.
 */
public class BASE64Encoder extends CharacterEncoder
{
    protected int bytesPerLine()
    {
        return 57;
    }

    protected String encodeLine(byte[] buf, int off, int len)
    {
        byte[] line = new byte[len];
        System.arraycopy(buf, off, line, 0, len);
        return Base64.getEncoder().encodeToString(line);
    }
}
