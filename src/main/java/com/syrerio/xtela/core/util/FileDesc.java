package com.syrerio.xtela.core.util;

import java.io.Serializable;
import java.sql.Timestamp;

/** Describes one file: its name, its size and its date (in milliseconds, so that only java.lang classes travel);
 *  sent between server and clients.
 */
public class FileDesc implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String fileName;
    private long fileSize;
    private long fileDate;

    public FileDesc()
    {
        this(null, 0L, 0L);
    }

    public FileDesc(String fileName, long fileSize, long fileDate)
    {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileDate = fileDate;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public long getFileSize()
    {
        return fileSize;
    }

    public void setFileSize(long fileSize)
    {
        this.fileSize = fileSize;
    }

    public Timestamp getFileDate()
    {
        return new Timestamp(fileDate);
    }

    public void setTimestamp(Timestamp fileDate)
    {
        this.fileDate = fileDate.getTime();
    }
}
