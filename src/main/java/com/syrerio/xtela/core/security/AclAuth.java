package com.syrerio.xtela.core.security;

/**
 * Access check of one ACL: may the holder of the credentials (or an
 * unauthenticated caller) use the named element of the ACL?
 */
public interface AclAuth {

    public boolean isAuth(Credentials credentials, String element);

    public boolean isAuth(String principal, String element);
}
