// Stand-in for an IFS output stream: writes the local file under StandInHost's folder.
package com.ibm.as400.access;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

public class IFSFileOutputStream extends FilterOutputStream {
    public static final int SHARE_ALL = 0;

    /**
     * shareOption and ccsid are ignored, so a new file gets no CCSID tag; the Toolbox class tags a
     * file it creates with the given CCSID.
     */
    public IFSFileOutputStream(AS400 system, String path, int shareOption, boolean append, int ccsid) throws AS400SecurityException, IOException {
        super(open(path, append));
    }

    public IFSFileOutputStream(AS400 system, String path) throws AS400SecurityException, IOException {
        this(system, path, SHARE_ALL, false, 0);
    }

    public IFSFileOutputStream(AS400 system, String path, int shareOption) throws AS400SecurityException, IOException {
        this(system, path, shareOption, false, 0);
    }

    public IFSFileOutputStream(AS400 system, String path, int shareOption, boolean append) throws AS400SecurityException, IOException {
        this(system, path, shareOption, append, 0);
    }

    public IFSFileOutputStream(AS400 system, IFSFile file, int shareOption, boolean append, int ccsid) throws AS400SecurityException, IOException {
        this(system, file.getAbsolutePath(), shareOption, append, ccsid);
    }

    static FileOutputStream open(String path, boolean append) throws IOException {
        File f = StandInHost.file(path);
        f.getParentFile().mkdirs();
        return new FileOutputStream(f, append);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }
}
