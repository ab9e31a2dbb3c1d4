/*
 * Upgrades an existing schema in one ordered pass of twenty-one statements. It creates TASKMAP,
 * whose rows pair a TASK key with an ENDPOINT key, adds GMTOFFSET and VERSION to ENDPOINT and
 * TECEVENTLOSTDATA to EVENTPRIORITYLIST, fills VERSION and TECEVENTLOSTDATA, registers event
 * '0x20017' in EVENT and EVENTACTION, and rewrites stored query text in QDATA. Eight UPDATEs
 * replace QBODY and set QVERSION to '1.6' for existing ENDPOINT and EVENTPRIORITYLIST query names.
 * One INSERT adds a query that reads STMTRANSCONSTRAINTS rows by StmTaskConstrId, matching the
 * STMTASKCONSTRID column that createCSbDBIC defines. As in createCSbDBIC, the constructor sets
 * inherited fields and install hands the static array to the routine inherited from DBInstallComp.
 */
package com.syrerio.xtela.core.objectmodel.scripts.oracle8;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Expects TASK, ENDPOINT, EVENTPRIORITYLIST, EVENT, EVENTACTION and QDATA to exist already. Each
 * REFERENCES clause names no column, so Oracle ties it to the referenced table's primary key, and
 * TASK and ENDPOINT must each have one. The composite key (TASKID, ENDPOINTID) lets one task map
 * to many endpoints but rejects a repeated pair. The INSERTs list no columns, so EVENT must have
 * exactly two columns and EVENTACTION and QDATA three each, filled in the table's own order. The
 * ENDPOINT.update body sets UUID from the same ?<UUID marker its WHERE clause matches on.
 */
public class patch152DBIC extends DBInstallComp
{
  // Actual SQL commands to be executed
  private static String [] strs =
  {
    " CREATE TABLE TASKMAP "+
    " ( "+
    " TASKID     VARCHAR2(16) NOT NULL, "+
    " ENDPOINTID VARCHAR2(16) NOT NULL, "+
    " STATE      VARCHAR2(128) NULL "+
    " ) ",
    " ALTER TABLE TASKMAP ADD ( PRIMARY KEY (TASKID, ENDPOINTID) ) ",
    " ALTER TABLE TASKMAP ADD ( FOREIGN KEY (TASKID) REFERENCES TASK ) ",
    " ALTER TABLE TASKMAP ADD ( FOREIGN KEY (ENDPOINTID) REFERENCES ENDPOINT ) ",
    " ALTER TABLE ENDPOINT ADD GMTOFFSET VARCHAR2(6) NULL ",
    " ALTER TABLE ENDPOINT ADD VERSION VARCHAR2(6) NULL ",
    " ALTER TABLE EVENTPRIORITYLIST ADD TECEVENTLOSTDATA NUMBER(10) NULL ",
    " UPDATE ENDPOINT SET VERSION = '1.5' ",
    " UPDATE ENDPOINT SET VERSION = '1.6' WHERE UUID = '0' ",
    " UPDATE EVENTPRIORITYLIST SET TECEVENTLOSTDATA = 30 ",
    " INSERT INTO EVENT VALUES "+
    " ( '0x20017' , 'Event forwarded to TEC is missing data: {0}' ) ",
    " INSERT INTO EVENTACTION VALUES ( '0x20017' , 10, 101)",
    " UPDATE QDATA SET QVERSION = '1.6' ,"+
    " QBODY = 'SELECT UUID, name, description, adminDomainName, ipaddress, "+
    "owner_userID, owner_mgmtsrvID, password, certificateID, creator, "+
    "creationTimestamp, features, appData, state, gmtoffset, version FROM ENDPOINT "+
    "WHERE UUID = ?<UUID' WHERE QNAME = 'ENDPOINT.read' ",
    " UPDATE QDATA SET QVERSION = '1.6' ,"+
    " QBODY = 'INSERT INTO ENDPOINT VALUES (?<UUID, ?<name, "+
    "?<description, ?<adminDomainName, ?<ipaddress, ?<owner_userID, "+
    "?<owner_mgmtsrvID, ?<password, ?<certificateID, ?<creator, "+
    "?<creationTimestamp, ?<features, ?<appData, ?<state, ?<gmtoffset, "+
    "?<version)' WHERE QNAME = 'ENDPOINT.persist' ",
    " UPDATE QDATA SET QVERSION = '1.6' ,"+
    " QBODY = 'UPDATE ENDPOINT SET UUID = ?<UUID, name = ?<name, "+
    "description = ?<description, adminDomainName = ?<adminDomainName, "+
    "ipaddress = ?<ipaddress, owner_userID = ?<owner_userID, "+
    "owner_mgmtsrvID = ?<owner_mgmtsrvID, password = ?<password, "+
    "certificateID = ?<certificateID, creator = ?<creator, "+
    "creationTimestamp = ?<creationTimestamp, features = ?<features, "+
    "appData = ?<appData, state = ?<state, gmtoffset = ?<gmtoffset,"+
    " version = ?<version WHERE UUID = ?<UUID' WHERE QNAME = 'ENDPOINT.update' ",
    " UPDATE QDATA SET QVERSION = '1.6' , "+
    "QBODY = 'SELECT UUID, name, description, adminDomainName, ipaddress, "+
    "owner_userID, owner_mgmtsrvID, password, certificateID, creator, "+
    "creationTimestamp, features, appData, state, gmtoffset, version FROM ENDPOINT "+
    "WHERE state IN (''INSTALLED'')' WHERE QNAME = 'ENDPOINT.readAll' ",
    " UPDATE QDATA SET QVERSION = '1.6' , "+
    "QBODY = 'SELECT epl_ID, ENDPOINT_UNINSTALLED, "+
    "HEARTBEATMISSING, AUTHORIZATIONFAILURE, AUTHSERVICESUCCESS, "+
    "AUTHSERVICEFAILURE, SERVERAUTHFAILED, MAILSERVICEFAILED, "+
    "SNMPSERVICEFAILED, TECSERVICEFAILED, EXECSERVICEFAILED, "+
    "ENDPOINT_INSTALLATION, EXECSTATUSFAILED, EXECFAILED, "+
    "UNKNOWN_ENDPOINT, TECEVENTLOSTDATA, "+
    "TPMTASKEVENT, TPMRTTVIOLATION, TPMRTTRECOVERY, TPMSTVIOLATION, "+
    "TPMSTRECOVERY, TPMRCVIOLATION, TPMRCRECOVERY, TPMSSVVIOLATION, "+
    "TPMSSVRECOVERY, TPMSSAVIOLATION, TPMSSARECOVERY, TPMURLVIOLATION, "+
    "TPMURLRECOVERY, QOSTASKEVENT, QOSRTTVIOLATION, QOSRTTRECOVERY, "+
    "QOSSTVIOLATION, QOSSTRECOVERY, QOSPDTVIOLATION, QOSPDTRECOVERY, "+
    "SITASKEVENT, SIAPSVIOLATION, SIRCVIOLATION, SISSVVIOLATION, "+
    "SISSAVIOLATION, CSWATASKEVENT FROM EVENTPRIORITYLIST "+
    "WHERE epl_ID = ?<epl_ID' WHERE QNAME = 'EVENTPRIORITYLIST.read' ",
    " UPDATE QDATA SET QVERSION = '1.6' , "+
    "QBODY = 'SELECT epl_ID, ENDPOINT_UNINSTALLED, "+
    "HEARTBEATMISSING, AUTHORIZATIONFAILURE, AUTHSERVICESUCCESS, "+
    "AUTHSERVICEFAILURE, SERVERAUTHFAILED, MAILSERVICEFAILED, "+
    "SNMPSERVICEFAILED, TECSERVICEFAILED, EXECSERVICEFAILED, "+
    "ENDPOINT_INSTALLATION, EXECSTATUSFAILED, EXECFAILED, "+
    "UNKNOWN_ENDPOINT, TECEVENTLOSTDATA, "+
    "TPMTASKEVENT, TPMRTTVIOLATION, TPMRTTRECOVERY, TPMSTVIOLATION, "+
    "TPMSTRECOVERY, TPMRCVIOLATION, TPMRCRECOVERY, TPMSSVVIOLATION, "+
    "TPMSSVRECOVERY, TPMSSAVIOLATION, TPMSSARECOVERY, TPMURLVIOLATION, "+
    "TPMURLRECOVERY, QOSTASKEVENT, QOSRTTVIOLATION, QOSRTTRECOVERY, "+
    "QOSSTVIOLATION, QOSSTRECOVERY, QOSPDTVIOLATION, QOSPDTRECOVERY, "+
    "SITASKEVENT, SIAPSVIOLATION, SIRCVIOLATION, SISSVVIOLATION, "+
    "SISSAVIOLATION, CSWATASKEVENT "+
    "FROM EVENTPRIORITYLIST' WHERE QNAME = 'EVENTPRIORITYLIST.readAll' ",
    " UPDATE QDATA SET QVERSION = '1.6' , "+
    "QBODY = 'INSERT INTO EVENTPRIORITYLIST VALUES "+
    "(?<epl_ID, ?<ENDPOINT_UNINSTALLED, ?<HEARTBEATMISSING, "+
    "?<AUTHORIZATIONFAILURE, ?<AUTHSERVICESUCCESS, ?<AUTHSERVICEFAILURE, "+
    "?<SERVERAUTHFAILED, ?<MAILSERVICEFAILED, ?<SNMPSERVICEFAILED, "+
    "?<TECSERVICEFAILED, ?<EXECSERVICEFAILED, ?<ENDPOINT_INSTALLATION, "+
    "?<EXECSTATUSFAILED, ?<EXECFAILED, ?<UNKNOWN_ENDPOINT, "+
    "?<TPMTASKEVENT, ?<TPMRTTVIOLATION, ?<TPMRTTRECOVERY, "+
    "?<TPMSTVIOLATION, ?<TPMSTRECOVERY, ?<TPMRCVIOLATION, "+
    "?<TPMRCRECOVERY, ?<TPMSSVVIOLATION, ?<TPMSSVRECOVERY, "+
    "?<TPMSSAVIOLATION, ?<TPMSSARECOVERY, ?<TPMURLVIOLATION, "+
    "?<TPMURLRECOVERY, ?<QOSTASKEVENT, ?<QOSRTTVIOLATION, "+
    "?<QOSRTTRECOVERY, ?<QOSSTVIOLATION, ?<QOSSTRECOVERY, "+
    "?<QOSPDTVIOLATION, ?<QOSPDTRECOVERY, ?<SITASKEVENT, "+
    "?<SIAPSVIOLATION, ?<SIRCVIOLATION, ?<SISSVVIOLATION, "+
    "?<SISSAVIOLATION, ?<CSWATASKEVENT, ?<TECEVENTLOSTDATA)' WHERE QNAME = 'EVENTPRIORITYLIST.persist' ",
    " UPDATE QDATA SET QVERSION = '1.6' , "+
    "QBODY = 'UPDATE EVENTPRIORITYLIST SET epl_ID = ?<epl_ID, "+
    "ENDPOINT_UNINSTALLED = ?<ENDPOINT_UNINSTALLED, "+
    "HEARTBEATMISSING = ?<HEARTBEATMISSING, "+
    "AUTHORIZATIONFAILURE = ?<AUTHORIZATIONFAILURE, "+
    "AUTHSERVICESUCCESS = ?<AUTHSERVICESUCCESS, "+
    "AUTHSERVICEFAILURE = ?<AUTHSERVICEFAILURE, "+
    "SERVERAUTHFAILED = ?<SERVERAUTHFAILED, "+
    "MAILSERVICEFAILED = ?<MAILSERVICEFAILED, "+
    "SNMPSERVICEFAILED = ?<SNMPSERVICEFAILED, "+
    "TECSERVICEFAILED = ?<TECSERVICEFAILED, "+
    "EXECSERVICEFAILED = ?<EXECSERVICEFAILED, "+
    "ENDPOINT_INSTALLATION = ?<ENDPOINT_INSTALLATION, "+
    "EXECSTATUSFAILED = ?<EXECSTATUSFAILED, EXECFAILED = ?<EXECFAILED, "+
    "UNKNOWN_ENDPOINT = ?<UNKNOWN_ENDPOINT, "+
    "TECEVENTLOSTDATA = ?<TECEVENTLOSTDATA, TPMTASKEVENT = ?<TPMTASKEVENT, "+
    "TPMRTTVIOLATION = ?<TPMRTTVIOLATION, TPMRTTRECOVERY = ?<TPMRTTRECOVERY, "+
    "TPMSTVIOLATION = ?<TPMSTVIOLATION, TPMSTRECOVERY = ?<TPMSTRECOVERY, "+
    "TPMRCVIOLATION = ?<TPMRCVIOLATION, TPMRCRECOVERY = ?<TPMRCRECOVERY, "+
    "TPMSSVVIOLATION = ?<TPMSSVVIOLATION, TPMSSVRECOVERY = ?<TPMSSVRECOVERY, "+
    "TPMSSAVIOLATION = ?<TPMSSAVIOLATION, TPMSSARECOVERY = ?<TPMSSARECOVERY, "+
    "TPMURLVIOLATION = ?<TPMURLVIOLATION, TPMURLRECOVERY = ?<TPMURLRECOVERY, "+
    "QOSTASKEVENT = ?<QOSTASKEVENT, QOSRTTVIOLATION = ?<QOSRTTVIOLATION, "+
    "QOSRTTRECOVERY = ?<QOSRTTRECOVERY, QOSSTVIOLATION = ?<QOSSTVIOLATION, "+
    "QOSSTRECOVERY = ?<QOSSTRECOVERY, QOSPDTVIOLATION = ?<QOSPDTVIOLATION, "+
    "QOSPDTRECOVERY = ?<QOSPDTRECOVERY, SITASKEVENT = ?<SITASKEVENT, "+
    "SIAPSVIOLATION = ?<SIAPSVIOLATION, SIRCVIOLATION = ?<SIRCVIOLATION, "+
    "SISSVVIOLATION = ?<SISSVVIOLATION, SISSAVIOLATION = ?<SISSAVIOLATION, "+
    "CSWATASKEVENT = ?<CSWATASKEVENT WHERE epl_ID = ?<epl_ID' "+
    "WHERE QNAME = 'EVENTPRIORITYLIST.update' ",
    " INSERT INTO QDATA VALUES ( '1.6' , 'STMTRANSCONSTRAINTS.readByConstraintID' , "+
	  "'SELECT UUID, StmTaskConstrId, searchStringAffirmList, "+
	  "searchStringViolateList, responseCodeList, serviceTimeConstraint, "+
	  "roundTripTimeConstraint, transIndex FROM STMTRANSCONSTRAINTS WHERE "+
	  "StmTaskConstrId = ?<StmTaskConstrId' ) "
  };

  // Constructor
  // ------------
  public patch152DBIC()
  {
    // A literal equal to the class name; renaming the class does not change it.
    name = "patch152DBIC";
    // 99 here, against 20 in createCSbDBIC; both set fStopOnErrors to true.
    level = 99;
    // This field is set to true in this patch. Order matters throughout the statements. The
    // VERSION and TECEVENTLOSTDATA columns must be added before the UPDATEs that fill them. The
    // QDATA query bodies also select those columns, so they need them to exist first. The
    // EVENTACTION row for '0x20017' follows the EVENT row with the same id. VERSION is first set
    // to '1.5' on every ENDPOINT row and then to '1.6' only where UUID = '0'. Swapping those two
    // UPDATEs would leave every row at '1.5'. Inside the QBODY literals, ''INSTALLED'' is the SQL
    // escape for a single quote. The ?<name markers are stored as text and are not bound by this
    // patch. The column order in each rewritten INSERT body must match the table's physical column
    // order, since the VALUES lists name no columns. This is why TECEVENTLOSTDATA, gmtoffset and
    // version appear last.
    fStopOnErrors = true;
  }

  // Public worker
  // --------------
  public int install(Connection inConn, ResourceBundle rsrcBundle) throws SQLException
  {
    // Every call re-sends all twenty-one statements and returns the inherited routine's int
    // unchanged. A second run meets CREATE TABLE TASKMAP on an existing table, which Oracle
    // rejects, and Oracle also rejects each ALTER TABLE ... ADD of a column that already exists.
    // An UPDATE whose WHERE matches nothing changes zero rows without error, so a QDATA row that
    // is missing for a given QNAME stays missing. The value 30 for TECEVENTLOSTDATA reaches only
    // the EVENTPRIORITYLIST rows present at that moment, and GMTOFFSET stays NULL on every
    // existing ENDPOINT row because no statement here fills it.
    return install(inConn, strs);

  }   // install

}     // patch152DBIC
