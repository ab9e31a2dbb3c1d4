/*
 * Empties the production tables (the file-tracking, TF and TD tables) by handing a fixed list of
 * DELETE statements to the inherited DBInstallComp install routine. Rows are removed but the
 * tables themselves remain; dropProdTablesDBIC drops the same tables. The constructor sets the
 * component name and level 20 and clears the stop-on-errors flag before install runs.
 */
package com.syrerio.cswa.objectmodel.general.delete;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class deleteProdTablesDBIC extends DBInstallComp {

    private static String[] strs = {
        " DELETE FROM FILESPROCESSED",
        " DELETE FROM LASTEVENTDATE",
        " DELETE FROM TFCRAWLER",
        " DELETE FROM TFCSWI",
        " DELETE FROM TFEAA",
        " DELETE FROM TFSTM",
        " DELETE FROM TDGENERICEVENTLOG",
        " DELETE FROM TDCRAWLERTASKCONSTRAINTS",
        " DELETE FROM TDCRAWLERTASKPARAMETERS",
        " DELETE FROM TDCSWITASKPARAM",
        " DELETE FROM TDDATE",
        " DELETE FROM TDEAATASKCONSTRAINTS",
        " DELETE FROM TDEAATASKPARAMETERS",
        " DELETE FROM TDENDPOINT",
        " DELETE FROM TDEVENT",
        " DELETE FROM TDHTTPSTATUSCODE",
        " DELETE FROM TDORGANIZATION",
        " DELETE FROM TDPRIORITY",
        " DELETE FROM TDSTMTASKCONSTRAINTS",
        " DELETE FROM TDSTMTASKPARAMETERS",
        " DELETE FROM TDSTMTRANSCONSTRAINTS",
        " DELETE FROM TDTASK",
        " DELETE FROM TDTASKSCHEDULE",
        " DELETE FROM TDTIME",
        " DELETE FROM TDURL",
        " DELETE FROM TDVISITOR",
        " DELETE FROM TDIPDOMAINXREF"};

    public deleteProdTablesDBIC() {
        super.name = "deleteProdTablesDBIC";
        super.level = 20;
        super.fStopOnErrors = false;
    }    
    
    /**
     * The bundle is not consulted, and the result of the inherited install over the statement list
     * is returned unchanged.
     */
    public int install(Connection conn, ResourceBundle bundle) throws SQLException {
        return super.install(conn, strs);
    }    
    
}
