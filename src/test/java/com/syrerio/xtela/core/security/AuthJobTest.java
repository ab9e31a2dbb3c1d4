/*
 * Takes an administrator through the Auth service in one test on the shared schema. Logging in
 * with Authorization gives a principal name, and an AuthService built from that name issues a
 * credentials string that AclImpl checks against the Auth ACL. The same AuthService then creates,
 * updates and deletes principals, builds a group, adds roles and imports users from XML. Each
 * change is checked by logging in again or by loading the principal through PrincipalFactory.
 */
package com.syrerio.xtela.core.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 4: an administrator gets credentials and manages users, endpoints, groups and roles through the Auth service. */
class AuthJobTest {

    @BeforeAll
    static void schema() throws Exception {
        InstallCompTest.install();
    }

    @Test
    void adminManagesPrincipalsAndAWrongPasswordIsRefused() throws Exception {
        // A failed login does not throw. It gives the principal "unauthenticated", and AuthService
        // refuses credentials only later, when getCredentials is called.
        Authorization login = new Authorization("admin", "admin", null);
        AuthService admin = new AuthService(login.getPrincipal());
        Credentials creds = new Credentials(admin.getCredentials(), null);
        assertTrue(new AclImpl("Auth").isAuth(creds, "createUser"));

        Authorization wrong = new Authorization("admin", "guess", null);
        assertEquals("unauthenticated", wrong.getPrincipal());
        assertThrows(AuthException.class, () -> new AuthService(wrong.getPrincipal()).getCredentials());

        admin.createUser("job1", "Job One", "a user", "pw1");
        assertThrows(AuthAlreadyExistsException.class, () -> admin.createUser("job1", "x", "x", "x"));
        admin.updateUser("job1", "Job 1", "renamed", "pw2");
        assertEquals("unauthenticated", new Authorization("job1", "pw1", null).getPrincipal());
        assertEquals("job1", new Authorization("job1", "pw2", null).getPrincipal());

        admin.createAPEndpoint("jobep", "agent", "an endpoint", "127.0.0.1", "install", "localdomain", "eppw", 5);
        // getRoleSet().toString() lists role numbers separated by commas. Deleting the endpoint a
        // second time throws AuthException because it is already gone.
        assertEquals("2,8", ((PrincipalBase) PrincipalFactory.loadEndPoint("jobep")).getRoleSet().toString());
        admin.deletePrincipal("jobep");
        assertThrows(AuthException.class, () -> admin.deletePrincipal("jobep"));

        admin.createGroup("jobgroup", "job users", "a group");
        admin.addPrincipalToGroup("jobgroup", "job1");
        assertTrue(PrincipalFactory.loadGroup("jobgroup").isMember(PrincipalFactory.loadPrincipal("job1")));
        // Role "6" is joined to the roles job1 already holds instead of replacing them, so the set
        // read back is 3,4,6.
        admin.addRolesForPrincipal("job1", "6");
        assertEquals("3,4,6", ((PrincipalBase) PrincipalFactory.loadPrincipal("job1")).getRoleSet().toString());

        // The second User repeats job1 with override, so the report lists job1 as existing and yet
        // pw3 becomes its password. The (?s) flag lets the expected order match across lines of
        // the report.
        String result = admin.importUsers("<AuthImport version=\"1.0\">"
            + "<User><i>job2</i><n>Job Two</n><d>imported</d><p>pw</p><o>nooverride</o></User>"
            + "<User><i>job1</i><n>x</n><d>x</d><p>pw3</p><o>override</o></User></AuthImport>");
        assertTrue(result.matches("(?s).*job2.*created.*job1.*exists.*"), result);
        assertEquals("job1", new Authorization("job1", "pw3", null).getPrincipal());
        // An AuthImport with version 9 is refused with AuthException, while version 1.0 above is
        // accepted.
        assertThrows(AuthException.class, () -> admin.importUsers("<AuthImport version=\"9\"/>"));
    }
}
