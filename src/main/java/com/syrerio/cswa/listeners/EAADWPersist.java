/*
 * Loads EAA statistics records into warehouse fact tables and, once collection ends, writes the
 * parameter, constraint, schedule, end point and task rows for each task seen. The constructor
 * prepares every statement, empties the three EAA tables and turns off auto-commit, so it must run
 * before any insert. Each "EAAStats" property change inserts one statistics row, records its task
 * ID in a duplicate-free list and keeps that record's GMT offset. done() then commits, walks the
 * list and builds each task to persist its rows. close() releases the statements of this class and
 * of its parent.
 */
package com.syrerio.cswa.listeners;

import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.util.date.DateUtility;
import com.syrerio.cswa.util.jdbc.InsertStatement;
import com.syrerio.cswa.util.log.URL;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.eaa.EAAStatistics;
import com.syrerio.xtela.core.objectmodel.eaa.EAATaskConstraints;
import com.syrerio.xtela.core.objectmodel.eaa.EAATaskParameters;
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
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

/**
 * The parent supplies the task, schedule, end point and URL statements that close() also releases,
 * along with the commit helpers used here.
 */
public class EAADWPersist extends CommonDWPersist
		implements PropertyChangeListener, NotifyDone {
	/**
	 * Used only to log a UUID that already has a row in the constraints or parameters table.
	 */
	private static TraceService traceService =
		CSWATraceService.getTraceService("EAADWPersist");

	/**
	 * Holds the most recent statistics record received by propertyChange.
	 */
	private EAAStatistics eaa;

	// Prepared Statements
	private PreparedStatement tsEAAStatistics;
	/**
	 * These insert statements are paired with the two select statements below, which check for an
	 * existing UUID before each insert.
	 */
	private PreparedStatement tsEAATaskConstraints;
	private PreparedStatement tsEAATaskParameters;

	/**
	 * Each lookup returns a row only when the UUID is already stored, which tells the insert
	 * methods to skip it.
	 */
	private PreparedStatement selectEAAConstraints;
	private PreparedStatement selectEAAParameters;

	// Vector to capture the task IDs
	private Vector taskIDs;

	/**
	 * Both values are overwritten by every statistics record. done() passes the gmtOffset of the
	 * last record to all of the parent's inserts, and it only runs those when at least one record
	 * has arrived.
	 */
	private String taskId, gmtOffset;
	/**
	 * This separator goes between the elements when each filter array is joined into a single
	 * column value.
	 */
	private String delim = ",  ";

	/**
	 * There are 23 columns and 23 placeholders. The parameter indexes in insertTsEAAStatistics
	 * follow this column order, so adding a column means changing both.
	 */
	private String statistics =
		"INSERT INTO TSEAASTATISTICS( "
			+ "	TASKINFOID,  "
			+ "	RECORDID,  "
			+ "	REQUESTIP,  "
			+ "	USERNAME,  "
			+ "	USERAUTH,  "
			+ "	WEBSRVRGMTDATE,  "
			+ "	METHOD,  "
			+ "	WEBSRVRGMTOFFSET,  "
			+ "	URI,  "
			+ "	ENDPOINTDATE,  "
			+ "	PROTOCOLVERSION,  "
			+ "	STATUSCODE,   "
			+ "	CONTENTLENGTH,  "
			+ "	SERVERIP,  "
			+ "	ROUNDTRIPTIME,  "
			+ "	SERVICETIME,  "
			+ "	PAGERENDERTIME,   "
			+ "	TIMEONPAGE,  "
			+ "	DWCREATEDATE,  "
			+ "	WEBSRVRGMTTIME,  "
			+ "	ENDPOINTTIME,  "
			+ "	URLFILETYPE,    "
			+ "	URLORGTYPE)  "
			+ "VALUES ( "
			+ "	?, ?, ?, ?, ?, ?, ?,  "
			+ "	?, ?, ?, ?, ?, ?, ?,  "
			+ "	?, ?, ?, ?, ?, ?, ?, "
			+ "?, ?)";

	/**
	 * The five placeholders map in order to UUID, the three time constraints and the load
	 * timestamp.
	 */
	private String constraints =
		"INSERT INTO TSEAATASKCONSTRAINTS( "
			+ "	UUID,  "
			+ "	SERVICETIMECONSTRAINT, "
			+ "	RENDERTIMECONSTRAINT,  "
			+ "	ROUNDTRIPTIMECONSTRAINT,  "
			+ "	DWCREATEDATE)  "
			+ "VALUES ( "
			+ "	?, ?, ?, ?, ?)";

	/**
	 * The ten placeholders match the indexes that insertTsEAATaskParameters sets, with the load
	 * timestamp last.
	 */
	private String parameters =
		"INSERT INTO TSEAATASKPARAMETERS( "
			+ "	UUID, "
			+ "	DIRECTORYFILTERS,  "
			+ "	MINPAGESIZEFILTER,  "
			+ "	MAXPAGESIZEFILTER,  "
			+ "	INETADDRFILTERS, "
			+ "	MIMETYPEFILTERS,  "
			+ "	URIFILTERS,  "
			+ "	REQUESTTHROTTLE, "
			+ "	ANDRELATIONSHIP, "
			+ "	DWCREATEDATE)  "
			+ "VALUES ( "
			+ "	?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	// Prepared Statements
	private String selConstraints =
		"SELECT UUID FROM TSEAATASKCONSTRAINTS WHERE UUID = ?";

	private String selParameters =
		"SELECT UUID FROM TSEAATASKPARAMETERS WHERE UUID = ?";

	/**
	 * The constructor runs all three deletes, so each new instance starts with the EAA tables
	 * empty. The parent's tables are not cleared here.
	 */
	private String delStats = "DELETE FROM TSEAASTATISTICS";
	private String delConstraints = "DELETE FROM TSEAATASKCONSTRAINTS";
	private String delParameters = "DELETE FROM TSEAATASKPARAMETERS";

	/**
	 * EAADWPersist constructor
	 */
	public EAADWPersist(DBConnectionProxy conn) {
		super(conn);
		this.conn = conn;

		// Create a vector for task ids
		taskIDs = new Vector();

		// A failure at any step skips the remaining steps, including the switch to manual commit,
		// and only prints the error. The object is still built.
		try {
			// Prepare statements
			tsEAAStatistics = conn.prepareStatement(statistics);
			tsEAATaskConstraints = conn.prepareStatement(constraints);
			tsEAATaskParameters = conn.prepareStatement(parameters);

			selectEAAConstraints = conn.prepareStatement(selConstraints);
			selectEAAParameters = conn.prepareStatement(selParameters);

			// Delete fact tables
			conn.createStatement().executeUpdate(delStats);
			conn.createStatement().executeUpdate(delConstraints);
			conn.createStatement().executeUpdate(delParameters);

			// Set conn to non-auto commit mode
			conn.setAutoCommit(false);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Inserts and commits the record into the EAA statistics fact table.
	 * @param evt Format: PropertyChangeEvent
	 * @precondition none
	 * @postcondition none
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Only "EAAStats" events are stored, and any other property name just prints a message.
		// The new value must be an EAAStatistics, or the cast throws a ClassCastException that is
		// not caught here.
		if (evt.getPropertyName().equals("EAAStats")) {
			eaa = (EAAStatistics) evt.getNewValue();
			try {
				insertTsEAAStatistics(eaa);
			} catch (SQLException e) {
				System.out.println(e.getMessage());
			}
		} else {
			try {
				throw new Exception("[EAADWPersist] Did not match a property Name.");
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}

	}

	/**
	Insert into TSEAAStatistics Fact table
	*/
	public void insertTsEAAStatistics(EAAStatistics eaa) throws SQLException {
		// The URL built from the URI supplies the URI, file type and org type columns (9, 22, 23)
		// and also the parent's URL insert.
		URL url = new URL(eaa.getURI(), "QoSM");
		taskId = eaa.getTaskInfoID();
		eaa.getDateStamp();
		// The task ID is recorded before the insert is tried, so done() still handles the task if
		// the insert below fails.
		insertIntoVector(taskId);

		try {
			// Set prepared statement parameters
			tsEAAStatistics.clearParameters();

			tsEAAStatistics.setString(1, taskId);
			tsEAAStatistics.setString(2, eaa.getRecordID());
			InsertStatement.setStringField(
				tsEAAStatistics,
				3,
				Types.VARCHAR,
				eaa.getRequestIP());
			InsertStatement.setStringField(
				tsEAAStatistics,
				4,
				Types.VARCHAR,
				eaa.getUserName());
			InsertStatement.setStringField(
				tsEAAStatistics,
				5,
				Types.VARCHAR,
				eaa.getUserAuth());
			// Column 6 takes the date part of the raw stamp, while column 10 takes it from
			// DateUtility.convertDate of the same stamp. Columns 20 and 21 pair the same way for
			// the time parts.
			InsertStatement.setStringField(
				tsEAAStatistics,
				6,
				Types.DATE,
				DateUtility.getDatePart(eaa.getDateStamp()));
			InsertStatement.setStringField(
				tsEAAStatistics,
				7,
				Types.VARCHAR,
				eaa.getMethod());

			gmtOffset = eaa.getGMTOffset();
			// gmtValue turns the offset string into the integer stored in column 8. The same
			// string is kept in the field for done().
			tsEAAStatistics.setInt(
				8,
				DateUtility.gmtValue(gmtOffset));

			InsertStatement.setStringField(
				tsEAAStatistics,
				9,
				Types.VARCHAR,
				url.getUrlPart());
			InsertStatement.setStringField(
				tsEAAStatistics,
				10,
				Types.DATE,
				DateUtility.getDatePart(
					DateUtility.convertDate(eaa.getDateStamp())));
			InsertStatement.setStringField(
				tsEAAStatistics,
				11,
				Types.VARCHAR,
				eaa.getProtocolVersion());
			tsEAAStatistics.setInt(12, eaa.getStatusCode());
			tsEAAStatistics.setInt(13, eaa.getContentLength());
			InsertStatement.setStringField(
				tsEAAStatistics,
				14,
				Types.VARCHAR,
				eaa.getServerIp());
			tsEAAStatistics.setLong(15, eaa.getRoundTripTime());
			tsEAAStatistics.setLong(16, eaa.getServiceTime());
			tsEAAStatistics.setLong(17, eaa.getPageRenderTime());
			tsEAAStatistics.setLong(18, eaa.getTimeOnPage());

			// get current timestamp
			Timestamp currentTime =
				new Timestamp(DateUtility.getCurrentTimeMillis());
			// The load time is passed as Timestamp.toString, which gives the form yyyy-mm-dd
			// hh:mm:ss.fffffffff.
			InsertStatement.setStringField(
				tsEAAStatistics,
				19,
				Types.TIMESTAMP,
				currentTime.toString());
			InsertStatement.setStringField(
				tsEAAStatistics,
				20,
				Types.TIME,
				DateUtility.getTimePart(eaa.getDateStamp()));
			InsertStatement.setStringField(
				tsEAAStatistics,
				21,
				Types.TIME,
				DateUtility.getTimePart(
					(DateUtility.convertDate(eaa.getDateStamp()))));
			InsertStatement.setStringField(
				tsEAAStatistics,
				22,
				Types.VARCHAR,
				url.getFileType());
			InsertStatement.setStringField(
				tsEAAStatistics,
				23,
				Types.VARCHAR,
				url.getOrgType());

			// Update the tables and commit
			tsEAAStatistics.executeUpdate();
			// The statistics row is written before the parent's URL insert and commit. Any
			// SQLException from this block is printed here and not passed back to the caller.
			super.insertTdURL(url.getUrlPart(), url.getFileType());

			super.tryCommit();

		} catch (SQLException e) {
			System.out.println("[EAADWPersist]" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 Insert into TSEAATaskConstraints Fact table
	 */
	public void insertTsEAATaskConstraints(EAATaskConstraints constraint) {

		// The UUID is the key used both for the existence check and as the first inserted column.
		String uuid = constraint.getUUID();

		try {
			// First check to see if PK exists in the table
			selectEAAConstraints.clearParameters();
			selectEAAConstraints.setString(1, uuid);

			ResultSet rs = selectEAAConstraints.executeQuery();

			// If the UUID exists already, do not insert - simply move on
			if (rs.next()) {
				// A duplicate UUID is only logged and no row is written, so repeated tasks leave
				// the first stored constraints in place.
				traceService.log(
					3,
					1,
					"UUID " + uuid + " already exists in the data warehouse.");
			} else {
				// else insert into the table
				tsEAATaskConstraints.clearParameters();

				tsEAATaskConstraints.setString(1, uuid);
				tsEAATaskConstraints.setLong(2, constraint.getServiceTimeConstraint());
				tsEAATaskConstraints.setLong(3, constraint.getRenderTimeConstraint());
				tsEAATaskConstraints.setLong(4, constraint.getRoundTripTimeConstraint());

				// get current timestamp
				Timestamp currentTime =
					new Timestamp(DateUtility.getCurrentTimeMillis());
				// Column 5 receives the load time in Timestamp string form.
				InsertStatement.setStringField(
					tsEAATaskConstraints,
					5,
					Types.TIMESTAMP,
					currentTime.toString());
				tsEAATaskConstraints.executeUpdate();
			}

			rs.close();
		} catch (SQLException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 Insert into TSEAATaskParameters Fact table
	*/
	public void insertTsEAATaskParameters(EAATaskParameters parameter) {

		// Same duplicate check as for constraints, but against the parameters table.
		String uuid = parameter.getUUID();

		try {
			// First check to see if PK exists in the table
			selectEAAParameters.clearParameters();
			selectEAAParameters.setString(1, uuid);

			ResultSet rs = selectEAAParameters.executeQuery();

			// If the UUID exists already, do not insert - simply move on
			if (rs.next()) {
				traceService.log(
					3,
					1,
					"UUID " + uuid + " already exists in the data warehouse.");
			} else {
				// else perform the insert to the table

				// set prepared statement parameters
				tsEAATaskParameters.clearParameters();

				tsEAATaskParameters.setString(1, parameter.getUUID());
				// The directory, address and URI filter arrays are each joined with delim into one
				// VARCHAR. The MIME type filters are stored as the string the getter returns.
				InsertStatement.setStringField(
					tsEAATaskParameters,
					2,
					Types.VARCHAR,
					StringtoStringArray.stringArraytoString(
						parameter.getDirectoryFilters(),
						delim));
				tsEAATaskParameters.setLong(3, parameter.getMinPageSizeFilter());
				tsEAATaskParameters.setLong(4, parameter.getMaxPageSizeFilter());
				InsertStatement.setStringField(
					tsEAATaskParameters,
					5,
					Types.VARCHAR,
					StringtoStringArray.stringArraytoString(
						parameter.getInetAddrFilters(),
						delim));
				InsertStatement.setStringField(
					tsEAATaskParameters,
					6,
					Types.VARCHAR,
					parameter.getMIMETypeFilters());
				InsertStatement.setStringField(
					tsEAATaskParameters,
					7,
					Types.VARCHAR,
					StringtoStringArray.stringArraytoString(
						parameter.getURIFilters(),
						delim));
				// The request throttle and the AND relationship flag are stored as integers.
				tsEAATaskParameters.setInt(8, parameter.getRequestThrottle());
				tsEAATaskParameters.setInt(9, parameter.getANDRelationship());

				// get current timestamp
				Timestamp currentTime =
					new Timestamp(DateUtility.getCurrentTimeMillis());
				InsertStatement.setStringField(
					tsEAATaskParameters,
					10,
					Types.TIMESTAMP,
					currentTime.toString());

				// update the table
				tsEAATaskParameters.executeUpdate();
			}
			rs.close();
		} catch (SQLException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 Insert items into a vector
	 @param pKey the task ID to add if not yet present
	 */
	public void insertIntoVector(String pKey) {
		// indexOf keeps the IDs unique in first-seen order. For example, adding "T1", "T2", "T1"
		// leaves [T1, T2].
		if (taskIDs.indexOf(pKey) < 0) {
			taskIDs.add(pKey);
		}
	}

	/**
	 Closes PreparedStatements
	 */
	public void close() {
		try {
			// Closes the parent's statements as well as this class's, so this belongs after
			// done(). A failure on any close skips every close after it.
			super.tsTaskSchedule.close();
			super.tsEndPoint.close();
			super.tsTask.close();
			super.tdURL.close();

			super.selectTaskSchedule.close();
			super.selectEndPoint.close();
			super.selectTask.close();
			super.selectURL.close();

			tsEAAStatistics.close();
			tsEAATaskConstraints.close();
			tsEAATaskParameters.close();

			selectEAAConstraints.close();
			selectEAAParameters.close();

		} catch (SQLException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 Writes data from all collectors to index each and every task and time stamp
	 @precondition One or more collectors saved data to the datawarehouse
	*/
	public void done() {

		// The pending statistics rows are committed before the per-task lookups begin.
		super.commit();

		// for each task id in the vector, go find that task and create it
		if (!taskIDs.isEmpty()) {

			int count, n;

			count = 0;
			// Walks the list from last to first, so [T1, T2] handles T2 and then T1. A failure for
			// one task is printed and the loop moves on to the next.
			for (n = taskIDs.size(); n > 0; n--) {
				try {
					// first create an eaaTask object
					ConstrainedTask tk =
						(ConstrainedTask) TaskFactory.createAbstractTask(
							(String) taskIDs.elementAt(n - 1),
							"EAATASK");
					((Task) tk).sync();

					// get the task parameter from the EAATask
					EAATaskParameters tkParameter =
						(EAATaskParameters) ((Task) tk).getParameters();

					// get the task constraint from the EAATask
					EAATaskConstraints tkConstraint =
						(EAATaskConstraints) tk.getTaskConstraints();

					// create the TaskSchedule object
					TaskSchedule schedule = new TaskSchedule(((Task) tk).getTaskScheduleID());
					// sync() is called on the task, schedule and end point before their data is
					// persisted.
					schedule.sync();

					// create the EndPoint object
					EndPoint endPt = new EndPoint(((Task) tk).getEndPointID());
					endPt.sync();

					// persist records into the dw
					insertTsEAATaskParameters(tkParameter);
					insertTsEAATaskConstraints(tkConstraint);
					super.insertTsTaskSchedule(schedule, gmtOffset);
					super.insertTsEndPoint(endPt, gmtOffset);
					super.insertTsTask(tk, tkConstraint, tkParameter, gmtOffset);
				} catch (Exception e) {
					System.out.println(e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}

}
