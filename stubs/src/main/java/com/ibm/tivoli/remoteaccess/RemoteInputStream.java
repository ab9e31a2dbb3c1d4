// Stand-in for the remote-execution library: a stream over a file of the "remote" machine, which is this one.
package com.ibm.tivoli.remoteaccess;

import java.io.FilterInputStream;
import java.io.InputStream;

public class RemoteInputStream extends FilterInputStream {

    public RemoteInputStream(InputStream in) {
        super(in);
    }
}
