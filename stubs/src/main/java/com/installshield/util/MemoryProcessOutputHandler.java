// Stand-in for the installer engine: collects a process's output into streams.
package com.installshield.util;

import java.io.OutputStream;

public class MemoryProcessOutputHandler {
    private OutputStream stdout;
    private OutputStream stderr;

    public MemoryProcessOutputHandler(OutputStream stdout, OutputStream stderr) {
        this.stdout = stdout;
        this.stderr = stderr;
    }
    public OutputStream getStdout() { return stdout; }
    public OutputStream getStderr() { return stderr; }
}
