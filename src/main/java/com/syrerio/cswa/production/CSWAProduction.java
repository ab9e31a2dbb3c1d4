/*
 * Moves web-statistics rows from staging tables into dimension and fact tables, using INSERT ...
 * SELECT statements prepared once in the constructor against a connection proxy. insertProduction
 * fills the organization, visitor and task-parameter dimensions before the fact insert, which
 * inner-joins on them; on the non-DB2 path it fills the URL dimension first. deleteStage empties
 * both staging tables, selectStatistics and selectFacts return row counts of the staging and fact
 * tables, and close releases the statements. Which URL statements exist and which insert path runs
 * both depend on the dbinterp string read from the resource bundle.
 */
package com.syrerio.cswa.production;

import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CSWAProduction {
	private static TraceService traceService = null;
	static {
		traceService = CSWATraceService.getTraceService("CSWAProduction");
	}
	
	private PreparedStatement insertOrganization;
	private PreparedStatement insertParameters;
	private PreparedStatement insertVisitor;
	private PreparedStatement selectStatistics;
	private PreparedStatement selectFact;
	private PreparedStatement insertCSWI;
	private Statement deleteStatistics;
	private PreparedStatement insertRefUrl;
	private PreparedStatement insertReqUrl;
	private Statement deleteParameters;
	private String interp;


	/**
	 * Adds one row per distinct staged ORGCODE that has no TDORGANIZATION row yet, putting the
	 * code into three columns; a code seen in several staged rows still yields one row unless
	 * their DWCREATEDATE values differ.
	 */
	private String organization =
		"INSERT INTO TDORGANIZATION "+
		"SELECT DISTINCT "+
		"\t1, "+
		"\tSTAT.ORGCODE, "+
		"\tSTAT.ORGCODE, "+
		"\tSTAT.ORGCODE, "+
		"\tSTAT.DWCREATEDATE "+
		"FROM "+
		" \tTSCSWISTATISTICS STAT "+
		"WHERE NOT EXISTS("+
		" \tSELECT 1 FROM TDORGANIZATION ORG"+
		" \tWHERE ORG.ORGANIZATIONCODE = STAT.ORGCODE"+
		" ) ";

	/**
	 * GROUP BY UUID with MIN on each column gives exactly one row per staged task UUID not yet
	 * present as CSWIPARAMETERSID, even when staged rows for that UUID disagree.
	 */
	private String parameters =
		"INSERT INTO TDCSWITASKPARAM "+
		"SELECT "+
		"      1, "+
		"       MIN(PARAM.UUID), "+
		"       MIN(PARAM.SERVERHOSTNAME), "+
		"       MIN(PARAM.SERVEROPERATINGSYSTEM), "+
		"       MIN(PARAM.WEBSERVERSOFTWARE), "+
		"      MIN(PARAM.LOGICALSERVERCLUSTER), "+
		"       MIN(PARAM.SRVRCLUSTDOMNAME), "+
		"       MIN(PARAM.LOGFILEDESCRIPTOR), "+
		"       MIN(PARAM.SERVERIPADDRESS), "+
		"       MIN(PARAM.SERVERHARDWAREPLATFORM), "+
		"       MIN(PARAM.URILOGFILE), "+
		"     MIN(PARAM.USERNAME), "+
		"       MIN(PARAM.PASSWORD), "+
		"       MIN(PARAM.DWCREATEDATE) "+
		" FROM "+
		"        TSCSWITASKPARAMETERS PARAM "+
		"     WHERE NOT EXISTS( "+
		"             SELECT 1 FROM TDCSWITASKPARAM TDPARAM "+
		"            WHERE PARAM.UUID=TDPARAM.CSWIPARAMETERSID "+
		"        )GROUP BY UUID";

	/**
	 * Grouping by HOST, IDENT and AUTHUSER gives one visitor per triple; MIN picks one value for each other
	 * column when staged rows disagree.
	 */
	private String visitor =
		"INSERT INTO TDVISITOR "+
		" SELECT DISTINCT "+
		"\t1, "+
		"   \tMIN(CSWASTAT.HOST), "+
		"   \tMIN(CSWASTAT.CLIENTPLATFORM), "+
		"   \tMIN(CSWASTAT.IDENT), "+
		"   \tMIN(CSWASTAT.AUTHUSER), "+
		"   \tMIN(CSWASTAT.BROWSERTYPE), "+
		"   \tMIN(CSWASTAT.BROWSERVERSION), "+
		"  \tMIN(CSWASTAT.PROTOCOLVERSION), "+
		"  \tMIN(CSWASTAT.DWCREATEDATE) "+
		"   FROM "+
		"   \tTSCSWISTATISTICS CSWASTAT "+
		"   \tWHERE NOT EXISTS( "+
		"   \tSELECT 1 FROM TDVISITOR VIS "+
		"   \tWHERE CSWASTAT.HOST=VIS.VISITORIP "+
		"   \tAND CSWASTAT.IDENT=VIS.VISITORIDENTITY "+
		"   \tAND CSWASTAT.AUTHUSER=VIS.VISITORNAME "+
		"  \t) "+
		" \tGROUP BY HOST, IDENT, AUTHUSER";

	/**
	 * Inner joins mean a staged row reaches TFCSWI only when every lookup matches: organization,
	 * both date/time pairs, requested and referring URL, HTTP status and the visitor triple. A row
	 * whose REFERRINGURL has no TDURL entry, for example, is dropped, and a dimension holding two
	 * matching rows inserts it twice. There is no NOT EXISTS check, so each run adds a fact row
	 * per matching staged row.
	 */
	private String cswi =
		"INSERT INTO TFCSWI " +
		"SELECT " +
		" \t1, " +
		"\tCSWIPARAM.CSWIPARAMETERSSEQ, " +
		"\tORG.ORGANIZATIONSEQ, " +
		"\t1250, " +
		"\tTDD.DATESEQ, " +
		"\tTDT.TIMESEQ, " +
		"\tCSWI.WEBSRVRGMTOFFSET, " +
		"\tTDD1.DATESEQ, " +
		"\tTDT1.TIMESEQ, " +
		"\tVIS.VISITORSEQ, " +
		"\tURL.URLSEQ, " +
		"\tREFURL.URLSEQ, " +
		"\tHTTP.HTTPSTATUSSEQ, " +
		"\tCSWI.DOCUMENTVIEWSW, " +
		"\tCSWI.DOWNLOADFILESW, " +
		"\tCSWI.PAGEVIEWSW, " +
		"\tCSWI.HOMEPAGEHITSW, " +
		"\tCSWI.ENTRYURLSW, " +
		"\tCSWI.URLSEARCHSTRING, " +
		"\tCSWI.METHOD, " +
		"\tCSWI.BYTES, " +
		"\tCSWI.DWCREATEDATE FROM " +
		"\tTSCSWISTATISTICS CSWI, " +
		"\tTDCSWITASKPARAM CSWIPARAM, " +
		"\tTDORGANIZATION ORG, " +
		"\tTDDATE TDD, " +
		"\tTDTIME TDT, " +
		"\tTDDATE TDD1, " +
		"\tTDTIME TDT1, " +
		"\tTDVISITOR VIS, " +
		"\tTDURL URL, "+ 
		"\tTDURL REFURL, "+
		"\tTDHTTPSTATUSCODE HTTP"+
		" WHERE " +
		"\tCSWI.TASKINFOID = CSWIPARAM.CSWIPARAMETERSID AND " +
		"\tCSWI.ORGCODE = ORG.ORGANIZATIONCODE AND " +
		"\tCSWI.WEBSRVRGMTDATE = TDD.FULLDATE AND " +
		"\tCSWI.WEBSRVRGMTTIME = TDT.TIMEOFDAY AND " +
		"\tCSWI.ENDPOINTDATE = TDD1.FULLDATE AND " +
		"\tCSWI.ENDPOINTTIME = TDT1.TIMEOFDAY AND " +
		"\tCSWI.REQUESTEDURL = URL.URLNAME AND " +
		"\tCSWI.REFERRINGURL = REFURL.URLNAME AND " +
		"\tCSWI.HTTPSTATUSCODE = HTTP.HTTPSTATUSCODE AND " +
		"\tCSWI.HOST = VIS.VISITORIP AND " +
		"\tCSWI.IDENT = VIS.VISITORIDENTITY AND " +
		"\tCSWI.AUTHUSER = VIS.VISITORNAME  " ;

	/**
	 * SYSDATE is Oracle syntax; this statement and reqUrl are prepared only when dbinterp contains
	 * Oracle8. DISTINCT covers the URL and its code, so a URL staged with two different REFORGCODE
	 * values gives two TDURL rows.
	 */
	private String refUrl =
		"INSERT INTO TDURL "+	
		"SELECT DISTINCT "+
		"\t1, "+
		"\tSTAT.REFERRINGURL, "+ 
		"\tSTAT.REFORGCODE, "+
		"\tSYSDATE "+
		"FROM "+
		"\tTSCSWISTATISTICS STAT "+
		"WHERE NOT EXISTS( "+ 		
		"\tSELECT 1 FROM TDURL TD "+
		"\tWHERE STAT.REFERRINGURL=TD.URLNAME)";

	private String reqUrl = 
		"INSERT INTO TDURL "+
		"SELECT DISTINCT "+
		"\t1, "+
		"\tSTAT.REQUESTEDURL, "+ 
		"\tSTAT.CLIENTDOMAIN, "+
		"\tSYSDATE "+
		"FROM "+
		"\tTSCSWISTATISTICS STAT "+
		"WHERE NOT EXISTS( "+
		"\tSELECT 1 FROM TDURL TD "+
		"\tWHERE STAT.REQUESTEDURL=TD.URLNAME )";

	private String deleteStats = "DELETE FROM TSCSWISTATISTICS";
	
	private String deleteParams = "DELETE FROM TSCSWITASKPARAMETERS";
	
	private String selectStats = "SELECT COUNT(*) FROM TSCSWISTATISTICS";

	private String selectFac = "SELECT COUNT(*) FROM TFCSWI";
	
	public CSWAProduction(
		DBConnectionProxy conn,
		ResourceBundle resources)
		throws SQLException {

		
		try {
			// If dbinterp is missing, the bundle throws before any statement is prepared, a
			// message is printed, and interp and every statement field stay null.
			interp = resources.getString("dbinterp");
			insertOrganization = conn.prepareStatement(organization);
			insertParameters = conn.prepareStatement(parameters);
			insertVisitor = conn.prepareStatement(visitor);
			insertCSWI = conn.prepareStatement(cswi);

			// For any interpreter string without Oracle8, insertRefUrl and insertReqUrl stay null.
			if (interp.indexOf("Oracle8") >= 0) {
			insertRefUrl = conn.prepareStatement(refUrl);
			insertReqUrl = conn.prepareStatement(reqUrl);
			}
			
			selectStatistics  = conn.prepareStatement(selectStats);
			selectFact = conn.prepareStatement(selectFac);
			
			deleteStatistics = conn.createStatement();
			deleteParameters = conn.createStatement();
		}
		catch (MissingResourceException mrexc) {
			System.out.println("Could not retreive dbinterp from cswadbconfig.properties");
		}
	}
	
	public void insertProduction() throws SQLException {
		
		// The DB2 path skips TDURL; every other value of dbinterp inserts URLs first, so the fact
		// insert can join requested and referring URLs to TDURL.
		if (interp.indexOf("DB2") >= 0) {
		
			System.out.println("Lines inserted into TDORGANIZATION: "+this.insertOrganization()); 
			System.out.println("Lines inserted into TDVISITOR: "+this.insertVisitor());
			System.out.println("Lines inserted into TDCSWITASKPARAM: "+this.insertTaskParameters());
			System.out.println("Lines inserted into TFCSWI: "+this.insertCSWI());
		} else {

			System.out.println("Lines inserted into TDURL: "+this.insertURL());
			System.out.println("Lines inserted into TDORGANIZATION: "+this.insertOrganization()); 
			System.out.println("Lines inserted into TDVISITOR: "+this.insertVisitor());
			System.out.println("Lines inserted into TDCSWITASKPARAM: "+this.insertTaskParameters());
			System.out.println("Lines inserted into TFCSWI: "+this.insertCSWI());
		}

	
	}


	private int insertVisitor() throws SQLException {
		int insCount = 0;
				
		// executeUpdate returns the number of rows inserted, which insertProduction prints; a
		// second run over the same staging rows returns 0 because of the NOT EXISTS check.
		return 	insertVisitor.executeUpdate();
	}

	private int insertOrganization() throws SQLException {
		int insCount = 0;
				
		return 	insertOrganization.executeUpdate();
	}

	private int insertTaskParameters() throws SQLException {
		int insCount = 0;
				
		return 	insertParameters.executeUpdate();
	}
	
	private int insertCSWI() throws SQLException {
		int insCount = 0;
				
		return 	insertCSWI.executeUpdate();
	}

	private int insertURL() throws SQLException {
		
		int insCount = 0;
				
		// Java evaluates the left operand first, so requested URLs go in first. A URL that is both
		// requested and referring is inserted by insertReqUrl with CLIENTDOMAIN, then skipped by
		// the referring statement's NOT EXISTS. The sum is the total number of TDURL rows added.
		return 	insertReqUrl.executeUpdate() + insertRefUrl.executeUpdate();
	}
	
	public void close() throws SQLException {
		try {
			insertOrganization.close();
			insertParameters.close();
			insertVisitor.close();
			selectStatistics.close();
			selectFact.close();
			insertCSWI.close();
			// URL statements are only prepared for Oracle8
			if (insertReqUrl != null) insertReqUrl.close();
			if (insertRefUrl != null) insertRefUrl.close();
			deleteStatistics.close();
			deleteParameters.close();
		}
		catch (NullPointerException nullexcep) {}
	}
	
	public void deleteStage() throws SQLException {
		
		// Deletes every staging row, since there is no WHERE clause; calling it before
		// insertProduction leaves nothing to copy.
		deleteStatistics.executeUpdate(deleteStats);
		
		deleteParameters.executeUpdate(deleteParams);
	}

	public int selectStatistics() throws SQLException {
		
		int stats = 0;
		ResultSet rs;
		
		rs = selectStatistics.executeQuery();
		// COUNT(*) without GROUP BY returns one row, so the result of next() is not checked.
		rs.next();
		stats = rs.getInt(1);
		rs.close();
		
		return stats;
	}
	
	public int selectFacts() throws SQLException {
		int facts = 0;
		ResultSet rs;
		
		rs = selectFact.executeQuery();
		rs.next();
		facts = rs.getInt(1);
		rs.close();
		
		return facts;
	}
}
