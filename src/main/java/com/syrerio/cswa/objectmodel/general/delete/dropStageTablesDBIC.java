/*
 * Drops the staging TS tables, the same tables deleteStageTablesDBIC empties, by passing DROP
 * statements to the inherited DBInstallComp install routine. The constructor names the component,
 * sets level 50 and clears the stop-on-errors flag.
 */
package com.syrerio.cswa.objectmodel.general.delete;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class dropStageTablesDBIC extends DBInstallComp {

    private static String[] strs = {
        " DROP TABLE TSCRAWLERSTATISTICS",
        " DROP TABLE TSCRAWLERTASKCONSTRAINTS",
        " DROP TABLE TSCRAWLERTASKPARAMETERS",
        " DROP TABLE TSCSWISTATISTICS",
        " DROP TABLE TSCSWITASKPARAMETERS",
        " DROP TABLE TSEAASTATISTICS",
        " DROP TABLE TSEAATASKCONSTRAINTS",
        " DROP TABLE TSEAATASKPARAMETERS",
        " DROP TABLE TSENDPOINT",
        " DROP TABLE TSGENERICEVENTLOG",
        " DROP TABLE TSSTMSTATISTICS",
        " DROP TABLE TSSTMTASKCONSTRAINTS",
        " DROP TABLE TSSTMTASKPARAMETERS",
        " DROP TABLE TSSTMTRANSCONSTRAINTS",
        " DROP TABLE TSTASK",
        " DROP TABLE TSTASKSCHEDULE"
    };

    public dropStageTablesDBIC() {
        super.name = "dropStageTablesDBIC";
        super.level = 50;
        super.fStopOnErrors = false;
    }
    
    /**
     * Ignores the bundle and returns the inherited install's result for these statements.
     */
    public int install(Connection conn, ResourceBundle bundle) throws SQLException {
        return super.install(conn, strs);
    }
    
}
