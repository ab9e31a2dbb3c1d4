package com.syrerio.xtela.core.appsupport.listeners.stmlisteners;

import com.syrerio.xtela.core.appsupport.listeners.LogRecordListener;
import com.syrerio.xtela.core.objectmodel.stm.StmStatistics;

/**
 * Turns the field events of a ParserBean into one StmStatistics record per
 * log record; its listeners hear each record as an "STMStats" event once
 * "recordTerminated" arrives.
 */
public class STMListener extends LogRecordListener {

    public STMListener() {
        super("STMStats", true);
    }

    protected Object record() {
        StmStatistics stats = new StmStatistics(get("recordID"), get("taskInfoID"),
                get("remoteHost"), get("userName"), get("remoteUser"), get("dateStamp"),
                get("method"), get("requestedURL"), get("httpVersion"),
                (int) num("status"), (int) num("bytes"), get("SID"),
                num("RTT"), num("ST"), list("SSA", StmStatistics.DELIMITER), list("SSV", StmStatistics.DELIMITER));
        stats.setGMTOffset(get("gmtOffset"));
        return stats;
    }
}
