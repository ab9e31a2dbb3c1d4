// Stand-in for a file in the midrange system's IFS: a file under StandInHost's local folder.
package com.ibm.as400.access;

import java.io.File;
import java.io.IOException;

public class IFSFile {
    private AS400 system;
    private String path;

    public IFSFile(AS400 system, String path) {
        this.system = system;
        this.path = path.replace('\\', '/');
    }

    public IFSFile(AS400 system, String dir, String name) {
        this(system, dir + (dir.endsWith("/") ? "" : "/") + name);
    }

    public IFSFile(AS400 system, IFSFile dir, String name) {
        this(system, dir.getAbsolutePath(), name);
    }

    /**
     * Maps the host path to a local file through StandInHost, and the queries below answer from
     * that file, not from the system.
     */
    File local() {
        return StandInHost.file(path);
    }

    public AS400 getSystem() {
        return system;
    }

    public String getAbsolutePath() {
        return path;
    }

    public String getName() {
        return local().getName();
    }

    public String getParent() {
        int i = path.lastIndexOf('/');
        return i > 0 ? path.substring(0, i) : (i == 0 && path.length() > 1 ? "/" : null);
    }

    public boolean exists() throws IOException {
        return local().exists();
    }

    public boolean canRead() throws IOException {
        return local().canRead();
    }

    public boolean isDirectory() throws IOException {
        return local().isDirectory();
    }

    public boolean isFile() throws IOException {
        return local().isFile();
    }

    public long length() throws IOException {
        return local().length();
    }

    /**
     * This is always 819 here; the real class reports the file's own CCSID.
     */
    public int getCCSID() throws IOException {
        return 819;
    }

    /**
     * Gives the free space of the local folder's disk, not of the host.
     */
    public long getFreeSpace() throws IOException {
        return StandInHost.root().getUsableSpace();
    }

    public boolean createNewFile() throws IOException {
        local().getParentFile().mkdirs();
        return local().createNewFile();
    }

    public boolean delete() throws IOException {
        return local().delete();
    }

    public boolean mkdirs() throws IOException {
        return local().mkdirs();
    }

    public boolean setLastModified(long time) throws IOException {
        return local().setLastModified(time);
    }

    public String[] list() throws IOException {
        return local().list();
    }

    public String[] list(IFSFileFilter filter) throws IOException {
        String[] names = local().list();
        if (names == null || filter == null) {
            return names;
        }
        java.util.List<String> kept = new java.util.ArrayList<String>();
        for (String n : names) {
            if (filter.accept(new IFSFile(system, this, n))) {
                kept.add(n);
            }
        }
        return kept.toArray(new String[0]);
    }

    public String toString() {
        return path;
    }
}
