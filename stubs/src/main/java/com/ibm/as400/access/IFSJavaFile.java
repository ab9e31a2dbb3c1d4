// Stand-in for an IFS file seen as a java.io.File: the local file under StandInHost's folder.
package com.ibm.as400.access;

public class IFSJavaFile extends java.io.File {
    public IFSJavaFile(AS400 system, String path) {
        super(StandInHost.file(path).getPath());
    }
}
