/*
 * Upgrades a database schema by running a fixed list of SQL statements, in array order, over a
 * caller-supplied JDBC connection. The statements create a TASKMAP table keyed by task and
 * endpoint, add columns to ENDPOINT and EVENTPRIORITYLIST and fill them, and register event code
 * '0x20017' together with an EVENTACTION row. They also rewrite the stored query text in QDATA so
 * the ENDPOINT and EVENTPRIORITYLIST read, persist and update queries carry the new columns at
 * QVERSION '1.6'. The constructor sets the inherited name, level and fStopOnErrors fields, and
 * install hands the statement array to the inherited install overload.
 */
package com.syrerio.xtela.core.objectmodel.scripts.db2;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Every instance shares one static statement list, and install takes no per-call input beyond the
 * connection, so each call runs the same statements in the same order.
 */
public class patch152DBIC extends DBInstallComp {
	/**
	 * The statements run top to bottom, so later ones depend on earlier ones: TASKMAP exists
	 * before its keys are added, and the three new columns exist before the UPDATEs fill them.
	 * VERSION becomes '1.5' on every ENDPOINT row, then '1.6' only where UUID = '0'; if the two
	 * were swapped, that row would end at '1.5'. Inside a QBODY literal quotes are doubled, so
	 * ''INSTALLED'' is stored as 'INSTALLED'. The column-less EVENTPRIORITYLIST.persist INSERT
	 * matches values by position, and ALTER TABLE ADD appends TECEVENTLOSTDATA after the existing
	 * columns, so its placeholder comes last there even though the read queries list it after
	 * UNKNOWN_ENDPOINT.
	 */
	private static String statements[] = {
		" CREATE TABLE TASKMAP ( "
		+"TASKID VARCHAR(16) NOT NULL, ENDPOINTID VARCHAR(16) NOT NULL, STATE VARCHAR(128) )",
		" ALTER TABLE TASKMAP ADD PRIMARY KEY (TASKID, ENDPOINTID)",
		" ALTER TABLE TASKMAP ADD FOREIGN KEY (TASKID) REFERENCES TASK",
		" ALTER TABLE TASKMAP ADD FOREIGN KEY (ENDPOINTID) REFERENCES ENDPOINT",
		" ALTER TABLE ENDPOINT ADD GMTOFFSET VARCHAR(6)",
		" ALTER TABLE ENDPOINT ADD VERSION VARCHAR(6)",
		" ALTER TABLE EVENTPRIORITYLIST ADD TECEVENTLOSTDATA INTEGER",
		" UPDATE ENDPOINT SET VERSION = '1.5'",
		" UPDATE ENDPOINT SET VERSION = '1.6' WHERE UUID = '0'",
		" UPDATE EVENTPRIORITYLIST SET TECEVENTLOSTDATA = 30",
		" INSERT INTO EVENT VALUES ( '0x20017' , 'Event forwarded to TEC is missing data: {0}' )",
		" INSERT INTO EVENTACTION VALUES ( '0x20017' , 10, 101)",
		" UPDATE QDATA SET QVERSION = '1.6' , QBODY = 'SELECT UUID, "
	+"name, description, adminDomainName, ipaddress, owner_userID, "
	+"owner_mgmtsrvID, password, certificateID, creator, creationTimestamp, "
	+"features, appData, state, gmtoffset, version FROM ENDPOINT "
	+"WHERE UUID = ?<UUID' WHERE QNAME = 'ENDPOINT.read'",
		" UPDATE QDATA SET QVERSION = '1.6' , QBODY = 'INSERT INTO ENDPOINT VALUES "
	+"(?<UUID, ?<name, ?<description, ?<adminDomainName, ?<ipaddress, "
	+"?<owner_userID, ?<owner_mgmtsrvID, ?<password, ?<certificateID, "
	+"?<creator, ?<creationTimestamp, ?<features, ?<appData, ?<state, "
	+"?<gmtoffset, ?<version)' WHERE QNAME = 'ENDPOINT.persist'",
		" UPDATE QDATA SET QVERSION = '1.6' , QBODY = 'UPDATE ENDPOINT SET "
	+"UUID = ?<UUID, name = ?<name, description = ?<description, "
	+"adminDomainName = ?<adminDomainName, ipaddress = ?<ipaddress, "
	+"owner_userID = ?<owner_userID, owner_mgmtsrvID = ?<owner_mgmtsrvID, "
	+"password = ?<password, certificateID = ?<certificateID, "
	+"creator = ?<creator, creationTimestamp = ?<creationTimestamp, "
	+"features = ?<features, appData = ?<appData, state = ?<state, gmtoffset = ?<gmtoffset, version = ?<version "
	+"WHERE UUID = ?<UUID' WHERE QNAME = 'ENDPOINT.update'",
		" UPDATE QDATA SET QVERSION = '1.6' , QBODY = 'SELECT UUID, "
	+"name, description, adminDomainName, ipaddress, owner_userID, "
	+"owner_mgmtsrvID, password, certificateID, creator, creationTimestamp, "
	+"features, appData, state, gmtoffset, version "
	+"FROM ENDPOINT WHERE state IN (''INSTALLED'')' WHERE QNAME = 'ENDPOINT.readAll'",
		" UPDATE QDATA SET QVERSION = '1.6' , QBODY = 'SELECT"
	+" epl_ID, ENDPOINT_UNINSTALLED, HEARTBEATMISSING, AUTHORIZATIONFAILURE,"
	+" AUTHSERVICESUCCESS, AUTHSERVICEFAILURE, SERVERAUTHFAILED, MAILSERVICEFAILED,"
	+" SNMPSERVICEFAILED, TECSERVICEFAILED, EXECSERVICEFAILED,"
	+" ENDPOINT_INSTALLATION, EXECSTATUSFAILED, EXECFAILED, UNKNOWN_ENDPOINT, TECEVENTLOSTDATA,"
	+" TPMTASKEVENT, TPMRTTVIOLATION, TPMRTTRECOVERY, TPMSTVIOLATION, TPMSTRECOVERY, TPMRCVIOLATION,"
	+" TPMRCRECOVERY, TPMSSVVIOLATION, TPMSSVRECOVERY, TPMSSAVIOLATION, TPMSSARECOVERY,"
	+" TPMURLVIOLATION, TPMURLRECOVERY,"
	+" QOSTASKEVENT, QOSRTTVIOLATION, QOSRTTRECOVERY, QOSSTVIOLATION, QOSSTRECOVERY,"
	+" QOSPDTVIOLATION, QOSPDTRECOVERY,"
	+" SITASKEVENT, SIAPSVIOLATION, SIRCVIOLATION,"
	+" SISSVVIOLATION, SISSAVIOLATION, CSWATASKEVENT"
	+" FROM EVENTPRIORITYLIST"
	+" WHERE epl_ID = ?<epl_ID'"
	+" WHERE QNAME = 'EVENTPRIORITYLIST.read'",
		" UPDATE QDATA SET QVERSION = '1.6' , QBODY = 'SELECT"
	+" epl_ID, ENDPOINT_UNINSTALLED, HEARTBEATMISSING, AUTHORIZATIONFAILURE,"
	+" AUTHSERVICESUCCESS, AUTHSERVICEFAILURE, SERVERAUTHFAILED, MAILSERVICEFAILED,"
	+" SNMPSERVICEFAILED, TECSERVICEFAILED, EXECSERVICEFAILED,"
	+" ENDPOINT_INSTALLATION, EXECSTATUSFAILED, EXECFAILED, UNKNOWN_ENDPOINT, TECEVENTLOSTDATA,"
	+" TPMTASKEVENT, TPMRTTVIOLATION, TPMRTTRECOVERY, TPMSTVIOLATION, TPMSTRECOVERY, TPMRCVIOLATION,"
	+" TPMRCRECOVERY, TPMSSVVIOLATION, TPMSSVRECOVERY, TPMSSAVIOLATION, TPMSSARECOVERY,"
	+" TPMURLVIOLATION, TPMURLRECOVERY,"
	+" QOSTASKEVENT, QOSRTTVIOLATION, QOSRTTRECOVERY, QOSSTVIOLATION, QOSSTRECOVERY,"
	+" QOSPDTVIOLATION, QOSPDTRECOVERY,"
	+" SITASKEVENT, SIAPSVIOLATION, SIRCVIOLATION,"
	+" SISSVVIOLATION, SISSAVIOLATION, CSWATASKEVENT"
	+" FROM EVENTPRIORITYLIST'"
	+" WHERE QNAME = 'EVENTPRIORITYLIST.readAll'",
		" UPDATE QDATA SET QVERSION = '1.6' , QBODY = 'INSERT INTO EVENTPRIORITYLIST"
	+" VALUES (?<epl_ID, ?<ENDPOINT_UNINSTALLED, ?<HEARTBEATMISSING,"
	+" ?<AUTHORIZATIONFAILURE, ?<AUTHSERVICESUCCESS, ?<AUTHSERVICEFAILURE, ?<SERVERAUTHFAILED,"
	+" ?<MAILSERVICEFAILED, ?<SNMPSERVICEFAILED, ?<TECSERVICEFAILED, ?<EXECSERVICEFAILED,"
	+" ?<ENDPOINT_INSTALLATION, ?<EXECSTATUSFAILED, ?<EXECFAILED, ?<UNKNOWN_ENDPOINT,"
	+" ?<TPMTASKEVENT, ?<TPMRTTVIOLATION, ?<TPMRTTRECOVERY, ?<TPMSTVIOLATION, ?<TPMSTRECOVERY,"
	+" ?<TPMRCVIOLATION, ?<TPMRCRECOVERY, ?<TPMSSVVIOLATION, ?<TPMSSVRECOVERY, ?<TPMSSAVIOLATION,"
	+" ?<TPMSSARECOVERY, ?<TPMURLVIOLATION, ?<TPMURLRECOVERY,"
	+" ?<QOSTASKEVENT, ?<QOSRTTVIOLATION, ?<QOSRTTRECOVERY, ?<QOSSTVIOLATION, ?<QOSSTRECOVERY,"
	+" ?<QOSPDTVIOLATION, ?<QOSPDTRECOVERY,"
	+" ?<SITASKEVENT, ?<SIAPSVIOLATION, ?<SIRCVIOLATION,"
	+" ?<SISSVVIOLATION, ?<SISSAVIOLATION, ?<CSWATASKEVENT, ?<TECEVENTLOSTDATA)'"
	+" WHERE QNAME = 'EVENTPRIORITYLIST.persist'",
		" UPDATE QDATA SET QVERSION = '1.6' , QBODY = 'UPDATE EVENTPRIORITYLIST SET "
	+"epl_ID = ?<epl_ID, "
	+"ENDPOINT_UNINSTALLED = ?<ENDPOINT_UNINSTALLED, HEARTBEATMISSING = ?<HEARTBEATMISSING, "
	+"AUTHORIZATIONFAILURE = ?<AUTHORIZATIONFAILURE, AUTHSERVICESUCCESS = ?<AUTHSERVICESUCCESS, "
	+"AUTHSERVICEFAILURE = ?<AUTHSERVICEFAILURE, SERVERAUTHFAILED = ?<SERVERAUTHFAILED, "
	+"MAILSERVICEFAILED = ?<MAILSERVICEFAILED, SNMPSERVICEFAILED = ?<SNMPSERVICEFAILED, "
	+"TECSERVICEFAILED = ?<TECSERVICEFAILED, EXECSERVICEFAILED = ?<EXECSERVICEFAILED, "
	+"ENDPOINT_INSTALLATION = ?<ENDPOINT_INSTALLATION, EXECSTATUSFAILED = ?<EXECSTATUSFAILED, "
	+"EXECFAILED = ?<EXECFAILED, UNKNOWN_ENDPOINT = ?<UNKNOWN_ENDPOINT, TECEVENTLOSTDATA = ?<TECEVENTLOSTDATA, TPMTASKEVENT = ?<TPMTASKEVENT, "
	+"TPMRTTVIOLATION = ?<TPMRTTVIOLATION, TPMRTTRECOVERY = ?<TPMRTTRECOVERY, "
	+"TPMSTVIOLATION = ?<TPMSTVIOLATION, TPMSTRECOVERY = ?<TPMSTRECOVERY, TPMRCVIOLATION = ?<TPMRCVIOLATION, "
	+"TPMRCRECOVERY = ?<TPMRCRECOVERY, TPMSSVVIOLATION = ?<TPMSSVVIOLATION, "
	+"TPMSSVRECOVERY = ?<TPMSSVRECOVERY, TPMSSAVIOLATION = ?<TPMSSAVIOLATION, "
	+"TPMSSARECOVERY = ?<TPMSSARECOVERY, TPMURLVIOLATION = ?<TPMURLVIOLATION, "
	+"TPMURLRECOVERY = ?<TPMURLRECOVERY, QOSTASKEVENT = ?<QOSTASKEVENT, "
	+"QOSRTTVIOLATION = ?<QOSRTTVIOLATION, QOSRTTRECOVERY = ?<QOSRTTRECOVERY, "
	+"QOSSTVIOLATION = ?<QOSSTVIOLATION, QOSSTRECOVERY = ?<QOSSTRECOVERY, "
	+"QOSPDTVIOLATION = ?<QOSPDTVIOLATION, QOSPDTRECOVERY = ?<QOSPDTRECOVERY, "
	+"SITASKEVENT = ?<SITASKEVENT, SIAPSVIOLATION = ?<SIAPSVIOLATION, "
	+"SIRCVIOLATION = ?<SIRCVIOLATION, SISSVVIOLATION = ?<SISSVVIOLATION, "
	+"SISSAVIOLATION = ?<SISSAVIOLATION, CSWATASKEVENT = ?<CSWATASKEVENT WHERE epl_ID = ?<epl_ID'"
	+" WHERE QNAME = 'EVENTPRIORITYLIST.update'",
		" INSERT INTO QDATA VALUES ( '1.6' , 'STMTRANSCONSTRAINTS.readByConstraintID' , "
+"'SELECT UUID, StmTaskConstrId, searchStringAffirmList, searchStringViolateList, "
+"responseCodeList, serviceTimeConstraint, roundTripTimeConstraint, transIndex FROM STMTRANSCONSTRAINTS WHERE "
+"StmTaskConstrId = ?<StmTaskConstrId' )" };
  
  /**
   * Constucts a <code>patch152DBIC</code> using default name and level values
   */
  public patch152DBIC() {
    // All three inherited fields are fixed here, so every instance carries the name
    // "patch152DBIC", level 99 and fStopOnErrors true before install is ever called.
    name = "patch152DBIC";
    level = 99;
    fStopOnErrors = true;
  }
  
  /**
   * <p>Applies the patch statements to the database.
   * @param conn the database connection to use
   * @param bundle the ResourceBundle (not used here)
   * @return the result of running the statements
   */
  public int install(Connection conn, ResourceBundle bundle)
  throws SQLException {
    // Passes only the connection and the static statements array to the inherited install overload
    // and returns its int result unchanged. Because bundle is dropped, no statement text comes
    // from resources, and ENDPOINT.persist likewise ends with ?<gmtoffset, ?<version in the order
    // those two columns were appended.
    return this.install(conn, statements);
  }
}
