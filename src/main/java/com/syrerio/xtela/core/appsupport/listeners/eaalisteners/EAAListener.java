package com.syrerio.xtela.core.appsupport.listeners.eaalisteners;

import com.syrerio.xtela.core.appsupport.listeners.LogRecordListener;
import com.syrerio.xtela.core.objectmodel.eaa.EAAStatistics;

/**
 * Turns the field events of a ParserBean into one EAAStatistics record per
 * log record; its listeners hear each record as an "EAAStats" event once
 * "recordTerminated" arrives.
 */
public class EAAListener extends LogRecordListener {

    public EAAListener() {
        super("EAAStats", false);
    }

    protected Object record() {
        EAAStatistics eaa = new EAAStatistics(get("recordID"), get("taskInfoID"),
                get("remoteHost"), get("userName"), get("remoteUser"), get("dateStamp"),
                get("method"), get("requestedURL"), get("httpVersion"),
                (int) num("status"), (int) num("bytes"), get("serverIP"),
                num("RTT"), num("ST"), num("PRT"), num("TOP"));
        eaa.setGMTOffset(get("gmtOffset"));
        return eaa;
    }
}
