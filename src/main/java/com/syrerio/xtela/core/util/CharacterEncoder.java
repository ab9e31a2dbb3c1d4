package com.syrerio.xtela.core.util;

/** Turns bytes into printable text, line by line: each full line of bytesPerLine() input bytes
 *  becomes one line of text.
 */
public abstract class CharacterEncoder
{
    /** Input bytes that make one output line. */
    protected abstract int bytesPerLine();

    /** Encodes one line (without its line end). */
    protected abstract String encodeLine(byte[] buf, int off, int len);

    /** Encodes the bytes; the lines are joined by line ends, and a short last line has none.
     */
    public String encode(byte[] buf)
    {
        StringBuffer out = new StringBuffer();
        for (int off = 0; off < buf.length; off += bytesPerLine())
        {
            int len = Math.min(bytesPerLine(), buf.length - off);
            out.append(encodeLine(buf, off, len));
            if (len == bytesPerLine())
            {
                out.append('\n');
            }
        }
        return out.toString();
    }

    /** Encodes the bytes with a line end after every line, the last included.
     */
    public String encodeBuffer(byte[] buf)
    {
        StringBuffer out = new StringBuffer();
        for (int off = 0; off < buf.length; off += bytesPerLine())
        {
            out.append(encodeLine(buf, off, Math.min(bytesPerLine(), buf.length - off))).append('\n');
        }
        return out.toString();
    }
}
