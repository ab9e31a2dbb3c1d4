/*
 * Loads STM statistics into dimension and fact tables using INSERT ... SELECT statements that run
 * entirely in the database. The constructor prepares the parameter, constraint and fact statements
 * once. insertProduction runs the inherited task, schedule and endpoint inserts together with
 * these, loading the dimension tables before TFSTM, and close releases all the statements. Unlike
 * the other loaders, it takes no resource bundle and uses one SQL form for every database.
 */
package com.syrerio.cswa.production;

import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class STMProduction extends CommonProduction {

    private static TraceService traceService = null;
    static {
        traceService = CSWATraceService.getTraceService("STMProduction");
    }

    /**
     * These are public, so code outside the class can read or replace the prepared statements
     * between construction and close.
     */
    public PreparedStatement insertParameters;
    public PreparedStatement insertConstraints;
    public PreparedStatement insertSTM;
    
    /**
     * MIN with GROUP BY UUID inserts one row per UUID not yet in TDSTMTASKPARAMETERS. For example,
     * two source rows for UUID u with URLs a and b insert one row holding whichever URL the
     * database orders first.
     */
    private String parameters = "INSERT INTO TDSTMTASKPARAMETERS "
        +"SELECT "  
        +"    1, "
        +"    MIN(PARAM.UUID), "
        +"    MIN(PARAM.URL), "
        +"   MIN(PARAM.DWCREATEDATE) "
        +"FROM " 
        +"    TSSTMTASKPARAMETERS PARAM "
        +"WHERE NOT EXISTS( SELECT 1 FROM TDSTMTASKPARAMETERS TDPARAM "
        +"WHERE PARAM.UUID=TDPARAM.STMPARAMETERSID )"
        +"GROUP BY UUID";
    
    /**
     * DISTINCT removes only rows that are identical in every column, so a UUID with two differing
     * source rows yields two rows here. NOT EXISTS skips UUIDs already loaded.
     */
    private String constraints = "INSERT INTO TDSTMTASKCONSTRAINTS "
        + "SELECT DISTINCT " 
        +"     1, "
        +"    CONST.UUID, "
        +"    CONST.SERVICETIMECONSTRAINT, "
        +"     CONST.ROUNDTRIPTIMECONSTRAINT, "
        +"    CONST.DWCREATEDATE "
        +"FROM " 
        +"    TSSTMTASKCONSTRAINTS CONST "
        +"WHERE NOT EXISTS( SELECT 1 FROM TDSTMTASKCONSTRAINTS TDCONST WHERE CONST.UUID=TDCONST.STMCONSTRAINTSID )";
        
    /**
     * Inner joins drop any statistics row that lacks a dimension match. TDDATE and TDTIME appear
     * twice, for the web server GMT stamp and for the endpoint stamp. Without a column list, TFSTM
     * is filled by position, so this select order, including TRANSINDEX between the constraint and
     * parameter keys, must match the table's column order.
     */
    private String stm = "INSERT INTO TFSTM "
        + "SELECT "  
        +"    STMSTAT.RECORDID, "
        +"    ORG.ORGANIZATIONSEQ, "
        +"    EP.ENDPOINTSEQ, "
        +"    STMCONST.STMCONSTRAINTSSEQ, "
        +"    STMSTAT.TRANSINDEX, "
        +"    STMPARAM.STMPARAMETERSSEQ, "
        +"    TSCHED.SCHEDULESEQ,  "
        +"    TASK.TASKSEQ,  "
        +"    TDD.DATESEQ, "
        +"    TDT.TIMESEQ, "
        +"    STMSTAT.WEBSRVRGMTOFFSET, "
        +"    TDD1.DATESEQ, "
        +"    TDT1.TIMESEQ, "
        +"    HTTP.HTTPSTATUSSEQ, "
        +"    URL.URLSEQ,  "
        +"    STMSTAT.REQUESTIP, "
        +"    STMSTAT.METHOD, "
        +"    STMSTAT.CONTENTLENGTH, "
        +"    STMSTAT.SID, "
        +"    STMSTAT.ROUNDTRIPTIME, "
        +"    STMSTAT.SERVICETIME, "
        +"    STMSTAT.STRINGFOUND, "
        +"    STMSTAT.STRINGNOTFOUND, "
        +"    STMSTAT.DWCREATEDATE "
        +"FROM  " 
        +"    TSSTMSTATISTICS STMSTAT, "
        +"    TDTASKSCHEDULE TSCHED, "
        +"    TDTASK TASK, "
        +"    TDENDPOINT EP, "
        +"    TDSTMTASKPARAMETERS STMPARAM, "
        +"    TDSTMTASKCONSTRAINTS STMCONST, "
        +"    TDHTTPSTATUSCODE HTTP, "
        +"    TDURL URL, "
        +"    TDORGANIZATION ORG, "
        +"    TDDATE TDD, "
        +"    TDTIME TDT, "
        +"    TDDATE TDD1, "
        +"    TDTIME TDT1 "
        +"WHERE  " 
        +"    TASK.TASKSCHEDULEID = TSCHED.SCHEDULEID AND " 
        +"    STMSTAT.URLORGTYPE = ORG.ORGANIZATIONCODE AND "
        +"    STMSTAT.TASKINFOID = TASK.TASKID AND " 
        +"    TASK.ENDPOINTID = EP.ENDPOINTID AND "
        +"    TASK.TASKPARAMETERSID = STMPARAM.STMPARAMETERSID AND " 
        +"    TASK.TASKCONSTRAINTSID = STMCONST.STMCONSTRAINTSID AND "
        +"    STMSTAT.STATUSCODE = HTTP.HTTPSTATUSCODE AND "
        +"    STMSTAT.URI = URL.URLNAME AND "
        +"    STMSTAT.WEBSRVRGMTDATE = TDD.FULLDATE AND "
        +"    STMSTAT.WEBSRVRGMTTIME = TDT.TIMEOFDAY AND "
        +"    STMSTAT.ENDPOINTDATE = TDD1.FULLDATE AND "
        +"    STMSTAT.ENDPOINTTIME = TDT1.TIMEOFDAY ";
    
    public STMProduction(DBConnectionProxy con) throws SQLException {
       
        super(con);
        
        // Each statement is prepared once here and reused on every insertProduction call; a SQL
        // error in any of them is thrown from the constructor.
        insertParameters = con.prepareStatement(parameters);
        insertConstraints = con.prepareStatement(constraints);
        insertSTM = con.prepareStatement(stm);
        
    }
    
    public void insertProduction() throws SQLException {
               
        // TFSTM runs last because its insert joins on the task, schedule, endpoint, parameter and
        // constraint tables filled by the earlier calls.
        System.out.println("Lines inserted into TDTASK: " + insertTask());
        System.out.println("Lines inserted into TDTASKSCHEDULE: " + insertTaskSchedule());
        System.out.println("Lines inserted into TDSTMTASKPARAMETERS: " + insertSTMTaskParameters());
        System.out.println("Lines inserted into TDSTMTASKCONSTRAINTS: " + insertSTMTaskConstraints());
        System.out.println("Lines inserted into TDENDPOINT: " + insertEndPoint());
        System.out.println("Lines inserted into TFSTM: " + insertSTM());
    }
        
    /**
     * Updates STM task parameters dimension table with new source lines
     * @return int, number of lines inserted 
     * @throws SQLException
     */
    private int insertSTMTaskParameters() throws SQLException {
        int i = 0;
        // executeUpdate returns the number of rows added, which is 0 when no new UUIDs exist in
        // the source table.
        i = insertParameters.executeUpdate();
        return i;
    }
    
    private int insertSTMTaskConstraints() throws SQLException {
        int i = 0;
        i = insertConstraints.executeUpdate();
        return i;
    }
    
    /**
     * Updates STM fact table with unprocessed statistics table lines
     * @return int, number of lines inserted 
     * @throws SQLException
     */
    private int insertSTM() throws SQLException {
        int i = 0;
        // Row count of the fact insert; 0 when no statistics row matches every dimension.
        i = insertSTM.executeUpdate();
        return i;
    }
    
    /**
     * Closes the prepared statements.
     */
    public void close() {
        try {
            // This class's own statements close before the inherited ones. The first exception
            // ends the sequence, so the statements after it are not closed by this call.
            insertParameters.close();
            insertConstraints.close();
            insertSTM.close();
            insertTDTask.close();
            insertTDEndPoint.close();
            insertTDTaskSchedule.close();
        }
        catch (SQLException e ) {
            // The SQLException is printed, not rethrown, so close always returns normally for SQL
            // and null-field failures.
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        catch(NullPointerException ne) {
            ;
        }
    }
}
