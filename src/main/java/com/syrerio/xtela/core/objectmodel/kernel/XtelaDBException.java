package com.syrerio.xtela.core.objectmodel.kernel;

/**
 * Base of the object model's database exceptions.
 */
public class XtelaDBException extends Exception {
	public XtelaDBException( String msg ) {
		super( msg );
	}
}
