package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.framework.wmi.WmiException;

/**
 * Returned to a WMI caller whose credentials do not grant the invoked method.
 */
public class AuthorizationException extends WmiException {

    public AuthorizationException() {
        super("not authorized");
    }

    public AuthorizationException(String detail) {
        super(detail);
    }
}
