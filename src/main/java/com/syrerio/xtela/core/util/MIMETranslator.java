package com.syrerio.xtela.core.util;

/** Maps file names to MIME types and MIME types to file extensions.
 */
public class MIMETranslator
{
    private static final String[][] TYPES =
    {
        { ".html", "text/html" }, { ".htm", "text/html" }, { ".txt", "text/plain" }, { ".log", "text/plain" },
        { ".xml", "text/xml" }, { ".css", "text/css" }, { ".js", "application/x-javascript" },
        { ".gif", "image/gif" }, { ".jpg", "image/jpeg" }, { ".jpeg", "image/jpeg" }, { ".png", "image/png" },
        { ".zip", "application/zip" }, { ".jar", "application/java-archive" }, { ".pdf", "application/pdf" },
        { ".class", "application/java-vm" }, { ".bin", "application/octet-stream" }
    };

    /** The MIME type for the file's extension; application/octet-stream when it is not known.
     */
    public String getMIMETypeforFilename(String fileName)
    {
        String lower = fileName.toLowerCase();
        for (int i = 0; i < TYPES.length; i++)
        {
            if (lower.endsWith(TYPES[i][0]))
            {
                return TYPES[i][1];
            }
        }
        return "application/octet-stream";
    }

    /** The extension (with its dot) for the MIME type, parameters ignored; ".bin" when not known.
     */
    public String getExtensionforMIMEType(String mimeType)
    {
        String type = mimeType == null ? "" : mimeType.toLowerCase();
        int semi = type.indexOf(';');
        if (semi >= 0)
        {
            type = type.substring(0, semi);
        }
        type = type.trim();
        for (int i = 0; i < TYPES.length; i++)
        {
            if (TYPES[i][1].equals(type))
            {
                return TYPES[i][0];
            }
        }
        return ".bin";
    }
}
