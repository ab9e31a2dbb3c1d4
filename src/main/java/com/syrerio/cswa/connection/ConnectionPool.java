package com.syrerio.cswa.connection;

import com.syrerio.cswa.util.trace.CSWATraceService;

import java.sql.SQLException;
import java.util.Vector;

//Class to manage a connection pool to the DB.
public class ConnectionPool {
	/**
	 * Idle connections only; a connection handed out by seize is absent from this list until it is
	 * released.
	 */
	private static Vector availableConnections;
	private static int initialNumOfConnections = 1;
	private static final String className = "ConnectionPool: ";
	private static final String seize = "seize(): ";
	private static final String newConnection = "a new connection to the database is being opened.";
	private static final String closing = "Closing the database connection.";
	private static final String e_closing = "Could not close connection.";
	private static com.syrerio.xtela.core.util.TraceService traceService = null;

	static
	{
		traceService = CSWATraceService.getTraceService("ConnectionPool");
		availableConnections = new Vector( initialNumOfConnections );
		for ( int x = 0; x < initialNumOfConnections; x++ )
		{
			// Opens the first connection when the class loads, so a bad configuration shows up at
			// first use of the pool.
			availableConnections.addElement( new DBConnection() );
		}
	}

	//Allocates a connection.
	//@return a connection
	public synchronized static DBConnectionProxy seize()
	{
		DBConnectionProxy proxy;     
		
		//If no available connections - open a new one,
		if ( availableConnections.isEmpty() )
		{
			traceService.log(10, 1, newConnection);
			proxy = new DBConnectionProxy(new DBConnection() );
		} /*else retrieve and return an available connection. */
		else {
			proxy = new DBConnectionProxy((DBConnection)availableConnections.elementAt(0));
			availableConnections.removeElementAt(0);
        }
		return proxy;
	}

    //Releases a connection - standard.
    //@param proxy
	public synchronized static void release(DBConnectionProxy proxy)
	{
		DBConnection conn = proxy.delete();
		if(conn!=null)
		{
			availableConnections.addElement(conn);
		}
	}
	
	//Releases a connection - close DB connection.
	//@param proxy
	public synchronized static void releaseAndClose(DBConnectionProxy proxy)
	{
        DBConnection conn = proxy.delete();
		if(conn!=null)
		{
			try
            {
				traceService.log(10,
								 1, closing);
				conn.close();
			}
            catch ( SQLException e )
            {
                traceService.log(10, 
                                 1, e_closing);
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
}
