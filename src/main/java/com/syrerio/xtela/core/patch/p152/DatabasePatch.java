/*
 * Runs the patch 152 install scripts for the configured database type, then uses one Statement on
 * the inherited connection m_conn for three jobs. It grants three Task_DBManager permissions to
 * roles on the local management server, clears feature bit 0x1000 on endpoints, and copies each
 * non-system task that is not yet RECORDED into a new persisted task before marking the original
 * row RECORDED. dbConnect must run before m_conn is used here or in getAllTasks. Any failure is
 * wrapped in a PatchException, and rollback undoes nothing.
 */
package com.syrerio.xtela.core.patch.p152;

import com.syrerio.xtela.core.objectmodel.crawler.CrawlerAbstractTask;
import com.syrerio.xtela.core.objectmodel.cswi.CSWIAbstractTask;
import com.syrerio.xtela.core.objectmodel.eaa.EAAAbstractTask;
import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;
import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;
import com.syrerio.xtela.core.objectmodel.scripts.oracle8.patch152DBIC;
import com.syrerio.xtela.core.objectmodel.stm.STMRAbstractTask;
import com.syrerio.xtela.core.objectmodel.stm.StmAbstractTask;
import com.syrerio.xtela.core.patch.PatchComponent;
import com.syrerio.xtela.core.patch.PatchException;
import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.task.TaskParameters;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/** Database patch: runs the patch 152 install scripts, adds task permissions,
  * clears a temporary endpoint feature bit and re-creates the non-system tasks.
  */
public class DatabasePatch extends DBManager implements PatchComponent {
	
	/** The patch method
	  */
	public void patch() throws PatchException {
		// Only "Oracle8" and "DB2" pick a script set; the PatchException for any other value is
		// thrown inside the try, so the catch below wraps it again.
		String dbType = DBConnectionPool.getDBInterp();
		ResourceBundle dbResources = ResourceBundle.getBundle ("dbconfig");
		try {
			// Opens m_conn, which install, createStatement and getAllTasks all depend on, so it
			// has to come first.
			this.dbConnect();
			DBInstallComp comp;
			if (dbType.equals("Oracle8")) comp = new patch152DBIC();
			else if (dbType.equals("DB2")) comp = new com.syrerio.xtela.core.objectmodel.scripts.db2.patch152DBIC();
			else throw new PatchException(null, "Don't recognize DB type: " + dbType);
			comp.install(this.m_conn, dbResources);
			Statement stmt = m_conn.createStatement();
			String mgmtsrvId = MgmtServer.getLocalmgmtsrvID();
			// Wraps the id in single quotes so it can be pasted into the SQL as a string literal,
			// e.g. abc becomes 'abc'.
			StringBuffer mgmtsrv = new StringBuffer("'");
			mgmtsrv.append(mgmtsrvId).append("'");
			mgmtsrvId = mgmtsrv.toString();
			// Add the new task permissions
			stmt.executeUpdate("INSERT INTO ACLENTRY VALUES ('Task_DBManager', 'readAllTaskIdsOnEndPoint', 0 )");
			// Each row maps a permission to a numeric role on this server:
			// readAllTaskIdsOnEndPoint gets roles 1 and 2, while updateTaskMap and destroyTask get
			// roles 2 and 4.
			stmt.executeUpdate("INSERT INTO PERMISSIONROLEMAP VALUES ('Task_DBManager', 'readAllTaskIdsOnEndPoint', 1, " + mgmtsrvId + " )");
			stmt.executeUpdate("INSERT INTO PERMISSIONROLEMAP VALUES ('Task_DBManager', 'readAllTaskIdsOnEndPoint', 2, " + mgmtsrvId + " )");
			stmt.executeUpdate("INSERT INTO ACLENTRY VALUES ('Task_DBManager', 'updateTaskMap', 0)");
			stmt.executeUpdate("INSERT INTO PERMISSIONROLEMAP VALUES ('Task_DBManager', 'updateTaskMap', 2, " + mgmtsrvId + " )");
			stmt.executeUpdate("INSERT INTO PERMISSIONROLEMAP VALUES ('Task_DBManager', 'updateTaskMap', 4, " + mgmtsrvId + " )");
			stmt.executeUpdate("INSERT INTO ACLENTRY VALUES ('Task_DBManager', 'destroyTask', 0 )");
			stmt.executeUpdate("INSERT INTO PERMISSIONROLEMAP VALUES ('Task_DBManager', 'destroyTask', 2, " + mgmtsrvId + " )");
			stmt.executeUpdate("INSERT INTO PERMISSIONROLEMAP VALUES ('Task_DBManager', 'destroyTask', 4, " + mgmtsrvId + " )");
			// Get each endpoint with the temporary feature bit 0x1000 set;
			// clear that bit and replace that in the DB
			String endptUUID;
			int endptFeatures;
			Hashtable endpts = new Hashtable();
			// Matching endpoints are gathered first and updated afterwards, because running an
			// update on stmt would close this open ResultSet from the same Statement.
			ResultSet rs = stmt.executeQuery("SELECT UUID, FEATURES FROM ENDPOINT");
			while ( rs.next() ) {
				endptUUID = rs.getString(1);
				endptFeatures = rs.getInt(2);
				if ( (endptFeatures & 0x1000) != 0 ) {
					// Clears only bit 12, e.g. 0x1005 becomes 0x0005; a value such as 0x0FFF never
					// reaches this line.
					int newFeatures = endptFeatures & ~0x1000;
					endpts.put(endptUUID, new Integer(newFeatures));
				}
			}
			rs.close();
			// now update each one
			Enumeration ee = endpts.keys();
			while (ee.hasMoreElements() ) {
				endptUUID = (String)ee.nextElement();
				Integer endptFeaturesI = (Integer)endpts.get(endptUUID);
				// The Integer is concatenated in decimal form, and the UUID is quoted as a string
				// literal.
				stmt.executeUpdate("UPDATE ENDPOINT SET FEATURES = " + endptFeaturesI + " WHERE UUID = '" + endptUUID + "'");
			}
			// re-create each non-system task and mark the original as recorded
			Task task, newTask;
			// The full list is read before any new task is persisted, so tasks created in this
			// loop are not visited again.
			Enumeration tasks = getAllTasks();
			while ( tasks.hasMoreElements() ) {
				task = (Task)tasks.nextElement();
				// System tasks, as decided by isSystemTask, keep their original rows untouched.
				if ( !isSystemTask(task) ) {
					newTask = createTask(task.getType());
					newTask.setName(task.getName());
					newTask.setDescription(task.getDescription());
					newTask.setCreator(task.getCreator());
					// The copy is bound to exactly one endpoint, the original task's.
					String[] endptIds = new String[1];
					endptIds[0] = task.getEndPointID();
					newTask.setEndpointIds(endptIds);
					newTask.setTaskSchedule(task.getTaskSchedule());
					TaskParameters taskP = (TaskParameters)task.getParameters();
					if (taskP != null) newTask.setParameters (taskP);
					if (newTask instanceof ConstrainedTask) {
						TaskConstraints taskConst = ((ConstrainedTask)task).getTaskConstraints();
						if (null != taskConst)
							((ConstrainedTask)newTask).setTaskConstraints(taskConst);
					}
					newTask.setState(task.getState());
					newTask.persist();
					// Marking the original RECORDED keeps it out of later getAllTasks results,
					// which filter on that state.
					stmt.executeUpdate("UPDATE TASK SET STATE = 'RECORDED' WHERE UUID = '" + task.getUUID() + "'");
				}
			}

			// cleanup
			stmt.close();
			this.dbRelease();
		} catch ( Exception e ) { throw new PatchException(e, "Error patching database for 1.6"); }
	}
	
	public void rollback() throws PatchException { }

	/**
	 * Builds each task with createTask from column 3 of SELECT *, then lets load fill it from the
	 * current row. An SQLException becomes a DBSyncException, and an unknown type string fails the
	 * whole read.
	 */
	Enumeration getAllTasks() throws DBSyncException, DBNoSuchElementException {
		Vector allTasks = new Vector();
		ResultSet rs = null;
		String taskType = null, taskUUID = null;
		try {
			Statement stmt = m_conn.createStatement();
			rs = stmt.executeQuery ("SELECT * FROM TASK WHERE STATE != 'RECORDED'");
			while ( rs.next() ) {
				Task task = null;
				taskUUID = rs.getString(1);
				taskType = rs.getString(3);
				task = createTask ( taskType );
				task.load(rs);
				allTasks.addElement(task);
			}
		} catch ( SQLException e ) { throw new DBSyncException(e.getMessage()); }
		finally {
			// Closing in finally releases the result set on error too; a failing close throws a
			// DBSyncException that replaces any exception already in flight.
			try {
				if ( rs != null ) 
					rs.close();
			} catch ( SQLException e ) { throw new DBSyncException(e.getMessage()); }

		}
		return allTasks.elements();
	}

	/**
	 * Maps the type string to one of five task classes by exact, case-sensitive comparison; any
	 * other value throws a DBSyncException.
	 */
	private Task createTask(String taskType) throws DBSyncException {
		Task task = null;

		if (taskType.compareTo(Task.EAATASK) == 0)
			task = new EAAAbstractTask();
		else if (taskType.compareTo(Task.STMTASK) == 0)
			task = new StmAbstractTask();
		else if (taskType.compareTo(Task.STMRTASK) == 0 )
			task = new STMRAbstractTask();
		else if (taskType.compareTo(Task.CRAWLERTASK) == 0 )
			task = new CrawlerAbstractTask();
		else if (taskType.compareTo(Task.CSWITASK) == 0 )
			task = new CSWIAbstractTask();
		else
			throw new DBSyncException ("Invalid type of Abstract task: " + taskType);
		return task;
	}

	/**
	 * A task counts as system only if its type name equals CSWITASK ignoring case and its UUID
	 * parses to 1 through 99. For example, "42" gives true and "100" gives false, while a
	 * non-numeric UUID stays 0 and gives false.
	 */
	boolean isSystemTask (Task task) {
		if ( task == null ) return false;
		int taskNum = 0;
		try { taskNum = Integer.parseInt(task.getUUID()); }
		catch (NumberFormatException e) { }
		if ( task.getTaskTypeName().equalsIgnoreCase(Task.CSWITASK) &&
			taskNum > 0 && taskNum < 100 )
			return true;
		return false;
	}
}
