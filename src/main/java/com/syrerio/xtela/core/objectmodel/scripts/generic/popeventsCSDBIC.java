/*
 * Seeds the event tables with fixed SQL insert statements. Forty Event rows pair a quoted code
 * string with a message text. Three Action rows follow, then a single EventPriorityList row and
 * one EventAction row per event code. The constructor sets the inherited name, level and
 * fStopOnErrors fields. install hands the static strs array to the inherited two-argument install,
 * so the array alone decides what gets written.
 */
package com.syrerio.xtela.core.objectmodel.scripts.generic;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Install component with no per-instance state beyond the inherited fields; its content is the
 * strs array.
 */
public class popeventsCSDBIC extends DBInstallComp
{
    /**
     * Sets the inherited descriptor fields after the base constructor, so these values are the
     * ones in place when install runs.
     */
    public popeventsCSDBIC ()
    {
        super();
 
        // A literal that matches the class name only by hand; renaming the class does not update
        // it.
        name = "popeventsCSDBIC";
        // Set to 90, against 80 in popaclsCSDBIC.
        level = 90;
        fStopOnErrors = true;
    }
 
    /**
     * Returns whatever the inherited install(Connection, String[]) returns for the fixed array,
     * and lets its SQLException reach the caller unchanged.
     */
    public int install (Connection conn, ResourceBundle rb) throws SQLException
    {

      return install(conn, strs);

    }
    
    /**
     * All inserts are positional with no column lists, so each depends on its table's column count
     * and order. Event codes are quoted strings in hex-like form, not numbers. Each message has
     * exactly one {0} placeholder for a single substituted argument. The EventAction rows reuse
     * the same forty codes in the same order, each with 10 and 101, where 101 is the id of the
     * 'LOG' row in Action. So every event here is linked to that one action, and no row here links
     * to Action 102 or 103. EventPriorityList gets a single row: a leading 0 and then 30 for every
     * following column. Adding an event means adding both its Event row and its EventAction row.
     */
    private static String strs[] =
    {
   " insert into Event values ( '0x20009' , 'The endpoint was uninstalled : {0}' )" 
,   " insert into Event values ( '0x2000a' , 'Heart beat missing from endpoint : {0}' )" 
,   " insert into Event values ( '0x2000b' , 'Authorization failure: {0}' )" 
,   " insert into Event values ( '0x2000c' , 'Auth service succeeded: {0}' )" 
,   " insert into Event values ( '0x2000d' , 'Auth service failed: {0}' )" 
,   " insert into Event values ( '0x2000e' , 'Server authentication failed due to exception {0}' )" 
,   " insert into Event values ( '0x2000f' , 'The SMTP service failed to startup due to exception {0}' )" 
,   " insert into Event values ( '0x20010' , 'The SNMP service failed to startup due to exception {0}' )" 
,   " insert into Event values ( '0x20011' , 'The TEC service failed to startup due to exception {0}' )" 
,   " insert into Event values ( '0x20012' , 'The EXEC service failed to startup due to exception {0}' )" 
,   " insert into Event values ( '0x20013' , 'Installation of endpoint: {0}' )" 
,   " insert into Event values ( '0x20014' , 'EXEC service: Executed script or program returned a non-zero (error) status code:{0}' )" 
,   " insert into Event values ( '0x20015' , 'EXEC service: Customer supplied script or program failed to execute:{0}' )" 
,   " insert into Event values ( '0x20016' , 'Unknown endpoint ping: {0}' )" 
,   " insert into Event values ( '0x20017' , 'Event forwarded to TEC is missing data: {0}' )" 
,   " insert into Event values ( '0x40000' , 'STI task status {0}' )" 
,   " insert into Event values ( '0x40001' , 'STI round trip time violation {0}' )" 
,   " insert into Event values ( '0x40002' , 'STI round trip time recovery {0}' )" 
,   " insert into Event values ( '0x40003' , 'STI service time violation {0}' )" 
,   " insert into Event values ( '0x40004' , 'STI service time recovery {0}' )" 
,   " insert into Event values ( '0x40005' , 'STI response code violation {0}' )" 
,   " insert into Event values ( '0x40006' , 'STI response code recovery {0}' )" 
,   " insert into Event values ( '0x40007' , 'STI undesired content found {0}' )" 
,   " insert into Event values ( '0x40008' , 'STI undesired content not found {0}' )" 
,   " insert into Event values ( '0x40009' , 'STI desired content not found {0}' )" 
,   " insert into Event values ( '0x4000a' , 'STI desired content found {0}' )" 
,   " insert into Event values ( '0x4000b' , 'STI URL not available {0}' )" 
,   " insert into Event values ( '0x4000c' , 'STI URL available {0}' )" 
,   " insert into Event values ( '0x80000' , 'QOS task status {0}' )" 
,   " insert into Event values ( '0x80001' , 'QOS avg. round trip time violation {0}' )" 
,   " insert into Event values ( '0x80002' , 'QOS avg. round trip time recovery {0}' )" 
,   " insert into Event values ( '0x80003' , 'QOS avg. service time violation {0}' )" 
,   " insert into Event values ( '0x80004' , 'QOS avg. service time recovery {0}' )" 
,   " insert into Event values ( '0x80005' , 'QOS avg. page display time violation {0}' )" 
,   " insert into Event values ( '0x80006' , 'QOS avg. page display time recovery {0}' )" 
,   " insert into Event values ( '0x100000' , 'SI task status {0}' )" 
,   " insert into Event values ( '0x100001' , 'SI aggregate page size violation {0}' )" 
,   " insert into Event values ( '0x100002' , 'SI response code violation {0}' )" 
,   " insert into Event values ( '0x100003' , 'SI undesired content found {0}' )" 
,   " insert into Event values ( '0x100004' , 'SI desired content not found {0}' )" 
,   " insert into Event values ( '0x120000' , 'TWSA task status {0}' )" 
,   " insert into Action values (101, 'LOG' , 'Default LOG Action' , '' )" 
,   " insert into Action values (102, 'SNMP' , 'SNMP Trap Action' , '' )" 
,   " insert into Action values (103, 'TEC' , 'TEC Forward Action' , '' )" 
,   " insert into EventPriorityList values (0, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30)" 
,   " insert into EventAction values ( '0x20009' , 10, 101)" 
,   " insert into EventAction values ( '0x2000a' , 10, 101)" 
,   " insert into EventAction values ( '0x2000b' , 10, 101)" 
,   " insert into EventAction values ( '0x2000c' , 10, 101)" 
,   " insert into EventAction values ( '0x2000d' , 10, 101)" 
,   " insert into EventAction values ( '0x2000e' , 10, 101)" 
,   " insert into EventAction values ( '0x2000f' , 10, 101)" 
,   " insert into EventAction values ( '0x20010' , 10, 101)" 
,   " insert into EventAction values ( '0x20011' , 10, 101)" 
,   " insert into EventAction values ( '0x20012' , 10, 101)" 
,   " insert into EventAction values ( '0x20013' , 10, 101)" 
,   " insert into EventAction values ( '0x20014' , 10, 101)" 
,   " insert into EventAction values ( '0x20015' , 10, 101)" 
,   " insert into EventAction values ( '0x20016' , 10, 101)" 
,   " insert into EventAction values ( '0x20017' , 10, 101)" 
,   " insert into EventAction values ( '0x40000' , 10, 101)" 
,   " insert into EventAction values ( '0x40001' , 10, 101)" 
,   " insert into EventAction values ( '0x40002' , 10, 101)" 
,   " insert into EventAction values ( '0x40003' , 10, 101)" 
,   " insert into EventAction values ( '0x40004' , 10, 101)" 
,   " insert into EventAction values ( '0x40005' , 10, 101)" 
,   " insert into EventAction values ( '0x40006' , 10, 101)" 
,   " insert into EventAction values ( '0x40007' , 10, 101)" 
,   " insert into EventAction values ( '0x40008' , 10, 101)" 
,   " insert into EventAction values ( '0x40009' , 10, 101)" 
,   " insert into EventAction values ( '0x4000a' , 10, 101)" 
,   " insert into EventAction values ( '0x4000b' , 10, 101)" 
,   " insert into EventAction values ( '0x4000c' , 10, 101)" 
,   " insert into EventAction values ( '0x80000' , 10, 101)" 
,   " insert into EventAction values ( '0x80001' , 10, 101)" 
,   " insert into EventAction values ( '0x80002' , 10, 101)" 
,   " insert into EventAction values ( '0x80003' , 10, 101)" 
,   " insert into EventAction values ( '0x80004' , 10, 101)" 
,   " insert into EventAction values ( '0x80005' , 10, 101)" 
,   " insert into EventAction values ( '0x80006' , 10, 101)" 
,   " insert into EventAction values ( '0x100000' , 10, 101)" 
,   " insert into EventAction values ( '0x100001' , 10, 101)" 
,   " insert into EventAction values ( '0x100002' , 10, 101)" 
,   " insert into EventAction values ( '0x100003' , 10, 101)" 
,   " insert into EventAction values ( '0x100004' , 10, 101)" 
,   " insert into EventAction values ( '0x120000' , 10, 101)" 
   };
   

}
