// Stand-in for the installer engine: file-name and temporary-file helpers.
package com.installshield.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Vector;

public class FileUtils {
    private static Vector tempFiles = new Vector();
    private static LockedFilesHandler lockedFilesHandler;

    public static String appendSeparator(String dir) { return appendSeparator(dir, File.separator); }
    public static String appendSeparator(String dir, String separator) {
        return dir.endsWith(separator) ? dir : dir + separator;
    }
    public static String createFileName(String dir, String name) {
        if (dir == null || dir.length() == 0) return name;
        return appendSeparator(dir) + name;
    }
    public static boolean isAbsolute(String fileName) { return new File(fileName).isAbsolute(); }
    public static String getName(String path) { return new File(path).getName(); }
    public static String getParent(String path) { return new File(path).getParent(); }
    public static String normalizeFileName(String fileName) { return normalizeFileName(fileName, File.separatorChar); }
    public static String normalizeFileName(String fileName, char separator) {
        return fileName.replace('/', separator).replace('\\', separator);
    }
    /** Takes out "." and ".." parts of a path. */
    public static String canonizePath(String path) {
        boolean abs = path.startsWith("/") || path.startsWith("\\");
        String[] parts = path.replace('\\', '/').split("/");
        Vector out = new Vector();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() == 0 || parts[i].equals(".")) continue;
            if (parts[i].equals("..") && out.size() > 0 && !"..".equals(out.lastElement())) out.removeElementAt(out.size() - 1);
            else out.addElement(parts[i]);
        }
        StringBuffer b = new StringBuffer(abs ? File.separator : "");
        for (int i = 0; i < out.size(); i++) b.append(i > 0 ? File.separator : "").append(out.elementAt(i));
        return b.toString();
    }
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n = in.read(buf); n > 0; n = in.read(buf)) out.write(buf, 0, n);
    }
    public static String createTempFile() throws IOException {
        File f = File.createTempFile("is_", ".tmp");
        tempFiles.addElement(f.getPath());
        return f.getPath();
    }
    public static String createTempFile(URL resource) throws IOException { return createTempFile(resource, null); }
    /** Copies a resource into a new temporary file (named name in a new temporary directory, when given). */
    public static String createTempFile(URL resource, String name) throws IOException {
        File f;
        if (name != null) {
            File dir = File.createTempFile("is_", ".dir");
            dir.delete();
            dir.mkdirs();
            f = new File(dir, name);
        } else {
            f = File.createTempFile("is_", ".tmp");
        }
        InputStream in = resource.openStream();
        OutputStream out = new FileOutputStream(f);
        try {
            copy(in, out);
        } finally {
            in.close();
            out.close();
        }
        tempFiles.addElement(f.getPath());
        return f.getPath();
    }
    public static void clearTempFile(String file) { tempFiles.removeElement(file); }
    public static void deleteTempFile(String file) {
        new File(file).delete();
        tempFiles.removeElement(file);
    }
    /** Deletes the temporary files; returns those that could not be removed. */
    public static String[] deleteTempFiles() {
        Vector left = new Vector();
        for (int i = 0; i < tempFiles.size(); i++) {
            File f = new File((String) tempFiles.elementAt(i));
            if (f.exists() && !f.delete()) left.addElement(f.getPath());
        }
        tempFiles.removeAllElements();
        String[] all = new String[left.size()];
        left.copyInto(all);
        return all;
    }
    public static void setLockedFilesHandler(LockedFilesHandler handler) { lockedFilesHandler = handler; }
}
