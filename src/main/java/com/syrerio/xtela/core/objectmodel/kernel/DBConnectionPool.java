package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.security.ClientCrypto;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Stack;

/**
 * The management server's pool of JDBC connections, configured by the dbconfig bundle
 * (dbinterp, dbdriver, dburl, dbuserid, dbpasswd, dbminconn, dbmaxconn). A password that starts
 * with the sentinel character 21 was written encrypted by the install (popMgmtServDBIC).
 */
public class DBConnectionPool {
	private static final int sentinelChar = 21;
	private static DBConnectionPool s_instance = null;

	private final ResourceBundle m_config;
	private final Stack m_free = new Stack();
	private int m_maxFree;

	private DBConnectionPool( ResourceBundle config ) {
		m_config = config;
		m_maxFree = Integer.parseInt( config.getString( "dbmaxconn" ).trim() );
	}

	public static synchronized DBConnectionPool instance() {
		if ( s_instance == null )
			s_instance = new DBConnectionPool( ResourceBundle.getBundle( "dbconfig" ) );
		return s_instance;
	}

	/** The RDBMS the server runs on: DB2 or Oracle8 */
	public static String getDBInterp() {
		return instance().m_config.getString( "dbinterp" ).trim();
	}

	public synchronized Connection getConnection() throws SQLException {
		while ( !m_free.isEmpty() ) {
			Connection cn = (Connection) m_free.pop();
			if ( !cn.isClosed() )
				return cn;
		}
		try {
			Class.forName( m_config.getString( "dbdriver" ).trim() );
		} catch ( ClassNotFoundException e ) {
			throw new SQLException( "JDBC driver not found: " + e.getMessage() );
		}
		String passwd = m_config.getString( "dbpasswd" );
		if ( passwd.length() > 0 && passwd.charAt( 0 ) == sentinelChar ) {
			try {
				passwd = new ClientCrypto( "49bmhw" ).decrypt( passwd.substring( 1 ) );
			} catch ( Exception e ) {
				throw new SQLException( "Cannot decrypt dbpasswd: " + e );
			}
		}
		return DriverManager.getConnection( m_config.getString( "dburl" ).trim(),
		                                    m_config.getString( "dbuserid" ).trim(), passwd );
	}

	public synchronized void releaseConnection( Connection cn ) throws SQLException {
		if ( m_free.size() < m_maxFree )
			m_free.push( cn );
		else
			cn.close();
	}
}
