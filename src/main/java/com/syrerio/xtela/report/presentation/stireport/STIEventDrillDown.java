/*
 * Builds the XML drill-down for an STI event. It loads the statistics record for the event's
 * record ID to get a session ID, a service time and a task ID. It filters on the session ID's
 * prefix up to the first colon and picks columns from configuration, or by whether a service time
 * exists. It then gathers the archived STI log files whose path has the task ID as a directory,
 * queries them one at a time from the end of the list, and returns the first result that has
 * records, otherwise a result over what remains.
 */
package com.syrerio.xtela.report.presentation.stireport;

import com.syrerio.xtela.core.appsupport.util.LogFileServer;
import com.syrerio.xtela.core.objectmodel.common.GenericEventlog;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.stm.StmStatistics;
import com.syrerio.xtela.core.util.FileDesc;
import com.syrerio.xtela.core.util.TraceService;
import com.syrerio.xtela.report.common.ReportTraceService;
import com.syrerio.xtela.report.presentation.common.EventDrillDown;
import com.syrerio.xtela.report.presentation.common.ResultSet;
import com.syrerio.xtela.report.presentation.common.ResultSetException;

import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class STIEventDrillDown implements EventDrillDown {
	private static TraceService traceService = null;
	private GenericEventlog event;
	static {
		traceService = ReportTraceService.getTraceService("STIEventDrillDown");
	}
	
	public STIEventDrillDown(GenericEventlog event) {
		this.event = event;
	}

	public String getXMLDocument() throws ResultSetException {
		// A value of -1 means no service time was read; the fallback column choice below tests for
		// it.
		long service_time = -1;		
		String task_id = null;
		String sid = null;
		traceService.log(3, 1, "entering getXMLDocument()...");
		StmStatistics stmStatistics = new StmStatistics(event.getRecordID());
		try {
			// The statistics object must be synced before its getters are read. Both database
			// failures are rethrown as ResultSetException, so callers see one exception type.
			stmStatistics.sync();
			sid = stmStatistics.getSid();
			service_time = stmStatistics.getServiceTime();
			task_id = stmStatistics.getTaskInfoID();
		} catch (DBSyncException dbse) {
			throw new ResultSetException("could not sync database");
		} catch (DBNoSuchElementException dbnse) {
			throw new ResultSetException("SID for record ID " + event.getRecordID() + " not found");
		}
		
		// bad sid, no ':'
		if (sid.indexOf(":") == -1) {
			throw new ResultSetException("bad sid: " + sid);
		}
		
		StringTokenizer sidTokenizer = new StringTokenizer(sid, ":");
		// Keeps the first token and re-appends the colon, so "ab12:7:x" becomes "ab12:".
		// StringTokenizer skips leading colons, so ":ab:1" gives "ab:".
		sid = sidTokenizer.nextToken() + ":";
		traceService.log(3, 1, "sid: " + sid);
		Vector resultSetFilterVec = new Vector();
		// STARTS_WITH on the prefix ending in the colon keeps a session ID such as "ab12:" from
		// also matching "ab123:...".
		resultSetFilterVec.addElement("KEY_VALUE STARTS_WITH " + "sid " + sid);
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"ReportConfig", Locale.US);
		String cols, columns;
		try {			
			cols = resourceBundle.getString("sticolumns");
		} catch (MissingResourceException mre) {
			// With no sticolumns key, the st column is added only when a service time of zero or
			// more was read, e.g. 250 gives "uri,dateStamp,rtt,st".
			cols = service_time > -1 ? "uri,dateStamp,rtt,st" : 
				"uri,dateStamp,rtt";
		}
		columns = cols.trim();
		traceService.log(3, 1, "columns: " + columns);
		resultSetFilterVec.addElement("SELECT " + columns);
		Vector vec = LogFileServer.instance().getFDList(
				"STI",
				"arc");
		traceService.log(3, 1, "task ID: " + task_id);
		Vector last_two_files = new Vector();
		if (vec == null) {
			traceService.log(3, 1, "vector vec is null");
		}
		if (vec != null) {
			for (int i = 0; i < vec.size(); i++) {
				String f = ((FileDesc)vec.elementAt(i)).getFileName();
				traceService.log(3, 1, "FleDesc name: " + f);
				// The task ID must appear as a whole directory segment in the file path for that
				// file to be used.
				if (f.indexOf(File.separator + task_id + 
						File.separator) > -1) {
					last_two_files.addElement(f);
					traceService.log(3, 1, "log file name: " + f);
				}
			}
		}
		if (last_two_files.size() > 1) {
			// This is the same newest-first probe as in the QoS drill-down. Each later file is
			// queried alone, files reporting population="0" are dropped, and the first non-empty
			// XML is returned.
			for (int i = last_two_files.size(); i > 1; i--) {
				Vector filesVec = new Vector();
				// get last one
				filesVec.addElement(last_two_files.elementAt(i - 1));
				ResultSet resultSet = new ResultSet();
				String xml = resultSet.getResultSet(filesVec, 
						resultSetFilterVec);
				if (xml.indexOf("population=\"0\"") != -1) {
					last_two_files.removeElementAt(i - 1);
				} else {
					traceService.log(3, 1, "population > 0");
					return xml;
				}
			}
		}
		ResultSet resultSet = new ResultSet();
		traceService.log(3, 1, "returning default last file results");
		// If no later file had records, this queries only the first matching file, or an empty
		// list when no path contained the task ID.
		String rs = resultSet.getResultSet(last_two_files, resultSetFilterVec);
		traceService.log(3, 1, "RESULTSET::: " + rs);
		return rs;
	}
}
