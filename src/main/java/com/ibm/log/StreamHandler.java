package com.ibm.log;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * A <TT>Handler</TT> that writes to an output stream, through <TT>bWriter</TT>.
 */
public abstract class StreamHandler extends Handler {

    static final long serialVersionUID = 7685029279906845514L;

    /** Writer over the current output stream. */
    protected transient BufferedWriter bWriter = null;

    protected transient String lineSeparator = System.getProperty("line.separator");

    protected transient int lineSeparatorLength = lineSeparator.length();

    private transient OutputStream outputStream = null;

    public StreamHandler() {
        super();
    }

    public StreamHandler(String name) {
        super(name);
    }

    /** Writes the formatter's trailer, if any, and closes the stream. */
    public void close() {
        synchronized (deviceLock) {
            try {
                if (bWriter != null) {
                    String trailer = open ? getFormatter().getTrailer() : null;
                    if (trailer != null) {
                        bWriter.write(trailer, 0, trailer.length());
                    }
                    bWriter.close();
                } else if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
            }
            bWriter = null;
            outputStream = null;
            open = false;
        }
    }

    /** Makes the stream the handler's output; bWriter then writes to it in the default encoding. */
    public void setOutputStream(OutputStream out) {
        synchronized (deviceLock) {
            outputStream = out;
            bWriter = new BufferedWriter(new OutputStreamWriter(out));
        }
    }
}
