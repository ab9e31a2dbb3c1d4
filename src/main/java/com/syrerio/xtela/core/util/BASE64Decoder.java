package com.syrerio.xtela.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;

/** Reads the text of a BASE64Encoder; line ends and other characters outside the alphabet are
 *  passed over.
 */
public class BASE64Decoder extends CharacterDecoder
{
    public void decodeBuffer(InputStream in, OutputStream out) throws IOException
    {
        try
        {
            out.write(Base64.getMimeDecoder().decode(in.readAllBytes()));
        }
        catch (IllegalArgumentException e)
        {
            throw new IOException("Bad BASE64 text: " + e.getMessage());
        }
    }
}
