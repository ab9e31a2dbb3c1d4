// Stand-in for random access to an IFS file: the local file under StandInHost's folder.
package com.ibm.as400.access;

import java.io.IOException;
import java.io.RandomAccessFile;

public class IFSRandomAccessFile extends RandomAccessFile {
    public IFSRandomAccessFile(AS400 system, String path, String mode) throws AS400SecurityException, IOException {
        super(StandInHost.file(path), mode);
    }
}
