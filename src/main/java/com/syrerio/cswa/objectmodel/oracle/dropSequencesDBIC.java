/*
 * Wraps a fixed list of DROP SEQUENCE statements as a DBInstallComp, setting its inherited name,
 * level and flag in the constructor and passing the list on when install is called.
 */
package com.syrerio.cswa.objectmodel.oracle;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class dropSequencesDBIC extends DBInstallComp {
	/**
	 * Sixteen statements, each dropping one sequence; static, so every instance shares the same
	 * array.
	 */
	private static String[] statements = {
		" DROP SEQUENCE TASKSEQ",
		" DROP SEQUENCE URLSEQ",
		" DROP SEQUENCE ENDPOINTSEQ",
		" DROP SEQUENCE TSCHEDSEQ",
		" DROP SEQUENCE VISSEQ",
		" DROP SEQUENCE EVENTSEQ",
		" DROP SEQUENCE EAATPSEQ",
		" DROP SEQUENCE EAATCSEQ",
		" DROP SEQUENCE CRAWLERTPSEQ",
		" DROP SEQUENCE CRAWLERTCSEQ",
		" DROP SEQUENCE STMTPSEQ",
		" DROP SEQUENCE STMTCSEQ",
		" DROP SEQUENCE CSWITPSEQ",
		" DROP SEQUENCE FPSEQ",
		" DROP SEQUENCE CSWISEQ",
		" DROP SEQUENCE ORGSEQ"
	};
	public dropSequencesDBIC() {
		name = "dropSequencesDBIC";

		level = 10;

		fStopOnErrors = false;
	}
	/**
	 * Ignores bundle and passes the static list to the inherited two-argument install, returning
	 * its int result unchanged.
	 */
	public int install( Connection conn, ResourceBundle bundle ) throws SQLException { return install( conn, statements ); }
}
