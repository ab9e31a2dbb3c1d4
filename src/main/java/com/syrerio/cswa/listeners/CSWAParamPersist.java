/*
 * Stores a task's parameter bean as one TSCSWITASKPARAMETERS row, first querying by UUID so that a
 * task already present is left untouched. The constructor prepares both statements on the given
 * connection, and insertTsCSWITaskParameters closes them when it finishes, so each instance serves
 * a single insert call. The bean passed in is kept and can be read back through
 * getCSWITaskParameters.
 */
package com.syrerio.cswa.listeners;

import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.util.date.DateUtility;
import com.syrerio.cswa.util.jdbc.InsertStatement;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.objectmodel.cswi.CSWITaskParameters;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public class CSWAParamPersist
{
	/*
	 *  Class variables
	 */
	private static TraceService traceService = null;
	static {
		traceService = CSWATraceService.getTraceService( "CSWAProduction" );
	}
	private PreparedStatement tsCSWITaskParameters;
	private PreparedStatement selectParameters;
	private CSWITaskParameters cswi;
	
	/**
	 * Thirteen columns are matched by thirteen placeholders, and the indexes in
	 * insertTsCSWITaskParameters follow this order.
	 */
	private String parameters = "INSERT INTO TSCSWITASKPARAMETERS( " +
									"	UUID,  " +
									"	LOGFILEDESCRIPTOR,  " +
									"	SERVERHOSTNAME,  " +
									"	SERVERIPADDRESS,  " +
									"	SERVERHARDWAREPLATFORM,  " +
									"	SERVEROPERATINGSYSTEM,  " +
									"	WEBSERVERSOFTWARE,  " +
									"	URILOGFILE,  " +
									"	LOGICALSERVERCLUSTER,  " +
									"	USERNAME,  " +
									"	SRVRCLUSTDOMNAME,  " +
									"	PASSWORD,  " +
									"	DWCREATEDATE)  VALUES ( " +
									"	?, ?, ?, ?, ?, ?,  " +
									"	?, ?, ?, ?, ?, ?, ?)";
					 
	/**
	 * Existence check that keeps a second row from being inserted for the same UUID.
	 */
	private String selectParam = "SELECT UUID FROM TSCSWITASKPARAMETERS " +
								"WHERE UUID = ?";
										
	/*
	 *  Constructor
	 */
	public CSWAParamPersist( DBConnectionProxy conn )
	{
		try {
			
			// A failure here is only printed, which leaves the statements null for any later
			// insert call.
			tsCSWITaskParameters = conn.prepareStatement( parameters );
			selectParameters = conn.prepareStatement( selectParam );
			
		} catch ( SQLException e ) {
			
			System.out.println( e.getMessage() );
			e.printStackTrace();
		}
	}
	
	/*
	 *  Create row in DB from CSWIParameter Bean
	 */
	public void insertTsCSWITaskParameters( CSWITaskParameters cswi ) throws SQLException
	{
		// The bean is stored before any database work, so the getter returns it even when the
		// insert fails.
		this.cswi = cswi;
		
		String uuid = cswi.getUUID();
		
		try {
			
			// Clears the previous binding before the UUID for this lookup is set.
			selectParameters.clearParameters();
			selectParameters.setString( 1, uuid );
			
			ResultSet rs = selectParameters.executeQuery();
			
			// If a row with this UUID already exists, for example one written earlier by another
			// instance, nothing is inserted or updated.
			if( !rs.next() )
			{
		
				tsCSWITaskParameters.setString( 1, uuid );
				InsertStatement.setStringField( tsCSWITaskParameters, 
											2, Types.VARCHAR, 
											cswi.getLogFileDescriptor() );
				InsertStatement.setStringField( tsCSWITaskParameters, 
											3, Types.VARCHAR, 
											cswi.getServerHostname() );
				InsertStatement.setStringField( tsCSWITaskParameters, 
											4, Types.VARCHAR, 
											cswi.getServerIpaddress() );
				InsertStatement.setStringField( tsCSWITaskParameters, 
											5, Types.VARCHAR, 
											cswi.getServerHardwarePlatform() );
				InsertStatement.setStringField( tsCSWITaskParameters, 
											6, Types.VARCHAR, 
											cswi.getServerOperatingSystem() );
				InsertStatement.setStringField( tsCSWITaskParameters, 
											7, Types.VARCHAR, 
											cswi.getWebserverSoftware() );
				InsertStatement.setStringField( tsCSWITaskParameters, 
											8, Types.VARCHAR, 
											cswi.getUriLogFile() );
				InsertStatement.setStringField( tsCSWITaskParameters, 
											9, Types.VARCHAR, 
											cswi.getLogicalServerCluster() );
				InsertStatement.setStringField( tsCSWITaskParameters, 
											10, Types.VARCHAR, 
											cswi.getUsername() );
				InsertStatement.setStringField( tsCSWITaskParameters, 
											11, Types.VARCHAR, 
											cswi.getSvrClusterDomainName() );
				InsertStatement.setStringField( tsCSWITaskParameters, 
											12, Types.VARCHAR, 
											cswi.getPassword() );
				// DWCREATEDATE holds the insert time in Timestamp.toString form.
				InsertStatement.setStringField( tsCSWITaskParameters, 
											13, Types.TIMESTAMP, 
											( new Timestamp(
											   DateUtility.getCurrentTimeMillis()	
												) 
											).toString() );
			
				tsCSWITaskParameters.executeUpdate();
			}
			
			rs.close();
			// Closes both prepared statements, so this object cannot run another insert
			// afterwards.
			close();
			
		} catch ( SQLException e ) {
			
			System.out.println( e.getMessage() );
			e.printStackTrace();
			// The exception is rethrown after printing so the caller learns of the failure, and on
			// this path the result set and statements are not closed.
			throw e;
		}
	}
	
	/*
	 *  Getter for the CSWIParameter Bean
	 */
	public CSWITaskParameters getCSWITaskParameters()
	{
		// Returns null until insertTsCSWITaskParameters has been called.
		return cswi;
	}
	
	/*
	 *  Close prepared statements
	 */
	public void close()
	{
		try {
			
			// If the first close throws, the select statement is left open.
			tsCSWITaskParameters.close();
			selectParameters.close();
			
		} catch (SQLException e) {
		
			System.out.println( e.getMessage() );
			e.printStackTrace();
		}
	}
}
