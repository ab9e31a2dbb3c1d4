/*
 * Starts one Jetty management server for the class on a free local port. Before that it installs
 * data, creates a tester user and points xs.msbase at a temporary folder. Tests reach servlets
 * over HTTP through get and post, which return the status code followed by the body only on 200,
 * or through the version and licence proxy classes. Several tests compare a call as tester:pw with
 * one sending no credentials, which must get 401. The msbase folder is shared by the whole class,
 * so files one test writes stay there for the others.
 */
package com.syrerio.xtela.core.util;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.license.LicenseProxy;
import com.syrerio.xtela.core.license.LicenseService;
import com.syrerio.xtela.core.objectmodel.kernel.WMIRuntimeException;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;
import com.syrerio.xtela.core.security.PrincipalBase;
import com.syrerio.xtela.core.security.PrincipalFactory;
import com.syrerio.xtela.core.security.RoleSet;
import com.syrerio.xtela.core.version.VersionProxy;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The management server started as its README starts it, used through its proxies and pages. */
class ManagementServerTest
{
    static Server server;
    static String servlets;
    /**
     * Shared by all tests; each creates the application subfolders it needs inside it.
     */
    static Path msbase;

    @BeforeAll
    static void start() throws Exception
    {
        InstallCompTest.install();
        // the management server's files (FileTransfer serves them) in a folder of the test's own
        msbase = Files.createTempDirectory("msbase");
        System.setProperty("xs.msbase", msbase.toString());
        // The stored password is the Base64 of the SHA-1 digest of "pw", which basic
        // authentication as tester:pw is then accepted against.
        PrincipalBase tester = (PrincipalBase) PrincipalFactory.createUser("tester", "tester", "test user",
            Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest("pw".getBytes())), null);
        // Role set "1" is what the authorized calls below run with.
        tester.setRoleSet(new RoleSet("1"));
        // Port 0 lets the system pick a free port; the socket is closed at once so Jetty can bind
        // it.
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = s.getLocalPort();
        s.close();
        server = ManagementServer.start(port, "src/main/webapp");
        // Servlets are addressed by full class name appended to this prefix.
        servlets = "http://127.0.0.1:" + port + "/servlet/";
    }

    @AfterAll
    static void stop() throws Exception
    {
        server.stop();
    }

    /** A GET of the servlet's path as the user (or nobody) given; the response code and text. */
    static String get(String path, String user) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL(servlets + path).openConnection();
        if (user != null)
        {
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes()));
        }
        // getResponseCode sends the request. The body is read only on 200 because getInputStream
        // throws on error statuses, so 401, 403 and 404 come back as the code and a space, for
        // example "404 ".
        int code = c.getResponseCode();
        return code + " " + (code == 200 ? new String(c.getInputStream().readAllBytes()) : "");
    }

    /** A POST of the form to the page, as the user (or nobody) given; the response code and text. */
    static String post(String servlet, String form, String user) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL(servlets + servlet).openConnection();
        c.setDoOutput(true);
        // A body starting with '<' is sent as text/html; otherwise HttpURLConnection's default
        // form content type applies.
        if (form.startsWith("<"))
        {
            c.setRequestProperty("Content-Type", "text/html");
        }
        if (user != null)
        {
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes()));
        }
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes());
        // Closing the stream ends the body before getResponseCode sends the request.
        out.close();
        int code = c.getResponseCode();
        return code + " " + (code == 200 ? new String(c.getInputStream().readAllBytes()) : "");
    }

    @Test
    void statusPageSaysUnlicensed() throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL(servlets + "com.syrerio.xtela.core.util.CrossSiteServlet")
            .openConnection();
        // Read directly with no credentials, so any status other than 200 makes getInputStream
        // throw.
        String page = new String(c.getInputStream().readAllBytes());
        assertTrue(page.contains("Status: <em>unlicensed"), page);
        assertTrue(page.contains("/servlet/com.syrerio.xtela.core.license.LicenseManagerServlet"), page);
        assertNull(c.getHeaderField("X-Internet-mgmtserverversion"));   // the running server's page is not shown
    }

    @Test
    void versionThroughItsProxy() throws Exception
    {
        VersionProxy v = new VersionProxy(servlets + "com.syrerio.xtela.core.version.VersionServlet");
        assertEquals(0x1600, v.getVersion(0));
        assertEquals("1.6.0", v.getDisplayString(0));
        // Asked for any index other than 0, the proxy gives -1.
        assertEquals(-1, v.getVersion(1));          // only the server's own version, index 0, is served
    }

    @Test
    void licenceIsQueriedAndAWrongKeyIsRefused() throws Exception
    {
        // The licence file is read first, to show afterwards that a refused key leaves it
        // unchanged.
        Path file = LicenseService.getLicenseFile().toPath();
        String before = Files.readString(file);

        assertFalse(new LicenseService().hasValidKey());
        assertThrows(WMIRuntimeException.class,      // the licence service is not open to anybody
            () -> new LicenseProxy(servlets + "com.syrerio.xtela.core.license.LicenseServlet").hasValidKey());
        String page = "com.syrerio.xtela.core.license.LicenseManagerServlet";
        // Without credentials the manager page answers 401.
        assertTrue(post(page, "license.key=0123-4567-89AB-CDEF", null).startsWith("401"));
        String refused = post(page, "license.key=0123-4567-89AB-CDEF", "tester:pw");
        // As tester the page is reached, and the key comes back without its dashes,
        // 0123-4567-89AB-CDEF becoming 0123456789ABCDEF, marked invalid.
        assertTrue(refused.contains("0123456789ABCDEF, was invalid"), refused);
        assertEquals(before, Files.readString(file));  // nothing saved
    }

    @Test
    void filesOfTheServerAreDownloaded() throws Exception
    {
        Files.createDirectories(msbase.resolve("CSWA"));
        // report.txt goes in the CSWA application folder and secret.txt in the base folder itself.
        Files.writeString(msbase.resolve("CSWA/report.txt"), "round trip 120 ms\n");
        Files.writeString(msbase.resolve("secret.txt"), "no");
        String ft = "com.syrerio.xtela.core.util.FileTransfer/";
        // FileTransfer takes the path after its servlet name as relative to msbase.
        assertEquals("200 round trip 120 ms\n", get(ft + "CSWA/report.txt", "tester:pw"));
        assertTrue(get(ft + "CSWA/report.txt", null).startsWith("401"));
        // A missing file inside an allowed folder gives 404, while an existing file outside the
        // application folders gives 403.
        assertTrue(get(ft + "CSWA/missing.txt", "tester:pw").startsWith("404"));
        assertTrue(get(ft + "secret.txt", "tester:pw").startsWith("403"));         // only the application folders

        // the log files of an application, listed for the analyser as serialized FileDesc
        HttpURLConnection c = (HttpURLConnection) new URL(servlets + "com.syrerio.xtela.core.appsupport.LogFileQueryServlet"
            + "?command=readFiles&appAcronymn=CSWA&extension=txt").openConnection();
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("tester:pw".getBytes()));
        // The reply is a Java-serialized Vector, so readObject needs FileDesc on the test's class
        // path.
        java.util.Vector files = (java.util.Vector) new java.io.ObjectInputStream(c.getInputStream()).readObject();
        assertEquals(1, files.size());
        assertTrue(((FileDesc) files.elementAt(0)).getFileName().endsWith("CSWA" + java.io.File.separator + "report.txt"));
        // 18 is the byte length of "round trip 120 ms\n".
        assertEquals(18, ((FileDesc) files.elementAt(0)).getFileSize());

        // the recorder's pages: their links are rewritten to go through the proxy
        String map = "com.syrerio.xtela.core.appsupport.parser.urlhandler.MapServlet?base=http://shop.example/cat/"
            + "&proxy=http://127.0.0.1/rec?u=&first=0&html=1";
        // The root-relative src is resolved against the base's host and routed through the proxy,
        // so /img/a.gif becomes u=stm_handler/http/shop.example/img/a.gif.
        assertTrue(post(map, "<html><body><img src=\"/img/a.gif\"></body></html>", null)
            .contains("<img src=\"http://127.0.0.1/rec?u=stm_handler/http/shop.example/img/a.gif\">"));
    }

    @Test
    void logFilesAreDeletedOnlyForAnAuthorizedCaller() throws Exception
    {
        // the loader's delete request: a serialized Vector of FileDesc, as LogFileController posts it
        Path log = Files.createDirectories(msbase.resolve("QoSM")).resolve("1.arc");
        // 1.arc in the QoSM folder must be deleted for an authorized caller; the file made next
        // lies in the system temporary folder.
        Files.writeString(log, "x");
        java.util.Vector files = new java.util.Vector();
        files.addElement(new FileDesc(log.toString(), 1, 0));
        Path other = Files.writeString(Files.createTempFile("notes", ".txt"), "y");  // not in the log folder: kept
        files.addElement(new FileDesc(other.toString(), 1, 0));
        // The unauthenticated pass must come first. It gets 401 and leaves 1.arc, so the second
        // pass as tester, with 200, is what deletes it.
        for (String user : new String[] { null, "tester:pw" })
        {
            HttpURLConnection c = (HttpURLConnection) new URL(servlets + "com.syrerio.xtela.core.appsupport.LogFileQueryServlet")
                .openConnection();
            c.setDoOutput(true);
            if (user != null)
            {
                c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes()));
            }
            java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(c.getOutputStream());
            out.writeObject(files);
            out.close();
            assertEquals(user == null ? 401 : 200, c.getResponseCode());
            assertEquals(user == null, Files.exists(log));
        }
        // The file outside the log folder is kept even for the authorized caller.
        assertTrue(Files.exists(other));
    }
}
