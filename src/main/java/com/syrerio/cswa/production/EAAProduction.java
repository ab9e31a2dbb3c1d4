package com.syrerio.cswa.production;

import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class calls methods from the parent class CommonProduction to perform selecting 
 * statements to Production source database. Also, it inserts lines to EAATask dimension
 * table, Visitor dimension table and fact table.
 */

public class EAAProduction extends CommonProduction {
    
    private static TraceService traceService = null;
    static {
        traceService = CSWATraceService.getTraceService("EAAProduction");
    }    
    
    private PreparedStatement insertVisitor;        
    private PreparedStatement insertParameters;
    private PreparedStatement insertConstraints;
    private PreparedStatement insertEAA;
    private String interp;
    
    /**
     * Rows are keyed on REQUESTIP, USERNAME and USERAUTH; MIN collapses each triple to one row and
     * fills the fixed columns with 'UNKNOWN'. The DISTINCT has no further effect after GROUP BY.
     */
    private String visitor = "INSERT INTO TDVISITOR "
        + " SELECT DISTINCT "
        +"    	1, "
        +"    	MIN(EAASTAT.REQUESTIP), "
        +"    	MIN('UNKNOWN'), "
        +"    	MIN(EAASTAT.USERNAME), "
        +"    	MIN(EAASTAT.USERAUTH), "
        +"    	MIN('UNKNOWN'), "
        +"    	MIN('UNKNOWN'), "
        +"   	MIN(EAASTAT.PROTOCOLVERSION), "
        +"   	MIN(EAASTAT.DWCREATEDATE) "
        +"   FROM "
        +"    	TSEAASTATISTICS EAASTAT "
        +"    	WHERE NOT EXISTS( "
        +"    	SELECT 1 FROM TDVISITOR VIS "
        +"    	WHERE EAASTAT.REQUESTIP=VIS.VISITORIP " 
        +"    	AND EAASTAT.USERNAME=VIS.VISITORIDENTITY "
        +"    	AND EAASTAT.USERAUTH=VIS.VISITORNAME "
        +"   	) "
        +" 	GROUP BY REQUESTIP, USERNAME, USERAUTH";
    
    private String db2Parameters = "INSERT INTO TDEAATASKPARAMETERS "
        +"SELECT "  
        +"1, "
        +"MIN(PARAM.UUID), "
        +"MIN(PARAM.DIRECTORYFILTERS), "
        +"MIN(PARAM.MINPAGESIZEFILTER), "
        +"MIN(PARAM.MAXPAGESIZEFILTER), "
        +"MIN(PARAM.INETADDRFILTERS), "
        +"MIN(PARAM.MIMETYPEFILTERS), "
        +"MIN(PARAM.URIFILTERS), "
        +"MIN(PARAM.REQUESTTHROTTLE), "
        +"MIN(PARAM.ANDRELATIONSHIP), "
        +"MIN(PARAM.DWCREATEDATE) "
        +"FROM "
        +" TSEAATASKPARAMETERS PARAM "
        +"WHERE NOT EXISTS( "
        +"SELECT 1 FROM TDEAATASKPARAMETERS TDPARAM "
        +"WHERE PARAM.UUID=TDPARAM.EAAPARAMETERSID "
        +") GROUP BY UUID";  
    
    private String oracleParameters = "INSERT INTO TDEAATASKPARAMETERS "
        + "SELECT DISTINCT "  
        +"1, "
        +"PARAM.UUID, "
        +"PARAM.DIRECTORYFILTERS, "
        +"PARAM.MINPAGESIZEFILTER, "
        +"PARAM.MAXPAGESIZEFILTER, "
        +"PARAM.INETADDRFILTERS, "
        +"PARAM.MIMETYPEFILTERS, "
        +"PARAM.URIFILTERS, "
        +"PARAM.REQUESTTHROTTLE, "
        +"PARAM.ANDRELATIONSHIP, "
        +"PARAM.DWCREATEDATE "
        +"FROM "
        +" TSEAATASKPARAMETERS PARAM "
        +"WHERE NOT EXISTS( "
        +"SELECT 1 FROM TDEAATASKPARAMETERS TDPARAM "
        +"WHERE PARAM.UUID=TDPARAM.EAAPARAMETERSID "
        +") ";
    
    /**
     * This single form serves every database; DISTINCT removes only fully identical rows, so one
     * UUID with differing source values yields several rows.
     */
    private String constraints = "INSERT INTO TDEAATASKCONSTRAINTS "
        + "SELECT DISTINCT "  
        +"1, "
        +"CONST.UUID, "
        +"CONST.SERVICETIMECONSTRAINT, "
        +"CONST.RENDERTIMECONSTRAINT, "
        +"CONST.ROUNDTRIPTIMECONSTRAINT, "
        +"CONST.DWCREATEDATE "
        +"FROM "
        +" TSEAATASKCONSTRAINTS CONST "
        +"WHERE NOT EXISTS( "
        +"SELECT 1 FROM TDEAATASKCONSTRAINTS TDCONST "
        +"WHERE CONST.UUID=TDCONST.EAACONSTRID "
        +") ";
        
    /**
     * The visitor join matches REQUESTIP, USERNAME and USERAUTH, the triple TDVISITOR is filled by.
     */
    private String eaa = "INSERT INTO TFEAA "
        + "SELECT "    
        +"	EAASTAT.RECORDID, "
        +"	ORG.ORGANIZATIONSEQ, "
        +"	TSCHED.SCHEDULESEQ, "
        +"	TASK.TASKSEQ, "
        +"	EP.ENDPOINTSEQ, "
        +"	TDD.DATESEQ, "
        +"	TDT.TIMESEQ, "
        +"	EAASTAT.WEBSRVRGMTOFFSET, "
        +"	TDD1.DATESEQ, "
        +"	TDT1.TIMESEQ, "
        +"	EAAPARAM.EAAPARAMETERSSEQ, "
        +"	EAACONST.EAACONSTRAINTSSEQ, "
        +"	VIS.VISITORSEQ, "
        +"	HTTP.HTTPSTATUSSEQ, "
        +"	URL.URLSEQ, "
        +"	EAASTAT.SERVERIP, "
        +"	EAASTAT.METHOD, "
        +"	EAASTAT.CONTENTLENGTH, "
        +"	EAASTAT.ROUNDTRIPTIME, "
        +"	EAASTAT.SERVICETIME, "
        +"	EAASTAT.PAGERENDERTIME, "
        +"	EAASTAT.TIMEONPAGE, "
        +"	EAASTAT.DWCREATEDATE "
        +"FROM "
        +"	TSEAASTATISTICS EAASTAT, "
        +"	TDTASKSCHEDULE TSCHED, "
        +"	TDTASK TASK, "
        +"	TDENDPOINT EP, "
        +"	TDEAATASKPARAMETERS EAAPARAM, "
        +"	TDEAATASKCONSTRAINTS EAACONST, "
        +"	TDVISITOR VIS, "
        +"	TDHTTPSTATUSCODE HTTP, "
        +"	TDURL URL, "
        +"	TDORGANIZATION ORG, "
        +"	TDDATE TDD, "
        +"	TDTIME TDT, "
        +"	TDDATE TDD1, "
        +"	TDTIME TDT1 " 
        +"WHERE "  
        +"	TASK.TASKSCHEDULEID = TSCHED.SCHEDULEID "
        +"AND "  
        +"	EAASTAT.URLORGTYPE = ORG.ORGANIZATIONCODE "
        +"AND "  
        +"	EAASTAT.TASKINFOID = TASK.TASKID "
        +"AND "  
        +"	TASK.ENDPOINTID = EP.ENDPOINTID "
        +"AND "  
        +"	TASK.TASKPARAMETERSID = EAAPARAM.EAAPARAMETERSID "
        +"AND "  
        +"	TASK.TASKCONSTRAINTSID = EAACONST.EAACONSTRID "
        +"AND "  
        +"	EAASTAT.USERNAME = VIS.VISITORIDENTITY "
        +"AND "  
        +" 	EAASTAT.USERAUTH = VIS.VISITORNAME "
        +"AND " 
        +" 	EAASTAT.REQUESTIP = VIS.VISITORIP "
        +"AND " 
        +"	EAASTAT.STATUSCODE = HTTP.HTTPSTATUSCODE "
        +"AND " 
	+" 	EAASTAT.URI = URL.URLNAME "
        +"AND "  
        +"	EAASTAT.WEBSRVRGMTDATE = TDD.FULLDATE "
        +"AND "  
        +"	EAASTAT.WEBSRVRGMTTIME = TDT.TIMEOFDAY "
        +"AND " 
        +"	EAASTAT.ENDPOINTDATE = TDD1.FULLDATE "
        +"AND "  
        +"	EAASTAT.ENDPOINTTIME = TDT1.TIMEOFDAY ";
    
    /**
     * Prepares the insert statements for the dimension and fact tables used in the eaa production.
     * @param con DBConnectionProxy, connection to the database.
     * @param rb ResourceBundle providing the dbinterp setting.
     */
    public EAAProduction(DBConnectionProxy con, ResourceBundle rb) throws SQLException {
        super(con);
        // Only a missing dbinterp is caught here; it is reported and every statement stays null,
        // so a later insertProduction throws NullPointerException. SQLException still propagates.
        try {
            interp = rb.getString("dbinterp");
            insertVisitor = con.prepareStatement(visitor);
            insertConstraints = con.prepareStatement(constraints);
            if(interp.indexOf("DB2") >= 0) {
                insertParameters = con.prepareStatement(db2Parameters);
            }
            else {
                insertParameters = con.prepareStatement(oracleParameters);
            }
            insertEAA = con.prepareStatement(eaa);
        }
        catch (MissingResourceException e) {
            System.out.println("Could not retreive dbinterp from cswadbconfig.properties");
            e.printStackTrace();
        }
    }
    
    /**
     * Performs selecting statements from source data base and inserting to 
     * the TD dimension and fact data base tables related to the eaa data.
     * @throws SQLException
     */
    public void insertProduction() throws SQLException {
        
        // The visitor and other dimension inserts all run before the TFEAA insert, whose inner
        // joins need those rows to exist.
        System.out.println("Lines inserted into TDVISITOR: " + insertVisitor());
        System.out.println("Lines inserted into TDTASK: " + insertTask());
        System.out.println("Lines inserted into TDTASKSCHEDULE: " + insertTaskSchedule());
        System.out.println("Lines inserted into TDEAATASKPARAMETERS: " + insertEAATaskParameters());
        System.out.println("Lines inserted into TDEAATASKCONSTRAINTS: " + insertEAATaskConstraints());
        System.out.println("Lines inserted into TDENDPOINT: " + insertEndPoint());
        System.out.println("Lines inserted into TFEAA: " + insertEAA());
    }
           
    /**
     * Updates Visitor dimension table with the unprocessed statistics table lines
     * @return int, number of lines inserted
     * @throws SQLException
     */
    private int insertVisitor() throws SQLException {
        int i =0;
        i = insertVisitor.executeUpdate();
        return i;
    }
    
    /**
     * Updates EAA task parameters dimension table with new source lines
     * @return int, number of lines inserted
     * @throws SQLException
     */
    private int insertEAATaskParameters() throws SQLException {
        int i = 0;
        i = insertParameters.executeUpdate();
        return i;
    }
    
    /**
     * Updates EAA task constraints dimension table with new source lines
     * @return int, number of lines inserted
     * @throws SQLException
     */
    private int insertEAATaskConstraints() throws SQLException {
        int i = 0;
        i = insertConstraints.executeUpdate();
        return i;
    }
    
    /**
     * Updates EAA fact table with the unprocessed statistics table lines
     * @return int, number of lines inserted
     * @throws SQLException
     */
    private int insertEAA() throws SQLException {
        int i = 0;
        i = insertEAA.executeUpdate();
        return i;
    }
    
    /**
     * Closes the prepared statements.
     */
    public void close() {
        // A failure closing one statement skips the rest of the list.
        try {
            insertTDTask.close();
            insertTDEndPoint.close();
            insertTDTaskSchedule.close();
            insertVisitor.close();
            insertConstraints.close();
            insertParameters.close();
            insertEAA.close();
        }
        catch(SQLException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        catch(NullPointerException ne) {
            ;
        }
    }
}
