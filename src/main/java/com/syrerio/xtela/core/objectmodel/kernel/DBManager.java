package com.syrerio.xtela.core.objectmodel.kernel;

import com.ms.xml.om.Document;
import com.syrerio.xtela.core.framework.wmi.Invocation;
import com.syrerio.xtela.core.framework.wmi.Result;
import com.syrerio.xtela.core.framework.wmi.WMI;
import com.syrerio.xtela.core.framework.wmi.WebMethodException;
import com.syrerio.xtela.core.framework.wmi.WmiException;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the object model. Runs the named queries held in the QDATA table: each <code>?&lt;name</code>
 * in a query body is bound, as a JDBC parameter, to the value of that name (case ignored). An
 * object keeps its column values by upper-case column name; <code>*_DBManager</code> classes hand
 * rows over the wire as text, one row a line of <code>COLUMN=value</code> pairs joined by '&amp;'.
 * On an endpoint (setMgmtSrvURL) the objects that it uses read and write through those managers'
 * servlets on the management server instead.
 */
public class DBManager implements Serializable {
	private static final Pattern PARAM = Pattern.compile( "\\?<(\\w+)" );
	private static String s_mgmtSrvURL = null;

	protected transient Connection m_conn = null;
	protected Map m_values = new LinkedHashMap();
	/** True once this object's row is known to be in the database */
	protected boolean m_synced = false;

	/** Points the object model of an endpoint at its management server */
	public static void setMgmtSrvURL( String url ) {
		s_mgmtSrvURL = url;
	}

	/** The management server's URL on an endpoint, else null */
	public static String getMgmtSrvURL() {
		return s_mgmtSrvURL;
	}

	/** True on an endpoint: its object model is the management server's */
	protected static boolean isRemote() {
		return s_mgmtSrvURL != null;
	}

	/**
	 * Calls a method of a *_DBManager class through its servlet on the management server (at
	 * /servlet/&lt;class&gt;Servlet of its host and port), with String arguments; the method's result.
	 */
	protected static Object callServer( Class manager, String method, String[] args ) throws DBSyncException {
		Invocation inv = new Invocation( method );
		try {
			for ( int i = 0; i < args.length; i++ )
				inv.addParameter( "arg" + i, args[i], "java.lang.String" );
			Document d = inv.tranceive( new URL( new URL( s_mgmtSrvURL ), "/servlet/" + manager.getName() + "Servlet" ) );
			if ( WMI.isException( d ) )
				throw new DBSyncException( method + ": " + new WebMethodException( d ).getMessage() );
			return new Result( d ).getValue();
		} catch ( IOException e ) {
			throw new DBSyncException( method + ": " + e );
		} catch ( WmiException e ) {
			throw new DBSyncException( method + ": " + e );
		}
	}

	/** Loads this object from the first row that a read method of a manager on the server answers */
	protected void readRemote( Class manager, String method, String[] args ) throws DBSyncException, DBNoSuchElementException {
		Vector r = fromText( (String) callServer( manager, method, args ) );
		if ( r.isEmpty() )
			throw new DBNoSuchElementException( method + ": no such element" );
		loaded( (Map) r.elementAt( 0 ) );
	}

	/**
	 * Loads this object from the first row of the query qname; on an endpoint, from the row that a read method
	 * of a manager on the server answers for the key
	 */
	protected void read( String qname, Class manager, String method, String key ) throws DBSyncException, DBNoSuchElementException {
		if ( isRemote() )
			readRemote( manager, method, new String[] { key } );
		else
			read( qname );
	}

	/** Writes this object's row through a write method of a manager on the server */
	protected void writeRemote( Class manager, String method ) throws DBPersistException {
		Vector row = new Vector();
		row.addElement( m_values );
		try {
			callServer( manager, method, new String[] { toText( row ) } );
		} catch ( DBSyncException e ) {
			throw new DBPersistException( e.getMessage() );
		}
	}

	protected void dbConnect() throws SQLException {
		if ( m_conn == null )
			m_conn = DBConnectionPool.instance().getConnection();
	}

	protected void dbRelease() throws SQLException {
		if ( m_conn != null )
			DBConnectionPool.instance().releaseConnection( m_conn );
		m_conn = null;
	}

	/** Prepares the QDATA query qname with its parameters bound from params */
	protected PreparedStatement prepare( String qname, Map params ) throws SQLException {
		String body;
		PreparedStatement ps = m_conn.prepareStatement( "SELECT QBODY FROM QDATA WHERE QNAME = ?" );
		try {
			ps.setString( 1, qname );
			ResultSet rs = ps.executeQuery();
			if ( !rs.next() )
				throw new SQLException( "No query " + qname + " in QDATA" );
			body = rs.getString( 1 );
		} finally {
			ps.close();
		}

		Matcher m = PARAM.matcher( body );
		Vector names = new Vector();
		while ( m.find() )
			names.addElement( m.group( 1 ) );
		ps = m_conn.prepareStatement( m.replaceAll( "?" ) );
		for ( int i = 0; i < names.size(); i++ ) {
			String name = ((String) names.elementAt( i )).toUpperCase();
			if ( !params.containsKey( name ) ) {
				ps.close();
				throw new SQLException( "No value for ?<" + names.elementAt( i ) + " in " + qname );
			}
			ps.setObject( i + 1, params.get( name ) );
		}
		return ps;
	}

	/** Runs a select; each row is a map of upper-case column label to value */
	protected Vector query( String qname, Map params ) throws SQLException {
		PreparedStatement ps = prepare( qname, params );
		try {
			return rowsOf( ps.executeQuery() );
		} finally {
			ps.close();
		}
	}

	private Vector rowsOf( ResultSet rs ) throws SQLException {
		Vector rows = new Vector();
		while ( rs.next() ) {
			DBManager row = new DBManager();
			row.load( rs );
			rows.addElement( row.m_values );
		}
		return rows;
	}

	protected int update( String qname, Map params ) throws SQLException {
		PreparedStatement ps = prepare( qname, params );
		try {
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/** Name/value pairs to a parameter map */
	protected static Map params( Object[] pairs ) {
		Map p = new HashMap();
		for ( int i = 0; i + 1 < pairs.length; i += 2 )
			p.put( ((String) pairs[i]).toUpperCase(), pairs[i + 1] );
		return p;
	}

	/** Runs a select on a pooled connection */
	protected static Vector rows( String qname, Map params ) throws DBSyncException {
		DBManager db = new DBManager();
		try {
			db.dbConnect();
			return db.query( qname, params );
		} catch ( SQLException e ) {
			throw new DBSyncException( qname + ": " + e.getMessage() );
		} finally {
			db.release();
		}
	}

	/** Runs an update on a pooled connection */
	protected static int exec( String qname, Map params ) throws DBPersistException {
		DBManager db = new DBManager();
		try {
			db.dbConnect();
			return db.update( qname, params );
		} catch ( SQLException e ) {
			throw new DBPersistException( qname + ": " + e.getMessage() );
		} finally {
			db.release();
		}
	}

	private void release() {
		try {
			dbRelease();
		} catch ( SQLException e ) {
			m_conn = null;
		}
	}

	/** Loads this object's columns from the first row of the query; its values are the parameters */
	protected void read( String qname ) throws DBSyncException, DBNoSuchElementException {
		Vector r = rows( qname, m_values );
		if ( r.isEmpty() )
			throw new DBNoSuchElementException( qname + ": no such element" );
		loaded( (Map) r.elementAt( 0 ) );
	}

	/** Takes a row read from the database */
	protected void loaded( Map row ) {
		m_values.putAll( row );
		m_synced = true;
	}

	/** Updates this object's row once it was read or written, else inserts it; a column not set is null */
	protected void write( String table ) throws DBPersistException {
		exec( table + (m_synced ? ".update" : ".persist"), allColumns( m_values ) );
		m_synced = true;
	}

	/** Runs an insert or update with the values of a row in text form; a column not given is null */
	protected static void writeText( String qname, String row ) throws DBPersistException {
		Vector r = fromText( row );
		exec( qname, allColumns( r.isEmpty() ? new HashMap() : (Map) r.elementAt( 0 ) ) );
	}

	private static Map allColumns( Map values ) {
		return new HashMap( values ) {
			public boolean containsKey( Object key ) {
				return true;
			}
		};
	}

	/** Runs a statement of this object model's own (not held in QDATA) with parameters */
	protected static int execSQL( String sql, Object[] values ) throws SQLException {
		return ((Integer) runSQL( sql, values, false )).intValue();
	}

	/** Runs a select of this object model's own (not held in QDATA) with parameters */
	protected static Vector querySQL( String sql, Object[] values ) throws SQLException {
		return (Vector) runSQL( sql, values, true );
	}

	private static Object runSQL( String sql, Object[] values, boolean select ) throws SQLException {
		DBManager db = new DBManager();
		try {
			db.dbConnect();
			PreparedStatement ps = db.m_conn.prepareStatement( sql );
			try {
				for ( int i = 0; i < values.length; i++ )
					ps.setObject( i + 1, values[i] );
				return select ? (Object) db.rowsOf( ps.executeQuery() ) : new Integer( ps.executeUpdate() );
			} finally {
				ps.close();
			}
		} finally {
			db.release();
		}
	}

	/** Takes the columns of the current row of rs */
	public void load( ResultSet rs ) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		for ( int i = 1; i <= md.getColumnCount(); i++ )
			m_values.put( md.getColumnLabel( i ).toUpperCase(), rs.getObject( i ) );
	}

	protected Object get( String col ) {
		return m_values.get( col );
	}

	protected void set( String col, Object value ) {
		m_values.put( col, value );
	}

	protected String getString( String col ) {
		Object v = m_values.get( col );
		return v == null ? null : v.toString();
	}

	protected int getInt( String col ) {
		Object v = m_values.get( col );
		return v == null ? 0 : v instanceof Number ? ((Number) v).intValue() : Integer.parseInt( v.toString() );
	}

	protected long getLong( String col ) {
		Object v = m_values.get( col );
		return v == null ? 0 : v instanceof Number ? ((Number) v).longValue() : Long.parseLong( v.toString() );
	}

	/** Rows as text without their PASSWORD column (for the reads open to all) */
	protected static String toTextWithoutPassword( Vector rows ) {
		for ( int i = 0; i < rows.size(); i++ )
			((Map) rows.elementAt( i )).remove( "PASSWORD" );
		return toText( rows );
	}

	/** Rows as text, one row a line */
	protected static String toText( Vector rows ) {
		StringBuffer sb = new StringBuffer();
		try {
			for ( int i = 0; i < rows.size(); i++ ) {
				Map row = (Map) rows.elementAt( i );
				String sep = "";
				for ( Iterator it = row.keySet().iterator(); it.hasNext(); ) {
					String col = (String) it.next();
					if ( row.get( col ) == null )
						continue;
					sb.append( sep ).append( col ).append( '=' )
					  .append( URLEncoder.encode( row.get( col ).toString(), "UTF-8" ) );
					sep = "&";
				}
				sb.append( '\n' );
			}
		} catch ( UnsupportedEncodingException e ) {
			throw new IllegalStateException( e.toString() );
		}
		return sb.toString();
	}

	/** Rows from their text form */
	protected static Vector fromText( String text ) {
		Vector rows = new Vector();
		try {
			StringTokenizer lines = new StringTokenizer( text, "\n" );
			while ( lines.hasMoreTokens() ) {
				Map row = new HashMap();
				StringTokenizer pairs = new StringTokenizer( lines.nextToken(), "&" );
				while ( pairs.hasMoreTokens() ) {
					String pair = pairs.nextToken();
					int eq = pair.indexOf( '=' );
					row.put( pair.substring( 0, eq ), URLDecoder.decode( pair.substring( eq + 1 ), "UTF-8" ) );
				}
				rows.addElement( row );
			}
		} catch ( UnsupportedEncodingException e ) {
			throw new IllegalStateException( e.toString() );
		}
		return rows;
	}
}
