package com.syrerio.xtela.core.objectmodel.kernel;

/**
 * Unchecked failure of a web method invocation (transport error or a mapped server exception).
 */
public class WMIRuntimeException extends RuntimeException {
	public WMIRuntimeException() {
		super();
	}

	public WMIRuntimeException( String msg ) {
		super( msg );
	}
}
