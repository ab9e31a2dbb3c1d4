// Stand-in for the installer engine: the file service.
package com.installshield.wizard.service.file;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface FileService extends Service {
    String NAME = "fileService";
    int DIRECTORIES_ONLY = 1;
    int FILES_ONLY = 0;

    boolean fileExists(String fileName) throws ServiceException;
    boolean isDirectory(String file) throws ServiceException;
    boolean isFile(String path) throws ServiceException;
    boolean canRead(String file) throws ServiceException;
    boolean comparePaths(String path1, String path2) throws ServiceException;
    boolean isDirectoryWritable(String directory) throws ServiceException;
    int copyFile(String source, String dest, boolean overwrite) throws ServiceException;
    void copyDirectory(String source, String dest, boolean overwrite, boolean includeSubDirs) throws ServiceException;
    void createDirectory(String directoryName) throws ServiceException;
    int deleteDirectory(String directory) throws ServiceException;
    int deleteDirectory(String directory, boolean ifEmpty, boolean includeSubDirs) throws ServiceException;
    int deleteFile(String fileName) throws ServiceException;
    int moveFile(String source, String dest, boolean overwrite) throws ServiceException;
    String[] readAsciiFile(String fileName) throws ServiceException;
    void createAsciiFile(String fileName, String[] content) throws ServiceException;
    void appendToAsciiFile(String fileName, String[] content) throws ServiceException;
    void updateAsciiFile(String fileName, String[] lines, int start) throws ServiceException;
    int getAsciiFileLineCount(String fileName) throws ServiceException;
    String[] getDirectoryList(String dir, int type) throws ServiceException;
    FileAttributes getFileAttributes(String file) throws ServiceException;
    void setFileAttributes(String file, FileAttributes attributes) throws ServiceException;
    String getFileOwner(String file) throws ServiceException;
    String getFileOwnerGroup(String file) throws ServiceException;
    void setFileOwner(String file, String owner) throws ServiceException;
    void setFileOwnerGroup(String file, String group) throws ServiceException;
    void setFileExecutable(String file) throws ServiceException;
    String getNamedDirectory(String name) throws ServiceException;
    String getParent(String file) throws ServiceException;
    String[] getPartitionNames() throws ServiceException;
    int getPartitionType(String partition) throws ServiceException;
    long getPartitionFreeSpace(String partition) throws ServiceException;
    void validateFileName(String fileName) throws ServiceException;
    String createFileName(String dir, String name) throws ServiceException;
    String getCurrentDirectory() throws ServiceException;
    int getFileSize(String fileName) throws ServiceException;
}
