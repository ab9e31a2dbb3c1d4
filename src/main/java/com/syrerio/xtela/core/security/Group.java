package com.syrerio.xtela.core.security;

import java.security.Principal;

/**
 * A principal that holds other principals as members; takes the place of the
 * java.security.acl.Group interface, which the JDK no longer has.
 */
public interface Group extends Principal {

    public boolean addMember(Principal user);

    public boolean removeMember(Principal user);

    public boolean isMember(Principal member);
}
