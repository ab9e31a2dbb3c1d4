package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.framework.wmi.WmiException;

/**
 * Thrown by the Auth service when a principal, role or management server
 * operation fails.
 */
public class AuthException extends WmiException {

    public AuthException() {
        super();
    }

    public AuthException(String detail) {
        super(detail);
    }
}
