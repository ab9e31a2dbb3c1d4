package com.syrerio.xtela.core.appsupport.listeners.crawlerlisteners;

import com.syrerio.xtela.core.appsupport.listeners.LogRecordListener;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerStatistics;

/**
 * Turns the field events of a ParserBean into one CrawlerStatistics record per
 * log record; its listeners hear each record as an "CrawlerStats" event once
 * "recordTerminated" arrives.
 */
public class CrawlerListener extends LogRecordListener {

    public CrawlerListener() {
        super("CrawlerStats", true);
    }

    protected Object record() {
        CrawlerStatistics stats = new CrawlerStatistics(get("recordID"), get("taskInfoID"),
                get("remoteHost"), get("userName"), get("remoteUser"), get("dateStamp"),
                get("method"), get("requestedURL"), get("httpVersion"),
                (int) num("status"), (int) num("bytes"), get("referrerURL"),
                (int) num("PN"), (int) num("AS"), list("SSA", CrawlerStatistics.DELIMITER),
                list("SSV", CrawlerStatistics.DELIMITER));
        stats.setGMTOffset(get("gmtOffset"));
        return stats;
    }
}
