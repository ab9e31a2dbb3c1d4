// Stand-in for the installer engine: file helpers of the installer's boot code.
package com.installshield.boot;

import com.installshield.util.FileUtils;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CoreFileUtils {
    public static String createFileName(String dir, String name) { return FileUtils.createFileName(dir, name); }
    public static String getParent(String path) { return FileUtils.getParent(path); }
    public static String canonizePath(String path) { return FileUtils.canonizePath(path); }
    public static String normalizeFileName(String name, char separator) { return FileUtils.normalizeFileName(name, separator); }
    public static void copy(InputStream in, OutputStream out) throws IOException { FileUtils.copy(in, out); }
    public static void createDirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
    }
    public static String createTempFile() throws IOException { return FileUtils.createTempFile(); }
    public static String createTempDir() throws IOException {
        File d = File.createTempFile("is_", ".dir");
        d.delete();
        d.mkdirs();
        return d.getPath();
    }
    public static void addTempFile(String file) { }
    public static void clearTempFile(String file) { FileUtils.clearTempFile(file); }
}
