/*
 * Gives callers one way to reach files whether the installer targets IBM i or the local machine.
 * Each method checks DGYUtil.isOs400() and uses either IFS classes over DGYUtil.getAS400() or
 * plain java.io. The separator fields are copied once by init, so init must run after
 * DGYUtil.setOs400 and before canonizePath or any reader of those fields.
 */
package com.ibm.rtpwid.util;

import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.as400.access.IFSJavaFile;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;


public class DGYFileUtil {
    static final String copyright = "\n\n(C) Copyright Example Corp. 2003.\n\n";

    /**
     * These stay null, and the chars stay zero, until init runs.
     */
    public static String separator;
    public static String pathSeparator;
    public static String lineSeparator;
    public static char separatorChar;
    public static char pathSeparatorChar;

    /**
     * Takes a snapshot of the target flag: calling DGYUtil.setOs400 later has no effect here until
     * init is called again.
     */
    public static void init() {
        if (DGYUtil.isOs400()) {
            separator = "/";
            pathSeparator = ":";
            lineSeparator = "\n";
            separatorChar = '/';
            pathSeparatorChar = ':';
        } else {
            separator = File.separator;
            pathSeparator = File.pathSeparator;
            lineSeparator = System.getProperty("line.separator");
            separatorChar = File.separatorChar;
            pathSeparatorChar = File.pathSeparatorChar;
        }
    }

    public static File createFileObject(String filename) {
        if (DGYUtil.isOs400()) {
            // getAS400 returns null when the connection cannot be obtained, and that null is
            // passed straight to the IFS constructor.
            IFSJavaFile f = new IFSJavaFile(DGYUtil.getAS400(), filename);
            return f;
        } else {
            return new File(filename);
        }
    }

    public static InputStream createInputStream(String filename) throws
            IOException, FileNotFoundException {

        if (DGYUtil.isOs400()) {
            IFSFileInputStream fis = null;
            try {
                fis = new IFSFileInputStream(DGYUtil.getAS400(), filename, -3);
                return fis;
            } catch (AS400SecurityException e) {
                // Security failures from the IBM i toolbox surface as the unchecked
                // SecurityException carrying only the message.
                throw new SecurityException(e.getMessage());
            }
        } else {
            return new FileInputStream(filename);
        }
    }

    public static OutputStream createOutputStream(String filename) throws
            IOException, FileNotFoundException {

        if (DGYUtil.isOs400()) {
            IFSFileOutputStream fos = null;
            try {
                fos = new IFSFileOutputStream(DGYUtil.getAS400(), filename, -3);
                return fos;
            } catch (AS400SecurityException e) {
                throw new SecurityException(e.getMessage());
            }
        } else {
            return new FileOutputStream(filename);
        }
    }

    /**
     * Uses the file service stored in DGYUtil, so setFileService must have been called first. A
     * ServiceException is printed and reported as false, so false means either absent or not
     * checked.
     */
    public static boolean fileExists(String filename) throws SecurityException {
        try {
            FileService fs = DGYUtil.getFileService();
            return fs.fileExists(filename);
        } catch (ServiceException se) {
            System.out.println(se.getMessage());
            return false;
        }
    }

    public static String canonizePath(String filename) {
        filename = FileUtils.canonizePath(filename);
        // Separators are normalized to separatorChar, which is the zero char before init runs.
        filename = FileUtils.normalizeFileName(filename, separatorChar);
        return filename;
    }
}
