/*
 * Turns batches of statistics records into log text, stores each batch as a new file, and lists
 * the stored files. doFileWrite renders each record with toLogLine, which writes a
 * common-log-format head followed by type-specific fields. It passes the joined text to
 * doDataPersist, which picks a free millisecond-stamped name in the task's directory. getFDList
 * walks an application's directory tree and describes each matching file. The base directory is
 * read from LocalDomain on every call, and instance() supplies one shared object.
 */
package com.syrerio.xtela.core.appsupport.util;

import com.syrerio.xtela.core.objectmodel.crawler.CrawlerStatistics;
import com.syrerio.xtela.core.objectmodel.eaa.EAAStatistics;
import com.syrerio.xtela.core.objectmodel.stm.StmStatistics;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.util.FileDesc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * Keeps the log files of the parsed uploads under the management server
 * directory: <code>&lt;app&gt;/&lt;taskID&gt;/&lt;time&gt;.arc</code>, one record a
 * log line in the form the endpoint sent it, records separated by a zero byte.
 */
public class LogFileServer {

    /** whether uploaded QoS records are written to the database */
    public static boolean doQOSPersist = true;

    /** whether uploaded QoS and STI records make graph points */
    public static boolean doPNGGeneration = true;

    private static LogFileServer fgInstance = null;

    /**
     * Created on first call; synchronized so concurrent first calls still share one instance.
     */
    public static synchronized LogFileServer instance() {
        if (fgInstance == null) {
            fgInstance = new LogFileServer();
        }
        return fgInstance;
    }

    /** Writes the statistics records of one task to a new log file */
    public void doFileWrite(String appType, String taskID, Vector records) throws IOException {
        // A null task ID or an empty batch writes nothing and makes no directory.
        if (taskID == null || records.isEmpty()) {
            return;
        }
        StringBuffer data = new StringBuffer();
        for (int i = 0; i < records.size(); i++) {
            // The zero byte follows every record, the last one included.
            data.append(toLogLine(records.elementAt(i))).append('\0');
        }
        doDataPersist(appType, taskID, data.toString());
    }

    /** Writes raw log data of one task to a new log file */
    public synchronized void doDataPersist(String appType, String taskID, String data) throws IOException {
        File dir = new File(base(), appType + File.separator + taskID);
        // Missing directories are made with their parents; if that fails, an IOException is
        // thrown.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Can not make " + dir);
        }
        // Names come from the clock; a taken name moves up one millisecond at a time, so with
        // 1000.arc taken the file becomes 1001.arc. The method is synchronized so two writes
        // through this instance cannot pick the same free name.
        long now = System.currentTimeMillis();
        File file = new File(dir, now + ".arc");
        while (file.exists()) {
            file = new File(dir, ++now + ".arc");
        }
        // Characters outside ISO-8859-1 are written as '?'.
        Writer w = new OutputStreamWriter(new FileOutputStream(file), "ISO-8859-1");
        try {
            w.write(data);
        } finally {
            // Closed even when the write fails, so the file handle is not left open.
            w.close();
        }
    }

    /**
     * The log files of an application with the given extension; each name is
     * the file's path (the log-file query deletes by it).
     */
    public Vector getFDList(String appType, String extension) {
        Vector list = new Vector();
        File dir = new File(base(), appType);
        // The extension is given without its dot: "arc" matches names ending in ".arc" at any
        // depth.
        addFiles(dir, dir.getPath(), "." + extension, list);
        return list;
    }

    private static void addFiles(File dir, String path, String ext, Vector list) {
        // list() returns null for a missing or unreadable directory, and then nothing is added.
        String[] names = dir.list();
        for (int i = 0; names != null && i < names.length; i++) {
            File f = new File(dir, names[i]);
            if (f.isDirectory()) {
                // Paths are built onto the starting directory's path, so every name begins with
                // the path getFDList started from.
                addFiles(f, path + File.separator + names[i], ext, list);
            } else if (names[i].endsWith(ext)) {
                // Each entry gets the built path, the file length in bytes and the last-modified
                // time.
                list.addElement(new FileDesc(path + File.separator + names[i], f.length(), f.lastModified()));
            }
        }
    }

    private static File base() {
        return new File(LocalDomain.instance().getManagementServerFilePathString());
    }

    /** a record as the log line of its template */
    static String toLogLine(Object record) {
        StringBuffer sb = new StringBuffer();
        // Records are told apart by type; anything that is neither EAA nor Stm statistics is cast
        // to CrawlerStatistics, and that cast throws ClassCastException for any other type.
        if (record instanceof EAAStatistics) {
            EAAStatistics s = (EAAStatistics) record;
            head(sb, s.getRecordID(), s.getTaskInfoID(), s.getRequestIP(), s.getUserName(), s.getUserAuth(),
                 s.getDateStamp(), s.getGMTOffset(), s.getMethod(), s.getURI(), s.getProtocolVersion(),
                 s.getStatusCode(), s.getContentLength());
            sb.append(s.getServerIp()).append(" RTT=").append(s.getRoundTripTime())
              .append("&ST=").append(s.getServiceTime()).append("&PRT=").append(s.getPageRenderTime())
              .append("&TOP=").append(s.getTimeOnPage());
        } else if (record instanceof StmStatistics) {
            StmStatistics s = (StmStatistics) record;
            head(sb, s.getRecordID(), s.getTaskInfoID(), s.getRequestIP(), s.getUserName(), s.getUserAuth(),
                 s.getDateStamp(), s.getGMTOffset(), s.getMethod(), s.getURI(), s.getProtocolVersion(),
                 s.getStatusCode(), s.getContentLength());
            sb.append(s.getSid()).append(" RTT=").append(s.getRoundTripTime())
              .append("&ST=").append(s.getServiceTime());
            lists(sb, s.getStringNotFound(), s.getStringFound());
        } else {
            CrawlerStatistics s = (CrawlerStatistics) record;
            head(sb, s.getRecordID(), s.getTaskInfoID(), s.getRequestIP(), s.getUserName(), s.getUserAuth(),
                 s.getDateStamp(), s.getGMTOffset(), s.getMethod(), s.getURI(), s.getProtocolVersion(),
                 s.getStatusCode(), s.getContentLength());
            // Crawler lines have no server or session field; the referrer is quoted and shown as -
            // when empty.
            sb.append("AS=").append(s.getAggregateSize()).append("&PN=").append(s.getRequestPort())
              .append("&RU=\"").append(orDash(s.getReferringURL())).append('"');
            lists(sb, s.getStringNotFound(), s.getStringFound());
        }
        return sb.toString();
    }

    private static void head(StringBuffer sb, String recordID, String taskID, String host, String user,
            String auth, String dateStamp, String gmtOffset, String method, String uri, String version,
            int status, int bytes) {
        sb.append(recordID).append(' ').append(taskID).append(' ').append(host).append(' ')
          .append(orDash(user)).append(' ').append(orDash(auth)).append(" [").append(clfDate(dateStamp))
          .append(' ').append(gmtOffset).append("] \"").append(method).append(' ').append(uri).append(' ')
          .append(version).append("\" ").append(status).append(' ').append(bytes).append(' ');
    }

    private static void lists(StringBuffer sb, String[] notFound, String[] found) {
        // SSV holds the strings not found and SSA those found, each list in quotes.
        sb.append("&SSV=\"").append(join(notFound)).append("\"&SSA=\"").append(join(found)).append('"');
    }

    private static String join(String[] items) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; items != null && i < items.length; i++) {
            // Items are separated by a comma and two spaces; a null or empty array gives an empty
            // string, so the field prints as "".
            sb.append(i > 0 ? ",  " : "").append(items[i]);
        }
        return sb.toString();
    }

    private static String orDash(String s) {
        // Null or empty becomes -, as in common log format.
        return s == null || s.length() == 0 ? "-" : s;
    }

    /** "2000-10-10 13:55:36" as "10/Oct/2000:13:55:36" */
    private static String clfDate(String dateStamp) {
        try {
            // English month names keep "Oct" whatever the default locale is.
            return new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss", java.util.Locale.ENGLISH).format(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStamp));
        } catch (Exception e) {
            // A stamp that fails to parse is logged as it came.
            return dateStamp;
        }
    }
}
