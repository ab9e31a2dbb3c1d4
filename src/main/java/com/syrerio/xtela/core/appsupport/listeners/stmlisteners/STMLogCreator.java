/*
 * Collects every "STMStats" property change into a list of new StmStatistics records and writes
 * the whole list through the log file server when done() is called. Each event's value is rebuilt
 * field by field, and its found and not-found string arrays are turned into single strings with
 * the delimiter. The task ID of the first event is kept for the write. All events for a run must
 * arrive before done() is called, since records that come later are not written by that call.
 */
package com.syrerio.xtela.core.appsupport.listeners.stmlisteners;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.appsupport.util.LogFileServer;
import com.syrerio.xtela.core.objectmodel.stm.StmStatistics;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.util.StringtoStringArray;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Vector;

public class STMLogCreator implements PropertyChangeListener, NotifyDone {

    /**
     * Holds the value of the latest event only; each new event replaces it.
     */
    private StmStatistics stm;

    /**
     * One record is appended per "STMStats" event, and this class never removes any.
     */
    Vector uploadList = new Vector();
    String appType = "STI";
    /**
     * Set once from the first event and passed to the log server as the task ID for the whole
     * list.
     */
    String taskID;

    /**
     * Passed as the separator when the found and not-found string arrays are turned into one
     * string each.
     */
    private static String delimiter=",  ";

    public void propertyChange(PropertyChangeEvent evt) {

        if (evt.getPropertyName().equals("STMStats")) {

            stm = (StmStatistics) evt.getNewValue();

            // Later events do not change the task ID, even if theirs differs.
            if(taskID==null)
               taskID=stm.getTaskInfoID();

            // A new record is built instead of storing the event value itself. The two
            // string-array fields are passed as joined strings.
            StmStatistics newstm = new StmStatistics(stm.getRecordID(),
                                                     stm.getTaskInfoID(),
                                                     stm.getRequestIP(),
                                                     stm.getUserName(),
                                                     stm.getUserAuth(),
                                                     stm.getDateStamp(),
                                                     stm.getMethod(),
                                                     stm.getURI(),
                                                     stm.getProtocolVersion(),
                                                     stm.getStatusCode(),
                                                     stm.getContentLength(),
                                                     stm.getSid(),
                                                     stm.getRoundTripTime(),
                                                     stm.getServiceTime(),
                                                     StringtoStringArray.stringArraytoString(stm.getStringFound(),delimiter),
                                                     StringtoStringArray.stringArraytoString(stm.getStringNotFound(),delimiter));


            // The GMT offset is not a constructor argument, so it is copied onto the new record
            // separately.
            newstm.setGMTOffset(stm.getGMTOffset());

            uploadList.addElement(newstm);
        }
    }

    public void done() {
        try{
            // If there is no log server instance, nothing is written and the collected records
            // remain in the list.
            LogFileServer logServer = LocalDomain.logInstance();
            if (logServer == null)
              return;

            logServer.doFileWrite(appType,taskID, uploadList);
        }catch( IOException e ){
           System.out.println(e.getMessage());
           e.printStackTrace();
        }
    }
}
