package com.syrerio.xtela.core.appsupport.listeners.eaalisteners;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.appsupport.util.LogFileServer;
import com.syrerio.xtela.core.objectmodel.eaa.EAAStatistics;
import com.syrerio.xtela.core.security.LocalDomain;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Listener (implements the PropertyChangeListener interface from the java.beans
 * package) that collects EAAStatistics objects and hands them to the log file
 * server, which writes them to a log file on the local filesystem.
 */
public class EAALogCreator implements PropertyChangeListener, NotifyDone {

    private static final int BUF_SIZE = 8192;
    private EAAStatistics eaa;
    Vector uploadList = new Vector();
    String appType = "QoSM";
    String taskID;

    /**
     * Handle the property change event.
     * @param evt Contains the EAAStatistics object that needs to be logged
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("EAAStats")) {
            eaa = (EAAStatistics) evt.getNewValue();

            if (taskID == null) {
                taskID = eaa.getTaskInfoID();
            }

            EAAStatistics cs = new EAAStatistics(eaa.getRecordID(),
                    eaa.getTaskInfoID(),
                    eaa.getRequestIP(),
                    eaa.getUserName(),
                    eaa.getUserAuth(),
                    eaa.getDateStamp(),
                    eaa.getMethod(),
                    eaa.getURI(),
                    eaa.getProtocolVersion(),
                    eaa.getStatusCode(),
                    eaa.getContentLength(),
                    eaa.getServerIp(),
                    eaa.getRoundTripTime(),
                    eaa.getServiceTime(),
                    eaa.getPageRenderTime(),
                    eaa.getTimeOnPage());

            cs.setGMTOffset(eaa.getGMTOffset());
            uploadList.addElement(cs);
        }
    }

    /**
     * Reads all data from the stream, extracts the task info id from the
     * second space-delimited field and hands the data to the log file server.
     *
     * @param reqStream The inputStream containing the performance
     *                  data in raw format.
     *
     */
    public void persistDataToLog(InputStream reqStream) throws IOException {
        BufferedReader bin = new BufferedReader(new InputStreamReader(reqStream));
        // size of buffer
        char[] temp = new char[BUF_SIZE];
        // this is the data
        String fileString = null;
        LogFileServer logServer = LocalDomain.logInstance();
        StringBuffer inputStore = new StringBuffer();

        int tempSize = 0;
        int ctr = 0;

        while ((ctr = bin.read(temp, 0, BUF_SIZE)) > 0) {
            tempSize += ctr;
            inputStore.append(temp, 0, ctr);
        }

        fileString = inputStore.toString();

        // determine the starting and ending points of the desired data
        int startIndex = fileString.indexOf(" ");

        if (startIndex == -1) {
            throw new IOException("bad starting index!");
        }


        int endIndex = fileString.indexOf(" ", startIndex + 1);

        if (endIndex == -1) {
            throw new IOException("bad ending index!");
        }

        if (endIndex <= startIndex) {
            throw new IOException("end <= start!");
        }


        // extract the task info id
        String tempUUID = fileString.substring(startIndex + 1);
        int endIndex2 = tempUUID.indexOf(" ");
        String uuid = tempUUID.substring(0, endIndex2).trim();
        if (logServer == null || uuid == null) {
            return;
        }

        // hand the data to the logService
        logServer.doDataPersist(appType, uuid, inputStore.toString());



    }

    public void done() {
        try {
            LogFileServer logServer = LocalDomain.logInstance();

            if (logServer == null) {
                return;
            }
            logServer.doFileWrite(appType, taskID, uploadList);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    private static void TRACE(String s) {
        System.out.println("TRACE: " + s);
        System.out.flush();
    }
}
