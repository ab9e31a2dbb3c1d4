/*
 * Removes the schema's tables by passing a fixed list of DROP TABLE statements to the inherited
 * DBInstallComp install routine. The list runs from statistics, parameter and map tables down to
 * ROLE, MGMTSERVER and CERTIFICATE, the reverse of the order in which popCSDBIC fills them.
 */
package com.syrerio.xtela.core.objectmodel.scripts.generic;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class dropCSDBIC extends DBInstallComp
{

    /**
     * Statements run in array order, so moving one changes which tables still exist when each DROP
     * runs; TASKMAP and TASK come before TASKPARAMETERS, which popCSDBIC fills first.
     */
    private static  String sqlStatements[] =
           {
            " DROP TABLE STMSTATISTICS",
            " DROP TABLE CRAWLERSTATISTICS",
            " DROP TABLE EAASTATISTICS",
            " DROP TABLE STMTRANSCONSTRAINTS",
            " DROP TABLE CRAWLERTASKCONSTRAINTS",
            " DROP TABLE STMTASKPARAMETERS",
			" DROP TABLE CSWITASKPARAMETERS",
			" DROP TABLE CRAWLERTASKPARAMETERS",
			" DROP TABLE EAATASKPARAMETERS",
		    " DROP TABLE EAATASKCONSTRAINTS",
		    " DROP TABLE STMTASKCONSTRAINTS",
			" DROP TABLE GENERICTASKSESSION",
			" DROP TABLE TASKMAP",
			" DROP TABLE TASK",
			" DROP TABLE TASKSCHEDULE",
			" DROP TABLE TASKPARAMETERS",
			" DROP TABLE TASKCONSTRAINTS",
            " DROP TABLE EVENTPRIORITYLIST",
			" DROP TABLE GENERICEVENTLOG",
			" DROP TABLE ACTIONSMTPADDRESS",
			" DROP TABLE ACTIONEXECSTATUS",
			" DROP TABLE ACTIONEXECDATA",
			" DROP TABLE EVENTACTION",
			" DROP TABLE ACTION",
			" DROP TABLE EVENT",
			" DROP TABLE ENDPOINT",
			" DROP TABLE USERTABLE",
			" DROP TABLE RSRCCOLLECTIONMAP",
			" DROP TABLE RESOURCETYPE",
			" DROP TABLE RESOURCECOLLECTION",
			" DROP TABLE PERMISSIONROLEMAP",
            " DROP TABLE ACLENTRY",
			" DROP TABLE ACL",
            " DROP TABLE PRINCIPALROLEMAP", 
			" DROP TABLE ROLE",
			" DROP TABLE MGMTSERVER", 
			" DROP TABLE CERTIFICATE",
            " DROP TABLE SEQUENCETABLE",
            " DROP TABLE QDATA"
    };

	public dropCSDBIC() {
		name = "dropCSDBIC";
		level = 30;
		// False here, while popCSDBIC sets it true.
		fStopOnErrors = false;
	}

	public int install(Connection con,
					   ResourceBundle errMsgRB)
	throws SQLException
	{
		// Delegates to the inherited two-argument install with the static list and returns its
		// result unchanged.
		return(install(con, sqlStatements));
	}
   
}
