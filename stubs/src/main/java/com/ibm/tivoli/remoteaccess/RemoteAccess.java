// Stand-in for the remote-execution library: a session on a "remote" host that acts on this machine only
// (the host must name this machine); files are copied and commands run locally through the shell.
package com.ibm.tivoli.remoteaccess;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class RemoteAccess {

    private final String host;
    private final String user;
    private boolean open = false;

    public RemoteAccess(String host, String user) {
        this.host = host;
        this.user = user;
    }

    /** Opens the session; only this machine can be reached. */
    public void beginSession(int timeoutMillis) throws ConnectException {
        try {
            InetAddress addr = InetAddress.getByName(host);
            if (!(addr.isLoopbackAddress() || addr.equals(InetAddress.getLocalHost()))) {
                throw new ConnectException("host " + host + " is not this machine");
            }
        } catch (IOException e) {
            if (e instanceof ConnectException) {
                throw (ConnectException) e;
            }
            throw new ConnectException("unknown host " + host + ": " + e.getMessage());
        }
        open = true;
    }

    public OSInfo getOS() {
        return new OSInfo(System.getProperty("os.name"), System.getProperty("os.version"), System.getProperty("os.arch"));
    }

    public boolean isWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }

    public RemoteInputStream getRemoteInputStream(String path) throws FileNotFoundException {
        check();
        return new RemoteInputStream(new FileInputStream(path));
    }

    public void mkdirs(String remoteDir) throws IOException {
        check();
        Files.createDirectories(new File(remoteDir).toPath());
    }

    public void putFile(File local, String remotePath) throws IOException {
        check();
        Files.copy(local.toPath(), new File(remotePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public void delete(String remotePath) {
        File f = new File(remotePath);
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c.getPath());
            }
        }
        f.delete();
    }

    /** Starts the command through the shell in the given folder; returns the running process. */
    public Process run(String command, String workingDir) throws IOException {
        check();
        String[] cmd = isWindows() ? new String[] {"cmd.exe", "/c", command} : new String[] {"/bin/sh", "-c", command};
        return new ProcessBuilder(cmd).directory(new File(workingDir)).redirectErrorStream(true).start();
    }

    private void check() {
        if (!open) {
            throw new IllegalStateException("no session");
        }
    }
}
