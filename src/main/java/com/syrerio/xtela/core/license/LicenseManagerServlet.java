package com.syrerio.xtela.core.license;

import com.syrerio.xtela.core.security.Authorization;
import com.syrerio.xtela.core.security.LocalDomain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * <p>This class is a basic servlet used to interact with the user in an HTTP
 * (Web) environment. It lets an authorized user view the current license
 * status and enter a new license key.
 *
 */

public class LicenseManagerServlet extends HttpServlet
                                    implements SingleThreadModel {
    /**
     * the constant html directory, for when we don't know a better place to
     * look
     */
    private static final String htmlDir = "html";
    /**
     * the constant interface for the user to view current license stats and
     * specify a new license key
     */
    private static final String mgrFilename = "manager.html";
    /**
     * the displayed upon successfull entry of a license key
     */
    private static final String successFilename = "success.html";
    /**
     * the displayed upon encountering an error.
     */
    private static final String errorFilename = "error.html";

    /**
     * this is the properties file where the license key is loaded from
     */
    private File licenseFile;

    private static final String DOMAINSTR = "<!-- DOMAIN";
    private static final String WSMSTR = "<!-- WSM";
    private static final String WSASTR = "<!-- WSA";
    private static final String RESERVEDSTR = "<!-- RESERVED";

    /**
     * initializes this servlet and locates the license properties file.
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        licenseFile = LicenseService.getLicenseFile();
    }

   /**
     * handles HTTP GET requests, which should only really come from the
     * administrator. it displays the current status of the license to
     * the user with the option to enter a new license key
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
                                          throws ServletException, IOException {
        if (isAuthorized(new Authorization(request)) == false) {
            response.setHeader("WWW-authenticate", "Basic realm=\"" +
                                LocalDomain.instance().toString() + "\"");
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }

        try {
            // read the current license key and features
            Properties props = new Properties();
            try {
                if (licenseFile != null && licenseFile.exists()) {
                    InputStream ifstream = new FileInputStream(licenseFile);
                    props.load(ifstream);
                    ifstream.close();
                } else {
                    throw new FileNotFoundException();
                }
            } catch (FileNotFoundException fnfe) {
                displayError(response, "license.properties file not found. " +
                                       "Check for a proper installation.");
                return;
            }
            String domain = LicenseService.getDomainName();
            String key = props.getProperty("license.key");
            FeatureSet fs = new FeatureSet(key, domain);

            // open access to the manager page HTML
            InputStream htmlIS = getHTMLStream(mgrFilename);
            BufferedReader htmlBR = new BufferedReader(
                                                     new InputStreamReader(htmlIS));

            response.setContentType("text/html");
            PrintWriter pw = response.getWriter();

            // copy the manager HTML line by line, filling in the
            // license data at the marker lines
            String line = null;
            while ((line = htmlBR.readLine()) != null) {
                if (line.startsWith(DOMAINSTR)) {
                    line = LicenseService.getDomainName();
                }
                if (line.startsWith(WSMSTR)) {
                    line = featureInfo(fs.isWebServicesManagerEnabled(), 0L);
                }
                if (line.startsWith(WSASTR)) {
                    line = featureInfo(fs.isWebServicesAnalyzerEnabled(), 0L);
                }

                pw.println(line);
            }

            htmlIS.close();
        } catch (Exception e) {
             System.out.println("Caught an exception in LicenseManagerServlet: " +
                                e.getMessage());
             StringWriter sw = new StringWriter();
             e.printStackTrace(new PrintWriter(sw));
             System.out.print(sw.toString());
             displayError(response, "Error reading input form: " +
                                    mgrFilename + "<br>\n" + sw.toString() );
        }
    }

    /**
     * handles HTTP POST requests, which should only really come from the admin.
     * the POST will include a new license key. if it checks out then we save
     * the form parameters to the properties file, mark the loaded license
     * stale, and notify the user that it worked. of course if things don't
     * work out then we notify them of that too.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
                                          throws ServletException, IOException {
        // determine if this user can manage the license
        Authorization auth = new Authorization(request);
        if (isAuthorized(auth) == false) {
            response.setHeader("WWW-authenticate", "Basic realm=\"" +
                                LocalDomain.instance().toString() + "\"");
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }

        try {
            // if the user provided a new license key that is valid based
            // on their current domain, replace the properties in the file
            // with the content in the form
            Properties props = new Properties();
            if (licenseFile.exists()) {
                InputStream ifstream = new FileInputStream(licenseFile);
                props.load(ifstream);
                ifstream.close();
            }

            String domain = LicenseService.getDomainName();
            String key = request.getParameter("license.key");
            FeatureSet fs = new FeatureSet(key, domain);

            if (fs.hasValidKey() == false) {
                // retry with dashes and spaces removed from the key
                key = deleteChars(key, '-');
                key = deleteChars(key, ' ');
                fs = new FeatureSet(key, domain);
            }

            if (fs.hasValidKey()) {
                Enumeration keys = request.getParameterNames();
                while (keys.hasMoreElements()) {
                    String name = (String) keys.nextElement();
                    String param = request.getParameter(name);
                    props.put(name, param);
                }

                // save the properties to disk
                OutputStream ofstream = new FileOutputStream(licenseFile);
                props.save(ofstream, null);

                log("new key provided by " + auth.getPrincipal() + ".");

                // force the license data to be reloaded
                LicenseService.markLicenseStale();

                // open access to the success page HTML
                try {
                    InputStream htmlIS = getHTMLStream(successFilename);
                    BufferedReader htmlBR = new BufferedReader(
                                                     new InputStreamReader(htmlIS));

                    response.setContentType("text/html");
                    PrintWriter pw = response.getWriter();

                    // copy the success HTML line by line, filling in the
                    // license data at the marker lines
                    String line = null;
                    while ((line = htmlBR.readLine()) != null) {
                        if (line.startsWith(DOMAINSTR)) {
                            line = LicenseService.getDomainName();
                        }
                        if (line.startsWith(WSMSTR)) {
                            line = featureInfo(fs.isWebServicesManagerEnabled(), 0L);
                        }
                        if (line.startsWith(WSASTR)) {
                            line = featureInfo(fs.isWebServicesAnalyzerEnabled(), 0L);
                        }

                        pw.println(line);
                    }

                    htmlIS.close();

                    // ping a servlet in the backplane to activate the license
                    // agent. if not successful, just let it remain inactive.
                    try {
                        URL url = LocalDomain.instance().getServletURL(
                                                               "PingServlet");
                        InputStream duke = url.openStream();
                        System.out.println("Activated license");
                    } catch (IOException ioe) {
                        System.out.println("Failed to ping while activating " +
                                           "license.");
                    }
                } catch (Exception e) {
                    displayError(response, "License updated successfully but " +
                                 "unable to display license data. Could not " +
                                 "load " + successFilename);
                }
            } else {
                // notify the end-user that the license key was invalid
                displayError(response, "The license key entered, " + escapeHtml(key) + ", " +
                        "was invalid.This could be due to a problem with " +
                        "your domain name or due to a typing error. Please " +
                        "note that valid license keys contain only the " +
                        "characters A-F and the digits 0-9. There are no " +
                        "letter L's or letter O's.");
            }
        } catch (Exception e) {
            displayError(response, "There was a problem accessing your " +
                    "license file, " + licenseFile + ". Unable to save " +
                    "changes to this file.");
        }
    }

    private void displayError(HttpServletResponse response, String msg) {
        try {
            PrintWriter pw = response.getWriter();
            InputStream htmlIS = getHTMLStream(errorFilename);
            BufferedReader htmlBR = new BufferedReader(new InputStreamReader(htmlIS));
            String line = null;
            response.setContentType("text/html");
            while ((line = htmlBR.readLine()) != null) {
                if (line.startsWith("<!-- ERROR")) {
                    line = msg;
                }
                pw.println(line);
            }
            htmlIS.close();
        } catch (Exception e) {
            try {
                response.sendError(HttpServletResponse.SC_NOT_FOUND,
                        "Can not load error page for: " + msg);
            } catch (Exception exc) {
            }
        }
    }

    private String featureInfo(boolean enabled, long endpoints) {
        String info = "Unlicensed";
        if (enabled) {
            info = "Enabled";
        }
        return info;
    }

    private InputStream getHTMLStream(String filename) {
        Class cl = getClass();
        InputStream is = cl.getResourceAsStream(
                                     "/com/syrerio/xtela/core/license/html/"
                                     + filename);
        if (is == null) {
            // attempt development location as a final spin...
            is = cl.getResourceAsStream("/" + htmlDir +
                                        System.getProperty("file.separator") +
                                        filename);
        }
        return is;
    }

    private boolean isAuthorized(Authorization auth) {
        return auth.isAuth("License", "hasValidKey");
    }

    /**
     * deletes every occurrence of the given character from the string
     * passed in.
     */
    private String deleteChars(String str, char no) {
        String ret = str;

        int x = ret.indexOf(no);
        while (x != -1) {
            ret = ret.substring(0, x) + ret.substring(x + 1);
            x = ret.indexOf(no);
        }

        return ret;
    }

    /**
     * escapes HTML special characters so user input can be echoed safely.
     */
    private String escapeHtml(String str) {
        if (str == null) {
            return null;
        }
        return str.replace("&", "&amp;").replace("<", "&lt;")
                  .replace(">", "&gt;").replace("\"", "&quot;")
                  .replace("'", "&#39;");
    }
}
