/*
 * Seeds the Oracle TDEVENT table with event definitions. Each row holds a quoted hexadecimal event
 * id, a message template and the insertion time from SYSDATE. The constructor names the component
 * and sets the level and stop-on-errors flag inherited from DBInstallComp. install passes the
 * static statement array and the given connection to the inherited install(Connection, String[])
 * and returns its int result.
 */
package com.syrerio.cswa.objectmodel.oracle;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

/*
 * populate event table
 */
public class popeventsDBIC extends DBInstallComp {

	 /**
	  * The ids are string literals, not numbers, and their high digits split the 40 rows into
	  * groups. 0x2xxxx holds endpoint, authorization and service events (0x20009 to 0x20016),
	  * 0x4xxxx holds TPM task events, 0x8xxxx holds QOS, 0x10xxxx holds SI and 0x12xxxx holds
	  * CSWA. Within a group the low digits count up in lowercase hex, so 0x40009 is followed by
	  * 0x4000a. Every message text holds exactly one {0} placeholder. Each statement gives three
	  * values by position, so the table's column order must match.
	  */
	 private static String[] strs = {
			 " insert into TDEVENT values ( '0x20009' , 'The endpoint was uninstalled : {0}' , SYSDATE)",				
			 " insert into TDEVENT values ( '0x2000a' , 'Heart beat missing from endpoint for num of minutes : {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x2000b' , 'Authorization failure: {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x2000c' , 'Auth service succeeded: {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x2000d' , 'Auth service failed: {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x2000e' , 'Server authentication failed due to exception {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x2000f' , 'The SMTP service failed to startup due to exception {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x20010' , 'The SNMP service failed to startup due to exception {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x20011' , 'The TEC service failed to startup due to exception {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x20012' , 'The EXEC service failed to startup due to exception {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x20013' , 'Installation of endpoint: {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x20014' , 'EXEC service: Executed script or program returned a non-zero (error) status code:{0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x20015' , 'EXEC service: Customer supplied script or program failed to execute:{0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x20016' , 'Unknown endpoint ping: {0}' , SYSDATE)",			
			 // generic events for task monitor type TPM
			 " insert into TDEVENT values ( '0x40000' , 'TPM task status {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x40001' , 'TPM round trip time violation {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x40002' , 'TPM round trip time recovery {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x40003' , 'TPM service time violation {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x40004' , 'TPM service time recovery {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x40005' , 'TPM response code violation {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x40006' , 'TPM response code recovery {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x40007' , 'TPM undesired content found {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x40008' , 'TPM undesired content not found {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x40009' , 'TPM desired content not found {0}' , SYSDATE)" ,
			 " insert into TDEVENT values ( '0x4000a' , 'TPM desired content found {0}' , SYSDATE)" ,
			 " insert into TDEVENT values ( '0x4000b' , 'TPM URL not available {0}' , SYSDATE)" ,
			 " insert into TDEVENT values ( '0x4000c' , 'TPM URL available {0}' , SYSDATE)" ,
			 //generic events for QOS type task
			 " insert into TDEVENT values ( '0x80000' , 'QOS task status {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x80001' , 'QOS avg. round trip time violation {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x80002' , 'QOS avg. round trip time recovery {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x80003' , 'QOS avg. service time violation {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x80004' , 'QOS avg. service time recovery {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x80005' , 'QOS avg. page display time violation {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x80006' , 'QOS avg. page display time recovery {0}' , SYSDATE)",
			// generic events for STI type task
			 " insert into TDEVENT values ( '0x100000' , 'SI task status {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x100001' , 'SI aggregate page size violation {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x100002' , 'SI response code violation {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x100003' , 'SI undesired content found {0}' , SYSDATE)",
			 " insert into TDEVENT values ( '0x100004' , 'SI desired content not found {0}' , SYSDATE)"  ,
			 // generic events for CSWA type task
			 " insert into TDEVENT values ( '0x120000' , 'CSWA task status {0}' , SYSDATE)"
	};
	 
	/**
	 * Level 55 sits between the status-code component at 50 and the priority component at 65.
	 */
	public popeventsDBIC() {
		super.name = "popeventsDBIC";
		super.level = 55;
		super.fStopOnErrors = true;
	}

	/**
	 * Returns the inherited install's int unchanged, and a SQLException from it reaches the
	 * caller.
	 */
	public int install(Connection conn, ResourceBundle r) throws SQLException {
		// The array is static, so every instance hands the same array object to the inherited
		// install.
		return super.install(conn, strs);
	}
	
}
