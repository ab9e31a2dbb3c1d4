// Stand-in for an IFS text output stream: writes text to the local file under StandInHost's folder.
package com.ibm.as400.access;

import java.io.IOException;

public class IFSTextFileOutputStream extends IFSFileOutputStream {
    private String encoding;

    public IFSTextFileOutputStream(AS400 system, String path, int shareOption, boolean append, int ccsid) throws AS400SecurityException, IOException {
        super(system, path, shareOption, append, ccsid);
        // Only CCSID 13488 or 1200 gives UTF-16BE, and any other gives UTF-8; the Toolbox class
        // converts to whatever CCSID is given.
        encoding = ccsid == 13488 || ccsid == 1200 ? "UTF-16BE" : "UTF-8";
    }

    public IFSTextFileOutputStream(AS400 system, String path, int shareOption, boolean append) throws AS400SecurityException, IOException {
        this(system, path, shareOption, append, 0);
    }

    public IFSTextFileOutputStream(AS400 system, IFSFile file, int shareOption, boolean append) throws AS400SecurityException, IOException {
        this(system, file.getAbsolutePath(), shareOption, append, 0);
    }

    public IFSTextFileOutputStream(AS400 system, IFSFile file, int shareOption, boolean append, int ccsid) throws AS400SecurityException, IOException {
        this(system, file.getAbsolutePath(), shareOption, append, ccsid);
    }

    public void write(String data) throws IOException {
        write(data.getBytes(encoding));
    }
}
