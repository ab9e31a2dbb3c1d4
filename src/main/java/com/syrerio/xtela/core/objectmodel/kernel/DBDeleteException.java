package com.syrerio.xtela.core.objectmodel.kernel;

/**
 * Raised by the object model when a database operation fails.
 */
public class DBDeleteException extends XtelaDBException {
	public DBDeleteException( String msg ) {
		super( msg );
	}
}
