package com.ibm.rtpwid.ismp.wizard.conditions;

import com.ibm.rtpwid.util.DBConnectionBuilder;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanCondition;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;

/**
 * Wizard condition to determine whether or not a named DB2 database exists
 * on the local machine
 */
public class DB2DatabaseExistence extends WizardBeanCondition {
    /**
     * Database username to use while attempting connection SQL statements. The
     * database specified to this condition must be reachable by this username.
     */
    private String dbUsername;

    /**
     * Database password to use while attempting connection.
     */
    private String dbPassword;

    /**
     * Complete JDBC URL pointing to the database.
     */
    private String jdbcURL;

    /**
     * Path to the file containing the JDBC classes.
     */
    private String jdbcDriverPath;

    /**
     * Name of the JDBC driver that we will use to establish connections.
     */
    private String jdbcDriverClassName;

    /**
     * Evaluation method required by all wizard conditions. Evaluates to true
     * if we successfully connect to the named database.
     */
    public boolean evaluateTrueCondition() {
        URL jdbcClassFileURL = null;
        File jdbcClassFile =
            new File(getWizardBean().getServices().resolveString(jdbcDriverPath));
        try {
            // If the URL cannot be built, jdbcClassFileURL stays null and is used later only in
            // the debug log after the driver check.
            jdbcClassFileURL = jdbcClassFile.toURL();
        } catch (MalformedURLException urlException) {
            logEvent(this, "err",
                    "MalformedURL Exception: " + urlException.getMessage());
        }

        // 
        // If we aren't using the DB2 JDBC app driver, we won't be able to 
        // accurately verify database existence, so assume successful.
        //
        String className = getWizardBean().getServices()
            .resolveString(jdbcDriverClassName);
        // Only the DB2 app driver is checked; any other class name, compared without regard to
        // case, makes the condition true without connecting.
        if (!className.equalsIgnoreCase("COM.ibm.db2.jdbc.app.DB2Driver")) {
            logEvent(this,
                    "dbg",
                    "Not using DB2 app driver, assuming database exists");
            return true;
        }

        // If we are using the DB2 JDBC app driver, attempt a connection to the
        // DB specified by the properties

        logEvent(this, "dbg", "DB2 Database Existence Debug: " +
                getWizardBean().getServices().resolveString(jdbcDriverClassName) + " " +
                getWizardBean().getServices().resolveString(jdbcURL) + " " +
                getWizardBean().getServices().resolveString(dbUsername) + " " +
                jdbcClassFileURL.toString());
        // Every property is resolved against wizard variables again here, so values set after the
        // earlier log line are still picked up.
        DBConnectionBuilder dbBuild = new DBConnectionBuilder(
                getWizardBean().getServices().resolveString(jdbcDriverClassName),
                getWizardBean().getServices().resolveString(jdbcURL),
                getWizardBean().getServices().resolveString(dbUsername),
                getWizardBean().getServices().resolveString(dbPassword),
                FileUtils.canonizePath(getWizardBean().getServices().resolveString(
                        jdbcDriverPath)));
        Connection dbConn = null;
        try {
            // A successful connection is the proof of existence; the connection is closed at once
            // because nothing else is done with it.
            dbConn = dbBuild.buildConnection();
            // if we got this far, then the database exists
            dbConn.close();
        } catch (Exception e) {
            // SQLException SQL1013N == DB2 database does not exist
            if (e.getMessage().indexOf("SQL1013N") != -1) {
                // A message containing SQL1013N means the database is missing, so false is
                // returned without logging an error.
                return false;
            } else {
                // Any other failure, such as bad credentials or a missing driver, also yields
                // false, but it is logged as an error.
                logEvent(this, "err",
                        "Error in DB2 Database Existence check, printing stacktrace: \n"
                                + e.getMessage());
                return false;
            }
        }

        // Reached only when the connection opened and closed without an exception.
        return true;
    }

    /**
     * Provides a default name for instances of this wizard condition.
     */
    public String defaultName() {
        return "DB2 Database Existence";
    }

    /**
     * Provides the description property for this wizard condition.
     */
    public String describe() {
        // An evaluate value of TRUE is shown as the "must exist" form; any other value is shown as
        // "must not exist".
        if (getEvaluate() == TRUE) {
            return "DB2 Database must exist.";
        } else {
            return "DB2 Database must not exist.";
        }
    }

    public String getDbUsername() {
        return dbUsername;
    }

    public void setDbUsername(String dbUsername) {
        this.dbUsername = dbUsername;
    }

    public String getDbPassword() {
        return dbPassword;
    }

    public void setDbPassword(String dbPassword) {
        this.dbPassword = dbPassword;
    }

    public String getJdbcURL() {
        return jdbcURL;
    }

    public void setJdbcURL(String jdbcURL) {
        this.jdbcURL = jdbcURL;
    }

    public String getJdbcDriverPath() {
        return jdbcDriverPath;
    }

    public void setJdbcDriverPath(String jdbcDriverPath) {
        this.jdbcDriverPath = jdbcDriverPath;
    }

    public String getJdbcDriverClassName() {
        return jdbcDriverClassName;
    }

    public void setJdbcDriverClassName(String jdbcDriverClassName) {
        this.jdbcDriverClassName = jdbcDriverClassName;
    }

}
