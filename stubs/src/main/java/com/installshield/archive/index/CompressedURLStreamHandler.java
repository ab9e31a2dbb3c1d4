// Stand-in for the installer engine: opens URLs of compressed archive entries (there is none here).
package com.installshield.archive.index;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class CompressedURLStreamHandler extends java.net.URLStreamHandler {
    protected URLConnection openConnection(URL u) throws IOException { throw new IOException("no installer archive: " + u); }
}
