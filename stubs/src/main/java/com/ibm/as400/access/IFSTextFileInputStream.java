// Stand-in for an IFS text input stream: reads the local file under StandInHost's folder as text.
package com.ibm.as400.access;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class IFSTextFileInputStream extends IFSFileInputStream {
    private Reader reader;

    public IFSTextFileInputStream(AS400 system, String path) throws AS400SecurityException, IOException {
        super(system, path);
        // Always decodes UTF-8, whereas the Toolbox class converts from the file's own CCSID.
        reader = new InputStreamReader(in, "UTF-8");
    }

    public IFSTextFileInputStream(AS400 system, String path, int shareOption) throws AS400SecurityException, IOException {
        this(system, path);
    }

    public IFSTextFileInputStream(AS400 system, IFSFile file, int shareOption) throws AS400SecurityException, IOException {
        this(system, file.getAbsolutePath());
    }

    public String read(int length) throws IOException {
        char[] buf = new char[length];
        int n = 0;
        while (n < length) {
            int r = reader.read(buf, n, length - n);
            if (r < 0) {
                break;
            }
            n += r;
        }
        return new String(buf, 0, n);
    }
}
