/*
 * Serves log files from an in-process HTTP server that imitates a directory index, then checks
 * what the CSWI load task stages. The `serve` helper and the `CLF` descriptor are also used by the
 * transform tests. The first test loads a common-format log, then adds an extended log and reruns
 * the same task id. It checks that the FILESPROCESSED record keeps the first file from being read
 * again. The second test adds a subdirectory entry and switches the default locale before loading.
 * It bounds the run with a timeout.
 */
package com.syrerio.cswa.controller;

import static com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Common-format and extended web logs, found through the web server's directory index, reach the stage. */
class WebLogJobTest {

    /**
     * Passed as the log-file descriptor; its literal brackets and quotes match the common-format
     * lines the tests serve.
     */
    static final String CLF = "%H - %u [%D] \"%E %r %v\" %c %b \"%f\" \"%U\"";
    /**
     * Eleven codes separated by spaces, the same count as the fields named in the extended log's
     * #Fields header.
     */
    static final String EXTENDED = "%Z %z %H %u %E %r %j %c %b %U %f ";

    /** A web server on 127.0.0.1 that lists its logs in a directory index */
    static HttpServer serve(Map<String, String> files) throws Exception {
        // Port 0 lets the system choose a free port, which callers read back through
        // `getAddress().getPort()`.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logs/", ex -> {
            // The path after the context prefix; an empty name means the index itself was
            // requested.
            String name = ex.getRequestURI().getPath().substring("/logs/".length());
            StringBuilder body = new StringBuilder();
            if (name.isEmpty()) {
                // Header and parent-directory lines shaped like a server-generated index page, so
                // the loader's index parsing sees a familiar layout.
                body.append("<HTML><BODY><H1>Index of /logs</H1><PRE><A HREF=\"?N=D\">Name</A> <A HREF=\"?M=A\">Last modified</A> ")
                    .append("<A HREF=\"?S=A\">Size</A> <A HREF=\"?D=A\">Description</A>\n<HR>\n")
                    .append("<A HREF=\"/\">Parent Directory</A>        11-Dec-2026 09:00      -  \n");
                // Names ending in "/" are listed as directories with "-" for size. Files show
                // their character count followed by K, so a 200-character file is listed as
                // "200K".
                for (String f : files.keySet())
                    body.append("<A HREF=\"").append(f).append("\">").append(f).append(f.endsWith("/")
                        ? "</A>        12-Dec-2026 10:00      -  \n" : "</A>   12-Dec-2026 10:00     " + files.get(f).length() + "K\n");
                body.append("</PRE></BODY></HTML>\n");
            } else if (!files.containsKey(name)) {
                // Any name that is not a key, such as a link the index does not offer, gets 403
                // with no body.
                ex.sendResponseHeaders(403, -1);
                ex.close();
                return;
            } else {
                body.append(files.get(name));
            }
            // The bodies here are ASCII, so the byte count equals the character count used in the
            // index sizes.
            byte[] b = body.toString().getBytes("ISO-8859-1");
            ex.getResponseHeaders().add("Server", "Apache/1.3.27 (Unix)");
            // HEAD gets the headers with -1 and no body, so the loader can probe a file without
            // downloading it.
            ex.sendResponseHeaders(200, ex.getRequestMethod().equals("HEAD") ? -1 : b.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (!ex.getRequestMethod().equals("HEAD")) out.write(b);
            }
        });
        // Started before returning, so callers can build URLs from the port at once.
        server.start();
        return server;
    }

    @Test
    void commonAndExtendedLogsReachTheStageAndAFileIsReadOnce() throws Exception {
        // Mutable because the second run adds a file to the listing.
        Map<String, String> files = new HashMap<>();
        files.put("access_log",
            "127.0.0.1 - - [12/Dec/2003:10:00:01 +0000] \"GET /index.html HTTP/1.1\" 200 2326 \"http://www.example.org/links.html\" \"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)\"\n"
          + "127.0.0.1 - bob [12/Dec/2003:10:00:02 +0000] \"GET /docs/guide.pdf HTTP/1.1\" 200 10240 \"-\" \"Mozilla/5.0 (X11; Linux i686)\"\n");
        HttpServer server = serve(files);
        try {
            String index = "http://127.0.0.1:" + server.getAddress().getPort() + "/logs/";
            LoaderTasks.define("901", CLF, index);
            assertEquals(1, LoaderTasks.run("901"));
            assertEquals(2, count("SELECT COUNT(*) FROM TSCSWISTATISTICS WHERE TASKINFOID = ?", "901"));
            // The authenticated request for a .pdf is flagged as a document view and not as a
            // download.
            assertEquals(1, count("SELECT COUNT(*) FROM TSCSWISTATISTICS WHERE TASKINFOID = ? AND AUTHUSER = ? AND DOCUMENTVIEWSW = ? AND DOWNLOADFILESW = ?", "901", "bob", "1", "0"));
            assertEquals(1, count("SELECT COUNT(*) FROM TSCSWITASKPARAMETERS WHERE UUID = ?", "901"));
            // Files are recorded by their full URL, the index address plus the file name.
            assertEquals(1, count("SELECT COUNT(*) FROM FILESPROCESSED WHERE FILENAME = ?", index + "access_log"));

            // a second run finds the file processed and reads only the new one
            files.put("ex261212.log", "#Software: Microsoft Internet Information Services 5.0\n#Fields: date time c-ip cs-username cs-method cs-uri-stem cs-uri-query sc-status sc-bytes cs(User-Agent) cs(Referer)\n"
                + "2003-12-12 11:00:00 127.0.0.1 - GET /shop/cart.asp item=7 200 512 Mozilla/4.0+(compatible;+MSIE+5.5;+Windows+98) -\n");
            // Define deletes only the task and parameter rows of this id, so the FILESPROCESSED
            // entry for access_log survives the redefinition.
            LoaderTasks.define("901", EXTENDED, index);
            assertEquals(1, LoaderTasks.run("901"));
            // Three is the two rows from the first run plus the single data line of the new file;
            // the header lines starting with # add none.
            assertEquals(3, count("SELECT COUNT(*) FROM TSCSWISTATISTICS WHERE TASKINFOID = ?", "901"));
            // The query string is stored apart from the URI stem.
            assertEquals(1, count("SELECT COUNT(*) FROM TSCSWISTATISTICS WHERE TASKINFOID = ? AND URLSEARCHSTRING = ?", "901", "item=7"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void aForbiddenSubdirectoryIsSkippedAndEnglishMonthsParseInAnyLocale() throws Exception {
        Map<String, String> files = new HashMap<>();
        // The trailing slash makes the index list this entry as a directory.
        files.put("old/", "");
        files.put("access_log", "127.0.0.1 - - [12/Dec/2003:10:00:03 +0000] \"GET /news.html HTTP/1.1\" 200 512 \"http://www.example.org\" "
            + "\"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)\"\n");
        HttpServer server = serve(files);
        // The current default is saved so the finally block can restore it for other tests.
        Locale locale = Locale.getDefault();
        // The default locale now has different month abbreviations, so parsing the English months
        // in the log must not depend on it.
        Locale.setDefault(Locale.GERMANY);
        try {
            LoaderTasks.define("902", CLF, "http://127.0.0.1:" + server.getAddress().getPort() + "/logs/");
            // The run happens on another thread and fails the test after 30 seconds instead of
            // hanging.
            assertEquals(1, assertTimeoutPreemptively(Duration.ofSeconds(30), () -> LoaderTasks.run("902")));
            // the referrer without a path keeps its URL, and an MSIE agent with several tokens is on Windows
            assertEquals(1, count("SELECT COUNT(*) FROM TSCSWISTATISTICS WHERE TASKINFOID = ? AND REFERRINGURL = ? AND CLIENTPLATFORM = ?",
                "902", "http://www.example.org", "Windows"));
        } finally {
            // Restored before stopping the server, so a failure in the stop cannot leave the
            // default locale changed.
            Locale.setDefault(locale);
            server.stop(0);
        }
    }
}
