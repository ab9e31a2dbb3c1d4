/*
 * Removes the production tables and the TVURL view by passing DROP statements to the inherited
 * DBInstallComp install routine. The table list matches the one deleteProdTablesDBIC empties, and
 * the view is dropped last. Its constructor names the component, sets level 40 and clears the
 * stop-on-errors flag.
 */
package com.syrerio.cswa.objectmodel.general.delete;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class dropProdTablesDBIC extends DBInstallComp {

    private static String[] strs = {
        " DROP TABLE FILESPROCESSED",
        " DROP TABLE LASTEVENTDATE",
        " DROP TABLE TFCRAWLER",
        " DROP TABLE TFCSWI",
        " DROP TABLE TFEAA",
        " DROP TABLE TFSTM",
        " DROP TABLE TDGENERICEVENTLOG",
        " DROP TABLE TDCRAWLERTASKCONSTRAINTS",
        " DROP TABLE TDCRAWLERTASKPARAMETERS",
        " DROP TABLE TDCSWITASKPARAM",
        " DROP TABLE TDDATE",
        " DROP TABLE TDEAATASKCONSTRAINTS",
        " DROP TABLE TDEAATASKPARAMETERS",
        " DROP TABLE TDENDPOINT",
        " DROP TABLE TDEVENT",
        " DROP TABLE TDHTTPSTATUSCODE",
        " DROP TABLE TDORGANIZATION",
        " DROP TABLE TDPRIORITY",
        " DROP TABLE TDSTMTASKCONSTRAINTS",
        " DROP TABLE TDSTMTASKPARAMETERS",
        " DROP TABLE TDSTMTRANSCONSTRAINTS",
        " DROP TABLE TDTASK",
        " DROP TABLE TDTASKSCHEDULE",
        " DROP TABLE TDTIME",
        " DROP TABLE TDURL",
        " DROP TABLE TDVISITOR",
        " DROP TABLE TDIPDOMAINXREF",
        " DROP VIEW TVURL"
    };

    public dropProdTablesDBIC() {
        super.name = "dropProdTablesDBIC";
        super.level = 40;
        super.fStopOnErrors = false;
    }
    
    /**
     * The bundle is unused, and the result of the inherited install is returned as it is.
     */
    public int install(Connection conn, ResourceBundle bundle) throws SQLException {
        return super.install(conn, strs);
    }    
    
}
