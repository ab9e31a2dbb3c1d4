package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;

import java.security.Principal;

/**
 * A principal of a domain, named "identity@domain"; a name without a domain
 * belongs to the local domain.
 */
public abstract class PrincipalBase extends DBManager implements Principal {

    protected String identity;
    protected String domain;

    protected PrincipalBase(String name) {
        int at = name.indexOf('@');
        if (at == -1) {
            identity = name;
            domain = LocalDomain.instance().toString();
        } else {
            identity = name.substring(0, at);
            domain = name.substring(at + 1);
        }
    }

    public String getIdentity() {
        return identity;
    }

    public String getDomain() {
        return domain;
    }

    public String getName() {
        return identity + "@" + domain;
    }

    public String toString() {
        return getName();
    }

    /** @return the stored (one-way hashed) password */
    public abstract String getPassword() throws PrincipalException;

    /** @param password the one-way hashed password to store */
    public abstract void setPassword(String password) throws PrincipalException;

    public abstract RoleSet getRoleSet() throws PrincipalException;

    public abstract void setRoleSet(RoleSet roleSet) throws PrincipalException;

    public abstract void delete() throws DBDeleteException;
}
