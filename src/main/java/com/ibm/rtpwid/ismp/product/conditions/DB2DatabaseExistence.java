/*
 * Decides an installer condition by trying to open a JDBC connection with the configured driver,
 * URL and credentials: a successful connection makes the condition true, and any failure makes it
 * false. Every property is passed through the product bean's services resolveString before use, so
 * a value may hold variables that are resolved when the condition is evaluated.
 * DBConnectionBuilder builds the connection from the resolved values and the canonized driver
 * path, and the connection is closed at once.
 */
package com.ibm.rtpwid.ismp.product.conditions;

import com.ibm.rtpwid.util.DBConnectionBuilder;
import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.product.ProductBeanCondition;
import com.installshield.util.FileUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;

public class DB2DatabaseExistence extends ProductBeanCondition {

	
	/**
	 * Raw values from the setters; each is resolved only when evaluateTrueCondition runs, not when
	 * it is set.
	 */
	private String dbUsername;
	private String dbPassword;
	private String jdbcURL;
	private String jdbcDriverPath;
	private String jdbcDriverClassName;
	
	public boolean evaluateTrueCondition() { 
		
		File jdbcClassFile = new File (getProductBean().getServices().resolveString(jdbcDriverPath));
		URL jdbcClassFileURL = null;
		
		try {
			// The URL form of the driver file is used only in the debug log line below.
			jdbcClassFileURL = jdbcClassFile.toURL();
		} catch (MalformedURLException urlException) {
			logEvent (this, "err", "MalformedURL Exception: " + urlException.getMessage());
			MessageTrace.traceException (urlException);
		} 
		
		logEvent (this, "dbg", (getProductBean().getServices().resolveString(jdbcDriverClassName))
				+ (getProductBean().getServices().resolveString(jdbcURL)) 
				+ (getProductBean().getServices().resolveString(dbUsername))
				+ (jdbcClassFileURL.toString()));
		// The builder gets the driver path as a canonized string; the File and URL built above are
		// not passed to it.
		DBConnectionBuilder dbBuild = new DBConnectionBuilder(getProductBean().getServices().resolveString(jdbcDriverClassName), 
				getProductBean().getServices().resolveString(jdbcURL),
					getProductBean().getServices().resolveString(dbUsername), 
					getProductBean().getServices().resolveString(dbPassword), 
					FileUtils.canonizePath(getProductBean().getServices().resolveString(jdbcDriverPath)));
		Connection dbConn = null;
		try {
			dbConn = dbBuild.buildConnection();
			
			// connecting succeeded, so the database exists
			dbConn.close();
			
			return true;
		} catch(Exception e) { 
			// A missing database is an expected outcome, so a message containing SQL1013N returns
			// false with no error log, while any other failure is logged and traced before it also
			// returns false.
			if (e.getMessage().indexOf("SQL1013N") == -1) { //SQL1013N is thrown when db does not exist
				logEvent (this, "err", "Error in DB2 Database Existence check, printing stacktrace: \n" + e.getMessage());
				MessageTrace.traceException(e);
			}
			return false;
		} 
	}
	
	
	
	public String defaultName() {
         return "DB2 Database Existence";
    }
    
    
	public String describe() {
		// Evaluate value TRUE means the condition must hold; any other value is described as must not
		// exist.
		if (this.getEvaluate() == TRUE)
		    return "DB2 Database must exist.";
		else
			return "DB2 Database must not exist.";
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
