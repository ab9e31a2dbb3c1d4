package com.syrerio.xtela.core.security;

/**
 * Thrown when the public-key information of a foreign domain cannot be verified.
 */
public class PKVerifyException extends AuthException {

    public PKVerifyException() {
        super();
    }

    public PKVerifyException(String detail) {
        super(detail);
    }
}
