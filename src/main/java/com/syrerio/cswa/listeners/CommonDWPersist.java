/*
 * Persists task schedules, endpoints, tasks and profile URLs into warehouse tables through one
 * shared DBConnectionProxy. The constructor prepares four insert statements and four key lookups
 * on that connection, then empties TSTASKSCHEDULE, TSENDPOINT and TSTASK. Each insert method first
 * runs its lookup on the record's key and binds and runs its insert only when no row comes back,
 * so a key already present is reported and skipped. The prepared statements are reused on every
 * call. tryCommit counts calls and commits in batches on the shared connection, and commit flushes
 * the rest and turns autocommit back on.
 */
package com.syrerio.cswa.listeners;

import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.util.date.DateUtility;
import com.syrerio.cswa.util.jdbc.InsertStatement;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.task.TaskParameters;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * Every method catches its SQL failures, prints them and returns normally, so a caller cannot tell
 * from a call whether a row was written; an instance is tied to the connection given to its
 * constructor.
 */
public class CommonDWPersist 
{	
    private static TraceService traceService = null;
    
    // Work Manager TS table prepared statements
    protected PreparedStatement tsTaskSchedule;    
    protected PreparedStatement tsEndPoint;    
    protected PreparedStatement tsTask;    
    /**
     * Inserts into TDURL, which the constructor does not empty, so URLs written by earlier
     * instances still count as present for the duplicate check.
     */
    protected PreparedStatement tdURL;    
        
    // check first if data to persist is already in data warehouse    
    protected PreparedStatement selectTaskSchedule;
    protected PreparedStatement selectEndPoint;
    protected PreparedStatement selectTask;
    /**
     * Each lookup binds the key as its only parameter, and the insert methods look only at whether
     * a row comes back, never at the column read.
     */
    protected PreparedStatement selectURL;
    
    // this is the shared connection from the preprocessors
    protected DBConnectionProxy conn;
    // counter for committing every x 
    private int cntr;
    /**
     * Batch size for tryCommit, static and so shared by all instances, while cntr is kept per
     * instance and starts at zero.
     */
    private static int COMMITVALUE;

    
    /**
     * Runs once when the class loads, before any constructor, so the trace service and batch size
     * are set before the first instance exists.
     */
    static
    {
    	    traceService = CSWATraceService.getTraceService("CommonDWPersist");
 	    COMMITVALUE = 500;	
    }

    /**
     * The SQL string fields are instance initializers, so Java assigns them before this body runs
     * even though they are declared below it; prepareStatement therefore always sees the full SQL
     * text.
     */
    public CommonDWPersist(DBConnectionProxy conn)
    {
        this.conn = conn;
        try{	
             // TS Prepared Statements
 	     tsTaskSchedule = conn.prepareStatement(taskSchedule);
 	     tsEndPoint = conn.prepareStatement(endPoint);
 	     tsTask = conn.prepareStatement(task);
 	     // TD Prepared Statements
 	     tdURL = conn.prepareStatement(url);
 	     
 	     // statements to check for existance of data
 	     selectTaskSchedule = conn.prepareStatement(selSchedule);
 	     selectEndPoint = conn.prepareStatement(selEndPoint); 	     
 	     selectTask = conn.prepareStatement(selTask);
 	     selectURL = conn.prepareStatement(selURL);

 	     // The three TS tables are emptied only after all eight statements are prepared; if a
 	     // prepare throws, the deletes are skipped. After the deletes, a TS duplicate check finds
 	     // only rows written after this point.
 	     Statement delStmt = conn.createStatement();
 	     delStmt.executeUpdate("DELETE FROM TSTASKSCHEDULE");
 	     delStmt.close();
        
 	     Statement delStmt2 = conn.createStatement();
 	     delStmt2.executeUpdate("DELETE FROM TSENDPOINT");
            delStmt2.close();
            
            Statement delStmt3 = conn.createStatement();
            delStmt3.executeUpdate("DELETE FROM TSTASK");
            delStmt3.close();
            
        } catch (Exception e) {
           // Any exception in the body skips the remaining steps and is only printed, so statement
           // fields not yet reached stay null.
           System.out.println(e.getMessage());
           e.printStackTrace();            
        }            
    }    

  /*
   * TSTASKSCHEDULE
   */
    private String taskSchedule = 
    "	INSERT INTO TSTASKSCHEDULE( "+
    "	SCHEDULEID,  "+
    "	NAME,  "+
    "	DESCR,  "+
    "	STARTNOW,  "+
    "	RUNFOREVER,  "+
    "	STARTENDPOINTDATE,  "+
    "	STARTWEBSRVRGMTDATE, "+
    "	STARTWEBSRVRGMTOFFSET,  "+
    "	INNERUNITTYPE,  "+
    "	NUMINNERUNITS,  "+
    "	ENDWEBSRVRGMTDATE,  "+
    "	ENDENDPOINTDATE,  "+
    "	TIMEZONE,  "+
    "	SCHEDTYPE,  "+
    "	ENDWEBSRVRGMTOFFSET,  "+
    "	STARTENDPOINTTIME,  "+
    "	ENDENDPOINTTIME,  "+
    "	RUNSUN,  "+
    "	RUNMON,  "+
    "	RUNTUE,  "+
    "	RUNWED,  "+
    "	STARTWEBSRVRGMTTIME,  "+
    "	RUNTHU,  "+
    "	RUNFRI,  "+
    "	ENDWEBSRVRGMTTIME,  "+
    "	RUNSAT,   "+
    "	DWCREATEDATE)  "+
    "VALUES ( "+
    "	?, ?, ?, ?, ?, ?, ?, ?,  "+
    "	?, ?, ?, ?, ?, ?, ?, ?,  "+
    "	?, ?, ?, ?, ?, ?,  "+
    "	?, ?, ?, ?, ?) ";
                              
    /*
     * TSENDPOINT
     */ 
     private String endPoint = 
    "	INSERT INTO TSENDPOINT ( "+
    "	UUID,  "+
    "	NAME,  "+
    "	DESCRIPTION,  "+
    "	ADMINDOMAINNAME,  "+
    "	OWNER_USERID,  "+
    "	IPADDRESS,  "+
    "	OWNER_MGMTSRVID,  "+
    "	PASSWORD,  "+
    "	CERTIFICATEID, "+
    "	CREATOR,  "+
    "	WEBSRVRGMTDATE,  "+
    "	STATE, "+
    "	WEBSRVRGMTOFFSET,  "+
    "	ENDPOINTDATE,  "+
    "	FEATURES,  "+
    "	APPDATA,  "+
    "	DWCREATEDATE)  "+
    "VALUES ( "+
    "	?, ?, ?, ?, ?, ?, ?, 	 ?, ?, ?, ?, ?, ?,  "+
    "	?, ?, ?, ?) " ;
           
    /*
     * TSTASK
     */
    private String task = 
    "INSERT INTO TSTASK ( "+
    "	TASKPARAMETERSID,  "+
    "	UUID, "+
    "	CONSTRNAME,  "+
    "	PARAMNAME,  "+
    "	NAME,  "+
    "	CONSTRTYPE,  "+
    "	PARAMTYPE,  "+
    "	TASKTYPE,  "+
    "	PARAMDESCRIPTION,  "+
    "	DESCRIPTION,   "+
    "	CONSTRDESCRIPTION,  "+
    "	PARAMCREATOR,  "+
    "	CREATOR,  "+
    "	CONSTRCREATOR,  "+
    "	WEBSRVRGMTDATE,  "+
    "	PARAMSTATE,  "+
    "	CONSTRSTATE, "+
    "	WEBSRVRGMTOFFSET, "+
    "	ENDPOINTDATE,  "+
    "	TASKCONSTRAINTSID,  "+
    "	STATE,  "+
    "	TASKSCHEDULEID,  "+
    "	ENDPOINTID,  "+
    "	PARAMWEBSRVRGMTDATE,  "+
    "	PARAMWEBSRVRGMTOFFSET, "+
    "	PARAMENDPOINTDATE,  "+
    "	CONSTRWEBSRVRGMTDATE,  "+
    "	CONSTRWEBSRVRGMTOFFSET,  "+
    "	CONSTRENDPOINTDATE,   "+
    "	PRIORITYLISTID,  "+
    "	DWCREATEDATE)  "+
    "VALUES ( "+
    "	?, ?, ?, ?, ?, ?, ?,  "+     
    "	?, ?, ?, ?, ?, ?, ?,  "+
    "	?, ?, ?, ?, ?, ?, ?,  "+  
    "	?, ?, ?, ?, ?, ?, ?,  "+
    "	?, ?, ?) ";

    
    /*
     * TDURL
     */
    private String url = 
    	"INSERT INTO TDURL (URLSEQ, URLNAME, FILETYPE, DWCREATEDATE) "+
    	"VALUES (1, ?, ?, ?)";
    
    
    /*
     * Look for the data before inserting to TS tables
     */
    private String selSchedule = "SELECT SCHEDULEID FROM TSTASKSCHEDULE WHERE SCHEDULEID = ?";
    private String selEndPoint = "SELECT UUID FROM TSENDPOINT WHERE UUID = ?";
    private String selTask = "SELECT UUID FROM TSTASK WHERE UUID = ?";    
    private String selURL = "SELECT URLNAME FROM TDURL WHERE URLNAME = ?";

    
/*******************************************************************************
* !!!!!!!!!!!!!!  INSERT STATEMENTS             !!!!!!!!!!!!!!!!!!
*******************************************************************************/ 
       
    /*
     * Writes data to the TSTASKSCHEDULE table in TWH
     */
    public void insertTsTaskSchedule(TaskSchedule ts,String serverLocalTime) 
    {
        // id stays empty only if getScheduleID throws; otherwise it holds the key used for both
        // the lookup and column 1.
        String id = "";
        ResultSet rsSel = null;

        try
        {
            id = ts.getScheduleID();
        	selectTaskSchedule.clearParameters();
            selectTaskSchedule.setString(1,id);
            rsSel = selectTaskSchedule.executeQuery();
            
        	// Any returned row means the schedule is already stored. Calling twice with the same
        	// schedule ID writes one row and prints the message on the second call.
        	if(rsSel.next())
        	{
        	    System.out.println("ScheduleID "+id+ " already exists in the data warehouse.");
        	} else {
        		
        	    // Clears bindings left from the previous call, because the same prepared statement
        	    // is reused for every schedule.
        	    tsTaskSchedule.clearParameters();
        	
                // SCHEDULEID
                tsTaskSchedule.setString(1,id);
                // NAME
                InsertStatement.setStringField(tsTaskSchedule,2,Types.VARCHAR,ts.getName());
                // DESCR
                InsertStatement.setStringField(tsTaskSchedule,3,Types.VARCHAR,ts.getDescr());
                // STARTNOW
                tsTaskSchedule.setInt(4,ts.getStartNow());
                // RUNFOREVER
                tsTaskSchedule.setInt(5,ts.getRunForever());
                // STARTENDPOINTDATE
                InsertStatement.setStringField(tsTaskSchedule,6,Types.TIMESTAMP,DateUtility.convertDate(ts.getStartDateTime()));
                // STARTWEBSRVRGMTDATE
                InsertStatement.setStringField(tsTaskSchedule,7,Types.TIMESTAMP,ts.getStartDateTime());
                // STARTWEBSRVRGMTOFFSET
                tsTaskSchedule.setInt(8,DateUtility.gmtValue(serverLocalTime));
                // INNERUNITTYPE 
                InsertStatement.setStringField(tsTaskSchedule,9,Types.VARCHAR,ts.getInnerUnitType());
                // NUMINNERUNITS
                tsTaskSchedule.setInt(10,ts.getNumInnerUnits());
                // ENDWEBSRVRGMTDATE
                InsertStatement.setStringField(tsTaskSchedule,11,Types.TIMESTAMP,ts.getEndDateTime());
                // ENDENDPOINTDATE
                InsertStatement.setStringField(tsTaskSchedule,12,Types.TIMESTAMP,DateUtility.convertDate(ts.getEndDateTime()));
                // TIMEZONE
                InsertStatement.setStringField(tsTaskSchedule,13,Types.VARCHAR,ts.getTimeZone());
                // SCHEDTYPE
                InsertStatement.setStringField(tsTaskSchedule,14,Types.VARCHAR,ts.getSchedType());
                // ENDWEBSRVRGMTOFFSET
                tsTaskSchedule.setInt(15,DateUtility.gmtValue(serverLocalTime));
                // STARTENDPOINTTIME
                InsertStatement.setStringField(tsTaskSchedule,16,Types.TIME,DateUtility.convertTime(ts.getStartTime()));
                // ENDENDPOINTTIME
                InsertStatement.setStringField(tsTaskSchedule,17,Types.TIME,DateUtility.convertTime(ts.getEndTime()));
                // RUNSUN
                tsTaskSchedule.setInt(18,ts.getRunSun());
                // RUNMON                
                tsTaskSchedule.setInt(19,ts.getRunMon());
                // RUNTUE
                tsTaskSchedule.setInt(20,ts.getRunTue());
                // RUNWED
                tsTaskSchedule.setInt(21,ts.getRunWed());
                // STARTWEBSRVRGMTTIME
                InsertStatement.setStringField(tsTaskSchedule,22,Types.TIME,ts.getStartTime());
                // RUNTHU
                tsTaskSchedule.setInt(23,ts.getRunThu());                
                // RUNFRI
                tsTaskSchedule.setInt(24,ts.getRunFri());
                // ENDWEBSRVRGMTTIME
                InsertStatement.setStringField(tsTaskSchedule,25,Types.TIME,ts.getEndTime());
                // RUNSAT
                tsTaskSchedule.setInt(26,ts.getRunSat());
                // DWCREATEDATE
                InsertStatement.setStringField(tsTaskSchedule,27,Types.TIMESTAMP,new java.sql.Timestamp(DateUtility.getCurrentTimeMillis()).toString());
                
                // Binds all 27 placeholders in the column order of the taskSchedule SQL, which is
                // not grouped: for example position 22 is STARTWEBSRVRGMTTIME, between RUNWED at
                // 21 and RUNTHU at 23. Adding a column means changing both the SQL and every later
                // index. Both offset columns, 8 and 15, come from the same serverLocalTime. Each
                // endpoint date or time column gets the same value as its GMT counterpart, passed
                // through DateUtility.convertDate or convertTime.
                tsTaskSchedule.executeUpdate();
                
            }
            // Reached on both branches. An SQLException thrown earlier skips this close and goes
            // straight to the handler.
            rsSel.close();
            
        }
        catch (SQLException sqle)
        {
        	// The error is printed and swallowed. The caller continues, and no row is written for
        	// this schedule.
        	System.out.println(sqle.getMessage());
        	sqle.printStackTrace();
        }       
    }

    /*
     * Writes data to the TSENDPOINT table in TDW
     */
    public void insertTsEndPoint(EndPoint ep, String serverLocalTime)
    {
        String id = "";
        ResultSet rsSel = null;

        try
        {
            // The endpoint UUID is both the lookup key and column 1 of the insert.
            id = ep.getUUID();
        	selectEndPoint.clearParameters();
            selectEndPoint.setString(1,id);
            rsSel = selectEndPoint.executeQuery();
            
        	// A present UUID stops the insert. The message does not say which table matched, and
        	// insertTsTask prints the same text.
        	if(rsSel.next())
        	{
        	    System.out.println("UUID " + id + " already exists in the data warehouse.");
        	} else {
        	
                // Clears the previous endpoint's bindings before the 17 placeholders are set
                // again.
                tsEndPoint.clearParameters();
            
                // UUID
                tsEndPoint.setString(1,id);
                // NAME
                InsertStatement.setStringField(tsEndPoint,2,Types.VARCHAR,ep.getName());
                // DESCRIPTION
                InsertStatement.setStringField(tsEndPoint,3,Types.VARCHAR,ep.getDescription());
                // ADMINDOMAINNAME
                InsertStatement.setStringField(tsEndPoint,4,Types.VARCHAR,ep.getAdminDomainName());
                // OWNER_USERID
                InsertStatement.setStringField(tsEndPoint,5,Types.VARCHAR,ep.getOwner_userID());
                // IPADDRESS
                InsertStatement.setStringField(tsEndPoint,6,Types.VARCHAR,ep.getIpaddress());
                // OWNER_MGMTSRVID
                InsertStatement.setStringField(tsEndPoint,7,Types.VARCHAR,ep.getOwner_mgmtsrvID());
                // PASSWORD 
                InsertStatement.setStringField(tsEndPoint,8,Types.VARCHAR,ep.getPassword());
                // CERTIFICATEID
                tsEndPoint.setInt(9,ep.getCertificateID());
                // CREATOR
                InsertStatement.setStringField(tsEndPoint,10,Types.VARCHAR,ep.getCreator());
                // WEBSRVRGMTDATE
                InsertStatement.setStringField(tsEndPoint,11,Types.TIMESTAMP,(new java.sql.Timestamp(ep.getCreationTimestamp())).toString());
                // STATE
                InsertStatement.setStringField(tsEndPoint,12,Types.VARCHAR,ep.getState());
                // WEBSRVRGMTOFFSET
                tsEndPoint.setInt(13,DateUtility.gmtValue(serverLocalTime));
                //ENDPOINTDATE
                InsertStatement.setStringField(tsEndPoint,14,Types.TIMESTAMP,DateUtility.convertDate((new java.sql.Timestamp(ep.getCreationTimestamp())).toString()));
                // FEATURES                
                tsEndPoint.setInt(15,ep.getFeatures());
                // APPDATA                
                InsertStatement.setStringField(tsEndPoint,16,Types.VARCHAR,ep.getAppData());
                // DWCREATEDATE
                InsertStatement.setStringField(tsEndPoint,17,Types.TIMESTAMP,new java.sql.Timestamp(DateUtility.getCurrentTimeMillis()).toString());
                
                // Columns 11 and 14 both start from the endpoint's creation time in milliseconds,
                // wrapped in java.sql.Timestamp. Its toString gives the JDBC escape form
                // yyyy-mm-dd hh:mm:ss.fffffffff; column 11 gets that text as it is, and column 14
                // gets it after DateUtility.convertDate. Column 17 is the current time from
                // DateUtility in the same form.
                tsEndPoint.executeUpdate();
                
            }
            // Closes the lookup result on both the skip and the insert path.
            rsSel.close();

        }
        catch (SQLException sqle)
        {
            // The exception is printed and swallowed, so a failed endpoint does not stop the
            // caller's loop.
            System.out.println(sqle.getMessage());
            sqle.printStackTrace();
        }
    } 
      
    /*
     * Writes data to the TSTASK table in TDW
     */
    public void insertTsTask(Task tsk, TaskConstraints tc, TaskParameters tp,String serverLocalTime) 
    { 
        String id = "";
        ResultSet rsSel = null;

        try
        {
             // Only the task's UUID is checked for duplicates. The constraints and parameters
             // passed with it are not looked up on their own.
             id = tsk.getUUID();
        	 selectTask.clearParameters();
             selectTask.setString(1,id);
             rsSel = selectTask.executeQuery();
            
        	// A task whose UUID is already stored is skipped, even if tc or tp now hold different
        	// values.
        	if(rsSel.next())
        	{
        		System.out.println("UUID "+id+ " already exists in the data warehouse.");
        	} else { 	
        	
                // TASKPARAMETERSID
                InsertStatement.setStringField(tsTask,1,Types.VARCHAR,tsk.getTaskParametersID());
                // UUID
                tsTask.setString(2,id);
                // CONSTRNAME
                InsertStatement.setStringField(tsTask,3,Types.VARCHAR,tc.getName());
                // PARAMNAME
                InsertStatement.setStringField(tsTask,4,Types.VARCHAR,tp.getName());                
                //NAME
                InsertStatement.setStringField(tsTask,5,Types.VARCHAR,tsk.getName());
                // CONSTRTYPE
                InsertStatement.setStringField(tsTask,6,Types.VARCHAR,tc.getType());
                // PARAMTYPE
                InsertStatement.setStringField(tsTask,7,Types.VARCHAR,tp.getType());                
                // TASKTYPE
                InsertStatement.setStringField(tsTask,8,Types.VARCHAR,tsk.getType());
                // PARAMDESCRIPTION
                InsertStatement.setStringField(tsTask,9,Types.VARCHAR,tp.getDescription());                
                // DESCRIPTION
                InsertStatement.setStringField(tsTask,10,Types.VARCHAR,tsk.getDescription());
                // CONSTRDESCRIPTION
                InsertStatement.setStringField(tsTask,11,Types.VARCHAR,tc.getDescription());
                // PARAMCREATOR
                InsertStatement.setStringField(tsTask,12,Types.VARCHAR,tp.getCreator());
                // CREATOR
                InsertStatement.setStringField(tsTask,13,Types.VARCHAR,tsk.getCreator());
                // CONSTRCREATOR
                InsertStatement.setStringField(tsTask,14,Types.VARCHAR,tc.getCreator());
                // WEBSRVRGMTDATE
                InsertStatement.setStringField(tsTask,15,Types.TIMESTAMP,(new java.sql.Timestamp(tsk.getCreationTimestamp())).toString());
                // PARAMSTATE
                InsertStatement.setStringField(tsTask,16,Types.VARCHAR,tp.getState());                
                // CONSTRSTATE
                InsertStatement.setStringField(tsTask,17,Types.VARCHAR,tc.getState());
                // WEBSRVRGMTOFFSET
                tsTask.setInt(18,DateUtility.gmtValue(serverLocalTime));
                // ENDPOINTDATE
                InsertStatement.setStringField(tsTask,19,Types.TIMESTAMP,DateUtility.convertDate((new java.sql.Timestamp(tsk.getCreationTimestamp())).toString()));
                // TASKCONSTRAINTSID
                InsertStatement.setStringField(tsTask,20,Types.VARCHAR,tsk.getTaskConstraintsID());
                // STATE
                InsertStatement.setStringField(tsTask,21,Types.VARCHAR,tsk.getState());                
                // TASKSCHEDULEID
                InsertStatement.setStringField(tsTask,22,Types.VARCHAR,tsk.getTaskScheduleID());
                // ENDPOINTID
                InsertStatement.setStringField(tsTask,23,Types.VARCHAR,tsk.getEndPointID());                
                // PARAMWEBSRVRGMTDATE
                InsertStatement.setStringField(tsTask,24,Types.TIMESTAMP,(new java.sql.Timestamp(tp.getCreationTimestamp())).toString());
                // PARAMWEBSRVRGMTOFFSET
                tsTask.setInt(25,DateUtility.gmtValue(serverLocalTime));                
                // PARAMENDPOINTDATE 
                InsertStatement.setStringField(tsTask,26,Types.TIMESTAMP,DateUtility.convertDate((new java.sql.Timestamp(tp.getCreationTimestamp())).toString()));
                // CONSTRWEBSRVRGMTDATE
                InsertStatement.setStringField(tsTask,27,Types.TIMESTAMP,(new java.sql.Timestamp(tc.getCreationTimestamp()).toString()));
                // CONSTRWEBSRVRGMTOFFSET
                tsTask.setInt(28,DateUtility.gmtValue(serverLocalTime));                
                // CONSTRENDPOINTDATE
                InsertStatement.setStringField(tsTask,29,Types.TIMESTAMP,DateUtility.convertDate((new java.sql.Timestamp(tc.getCreationTimestamp())).toString()));                
                // PRIORITYLISTID
                tsTask.setInt(30,tc.getPriorityListID());
                // DWCREATEDATE
                InsertStatement.setStringField(tsTask,31,Types.TIMESTAMP,new java.sql.Timestamp(DateUtility.getCurrentTimeMillis()).toString());
                
                // Writes one flat row of 31 values from three objects: task fields, constraint
                // fields prefixed CONSTR and parameter fields prefixed PARAM. tc and tp must be
                // non-null, since their getters are called while binding. serverLocalTime gives
                // the same offset at positions 18, 25 and 28. The three creation times each fill
                // one GMT column and one converted endpoint column: 15 and 19, 24 and 26, 27 and
                // 29.
                tsTask.executeUpdate();
                
            }
            // Closed on both paths. A thrown SQLException skips this and goes to the handler.
            rsSel.close();

        }
        catch (SQLException sqle)
        {
             // The error is printed and swallowed, so the caller gets no sign that the task row is
             // missing.
             System.out.println(sqle.getMessage());
             sqle.printStackTrace();            
        }        
    }

    /*
     * Writes URLs' of profiles to TDURL tables in TDW
     */
    public void insertTdURL(String url,String profileType)
    {
        // The URL string itself is the duplicate key. There is no id variable, because nothing is
        // printed when the URL already exists.
        ResultSet rsSel = null;
        
        try
        {
             selectURL.clearParameters();
             selectURL.setString(1,url);
             rsSel = selectURL.executeQuery();
            
        	// A new row is written only when the lookup comes back empty. A URL already stored is
        	// skipped silently, unlike the three TS methods, which print a message.
        	if(!rsSel.next())
        	{
        	     tdURL.clearParameters();
            
        	     InsertStatement.setStringField(tdURL,1,Types.VARCHAR,url);
        	     InsertStatement.setStringField(tdURL,2,Types.VARCHAR,profileType);
        	     InsertStatement.setStringField(tdURL,3,Types.TIMESTAMP,(new java.sql.Timestamp(DateUtility.getCurrentTimeMillis())).toString());
                
        	     // Only three values are bound, because URLSEQ is the literal 1 in the SQL. Every
        	     // row inserted here therefore has URLSEQ 1, and rows differ by URLNAME, FILETYPE
        	     // and creation time.
        	     tdURL.executeUpdate();
                
        	}
            // Closes the lookup result whether or not a row was inserted.
            rsSel.close();

        }
        catch (SQLException sqle)
        {
             // The failure is printed and swallowed, and this URL is not recorded.
             System.out.println(sqle.getMessage());
             sqle.printStackTrace();
        }        
    }
        
    /**
     * commit every x numbers
     */
    protected void tryCommit()
    {
        // Each call adds one. The insert methods do not call this themselves, so the caller
        // decides what counts as one unit of work.
        cntr += 1;
        // Commits on exactly the 500th call and resets the counter only after a successful commit.
        // The first commit comes on call 500, the next on call 1000, and calls 501 to 999 only
        // count.
        if (cntr == COMMITVALUE)
        {
            try{
                conn.commit();
                cntr = 0;
            } catch (SQLException e) {
                System.out.println(e.getMessage());
                e.printStackTrace();
            }
        }                
    }    

    /*
     * Commit
     */
    protected void commit()
    {
        // Commits whatever tryCommit has not yet committed, for example the last 120 calls after
        // 1620 calls, then turns autocommit on so later statements on the shared connection commit
        // one by one. The counter is left as it is.
        try
        {
            // commit the remaining
            conn.commit();
            // turn on autocommit
            conn.setAutoCommit(true);
        } catch (SQLException e) {
            // A failed commit is only printed. If commit throws, setAutoCommit is skipped, so
            // autocommit stays as it was.
            System.out.println(e.getMessage());
            e.printStackTrace();
        }            
    }    
    
}
