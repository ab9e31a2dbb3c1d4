package com.syrerio.xtela.core.security;

/**
 * Thrown when a principal cannot be resolved, or its password or roles cannot
 * be read or stored.
 */
public class PrincipalException extends Exception {

    public PrincipalException() {
        super();
    }

    public PrincipalException(String detail) {
        super(detail);
    }
}
