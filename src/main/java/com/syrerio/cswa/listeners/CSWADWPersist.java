/*
 * Writes one TSCSWISTATISTICS row for each "CSWAStats" property-change event it receives, deriving
 * browser, platform, file-type and URL fields from the event's CSWAStatistics bean. The
 * constructor prepares the insert and turns auto-commit off on the connection, so rows become
 * durable only through tryCommit after each insert or through commit when done() is called. When
 * the dbinterp setting contains "DB2", each insert also records the referring and requested URLs
 * through the inherited insertTdURL. close() releases this class's statement together with the
 * statements inherited from CommonDWPersist.
 */
package com.syrerio.cswa.listeners;

import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.util.date.DateUtility;
import com.syrerio.cswa.util.jdbc.InsertStatement;
import com.syrerio.cswa.util.log.FileTypes;
import com.syrerio.cswa.util.log.ResolveUserAgent;
import com.syrerio.cswa.util.log.URL;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.cswi.CSWAStatistics;
import com.syrerio.xtela.core.objectmodel.cswi.CSWITaskParameters;
import com.syrerio.xtela.core.util.TraceService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CSWADWPersist
  extends CommonDWPersist
  implements PropertyChangeListener, NotifyDone
{

  private static TraceService traceService = null;
  static {
    traceService = CSWATraceService.getTraceService("CSWADWPersist");
  }
  /**
   * Last statistics bean received by propertyChange; each matching event overwrites it.
   */
  private CSWAStatistics cswa;
  private CSWITaskParameters cswiParam;
  private PreparedStatement tsCSWIStatistics;
  /**
   * One resolver is reused for every row, and its platform, browser and version getters reflect
   * the most recent resolveUserAgent call.
   */
  private ResolveUserAgent rus;
  private FileTypes ft;
  /**
   * Stays null if the prepare or the bundle lookup fails, which turns off the URL table writes in
   * insertTsCSWIStatistics.
   */
  private String interp;

  /**
   * Twenty-eight columns are matched by twenty-eight placeholders, and the parameter indexes in
   * insertTsCSWIStatistics follow this column order, so adding or moving a column means
   * renumbering every set call after it.
   */
  private String statistics = "INSERT INTO TSCSWISTATISTICS( " +
	"	TASKINFOID,  " +
	"	HOST,  " +
	"	IDENT,  " +
	"	AUTHUSER,  " +
	"	ENDPOINTDATE,  " +
	"	WEBSRVRGMTDATE,  " +
	"	WEBSRVRGMTTIME,  " +
	"	METHOD,  " +
	"	ENDPOINTTIME,  " +
	"	WEBSRVRGMTOFFSET,  " +
	"	PROTOCOLVERSION,  " +
	"	CLIENTPLATFORM,  " +
	"	BYTES,  " +
	"	BROWSERTYPE,  " +
	"	BROWSERVERSION,   " +
	
	"	DOCUMENTVIEWSW,  " +
	"	PAGEVIEWSW,  " +
	"	DOWNLOADFILESW,  " +
	"	HTTPSTATUSCODE,  " +
	"	CLIENTDOMAIN,  " +
	"	REFERRINGURL,  " +
	"	REQUESTEDURL,  " +
	"	URLSEARCHSTRING,  " +
	"	ORGCODE,  " +
	"	REFORGCODE,  " +
	"	ENTRYURLSW,  " +
	"	HOMEPAGEHITSW,   " +
	"	DWCREATEDATE) VALUES ( " +
	"	?, ?, ?, ?, ?, ?, ?,  " +
	"	?, ?, ?, ?, ?, ?, ?,  " +
	"	?, ?, ?, ?, ?, ?, ?,  " +
	"	?, ?, ?, ?, ?, ?, ?) ";

	/*
	 *  Constructor.
	 */
	public CSWADWPersist( DBConnectionProxy conn, ResourceBundle cswadbBundle,
						CSWITaskParameters cswiParam, ResourceBundle cswadb )
	{
		// Parent constructor
		super( conn );
		
		this.conn = conn;
		this.cswiParam = cswiParam;
		
		try {
			
			// If prepareStatement throws, the statement stays null and the dbinterp lookup below
			// is skipped, because both sit in the same try block.
			tsCSWIStatistics = conn.prepareStatement( statistics );
			// With auto-commit off, inserted rows stay pending until tryCommit or commit runs on
			// this connection.
			conn.setAutoCommit( false );
			
			interp = cswadb.getString( "dbinterp" );
			
		} 
		catch ( SQLException e ) {
			
			System.out.println( e.getMessage() );
			e.printStackTrace();
			
		} catch ( MissingResourceException mre ) {
			
			System.out.println( "Could not retreive dbinterp from " +
								"cswadbconfig.properties" );
		}
		
		rus = new ResolveUserAgent();
		// File-type classification comes from cswadbBundle, not from the cswadb bundle that
		// supplied dbinterp.
		ft = new FileTypes( cswadbBundle );
	}
	
	/*
	 *  Handle an property change event, save data from event to DB.
	 */
	public void propertyChange( PropertyChangeEvent evt )
	{
		
		// Only this property name leads to a database write; any other name just prints a message.
		if( evt.getPropertyName().equals( "CSWAStats" ) )
		{
				
			cswa = ( CSWAStatistics ) evt.getNewValue();
			
			try {
				
				insertTsCSWIStatistics( cswa, "1" );
				
			} catch( SQLException e ) {
				
				System.out.println( e.getMessage() );
			}		
		}
		
		else 
		{
				
			try {
					
				throw new Exception( "[CSWADWPersist] " +
									"Did not match a property Name." );
					
			} catch (Exception e) {
					
				System.out.println( e.getMessage() );
			}
		}
	}
	
	/*
	 *  Fill the Statistics data into DB
	 */
	public void insertTsCSWIStatistics( CSWAStatistics cs, String ordinater )
		throws SQLException
	{
		try {
			
			// This call must run before the rus getters below, because they return what it
			// resolved.
			rus.resolveUserAgent( cs.getUserAgent() );
			
			URL refUrl = new URL( cs.getReferringURI() );
			// The requested URI is parsed with the server host name from the task parameters,
			// while the referring URI is parsed on its own.
			URL reqUrl = new URL( cs.getRequestedURI(),  
									cswiParam.getServerHostname() );

			// TASKINFOID takes the task parameters' UUID, which is the key CSWAParamPersist uses
			// for TSCSWITASKPARAMETERS.
			tsCSWIStatistics.setString( 1, cswiParam.getUUID() );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 2, Types.VARCHAR, 
								cs.getRequestIP() );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 3, Types.VARCHAR, 
								cs.getUserName() );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 4, Types.VARCHAR, 
								cs.getUserAuth() );
			// The endpoint date and time (columns 5 and 9) come from the converted date stamp,
			// while the web-server GMT date and time (columns 6 and 7) split the raw stamp.
			InsertStatement.setStringField( 
								tsCSWIStatistics, 5, Types.DATE, 
								DateUtility.getDatePart( 
									DateUtility.convertDate( 
										cs.getDateStamp() ) ) );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 6, Types.DATE, 
								DateUtility.getDatePart( 
												cs.getDateStamp() ) );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 7, Types.TIME, 
								DateUtility.getTimePart( 
												cs.getDateStamp() ) );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 8, Types.VARCHAR, 
								cs.getMethod() );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 9, Types.TIME, 
								DateUtility.getTimePart( 
									DateUtility.convertDate( 
										cs.getDateStamp() ) ) );
			// The offset column stores the integer that gmtValue derives from the logged GMT
			// offset.
			tsCSWIStatistics.setInt( 10, 
								DateUtility.gmtValue( 
										cs.getGMTOffset() ) );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 11, Types.VARCHAR, 
								cs.getProtocolVersion() );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 12, Types.VARCHAR, 
								rus.getPlatform() );
			tsCSWIStatistics.setInt( 13, cs.getContentLength() );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 14, Types.VARCHAR, 
								rus.getBrowser() );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 15, 
								Types.VARCHAR, rus.getVersion() );
			// The document-view, page-view and download switches are integers that FileTypes
			// computes from the requested URL's file type.
			tsCSWIStatistics.setInt( 16, 
								ft.isDocView( 
										reqUrl.getFileType() ) );
			tsCSWIStatistics.setInt( 17, 
								ft.isPageView( 
										reqUrl.getFileType() ) );
			tsCSWIStatistics.setInt( 18, 
								ft.isDownload( 
										reqUrl.getFileType() ) );
			tsCSWIStatistics.setInt( 19, cs.getStatusCode() );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 20, Types.VARCHAR, 
								reqUrl.getFileType() );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 21, Types.VARCHAR, 
								refUrl.getUrlPart() );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 22, Types.VARCHAR, 
								reqUrl.getUrlPart() );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 23, Types.VARCHAR, 
								reqUrl.getSearchString() );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 24, Types.VARCHAR, 
								reqUrl.getOrgType() );
			InsertStatement.setStringField( 
								tsCSWIStatistics, 25, Types.VARCHAR, 
								refUrl.getFileType() );
			// The entry-URL switch is computed by FileTypes from the referring and requested
			// domains.
			tsCSWIStatistics.setInt( 26, 
									ft.isEntryURL( 
										refUrl.getDomain(), 
										reqUrl.getDomain() ) );
			// The home-page hit switch is always written as 0.
			tsCSWIStatistics.setInt( 27, 0 );
			// DWCREATEDATE is the current time in Timestamp.toString form.
			InsertStatement.setStringField( 
									tsCSWIStatistics, 28, 
									Types.TIMESTAMP, 
									( new Timestamp( 
										DateUtility.getCurrentTimeMillis() ) ).toString() );
	
			tsCSWIStatistics.executeUpdate();
			
			// interp stays null when dbinterp is missing from the bundle
			if( interp != null && interp.indexOf( "DB2" ) >= 0 )
			{
				// This runs before tryCommit, so the URL rows join the same uncommitted work as
				// the statistics row.
				insertTdURL( refUrl.getUrlPart(), refUrl.getFileType() );
				insertTdURL( reqUrl.getUrlPart(), reqUrl.getFileType() );
			}
			
			// This is skipped whenever an earlier step throws SQLException, which the catch below
			// only prints, so callers never see the failure.
			tryCommit();
			 
		} catch( SQLException e ) {
			
			System.out.println( e.getMessage() );
			e.printStackTrace();
		}
	}
	
	/*
	 *  Close all prepared statements.
	 */
	public void close()
	{
		try {
			
			// Closing stops at the first statement that throws, and the statements after it stay
			// open.
			tsCSWIStatistics.close();
			tsTaskSchedule.close();
			tsEndPoint.close();
			tsTask.close();
			tdURL.close();
			selectTaskSchedule.close();
			selectEndPoint.close();
			selectTask.close();
			selectURL.close();
			
		} catch (SQLException e) {
			
			System.out.println( e.getMessage() );
			e.printStackTrace();
		}
	}

	/**
	 * commits all database changes.
	 */
	public void done() {
	
		// Commits whatever is still pending on the connection after the last event.
		commit();
	}
		
	
	
	
}
