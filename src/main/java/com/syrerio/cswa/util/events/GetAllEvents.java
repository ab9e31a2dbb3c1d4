/*
 * Copies event log records into the staging table TSGENERICEVENTLOG and then aggregates them into
 * TDGENERICEVENTLOG, keyed by date and time sequence numbers. The single row of LASTEVENTDATE
 * decides whether a run is incremental or a full load, and afterwards it holds the time of the
 * last event copied. The constructor prepares every statement on one connection and empties the
 * staging table. getEvents then pages through events, inserts each through insertTSGenericEvents,
 * runs the aggregate insert and stores the new date. getEvents closes all statements at its end,
 * so each instance serves one run.
 */
package com.syrerio.cswa.util.events;

import com.syrerio.cswa.connection.ConnectionPool;
import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.util.jdbc.InsertStatement;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.objectmodel.common.GenericEventlog;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.util.DateUtility;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

public class GetAllEvents{

	private static TraceService traceService = null;
	
	static{
	   traceService = CSWATraceService.getTraceService("GetAllEvents");
	}
	
	private PreparedStatement tsEvents;
	private PreparedStatement tdEvents;
	private PreparedStatement selectDate;
	private PreparedStatement insertDate;
	private PreparedStatement updateDate;
	private Statement deleteTSEvents;
	
	/**
	 * Placeholder positions 1 to 15 match the setter indices used in insertTSGenericEvents.
	 */
	private String insertTSEvents = "INSERT INTO TSGENERICEVENTLOG " +
										"(LOGID, " + // 1
										"RECORDID, " + // 2
										"FACILITYID, " + // 3
										"EVENT_ID, " + //4
										"PRIORITY, " +  // 5
										"WEBSRVRGMTDATE, " + // 6
										"WEBSRVRGMTTIME, " +// 7  
										"ENDPOINTDATE, " +// 8 
										"ENDPOINTTIME, " +// 9 
										"WEBSRVRGMTOFFSET , " + //10
										"ENDPOINTID , " + // 11
										"ANNOTATION, " + //12
										"EVENTSOURCE, " + //13
										"CONSTRAINTID, " + //14
										"DWCREATEDATE)" + // 15
										 " VALUES " +
										"( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)";
	/**
	 * There is no column list, so the select order must match TDGENERICEVENTLOG's column order.
	 * GROUP BY LOGID yields one row per log id. The inner joins drop staged rows whose date or
	 * time has no match in TDDATE or TDTIME. TDD and TDT resolve the endpoint columns, and TDD1
	 * and TDT1 resolve the GMT columns.
	 */
	private String insertTDEvents = "INSERT INTO TDGENERICEVENTLOG " +
										"SELECT       1, " + 
										"      MIN(TS.LOGID)," + 
										"      MIN(TS.RECORDID), " + 
										"      MIN(TS.EVENT_ID),  " +  
										"      MIN(TS.FACILITYID), " + 
										"      MIN(TS.PRIORITY), " + 
										"      MIN(TDD.DATESEQ), " + 
										"      MIN(TDT.TIMESEQ), " + 
										"      MIN(TS.WEBSRVRGMTOFFSET), " + 
										"      MIN(TDD1.DATESEQ), " + 
										"      MIN(TDT1.TIMESEQ), " + 
										"      MIN(TS.ENDPOINTID), " + 
										"      MIN(TS.ANNOTATION), " + 
										"      MIN(TS.EVENTSOURCE), " + 
										"      MIN(TS.CONSTRAINTID), " + 
										"      MIN(TS.DWCREATEDATE) " + 
										" FROM " + 
										"      TSGENERICEVENTLOG TS, " + 
										"      TDDATE TDD, " + 
										"      TDTIME TDT, " + 
										"      TDDATE TDD1, " + 
										"      TDTIME TDT1 " +
										" WHERE( " +
										"     TS.WEBSRVRGMTDATE = TDD1.FULLDATE AND " + 
										"    TS.WEBSRVRGMTTIME = TDT1.TIMEOFDAY AND " + 
										"     TS.ENDPOINTDATE = TDD.FULLDATE AND " + 
										"     TS.ENDPOINTTIME = TDT.TIMEOFDAY ) GROUP BY LOGID";

	private String selectUpdate = "SELECT LASTUPDATE FROM LASTEVENTDATE";
	private String insertUpdate = "INSERT INTO LASTEVENTDATE VALUES (?)";
	/**
	 * There is no WHERE clause, so every row in LASTEVENTDATE is set to the same value.
	 */
	private String updateUpdate = "UPDATE LASTEVENTDATE SET LASTUPDATE = ? ";
	private String deleteEvents = "DELETE FROM TSGENERICEVENTLOG"; 

	private static final int MAXREQUESTEDROWS = 500;
	

	/**
	 * Deleting all staged rows here means the aggregate insert only sees events from this run. On
	 * a SQLException the error is printed and construction still completes, so any statement not
	 * yet prepared stays null.
	 */
	public GetAllEvents(DBConnectionProxy dbcProxy){
		try{
			tsEvents = dbcProxy.prepareStatement(insertTSEvents);
			tdEvents = dbcProxy.prepareStatement(insertTDEvents);
			selectDate = dbcProxy.prepareStatement(selectUpdate);
			insertDate = dbcProxy.prepareStatement(insertUpdate);
			updateDate = dbcProxy.prepareStatement(updateUpdate);
			deleteTSEvents = dbcProxy.createStatement();
			deleteTSEvents.executeUpdate(deleteEvents);
		}
		catch (SQLException sqle){
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
	}

	public void getEvents(){
		try{
			ResultSet rs = selectDate.executeQuery();
			// A stored LASTUPDATE means an incremental run. With no row, the else branch does a
			// full load and then seeds the row.
			if (rs.next()){
				Timestamp lastUpdate = rs.getTimestamp("LASTUPDATE");
				int xCount = 0;
				int logId = 0;
				long newRunningDate = System.currentTimeMillis();
				// The first page is filtered by the stored timestamp, passed as its string form.
				// Later pages are fetched by log id.
				Vector _events = GenericEventlog.getAllGenericEventlogs(null, null, lastUpdate.toString(), null, MAXREQUESTEDROWS);
				xCount = _events.size();
				
				for (int i=0; i<xCount; i++){
					GenericEventlog _eventlog = (GenericEventlog)_events.elementAt(i);
					if (_eventlog != null){
						// newRunningDate ends up holding the timestamp of the last non-null event
						// processed. It comes from the imported DateUtility, not the one called by
						// its full name in insertTSGenericEvents.
						newRunningDate = DateUtility.stringToTimestamp(_eventlog.getEvent_time_stamp());
						logId = _eventlog.getLogID();
					}
					else{
						break;
					}
					insertTSGenericEvents(_eventlog);
				}
				// keep reading full batches after the last log id seen
				while (xCount == MAXREQUESTEDROWS) {
					Vector newEvents = GenericEventlog.getAllGenericEventlogs(null, null, logId, MAXREQUESTEDROWS);
					xCount = newEvents.size();
					if (xCount == 0){
						break;
					}
					for (int i=0; i<xCount; i++){
						GenericEventlog _eventlog = (GenericEventlog)newEvents.elementAt(i);
						if (_eventlog != null){
							newRunningDate = DateUtility.stringToTimestamp(_eventlog.getEvent_time_stamp());
						}
						else{
							break;
						}
						insertTSGenericEvents(_eventlog);
					}
					// xCount is above zero here, so lastElement has an element to return. That
					// element's id is where the next page starts.
					GenericEventlog _eventlog = (GenericEventlog) newEvents.lastElement();
					if (_eventlog != null){
						logId = _eventlog.getLogID();
					}
					else{
						break;
					}
				}
				// The TD insert runs only after all pages are staged, so it aggregates the whole
				// run in one statement. The date is saved only after it, so a failed insert leaves
				// the old date and the next run fetches the same events again.
				tdEvents.executeUpdate();
				updateDate(newRunningDate);
			}
			else{
				int logId = 0;
				int xCount;
				int xEntries = GenericEventlog.countEntries();
				// For example, 1234 entries give 2 full iterations plus a remainder of 234, so
				// there are 3 iterations requesting 500, 500 and 234 rows. With 1000 entries
				// resize is false and both iterations request 500. With 0 entries the loop is
				// skipped, but the aggregate insert and the date writes still run.
				int xIterations = xEntries/500;
				int partialEntry = xEntries%500;
				if (partialEntry > 0){
					xIterations++;
				}
				boolean resize = (partialEntry > 0)? true:false;
				
				long newRunningDate = System.currentTimeMillis();
				for (int x=1; x<=xIterations;x++){
					int requestedRows = ((x==xIterations)&&resize)?partialEntry:500;
					traceService.log(8,1,new StringBuffer("Making getAllGenericEventlogs call for ").append(requestedRows).append(" events at logid: ").append(logId).append("...").toString());
					Vector _events = GenericEventlog.getAllGenericEventlogs(null, null, logId, requestedRows);
					xCount = _events.size();
					if (xCount == 0){
						break;
					}
					traceService.log(8,1,new StringBuffer("Successfully received ").append(xCount).append(" events.").toString());
					for (int i=0; i<xCount; i++){
						GenericEventlog _eventlog = (GenericEventlog)_events.elementAt(i);
						
						if (_eventlog != null){
							newRunningDate = DateUtility.stringToTimestamp(_eventlog.getEvent_time_stamp());
						}
						else{
							break;
						}
						insertTSGenericEvents(_eventlog);
					}
							
					// The check at the top of the loop guarantees _events is not empty here.
					GenericEventlog _eventlog = (GenericEventlog) _events.lastElement();
					if (_eventlog != null){
						logId = _eventlog.getLogID();
					}
					else{
						break;
					}
					
					/**
					 *  A short batch before the last iteration means
					 *  there are no more events to read.
					 */
					if (x != xIterations && xCount < requestedRows){
						break;
					}
				}
				tdEvents.executeUpdate();
				// insertDate must run before updateDate, because the update has no row to change
				// until one exists. If no event was read, newRunningDate stays at the time the
				// loop began.
				insertDate();
				updateDate(newRunningDate);
			}
			rs.close();
			// All prepared statements are closed, so calling getEvents a second time on this
			// instance would fail.
			close();
		}
		catch (SQLException sqle){
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
		catch (DBNoSuchElementException dbe){
			System.out.println(dbe.getMessage());
			dbe.printStackTrace();
		}
		catch (DBSyncException dbs){
			System.out.println(dbs.getMessage());
			dbs.printStackTrace();
		}

	}

	/**
	 * A SQLException is printed and the row is skipped, so the paging loop goes on with the next
	 * event.
	 */
	public void insertTSGenericEvents(GenericEventlog event){
		try{
			tsEvents.clearParameters();
			tsEvents.setInt(1, event.getLogID());
			InsertStatement.setStringField(tsEvents, 2, Types.VARCHAR, event.getRecordID());
			tsEvents.setInt(3, event.getFacilityID());
			InsertStatement.setStringField(tsEvents, 4, Types.VARCHAR, event.getEvent_ID());
			tsEvents.setInt(5, event.getPriority());
			// The GMT date and time come from splitting the raw timestamp, which must match
			// yyyy-MM-dd HH:mm:ss.
			InsertStatement.setStringField(tsEvents, 6, Types.DATE, com.syrerio.cswa.util.date.DateUtility.getDatePart(event.getEvent_time_stamp()));
			InsertStatement.setStringField(tsEvents, 7, Types.TIME, com.syrerio.cswa.util.date.DateUtility.getTimePart(event.getEvent_time_stamp()));
			// convertDate rewrites the GMT timestamp in the default time zone. getDatePart and
			// getTimePart then split that text without any further shift. For example, 02:30:00
			// GMT in a zone five hours behind GMT gives an endpoint time of 21:30:00 on the
			// previous day.
			InsertStatement.setStringField(tsEvents, 8, Types.DATE, com.syrerio.cswa.util.date.DateUtility.getDatePart(com.syrerio.cswa.util.date.DateUtility.convertDate(event.getEvent_time_stamp())));
			InsertStatement.setStringField(tsEvents, 9, Types.TIME, com.syrerio.cswa.util.date.DateUtility.getTimePart(com.syrerio.cswa.util.date.DateUtility.convertDate(event.getEvent_time_stamp())));
			// The offset column gets the constant -5 for every event, whatever its timestamp.
			tsEvents.setInt(10, -5);
			InsertStatement.setStringField(tsEvents, 11, Types.VARCHAR, event.getEndpointID());
			InsertStatement.setStringField(tsEvents, 12, Types.VARCHAR, event.getAnnotation());
			InsertStatement.setStringField(tsEvents, 13, Types.VARCHAR, event.getEventsource());
			InsertStatement.setStringField(tsEvents, 14, Types.VARCHAR, event.getConstaintID());
			// DWCREATEDATE records when the row was staged, not when the event happened.
			InsertStatement.setStringField(tsEvents,15, Types.TIMESTAMP, (new Timestamp(System.currentTimeMillis())).toString());
			tsEvents.executeUpdate();
		}
		catch (SQLException sqle){
			System.out.println(sqle.getMessage());
		}
	}


	/**
	 * Seeds LASTEVENTDATE with the current time once the full load has reached the TD table.
	 * updateDate then overwrites it with the last event time.
	 */
	private void insertDate(){
		try{
			insertDate.clearParameters();
			insertDate.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
			insertDate.executeUpdate();
		}
		catch (SQLException sqle){
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
	}

	/**
	 * ellapsed is epoch milliseconds, such as the event time taken in getEvents.
	 */
	private void updateDate(long ellapsed){
		try{
			updateDate.clearParameters();
			updateDate.setTimestamp(1, new Timestamp(ellapsed));
			updateDate.executeUpdate();
		}
		catch (SQLException sqle){
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
	}

	public static void main(String[] args){
		// One pooled connection backs every statement prepared by the instance.
		DBConnectionProxy dbcProxy = ConnectionPool.seize();
		GetAllEvents eventScan = new GetAllEvents(dbcProxy);
		eventScan.getEvents();
	}

	/**
	 * Only the statements are closed here, and the connection proxy is left as it is.
	 */
	private void close(){
		try{
			deleteTSEvents.close();
			tsEvents.close();
			tdEvents.close();
			selectDate.close();
			insertDate.close();
			updateDate.close();
		}
		catch (SQLException sqle){
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
	}
}
