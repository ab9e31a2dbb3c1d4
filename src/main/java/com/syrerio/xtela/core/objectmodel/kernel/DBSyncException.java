package com.syrerio.xtela.core.objectmodel.kernel;

/**
 * Raised by the object model when a database operation fails.
 */
public class DBSyncException extends XtelaDBException {
	public DBSyncException( String msg ) {
		super( msg );
	}
}
