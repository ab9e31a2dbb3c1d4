/*
 * Collects crawler statistics from property change events into a list. When done is called, the
 * whole list goes to the log file server under the WSI application type and the task id of the
 * first event. Each event value is copied rather than kept, with its found and not-found string
 * arrays joined into single strings.
 */
package com.syrerio.xtela.core.appsupport.listeners.crawlerlisteners;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.appsupport.util.LogFileServer;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerStatistics;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.util.StringtoStringArray;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Vector;

/**
 * Collects crawler statistics and writes them to the log file server.
 * Implements the interface PropertyChangeListener from java.beans package.
 */
public class CrawlerLogCreator implements PropertyChangeListener, NotifyDone {
    private CrawlerStatistics crawler;
    Vector uploadList = new Vector();
    String appType = "WSI";
    String taskID;
    /**
     * The two-character delimiter, a comma followed by control character U+0015, joins the
     * elements of the found and not-found arrays.
     */
    private static String delimiter = new String(new char[]{',', '\u0015'});

    /**
     * Handle the property change event (for CrawlerStatistics object).
     * @param evt Contains the crawler statistics that need to be logged
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("CrawlerStats")) {
            crawler = (CrawlerStatistics) evt.getNewValue();

            // Only the first matching event sets the task id, and later events with other ids do
            // not change it. The id stays null until such an event arrives.
            if (taskID == null) {
                taskID = crawler.getTaskInfoID();
            }

            CrawlerStatistics cs = new CrawlerStatistics(crawler.getRecordID(),
                    crawler.getTaskInfoID(),
                    crawler.getRequestIP(),
                    crawler.getUserName(),
                    crawler.getUserAuth(),
                    crawler.getDateStamp(),
                    crawler.getMethod(),
                    crawler.getURI(),
                    crawler.getProtocolVersion(),
                    crawler.getStatusCode(),
                    crawler.getContentLength(),
                    crawler.getReferringURL(),
                    crawler.getRequestPort(),
                    crawler.getAggregateSize(),
                    StringtoStringArray.stringArraytoString(crawler.getStringFound(), delimiter),
                    StringtoStringArray.stringArraytoString(crawler.getStringNotFound(), delimiter)
            );

            // The GMT offset is not a constructor argument, so it is copied separately.
            cs.setGMTOffset(crawler.getGMTOffset());
            uploadList.addElement(cs);

        }
    }

    /**
     * Writes all collected log records to the log file server.
     */
    public void done() {
        try {
            LogFileServer logServer = LocalDomain.logInstance();

            // Without a log server the collected records are dropped silently. Write failures are
            // printed, not rethrown.
            if (logServer == null) {
                return;
            }

            logServer.doFileWrite(appType, taskID, uploadList);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }
}
