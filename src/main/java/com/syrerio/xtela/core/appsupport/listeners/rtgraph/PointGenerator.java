/*
 * Turns a stream of statistics events into a rolling real-time chart on disk. propertyChange adds
 * each event's round trip, service and page render times to running totals. On the first event it
 * can resolve, it also fixes the directory and base file name from the event's task and the
 * endpoint ID. update is called separately: it reads the earlier points back from the .data file
 * through PointParser and adds one point holding the interval's averages, stamped with the current
 * time. It then rewrites the .data file and an .html page that embeds the same data in a chart
 * applet. setEndpointID must be called before events arrive, or no path is resolved and each event
 * is dropped.
 */
package com.syrerio.xtela.core.appsupport.listeners.rtgraph;

import com.syrerio.xtela.core.objectmodel.eaa.EAAStatistics;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.stm.StmStatistics;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * propertyChange fills total, recordCount, uploadType and graphFile, and update reads them back
 * and resets the totals and count.
 */
public class PointGenerator implements PropertyChangeListener {
    /**
     * Running sums indexed by RTTINDEX, STINDEX and PRTINDEX. They are reset with recordCount after
     * every write, so each average covers the records of the last interval only.
     */
    private double total[];
    /**
     * Slots in total; the QoS writer emits the rows in this same order.
     */
    private static final int RTTINDEX = 0;
    private static final int STINDEX = 1;
    private static final int PRTINDEX = 2;
    /**
     * Row labels of the .data format; PointParser matches them case-insensitively when reading the
     * file back.
     */
    public static final String RTT = "RTT";
    public static final String ST = "ST";
    public static final String PRT = "PRT";
    public static final String PCOUNT = "PCOUNT";
    public static final String ARRAY = "Array";
    /**
     * Series count written into the QoS header row; the STI header writes 2 in its place.
     */
    private static final int NUM_METRICS = 3;
    /**
     * Taken from the event in createFilePaths, and set back to null whenever the lookup there
     * gives up.
     */
    private String taskID;
    private String endpointID;
    private String baseDir;
    private String path;
    /**
     * Number of events added since the last write. createQOSData and createSTIData set it and the
     * totals back to 0 after every write, even a failed one.
     */
    private long recordCount;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Base path without extension; update appends ".data" and ".html". Once it is non-null, events
     * of either kind skip the path lookup and reuse it.
     */
    private String graphFile;
    /**
     * Set to QoSM or STI by the latest EAAStats or STMStats event, before any other check, and
     * used by update to choose the file layout.
     */
    private String uploadType;
    private static final String QOSDIRECTORY = "QoSM";
    private static final String STIDIRECTORY = "STI";
    private static final String QOSDIRFILE = "rtgraph";
    private static final String STIDIRFILE = "stigraph";
    /**
     * Filled from the synced task and shown, escaped, as the chart header.
     */
    private String taskName;

    public
    PointGenerator() {
        System.out.flush();
        total = new double[NUM_METRICS];
        for(int i = 0; i < NUM_METRICS; i++) {
            total[i] = 0;
        }
        // A 12-hour clock with no AM/PM marker, so 14:05 is written as "2:05".
        simpleDateFormat = new SimpleDateFormat("h:mm");
        this.taskID = null;
        this.endpointID = null;
        this.taskName = null;
    }

    /**
     * Listens for EAAStats and STMStats property changes. If the output file
     * path has not been created yet, it is built from the management server
     * path, the endpoint ID and the task ID of the event.
     * It then adds the RT/ST/PRT values of the event to the running totals.
     * @see #createFilePaths
     * @param e - the property change event carrying the statistics.
     */
    public void
    propertyChange(PropertyChangeEvent e) {
        EAAStatistics eaaStats;
        StmStatistics stmStats;

        // Both property names are checked independently; an event matches at most one branch, and
        // events with any other name change nothing.
        if(e.getPropertyName().equals("EAAStats")) {
            uploadType = QOSDIRECTORY;
            eaaStats = (EAAStatistics) e.getNewValue();
            if(graphFile == null) {
                try {
                    // A null path or a failed lookup leaves graphFile null, so the next event tries
                    // the lookup again and this event is not counted.
                    if((path = createFilePaths(e, QOSDIRECTORY, QOSDIRFILE)) == null) {
                        return;
                    }
                }
                catch(DBSyncException dbe) {
                    dbe.printStackTrace();
                    return;
                }
                catch(DBNoSuchElementException dnse) {
                    dnse.printStackTrace();
                    return;
                }
            }
            // Each counted event adds its raw times; the averages are formed only when update
            // writes a point.
            total[RTTINDEX] = total[RTTINDEX] + eaaStats.getRoundTripTime();
            total[STINDEX] = total[STINDEX] + eaaStats.getServiceTime();
            total[PRTINDEX] = total[PRTINDEX] + eaaStats.getPageRenderTime();
            ++recordCount;
        }

        // STMStats events feed the two-series STI graph, so the page render slot is not summed
        // here.
        if(e.getPropertyName().equals("STMStats")) {
            uploadType = STIDIRECTORY;
            stmStats = (StmStatistics) e.getNewValue();
            // Only statistics whose sid contains ":-1" are counted. All others return here, before
            // the path lookup, though uploadType has already been switched to STI.
            if(stmStats.getSid().indexOf(":-1") == -1) {
                return;
            }
            if(graphFile == null) {
                try {
                    if((path = createFilePaths(e, STIDIRECTORY, STIDIRFILE)) == null) {
                        return;
                    }
                }
                catch(DBSyncException dbe) {
                    dbe.printStackTrace();
                    return;
                }
                catch(DBNoSuchElementException dnse) {
                    dnse.printStackTrace();
                    return;
                }
            }
            total[RTTINDEX] = total[RTTINDEX] + stmStats.getRoundTripTime();
            //-1 message; service time is not valid.
            if(stmStats.getServiceTime() < 0) {
                // Assigning -1 replaces the sum gathered so far in this interval rather than
                // adding to it.
                total[STINDEX] = -1;
            } else {
                total[STINDEX] = total[STINDEX] + stmStats.getServiceTime();
            }
            // The STI writer never reads this slot, so it is overwritten with -1 on every STM
            // event.
            total[PRTINDEX] = -1;
            ++recordCount;
        }
    }

    private String
    createFilePaths(PropertyChangeEvent e, String direc, String file) throws DBSyncException, DBNoSuchElementException {
        // File.separator, so the separator is "/" on Unix-like systems despite the name.
        String BACKSLASH = File.separator;
        Task task;

        // Only the two known property names yield a task ID; any other name clears taskID and
        // gives no path.
        if(e.getPropertyName().equals("EAAStats")) {
            taskID = ((EAAStatistics) e.getNewValue()).getTaskInfoID();
        } else if(e.getPropertyName().equals("STMStats")) {
            taskID = ((StmStatistics) e.getNewValue()).getTaskInfoID();
        } else {
            taskID = null;
            return null;
        }
        if(taskID == null) {
            return null;
        }

        if(e.getPropertyName().equals("EAAStats")) {
            // The task kind string passed to the factory follows the event kind.
            task = (ConstrainedTask)TaskFactory.createAbstractTask(taskID, "EAATASK");
        } else {
            task = (ConstrainedTask)TaskFactory.createAbstractTask(taskID, "STMTASK");
        }

        // A missing task clears taskID and returns null, so graphFile stays null and the next
        // event repeats the lookup.
        if(task == null) {
            this.taskID = null;
            return null;
        }
        else {
            // sync runs before getName so the name comes from the stored task. Either declared
            // exception goes up to propertyChange, which prints it and drops the event.
            task.sync();
            taskName = task.getName();
        }
        // The endpoint is checked only after the task lookup, so every event arriving before
        // setEndpointID costs a lookup and is then dropped.
        if(endpointID == null) {
            this.taskID = null;
            return null;
        }

        // serverPath/direc/file/endpointID/taskID/
        String filePath = (LocalDomain.instance().getManagementServerFilePathString()
                           + BACKSLASH + direc
                           + BACKSLASH + file
                           + BACKSLASH + endpointID
                           + BACKSLASH + taskID
                           + BACKSLASH);
        // An existing directory is reused as is; mkdirs also creates missing parents, and if it
        // fails null is returned so a later event tries again.
        File taskDir = new File(filePath);
        if(!taskDir.isDirectory()) {
            if(!taskDir.mkdirs()) {
                return null;
            }
        }
        //Construct the path and file
        graphFile = (filePath + file);
        return graphFile;
    }

    /** Writes out the files that have data recorded so far.
     * This writes out a .data file and a .html file.
     * The previous points are first read back in from the
     * current .data file.
     */

    public void
    update() {
        Date dte;
        String mytime;

        // No event has resolved a path, so there is no graph to write.
        if(graphFile == null) {
            return;
        }
        try {
            dte = new Date();
            // The stamp of the new point; with the "h:mm" format, 9:07 in the morning and 9:07 in
            // the evening read the same.
            mytime = simpleDateFormat.format(dte);
            // Loads the earlier points. A missing .data file leaves every array empty, so the
            // first write holds just the one new point.
            PointParser parser = new PointParser(graphFile + ".data");
            parser.parse();

            // uploadType is never null here, because propertyChange sets it before it can set
            // graphFile.
            if(uploadType.equals(QOSDIRECTORY)) {
                createQOSData(parser, mytime);
            } else if(uploadType.equals(STIDIRECTORY)) {
                createSTIData(parser, mytime);
            }
        } catch(Exception exc) {
        }
    }

    /**
     * Writes the .data file and the .html page from the same rows: the header, time labels, point
     * numbers, and the RTT, ST and PRT rows, each made of the old points followed by the new
     * average.
     */
    private void
    createQOSData(PointParser parser, String mytime) {
        double avgRtt = 0, avgSt = 0, avgPrt = 0;
        FileWriter dataFile = null;
        FileWriter pointsFile = null;
        double rttPoints[];
        double stPoints[];
        double prtPoints[];
        String timeStamp[];

        // Each getter drops the oldest entry once it holds 61. At most 60 old points are kept, so
        // with the new one the file never holds more than 61.
        rttPoints = parser.getRTTData();
        stPoints = parser.getSTData();
        prtPoints = parser.getPRTData();
        timeStamp = parser.getTimeStamps();

        try {
            // With no records in the interval every average stays 0. For example, an RTT total of
            // 450 over 3 records gives 150.0.
            if(recordCount != 0) {
                avgRtt = total[RTTINDEX] / recordCount;
                avgSt = total[STINDEX] / recordCount;
                avgPrt = total[PRTINDEX] / recordCount;
            }
            /* Create the FileWriter for the html field. Actually writes out the
             * .html file.
             */
            pointsFile = new FileWriter(new File(graphFile + ".html"));
            dataFile = new FileWriter(new File(graphFile + ".data"));

            // The page must be built in this order: preamble, series labels that open the data
            // attribute, the data rows, the closing quote, then the postlude.
            writeHtmlPreamble(pointsFile, "QoSM Real-Time Graph", "Quality of Service Performance");
            writeQosHtmlPointLabels(pointsFile);

            // Header row "Array ' '  3 N+1", where N is the count of old points; with 4 old points
            // it reads "Array ' '  3 5". PointParser skips this row.
            dataFile.write(PointGenerator.ARRAY
                           + " ' ' "
                           + " "
                           + NUM_METRICS
                           + " "
                           + new Integer(rttPoints.length + 1).toString()
                           + "\n");
            pointsFile.write(PointGenerator.ARRAY
                             + " ' ' "
                             + " "
                             + NUM_METRICS
                             + " "
                             + new Integer(rttPoints.length + 1).toString()
                             + "\n");

            // Quoted "h:mm" labels. The parser treats quotes and colons as separate characters and
            // reads each hour and minute back as a pair of numbers.
            for(int i = 0; i < timeStamp.length; i++) {
                dataFile.write("'" + timeStamp[i] + "' ");
                pointsFile.write("'" + timeStamp[i] + "' ");
            }
            dataFile.write("'" + mytime + "'\n");
            pointsFile.write("'" + mytime + "'\n");
            dataFile.write("'" + PointGenerator.PCOUNT + "' ");
            pointsFile.write("'" + PointGenerator.PCOUNT + "' ");
            // Numbers the points 1 to N+1; PointParser skips this row by its PCOUNT label.
            for(int i = 0; i < (rttPoints.length + 1); i++) {
                dataFile.write(new Integer(i + 1).toString() + " ");
                pointsFile.write(new Integer(i + 1).toString() + " ");
            }
            dataFile.write("\n");
            pointsFile.write("\n");
            dataFile.write("'" + PointGenerator.RTT + "' ");
            pointsFile.write("'" + PointGenerator.RTT + "' ");
            // For example "'RTT' 120.0 150.0", where 150.0 is the average of the interval just
            // ended.
            for(int i = 0; i < rttPoints.length; i++) {
                dataFile.write(new Double(rttPoints[i]).toString() + " ");
                pointsFile.write(new Double(rttPoints[i]).toString() + " ");
            }
            dataFile.write(new Double(avgRtt).toString() + "\n");
            pointsFile.write(new Double(avgRtt).toString() + "\n");
            dataFile.write("'" + PointGenerator.ST + "' ");
            pointsFile.write("'" + PointGenerator.ST + "' ");
            for(int i = 0; i < stPoints.length; i++) {
                dataFile.write(new Double(stPoints[i]).toString() + " ");
                pointsFile.write(new Double(stPoints[i]).toString() + " ");
            }
            dataFile.write(new Double(avgSt).toString() + "\n");
            pointsFile.write(new Double(avgSt).toString() + "\n");
            dataFile.write("'" + PointGenerator.PRT + "' ");
            pointsFile.write("'" + PointGenerator.PRT + "' ");
            for(int i = 0; i < prtPoints.length; i++) {
                dataFile.write(new Double(prtPoints[i]).toString() + " ");
                pointsFile.write(new Double(prtPoints[i]).toString() + " ");
            }
            dataFile.write(new Double(avgPrt).toString() + "\n");
            pointsFile.write(new Double(avgPrt).toString() + "\n");

            // Closes the data attribute value and the param tag opened by writeQosHtmlPointLabels.
            pointsFile.write("\">");
            writeHtmlPostlude(pointsFile);
        } catch(IOException ioe) {
            ioe.printStackTrace();
        } catch(ArithmeticException ae) {
            ae.printStackTrace();
        } finally {
            try {
                dataFile.close();
                pointsFile.close();
            } catch(IOException ioe) {
                ioe.printStackTrace();
            }
        }
        // Resets the interval count and the totals, so the next point averages only its own records.
        recordCount = 0;
        total = new double[NUM_METRICS];

    }

    /**
     * Same layout as createQOSData but with two series: it writes no PRT row, and the header gives
     * 2 in place of NUM_METRICS.
     */
    private void
    createSTIData(PointParser parser, String mytime) {
        double avgRtt = 0, avgSt = 0;
        FileWriter dataFile = null;
        FileWriter pointsFile = null;
        double rttPoints[];
        double stPoints[];
        String timeStamp[];

        rttPoints = parser.getRTTData();
        stPoints = parser.getSTData();
        timeStamp = parser.getTimeStamps();

        try {
            if(recordCount != 0) {
                avgRtt = total[RTTINDEX] / recordCount;
                avgSt = total[STINDEX] / recordCount;
            }

            dataFile = new FileWriter(new File(graphFile + ".data"));
            pointsFile = new FileWriter(new File(graphFile + ".html"));

            writeHtmlPreamble(pointsFile, "STI Real-Time Graph", "Synthetic Transaction Investigator Performance");
            writeStiHtmlPointLabels(pointsFile);

            // With 4 old points this header reads "Array ' '  2 5".
            dataFile.write(PointGenerator.ARRAY
                           + " ' ' "
                           + " "
                           + 2
                           + " "
                           + new Integer(rttPoints.length + 1).toString()
                           + "\n");
            pointsFile.write(PointGenerator.ARRAY
                             + " ' ' "
                             + " "
                             + 2
                             + " "
                             + new Integer(rttPoints.length + 1).toString()
                             + "\n");

            for(int i = 0; i < timeStamp.length; i++) {
                dataFile.write("'" + timeStamp[i] + "' ");
                pointsFile.write("'" + timeStamp[i] + "' ");
            }

            dataFile.write("'" + mytime + "'\n");
            pointsFile.write("'" + mytime + "'\n");

            dataFile.write("'" + PointGenerator.PCOUNT + "' ");
            pointsFile.write("'" + PointGenerator.PCOUNT + "' ");

            for(int i = 0; i < (rttPoints.length + 1); i++) {
                dataFile.write(new Integer(i + 1).toString() + " ");
                pointsFile.write(new Integer(i + 1).toString() + " ");
            }
            dataFile.write("\n");
            pointsFile.write("\n");

            dataFile.write("'" + PointGenerator.RTT + "' ");
            pointsFile.write("'" + PointGenerator.RTT + "' ");
            for(int i = 0; i < rttPoints.length; i++) {
                dataFile.write(new Double(rttPoints[i]).toString() + " ");
                pointsFile.write(new Double(rttPoints[i]).toString() + " ");
            }
            dataFile.write(new Double(avgRtt).toString() + "\n");
            pointsFile.write(new Double(avgRtt).toString() + "\n");

            dataFile.write("'" + PointGenerator.ST + "' ");
            pointsFile.write("'" + PointGenerator.ST + "' ");
            for(int i = 0; i < stPoints.length; i++) {
                dataFile.write(new Double(stPoints[i]).toString() + " ");
                pointsFile.write(new Double(stPoints[i]).toString() + " ");
            }
            dataFile.write(new Double(avgSt).toString() + "\n");
            pointsFile.write(new Double(avgSt).toString() + "\n");

            // Closes the data value opened by writeStiHtmlPointLabels.
            pointsFile.write("\">");
            writeHtmlPostlude(pointsFile);
        } catch(IOException ioe) {
            ioe.printStackTrace();
        } catch(ArithmeticException ae) {
            ae.printStackTrace();
        } finally {
            try {
                dataFile.close();
                pointsFile.close();
            } catch(IOException ioe) {
                ioe.printStackTrace();
            }
        }
        // As in createQOSData, the next point averages only records that arrive after this write.
        recordCount = 0;
        total = new double[NUM_METRICS];
    }

    private void
    writeHtmlPreamble(FileWriter outFile, String name, String heading) throws IOException {
        // The refresh meta tag makes the browser reload the page every 60 seconds, which picks up
        // the point added by the latest update.
        outFile.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//ENDTD/xhtml1-transitional.dtd\">"+
                "<html\txmlns=\"http://www.w3.org/1999/xhtml\"><head>"+
                "<meta http-equiv=\"pragma\" content=\"no-cache\">"+
                "<meta http-equiv=\"refresh\" content=\"60\">" +
                "<link rel=\"STYLESHEET\" href=\"/webUI/includes/page.css\" type=\"text/css\">" +
                "<script language=\"javascript\">" +
                "function openHelp(url) {" +
                       "popupWin = window.open(url, 'remote', 'scrollbars,width=250,height=520');" +
                       "if (!popupWin.opener) { popupWin.opener = self; }}" +
                "</script>");
        outFile.write("<title>"+name+"</title>");
        outFile.write("</head><body bgcolor=\"#ffffff\"><center>"+
                "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">"+
                "<tr><td width=\"10\" height=\"25\" background=\"/webUI/images/titleBar_border.gif\" align=\"left\">" +
                "<img src=\"/webUI/images/title_curve.gif\" width=\"10\" height=\"25\">"+
                "</td><td width=\"100%\" height=\"25\" background=\"/webUI/images/titleBar_border.gif\" align=\"right\">" +
                "<font face=\"arial\" color=\"#ffffff\" size=\"-2\">TWSM 1.6</font></td>"+
                "<td width=\"23\" height=\"25\" align=\"left\"><a href=\"javascript: openHelp('/webUI/help/index.jsp');\">"+
                "<img src=\"/webUI/images/assistant_launcher.gif\" width=\"23\" height=\"25\" border=\"0\"></a></td>"+
                "</tr></table>"+
                "<table valign=\"baseline\" align=\"left\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
        outFile.write("<tr><td valign=\"baseline\" align=\"left\"><h2>"+heading+"</h2></td></tr>"+
                "<tr><td align=\"left\"><img src=\"/webUI/images/blue_spacer.gif\" height=\"4\" width=\"430\" valign=\"top\"></td></tr>"+
                "<tr><td>&nbsp;</td></tr><tr><td>&nbsp;</td></tr>"+
                "<tr><td width=\"630\"><table border=\"1\" bgcolor=\"purple\"><tr><td>");
        // Opens the chart applet, with parameters for grid, axis range, colours and fonts. The
        // applet and its enclosing tables stay open for the labels, the data and the postlude.
        outFile.write("<applet codebase=\"/webUI/lib/\" archive=\"rtgraph.jar\" code=\"com/klg/jclass/chart/applet/JCChartApplet.class\" height=\"530\" width=\"630\">"+
                "<param name=\"chart.yaxis.grid.visible\" value=\"true\">"+
                "<param name=\"chart.xaxis.grid.visible\" value=\"true\">"+
                "<param name=\"chart.yaxis.grid.Color\" value=\"lightGray\">"+
                "<param name=\"chart.xaxis.grid.Color\" value=\"lightGray\">"+
                "<param name=\"chart.yaxis.precision\" value=\"0\">"+
                "<param name=\"chart.yaxis.min\" value=\"0\">"+
                "<param name=\"data.chartType\" value=\"PLOT\">"+
                "<param name=\"background\" value=\"217-217-231\">"+
                "<param name=\"foreground\" value=\"black\">"+
                "<param name=\"font\" value=\"Helvetica-PLAIN-10\">"+
                "<param name=\"CustomizeTrigger\" value=\"Meta\">"+
                "<param name=\"allowUserChanges\" value=\"false\">"+
                "<param name=\"header.font\" value=\"Helvetica-BOLD-14\">"+
                "<param name=\"header.foreground\" value=\"black\">");
        // taskName is HTML-escaped, so quotes or markup in the name stay text inside this attribute.
        outFile.write("<param name=\"header.text\" value=\""+String.valueOf(taskName).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;")+"\">");
        // Sets the axis titles and legend placement; the y axis is labelled in milliseconds, the
        // unit the statistics are plotted in.
        outFile.write ("<param name=\"header.visible\" VALUE=\"true\">"+
                "<param name=\"footer.visible\" value=\"false\">"+
                "<param name=\"footer.insets\" value=\"0,2,1,2\">"+
                "<param name=\"legend.font\" value=\"Helvetica-PLAIN-12\">"+
                "<param name=\"legend.visible\" value=\"true\">"+
                "<param name=\"legend.anchor\" value=\"South\">"+
                "<param name=\"legend.orientation\" value=\"Horizontal\">"+
                "<param name=\"legend.border\" value=\"etched|raised\">"+
                "<param name=\"chartArea.background\" value=\"217-217-231\">"+
                "<param name=\"chartArea.plotArea.background\" value=\"250-247-227\">"+
                "<param name=\"xaxis.annotationMethod\" value=\"Point_Labels\">"+
                "<param name=\"xaxis.placementAxis\" value=\"yaxis\">"+
                "<param name=\"xaxis.title.text\" value=\"Time (GMT)\">"+
                "<param name=\"xaxis.title.font\" value=\"Helvetica-PLAIN-14\">"+
                "<param name=\"yaxis.title.text\" value=\"Milliseconds\">"+
                "<param name=\"yaxis.title.font\" value=\"Helvetica-PLAIN-14\">"+
                "<param name=\"yaxis.title.rotation\" value=\"270\">"+
                "<param name=\"yaxis.title.placement\" value=\"West\">"+
                "<param name=\"yaxis.title.font\" value=\"Helvetica-PLAIN-14\">");
    }

    private void
    writeQosHtmlPointLabels(FileWriter outFile) throws IOException {
        // Series labels follow the row order RTT, ST, PRT. The method ends inside an open value
        // attribute, which the caller fills with the data rows.
        outFile.write("<param name=\"data.series1.Label\" value=\"User Experience "
                      + "Time\">"
                      + "<param name=\"data.series2.Label\" value=\"Back-end Services\">"
                      + "<param name=\"data.series3.Label\" value=\"Page Display Time\">"
                      + "<param name=\"data\" value=\"");
    }

    private void
    writeHtmlPostlude(FileWriter outFile) throws IOException {
        // Closes the applet and the tables opened by writeHtmlPreamble.
        outFile.write("</applet></td></tr></table></td></tr></table></center></body></html>");
    }

    private void
    writeStiHtmlPointLabels(FileWriter outFile) throws IOException {
        // Only two series labels, matching the RTT and ST rows that createSTIData writes.
        outFile.write("<param name=\"data.series1.Label\" value=\"User Experience "
                      + "Time\">"
                      + "<param name=\"data.series2.Label\" value=\"Back-end Services\">"
                      + "<param name=\"data\" value=\"");
    }

    public void
    setEndpointID(String endpointID) {
        // Must be set before events arrive, since createFilePaths returns null while it is null
        // and those events are not counted.
        this.endpointID = endpointID;
    }

    public String
    getEndpointID() {
        return endpointID;
    }
}
