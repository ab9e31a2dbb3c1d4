// Stand-in for an IFS input stream: reads the local file under StandInHost's folder.
package com.ibm.as400.access;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public class IFSFileInputStream extends FilterInputStream {

    public IFSFileInputStream(AS400 system, String path) throws AS400SecurityException, IOException {
        super(new FileInputStream(StandInHost.file(path)));
    }

    /**
     * shareOption is ignored here, unlike the Toolbox class, where it limits how other opens may
     * share the file.
     */
    public IFSFileInputStream(AS400 system, String path, int shareOption) throws AS400SecurityException, IOException {
        this(system, path);
    }

    public IFSFileInputStream(AS400 system, IFSFile file, int shareOption) throws AS400SecurityException, IOException {
        this(system, file.getAbsolutePath());
    }
}
