/*
 * Copies crawler results into data warehouse tables over one JDBC connection shared with the base
 * class. The constructor prepares every insert and lookup statement, empties the three crawler
 * tables and turns off auto-commit, so each instance starts from empty tables. Each "CrawlerStats"
 * property event writes one statistics row plus two URL rows, records the task info id and asks
 * the base class to try a commit. When the crawl finishes, done() commits and then, for every
 * recorded id, loads the task, its schedule and its endpoint and writes parameters, constraints,
 * schedule, endpoint and task rows. close() releases both this class's statements and the
 * inherited ones.
 */
package com.syrerio.cswa.listeners;

import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.util.date.DateUtility;
import com.syrerio.cswa.util.jdbc.InsertStatement;
import com.syrerio.cswa.util.log.URL;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerStatistics;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerTaskConstraints;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerTaskParameters;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskFactory;
import com.syrerio.xtela.core.util.StringtoStringArray;
import com.syrerio.xtela.core.util.TraceService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

/**
 * This class provides functionality to persist the Statistics to the Data
 * Warehouse.
 * 
 */
public class CrawlerDWPersist extends CommonDWPersist implements
            PropertyChangeListener, NotifyDone {

    /**
     * Shared logger, created once in the static block; it reports UUIDs that already have a
     * parameters or constraints row.
     */
    private static TraceService traceService = null;

    /**
     * Latest statistics object taken from a "CrawlerStats" event; each new event replaces it.
     */
    private CrawlerStatistics cs;

    /**
     * This and the four statements below are prepared once in the constructor and reused for every
     * row, and each is cleared before its values are bound.
     */
    private PreparedStatement tsCrawlerStatistics;

    private PreparedStatement tsCrawlerTaskConstraints;

    private PreparedStatement tsCrawlerTaskParameters;

    private PreparedStatement selectCrawlerConstraints;

    private PreparedStatement selectCrawlerParameters;

    /**
     * Distinct task info ids taken from statistics records, in order of first arrival; done()
     * reads it to find which tasks need metadata rows.
     */
    private Vector taskIDs;

    private String taskId;

    /**
     * GMT offset string of the most recently handled statistics record; done() passes this one
     * value to the schedule, endpoint and task inserts for every recorded task.
     */
    private String gmtOffset;

    /**
     * Separator used when string arrays are flattened into one column value, set in the static
     * block to a comma followed by two spaces.
     */
    private static String delimeter;

    /**
     * Lists 23 columns and 23 placeholders; the indexes bound in insertTsCrawlerStatistics follow
     * this column order, so adding or moving a column means changing both places.
     */
    private String statistics = "INSERT INTO TSCRAWLERSTATISTICS"
                + "( "
                + "\tTASKINFOID, "
                + "\tRECORDID, "
                + "\tREQUESTIP, "
                + "\tUSERNAME, "
                + "\tUSERAUTH, "
                + "\tWEBSRVRGMTDATE, "
                + "\tMETHOD, "
                + "\tWEBSRVRGMTTIME,"
                + "\tENDPOINTDATE, "
                + "\tURI, "
                + "\tENDPOINTTIME, "
                + "\tWEBSRVRGMTOFFSET, "
                + "\tPROTOCOLVERSION, "
                + "\tSTATUSCODE,"
                + "\tCONTENTLENGTH, "
                + "\tREFERRINGURL, "
                + "\tREQUESTPORT, "
                + "\tAGGREGATESIZE, "
                + "\tSTRINGFOUND, "
                + "\tSTRINGNOTFOUND, "
                + "\tDWCREATEDATE, "
                + "\tURLFILETYPE, "
                + "\tURLORGTYPE) VALUES("
                + "        ?, ?, ?, ?, ?, ?, ?, ?,"
                + "        ?, ?, ?, ?, ?, ?, ?, ?,"
                + "        ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Lists 14 columns and 14 placeholders, bound in this order by insertTsCrawlerTaskParameters.
     */
    private String parameters = "INSERT INTO TSCRAWLERTASKPARAMETERS "
                + "\t(UUID,  " + "\t ROOTURL,  " + "\t USERNAME,  "
                + "\t PASSWORD,  " + "\t PROXYUSERNAME,  "
                + "\t PROXYPASSWORD,  " + "\t REALMLIST, "
                + "\t DOMAINLIST,  " + "\t USEREXCLUSIONS,  "
                + "\t NODEDEPTHLIMIT,  " + "\t NODELIMIT,  "
                + "\t TIMELIMIT,  " + "\t EVENTTHROTTLE, "
                + "\t DWCREATEDATE)  "
                + "VALUES (        "
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Lists 7 columns and 7 placeholders, bound in this order by insertTsCrawlerTaskConstraints.
     */
    private String constraints = "INSERT INTO TSCRAWLERTASKCONSTRAINTS "
                + "\t(UUID, " + "\t MINPAGESIZE,  "
                + "\t MAXPAGESIZE,  " + "\t VERIFICATIONLIST,  "
                + "\t CONSTRAINTLIST,  " + "\t RESPONSECODELIST,  "
                + "\t DWCREATEDATE)  "
                + "VALUES (        "
                + " ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Lookup run before each parameters insert; a returned row means the UUID is already stored
     * and no insert is made.
     */
    private String selectParameters = "SELECT UUID FROM TSCRAWLERTASKPARAMETERS WHERE UUID = ?";

    private String selectConstraints = "SELECT UUID FROM TSCRAWLERTASKCONSTRAINTS WHERE UUID = ?";

    /**
     * These three deletes have no WHERE clause, so each empties its whole table when the
     * constructor runs.
     */
    private String deleteStats = "DELETE FROM TSCRAWLERSTATISTICS";

    /**
     * Going by the SQL, deleteParams empties TSCRAWLERTASKCONSTRAINTS and deleteConst empties
     * TSCRAWLERTASKPARAMETERS; the constructor runs both, so both tables end up empty.
     */
    private String deleteParams = "DELETE FROM TSCRAWLERTASKCONSTRAINTS";

    private String deleteConst = "DELETE FROM TSCRAWLERTASKPARAMETERS";

    static {
        // Runs once when the class loads, before any instance exists, so the static fields are set
        // before the constructor or an insert uses them.
        traceService = CSWATraceService.getTraceService("CrawlerDWPersist");
        delimeter = ",  ";        
    }

    /**
     * Constructor for CrawlerDWPersist.
     * 
     * @param conn,
     *            connection object
     * 
     */
    public CrawlerDWPersist(DBConnectionProxy conn) {
        // The base class gets the same connection; the inherited statements that close() releases
        // and the URL, schedule, endpoint and task inserts belong to it.
        super(conn);
        super.conn = conn;
        taskIDs = new Vector();
       
        try {
            // All statements are prepared before the deletes, on the same connection.
            tsCrawlerStatistics = conn.prepareStatement(statistics);
            tsCrawlerTaskParameters = conn.prepareStatement(parameters);
            tsCrawlerTaskConstraints = conn.prepareStatement(constraints);
            selectCrawlerParameters = conn.prepareStatement(selectParameters);
            selectCrawlerConstraints = conn.prepareStatement(selectConstraints);
            // Each delete uses its own Statement, closed right after it runs.
            Statement s = conn.createStatement();
            s.executeUpdate(deleteStats);
            s.close();
            
            s = conn.createStatement();
            s.executeUpdate(deleteConst);
            s.close();
            s = conn.createStatement();
            s.executeUpdate(deleteParams);
            s.close();
            // From here on, inserts wait for an explicit commit; tryCommit() and commit() in the
            // base class decide when they become permanent.
            conn.setAutoCommit(false);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * When a property with the name of "CrawlerStats" is fired this method will
     * be invoked.
     * 
     * @param pce,
     *            PropertyChangeEvent object
     */
    public void propertyChange(PropertyChangeEvent pce) {
        // Only this property name is handled, and its new value is cast to CrawlerStatistics; any
        // other value type makes the cast throw.
        if (pce.getPropertyName().equals("CrawlerStats")) {
            cs = (CrawlerStatistics) pce.getNewValue();
            try {
                insertTsCrawlerStatistics(cs);
            } catch (SQLException se) {
                System.out.println(se.getMessage());
            }
        } else {
            // Any other property name builds an exception and catches it at once, so only its
            // message is printed and nothing reaches the event source.
            try {
                throw new Exception(
                            "[CrawlerDWPersist] Did not match a property Name.");
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Inserts into the TSCRAWLERSTATISTICS Table in the Data Warehouse.
     * 
     * @param cs,
     *            the CrawlerStatitics Object with the values to persist
     */
    public void insertTsCrawlerStatistics(CrawlerStatistics cs)
                throws SQLException {
        // The id is recorded before the insert is tried, so done() still handles this task even if
        // the statistics row fails.
        taskId = cs.getTaskInfoID();
        // The requested URI and the referring URL are parsed into URL helpers whose URL part, file
        // type and org type fill several columns and the two URL rows below.
        URL u = new URL(cs.getURI(), "WSI");
        URL r = new URL(cs.getReferringURL());
        insertIntoVector(taskId);
        /* Save the Crawler Statistics to the Data Warehouse */
        try {
            // Clearing first keeps values bound for the previous record from carrying over into
            // this one.
            tsCrawlerStatistics.clearParameters();
            tsCrawlerStatistics.setString(1, taskId);
            tsCrawlerStatistics.setString(2, cs.getRecordID());
            InsertStatement.setStringField(tsCrawlerStatistics, 3,
                        Types.VARCHAR, cs.getRequestIP());
            InsertStatement.setStringField(tsCrawlerStatistics, 4,
                        Types.VARCHAR, cs.getUserName());
            InsertStatement.setStringField(tsCrawlerStatistics, 5,
                        Types.VARCHAR, cs.getUserAuth());
            // Columns 6 and 8 take the date and time parts of the stamp as given; columns 9 and 11
            // take the same parts after DateUtility.convertDate.
            InsertStatement.setStringField(tsCrawlerStatistics, 6,
                        java.sql.Types.DATE, DateUtility.getDatePart(cs
                                    .getDateStamp()));
            InsertStatement.setStringField(tsCrawlerStatistics, 7,
                        Types.VARCHAR, cs.getMethod());
            InsertStatement.setStringField(tsCrawlerStatistics, 8,
                        java.sql.Types.TIME, DateUtility.getTimePart(cs
                                    .getDateStamp()));
            InsertStatement.setStringField(tsCrawlerStatistics, 9,
                        java.sql.Types.DATE, DateUtility
                                    .getDatePart(DateUtility.convertDate(cs
                                                .getDateStamp())));
            InsertStatement.setStringField(tsCrawlerStatistics, 10,
                        Types.VARCHAR, u.getUrlPart());
            InsertStatement.setStringField(tsCrawlerStatistics, 11,
                        java.sql.Types.TIME, DateUtility
                                    .getTimePart(DateUtility.convertDate(cs
                                                .getDateStamp())));
            // The offset is kept in the field as well as bound here, because done() reuses it
            // later.
            gmtOffset = cs.getGMTOffset();
            tsCrawlerStatistics.setInt(12, DateUtility.gmtValue(gmtOffset));
            InsertStatement.setStringField(tsCrawlerStatistics, 13,
                        Types.VARCHAR, cs.getProtocolVersion());
            tsCrawlerStatistics.setInt(14, cs.getStatusCode());
            tsCrawlerStatistics.setInt(15, cs.getContentLength());
            InsertStatement.setStringField(tsCrawlerStatistics, 16,
                        Types.VARCHAR, r.getUrlPart());
            // Port and aggregate size are bound as long values, unlike the int status code and
            // content length.
            tsCrawlerStatistics.setLong(17, cs.getRequestPort());
            tsCrawlerStatistics.setLong(18, cs.getAggregateSize());
            StringtoStringArray.stringArraytoString(cs.getStringFound(), ",  ");
            // The found and not-found string arrays are each flattened into one value using the
            // shared separator.
            InsertStatement.setStringField(tsCrawlerStatistics, 19,
                        Types.VARCHAR, StringtoStringArray
                                    .stringArraytoString(cs
                                                .getStringFound(), delimeter));
            InsertStatement.setStringField(tsCrawlerStatistics, 20,
                        Types.VARCHAR, StringtoStringArray
                                    .stringArraytoString(cs
                                                .getStringNotFound(),
                                                delimeter));
            // DWCREATEDATE is the current time, turned into a Timestamp and then into its string
            // form, and bound with the TIMESTAMP type.
            InsertStatement.setStringField(tsCrawlerStatistics, 21,
                        java.sql.Types.TIMESTAMP, (new java.sql.Timestamp(
                                    DateUtility.getCurrentTimeMillis()))
                                    .toString());
            InsertStatement.setStringField(tsCrawlerStatistics, 22,
                        Types.VARCHAR, u.getFileType());
            InsertStatement.setStringField(tsCrawlerStatistics, 23,
                        Types.VARCHAR, u.getOrgType());
            // The statistics row goes first; then a row is written through the base class for both
            // the requested and the referring URL.
            tsCrawlerStatistics.executeUpdate();

            /* Save the Url's to the Data Warehouse */
            insertTdURL(u.getUrlPart(), u.getFileType());
            insertTdURL(r.getUrlPart(), r.getFileType());

            // Any SQLException from binding, the inserts or the commit is printed and swallowed,
            // so propertyChange never sees it.
            tryCommit();
        } catch (SQLException s) {
        	System.out.println(
                        "[CrawlerDWPersist]" + s.getMessage());
        	s.printStackTrace();
        }
    }

    /**
     * Inserts into the TSCRAWLERTASKCONSTRAINTS table in the Data Warehouse
     * Once the constraints have been inserted for the particular UUID, it will
     * not insert duplicates.
     * 
     * @param constraints,
     *            CrawlerTaskConstraints Object with the values to persist
     */
    public void insertTsCrawlerTaskConstraints(CrawlerTaskConstraints constraints) {
        // Like the parameters method, this inserts at most one row per UUID: it looks the UUID up
        // first and writes only when nothing comes back.
        String uuid = constraints.getUUID();
        try {
            ResultSet rs = null;
            selectCrawlerConstraints.clearParameters();
            selectCrawlerConstraints.setString(1, uuid);
            rs = selectCrawlerConstraints.executeQuery();
            // A returned row means constraints for this UUID are already stored; the case is only
            // logged and nothing is written.
            if (rs.next()) {
                traceService
                            .log(
                                        5,
                                        1,
                                        "UUID "
                                                    + uuid
                                                    + " already exists in the data warehouse.");
            } else {
                tsCrawlerTaskConstraints.clearParameters();
                tsCrawlerTaskConstraints.setString(1, uuid);
                // Page size limits are bound as ints; the three lists below are flattened with the
                // shared separator.
                tsCrawlerTaskConstraints.setInt(2, constraints.getMinPageSize());
                tsCrawlerTaskConstraints.setInt(3, constraints.getMaxPageSize());
    
                InsertStatement
                            .setStringField(tsCrawlerTaskConstraints, 4, Types.VARCHAR,
                                        StringtoStringArray
                                                    .stringArraytoString(constraints
                                                                .getVerificationList(),
                                                                delimeter));
                InsertStatement
                            .setStringField(tsCrawlerTaskConstraints, 5, Types.VARCHAR,
                                        StringtoStringArray
                                                    .stringArraytoString(constraints
                                                                .getConstraintList(),
                                                                delimeter));
                InsertStatement
                            .setStringField(tsCrawlerTaskConstraints, 6, Types.VARCHAR,
                                        StringtoStringArray
                                                    .stringArraytoString(constraints
                                                                .getResponseCodeList(),
                                                                delimeter));
                InsertStatement.setStringField(tsCrawlerTaskConstraints, 7,
                            java.sql.Types.TIMESTAMP,
                            (new java.sql.Timestamp(DateUtility
                                        .getCurrentTimeMillis()))
                                        .toString());

                tsCrawlerTaskConstraints.executeUpdate();
            }
            // The result set is closed after either branch so the lookup statement can be reused
            // for the next UUID.
            rs.close();
        } catch (SQLException s) {
            System.out.println(s.getMessage());
            s.printStackTrace();
        }
    }

    /**
     * Inserts into the TSCRAWLERTASKPARAMETERS tables in the Data Warehouse
     * Once the parameters have been inserted for the particular UUID, it will
     * not insert duplicates.
     * 
     * @param parameters,
     *            CrawlerTaskParameters Object with the values to persist
     */
    public void insertTsCrawlerTaskParameters(CrawlerTaskParameters parameters) {
        // UUID is the key for the duplicate check and the first column of the new row.
        String uuid = parameters.getUUID();
        try {
            ResultSet rs = null;
            selectCrawlerParameters.clearParameters();
            selectCrawlerParameters.setString(1, uuid);
            rs = selectCrawlerParameters.executeQuery();
            // An existing row for this UUID is only logged; the stored parameters stay as they
            // are.
            if (rs.next()) {
                traceService
                            .log(
                                        5,
                                        1,
                                        "UUID "
                                                    + uuid
                                                    + " already exists in the data warehouse.");
            } else {
                tsCrawlerTaskParameters.clearParameters();
    
                tsCrawlerTaskParameters.setString(1, uuid);
                InsertStatement.setStringField(tsCrawlerTaskParameters, 2,
                            Types.VARCHAR, parameters.getRootURL());
                InsertStatement.setStringField(tsCrawlerTaskParameters, 3,
                            Types.VARCHAR, parameters.getUserName());
                // Password and proxy password are written as plain VARCHAR values taken straight
                // from the parameters object.
                InsertStatement.setStringField(tsCrawlerTaskParameters, 4,
                            Types.VARCHAR, parameters.getPassword());
                InsertStatement.setStringField(tsCrawlerTaskParameters, 5,
                            Types.VARCHAR, parameters.getProxyUserName());
                InsertStatement.setStringField(tsCrawlerTaskParameters, 6,
                            Types.VARCHAR, parameters.getProxyPassword());
                // Realm, domain and user exclusion arrays are each flattened into one string with
                // the shared separator.
                InsertStatement.setStringField(tsCrawlerTaskParameters, 7,
                            Types.VARCHAR, StringtoStringArray
                                        .stringArraytoString(parameters
                                                    .getRealmList(), delimeter));
                InsertStatement.setStringField(tsCrawlerTaskParameters, 8,
                            Types.VARCHAR, StringtoStringArray
                                        .stringArraytoString(parameters
                                                    .getDomainList(), delimeter));
                InsertStatement.setStringField(tsCrawlerTaskParameters, 9,
                            Types.VARCHAR, StringtoStringArray
                                        .stringArraytoString(parameters
                                                    .getUserExclusions(),
                                                    delimeter));
                // Depth, node, time and throttle limits are bound as ints in columns 10 to 13.
                tsCrawlerTaskParameters.setInt(10, parameters.getNodeDepthLimit());
                tsCrawlerTaskParameters.setInt(11, parameters.getNodeLimit());
                tsCrawlerTaskParameters.setInt(12, parameters.getTimeLimit());
                tsCrawlerTaskParameters.setInt(13, parameters.getEventThrottle());
                InsertStatement.setStringField(tsCrawlerTaskParameters, 14,
                            java.sql.Types.TIMESTAMP,
                            (new java.sql.Timestamp(DateUtility
                                        .getCurrentTimeMillis()))
                                        .toString());
    
                tsCrawlerTaskParameters.executeUpdate();
            }
            // Closed in both branches, as in the constraints method.
            rs.close();
        } catch (SQLException s) {
            System.out.println(s.getMessage());
            s.printStackTrace();
        }
    }

    /**
     * Inserts a Vector with the Task Info Id of the task statistics saved to the
     * data warehouse. Used to save the schedule, task and endpoint info.
     * 
     * @param id,
     *            the task info id of teh statistics being saved to the data
     *            warehouse.
     */
    public void insertIntoVector(String id) {
        // indexOf compares with equals, so each id is kept once in order of first arrival; for
        // example ids A, B, A leave the vector as [A, B].
        if (taskIDs.indexOf(id) < 0) {
            taskIDs.addElement(id);
        }
    }

    /**
     * Closes the prepared statements.
     */
    public void close() {

        try {
            // Inherited statements are closed first, then this class's own; a SQLException from
            // any close skips the closes after it.
            super.tsTaskSchedule.close();
            super.tsEndPoint.close();
            super.tsTask.close();
            super.tdURL.close();
            super.selectTaskSchedule.close();
            super.selectEndPoint.close();
            super.selectTask.close();
            super.selectURL.close();
            tsCrawlerStatistics.close();
            tsCrawlerTaskParameters.close();
            tsCrawlerTaskConstraints.close();
            selectCrawlerParameters.close();
            selectCrawlerConstraints.close();
        } catch (SQLException s) {
            System.out.println(s.getMessage());
            s.printStackTrace();
        }
    }

    /**
     * Commits the statistics and saves the schedule, endpoint, task,
     * parameters and constraints of each recorded task info.
     * 
     * @see com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone#done()
     */
    public void done() {
        // The base class commits first, so statistics rows already written become permanent before
        // the per-task lookups start.
        super.commit();
        // With no statistics received there is nothing to look up, and only the commit runs.
        if(!(taskIDs.isEmpty())){
	        // The loop counts size down and reads element size - 1, so ids are handled from last
	        // to first; for [A, B] it handles B, then A.
	        for (int i = 0, size = taskIDs.size(); size > 0; size--) {
	            try {
	                // Each id is turned into a task of type "CRAWLERTASK", and sync() runs before
	                // its parameters, constraints, schedule ID and endpoint ID are read.
	                ConstrainedTask t = (ConstrainedTask) TaskFactory
	                            .createAbstractTask((String) taskIDs
	                                        .elementAt(size - 1), "CRAWLERTASK");
	                ((Task) t).sync();
	                CrawlerTaskParameters parms = (CrawlerTaskParameters) ((Task) t).getParameters();
	                CrawlerTaskConstraints cons = (CrawlerTaskConstraints) t.getTaskConstraints();
	                // The schedule and endpoint are built from the IDs the synced task holds, and
	                // each is synced before being inserted.
	                TaskSchedule ts = new TaskSchedule(((Task) t).getTaskScheduleID());
	                ts.sync();
	                EndPoint ep = new EndPoint(((Task) t).getEndPointID());
	                ep.sync();
	                // Parameters and constraints skip UUIDs already stored; schedule, endpoint and
	                // task then go through the base class with the shared gmtOffset.
	                insertTsCrawlerTaskParameters(parms);
	
	                insertTsCrawlerTaskConstraints(cons);
	                insertTsTaskSchedule(ts, gmtOffset);
	                insertTsEndPoint(ep, gmtOffset);
	                insertTsTask(t, cons, parms, gmtOffset);
	            } catch (Exception e) {
	                System.out.println(e.getMessage());
	                e.printStackTrace();
	            }
	        }
        }
    }

}
