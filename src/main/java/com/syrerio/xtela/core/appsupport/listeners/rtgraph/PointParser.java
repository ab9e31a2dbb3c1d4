package com.syrerio.xtela.core.appsupport.listeners.rtgraph;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.Date;
import java.util.Vector;

/**
 * Reads a .data file written by PointGenerator back into per-series vectors and "h:mm" labels.
 * Each getter keeps at most 60 points.
 */
public class PointParser {

    /**
     * Constructor for the PointParser and sets the name of the file to be parsed
     * @param name name of the data file to be parsed
     */

    public
    PointParser(String name) {
        filename = name;
    }

    private String filename;
    private Vector rttVector = new Vector();
    private Vector stVector = new Vector();
    private Vector prtVector = new Vector();
    private Vector timestamps = new Vector();
    /**
     * 30 minutes in milliseconds.
     */
    private static final int FILETIME = 1800000;

    /**
     * Sets the filename of the datafile to be parsed
     * @param name name of the data file to be parsed
     */
    public void
    setFilename(String name) {
        filename = name;
    }

    /**
     * Gets the filename of the datafile to be parsed
     * @see #setFilename
     * @return data file name
     */
    public String
    getFilename() {
        return(filename);
    }

    /**
     * Returns the timestamps, dropping the oldest one once
     * there are 61 or more.  Since each point has an associated
     * timestamp, it is important to keep these two synchronized.
     * @return string array of timestamps, used for plotting a graph
     */
    public String[]
    getTimeStamps() {
        // Drop the oldest point when the array holds 61 or more.
        if( timestamps.size() >= 61 )
            timestamps.removeElementAt(0);
        String[] tempval = new String[timestamps.size()];
        for (int i = 0; i < timestamps.size(); i++) {
        tempval[i] = timestamps.elementAt(i).toString();
        }
        return tempval;
    }

    /**
     * Returns the round trip times, dropping the oldest one once
     * there are 61 or more.  Since each point has an associated
     * timestamp, it is important to keep these two synchronized.
     * @return double array of rountrip times, used for plotting a graph
     */
    public double[]
    getRTTData() {
        // Calling this getter again trims again, because the vector itself is changed.
        if (rttVector.size() >= 61) {
            rttVector.removeElementAt(0);
        }
        double[] tempval = new double[rttVector.size()];
        for (int i = 0; i < rttVector.size(); i++) {
            tempval[i] = ((Double)rttVector.elementAt(i)).doubleValue();
        }
        return tempval;
    }

    /**
     * Returns the service times, dropping the oldest one once
     * there are 61 or more.  Since each point has an associated
     * timestamp, it is important to keep these two synchronized.
     * @return double array of service times, used for plotting a graph
     */
    public double[]
    getSTData() {
        if (stVector.size() >= 61)
        stVector.removeElementAt(0);

        double[] tempval = new double[stVector.size()];
        for (int i = 0; i < stVector.size(); i++) {
            tempval[i] = ((Double)stVector.elementAt(i)).doubleValue();
        }
        return tempval;
    }

    /**
     * Returns the page render times, dropping the oldest one once
     * there are 61 or more.  Since each point has an associated
     * timestamp, it is important to keep these two synchronized.
     * @return double array of page render times, used for plotting a graph
     */
    public double[]
    getPRTData() {
        // Drop the oldest point when the array holds 61 or more.
        if (prtVector.size() >= 61)
        prtVector.removeElementAt(0);

        double[] tempval = new double[prtVector.size()];
        for (int i = 0; i < prtVector.size(); i++) {
            tempval[i] = ((Double)prtVector.elementAt(i)).doubleValue();
        }
        return tempval;
    }

    /**
     * Converts the parsed hour and minute values back into a
     * "h:mm" label that is inserted into the vector and used
     * by the Java applet
     * @param hour floating point value which represents the hour
     * @param minutes floating point value which represents the minutes
     */
    private void
    reformatTime(double hour, double minutes) {
        String minutetime;
        int i = new Double(minutes).intValue();
        if(i <= 9) {
            minutetime =
                (new StringBuffer("0")).append(((new Integer(i)).toString())).toString();
        }
        else {
            minutetime = (new Integer(i)).toString();
        }
        String mytime =
            ((new Integer(((new Double(hour).intValue())))).toString()).toString();
        mytime = (new StringBuffer(String.valueOf(mytime))).append(":").append(minutetime).toString();
        timestamps.addElement(mytime);
    }

    /**
     * Clears all points if the file was last modified
     * 30 minutes ago or earlier.
     */
    private void
    checkFileDate(File file) {
        Date date = new Date();
        long lastFileEdit = 0;

        lastFileEdit = (date.getTime() - file.lastModified());
        if(lastFileEdit >= FILETIME) {
            rttVector.removeAllElements();
            stVector.removeAllElements();
            prtVector.removeAllElements();
            timestamps.removeAllElements();
        }
    }

    /*
     * Reads the data points and timestamps of the data file into memory.
     * If the file cannot be parsed, it is deleted and all points are cleared.
     */

    public void
    parse() {
        InputStreamReader inStream;
        StreamTokenizer ioTokens;
        double dataValue;
        double tempVal = 0;
        // Counts the numbers outside data rows. Odd counts are hours and even counts are minutes,
        // so one stray number shifts every label that follows.
        int i = 1;

        File file = new File(filename);
        if(file.exists()) {
            try {
                inStream = new FileReader(filename);
                ioTokens = new StreamTokenizer(inStream);
                // End-of-line tokens mark the end of each data row. Quotes and colons are made
                // ordinary characters so that "'14:05'" reads as the numbers 14 and 5.
                ioTokens.eolIsSignificant(true);
                ioTokens.wordChars('A','Z');
                ioTokens.wordChars('a','z');
                ioTokens.ordinaryChar('\'');
                ioTokens.ordinaryChar(':');

                try {
                    while(ioTokens.nextToken() != StreamTokenizer.TT_EOF) {
                        if(ioTokens.ttype == StreamTokenizer.TT_WORD) {
                            if(ioTokens.sval.equalsIgnoreCase(PointGenerator.ARRAY)) {
                                // The header row and the PCOUNT row carry no points and are
                                // skipped. The PCOUNT numbers would otherwise be read as time
                                // pairs.
                                while(ioTokens.nextToken() != StreamTokenizer.TT_EOL && ioTokens.ttype != StreamTokenizer.TT_EOF)
                                    ;
                            } else if(ioTokens.sval.equalsIgnoreCase(PointGenerator.PCOUNT)) {
                                while(ioTokens.nextToken() != StreamTokenizer.TT_EOL && ioTokens.ttype != StreamTokenizer.TT_EOF)
                                    ;
                            } else if(ioTokens.sval.equalsIgnoreCase(PointGenerator.RTT)) {
                                // A data row ends with a newline, or with the end of the file
                                // if the last row has no newline.
                                while(ioTokens.nextToken() != StreamTokenizer.TT_EOL && ioTokens.ttype != StreamTokenizer.TT_EOF) {
                                    if(ioTokens.ttype == StreamTokenizer.TT_NUMBER) {
                                        rttVector.addElement(new Double(ioTokens.nval));
                                    }
                                }
                            } else if(ioTokens.sval.equalsIgnoreCase(PointGenerator.ST)) {
                                while(ioTokens.nextToken() != StreamTokenizer.TT_EOL && ioTokens.ttype != StreamTokenizer.TT_EOF) {
                                    if(ioTokens.ttype == StreamTokenizer.TT_NUMBER) {
                                        stVector.addElement(new Double(ioTokens.nval));
                                    }
                                }
                            } else if(ioTokens.sval.equalsIgnoreCase(PointGenerator.PRT)) {
                                while(ioTokens.nextToken() != StreamTokenizer.TT_EOL && ioTokens.ttype != StreamTokenizer.TT_EOF) {
                                    if(ioTokens.ttype == StreamTokenizer.TT_NUMBER) {
                                        prtVector.addElement(new Double(ioTokens.nval));
                                    }
                                }
                            }
                        }
                        else if(ioTokens.ttype == StreamTokenizer.TT_NUMBER) {
                            // Numbers outside the data rows come in hour/minute pairs.
                            if(i % 2 != 0) {
                                tempVal = ioTokens.nval;
                                i++;
                            }
                            else {
                                dataValue = ioTokens.nval;
                                reformatTime(tempVal, dataValue);
                                i++;
                            }
                        }
                    }
                } catch(Exception e) {
                    // Any error during parsing deletes the file and starts the graph again from
                    // empty.
                    new File(filename).delete();
                    rttVector.removeAllElements();
                    stVector.removeAllElements();
                    prtVector.removeAllElements();
                    timestamps.removeAllElements();
                } finally {
                    try {
                        // inStream is always assigned before this point, because a failure in
                        // FileReader is caught further out.
                        inStream.close();
                    } catch(IOException exc) {
                        exc.printStackTrace();
                    }
                }
            } catch(FileNotFoundException excep) {
                excep.printStackTrace();
            }
        }
    }
}
