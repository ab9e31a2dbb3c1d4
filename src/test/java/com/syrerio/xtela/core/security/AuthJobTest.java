/*
 * Starts one management server for the class on a free local port and drives the Auth servlet and
 * two database-manager servlets through call, which posts an XML INVOCATION document over HTTP and
 * returns the reply text. The admin test runs in a fixed order. It first gets a credentials string
 * with basic authentication, then sends that string instead of basic authentication on every later
 * call. Some effects are checked in-process through Authorization and PrincipalFactory, which read
 * what the servlet calls wrote, since server and test run in the same JVM after
 * InstallCompTest.install().
 */
package com.syrerio.xtela.core.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;
import com.syrerio.xtela.core.util.ManagementServer;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Base64;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** An administrator gets credentials and manages users, endpoints, groups and roles through the Auth service,
 *  over HTTP as a client calls it; and what a caller without credentials gets of the server's web methods. */
class AuthJobTest {

    /**
     * Kept so stop shuts down the same Jetty server once all tests have run.
     */
    static Server server;
    /**
     * Ends with a dot, so a short name such as "security.AuthServlet" completes the servlet's full
     * class name.
     */
    static String servlets;

    @BeforeAll
    static void start() throws Exception {
        // Runs before the server starts, so the data the tests log in with and read is already in
        // place.
        InstallCompTest.install();
        // Port 0 lets the system pick a free port; the socket is closed at once so Jetty can bind
        // that port itself.
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = s.getLocalPort();
        s.close();
        server = ManagementServer.start(port, "src/main/webapp");
        servlets = "http://127.0.0.1:" + port + "/servlet/com.syrerio.xtela.core.";
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /** Posts the invocation of method to the servlet, with basic authentication as user ("name:password") and the
     *  credentials (each left out if null); params are name, value pairs (an Integer is an int, null a null String);
     *  gives the reply document */
    static String call(String servlet, String user, String credentials, String method, Object... params) throws Exception {
        // With credentials null the opening tag is just <INVOCATION method="...">; otherwise it
        // gains a credentials attribute.
        StringBuilder invocation = new StringBuilder("<INVOCATION method=\"" + method + "\""
            + (credentials == null ? ">" : " credentials=\"" + credentials + "\">"));
        // Walks params two at a time, so callers must pass an even count. For example ("features",
        // 5) gives type="int" with body 5, and ("url", null) gives type="java.lang.String"
        // null="true"/>; in values only '<' is replaced, by &lt;.
        for (int i = 0; i < params.length; i += 2)
            invocation.append("<PARAMETER name=\"" + params[i] + "\" type=\"" + (params[i + 1] instanceof Integer ? "int" : "java.lang.String")
                + (params[i + 1] == null ? "\" null=\"true\"/>" : "\">" + String.valueOf(params[i + 1]).replace("<", "&lt;") + "</PARAMETER>"));
        // setDoOutput makes the later getOutputStream send the request as a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(servlets + servlet).openConnection();
        c.setDoOutput(true);
        // The header is the Base64 of "name:password" exactly as given; with user null no header
        // is sent.
        if (user != null)
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes()));
        c.getOutputStream().write(invocation.append("</INVOCATION>").toString().getBytes());
        // Reading the input stream completes the exchange; getInputStream throws on an error
        // status, so the checks below expect failures as text in a successful reply.
        return new String(c.getInputStream().readAllBytes());
    }

    @Test
    void adminManagesPrincipalsAndAWrongPasswordIsRefused() throws Exception {
        String auth = "security.AuthServlet";
        // A wrong password is answered in the reply body with an AuthException and its message,
        // not with an HTTP error.
        assertTrue(call(auth, "admin:guess", null, "getCredentials").contains("AuthException\">invalid principal name or password"));
        // (?s) lets . match across newlines, and the capture keeps only the text inside RESULT;
        // the trimmed string is the credentials used from here on.
        String admin = call(auth, "admin:admin", null, "getCredentials").replaceAll("(?s).*<RESULT[^>]*>(.*)</RESULT>.*", "$1").trim();
        // The credentials begin with principal@domain and a space; the rest of the string is not
        // checked.
        assertTrue(admin.startsWith("admin@localdomain "), admin);

        call(auth, null, admin, "createUser", "identity", "job1", "username", "Job One", "descr", "a user", "password", "pw1");
        // A second createUser for the same identity is refused whatever its other fields are.
        assertTrue(call(auth, null, admin, "createUser", "identity", "job1", "username", "x", "descr", "x", "password", "x")
            .contains("AuthAlreadyExistsException"));
        call(auth, null, admin, "updateUser", "identity", "job1", "username", "Job 1", "descr", "renamed", "password", "pw2");
        // After the update the old password pw1 gives the principal "unauthenticated", while pw2
        // gives job1.
        assertEquals("unauthenticated", new Authorization("job1", "pw1", null).getPrincipal());
        assertEquals("job1", new Authorization("job1", "pw2", null).getPrincipal());

        // features is passed as an Integer, so call sends it as an int parameter.
        call(auth, null, admin, "createAPEndpoint", "identity", "jobep", "endptname", "agent", "descr", "an endpoint", "ipaddress",
            "127.0.0.1", "ownerIdentity", "install", "ownerDomain", "localdomain", "password", "eppw", "features", 5);
        assertEquals("2,8", ((PrincipalBase) PrincipalFactory.loadEndPoint("jobep")).getRoleSet().toString());
        call(auth, null, admin, "deletePrincipal", "identity", "jobep");
        // Deleting an identity that is already gone answers with an AuthException.
        assertTrue(call(auth, null, admin, "deletePrincipal", "identity", "jobep").contains("security.AuthException\""));

        call(auth, null, admin, "createGroup", "identity", "jobgroup", "groupname", "job users", "descr", "a group");
        call(auth, null, admin, "addPrincipalToGroup", "groupIdentity", "jobgroup", "principalIdentity", "job1");
        assertTrue(PrincipalFactory.loadGroup("jobgroup").isMember(PrincipalFactory.loadPrincipal("job1")));
        call(auth, null, admin, "addRolesForPrincipal", "identity", "job1", "roles", "6");
        // Adding role 6 leaves job1 with the printed set 3,4,6.
        assertEquals("3,4,6", ((PrincipalBase) PrincipalFactory.loadPrincipal("job1")).getRoleSet().toString());

        // job2 is new and marked nooverride; job1 already exists and is marked override with the
        // new password pw3.
        String result = call(auth, null, admin, "importUsers", "importData", "<AuthImport version=\"1.0\">"
            + "<User><i>job2</i><n>Job Two</n><d>imported</d><p>pw</p><o>nooverride</o></User>"
            + "<User><i>job1</i><n>x</n><d>x</d><p>pw3</p><o>override</o></User></AuthImport>");
        // The report names job2 as created before job1 as existing.
        assertTrue(result.matches("(?s).*job2.*created.*job1.*exists.*"), result);
        // Although job1 was reported as existing, its override entry still replaced its password
        // with pw3.
        assertEquals("job1", new Authorization("job1", "pw3", null).getPrincipal());
        // An import whose version is 9 instead of 1.0 is refused with an AuthException.
        assertTrue(call(auth, null, admin, "importUsers", "importData", "<AuthImport version=\"9\"/>").contains("security.AuthException\""));
    }

    @Test
    void aCallerWithoutCredentialsGetsNoStaticMethodAndNoPasswordHash() throws Exception {
        // DBManager.setMgmtSrvURL is static, so no web method: the answer of an unknown method
        assertTrue(call("objectmodel.resources.EndPoint_DBManagerServlet", null, null, "setMgmtSrvURL", "url", null)
            .contains("NoSuchMethodException"));
        // Called with no credentials at all; the reply must show the admin row's USERID but no
        // PASSWORD field.
        String user = call("objectmodel.resources.User_DBManagerServlet", null, null, "readUser", "userID", "admin",
            "mgmtsrvID", MgmtServer.getLocalMgmtServer().getMgmtsrvID());
        assertTrue(user.contains("USERID=admin") && !user.contains("PASSWORD"), user);
    }
}
