package com.syrerio.xtela.core.objectmodel.kernel;

/**
 * Raised by the object model when a database operation fails.
 */
public class DBNoSuchElementException extends XtelaDBException {
	public DBNoSuchElementException( String msg ) {
		super( msg );
	}
}
