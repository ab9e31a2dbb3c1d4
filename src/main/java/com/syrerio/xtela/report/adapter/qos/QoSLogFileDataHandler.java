/*
 * Reads QoS log files named by a data source and parses each record with a ParserBean. It then
 * either keeps filtered copies of the records for an XML result set, or appends every record as a
 * tab-delimited line to an export file. Both getDocument and doExportOperation drive getResultSet,
 * which opens the file, tokenizes it and feeds the parser; parsed records come back to
 * propertyChange under the property name EAAStats. The exportTask flag, set only while
 * doExportOperation runs, decides whether propertyChange filters and stores a record or writes it
 * through the shared FileWriter. The endOfFile and foundTop fields carry state between
 * propertyChange and the read loop, and resultSet keeps growing across calls.
 */
package com.syrerio.xtela.report.adapter.qos;

import com.syrerio.xtela.core.appsupport.parser.ParserBean;
import com.syrerio.xtela.core.util.TraceService;
import com.syrerio.xtela.report.adapter.common.DataExport;
import com.syrerio.xtela.report.adapter.common.DataFilter;
import com.syrerio.xtela.report.adapter.common.DataFilterMBean;
import com.syrerio.xtela.report.adapter.common.DataHandler;
import com.syrerio.xtela.report.adapter.common.DataSource;
import com.syrerio.xtela.report.common.ReportTraceService;
import com.syrerio.xtela.report.common.ReportURLEncoder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The <code>com.syrerio.xtela.report.adapter.qos.QoSLogFileDataHandler</code> reads a QoS log file,
 * determines if each parsed record conforms to the filtering algorithm and
 * then returns the filtered data as an XML document, or writes the records
 * to a tab delimited export file.
 */

public class QoSLogFileDataHandler implements DataHandler, PropertyChangeListener, DataExport {
    
    /** Store the data collection dataSource and filters */
    private Vector resultSet; 
    /**
     * The current data source; its type string is opened as the log file path, and
     * doExportOperation overwrites it with each source in turn, so after an export it holds the
     * last one.
     */
    private DataSource ds;
    /**
     * Vector of DataFilterMBean objects, walked by propertyChange for every record read outside an
     * export: SELECT entries choose columns, KEY_VALUE and RANGE entries can drop the record.
     */
    private Vector filters;
    /**
     * True only while doExportOperation runs; it makes getResultSet open fw and makes
     * propertyChange write lines instead of filtering.
     */
    private boolean exportTask = false;
    private String exportFileName;
    /**
     * Opened in append mode at the start of each getResultSet call during an export and closed at
     * its end; propertyChange writes each record through it.
     */
    private FileWriter fw;
    /**
     * The last SELECT filter seen by propertyChange; getColumns uses it to choose columns. It is
     * never cleared, so it carries over to later documents.
     */
    private DataFilterMBean dfSelect;
    private static TraceService traceService = null;
    /**
     * Separates the fields of one export line.
     */
    private static final String delim ="\t";
        
    
    /**
     * The string from the data source's getDataSourceType, which getInputStream opens as a file
     * name.
     */
    private String dataSourceType;
    /**
     * Kept as a field so the finally block of getResultSet can close the stream and reset it to
     * null.
     */
    private InputStream is;



  
    /**
     * Set once a record matches a top filter; from then on the first record that fails that filter
     * ends the read.
     */
    private boolean foundTop = false;
    /**
     * Raised by propertyChange to stop the read loop before the stream ends; getResultSet clears
     * it and foundTop after the loop.
     */
    private boolean endOfFile = false;
    

    static {
        // One trace service is shared by all instances.
        traceService = ReportTraceService.getTraceService("QoSLogFileDataHandler");
    }

    /**
     * Constructs a new Qos data handler with no properties specified 
     */
    public QoSLogFileDataHandler() {
        super();
        // The result set is created once here and afterwards only appended to.
        resultSet = new Vector();
    }
    
    /**
     * Constructs a new Qos data handler with the specified data source.  
     * A caller can also use the 
     * <code>setDataSource</code> methods to assign one after using this
     * default constructor.
     * @param ds the type of data source.
     */
    public QoSLogFileDataHandler(DataSource ds) {
        super();
        // With the no-argument constructor ds stays null, and getDocument throws until
        // setDataSource supplies one.
        this.ds = ds;
        resultSet = new Vector();
    }
    
    /**
     * Writes every record of each data source in the vector to one tab-delimited file, in vector
     * order. Filters are not applied in this mode and resultSet is not added to. The parameter ds
     * holds DataSource elements and shadows the field.
     */
    public void doExportOperation(Vector ds, String fileName) throws IOException{    
        
        this.exportFileName = fileName;
        exportTask = true;
        
        // Opening and closing a FileOutputStream creates the file or truncates it to zero length,
        // so the appending writers opened later in getResultSet start from an empty file instead
        // of adding to an earlier export.
        FileOutputStream dummy = new FileOutputStream(exportFileName);
        dummy.close();
        
        // Each source is put in the ds field before getResultSet, which reads it. Example: with
        // two sources, the first source's lines come first, then the second's, all in one file.
        for (int i=0; i<ds.size(); i++) {
            this.ds = (DataSource)ds.elementAt(i);
            getResultSet();
        }		
        // Clearing the flag returns later getDocument calls to filtering mode.
        exportTask = false;
    }

    /**
     * Sets the data source for the adapter to use
     * @param ds the data source defining the input
     */
    public void setDataSource(DataSource ds) {
        this.ds = ds;
    }

    /**
     * Gets the data source defined for the datahandler
     * @return DataSource the data source for input
     */
     public DataSource getDataSource() {
        return ds;
    }

    /**
      * Defines the filters to be used in filtering the records parsed from the log file.
      * @param filters the Vector of DataFilter objects
      */
    public void setDataFilters(Vector filters) {
        // The filters are read on every parsed record, so they must be set before getDocument is
        // called.
        this.filters = filters;
    }    
    
    public Vector getDataFilters() {
        return filters;
    }    

    /**
     *  Returns a string containing an XML encoding of data based on the ds data source
     *  @return String XML document containing the filtered data or
     *  an empty XML document if none exists
     */
    public String getDocument() throws IOException {
        
        // A data source is required; without one the method fails before any file is opened.
        if (ds == null)
            throw new IOException("null data source");
        
        return formatXMLDocument(getResultSet());
    }

    /**
     * Opens the log file, tokenizes it and feeds each token to the parser; records come back
     * through propertyChange, which either adds them to resultSet or writes them to fw. Returns
     * the shared resultSet.
     */
    private Vector getResultSet() throws IOException {

        traceService.log(3, 1, "entering getResultSet...");
        
        // The pattern ends in the literal EOL, matching the marker appended to each token in the
        // read loop below.
        String thePattern = "%R %t %H %n %u [%D] \"%E %r %v\" %c %b %S RTT=%o&ST=%e&PRT=%p&TOP=%iEOL";
        String [] thePatterns = {thePattern};

               


            try {
                if (exportTask) {
                    // Append mode lets each source of an export add to the file that
                    // doExportOperation truncated.
                    fw = new FileWriter(exportFileName, true); //true=> append to file			

                }          

                // The cast needs getDataSourceType to return a String; that string is then used as
                // a file path.
                dataSourceType = (String) ds.getDataSourceType();
    
                /* Get input stream */
                StreamTokenizer st = new StreamTokenizer(getInputStream());
                // Together these calls make byte 0 the quote character and every byte from 1 to
                // 255 a word character, so no whitespace, line break, digit or punctuation splits
                // a token and numbers are never parsed; a word runs until byte 0 or end of stream.
                st.quoteChar(0);
                st.ordinaryChars(1, 255);
                st.wordChars(1,255);

                /* set up parser */
                ParserBean parser = new ParserBean(thePatterns);
                // Records travel from the parser to EAAListener and then to this handler; the
                // chain has to be registered before parse is called, or no record reaches
                // propertyChange.
                EAAListener eaaListener = new EAAListener();
                parser.addPropertyChangeListener(eaaListener);
                eaaListener.addPropertyChangeListener(this);
    
                /* Main loop - nextToken until EOF */
                while (st.nextToken() != StreamTokenizer.TT_EOF && !endOfFile) {
    
                    // The loop ends at end of stream, or after propertyChange sets endOfFile; that
                    // flag is checked only after the next token has been read, so that token is
                    // read but not parsed. Concatenating with an empty string turns a null sval
                    // into the text null instead of throwing.
                    String token = "" + st.sval;
                    
                    /* Parse the token with the end of line marker appended */
                    parser.parse(new StringBuffer(token).append("EOL").toString());
                } 	
                
                /* reset endOfFile flag */
                endOfFile = false;
                
                /* reset foundTop flag */
                foundTop = false;
                
                // Both listeners are unhooked after the read; the parser and listener are local to
                // this call, so a new chain is built each time.
                eaaListener.removePropertyChangeListener(this);
                parser.removePropertyChangeListener(eaaListener);
                
                // Closing the writer flushes it and releases the export file before the next
                // source reopens it.
                if (exportTask)
                    fw.close();
            }
            catch (Exception e) {
                // Any failure is reported on the console. During an export an I/O failure,
                // including a missing file, is passed on as doExportOperation's declared
                // IOException; otherwise the caller still gets whatever resultSet holds.
                System.out.println(e.getMessage());
                e.printStackTrace();
                if (exportTask && e instanceof IOException) {
                    throw (IOException) e;
                }
            }
            finally {
                // Runs whether parsing succeeded or failed; the field is set to null after
                // closing, so the next call does not see an old stream.
                if (is != null) {
                    try {
                        is.close();
                    }
                    catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                    is = null;
                }
            }

            traceService.log(3, 1, "exiting getResultSet...");
            // resultSet is created once per handler and never cleared, so each getDocument adds its
            // source's records to those read before; ResultSet reads several log files this way.
            return resultSet;
      
    }


    /**
     * This method will format the data as an XML document, using the 
     * select filter to choose the columns.
     */
    private String formatXMLDocument(Vector qosData) {
        
        // A null vector is treated as empty, giving a document with a population of zero.
        if (qosData == null) 
            qosData = new Vector();

        // The population attribute is the record count; for example three records give
        // population="3".
        StringBuffer xml = new StringBuffer(
            new StringBuffer("<?xml version='1.0' standalone='yes' ?><result-set name=\"application/x-qos\" population=\"")
                .append(qosData.size())
                .append("\"")
                .append(">")
                .toString());

        // With no records only the header and closing tag remain: the result-set element with
        // population="0" and no columns.
        if ( qosData.size() > 0) {
            xml.append(getColumns(dfSelect, qosData));
        } 
        xml.append("</result-set>");

        return xml.toString();

    }
    
    /**
     * Handles each parsed record; events with any other property name are ignored.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    
        if (evt.getPropertyName().equals("EAAStats")){

            // The event's new value is the parsed record, taken as an EAAStatistics.
            EAAStatistics newEAAStats = (EAAStatistics) (evt.getNewValue());
            
            // Filters apply only outside an export; in export mode every record is written.
            if (exportTask == false)  {
                // Filters are checked in vector order, and a failing filter returns at once,
                // dropping the record without checking the rest.
                Enumeration filterEnum = filters.elements();
                
                while (filterEnum.hasMoreElements()) {
                    DataFilterMBean df_nominate = (DataFilterMBean)filterEnum.nextElement();

                    
                    traceService.log(3, 4, 
                        new StringBuffer("Property Change - type: ").append(df_nominate.getType()).toString());
                    
                    // SELECT filters never drop a record; the reference is kept for getColumns,
                    // and because this runs on every record, the last SELECT in the vector wins.
                    if ( df_nominate.getType().equals("SELECT"))  { //hold on to reference object for select statements    
                        dfSelect = df_nominate;     
                    }
                    else if (df_nominate.getType().equals("KEY_VALUE") || 
                             df_nominate.getType().equals("RANGE")) {

                        String nominate;
                         
                        nominate = df_nominate.getFilterExpression();
                        
                          
                        // The expression is split on whitespace; the first two tokens are skipped
                        // and the third names the column, while the value test itself is left to
                        // the filter's isResultSetMember.
                        StringTokenizer ltext = new StringTokenizer(nominate);

                        int ntokens = ltext.countTokens();

                        // An expression with fewer than four tokens returns here for every record,
                        // so it drops all records, not only the ones that don't match.
                        if ( ntokens < 4 )  {
                            return;
                        }
                            
                        ltext.nextToken(); //table
                        ltext.nextToken(); //operator     
                        // A column name other than the six checked below lets the record pass this
                        // filter unchecked.
                        String colName = ltext.nextToken(); //column_name
                                     
                        // drop the record if the filtered column's value does not match the filter
                                
                        if ( colName.equals("dateStamp") ) {
                            // Both the local and the GMT stamp are traced, but the filter test
                            // uses the GMT stamp.
                            traceService.log(3, 4, 
                                new StringBuffer("date stamp: ").append(newEAAStats.getDateStamp()).toString());
                            traceService.log(3, 4, 
                                new StringBuffer("GMT date stamp: ").append(newEAAStats.getGMTDateStamp()).toString());
                            if ( !df_nominate.isResultSetMember(newEAAStats.getGMTDateStamp()) )   {
                                 return;
                            }    
                        }      
                        else if  ( colName.equals("rtt") ) {
                            // Values are turned into strings with String.valueOf before the filter
                            // tests them.
                            if ( !df_nominate.isResultSetMember(String.valueOf(newEAAStats.getRoundTripTime())) )   {  
                                 return;
                            }
                        }  
                        else if  ( colName.equals("st") ) {
                            if ( !df_nominate.isResultSetMember(String.valueOf(newEAAStats.getServiceTime())) )   {
                                 return;
                            }
                        }      
                           
                        else if  ( colName.equals("prt") ) {
                            if ( !df_nominate.isResultSetMember(String.valueOf(newEAAStats.getPageRenderTime())) )   {  
                                 return;
                            }
                        }    
                            
                        else if  ( colName.equals("top") ) {
                            // Example: if records 3 to 5 match and record 6 does not, records 1
                            // and 2 are dropped, 3 to 5 are kept, and record 6 sets endOfFile, so
                            // no later record is parsed even if it would match.
                            if ( !df_nominate.isResultSetMember(String.valueOf(newEAAStats.getTimeOnPage())) )   {  
                                if (foundTop)  // once matching records were seen, a non-matching one stops the read
                                    endOfFile = true;
                                return;
                            } 
                            else {
                                foundTop = true;  
                            }                         
                        } 
                            
                        else if  ( colName.equals("uri") ) {
                            // The URI is tested as parsed, without the encoding applied later in
                            // getCells.
                            if ( !df_nominate.isResultSetMember(newEAAStats.getURI()) )   {  
                                 return;                      
                            }
                        }
                    } 
                }
            
                
                // record passed all filters, add a copy to the result set
                EAAStatistics newST = new EAAStatistics(newEAAStats.getRecordID(), 
                                                         newEAAStats.getTaskInfoID(), 
                                                         newEAAStats.getRequestIP(), 
                                                         newEAAStats.getUserName(), 
                                                         newEAAStats.getUserAuth(), 
                                                         newEAAStats.getDateStamp(), 
                                                         newEAAStats.getMethod(), 
                                                         newEAAStats.getURI(), 
                                                         newEAAStats.getProtocolVersion(), 
                                                         newEAAStats.getStatusCode(), 
                                                         newEAAStats.getContentLength(), 
                                                         newEAAStats.getServerIp(),
                                                         newEAAStats.getRoundTripTime(),
                                                         newEAAStats.getServiceTime(),
                                                         newEAAStats.getPageRenderTime(),
                                                         newEAAStats.getTimeOnPage());
                                 
                // The GMT offset is not a constructor argument, so it is copied separately to keep
                // it on the stored record.
                newST.setGMTOffset(newEAAStats.getGMTOffset());
                                         
                // Only records that got past every filter reach this point and are stored.
                resultSet.addElement(newST);

            } 
            else {
                // write out data to file
                
                try {
                
                // Each record becomes one line of sixteen tab-separated fields in the order
                // written below, ending with prt and a newline; the GMT offset is included and
                // time on page is not. String.valueOf writes null for a null value.
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getRecordID())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getTaskInfoID())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getRequestIP())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getUserName())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getUserAuth())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getDateStamp())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getGMTOffset())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getMethod())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getURI())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getProtocolVersion())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getStatusCode())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getContentLength())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getServerIp())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getRoundTripTime())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getServiceTime())).append(delim).toString());
                fw.write(new StringBuffer(String.valueOf(newEAAStats.getPageRenderTime())).append("\n").toString());
                // Flushing after each record pushes its line to the file before the next record
                // arrives.
                fw.flush();
                
                }
                catch (IOException ioe) {
                    // A failed write is printed and the rest of that line is skipped; the next
                    // record is still written.
                    ioe.printStackTrace();
                }
            }
        }
    }

    /**
     *  Describes columns to include in XML document
     */
    private String getColumns(DataFilterMBean df, Vector qosData) {

        // A null argument means no SELECT filter was seen.
        DataFilterMBean df_select = df;
        // Which columns the default filter admits is decided by DataFilter's isResultSetMember.
        if (df_select == null) // define default select object if none exists
            df_select = new DataFilter();

        // Columns follow this fixed order whatever the SELECT lists; each column element carries a
        // name and a display label in value, and wraps one cell per record.
        StringBuffer temp = new StringBuffer();

        if ( df_select.isResultSetMember("recordID") ) {                          
            temp.append("<column name=\"recordID\" value=\"UUID\">");
            temp.append(getCells(qosData,"recordID"));
            temp.append("</column>");
        }    
        
        if ( df_select.isResultSetMember("taskInfoID") ) {                          
            temp.append("<column name=\"taskInfoID\" value=\"TaskID\">");
            temp.append(getCells(qosData,"taskInfoID"));
            temp.append("</column>");
        }
        
        if ( df_select.isResultSetMember("requestIP") ) {                          
            temp.append("<column name=\"requestIP\" value=\"Request IP\">");
            temp.append(getCells(qosData,"requestIP"));
            temp.append("</column>");
        }        
        
        if ( df_select.isResultSetMember("userName") ) {                          
            temp.append("<column name=\"userName\" value=\"User Name\">");
            temp.append(getCells(qosData,"userName"));
            temp.append("</column>");
        }    
        
        if ( df_select.isResultSetMember("userAuth") ) {                          
            temp.append("<column name=\"userAuth\" value=\"User Auth\">");
            temp.append(getCells(qosData,"userAuth"));
            temp.append("</column>");
        }    
        
        if ( df_select.isResultSetMember("dateStamp") ) {                          
            temp.append("<column name=\"dateStamp\" value=\"Date Stamp\">");
            temp.append(getCells(qosData,"dateStamp"));
            temp.append("</column>");
        }  
        
        if ( df_select.isResultSetMember("gmtOffset") ) {                          
            temp.append("<column name=\"gmtOffset\" value=\"GMT Offset\">");
            temp.append(getCells(qosData,"gmtOffset"));
            temp.append("</column>");
        }  
        
        if ( df_select.isResultSetMember("method") ) {                          
            temp.append("<column name=\"method\" value=\"Method\">");
            temp.append(getCells(qosData,"method"));
            temp.append("</column>");
        }  
        
        if ( df_select.isResultSetMember("uri") ) {                          
            temp.append("<column name=\"uri\" value=\"URI\">");
            temp.append(getCells(qosData,"uri"));
            temp.append("</column>");
        }  
        
        if ( df_select.isResultSetMember("protocolVersion") ) {                          
            temp.append("<column name=\"protocol/Version\" value=\"Protocol/Version\">");
            temp.append(getCells(qosData,"protocolVersion"));
            temp.append("</column>");
        }              
        
        if ( df_select.isResultSetMember("statusCode") ) {                          
            temp.append("<column name=\"statusCode\" value=\"Status Code\">");
            temp.append(getCells(qosData,"statusCode"));
            temp.append("</column>");
        }        
        
        if ( df_select.isResultSetMember("contentLength") ) {                          
            temp.append("<column name=\"contentLength\" value=\"Content Length\">");
            temp.append(getCells(qosData,"contentLength"));
            temp.append("</column>");
        }  
        
        if ( df_select.isResultSetMember("serverIP") ) {                          
            temp.append("<column name=\"serverIP\" value=\"Server IP\">");
            temp.append(getCells(qosData,"serverIP"));
            temp.append("</column>");
        }         
        
        if ( df_select.isResultSetMember("rtt") ) {                          
            temp.append("<column name=\"rtt\" value=\"User Exp. Time\">");
            temp.append(getCells(qosData,"rtt"));
            temp.append("</column>");
        }        
        
        if ( df_select.isResultSetMember("st") ) {                          
            temp.append("<column name=\"st\" value=\"Service Time\">");
            temp.append(getCells(qosData,"st"));
            temp.append("</column>");
        }        
        
        if ( df_select.isResultSetMember("prt") ) {                          
            temp.append("<column name=\"prt\" value=\"Page Display Time\">");
            temp.append(getCells(qosData,"prt"));
            temp.append("</column>");
        }   
        
        if ( df_select.isResultSetMember("top") ) {                          
            temp.append("<column name=\"top\" value=\"Time on Page\">");
            temp.append(getCells(qosData,"top"));
            temp.append("</column>");
        }        
        
        return temp.toString();
    }

    /**
     * Describes XML cells for Columns
     */
    private String getCells(Vector qosData, String name) {

        StringBuffer temp = new StringBuffer();
        EAAStatistics EAAS;
        Enumeration enumer = qosData.elements();
        while (enumer.hasMoreElements()) {
            EAAS = (EAAStatistics) enumer.nextElement(); 

            if (name.equals("recordID")) {
                temp.append(
                    new StringBuffer("<cell name=\"recordID\">").append(escapeXml(String.valueOf(EAAS.getRecordID()))).append("</cell>").toString());
            }       
            
            if (name.equals("taskInfoID")) {
                temp.append(
                    new StringBuffer("<cell name=\"taskInfoID\">").append(escapeXml(String.valueOf(EAAS.getTaskInfoID()))).append("</cell>").toString());
            }  
            
            if (name.equals("requestIP")) {
                temp.append(
                    new StringBuffer("<cell name=\"requestIP\">").append(escapeXml(String.valueOf(EAAS.getRequestIP()))).append("</cell>").toString());
            }       
            
            if (name.equals("userName")) {
                temp.append(
                    new StringBuffer("<cell name=\"userName\">").append(escapeXml(String.valueOf(EAAS.getUserName()))).append("</cell>").toString());
            }  
                        
            if (name.equals("userAuth")) {
                temp.append(
                    new StringBuffer("<cell name=\"userAuth\">").append(escapeXml(String.valueOf(EAAS.getUserAuth()))).append("</cell>").toString());
            }  
            
            if (name.equals("dateStamp")) {
                temp.append(
                    new StringBuffer("<cell name=\"dateStamp\">").append(escapeXml(String.valueOf(EAAS.getDateStamp()))).append("</cell>").toString());
            }            
            
            if (name.equals("gmtOffset")) {
                temp.append(
                    new StringBuffer("<cell name=\"gmtOffset\">").append(escapeXml(String.valueOf(EAAS.getGMTOffset()))).append("</cell>").toString());
            } 
            
            if (name.equals("method")) {
                temp.append(
                    new StringBuffer("<cell name=\"method\">").append(escapeXml(String.valueOf(EAAS.getMethod()))).append("</cell>").toString());
            }   
            
            if (name.equals("uri")) {
                // The URI is encoded with ReportURLEncoder instead of escapeXml, and the encoded
                // form is both traced and placed in the cell.
                String enc_uri = ReportURLEncoder.encode(EAAS.getURI());
                
                traceService.log(3, 1, 
                    new StringBuffer("URI: ").append(enc_uri).toString());
                                    
                temp.append(
                    new StringBuffer("<cell name=\"uri\">").append(enc_uri).append("</cell>").toString());
            } 
            
            if (name.equals("protocolVersion")) {
                temp.append(
                    new StringBuffer("<cell name=\"protocolVersion\">").append(escapeXml(String.valueOf(EAAS.getProtocolVersion()))).append("</cell>").toString());
            }   
            
            if (name.equals("statusCode")) {
                temp.append(
                    new StringBuffer("<cell name=\"statusCode\">").append(escapeXml(String.valueOf(EAAS.getStatusCode()))).append("</cell>").toString());
            }                         
            
            if (name.equals("contentLength")) {
                temp.append(
                    new StringBuffer("<cell name=\"contentLength\">").append(escapeXml(String.valueOf(EAAS.getContentLength()))).append("</cell>").toString());
            }  
            
            if (name.equals("serverIP")) {
                temp.append(
                    new StringBuffer("<cell name=\"serverIP\">").append(escapeXml(String.valueOf(EAAS.getServerIp()))).append("</cell>").toString());
            }  
            
            // Unlike the text fields, rtt, st, prt and top are appended as the StringBuffer
            // renders them, without escapeXml.
            if (name.equals("rtt")) {
                temp.append(
                    new StringBuffer("<cell name=\"rtt\">").append(EAAS.getRoundTripTime()).append("</cell>").toString());
            }                    
            
            if (name.equals("st")) {
                temp.append(
                    new StringBuffer("<cell name=\"st\">").append(EAAS.getServiceTime()).append("</cell>").toString());
            }        
            
            if (name.equals("prt")) {
                temp.append(
                    new StringBuffer("<cell name=\"prt\">").append(EAAS.getPageRenderTime()).append("</cell>").toString());
            }        
            
            if (name.equals("top")) {
                temp.append(
                    new StringBuffer("<cell name=\"top\">").append(EAAS.getTimeOnPage()).append("</cell>").toString());
            }                                      
        }
        return temp.toString();
    }
    
    
    /**
     * Escapes the five characters XML reserves, so text fields cannot break the markup. Example:
     * a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
     */
    private static String escapeXml(String s) {
        // The buffer starts at the input's length and grows as entities are added.
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Opens dataSourceType as a local file and stores the stream in is so getResultSet can close
     * it.
     */
    private InputStream getInputStream() throws IOException
    {
        try {
            is = new FileInputStream(dataSourceType);
        }
        catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
            // A missing file becomes an IOException whose message names the path; getResultSet
            // rethrows it during an export and otherwise only prints it.
            throw new IOException(new StringBuffer("the file ").append(dataSourceType).append(" was not found").toString());
        }
        return is;

    }

}
