/*
 * Builds one line of text per event: date, time, level, logging class and method, and the event's
 * resolved text, with any stack trace on the following line. getMessage takes the text from a
 * message file's MessageCatalog, or formats the trace's own pattern with its inserts. All
 * instances share a static table of catalogs, keyed by file name and filled on first use.
 * SimpleDateFormat is not thread-safe, so each format call locks on the format object. getConfig
 * and setConfig carry the name and both patterns.
 */
package com.ibm.log;

import com.ibm.log.util.LogUtil;
import com.ibm.log.util.MessageCatalog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Formats an event as one line of text: date, time, level, logging class and method, then the
 * event's text, followed by the stack trace of an exception. A message's text is resolved from
 * its message file through a <TT>MessageCatalog</TT>; a trace's text is formatted with its
 * inserts.
 */
public class Formatter implements LogEventFormatter, Serializable {

    static final long serialVersionUID = -1453868384319837962L;

    /**
     * Maps a message file name to its MessageCatalog, shared by every Formatter so that each
     * file's catalog is built only once.
     */
    private static final Hashtable catalogs = new Hashtable();

    private String name = "";
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    public Formatter() {
    }

    public Formatter(String name) {
        this.name = name;
    }

    public String format(LogEvent event) {
        long millis = event.getTimeStamp();
        StringBuffer buffer = new StringBuffer(128);
        // With the default patterns this gives the date as yyyy.MM.dd and the time as
        // HH:mm:ss.SSS, separated by one space.
        buffer.append(getDate(millis)).append(' ').append(getTime(millis));
        if (event.getLevel() != null) {
            buffer.append(' ').append(event.getLevel());
        }
        if (event.getLoggingClass() != null) {
            buffer.append(' ').append(event.getLoggingClass());
            // The method is only appended inside the class check, so an event that has a method
            // but no class shows neither.
            if (event.getLoggingMethod() != null) {
                buffer.append(' ').append(event.getLoggingMethod());
            }
        }
        buffer.append(' ').append(getMessage(event));
        if (event.getStackTrace() != null) {
            // trim removes the line break that printStackTrace leaves at the end, so the record
            // does not end with a blank line.
            buffer.append(System.getProperty("line.separator")).append(event.getStackTrace().trim());
        }
        return buffer.toString();
    }

    public Properties getConfig() {
        Properties config = new Properties();
        config.put("name", getName());
        config.put("className", getClass().getName());
        config.put("dateFormat", dateFormat.toPattern());
        config.put("timeFormat", timeFormat.toPattern());
        return config;
    }

    public String getDate(long millis) {
        synchronized (dateFormat) {
            return dateFormat.format(new Date(millis));
        }
    }

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public String getHeader() {
        return null;
    }

    /** The text of the event, with its inserts. */
    protected String getMessage(LogEvent event) {
        String file = event.getMessageFile();
        if (file != null) {
            // A message file takes precedence: the key and inserts go to that file's catalog, and
            // the event's text and default message are not used.
            return getCatalog(file).getMessage(event.getMessageKey(), event.getInserts());
        }
        // A trace falls back to its default message when its text is null; when both are null, a
        // localized placeholder is returned instead.
        String text = (event.getText() != null) ? event.getText() : event.getDefaultMessage();
        if (text == null) {
            return LogUtil.getLogMsg("NULL_OBJECT");
        }
        if (event.getInserts() == null) {
            // Without inserts the pattern is returned as it stands, with no formatting applied.
            return text;
        }
        // A pattern that has inserts is formatted through the toolkit's own message catalog, which
        // is used here only for its formatMessage.
        return getCatalog(LogUtil.LOG_MSG_CAT).formatMessage(text, event.getInserts());
    }

    /** The catalog of a message file, loaded once. */
    private static MessageCatalog getCatalog(String file) {
        // The lookup and the insert happen under a single lock, so two threads can't each create a
        // catalog for the same file.
        synchronized (catalogs) {
            MessageCatalog catalog = (MessageCatalog) catalogs.get(file);
            if (catalog == null) {
                catalog = new MessageCatalog(file);
                catalogs.put(file, catalog);
            }
            return catalog;
        }
    }

    public String getName() {
        return name;
    }

    public String getTime(long millis) {
        synchronized (timeFormat) {
            return timeFormat.format(new Date(millis));
        }
    }

    public String getTrailer() {
        return null;
    }

    public void setConfig(Properties config) {
        String value;
        if ((value = config.getProperty("name")) != null) {
            name = value;
        }
        if ((value = config.getProperty("dateFormat")) != null) {
            setDateFormat(value);
        }
        if ((value = config.getProperty("timeFormat")) != null) {
            // The time pattern has no setter of its own and can only be changed through the
            // configuration.
            timeFormat = new SimpleDateFormat(value);
        }
    }

    public void setDateFormat(SimpleDateFormat format) {
        dateFormat = format;
    }

    public void setDateFormat(String format) {
        dateFormat = new SimpleDateFormat(format);
    }

    public String toString() {
        return getClass().getName() + ": name=" + getName();
    }
}
