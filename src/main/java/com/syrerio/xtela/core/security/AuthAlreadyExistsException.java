package com.syrerio.xtela.core.security;

/**
 * Thrown by the Auth service when the principal, role or management server
 * to be created already exists.
 */
public class AuthAlreadyExistsException extends AuthException {

    public AuthAlreadyExistsException() {
        super();
    }

    public AuthAlreadyExistsException(String detail) {
        super(detail);
    }
}
