// Stand-in for the installer engine: the file service over java.io.
package com.installshield.wizard.service.file;

import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.Vector;

public class PureJavaFileServiceImpl extends AbstractServiceImplementor implements FileServiceImplementor, FileService {
    public static final int IO_ERROR = 102;

    public boolean fileExists(String fileName) throws ServiceException { return new File(fileName).exists(); }
    public boolean isDirectory(String file) throws ServiceException { return new File(file).isDirectory(); }
    public boolean isFile(String path) throws ServiceException { return new File(path).isFile(); }
    public boolean canRead(String file) throws ServiceException { return new File(file).canRead(); }
    public boolean comparePaths(String p1, String p2) throws ServiceException {
        try {
            return new File(p1).getCanonicalPath().equals(new File(p2).getCanonicalPath());
        } catch (IOException e) {
            throw new ServiceException(IO_ERROR, e.getMessage());
        }
    }
    /** True when files can be made in the directory (or, while it is missing, in the nearest folder above it). */
    public boolean isDirectoryWritable(String directory) throws ServiceException {
        File d = new File(directory).getAbsoluteFile();
        while (d != null && !d.exists()) d = d.getParentFile();
        return d != null && d.isDirectory() && d.canWrite();
    }

    public int copyFile(String source, String dest, boolean overwrite) throws ServiceException {
        File from = new File(source);
        File to = new File(dest);
        if (to.isDirectory()) to = new File(to, from.getName());
        if (to.exists() && !overwrite) return 0;
        if (to.getParentFile() != null) to.getParentFile().mkdirs();
        try {
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(to);
                try {
                    FileUtils.copy(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ServiceException(IO_ERROR, "cannot copy " + source + " to " + dest + ": " + e.getMessage());
        }
        return 1;
    }
    public void copyDirectory(String source, String dest, boolean overwrite, boolean includeSubDirs) throws ServiceException {
        File from = new File(source);
        String[] list = from.list();
        if (list == null) throw new ServiceException(IO_ERROR, "not a directory: " + source);
        new File(dest).mkdirs();
        for (int i = 0; i < list.length; i++) {
            File f = new File(from, list[i]);
            if (f.isDirectory()) {
                if (includeSubDirs) copyDirectory(f.getPath(), new File(dest, list[i]).getPath(), overwrite, true);
            } else {
                copyFile(f.getPath(), new File(dest, list[i]).getPath(), overwrite);
            }
        }
    }
    public void createDirectory(String directoryName) throws ServiceException {
        File d = new File(directoryName);
        if (!d.isDirectory() && !d.mkdirs()) throw new ServiceException(IO_ERROR, "cannot create directory " + directoryName);
    }
    public int deleteDirectory(String directory) throws ServiceException { return deleteDirectory(directory, true, false); }
    /** Deletes a directory (only when empty if ifEmpty; with its subdirectories if includeSubDirs); 0 when it is gone. */
    public int deleteDirectory(String directory, boolean ifEmpty, boolean includeSubDirs) throws ServiceException {
        File d = new File(directory);
        if (!d.exists()) return 0;
        String[] list = d.list();
        if (list != null && list.length > 0) {
            if (ifEmpty && !includeSubDirs) return 1;
            for (int i = 0; i < list.length; i++) {
                File f = new File(d, list[i]);
                if (f.isDirectory()) {
                    if (includeSubDirs) deleteDirectory(f.getPath(), ifEmpty, true);
                } else if (!ifEmpty) {
                    f.delete();
                }
            }
        }
        return d.delete() ? 0 : 1;
    }
    public int deleteFile(String fileName) throws ServiceException {
        File f = new File(fileName);
        if (!f.exists()) return 0;
        if (!f.delete()) throw new ServiceException(IO_ERROR, "cannot delete " + fileName);
        return 0;
    }
    public int moveFile(String source, String dest, boolean overwrite) throws ServiceException {
        File to = new File(dest);
        if (to.exists() && !overwrite) return 1;
        to.delete();
        if (!new File(source).renameTo(to)) {
            copyFile(source, dest, overwrite);
            deleteFile(source);
        }
        return 0;
    }

    public String[] readAsciiFile(String fileName) throws ServiceException {
        Vector lines = new Vector();
        try {
            BufferedReader r = new BufferedReader(new FileReader(fileName));
            try {
                for (String l = r.readLine(); l != null; l = r.readLine()) lines.addElement(l);
            } finally {
                r.close();
            }
        } catch (IOException e) {
            throw new ServiceException(IO_ERROR, "cannot read " + fileName + ": " + e.getMessage());
        }
        String[] all = new String[lines.size()];
        lines.copyInto(all);
        return all;
    }
    private void write(String fileName, String[] content, boolean append) throws ServiceException {
        File f = new File(fileName);
        if (f.getAbsoluteFile().getParentFile() != null) f.getAbsoluteFile().getParentFile().mkdirs();
        try {
            PrintWriter w = new PrintWriter(new FileWriter(f, append));
            for (int i = 0; content != null && i < content.length; i++) w.println(content[i]);
            w.close();
        } catch (IOException e) {
            throw new ServiceException(IO_ERROR, "cannot write " + fileName + ": " + e.getMessage());
        }
    }
    public void createAsciiFile(String fileName, String[] content) throws ServiceException { write(fileName, content, false); }
    public void appendToAsciiFile(String fileName, String[] content) throws ServiceException { write(fileName, content, true); }
    public void updateAsciiFile(String fileName, String[] lines, int start) throws ServiceException {
        String[] old = fileExists(fileName) ? readAsciiFile(fileName) : new String[0];
        String[] all = new String[Math.max(old.length, start + lines.length)];
        System.arraycopy(old, 0, all, 0, old.length);
        System.arraycopy(lines, 0, all, start, lines.length);
        for (int i = 0; i < all.length; i++) if (all[i] == null) all[i] = "";
        createAsciiFile(fileName, all);
    }
    public int getAsciiFileLineCount(String fileName) throws ServiceException { return readAsciiFile(fileName).length; }
    public void createBinaryFile(String fileName, byte[] content) throws ServiceException { writeBytes(fileName, content, false); }
    public void appendBinaryFile(String fileName, byte[] content) throws ServiceException { writeBytes(fileName, content, true); }
    private void writeBytes(String fileName, byte[] content, boolean append) throws ServiceException {
        try {
            OutputStream out = new FileOutputStream(fileName, append);
            out.write(content);
            out.close();
        } catch (IOException e) {
            throw new ServiceException(IO_ERROR, "cannot write " + fileName + ": " + e.getMessage());
        }
    }
    public byte[] readBinaryFile(String fileName) throws ServiceException {
        try {
            return Files.readAllBytes(new File(fileName).toPath());
        } catch (IOException e) {
            throw new ServiceException(IO_ERROR, "cannot read " + fileName + ": " + e.getMessage());
        }
    }
    public int readAsciiFile(String fileName, String[] linesRead, int start, int number) throws ServiceException {
        String[] all = readAsciiFile(fileName);
        int n = 0;
        for (int i = start; i < all.length && n < number && n < linesRead.length; i++) linesRead[n++] = all[i];
        return n;
    }
    public int readBinaryFile(String fileName, byte[] bytesRead, int start, int number) throws ServiceException {
        byte[] all = readBinaryFile(fileName);
        int n = Math.max(0, Math.min(Math.min(number, bytesRead.length), all.length - start));
        System.arraycopy(all, start, bytesRead, 0, n);
        return n;
    }
    public void updateBinaryFile(String fileName, byte[] bytes, int start) throws ServiceException {
        byte[] old = fileExists(fileName) ? readBinaryFile(fileName) : new byte[0];
        byte[] all = new byte[Math.max(old.length, start + bytes.length)];
        System.arraycopy(old, 0, all, 0, old.length);
        System.arraycopy(bytes, 0, all, start, bytes.length);
        createBinaryFile(fileName, all);
    }

    /** Entries of a directory: type 1 directories only, 0 files only, else both. */
    public String[] getDirectoryList(String dir, int type) throws ServiceException {
        File[] files = new File(dir).listFiles();
        Vector v = new Vector();
        for (int i = 0; files != null && i < files.length; i++) {
            if (type == DIRECTORIES_ONLY && !files[i].isDirectory()) continue;
            if (type == FILES_ONLY && !files[i].isFile()) continue;
            v.addElement(files[i].getName());
        }
        String[] all = new String[v.size()];
        v.copyInto(all);
        return all;
    }
    /** The nine permission bits: read 1/8/64, write 2/16/128, execute 4/32/256 for user/group/others. */
    private static final java.nio.file.attribute.PosixFilePermission[] PERMISSIONS = {
        java.nio.file.attribute.PosixFilePermission.OWNER_READ, java.nio.file.attribute.PosixFilePermission.OWNER_WRITE, java.nio.file.attribute.PosixFilePermission.OWNER_EXECUTE,
        java.nio.file.attribute.PosixFilePermission.GROUP_READ, java.nio.file.attribute.PosixFilePermission.GROUP_WRITE, java.nio.file.attribute.PosixFilePermission.GROUP_EXECUTE,
        java.nio.file.attribute.PosixFilePermission.OTHERS_READ, java.nio.file.attribute.PosixFilePermission.OTHERS_WRITE, java.nio.file.attribute.PosixFilePermission.OTHERS_EXECUTE };
    public FileAttributes getFileAttributes(String file) throws ServiceException {
        java.util.Set perms = posix(file).permissions();
        FileAttributes a = new FileAttributes();
        for (int i = 0; i < PERMISSIONS.length; i++) a.setAttributeState(1 << i, perms.contains(PERMISSIONS[i]));
        return a;
    }
    public void setFileAttributes(String file, FileAttributes attributes) throws ServiceException {
        java.util.Set perms = new java.util.HashSet();
        for (int i = 0; i < PERMISSIONS.length; i++) if (attributes.getAttributeState(1 << i)) perms.add(PERMISSIONS[i]);
        try {
            Files.setPosixFilePermissions(new File(file).toPath(), perms);
        } catch (IOException e) {
            throw new ServiceException(IO_ERROR, e.toString());
        }
    }
    private PosixFileAttributes posix(String file) throws ServiceException {
        try {
            return Files.readAttributes(new File(file).toPath(), PosixFileAttributes.class);
        } catch (Exception e) {
            throw new ServiceException(IO_ERROR, "no owner for " + file + ": " + e);
        }
    }
    public String getFileOwner(String file) throws ServiceException { return posix(file).owner().getName(); }
    public String getFileOwnerGroup(String file) throws ServiceException { return posix(file).group().getName(); }
    public void setFileOwner(String file, String owner) throws ServiceException { }
    public void setFileOwnerGroup(String file, String group) throws ServiceException { }
    public void setFileExecutable(String file) throws ServiceException { new File(file).setExecutable(true, false); }
    public void setFileModified(String fileName, long date) throws ServiceException { new File(fileName).setLastModified(date); }
    public void setFileCreated(String fileName, long date) throws ServiceException { }

    public String getNamedDirectory(String name) throws ServiceException {
        if (getServices() != null) return getServices().getNamedDirectory(name);
        return name.equals("temp") ? System.getProperty("java.io.tmpdir") : System.getProperty("user.home");
    }
    public String getParent(String file) throws ServiceException { return new File(file).getParent(); }
    public String createFileName(String dir, String name) throws ServiceException { return FileUtils.createFileName(dir, name); }
    public String getCurrentDirectory() throws ServiceException { return System.getProperty("user.dir"); }
    public int getFileSize(String fileName) throws ServiceException { return (int) new File(fileName).length(); }
    public String formatSizeAsBytes(long bytes) throws ServiceException { return bytes + " bytes"; }
    public String[] getPartitionNames() throws ServiceException {
        File[] roots = File.listRoots();
        String[] names = new String[roots.length];
        for (int i = 0; i < roots.length; i++) names[i] = roots[i].getPath();
        return names;
    }
    public int getPartitionType(String partition) throws ServiceException { return 1; }
    public long getPartitionFreeSpace(String partition) throws ServiceException { return new File(partition).getUsableSpace(); }
    public void validateFileName(String fileName) throws ServiceException {
        if (fileName == null || fileName.indexOf('\0') >= 0) throw new ServiceException(IO_ERROR, "invalid file name: " + fileName);
    }
}
