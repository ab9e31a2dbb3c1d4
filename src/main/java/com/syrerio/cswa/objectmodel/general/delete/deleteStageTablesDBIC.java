/*
 * Empties the staging TS tables by passing a fixed list of DELETE statements to the inherited
 * DBInstallComp install routine, which leaves the table definitions in place. The constructor
 * names the component, sets level 30 and clears the stop-on-errors flag.
 */
package com.syrerio.cswa.objectmodel.general.delete;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class deleteStageTablesDBIC extends DBInstallComp {

    private static String[] strs = {
        " DELETE FROM TSCRAWLERSTATISTICS",
        " DELETE FROM TSCRAWLERTASKCONSTRAINTS",
        " DELETE FROM TSCRAWLERTASKPARAMETERS",
        " DELETE FROM TSCSWISTATISTICS",
        " DELETE FROM TSCSWITASKPARAMETERS",
        " DELETE FROM TSEAASTATISTICS",
        " DELETE FROM TSEAATASKCONSTRAINTS",
        " DELETE FROM TSEAATASKPARAMETERS",
        " DELETE FROM TSENDPOINT",
        " DELETE FROM TSGENERICEVENTLOG",
        " DELETE FROM TSSTMSTATISTICS",
        " DELETE FROM TSSTMTASKCONSTRAINTS",
        " DELETE FROM TSSTMTASKPARAMETERS",
        " DELETE FROM TSSTMTRANSCONSTRAINTS",
        " DELETE FROM TSTASK",
        " DELETE FROM TSTASKSCHEDULE"};

    public deleteStageTablesDBIC() {
        super.name = "deleteStageTablesDBIC";
        super.level = 30;
        super.fStopOnErrors = false;
    }

    /**
     * Ignores the bundle and returns whatever the inherited install reports for these statements.
     */
    public int install(Connection conn, ResourceBundle bundle) throws SQLException {
        return super.install(conn, strs);
    }
}
