/*
 * Writes the database configuration properties file for an install. install first loads the
 * management-server, database and location settings from the resource bundle into the fields, then
 * createDbConfig writes them out as commented key = value lines. The password is encrypted,
 * prefixed with a sentinel character and escaped the way Properties escapes values. The Connection
 * passed to install is not used. The write depends on initFromBundle having run, because
 * createDbConfig reads only the fields it fills.
 */
package com.syrerio.cswa.objectmodel.general;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;
import com.syrerio.xtela.core.security.ClientCrypto;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

public class createConfigDBIC extends DBInstallComp {

    String fBasedir;
    String fPkg;
    String fHost;
    /**
     * These defaults only matter if initFromBundle is skipped, since a successful initFromBundle
     * replaces both.
     */
    String fPort = "2000";
    String fServerURL = "server.example";
    String fDefaultProtocol = "https";

    String fDBURL;
    String fDBUser;
    String fDBPasswd;
    String fDBDriver;
    String fDBInterp;

    private static final String PROPERTIES_DIR = "properties";
    private static final String POLICYFILES_DIR = "policyfiles";
    private static final String DBCONFIG_NAME = "cswadbconfig.properties";

    // Prefix character marking the stored password as encrypted
    private final static int sentinelChar = 21;  

    public createConfigDBIC() {
        super.name = "createConfigDBIC";
        super.level = 90;
    }

    /**
     * Each call encrypts the current fDBPasswd and stores the result back in the field, so it
     * expects the plaintext loaded by initFromBundle; a second call would encrypt the already
     * encrypted value again.
     */
    private void createDbConfig() throws IOException {
        PrintWriter pw = null;
        String sep = System.getProperty("file.separator");
        // For example, BASEDIR /opt and PKG cswa on a Unix system give /opt/cswa/lib, so the file
        // goes to /opt/cswa/lib/properties/cswadbconfig.properties.
        String propsDir =  fBasedir + sep + fPkg + sep + "lib";
    
        try {
            File dbconfig = new File(propsDir + sep + PROPERTIES_DIR + sep + DBCONFIG_NAME);
            pw = new PrintWriter(new FileWriter(dbconfig));
        } catch (IOException ioe) {
            System.out.println("File IO Exception writing to file: "+ ioe.getMessage());
            System.out.println("Trying to write "+ DBCONFIG_NAME +" file to the current working directory");
            File dbconfig = new File(DBCONFIG_NAME);
            pw = new PrintWriter(new FileWriter(dbconfig));
        }

        pw.println("#");
        pw.println("# Specify the name of the RDBMS to use.");
        pw.println("# Valid values are: DB2, Oracle8");
        pw.println("#");
        pw.println("dbinterp = " + fDBInterp);

        pw.println("#");
        pw.println("# Specify the name of the JDBC driver to use.");
        pw.println("#");
        pw.println("dbdriver = " + fDBDriver);

        pw.println("#");
        pw.println("# Specify the URL that the JDBC driver uses to connect to a database.");
        pw.println("#");
        pw.println("dburl = " + fDBURL);

        pw.println("#");
        pw.println("# Specify a database user id.");
        pw.println("#");
        pw.println("dbuserid = " + fDBUser);

        pw.println("#");
        pw.println("# Specify a database password.");
        pw.println("#");

        // The sentinel is placed in front of the ciphertext rather than encrypted with it, so it
        // stays visible as the first character of the stored value.
        fDBPasswd = new String(new byte[]{sentinelChar}) + (new ClientCrypto("CRYPTO_KEY_PLACEHOLDER")).encrypt(fDBPasswd);

        // Let Properties escape the value, then copy out just the password line
        Properties props = new Properties();
        ByteArrayOutputStream ba = new ByteArrayOutputStream();

        props.put("dbpasswd", fDBPasswd);
        props.save(ba, null);
        BufferedReader reader = new BufferedReader(new StringReader(ba.toString()));

        String dbConfigpasswdLine = null;
        while ((dbConfigpasswdLine = reader.readLine()) != null) {
            if (dbConfigpasswdLine.trim().toLowerCase().startsWith("dbpasswd")) {
                break;
            }
        }

        pw.println(dbConfigpasswdLine);
        
        pw.println("#");
        pw.println("# Specify the URL Proxies will use to contact the management server.");
        pw.println("#");
        pw.println("dbmgmtsrvurl = " + fServerURL);

        pw.println("#");
        pw.println("# Flag to turn on parse tracing.");
        pw.println("#");
        pw.println("parsetrace = false");

        pw.close();
    }

    /**
     * A missing key turns into an unchecked exception that propagates out of install, so file
     * writing is never reached with partly filled fields.
     */
    private void initFromBundle(ResourceBundle bundle) {
        try {
            fDefaultProtocol = bundle.getString("PROTOCOL");
            fHost = bundle.getString("LOC_MSHOST");
            fPort = bundle.getString("LOC_MSPORT");
            fServerURL = fDefaultProtocol + "://" + fHost + ":" + fPort + "/";

            fDBInterp = bundle.getString("DBINTERP");
            fDBDriver = bundle.getString("DBDRIVER");
            fDBURL = bundle.getString("DBURL");
            fDBUser = bundle.getString("DBUSER");
            fDBPasswd = bundle.getString("DBPASSWD");

            fBasedir = bundle.getString("BASEDIR");
            fPkg = bundle.getString("PKG");

        } catch (MissingResourceException mre) {
            System.out.println(mre);
            mre.printStackTrace();
            throw new RuntimeException("Expected init parameter not found in bundle");
        }
    }

    /**
     * Returns 1 even when writing the file failed, because the IOException is only printed; a
     * missing bundle key still escapes as a RuntimeException.
     */
    public int install(Connection conn, ResourceBundle bundle) throws SQLException {

        initFromBundle(bundle);

        try {
            createDbConfig();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        return 1;
    }
}
