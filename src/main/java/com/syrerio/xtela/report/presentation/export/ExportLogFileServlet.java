package com.syrerio.xtela.report.presentation.export;

import com.syrerio.xtela.core.appsupport.util.LogFileServer;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.util.FileDesc;
import com.syrerio.xtela.report.adapter.common.DataExport;
import com.syrerio.xtela.report.adapter.common.DataExportException;
import com.syrerio.xtela.report.adapter.common.DataExportFactory;
import com.syrerio.xtela.report.adapter.common.DataSource;
import com.syrerio.xtela.report.adapter.common.DataSourceException;
import com.syrerio.xtela.report.adapter.common.DataSourceFactory;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that allows the administrator to export the results of a 
 * collector Task.
 * Parameters:
 * "taskIDnName": contains the String concatenation of: TaskID + '-' + TaskName.
 * Uses Java Servlet API.
 *
 */

public class ExportLogFileServlet extends HttpServlet {

	/**
	 * doPost processes a tag written in the following format:
	 * <SCRIPT language="JavaScript">
	 * 	 <FORM action="/tela-report/servlet/ExportLogFileServlet" method="post" name = "EventData">
	 *	 <INPUT type="hidden" name="taskIDnName">
	 * 	 </FORM>
	 * function getEventData
	 * {
	 * 	with(document.EventData)
	 * 	{
	 * 		 action = "/tela-report/servlet/ExportLogFileServlet?1.3.6-qosm";
	 * 		taskIDnName.value = ("1.3.6" + '-' + "qosm");
	 * 		submit();
	 * 	}
	 * }
	 * </SCRIPT>
	 * 
	 * Iterates through the data files containing the task ID and aggregates them using
	 * a DataExport object.
	 * 
	 * The DataSourceFactory is used to obtain DataSource objects which contain file descriptor 
	 * and file content information. The information is passed to a Writer object (FileReader object).
	 * 
	 */
	 public void doPost (HttpServletRequest request, HttpServletResponse response) 
	 throws ServletException, IOException {
		// A missing parameter throws NullPointerException here. A leading or missing '-' returns
		// with an empty response.
		String taskIDnName = request.getParameter("taskIDnName");
		int idx = taskIDnName.indexOf("-");
		if (idx <= 0) {
			return;
		}
		String taskID = taskIDnName.substring(0, idx);
		// Rejects path separators because taskID is later used to match a directory and to name
		// the output file in the working directory.
		if (taskID.indexOf('/') >= 0 || taskID.indexOf('\\') >= 0
				|| taskID.indexOf(File.separatorChar) >= 0) {
			return;
		}
		String taskName = taskIDnName.substring(idx + 1, taskIDnName.length());
		
		Vector descList=null;
		Task task = null;
		String taskType = null;
		// Always true here because substring never returns null.
		if (taskID != null) {
			task = new Task(taskID);
			try {
				// Sync failures are only printed, so getType may return null and the request ends
				// with the "not supported" message.
				task.sync();
			} catch (DBSyncException dbse) {
				dbse.printStackTrace();
			} catch (DBNoSuchElementException dbne) {
				dbne.printStackTrace();
			}
			taskType = task.getType();
			if (taskType != null) {
				LogFileServer server = LogFileServer.instance();
				
				if (taskType.equals("EAATASK")) {
					descList = server.getFDList("QoSM", "arc");
				}
				
				if (taskType.equals("STMTASK")) {
					descList = server.getFDList("STI", "arc");
				}
				
				if (taskType.equals("CRAWLERTASK")) {
					descList = server.getFDList("WSI", "arc");
				}
			}

		}
		if (descList == null) {
			System.out.println("task type : " + taskType + " is not supported");
			return;
		}
		try {
			Enumeration descEnum=descList.elements();
			Vector datasources=new Vector();
			String dsFileName = null;
			// only the data files stored under this task's directory are exported
			while (descEnum.hasMoreElements()){
				dsFileName = ((FileDesc)descEnum.nextElement()).getFileName();
				// Matches taskID only as a whole path segment, so task "1.3" does not pick up
				// files under "1.3.6".
				if (dsFileName.indexOf(File.separator + taskID + File.separator) >= 0) {
					DataSource dataSource=DataSourceFactory.instance(dsFileName);
					datasources.addElement(dataSource);
				}
			}
			if (datasources.size() == 0) {
				return;
			}
			// The content type of the first matching source picks the exporter for all of them.
			DataExport dexport=DataExportFactory.instance(((DataSource)datasources.elementAt(0)).getContentType());
			// The millisecond timestamp keeps concurrent exports of the same task from overwriting
			// each other's file, unless two fall in the same millisecond.
			String outputFileName=new String(taskID + "-"+Long.toString(System.currentTimeMillis())+".log");
			dexport.doExportOperation(datasources,outputFileName);
			response.setContentType("application/binary");
			// Quotes and CR/LF are replaced so taskName cannot end the quoted filename or add new
			// header lines.
			String headerName = taskName.replace('"', '_').replace('\r', '_').replace('\n', '_');
			response.addHeader("Content-Disposition", "inline; filename=\"" + headerName + ".log\"");
			response.addHeader("Keep-Alive", "timeout=15, max=100");
			response.addHeader("Connection", "Keep-Alive");
			char buff[] = new char[128];
			File outputFile = new File(outputFileName);
			int bytesRead = 0;
			FileReader ourput = new FileReader(outputFile);
			Writer writer = response.getWriter();
			try {
				// ready() false ends the copy loop. read returns -1 only at end of stream, which
				// ready() already excludes.
				while (ourput.ready()){
					bytesRead = 0;
					bytesRead = ourput.read(buff);
					writer.write(buff, 0, bytesRead);
					}
			} finally {
				ourput.close();
			}
			// The temporary export is deleted only after a full copy. If the copy throws, the file
			// stays on disk.
			outputFile.delete();
			return;
		} catch (DataSourceException dse) {
			dse.printStackTrace();
			String errMsg = new String("DataSourceException - possibly no data available");
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, errMsg);
			return;
		} catch (DataExportException dee) {
			dee.printStackTrace();
			String errMsg = new String("DataExportException - error writing data out");
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, errMsg);
			return;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			String errMsg = new String("IOException - error writing data out");
			if (!response.isCommitted()) {
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, errMsg);
			}
			return;
		}
	}
}
