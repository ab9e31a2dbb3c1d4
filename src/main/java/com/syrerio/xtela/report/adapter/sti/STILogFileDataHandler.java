/*
 * Reads a log file, feeds its contents to a ParserBean built with one fixed format, and collects
 * the per-request statistics the parse yields. Each record becomes either a row for an XML
 * result-set document or a tab-separated line appended to an export file. getResultSet wires the
 * ParserBean to an STMListener and the listener to this object, so each finished record arrives in
 * propertyChange as an "STMStats" event. Outside an export, propertyChange applies the filters and
 * stores a copy in resultSet, which getDocument renders through getColumns and getCells. The
 * fields exportTask, fw, is and dataSourceType are shared across these calls, so one handler runs
 * one extraction at a time.
 */
package com.syrerio.xtela.report.adapter.sti;

import com.syrerio.xtela.core.appsupport.parser.ParserBean;
import com.syrerio.xtela.core.util.StringtoStringArray;
import com.syrerio.xtela.core.util.TraceService;
import com.syrerio.xtela.report.adapter.common.DataExport;
import com.syrerio.xtela.report.adapter.common.DataFilter;
import com.syrerio.xtela.report.adapter.common.DataFilterMBean;
import com.syrerio.xtela.report.adapter.common.DataHandler;
import com.syrerio.xtela.report.adapter.common.DataSource;
import com.syrerio.xtela.report.common.ReportTraceService;
import com.syrerio.xtela.report.common.ReportURLEncoder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class extracts data from the given
 * data source and creates a
 * set of sti results in an xml formatted
 * document.
 */
public class STILogFileDataHandler implements DataHandler, PropertyChangeListener
 ,DataExport {


	/**
	 * Rows collected by propertyChange. It is created only in the constructors and is never
	 * cleared, so each getResultSet or getDocument call adds to the rows of earlier calls.
	 */
	private Vector resultSet;
	/**
	 * data source from which the result set
	 * is derived
	 * @see setDataSource
	 * @see getDataSource
	 */
	private DataSource ds;
	/**
	 * DataFilterMBean objects read by propertyChange outside an export. They must be set through
	 * setDataFilters before a non-export extraction, because propertyChange enumerates this Vector
	 * without a null check.
	 */
	private Vector filters;
	/**
	 * True only inside doExportOperation. It makes getResultSet open fw and makes propertyChange
	 * write lines instead of collecting rows.
	 */
	private boolean exportTask=false;
	private String exportFileName;
	private FileWriter fw;
	/**
	 * Separator used to join the SSV and SSA string arrays in export lines and stored rows;
	 * getCells joins them with a bare comma instead.
	 */
	private static String stringDelim = ",  ";
	/**
	 * The last SELECT filter seen by propertyChange. getColumns uses it to decide which columns
	 * appear.
	 */
	private DataFilterMBean dfSelect;
	/**
	 * Trace Service 
	 */
	private static TraceService traceService = ReportTraceService.getTraceService("STILogFileDataHandler");
	/**
	 * The constructor
	 */
	public STILogFileDataHandler() {
			// With this constructor getDocument throws until setDataSource is called.
			resultSet = new Vector();
	}
	/**
	 * The constructor with the
	 * given data source
	 * @param ds the data source
	 */
	public STILogFileDataHandler(DataSource ds) {
		this.ds = ds;
		resultSet = new Vector();
	}

	/**
	 * Runs getResultSet once per data source with exportTask set, so records go to the file rather
	 * than to resultSet. ds is left pointing at the last source in the Vector.
	 */
	public void doExportOperation(Vector datasources, String fname) throws IOException {
		exportFileName = fname;		
		exportTask=true;
		// truncate the export file before appending to it
		FileOutputStream clearFile = new FileOutputStream(exportFileName);
		clearFile.close();
		// For example, with two sources the file holds every line from the first source followed
		// by every line from the second.
		for (int j = 0; j < datasources.size(); j++) {
			this.ds=(DataSource)datasources.elementAt(j);
			getResultSet();					
		}
		exportTask=false;
	}
	/**
	 * Sets the data source to be
	 * used to extract the result set
	 * from.
	 * @param ds the data source
	 */
	public void setDataSource(DataSource ds) {
		this.ds = ds;
	}
	/**
	 * gets the data source the result
	 * set is extracted from
	 * @return the data source
	 */
	public DataSource getDataSource() {
		return ds;
	}

	public void setDataFilters(Vector filters) {
		this.filters = filters;
	}
	
	public Vector getDataFilters() {
		return this.filters;
	}

	/**
	 * formats the result set into
	 * an xml document.  It first gets the
	 * result set from the datastore and
	 * prepares the document in an xml format.
	 * @return the xml document as a string
	 * @exception IOException if errors occur when reading
	 *            or writing
	 */
	public String getDocument() throws IOException {
		
		// Checked here because getResultSet reads ds.getDataSourceType() and would otherwise fail
		// inside its own catch.
		if (ds == null)
			throw new IOException("null data source");
		
		return formatXMLDocument(getResultSet());
	}
	

	/**
	 * Extracts the result set from the
	 * data source in the form of a vector
	 * @return the result set as a vector
	 * @exception IOException if errors occur when reading or writing
	 */
	private Vector getResultSet() throws IOException {
		// The single pattern handed to ParserBean. It ends in "\0EOL" to match the same suffix
		// appended to every token before parsing.
		String format[] = { "%R %t %H %n %u [%D] \"%E %r %v\" %c %b %O RTT=%o&ST=%e&SSV=\"%C\"&SSA=\"%I\"\0EOL"
	};
		
		
		try {
			if (exportTask) {
				// Opened in append mode because doExportOperation already truncated the file, and
				// each source's lines must follow those of the previous source.
				fw = new FileWriter(exportFileName,true);	
			}
			// The value from the data source is used as a file path by getInputStream.
			dataSourceType = (String)ds.getDataSourceType();
			StreamTokenizer tokenizer = new StreamTokenizer(getInputStream());
			// Byte 0 becomes the quote character. Every code from 1 to 255 then becomes a word
			// character, so line breaks do not split tokens, and a word token ends only at byte 0
			// or at end of input.
			tokenizer.quoteChar(0);
			tokenizer.ordinaryChars(1, 255);
			tokenizer.wordChars(1, 255);
			ParserBean parserBean = new ParserBean(format);
			STMListener stmListener = new STMListener();
			// Events flow ParserBean to STMListener to this handler; the listener attaches this
			// handler to its statistics record, which raises the STMStats events.
			parserBean.addPropertyChangeListener(stmListener);
			stmListener.addPropertyChangeListener(this);
			// Each token, whether a word or quoted, is parsed with the "\0EOL" suffix that the
			// format expects.
			while (tokenizer.nextToken() != StreamTokenizer.TT_EOF) {
				parserBean.parse(tokenizer.sval + "\0EOL");
			}
			// Detaches the handler in reverse order. The listener's remove also calls done() on
			// any listener that implements NotifyDone.
			stmListener.removePropertyChangeListener(this);
			parserBean.removePropertyChangeListener(stmListener);
			if (exportTask) {
				fw.close();
			}
		} // End Try
				catch (Exception ex) {
					// Any failure is printed. During an export an I/O failure, including a missing
					// file, is passed on as doExportOperation's declared IOException; otherwise the
					// caller gets whatever rows were collected so far.
					System.out.println(ex.getMessage());
					ex.printStackTrace();
					if (exportTask && ex instanceof IOException)
						throw (IOException) ex;
		}
		// End Catch
		finally {
			// Closes the stream that getInputStream stored in is and resets the field, so the next
			// call opens a fresh stream.
			if (is != null) {
				is.close();
				is = null;
			}
		}
		
		// Returns the shared Vector itself, which holds rows from every earlier call as well.
		return resultSet;
	}

	/**
	 * prepares the xml formatted document from
	 * the given result set
	 * @param rs the result set
	 * @return the xml formated document as a string
	 */
	private String formatXMLDocument(Vector rs) {
		// A null result set is rendered like an empty one.
		if (rs == null)
			rs = new Vector();
		// The population attribute is the row count; for example, three rows give population="3".
		StringBuffer sb =
			new StringBuffer(
				new StringBuffer(
					"<?xml version='1.0' standalone='yes' ?><result-set name=\"application/x-sti\" population=\"")
					.append(rs.size())
					.append("\"")
					.append(">")
					.toString());

		// Columns are written only when there are rows, so an empty set yields just the opening
		// and closing result-set tags.
		if (rs.size() > 0)
			sb.append(getColumns(this.dfSelect, rs));

		sb.append("</result-set>");
		return sb.toString();
	}

	
	/**
	 * Only events named "STMStats" are handled; any other property name is ignored.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName().equals("STMStats")) {

			StmStatistics stm = (StmStatistics) e.getNewValue();
			// Export writes sixteen tab-separated fields per record without consulting the
			// filters. SSV is written before SSA, and a write failure is printed and drops that
			// record.
			if (exportTask==true) {
				try {
					fw.write(stm.getRecordID()+"\t");
					fw.write(stm.getTaskInfoID()+"\t");
					fw.write(stm.getRequestIP()+"\t");
					fw.write(stm.getUserName()+"\t");
					fw.write(stm.getUserAuth()+"\t");
					fw.write(stm.getDateStamp()+"\t");
					fw.write(stm.getMethod()+"\t");
					fw.write(stm.getURI()+"\t");
					fw.write(stm.getProtocolVersion()+"\t");
					fw.write(stm.getStatusCode()+"\t");
					fw.write(stm.getContentLength()+"\t");
					fw.write(stm.getSid()+"\t");
					fw.write(stm.getRoundTripTime()+"\t");
					fw.write(stm.getServiceTime()+"\t");
					fw.write(StringtoStringArray.stringArraytoString(stm.getStringNotFound(),stringDelim)+"\t");
					fw.write(StringtoStringArray.stringArraytoString(stm.getStringFound(),stringDelim)+"\n");					
					return;
				} catch (IOException ioe) {
					ioe.printStackTrace();
					return;
				}
			}

			// Filters combine as AND: the first KEY_VALUE or RANGE filter that rejects the record
			// returns before it is stored. A SELECT filter only updates dfSelect.
			Enumeration filterEnum = filters.elements();			
			while (filterEnum.hasMoreElements()) {
				DataFilterMBean dfMBean = (DataFilterMBean)filterEnum.nextElement();
				if (dfMBean.getType().equals("SELECT")){
					this.dfSelect=dfMBean;
				} else {
					if (dfMBean.getType().equals("KEY_VALUE") || 
						dfMBean.getType().equals("RANGE")){	
						// The expression is split on whitespace, and the third token names the
						// field to test; for example, "a b sid c" tests sid. An expression with
						// fewer than four tokens drops the record.
						StringTokenizer st = new StringTokenizer(dfMBean.getFilterExpression());
						if (st.countTokens()<4)
							return;
						st.nextToken(); st.nextToken();
						String key = st.nextToken();
						// The date test uses the GMT date stamp, while the stored row carries
						// getDateStamp.
						if (key.equals("dateStamp")){
							if (!dfMBean.isResultSetMember(stm.getGMTDateStamp())) {
								return;
							}
						} 
						if (key.equals("sid")){
							traceService.log(3,1,"SID: "+stm.getSid());
							// The session ID is tested as its string form.
							if (!dfMBean.isResultSetMember(String.valueOf(stm.getSid()))) {
								traceService.log(3,1,"returning false");
								return;
							} else {
								traceService.log(3,1,"CONTINUING");
							}
						} 
					}
				}
			}
			
			// Stores a copy whose arrays are already joined with stringDelim, passing the found
			// strings before the not-found strings. The GMT offset is set afterwards because the
			// constructor takes no such argument.
			StmStatistics stmStats =
				new StmStatistics(
					stm.getRecordID(), 
					stm.getTaskInfoID(), 
					stm.getRequestIP(), 
					stm.getUserName(), 
					stm.getUserAuth(), 
					stm.getDateStamp(), 
					stm.getMethod(), 
					stm.getURI(), 
					stm.getProtocolVersion(), 
					stm.getStatusCode(), 
					stm.getContentLength(), 
					stm.getSid(),					
					stm.getRoundTripTime(), 
					stm.getServiceTime(), 
					StringtoStringArray.stringArraytoString(stm.getStringFound(),stringDelim),
					StringtoStringArray.stringArraytoString(stm.getStringNotFound(),stringDelim));
			stmStats.setGMTOffset(stm.getGMTOffset());
			resultSet.addElement(stmStats);
		}
	}
	
	
	/**
	 * Emits one column element per field that dfSelect admits, always in this fixed order. When no
	 * SELECT filter was seen, a new DataFilter decides instead.
	 */
	private String getColumns(DataFilterMBean dfSelect, Vector rs) {
		if (dfSelect==null){
			dfSelect = new DataFilter();
		}
		StringBuffer sb = new StringBuffer();
		if (dfSelect.isResultSetMember("recordID")) {
			sb.append("<column name=\"recordID\" value=\"UUID\">");
			sb.append(getCells(rs, "recordID"));
			sb.append("</column>");
		}
		
		if (dfSelect.isResultSetMember("taskInfoID")) {
			sb.append("<column name=\"taskInfoID\" value=\"TaskID\">");
			sb.append(getCells(rs, "taskInfoID"));
			sb.append("</column>");
		}
		
		if (dfSelect.isResultSetMember("requestIP")) {
			sb.append("<column name=\"requestIP\" value=\"Request IP\">");
			sb.append(getCells(rs, "requestIP"));
			sb.append("</column>");
		}


		if (dfSelect.isResultSetMember("userName")) {
			sb.append("<column name=\"userName\" value=\"User Name\">");
			sb.append(getCells(rs, "userName"));
			sb.append("</column>");
		}

		
		if (dfSelect.isResultSetMember("userAuth")) {
			sb.append("<column name=\"userAuth\" value=\"User Auth\">");
			sb.append(getCells(rs, "userAuth"));
			sb.append("</column>");
		}
		
		
		if (dfSelect.isResultSetMember("dateStamp")) {
			sb.append("<column name=\"dateStamp\" value=\"Date Stamp\">");
			sb.append(getCells(rs, "dateStamp"));
			sb.append("</column>");
		}

		if (dfSelect.isResultSetMember("gmtOffset")) {
			sb.append("<column name=\"gmtOffset\" value=\"GMT Offset\">");
			sb.append(getCells(rs, "gmtOffset"));
			sb.append("</column>");
		}
		
		if (dfSelect.isResultSetMember("method")) {
			sb.append("<column name=\"method\" value=\"Method\">");
			sb.append(getCells(rs, "method"));
			sb.append("</column>");
		}

		
		if (dfSelect.isResultSetMember("uri")) {
			sb.append("<column name=\"uri\" value=\"URI\">");
			sb.append(getCells(rs, "uri"));
			sb.append("</column>");
		}

		
		if (dfSelect.isResultSetMember("protocolVersion")) {
			// The column name here is "protocol/Version", unlike the key "protocolVersion" that is
			// checked and used for the cells.
			sb.append("<column name=\"protocol/Version\" value=\"Protocol/Version\">");
			sb.append(getCells(rs, "protocolVersion"));
			sb.append("</column>");
		}
		
		
		if (dfSelect.isResultSetMember("statusCode")) {
			sb.append("<column name=\"statusCode\" value=\"Status Code\">");
			sb.append(getCells(rs, "statusCode"));
			sb.append("</column>");
		}

		if (dfSelect.isResultSetMember("contentLength")) {
			sb.append("<column name=\"contentLength\" value=\"Content Length\">");
			sb.append(getCells(rs, "contentLength"));
			sb.append("</column>");
		}
		
		if (dfSelect.isResultSetMember("sid")) {
			sb.append("<column name=\"sid\" value=\"session ID\">");
			sb.append(getCells(rs, "sid"));
			sb.append("</column>");
		}
		
		if (dfSelect.isResultSetMember("rtt")) {
			sb.append("<column name=\"rtt\" value=\"User Exp. Time\">");
			sb.append(getCells(rs, "rtt"));
			sb.append("</column>");
		}

		if (dfSelect.isResultSetMember("st")) {
			sb.append("<column name=\"st\" value=\"Service Time\">");
			sb.append(getCells(rs, "st"));
			sb.append("</column>");
		}

		if (dfSelect.isResultSetMember("SSV")) {
			sb.append("<column name=\"SSV\" value=\"Undesired Content\">");
			sb.append(getCells(rs, "SSV"));
			sb.append("</column>");
		}
		
		if (dfSelect.isResultSetMember("SSA")) {
			sb.append("<column name=\"SSA\" value=\"Desired Content\">");
			sb.append(getCells(rs, "SSA"));
			sb.append("</column>");
		}
		
		return sb.toString();
	}
	
	/**
	 * Scans every row once for each requested column, so building a document costs columns times
	 * rows. A type that matches none of the names yields an empty string, and every element of rs
	 * must be a StmStatistics.
	 */
	private String getCells(Vector rs, String type) {
		StringBuffer sb = new StringBuffer();

		Enumeration e1 = rs.elements();
		
		while (e1.hasMoreElements()) {
			StmStatistics stm = (StmStatistics)e1.nextElement();

			if (type.equals("recordID"))
				sb.append(
				new StringBuffer("<cell name=\"recordID\">")
				.append(stm.getRecordID())
				.append("</cell>").toString());

			if (type.equals("taskInfoID"))
				sb.append(
				new StringBuffer("<cell name=\"taskInfoID\">")
				.append(stm.getTaskInfoID())
				.append("</cell>").toString());

			if (type.equals("requestIP"))
				sb.append(
				new StringBuffer("<cell name=\"requestIP\">")
				.append(stm.getRequestIP())
				.append("</cell>").toString());

			if (type.equals("userName"))
				sb.append(
				new StringBuffer("<cell name=\"userName\">")
				.append(stm.getUserName())
				.append("</cell>").toString());
			
			if (type.equals("userAuth"))
				sb.append(
				new StringBuffer("<cell name=\"userAuth\">")
				.append(stm.getUserAuth())
				.append("</cell>").toString());
			
			if (type.equals("dateStamp"))
				sb.append(
				new StringBuffer("<cell name=\"dateStamp\">")
				.append(stm.getDateStamp())
				.append("</cell>").toString());

			if (type.equals("gmtOffset"))
				sb.append(
				new StringBuffer("<cell name=\"gmtOffset\">")
				.append(stm.getGMTOffset())
				.append("</cell>").toString());

			if (type.equals("method"))
				sb.append(
				new StringBuffer("<cell name=\"method\">")
				.append(stm.getMethod())
				.append("</cell>").toString());
			
			// The URI is the only value passed through ReportURLEncoder; every other value is
			// appended as it is.
			if (type.equals("uri")) {
				String uri = ReportURLEncoder.encode(stm.getURI());
				traceService.log(3,1,"URI: "+uri);
				sb.append(
				new StringBuffer("<cell name=\"uri\">")
				.append(uri)
				.append("</cell>").toString());
			}
			
			if (type.equals("protocolVersion"))
				sb.append(
				new StringBuffer("<cell name=\"protocolVersion\">")
				.append(stm.getProtocolVersion())
				.append("</cell>").toString());

			if (type.equals("statusCode"))
				sb.append(
				new StringBuffer("<cell name=\"statusCode\">")
				.append(stm.getStatusCode())
				.append("</cell>").toString());

			if (type.equals("contentLength"))
				sb.append(
				new StringBuffer("<cell name=\"contentLength\">")
				.append(stm.getContentLength())
				.append("</cell>").toString());

			if (type.equals("sid"))
				sb.append(
				new StringBuffer("<cell name=\"sid\">")
				.append(stm.getSid())
				.append("</cell>").toString());
			
			if (type.equals("rtt"))
				sb.append(
				new StringBuffer("<cell name=\"rtt\">")
				.append(stm.getRoundTripTime())
				.append("</cell>").toString());

			if (type.equals("st"))
				sb.append(
				new StringBuffer("<cell name=\"st\">")
				.append(stm.getServiceTime())
				.append("</cell>").toString());

			// Joined with a bare comma, unlike the stringDelim join used in export lines.
			if (type.equals("SSV"))
				sb.append(
				new StringBuffer("<cell name=\"SSV\">")
				.append(StringtoStringArray.stringArraytoString(stm.getStringNotFound(),","))
				.append("</cell>").toString());

			if (type.equals("SSA"))
				sb.append(
				new StringBuffer("<cell name=\"SSA\">")
				.append(StringtoStringArray.stringArraytoString(stm.getStringFound(),","))
				.append("</cell>").toString());

		}
		return sb.toString();
	}

	/**
	 * Opens dataSourceType as a file and keeps the stream in is so that getResultSet's finally
	 * block can close it. A missing file becomes an IOException whose message names the path.
	 */
	private InputStream getInputStream() throws IOException {
		try {
			is = new FileInputStream(dataSourceType);
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			throw new IOException(
				new StringBuffer("the file ")
					.append(dataSourceType)
					.append(" was not found")
					.toString());
		} // End Catch
		return is;
	} // getInputStream

	private static final String delim = "\t";
	/**
	 * file name of the log file
	 */
	private String dataSourceType;
	private InputStream is;
	private boolean foundTop = false;
	private boolean endOfFile = false;

	private static void TRACE(String buf) {
		System.out.println(new StringBuffer("TRACE: ").append(buf).toString());
		System.out.flush();
	}

} // STILogFileDataHandler
