/*
 * Receives STM statistics through property-change events and writes each one as a row in
 * TSSTMSTATISTICS, remembering every task ID it sees. When done() is called, it loads each
 * remembered task and writes its parameters, constraints, per-transaction constraints, schedule,
 * endpoint and task rows. Parameter and constraint rows whose UUID is already stored are skipped.
 * The constructor prepares every statement, empties the four STM tables and turns auto-commit off,
 * so writes wait for the tryCommit and commit calls. The task ID list and the last GMT offset are
 * the state shared between the statistics path and done().
 */
package com.syrerio.cswa.listeners;

import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.util.date.DateUtility;
import com.syrerio.cswa.util.jdbc.InsertStatement;
import com.syrerio.cswa.util.log.URL;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.stm.StmStatistics;
import com.syrerio.xtela.core.objectmodel.stm.StmTaskConstraints;
import com.syrerio.xtela.core.objectmodel.stm.StmTaskParameters;
import com.syrerio.xtela.core.objectmodel.stm.StmTransConstraints;
import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskFactory;
import com.syrerio.xtela.core.util.StringtoStringArray;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

/**
 * This class accepts PropertyChangeEvents and places the metric information into the 
 * STM statistics database tables.
 */

public class STMDWPersist extends CommonDWPersist implements java.beans.PropertyChangeListener, NotifyDone {
	

	private static TraceService traceService = null;
	static
	{
		// Runs once when the class loads, so every instance shares one trace service named
		// STMDWPersist.
		traceService = CSWATraceService.getTraceService("STMDWPersist");
	}
	
	/**
	 * Holds the statistics object from the most recent STMStats event and is overwritten by each
	 * new one.
	 */
	private StmStatistics stm;
	private PreparedStatement tsSTMStatistics;
	private PreparedStatement tsSTMTaskConstraints;
	private PreparedStatement tsSTMTaskParameters; 
	private PreparedStatement tsSTMTransConstraints;
    private PreparedStatement selectSTMConstraints;
	private PreparedStatement selectSTMParameters;
    /**
     * Distinct task IDs in first-seen order, filled by insertIntoVector; done() walks it from the
     * last element to the first.
     */
    private Vector taskIDs;
    private String taskId;
    /**
     * Offset of the most recent statistic only; done() passes this single value to the schedule,
     * endpoint and task rows of every task.
     */
    private String gmtOffset;
    /**
     * Separator passed to stringArraytoString whenever a string array is stored as a single column
     * value.
     */
    private String delim = ",  ";
	
	
	/**
	 * Twenty-four placeholders, bound by insertTsSTMStatistics in the same column order.
	 */
	private String statistics = "INSERT INTO TSSTMSTATISTICS (RECORDID, TASKINFOID, REQUESTIP, "+
								"USERNAME, USERAUTH, WEBSRVRGMTDATE, METHOD, WEBSRVRGMTTIME, "+
								"ENDPOINTDATE, URI, ENDPOINTTIME, WEBSRVRGMTOFFSET, PROTOCOLVERSION, "+
								"STATUSCODE, CONTENTLENGTH, ROUNDTRIPTIME, SERVICETIME, SID, "+
								"STRINGFOUND, TRANSINDEX, STRINGNOTFOUND, DWCREATEDATE, "+
								"URLFILETYPE, URLORGTYPE ) VALUES "+ 
								"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	
	private String parameters	= "INSERT INTO TSSTMTASKPARAMETERS "+
							 	  "(UUID, URL, DWCREATEDATE ) VALUES (?, ?, ?)";
	
	private String constraints	= "INSERT INTO TSSTMTASKCONSTRAINTS "+
							       "(UUID, SERVICETIMECONSTRAINT, ROUNDTRIPTIMECONSTRAINT, DWCREATEDATE ) "+
							 	   "VALUES (?, ?, ?, ?)";
	
	/**
	 * Nine placeholders, bound once per transaction index by insertTsSTMTransConstraints.
	 */
	private String transConstraints = "INSERT INTO TSSTMTRANSCONSTRAINTS "+
	 								  "(UUID, STMTASKCONSTRID, SEARCHSTRINGAFFIRMLIST, "+
	 								  "SEARCHSTRINGVIOLATELIST, RESPONSECODELIST, SERVICETIMECONSTRAINT,"+
	 								  "ROUNDTRIPTIMECONSTRAINT, TRANSINDEX, DWCREATEDATE ) "+
	 								  "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
	
    /**
     * Existence check used by insertTsSTMTaskParameters so a UUID already in the table is not
     * inserted again.
     */
    private String selParameters = "SELECT UUID FROM TSSTMTASKPARAMETERS WHERE UUID = ?";

    private String selConstraints = "SELECT UUID FROM TSSTMTASKCONSTRAINTS WHERE UUID = ?";
    
    /**
     * These four deletes have no WHERE clause and are run by the constructor, so each new instance
     * starts from empty STM tables.
     */
    private String delStats = "DELETE FROM TSSTMSTATISTICS";
    
    private String delConstraints = "DELETE FROM TSSTMTASKCONSTRAINTS";
  
    private String delTransConstraints = "DELETE FROM TSSTMTRANSCONSTRAINTS";
   
    private String delParameters = "DELETE FROM TSSTMTASKPARAMETERS";
        
	/**
	 * Establishes the connection to the database and 
	 * prepares the insert statements.
	 */
	public STMDWPersist(DBConnectionProxy conn) {
		super(conn);
		super.conn = conn;
	     
		
       taskIDs = new Vector();
               
		try {
			
            
			
			// If any prepare or delete throws, the catch prints it and every later step, including
			// turning auto-commit off, is skipped.
			tsSTMStatistics = conn.prepareStatement(statistics);
			tsSTMTaskConstraints = conn.prepareStatement(constraints);
			tsSTMTaskParameters = conn.prepareStatement(parameters);
			tsSTMTransConstraints = conn.prepareStatement(transConstraints);
            
            selectSTMConstraints = conn.prepareStatement(selConstraints);
            selectSTMParameters = conn.prepareStatement(selParameters);
            
            // The deletes run before setAutoCommit(false), so they are issued under the
            // connection's auto-commit setting at that moment.
            conn.createStatement().executeUpdate(delStats);
            conn.createStatement().executeUpdate(delConstraints);
            conn.createStatement().executeUpdate(delParameters);
            conn.createStatement().executeUpdate(delTransConstraints);
            
            // set auto commit to off
			conn.setAutoCommit(false);
		}
		catch (Exception ex) {
			System.out.println(ex.getMessage());
            ex.printStackTrace();
		}
	}

	/**
	 * This method is called when a metric has been generated.
	 * This method determines which STM statistic it is then inserts it
	 * into the appropriate table.
	 *
	 */
	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		// Only the STMStats property is handled; any other name just prints a message. SQL errors
		// are printed rather than passed to the event source.
		if(evt.getPropertyName().equals("STMStats")) {
			stm = (StmStatistics)evt.getNewValue();
			try {
				
				insertTsSTMStatistics(stm);
			}
			catch (SQLException ex) {
				System.out.println(ex.getMessage());
			}
		}
		else {
			try {
				throw new Exception("[STMDWPersist] Did not match a property Name.");
			}
			catch (Exception ex) {
				System.out.println(ex.getMessage());
			}
		}
	}

	/**
	 * Inserts STM statistic to appropriate table.
	 *
	 */
	public void insertTsSTMStatistics(StmStatistics stm) throws SQLException {
		// The parsed URL supplies columns 10, 23 and 24 and also the URL and file type for the
		// tdURL row written after the insert.
		URL urlObj = new URL(stm.getURI(), "STI");
        // The task ID is recorded before the insert, so done() still writes that task's metadata
        // even if this row fails.
        taskId = stm.getTaskInfoID();
        // insert task into vector
        insertIntoVector(taskId);
		String endPtDate = stm.getDateStamp();
		String RFC822Value = stm.getGMTOffset();
		// Overwritten on every statistic, so the last offset received is the one done() uses.
		gmtOffset = RFC822Value;
		
		try {
			tsSTMStatistics.setString(1, stm.getRecordID());
			tsSTMStatistics.setString(2, taskId);
			InsertStatement.setStringField(tsSTMStatistics, 3, Types.VARCHAR,stm.getRequestIP());
			InsertStatement.setStringField(tsSTMStatistics, 4, Types.VARCHAR,stm.getUserName());
			InsertStatement.setStringField(tsSTMStatistics, 5, Types.VARCHAR,stm.getUserAuth());
			// Columns 6 and 8 take the date and time of the raw date stamp, while columns 9 and 11
			// take them after DateUtility.convertDate.
			InsertStatement.setStringField(tsSTMStatistics, 6, Types.DATE,DateUtility.getDatePart(endPtDate));
			InsertStatement.setStringField(tsSTMStatistics, 7, Types.VARCHAR,stm.getMethod());
			InsertStatement.setStringField(tsSTMStatistics, 8, Types.TIME,DateUtility.getTimePart(endPtDate));
			InsertStatement.setStringField(tsSTMStatistics, 9, Types.DATE,DateUtility.getDatePart(DateUtility.convertDate(endPtDate)));
			InsertStatement.setStringField(tsSTMStatistics, 10, Types.VARCHAR,urlObj.getUrlPart());
			InsertStatement.setStringField(tsSTMStatistics,11, Types.TIME,DateUtility.getTimePart(DateUtility.convertDate(endPtDate)));
			tsSTMStatistics.setInt(12, DateUtility.gmtValue(RFC822Value));
			InsertStatement.setStringField(tsSTMStatistics, 13, Types.VARCHAR,stm.getProtocolVersion());
			tsSTMStatistics.setInt(14, stm.getStatusCode());
			tsSTMStatistics.setInt(15, stm.getContentLength());
			tsSTMStatistics.setLong(16, stm.getRoundTripTime());
			tsSTMStatistics.setLong(17, stm.getServiceTime());
			// Column 18 gets the text before the first colon of the SID and column 20 the number
			// after it, e.g. "abc:3" gives "abc" and 3.
			InsertStatement.setStringField(tsSTMStatistics, 18, Types.VARCHAR,getSID(stm.getSid()));
			InsertStatement.setStringField(tsSTMStatistics, 19, Types.VARCHAR,StringtoStringArray.stringArraytoString(stm.getStringFound(), delim));
			tsSTMStatistics.setInt(20, getTransIndex(stm.getSid()));
			InsertStatement.setStringField(tsSTMStatistics, 21, Types.VARCHAR,StringtoStringArray.stringArraytoString(stm.getStringNotFound(),delim));
			// DWCREATEDATE is the current time as Timestamp.toString, in the form yyyy-mm-dd
			// hh:mm:ss.fffffffff.
			InsertStatement.setStringField(tsSTMStatistics, 22, Types.TIMESTAMP,new Timestamp(DateUtility.getCurrentTimeMillis()).toString());
			InsertStatement.setStringField(tsSTMStatistics, 23, Types.VARCHAR,urlObj.getFileType());
			InsertStatement.setStringField(tsSTMStatistics, 24, Types.VARCHAR,urlObj.getOrgType());
			// If executeUpdate throws, the tdURL insert and tryCommit are both skipped, and the
			// catch below only prints the error.
			tsSTMStatistics.executeUpdate();
            // insert into tdUrl table
            insertTdURL(urlObj.getUrlPart(), urlObj.getFileType());
            tryCommit();
            
			
            
		}
		catch (SQLException sqlex) {
			System.out.println(sqlex.getMessage());
            sqlex.printStackTrace();
		}
	}
	
	
	

	/**
	 * inserts any STM task constraints into database.
	 *
	 */
	public void insertTsSTMTaskConstraints(StmTaskConstraints constr) {
		// Inserts only when the UUID lookup returns no row; a duplicate just prints a message.
		String UUID = constr.getUUID();
		
		try {
            selectSTMConstraints.clearParameters();
            selectSTMConstraints.setString(1, UUID);
            ResultSet rs = selectSTMConstraints.executeQuery();
            if (rs.next()) {
                System.out.println("UUID " + UUID + " already exists in the data warehouse.");
            }
            else {
                tsSTMTaskConstraints.clearParameters();
                tsSTMTaskConstraints.setString(1,UUID);
                tsSTMTaskConstraints.setLong(2, constr.getServiceTimeConstraint());
                tsSTMTaskConstraints.setLong(3, constr.getRoundTripTimeConstraint());
                InsertStatement.setStringField(tsSTMTaskConstraints, 4,Types.TIMESTAMP,new Timestamp(DateUtility.getCurrentTimeMillis()).toString());
                tsSTMTaskConstraints.executeUpdate();
            }
            rs.close();
		}
		catch (SQLException sqlex) {
			System.out.println(sqlex.getMessage());
            sqlex.printStackTrace();
		}
	}
    
    /**
     * insert task parameters into warehouse
     */
    
    public void insertTsSTMTaskParameters(StmTaskParameters params) {
        // Same check-then-insert pattern as the constraints method, keyed on the parameters' UUID.
        String UUID = params.getUUID();
        
        try {      
            selectSTMParameters.clearParameters();
            selectSTMParameters.setString(1, UUID);
            ResultSet rs = selectSTMParameters.executeQuery();
            if (rs.next()) {
                System.out.println("UUID " + UUID + " already exists in the data warehouse.");
            }
            else {
                tsSTMTaskParameters.clearParameters();
                tsSTMTaskParameters.setString(1,UUID);
                // The URL column takes the task's XML transaction-definition URL.
                InsertStatement.setStringField(tsSTMTaskParameters,2,Types.VARCHAR,params.getXmlTransDefUrl());
                InsertStatement.setStringField(tsSTMTaskParameters,3, Types.TIMESTAMP, new Timestamp(DateUtility.getCurrentTimeMillis()).toString());
                tsSTMTaskParameters.executeUpdate();
            }
            rs.close();
        }
        catch (SQLException sqlex) {
            System.out.println(sqlex.getMessage());
            sqlex.printStackTrace();
        }        
    }
	

	/**
	 * inserts any STM transaction constraints into database.
	 *
	 */
	public void insertTsSTMTransConstraints(String UUID) {
		StmTransConstraints trans = null;
		int index = 0;
		try {
			// Reads indexes 0, 1, 2 and onward for this UUID and stops at the first null. Each row
			// found is inserted without an existence check, unlike the parameters and constraints.
			while( (trans = StmTransConstraints.readByIndex(UUID,index)) != null) {
				tsSTMTransConstraints.clearParameters();
				tsSTMTransConstraints.setString(1,trans.getUUID());
				tsSTMTransConstraints.setString(2,trans.getStmTaskConstrId());
				InsertStatement.setStringField(tsSTMTransConstraints,3,Types.VARCHAR,StringtoStringArray.stringArraytoString(trans.getSearchStringAffirmList(), delim));
				InsertStatement.setStringField(tsSTMTransConstraints,4,Types.VARCHAR,StringtoStringArray.stringArraytoString(trans.getSearchStringViolateList(), delim));
				InsertStatement.setStringField(tsSTMTransConstraints,5,Types.VARCHAR,StringtoStringArray.stringArraytoString(trans.getResponseCodeList(), delim));
				tsSTMTransConstraints.setLong(6, trans.getServiceTimeConstraint());
				tsSTMTransConstraints.setLong(7, trans.getRoundTripTimeConstraint());
				tsSTMTransConstraints.setInt(8, trans.getTransIndex());
				InsertStatement.setStringField(tsSTMTransConstraints,9,Types.TIMESTAMP,new Timestamp(DateUtility.getCurrentTimeMillis()).toString());
				tsSTMTransConstraints.executeUpdate();				
				index++;
			}
		}
		catch (SQLException sqlex) {
			System.out.println(sqlex.getMessage());
            sqlex.printStackTrace();
		}
		catch (DBSyncException dbsex) {
			System.out.println(dbsex.getMessage());
            dbsex.printStackTrace();
		}
	}

    /**
     * Insert taskId into vector taskIDs
     */
    
    public void insertIntoVector(String taskID) {
       
        // indexOf compares with equals, so a repeated ID is ignored; the search is linear in the
        // number of stored IDs.
        if (taskIDs.indexOf(taskID) < 0) {
               // task ID is not in the vector, add it
               taskIDs.addElement(taskID);
        }  
    }


	/**
	 * Closes the superclass statements first, then this class's own. The first SQLException stops
	 * the remaining closes.
	 */
	public void close() {
		try{
			super.tsTaskSchedule.close();
			super.tsEndPoint.close();
			super.tsTask.close();
            super.tdURL.close();
            super.selectTaskSchedule.close();
            super.selectEndPoint.close();
            super.selectTask.close();
            super.selectURL.close();
			tsSTMStatistics.close();
			tsSTMTaskConstraints.close();
			tsSTMTaskParameters.close();
			tsSTMTransConstraints.close();
            selectSTMConstraints.close();
            selectSTMParameters.close();
		}
		catch (SQLException ex){
			System.out.println(ex.getMessage());
            ex.printStackTrace();
		}
	}
	
	/**
	 * get SID of String
	 */
	
	public String getSID(String sid) {
		// Returns the text before the first colon. With no colon, indexOf gives -1, the substring
		// throws and null is returned, so "abc" gives null while "abc:2" gives "abc".
		String result = null;
		
		try {
			result = sid.substring(0,sid.indexOf(":"));
		}
		catch (StringIndexOutOfBoundsException ex) {
			// do nothing
		}
		
		return result;
	}
	
	/**
	 * get Trans Index of String
	 */
	
	public int getTransIndex(String sid) {
		String s = null;
		// -2 is the result whenever the text after the colon is not an integer.
		int i = -2;
		
		try {
			// With no colon, indexOf gives -1, so the start becomes 0 and the whole string is
			// parsed: "7" gives 7, "abc:2" gives 2, and "abc:x" gives -2. The start never exceeds
			// the length, so this catch is not reached for a non-null sid.
			s = sid.substring(sid.indexOf(":")+1,sid.length());
		}
		catch (StringIndexOutOfBoundsException ex) {
			// do nothing
		}
		
		try {
			i = new Integer(s).intValue();	
			
		}
		catch (NumberFormatException ex) {
			// do nothing
		}
		
		return i;		
	}
    
    /**
     * Commits the pending statistics first, then handles each recorded task from the last to the
     * first. A failure for one task is printed and the loop moves on to the next.
     */
    public void done() {
        commit();
         
            
        if (!taskIDs.isEmpty()) {
            int sz = taskIDs.size();
            
             while (sz > 0) {
                 
                 try {
                   
                     // Each ID is built as an STMTASK and cast to both ConstrainedTask and Task,
                     // because the constraints come from one type and the parameters, schedule ID
                     // and endpoint ID from the other.
                     ConstrainedTask tmp = (ConstrainedTask)TaskFactory.createAbstractTask(((String)taskIDs.elementAt(sz-1)), "STMTASK");
                    // sync the task
                    ((Task)tmp).sync();
                    
                    StmTaskParameters tmpParams = (StmTaskParameters)((Task)tmp).getParameters();
                    StmTaskConstraints tmpConstr = (StmTaskConstraints)tmp.getTaskConstraints();
                    TaskSchedule taskSchedule = new TaskSchedule(((Task)tmp).getTaskScheduleID());
                    // The schedule and endpoint are synced before use, so the rows written below
                    // reflect their loaded values.
                    taskSchedule.sync();
                    EndPoint endPoint = new EndPoint(((Task)tmp).getEndPointID());
                    endPoint.sync();
                    
                    insertTsSTMTaskParameters(tmpParams);
                    insertTsSTMTaskConstraints(tmpConstr);
                    // Transaction constraints are read by the constraint object's UUID, one row
                    // per transaction index.
                    insertTsSTMTransConstraints(tmpConstr.getUUID());   
                    // Every task receives the same gmtOffset, the one from the last statistic
                    // processed.
                    insertTsTaskSchedule(taskSchedule,gmtOffset);
                    insertTsEndPoint(endPoint,gmtOffset);
                    insertTsTask(tmp, tmpConstr, tmpParams, gmtOffset);
                     
                 }
                 catch (Exception ex) {
                     System.out.println(ex.getMessage());
                     ex.printStackTrace();
                 }
                 
                 // Counting down means a task that throws part way is not retried; its earlier
                 // inserts stay in the current transaction.
                 sz--;
             }
        }
    }

}
