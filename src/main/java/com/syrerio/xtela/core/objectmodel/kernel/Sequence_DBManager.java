package com.syrerio.xtela.core.objectmodel.kernel;

import java.util.Map;
import java.util.Vector;

/**
 * The hand-rolled sequences of SEQUENCETABLE (taskid, endpointid, roleid, logID, ...).
 */
public class Sequence_DBManager extends DBManager {
	private static Sequence_DBManager s_local = null;

	public static synchronized Sequence_DBManager localinstance() {
		if ( s_local == null )
			s_local = new Sequence_DBManager();
		return s_local;
	}

	/** The sequence's row as text */
	public String readSequence( String name ) throws DBSyncException {
		return toText( rows( "SEQUENCETABLE.read", params( new Object[] { "name", name } ) ) );
	}

	/** Advances the sequence by one and gives the new value */
	public int nextval( String name ) throws DBSyncException, DBNoSuchElementException, DBPersistException {
		return nextNvals( name, 1 );
	}

	/** Reserves n values of the sequence and gives the first of them */
	public synchronized int nextNvals( String name, int n )
		throws DBSyncException, DBNoSuchElementException, DBPersistException {
		Map p = params( new Object[] { "name", name } );
		Vector r = rows( "SEQUENCETABLE.readVal", p );
		if ( r.isEmpty() )
			throw new DBNoSuchElementException( "No sequence " + name );
		int val = ((Number) ((Map) r.elementAt( 0 )).get( "VAL" )).intValue();
		p.put( "VAL", new Integer( val + n ) );
		exec( "SEQUENCETABLE.update", p );
		return val + 1;
	}
}
