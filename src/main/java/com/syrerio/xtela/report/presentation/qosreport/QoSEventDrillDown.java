/*
 * Builds the XML drill-down for a QoS event. It reads an upload ID from the event's annotation and
 * builds a filter that matches that ID and selects the configured columns. It then collects the
 * archived QoSM log files whose path has the event's record ID as a directory. It queries those
 * files one at a time from the end of the list, returns the first result that has records, and
 * otherwise returns a result over whatever files remain.
 */
package com.syrerio.xtela.report.presentation.qosreport;

import com.syrerio.xtela.core.appsupport.util.LogFileServer;
import com.syrerio.xtela.core.objectmodel.common.GenericEventlog;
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
import java.util.Vector;

public class QoSEventDrillDown implements EventDrillDown {
	private static TraceService traceService = null;
	static {
		traceService = ReportTraceService.getTraceService("QoSEventDrillDown");
	}
	/**
	 * The event being drilled into; it is set once in the constructor and read on each call to
	 * getXMLDocument.
	 */
	private GenericEventlog event;
	
	public QoSEventDrillDown(GenericEventlog event) {
		this.event = event;
	}
	
	public String getXMLDocument() throws ResultSetException {
		traceService.log(3, 1, "entering getXMLDocument()...");
		String eventIDString = event.getEvent_ID();
		traceService.log(3, 1, "eventIDString: " + 
				eventIDString);
		String annotation = event.getAnnotation();
		// The upload ID is the trimmed text between "ui=" and "Endpoint=", so "ui= 42 Endpoint=x"
		// gives "42"; if "Endpoint=" is absent its index is -1 and substring throws.
		String uploadID = annotation.substring(
				annotation.indexOf("ui=") + "ui=".length(),
				annotation.indexOf("Endpoint=")).trim();
		traceService.log(3, 1, "uploadID: " + 
				uploadID);
		Vector resultSetFilterVec = new Vector();
		// The filter list holds an equality match on the upload ID followed by a SELECT clause,
		// and the same list is passed to every query below.
		resultSetFilterVec.addElement("KEY_VALUE EQUALS " + "top " + uploadID);
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"ReportConfig", Locale.US);
		String cols, columns;
		try {
			cols = resourceBundle.getString("qoscolumns");
		} catch (MissingResourceException mre) {
			// The default column list is used only when ReportConfig lacks the qoscolumns key; a
			// missing ReportConfig bundle throws from getBundle, outside this try.
			cols = "uri,dateStamp,rtt,st,prt";
		}
		columns = cols.trim();
		traceService.log(3, 1, "columns: " + columns);
		resultSetFilterVec.addElement("SELECT " + columns);
		Vector vec = LogFileServer.instance().getFDList(
				"QoSM",
				"arc");
		String recordIDString = event.getRecordID();
		Vector last_two_files = new Vector();
		if (vec != null) {
			for (int i = 0; i < vec.size(); i++) {
				String f = ((FileDesc)vec.elementAt(i)).getFileName();
				// The separators on both sides match a whole directory segment, so record ID 7
				// matches ".../7/..." but not ".../17/...".
				if (f.indexOf(File.separator + recordIDString + 
						File.separator) > -1) {
					last_two_files.addElement(f);
					traceService.log(3, 1, "log file name: " + f);
				}
			}
		}
		if (last_two_files.size() > 1) {
			// The loop walks from the last matching file back to the second, querying each one
			// alone. A file whose XML contains population="0" is removed from the list, and the
			// first non-empty result is returned at once. The first file in the list is never
			// queried alone here.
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
		// This is reached when fewer than two files matched or every later file was empty. By then
		// at most the first matching file remains, or the list is empty if nothing matched.
		ResultSet resultSet = new ResultSet();
		traceService.log(3, 1, "returning default last file results");
		return resultSet.getResultSet(last_two_files, resultSetFilterVec);
	}
}
