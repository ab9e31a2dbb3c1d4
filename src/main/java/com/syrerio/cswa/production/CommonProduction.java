/*
 * Copies task, endpoint and task-schedule rows from their staging tables into the matching
 * dimension tables, using three INSERT ... SELECT statements prepared in the constructor from one
 * connection proxy. Each public insert method runs one statement and returns its row count; they
 * share no state, and no call order is set between them. The statement fields are protected, so
 * subclasses can run or reuse them.
 */
package com.syrerio.cswa.production;

import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class CommonProduction {

	private static TraceService traceService = null;

	static {
		traceService = CSWATraceService.getTraceService("CommonProduction");
	}

	protected PreparedStatement insertTDTask;
	protected PreparedStatement insertTDEndPoint;
	protected PreparedStatement insertTDTaskSchedule;


	/**
	 * SELECT DISTINCT compares whole rows, so staged rows repeating the same UUID collapse only
	 * when every column matches; two rows with one UUID and, say, different STATE values both pass
	 * DISTINCT.
	 */
	private String task =
		"INSERT INTO TDTASK SELECT DISTINCT 1,"+
		" T.UUID,"+
		" T.NAME,"+
		" T.TASKTYPE,"+
		" T.DESCRIPTION,"+
		" T.STATE,"+
		" T.CREATOR,"+
		" T.WEBSRVRGMTDATE,"+
		" T.ENDPOINTDATE,"+
		" T.WEBSRVRGMTOFFSET,"+
		" T.TASKCONSTRAINTSID,"+
		" T.TASKPARAMETERSID,"+
 		" T.TASKSCHEDULEID,"+
 		" T.ENDPOINTID,"+ 
 		" T.PARAMNAME,"+
 		" T.PARAMTYPE,"+
 		" T.PARAMDESCRIPTION,"+
 		" T.PARAMCREATOR,"+
 		" T.PARAMWEBSRVRGMTDATE,"+
 		"T.PARAMWEBSRVRGMTOFFSET,"+
 		"T.PARAMENDPOINTDATE,"+
 		"T.PARAMSTATE,"+
 		"T.CONSTRNAME,"+
 		" T.CONSTRTYPE,"+
 		" T.CONSTRDESCRIPTION,"+
 		" T.CONSTRCREATOR,"+
 		" T.CONSTRWEBSRVRGMTDATE,"+
 		" T.CONSTRWEBSRVRGMTOFFSET,"+
 		" T.CONSTRENDPOINTDATE,"+
 		" T.CONSTRSTATE,"+
 		" T.PRIORITYLISTID,"+
 		" T.DWCREATEDATE"+
 		" FROM TSTASK T"+
		" WHERE NOT EXISTS("+
		" SELECT 1 FROM TDTASK TS"+
		" WHERE T.UUID=TS.TASKID"+
		" )";

	/**
	 * An endpoint is copied only when its UUID has no ENDPOINTID match in TDENDPOINT, so
	 * re-staging an existing endpoint with new values leaves the stored row unchanged.
	 */
	private String endPoint =
		"INSERT INTO TDENDPOINT SELECT DISTINCT 1," +
		" EP.UUID," +
		" EP.NAME," +
		" EP.DESCRIPTION," +
		" EP.ADMINDOMAINNAME," +
		" EP.IPADDRESS," +
		" EP.OWNER_USERID," +
		" EP.OWNER_MGMTSRVID," +
		" EP.PASSWORD," +
		" EP.CERTIFICATEID," +
		" EP.CREATOR," +
		" EP.WEBSRVRGMTDATE," +
		" EP.ENDPOINTDATE," +
		" EP.WEBSRVRGMTOFFSET," +
		" EP.FEATURES," +
		" EP.APPDATA," +
		" EP.STATE," +
		" EP.DWCREATEDATE"+ 
		" FROM TSENDPOINT EP"+
		" WHERE NOT EXISTS("+
		" SELECT 1 FROM TDENDPOINT DEP"+
		" WHERE EP.UUID=DEP.ENDPOINTID "+
		")";


	/**
	 * Matches on SCHEDULEID rather than a UUID column; the same NOT EXISTS rule applies.
	 */
	private String taskSchedule =
		"INSERT INTO TDTASKSCHEDULE SELECT DISTINCT 1,"+
		" TS.SCHEDULEID,"+
		" TS.NAME,"+
 		" TS. DESCR,"+ 
 		" TS. STARTNOW,"+
 		" TS. RUNFOREVER,"+
 		" TS. STARTENDPOINTDATE,"+
 		" TS. STARTWEBSRVRGMTOFFSET,"+
 		" TS. STARTWEBSRVRGMTDATE,"+
 		" TS. ENDWEBSRVRGMTDATE,"+
 		" TS. ENDENDPOINTDATE,"+
 		" TS. ENDWEBSRVRGMTOFFSET,"+
 		" TS. INNERUNITTYPE,"+
 		" TS. NUMINNERUNITS,"+
 		" TS. TIMEZONE,"+
 		" TS. SCHEDTYPE,"+
 		" TS. STARTENDPOINTTIME,"+
 		" TS. ENDENDPOINTTIME,"+
 		" TS. STARTWEBSRVRGMTTIME,"+
 		" TS. ENDWEBSRVRGMTTIME,"+
 		" TS. RUNSUN,"+
 		" TS. RUNMON,"+
 		" TS. RUNTUE,"+
 		" TS. RUNWED,"+
 		" TS. RUNTHU,"+
 		" TS. RUNFRI,"+
 		" TS. RUNSAT,"+
 		" TS.DWCREATEDATE"+
 		" FROM TSTASKSCHEDULE TS"+
 		" WHERE NOT EXISTS("+
 		" SELECT 1 FROM TDTASKSCHEDULE TD"+
 		" WHERE TS.SCHEDULEID=TD.SCHEDULEID"+
 		" ) ";

	public CommonProduction(DBConnectionProxy conn) throws SQLException {

		insertTDTask = conn.prepareStatement(task);
		insertTDEndPoint = conn.prepareStatement(endPoint);
		insertTDTaskSchedule = conn.prepareStatement(taskSchedule);
	}

	public int insertTask() throws SQLException {
		int ins = 0;
				
		// Returns the executeUpdate count: for three distinct staged tasks of which one UUID is
		// already in TDTASK, the result is 2.
		return 	insertTDTask.executeUpdate();
	}

	public int insertEndPoint() throws SQLException {
		int ins = 0;
				
		return 	insertTDEndPoint.executeUpdate();
	}

	public int insertTaskSchedule() throws SQLException {
		int ins = 0;
				
		return 	insertTDTaskSchedule.executeUpdate();
	}
}
