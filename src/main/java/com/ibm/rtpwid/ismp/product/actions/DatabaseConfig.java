package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.rtpwid.util.DBConnectionBuilder;
import com.ibm.rtpwid.util.SQLFileProcessor;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.util.FileUtils;

import java.sql.Connection;

/**
 * Installer product action that runs the install DDL file for the configured database type over a
 * JDBC connection built from the bean properties.
 */
public class DatabaseConfig extends ProductAction
{

	private String dbType;
	private String db2InstallFile;
	private String dbHost;
	private String dbPort;
	private String dbUsername;
	private String dbPassword;
	private String jdbcURL;
	private String jdbcDriverPath;
	private String jdbcDriverClassName;
	private String oracleInstallFile; 
	private String sybaseInstallFile;
	private String sqlserverInstallFile;
	private String informixInstallFile;

	public void install(ProductActionSupport pSupport)
	{
		importSQLFromDDL(true, pSupport);
	}
	/**
	 * Only install() calls this, always with installTime true. With false, uninstallFile is never
	 * assigned, so the method logs a warning and returns before any SQL runs.
	 */
	protected void importSQLFromDDL(boolean installTime,ProductActionSupport pSupport)
	{
		logEvent(this, "dbg","jdbcDriverClassName= " + resolveString(jdbcDriverClassName));
		logEvent(this, "dbg", "jdbcURL= " + resolveString(jdbcURL));
		logEvent(this, "dbg", "dbUsername= " + resolveString(dbUsername));		
		// The password is resolved only for the connection and is never written to the debug log.
		logEvent(this, "dbg", "jdbcClassFileName= " + FileUtils.canonizePath(resolveString(jdbcDriverPath)));
		
		DBConnectionBuilder dbBuild = new DBConnectionBuilder(resolveString(jdbcDriverClassName), 
								  		      resolveString(jdbcURL), 
								                resolveString(dbUsername), 
								                resolveString(dbPassword), 
								                FileUtils.canonizePath(resolveString(jdbcDriverPath)));
		Connection dbConn=null;
		// A connection failure is logged and processing continues. The SQL step then runs with a
		// null connection, and SQLFileProcessor sees that null.
		try {
			dbConn = dbBuild.buildConnection();
			dbConn.setAutoCommit(true);
		}
		catch(Exception e) {
			logEvent(this, "err", e.getMessage());			
		}
		
		SQLFileProcessor sqlp = null;
		String installFile = null, uninstallFile = null;
		String databaseType = resolveString(dbType);
		logEvent(this, "dbg", "Database Type: " + databaseType);
		// Matching is exact and case-sensitive. Any other value, such as "DB2", leaves installFile
		// null and it is passed on as null.
		if (databaseType.compareTo("db2") == 0) {
			installFile = FileUtils.canonizePath(resolveString(db2InstallFile));
		} else if (databaseType.compareTo("oracle") == 0) {
			installFile = FileUtils.canonizePath(resolveString(oracleInstallFile));
		} else if (databaseType.compareTo("sybase") == 0) {
			installFile = FileUtils.canonizePath(resolveString(sybaseInstallFile));
		} else if (databaseType.compareTo("sqlserver") == 0) {
			installFile = FileUtils.canonizePath(resolveString(sqlserverInstallFile));
		} else if (databaseType.compareTo("informix") == 0) {
			installFile = FileUtils.canonizePath(resolveString(informixInstallFile));
		}
		logEvent(this, "dbg", "Install File: " + installFile);
		logEvent(this, "dbg", " UninstallFile: " + uninstallFile);
		// sqlp is created only on the install path. The uninstall branch must return before
		// proceessSQL, or that call would dereference null.
		if(installTime) {
			sqlp = new SQLFileProcessor(dbConn, installFile);	
		} else {
			if (uninstallFile == null) {
				logEvent(this, "wrn","No Uninstall ddl file entered. Skipping DB Product Action Uninstall");
				return;
			}
		}
		boolean sqlSuccess = sqlp.proceessSQL();

		// A failed run is reported through both the action log and the install support log with
		// the localized connect-failure message. The action itself does not fail.
		if(!sqlSuccess){
			logEvent(this, "wrn","SQL Processing Unsuccessful");
			pSupport.logEvent(this, "wrn", resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit,DatabasePanelGenericUnableToConnectString)"));
		}
	}

/**
 * Gets the dbType
 * @return Returns a String
 */
public String getDbType() {
	return dbType;
}
/**
 * Sets the dbType
 * @param dbType The dbType to set
 */
public void setDbType(String dbType) {
	this.dbType = dbType;
}
/**
 * Method getOracleInstallFile.
 * @return String
 */
public String getOracleInstallFile() {
	return oracleInstallFile;
}

/**
 * Method setOracleInstallFile.
 * @param installFile
 */
public void setOracleInstallFile(String installFile) {
	oracleInstallFile = installFile;
}


/**
 * Method getDb2InstallFile.
 * @return String
 */
public String getDb2InstallFile() {
	return db2InstallFile;
}

/**
 * Method setDb2InstallFile.
 * @param installFile
 */
public void setDb2InstallFile(String installFile) {
	db2InstallFile = installFile;
}

/**
 * Gets the dbHost
 * @return Returns a String
 */
public String getDbHost() {
	return dbHost;
}
/**
 * Sets the dbHost
 * @param dbHost The dbHost to set
 */
public void setDbHost(String dbHost) {
	this.dbHost = dbHost;
}
/**
 * Gets the dbPort
 * @return Returns a String
 */
public String getDbPort() {
	return dbPort;
}
/**
 * Sets the dbPort
 * @param dbPort The dbPort to set
 */
public void setDbPort(String dbPort) {
	this.dbPort = dbPort;
}
/**
 * Gets the dbUsername
 * @return Returns a String
 */
public String getDbUsername() {
	return dbUsername;
}
/**
 * Sets the dbUsername
 * @param dbUsername The dbUsername to set
 */
public void setDbUsername(String dbUsername) {
	this.dbUsername = dbUsername;
}
/**
 * Gets the dbPassword
 * @return Returns a String
 */
public String getDbPassword() {
	return dbPassword;
}
/**
 * Sets the dbPassword
 * @param dbPassword The dbPassword to set
 */
public void setDbPassword(String dbPassword) {
	this.dbPassword = dbPassword;
}
/**
 * Gets the jdbcURL
 * @return Returns a String
 */
public String getJdbcURL() {
	return jdbcURL;
}
/**
 * Sets the jdbcURL
 * @param jdbcURL The jdbcURL to set
 */
public void setJdbcURL(String jdbcURL) {
	this.jdbcURL = jdbcURL;
}
/**
 * Gets the jdbcDriverPath
 * @return Returns a String
 */
public String getJdbcDriverPath() {
	return jdbcDriverPath;
}
/**
 * Sets the jdbcDriverPath
 * @param jdbcDriverPath The jdbcDriverPath to set
 */
public void setJdbcDriverPath(String jdbcDriverPath) {
	this.jdbcDriverPath = jdbcDriverPath;
}
/**
 * Gets the jdbcDriverClassName
 * @return Returns a String
 */
public String getJdbcDriverClassName() {
	return jdbcDriverClassName;
}
/**
 * Sets the jdbcDriverClassName
 * @param jdbcDriverClassName The jdbcDriverClassName to set
 */
public void setJdbcDriverClassName(String jdbcDriverClassName) {
	this.jdbcDriverClassName = jdbcDriverClassName;
}
public String getSybaseInstallFile() {
	return sybaseInstallFile;
}
public void setSybaseInstallFile(String sybaseInstallFile) {
	this.sybaseInstallFile = sybaseInstallFile;
}
public String getSqlserverInstallFile() {
	return sqlserverInstallFile;
}
public void setSqlserverInstallFile(String sqlserverInstallFile) {
	this.sqlserverInstallFile = sqlserverInstallFile;
}
public String getInformixInstallFile() {
	return informixInstallFile;
}
public void setInformixInstallFile(String informixInstallFile) {
	this.informixInstallFile = informixInstallFile;
}
}
