/*
 * Tests the pieces the Auth service uses directly, on the shared schema. The user helper creates a
 * principal through PrincipalFactory with a Crypto one-way hash of "pw-" plus the identity, then
 * sets its roles on the returned object. Credentials are built from that principal, passed through
 * their encrypted string form, or assembled by hand with an expiry in the past, and AclImpl checks
 * them against named ACLs. The group test adds, checks and removes members, reloading through
 * PrincipalFactory to see what was stored.
 */
package com.syrerio.xtela.core.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the Auth service rests on: role-based ACLs, credential expiry, group membership. */
class SecurityRulesTest {

    @BeforeAll
    static void schema() throws Exception {
        InstallCompTest.install();
    }

    private static PrincipalBase user(String identity, String roles) throws Exception {
        PrincipalBase p = (PrincipalBase) PrincipalFactory.createUser(identity, identity, "test user",
            new Crypto().oneWayHash("pw-" + identity), null);
        // Roles are given as a string of role numbers, such as "3" or "3, 4".
        p.setRoleSet(new RoleSet(roles));
        return p;
    }

    @Test
    void aclGrantsAnElementToTheRolesMappedToItAndDeniesTheRest() throws Exception {
        PrincipalBase enduser = user("rules1", "3");
        AclAuth auth = new AclImpl("Auth");

        // The credentials go through toStringEncrypted and are parsed back, so the checks below
        // show that identity and roles survive the string form. The identity gains the
        // "@localdomain" suffix.
        Credentials c = new Credentials(new Credentials(enduser).toStringEncrypted(null), null);
        assertEquals("rules1@localdomain", c.getPrincipal().toString());
        assertEquals("3", c.getRoleSet().toString());
        assertTrue(auth.isAuth(c, "getCredentials"));       // open to anyone
        assertFalse(auth.isAuth(c, "createUser"));          // needs role 4
        assertFalse(auth.isAuth(c, "noSuchMethod"));
        // isAuth also accepts a bare principal name, and "unauthenticated" is denied createUser.
        assertFalse(auth.isAuth("unauthenticated", "createUser"));
        assertTrue(new AclImpl("Event_DBManager").isAuth(c, "readEvent")); // role 1 'any': every valid principal

        enduser.setRoleSet(new RoleSet("3, 4"));
        assertTrue(auth.isAuth(new Credentials(enduser), "createUser"));
        assertThrows(DBNoSuchElementException.class, () -> new AclImpl("NoSuchAcl"));
        // Creating rules1 a second time fails with DBPersistException instead of replacing the
        // user.
        assertThrows(DBPersistException.class, () -> user("rules1", "3"));
    }

    @Test
    void expiredCredentialsAreRefused() throws Exception {
        PrincipalBase admin = user("rules2", "4");
        String password = admin.getPassword();
        long past = System.currentTimeMillis() - 1000;
        // The string is the identity, a space, then "4 " plus a time encrypted with the stored
        // password. That time is one second in the past, so hasExpired is true and even role 4 is
        // denied.
        Credentials expired = new Credentials(
            "rules2 " + new Crypto().encrypt("4 " + past, password), null);

        assertTrue(expired.hasExpired());
        assertFalse(new AclImpl("Auth").isAuth(expired, "createUser"));
        // Credentials built from the same principal pass, so the denial above comes from the
        // expiry alone.
        assertTrue(new AclImpl("Auth").isAuth(new Credentials(admin), "createUser"));
    }

    @Test
    void groupsHoldTheirMembersOnce() throws Exception {
        Group g = PrincipalFactory.createGroup("rulesgroup", "testers", "a group");
        PrincipalBase member = user("rules3", "3");

        assertTrue(g.addMember(member));
        // A second add of the same member returns false. Adding the principal loaded for the
        // unknown name "nobody" also returns false.
        assertFalse(g.addMember(member));
        assertTrue(PrincipalFactory.loadGroup("rulesgroup").isMember(PrincipalFactory.loadPrincipal("rules3")));
        assertFalse(g.addMember(PrincipalFactory.loadPrincipal("nobody")));
        assertTrue(g.removeMember(member));
        assertFalse(g.isMember(member));
        // rules3 is a user, not a group, so loadGroup throws DBNoSuchElementException for it.
        assertThrows(DBNoSuchElementException.class, () -> PrincipalFactory.loadGroup("rules3"));
    }
}
