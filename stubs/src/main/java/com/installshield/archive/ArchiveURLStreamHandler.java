// Stand-in for the installer engine: opens URLs into the installer's archive (there is none here).
package com.installshield.archive;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class ArchiveURLStreamHandler extends java.net.URLStreamHandler {
    protected URLConnection openConnection(URL u) throws IOException { throw new IOException("no installer archive: " + u); }
}
