/*
 * Creates eleven Oracle tables, the parameter, constraint and statistics tables for the CRAWLER,
 * CSWI, EAA and STM groups, by handing a fixed array of twenty-two SQL strings to the install
 * routine inherited from DBInstallComp. The constructor fills the inherited name, level and
 * fStopOnErrors fields, and install passes the static array on and returns that routine's int
 * result unchanged. The strings come in pairs: each CREATE TABLE is followed by the ALTER TABLE
 * that adds that table's primary key, so the key statement always names a table made just before
 * it. No statement here refers to another table, so whole pairs can be reordered, but a pair
 * cannot be split or reversed.
 */
package com.syrerio.xtela.core.objectmodel.scripts.oracle8;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Holds no state of its own: every instance shares the one static statement array, and the
 * constructor only assigns constants to fields declared in DBInstallComp.
 */
public class createCSbDBIC extends DBInstallComp
{

  /**
   * Each fragment starts with a space, so concatenation never fuses tokens: "NULL, " + "
   * MAXPAGESIZE" gives "NULL,  MAXPAGESIZE". Tables named ...PARAMETERS or ...CONSTRAINTS key on
   * UUID VARCHAR2(16), while the three ...STATISTICS tables key on RECORDID VARCHAR2(32) and also
   * require TASKINFOID and DATESTAMP on every row. NUMBER(10) takes at most ten digits, up to
   * 9,999,999,999, and NUMBER(16) takes sixteen; MINPAGESIZE and MAXPAGESIZE carry no precision.
   * STMTRANSCONSTRAINTS.STMTASKCONSTRID has the 16-character width of STMTASKCONSTRAINTS.UUID, but
   * no foreign key joins them, so the database accepts any value there.
   */
  private static String[] strs =
  {
    " CREATE TABLE CRAWLERTASKCONSTRAINTS ( "+
    " UUID              VARCHAR2(16) NOT NULL, "+
    " MINPAGESIZE       NUMBER         NULL, "+
    " MAXPAGESIZE       NUMBER         NULL, "+
    " VERIFICATIONLIST  VARCHAR2(1024) NULL, "+
    " CONSTRAINTLIST    VARCHAR2(1024) NULL, "+
    " RESPONSECODELIST  VARCHAR2(1024) NULL "+
    " ) ",

    " ALTER TABLE CRAWLERTASKCONSTRAINTS ADD ( PRIMARY KEY (UUID) ) ",
 
    " CREATE TABLE CRAWLERTASKPARAMETERS ( "+
    " UUID           VARCHAR2(16)   NOT NULL, "+
    " ROOTURL        VARCHAR2(3072) NULL, "+
    " USERNAME       VARCHAR2(128)  NULL, "+
    " PASSWORD       VARCHAR2(128)  NULL, "+
    " PROXYUSERNAME  VARCHAR2(128)  NULL, "+
    " PROXYPASSWORD  VARCHAR2(128)  NULL, "+
    " REALMLIST      VARCHAR2(3072) NULL, "+
    " DOMAINLIST     VARCHAR2(3072) NULL, "+
    " USEREXCLUSIONS VARCHAR2(3072) NULL, "+
    " NODEDEPTHLIMIT NUMBER(10)     NULL, "+
    " NODELIMIT      NUMBER(10)     NULL, "+
    " TIMELIMIT      NUMBER(10)     NULL, "+
    " EVENTTHROTTLE  NUMBER(10)     NULL "+
    " ) ",

    " ALTER TABLE CRAWLERTASKPARAMETERS ADD ( PRIMARY KEY (UUID) ) ",

    " CREATE TABLE CRAWLERSTATISTICS ( "+
    " RECORDID           VARCHAR2(32)   NOT NULL, "+
    " TASKINFOID         VARCHAR2(16)   NOT NULL, "+
    " REQUESTIP          VARCHAR2(32)   NULL, "+
    " USERNAME           VARCHAR2(128)  NULL, "+
    " USERAUTH           VARCHAR2(128)  NULL, "+
    " DATESTAMP          DATE           NOT NULL, "+
    " METHOD             VARCHAR2(32)   NULL, "+
    " URI                VARCHAR2(2048) NULL, "+
    " PROTOCOLVERSION    VARCHAR2(64)   NULL, "+
    " STATUSCODE         NUMBER(10)     NULL, "+
    " CONTENTLENGTH      NUMBER(10)     NULL, "+
    " REFERRINGURL       VARCHAR2(3072) NULL, "+
    " REQUESTPORT        NUMBER(10)     NULL, "+
    " AGGREGATESIZE      NUMBER(10)     NULL, "+
    " STRINGFOUND        VARCHAR2(3072) NULL, "+
    " STRINGNOTFOUND     VARCHAR2(3072) NULL "+
    " ) ",

    " ALTER TABLE CRAWLERSTATISTICS ADD ( PRIMARY KEY (RECORDID) ) ",

    " CREATE TABLE CSWITASKPARAMETERS ( "+
    " UUID                   VARCHAR2(16)  NOT NULL, "+
    " LOGFILEDESCRIPTOR      VARCHAR2(128) NULL, "+
    " SERVERHOSTNAME         VARCHAR2(128) NULL, "+
    " SERVERIPADDRESS        VARCHAR2(128) NULL, "+
    " SERVERHARDWAREPLATFORM VARCHAR2(128) NULL, "+
    " SERVEROPERATINGSYSTEM  VARCHAR2(128) NULL, "+
    " WEBSERVERSOFTWARE      VARCHAR2(128) NULL, "+
    " URILOGFILE             VARCHAR2(2048) NULL, "+
    " SVRCLUSTERDOMAINNAME   VARCHAR2(255) NULL, "+
    " LOGICALSERVERCLUSTER   VARCHAR2(255) NULL, "+
    " USERNAME               VARCHAR2(128) NULL, "+
    " PASSWORD               VARCHAR2(128) NULL "+
    " ) ",

    " ALTER TABLE CSWITASKPARAMETERS ADD ( PRIMARY KEY (UUID) ) ",

    " CREATE TABLE EAATASKCONSTRAINTS ( "+
    " UUID                    VARCHAR2(16) NOT NULL, "+
    " SERVICETIMECONSTRAINT   NUMBER(16) NULL, "+
    " RENDERTIMECONSTRAINT    NUMBER(16) NULL, "+
    " ROUNDTRIPTIMECONSTRAINT NUMBER(16) NULL "+
    " ) ",

    " ALTER TABLE EAATASKCONSTRAINTS ADD ( PRIMARY KEY (UUID) ) ",

    " CREATE TABLE EAATASKPARAMETERS ( "+
    " UUID               VARCHAR2(16)   NOT NULL, "+
    " DIRECTORYFILTERS   VARCHAR2(1024) NULL, "+
    " MINPAGESIZEFILTER  NUMBER(10)     NULL, "+
    " MAXPAGESIZEFILTER  NUMBER(10)     NULL, "+
    " INETADDRFILTERS    VARCHAR2(1024) NULL, "+
    " MIMETYPEFILTERS    VARCHAR2(512) NULL, "+
    " URIFILTERS         VARCHAR2(1024) NULL, "+
    " REQUESTTHROTTLE    NUMBER(10)     NULL, "+
    " ANDRELATIONSHIP    NUMBER(10)     NULL "+
    " ) ",

    " ALTER TABLE EAATASKPARAMETERS ADD ( PRIMARY KEY (UUID) ) ",

    " CREATE TABLE EAASTATISTICS ( "+
    " RECORDID         VARCHAR2(32)   NOT NULL, "+
    " TASKINFOID       VARCHAR2(16)   NOT NULL, "+
    " REQUESTIP        VARCHAR2(32)   NULL, "+
    " USERNAME         VARCHAR2(128)  NULL, "+
    " USERAUTH         VARCHAR2(128)  NULL, "+
    " DATESTAMP        DATE           NOT NULL, "+
    " METHOD           VARCHAR2(32)   NULL, "+
    " URI              VARCHAR2(2048) NULL, "+
    " PROTOCOLVERSION  VARCHAR2(64)   NULL, "+
    " STATUSCODE       NUMBER(10)     NULL, "+
    " CONTENTLENGTH    NUMBER(10)     NULL, "+
    " SERVERIP         VARCHAR2(32)   NULL, "+
    " ROUNDTRIPTIME    NUMBER(16)     NULL, "+
    " SERVICETIME      NUMBER(16)     NULL, "+
    " PAGERENDERTIME   NUMBER(16)     NULL, "+
    " TIMEONPAGE       NUMBER(16)     NULL "+
    " ) ",

    " ALTER TABLE EAASTATISTICS ADD ( PRIMARY KEY (RECORDID) ) ",

    " CREATE TABLE STMTASKCONSTRAINTS ( "+
    " UUID                     VARCHAR2(16) NOT NULL, "+
    " SERVICETIMECONSTRAINT NUMBER(16) NULL, "+
    " ROUNDTRIPTIMECONSTRAINT NUMBER(16) NULL "+
    " ) ",

    " ALTER TABLE STMTASKCONSTRAINTS ADD ( PRIMARY KEY (UUID) ) ",

    " CREATE TABLE STMTRANSCONSTRAINTS ( "+
    " UUID                     VARCHAR2(16)   NOT NULL, "+
    " STMTASKCONSTRID          VARCHAR2(16)   NOT NULL, "+
    " SEARCHSTRINGAFFIRMLIST   VARCHAR2(1024)  NULL, "+
    " SEARCHSTRINGVIOLATELIST  VARCHAR2(1024)  NULL, "+
    " RESPONSECODELIST         VARCHAR2(1024)  NULL, "+
    " SERVICETIMECONSTRAINT    NUMBER(16)      NULL, "+
    " ROUNDTRIPTIMECONSTRAINT  NUMBER(16)      NULL, "+
    " TRANSINDEX               NUMBER(16)      NULL "+
    " ) ",

    " ALTER TABLE STMTRANSCONSTRAINTS ADD ( PRIMARY KEY (UUID) ) ", 

    " CREATE TABLE STMTASKPARAMETERS ( "+
    " UUID                  VARCHAR2(16)  NOT NULL, "+
    " XMLTRANSDEFURL        VARCHAR2(255)  NULL "+
    " ) ",

    " ALTER TABLE STMTASKPARAMETERS ADD ( PRIMARY KEY (UUID) ) ",

    " CREATE TABLE STMSTATISTICS ( "+
    " RECORDID         VARCHAR2(32)   NOT NULL, "+
    " TASKINFOID       VARCHAR2(16)   NOT NULL, "+
    " REQUESTIP        VARCHAR2(32)   NULL, "+
    " USERNAME         VARCHAR2(128)  NULL, "+
    " USERAUTH         VARCHAR2(128)  NULL, "+
    " DATESTAMP        DATE           NOT NULL, "+
    " METHOD           VARCHAR2(32)   NULL, "+
    " URI              VARCHAR2(2048) NULL, "+
    " PROTOCOLVERSION  VARCHAR2(64)   NULL, "+
    " STATUSCODE       NUMBER(10)     NULL, "+
    " CONTENTLENGTH    NUMBER(10)     NULL, "+
    " SID              VARCHAR2(32)   NULL, "+
    " ROUNDTRIPTIME    NUMBER(16)     NULL, "+
    " SERVICETIME      NUMBER(16)     NULL, "+
    " STRINGFOUND      VARCHAR2(1024) NULL, "+
    " STRINGNOTFOUND   VARCHAR2(1024)  NULL "+
    " ) ",

    " ALTER TABLE STMSTATISTICS ADD ( PRIMARY KEY (RECORDID) ) "

                          };
 
  // Constructor
  // -----------
  public createCSbDBIC()
  {
    // A literal equal to the class name, so renaming the class leaves this value unchanged.
    name = "createCSbDBIC";
    // Twenty here, against 99 in patch152DBIC, which also sets fStopOnErrors to true.
    level = 20;
    fStopOnErrors = true;
  }

  // Worker
  // ------
  public int install(Connection inConn, ResourceBundle rsrcBundle)
    throws SQLException
  {
    // Every call re-sends all twenty-two statements and returns the inherited routine's int
    // without change. Nothing drops or checks for existing tables first, so only a schema lacking
    // all eleven tables accepts every statement. On a second run Oracle rejects the first CREATE
    // TABLE as naming an object that already exists, and it also rejects an ALTER TABLE that adds
    // a primary key to a table that already has one.
    return install(inConn, strs);
  }     // install

}  // createCSbDBIC
