package com.syrerio.xtela.core.objectmodel.kernel;

/**
 * Raised by the object model when a database operation fails.
 */
public class DBPersistException extends XtelaDBException {
	public DBPersistException( String msg ) {
		super( msg );
	}
}
