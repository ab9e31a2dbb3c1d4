/*
 * Loads crawler statistics into dimension (TD) and fact (TF) tables using INSERT ... SELECT
 * statements that run entirely inside the database, so no rows pass through Java. The constructor
 * reads the dbinterp setting to choose the DB2 or Oracle form of the two dimension inserts, then
 * prepares them along with the fact insert. insertProduction runs the inherited task, schedule and
 * endpoint inserts, then this class's parameter, constraint and fact inserts. The prepared
 * statements are kept as fields and reused on every insertProduction call, so close must come
 * last.
 */
package com.syrerio.cswa.production;

import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * This class calls methods from the parent class CommonProduction to perform selecting 
 * statements to Production source database. Also, it inserts lines to CrawlerTask dimension
 * table and fact table.
 */

public class CrawlerProduction extends CommonProduction {
    
    /**
     * Created once by the static block below when the class loads, and shared by all instances.
     */
    private static TraceService traceService = null;
    static {
        traceService = CSWATraceService.getTraceService("CrawlerProduction");
    }    
        
    /**
     * Holds the fact insert; insertParameters and insertConstraints hold whichever database
     * variant the constructor chose.
     */
    private PreparedStatement insertCR;        
    private PreparedStatement insertParameters;
    private PreparedStatement insertConstraints;
    /**
     * The dbinterp value from the resource bundle; the code only tests whether it contains DB2.
     */
    private String interp;
    
    /**
     * DB2 form: MIN with GROUP BY UUID yields exactly one row per new UUID. For example, two
     * source rows for UUID u with MINPAGESIZE 10 and 20 insert one row holding 10. Each column's
     * MIN is taken separately, so one inserted row may combine values from different source rows.
     * NOT EXISTS skips UUIDs already in TDCRAWLERTASKCONSTRAINTS, so a rerun with no new source
     * rows inserts 0.
     */
    private String db2Constraints = "INSERT INTO TDCRAWLERTASKCONSTRAINTS "
        + "SELECT " 
        +"    1, "
        +"    MIN(CONST.UUID), "
        +"    MIN(CONST.MINPAGESIZE), "
        +"    MIN(CONST.MAXPAGESIZE), "
        +"    MIN(CONST.VERIFICATIONLIST),  "
        +"    MIN(CONST.CONSTRAINTLIST), "
        +"    MIN(CONST.RESPONSECODELIST), "
        +"    MIN(CONST.DWCREATEDATE) "
        +"FROM " 
        +"    TSCRAWLERTASKCONSTRAINTS CONST "
        +"WHERE NOT EXISTS ("
        +"  SELECT 1 FROM TDCRAWLERTASKCONSTRAINTS TDCONST "
        +"  WHERE CONST.UUID = TDCONST.CRAWLERCONSTRAINTSID "
        +"  ) "
        +" GROUP BY UUID ";
    
    /**
     * Oracle form: DISTINCT drops only rows that are equal in every column. The same two source
     * rows for UUID u, with MINPAGESIZE 10 and 20, would therefore insert two rows with that UUID.
     * You get one row per UUID only when its source rows agree.
     */
    private String oracleConstraints = "INSERT INTO TDCRAWLERTASKCONSTRAINTS "
        + "SELECT DISTINCT " 
        +"    1, "
        +"    CONST.UUID, "
        +"    CONST.MINPAGESIZE, "
        +"    CONST.MAXPAGESIZE, "
        +"    CONST.VERIFICATIONLIST,  "
        +"    CONST.CONSTRAINTLIST, "
        +"    CONST.RESPONSECODELIST, "
        +"    CONST.DWCREATEDATE "
        +"FROM " 
        +"    TSCRAWLERTASKCONSTRAINTS CONST "
        +"WHERE NOT EXISTS ("
        +"  SELECT 1 FROM TDCRAWLERTASKCONSTRAINTS TDCONST "
        +"  WHERE CONST.UUID = TDCONST.CRAWLERCONSTRAINTSID "
        +"  ) ";

    /**
     * Same scheme as db2Constraints, applied to the parameters table and matched on
     * CRAWLERPARAMETERSID.
     */
    private String db2Parameters = "INSERT INTO TDCRAWLERTASKPARAMETERS "
        + "SELECT "  
        +"      1, "
        +"      MIN(PARAM.UUID), "
        +"      MIN(PARAM.ROOTURL), "
        +"      MIN(PARAM.USERNAME), "
        +"      MIN(PARAM.PASSWORD), "
        +"      MIN(PARAM.PROXYUSERNAME), "
        +"      MIN(PARAM.PROXYPASSWORD), "
        +"      MIN(PARAM.REALMLIST), "
        +"      MIN(PARAM.DOMAINLIST), "
        +"      MIN(PARAM.USEREXCLUSIONS), "
        +"      MIN(PARAM.NODEDEPTHLIMIT), "
        +"      MIN(PARAM.NODELIMIT), "
        +"      MIN(PARAM.TIMELIMIT), "
        +"      MIN(PARAM.EVENTTHROTTLE), "
        +"      MIN(PARAM.DWCREATEDATE) "
        +"FROM " 
        +"    TSCRAWLERTASKPARAMETERS PARAM "
        +"WHERE NOT EXISTS (" 
        +"  SELECT 1 FROM TDCRAWLERTASKPARAMETERS TDPARAM "
        +"  WHERE PARAM.UUID = TDPARAM.CRAWLERPARAMETERSID "
        +"  ) GROUP BY UUID"; 
    
    /**
     * Oracle counterpart of db2Parameters, with the same DISTINCT behaviour as oracleConstraints.
     */
    private String oracleParameters = "INSERT INTO TDCRAWLERTASKPARAMETERS "
        + "SELECT DISTINCT  " 
        +"      1, "
        +"      PARAM.UUID, "
        +"      PARAM.ROOTURL, "
        +"      PARAM.USERNAME, "
        +"      PARAM.PASSWORD, "
        +"      PARAM.PROXYUSERNAME, "
        +"      PARAM.PROXYPASSWORD, "
        +"      PARAM.REALMLIST, "
        +"      PARAM.DOMAINLIST, "
        +"      PARAM.USEREXCLUSIONS, "
        +"      PARAM.NODEDEPTHLIMIT, "
        +"      PARAM.NODELIMIT, "
        +"      PARAM.TIMELIMIT, "
        +"      PARAM.EVENTTHROTTLE, "
        +"      PARAM.DWCREATEDATE "
        +"FROM " 
        +"    TSCRAWLERTASKPARAMETERS PARAM "
        +"WHERE NOT EXISTS (" 
        +"  SELECT 1 FROM TDCRAWLERTASKPARAMETERS TDPARAM "
        +"  WHERE PARAM.UUID = TDPARAM.CRAWLERPARAMETERSID "
        +"  ) ";
    
    /**
     * Inner joins map each statistics row to its dimension keys, so a row with no match in any
     * dimension is left out, such as a URI absent from TDURL or a date absent from TDDATE. TDURL
     * is joined twice, for URI and for REFERRINGURL. TDDATE and TDTIME are each joined twice, for
     * the web server GMT stamp and for the endpoint stamp. No condition refers to TFCRAWLER. An
     * INSERT without a column list fills columns by position, so this select order must match the
     * table's column order.
     */
    private String crawler = "INSERT INTO TFCRAWLER "
        + "SELECT " 
        +"    CRSTAT.RECORDID, "
        +"    ORG.ORGANIZATIONSEQ, "
        +"    TSCHED.SCHEDULESEQ, "
        +"    TASK.TASKSEQ, "
        +"    EP.ENDPOINTSEQ, "
        +"    TDD.DATESEQ, "
        +"    TDT.TIMESEQ, "
        +"    CRSTAT.WEBSRVRGMTOFFSET, "
        +"    TDD1.DATESEQ, "
        +"    TDT1.TIMESEQ, "
        +"    HTTP.HTTPSTATUSSEQ, "
        +"    CRPARAM.CRAWLERPARAMETERSSEQ, "
        +"    CRCONST.CRAWLERCONSTRAINTSSEQ, "
        +"    URL.URLSEQ, "
        +"    URL1.URLSEQ, "
        +"    CRSTAT.REQUESTIP, "
        +"    CRSTAT.METHOD, "
        +"    CRSTAT.REQUESTPORT, "
        +"    CRSTAT.CONTENTLENGTH, "
        +"    CRSTAT.AGGREGATESIZE, "
        +"    CRSTAT.STRINGFOUND, "
        +"    CRSTAT.STRINGNOTFOUND, "
        +"    CRSTAT.DWCREATEDATE "
        +"FROM " 
        +"    TSCRAWLERSTATISTICS CRSTAT, "
        +"    TDORGANIZATION ORG, " 
        +"    TDTASKSCHEDULE TSCHED, "
        +"    TDTASK TASK, "
        +"    TDENDPOINT EP, "
        +"    TDHTTPSTATUSCODE HTTP, "
        +"    TDCRAWLERTASKPARAMETERS CRPARAM, "
        +"    TDCRAWLERTASKCONSTRAINTS CRCONST, "
        +"    TDURL URL, "
        +"    TDURL URL1, "
        +"    TDDATE TDD, "
        +"    TDDATE TDD1, "
        +"    TDTIME TDT, "
        +"    TDTIME TDT1 "
        +"WHERE " 
        +"    TASK.TASKSCHEDULEID = TSCHED.SCHEDULEID " 
        +"AND " 
        +"    CRSTAT.URLORGTYPE = ORG.ORGANIZATIONCODE "
        +"AND " 
        +"    CRSTAT.TASKINFOID = TASK.TASKID " 
        +"AND " 
        +"    TASK.ENDPOINTID = EP.ENDPOINTID "
        +"AND " 
        +"    TASK.TASKPARAMETERSID = CRPARAM.CRAWLERPARAMETERSID "
        +"AND  "
        +"    TASK.TASKCONSTRAINTSID = CRCONST.CRAWLERCONSTRAINTSID "
        +"AND " 
        +"    CRSTAT.STATUSCODE = HTTP.HTTPSTATUSCODE "
        +"AND " 
        +"    CRSTAT.URI = URL.URLNAME "
        +"AND " 
        +"    CRSTAT.REFERRINGURL = URL1.URLNAME " 
        +"AND " 
        +"    CRSTAT.WEBSRVRGMTDATE = TDD.FULLDATE "
        +"AND " 
        +"    CRSTAT.WEBSRVRGMTTIME = TDT.TIMEOFDAY "
        +"AND  "
        +"    CRSTAT.ENDPOINTDATE = TDD1.FULLDATE "
        +"AND " 
        +"    CRSTAT.ENDPOINTTIME = TDT1.TIMEOFDAY ";
        
    /**
     * Prepares the insert statements for the dimension and fact tables used in the crawler production.
     * @param con DBConnectionProxy, connection to the database.
     * @param rb ResourceBundle providing the dbinterp setting.
     */
    public CrawlerProduction(DBConnectionProxy con, ResourceBundle rb) throws SQLException {
        // rb.getString throws MissingResourceException when dbinterp is absent; it is not caught
        // here, so it propagates out of the constructor.
        super(con);
        interp = rb.getString("dbinterp");
        // Case-sensitive substring test: any value containing DB2 selects the DB2 statements, and
        // every other value selects the Oracle ones.
        if(interp.indexOf("DB2") >= 0) {
            insertParameters = con.prepareStatement(db2Parameters);
            insertConstraints = con.prepareStatement(db2Constraints);
        }
        else {
            insertParameters = con.prepareStatement(oracleParameters);
            insertConstraints = con.prepareStatement(oracleConstraints);
        }
        // The fact insert is the same for both databases.
        insertCR = con.prepareStatement(crawler);
    }
    
    /**
     * Performs selecting statements from source data base and inserting to 
     * the TD dimension and fact data base tables related to the crawler data.
     * @throws SQLException
     */
    public void insertProduction() throws SQLException {
        // Dimensions load before TFCRAWLER because the fact insert joins on TDTASK,
        // TDTASKSCHEDULE, TDENDPOINT and the two crawler task tables. Statistics rows whose
        // dimension entries are missing when the fact insert runs are dropped. An SQLException
        // from any step stops the later steps.
        System.out.println("Lines inserted into TDTASK: " + insertTask());
        System.out.println("Lines inserted into TDTASKSCHEDULE: " + insertTaskSchedule());
        System.out.println("Lines inserted into TDENDPOINT: " + insertEndPoint());
        System.out.println("Lines inserted into TDCRAWLERTASKPARAMETERS: " + insertCrawlerTaskParameters());
        System.out.println("Lines inserted into TDCRAWLERTASKCONSTRAINTS: " + insertCrawlerTaskConstraints());
        System.out.println("Lines inserted into TFCRAWLER: " + insertCrawler());
    }
            
    /**
     * Updates crawler task parameters dimension table with new source lines
     * @return int, number of lines inserted 
     * @throws SQLException
     */
    private int insertCrawlerTaskParameters() throws SQLException {
        int i = 0;
        // executeUpdate returns the number of rows the INSERT ... SELECT added, which is 0 when
        // every source UUID is already present.
        i = insertParameters.executeUpdate();
        return i;
    }
    
    /**
     * Updates crawler task constraints dimension table with new source lines
     * @return int, number of lines inserted 
     * @throws SQLException
     */
    private int insertCrawlerTaskConstraints() throws SQLException {
        int i = 0;
        i = insertConstraints.executeUpdate();
        return i;
    }
    
    /**
     * Updates crawler fact table with unprocessed statistics table lines
     * @return int, number of lines inserted 
     * @throws SQLException
     */
    private int insertCrawler() throws SQLException {
        int i = 0;
        // Row count of the fact insert; 0 when no statistics row matches all of the joined
        // dimensions.
        i = insertCR.executeUpdate();
        return i;
    }
    
    /**
     * Closes the prepared statements.
     */
    public void close() {
        try {
            // Statements close in the order listed. The first exception ends the try, so the
            // statements after it are not closed by this call.
            insertTDTask.close();
            insertTDEndPoint.close();
            insertTDTaskSchedule.close();
            insertParameters.close();
            insertConstraints.close();
            insertCR.close();
        }
        catch (SQLException e ) {
            // The SQLException is printed rather than rethrown, so callers of close do not see the
            // failure.
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        catch(NullPointerException ne) {
            ;
        }
    }
}
