package com.syrerio.xtela.core.security;

/**
 * Thrown by LocalDomain.registerServlet for a name that is already registered.
 */
public class ServletAlreadyRegisteredException extends Exception {

    public ServletAlreadyRegisteredException(String detail) {
        super(detail);
    }
}
