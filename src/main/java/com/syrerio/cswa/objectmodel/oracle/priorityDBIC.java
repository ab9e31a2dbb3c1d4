/*
 * Seeds the Oracle TDPRIORITY table with six priorities numbered 10 to 60 in steps of 10, from
 * UNKNOWN to FATAL. The statements and connection go to the inherited DBInstallComp install at
 * level 65, with stop-on-errors set.
 */
package com.syrerio.cswa.objectmodel.oracle;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

/*
 * fill in the priority table
 */
public class priorityDBIC  extends DBInstallComp {

	 private static String[] strs = {

			" INSERT INTO TDPRIORITY VALUES (10, 'UNKNOWN' , SYSDATE)",
			" INSERT INTO TDPRIORITY VALUES (20, 'HARMLESS' , SYSDATE)",
			" INSERT INTO TDPRIORITY VALUES (30, 'WARNING' , SYSDATE)",
			" INSERT INTO TDPRIORITY VALUES (40, 'MINOR' , SYSDATE)",
			" INSERT INTO TDPRIORITY VALUES (50, 'CRITICAL' , SYSDATE)",
			" INSERT INTO TDPRIORITY VALUES (60, 'FATAL' , SYSDATE)"
	};
	 
	public priorityDBIC() {
		super.name = "priorityDBIC";
		super.level = 65;
		super.fStopOnErrors = true;
	}

	public int install(Connection conn, ResourceBundle r) throws SQLException {
		return super.install(conn, strs);
	}


}
