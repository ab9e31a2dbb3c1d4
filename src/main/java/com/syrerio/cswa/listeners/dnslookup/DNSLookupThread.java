package com.syrerio.cswa.listeners.dnslookup;

import com.syrerio.cswa.util.jdbc.InsertStatement;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/**
 *
 * This is the class that will resolve the ip address.
 * This class is invoked as a runnable job within the threadpool, by the DNSLookup class.
 *
 */
public class DNSLookupThread implements Runnable{

    // define a trace service
	private static TraceService traceService = CSWATraceService.getTraceService("DNSLookupThread");
	    
    private String IPAddress;
    private PreparedStatement persistIPDomainXRef; // this is used to store the IP Address-Hostname in the database
    private PreparedStatement selectIP; // selects the ip address from the database. 
    
    private static final String unknown = "unknown";
    private static final String className = "DNSLookupThread: ";
    private static final String e_dnslookup = "DNSLookup Failed: in run() method, ";
    private static final String notImplemented = "not implemented";
    private static final String persistToDB = "persistToDatabase(): ";
    private static final String selectFromDB = "selectFromDatabase(): ";
    
    /**
     * This constructor instantiates the DNSLookupThread object with the IP address to process within
     * the objects run() method.
     * 
     * @param incomingIP ip-address of caller
     */
    public DNSLookupThread(String incomingIP) {
        IPAddress = incomingIP;
    }

	/**
	 * Sets the ip address that will be processed in the thread.
	 * 
	 * @param incomingIP
	 *            ip-address of caller.
	 */
	public void setIPAddress(String incomingIP) {
		IPAddress = incomingIP;
	}
	
	/**
	 * Allow clients to access the ipaddress.
	 */
	public String getIPAddress() {
		return IPAddress;
	}
	
	/**
	 * This takes in two prepared statement templates, that are created once
	 * for each thread in the pool and reused for every job that thread runs.
	 * 
	 * @param persist
	 *            template for inserting the ip address-domain in the database.
	 * @param select
	 *            template for searching the database.
	 */
	protected void setPreparedStatement(PreparedStatement persist, PreparedStatement select) {
		persistIPDomainXRef = persist;
		selectIP = select;
	}
	
	/**
	 * Will try to resolve the IP Address, and persist it to the database through
	 * a prepared statement.
	 */
    public void run() {    	
        try {
			// Start Resolve the IP
			traceService.log(11, 1, "IPAddress : " + IPAddress);

			//check to see if the IPAddress is present in the database
			if (selectFromDatabase()) {
				return;
			}

			// Get the hostname
			InetAddress inetaddress = InetAddress
					.getByName(IPAddress);
			// getHostName falls back to the textual address when no name resolves, which the
			// equality check below relies on.
			String remoteHostName = inetaddress.getHostName();

			traceService.log(11, 1, "Hostname: " + remoteHostName);

			// Before persisting check to see if the hostname returned for the
			// IP address is the same as the IP address passed in. If these are the same then
			// it indicated dnslookup did not resolve the IP address.
			if (IPAddress.equalsIgnoreCase(remoteHostName)) { 
				persistToDatabase(unknown);
			} 
			else {
				
				/*
				 * persistToDababse() will try to insert the IPAddress , hostname,
				 * and domain name into the database. If it fails it will log the
				 * exception and return void. If it succeeds it will be added to the database.
				 */
				persistToDatabase(remoteHostName);
			}
		} catch (UnknownHostException une) {
			// Unresolvable input is stored as "unknown" so later jobs find it in the table and
			// skip it.
			persistToDatabase(unknown);
		} catch (Exception e) {
			// Any other failure, including missing prepared statements, is only printed; nothing
			// is stored, so the address is retried next time.
			System.out.println(className + e_dnslookup + e.toString());
			e.getMessage();
			e.printStackTrace();
		}
    }
    
    /**
     * Parses out the domain name, and executes an update to the database
     *  table indicated. 
     * 
     * @param hostName the fully qualfied name of caller[1].
     */
	private void persistToDatabase(String hostName) {
		
		try {		
			// This log message calls getDomain, which is called again for the DOMAINNAME column.
			traceService.log(11, 1, className + persistToDB + "Trying to insert IPAddress= " + IPAddress + ", Hostname= " + hostName + ", Domain= " + getDomain(hostName) + " into the database.");
			
			// set query parameters with setField()
			persistIPDomainXRef.clearParameters();
			InsertStatement.setStringField(persistIPDomainXRef, 1, Types.VARCHAR, IPAddress);				// REQUESTIP column
			InsertStatement.setStringField(persistIPDomainXRef, 2, Types.VARCHAR, hostName);				// SERVERHOSTNAME column
			InsertStatement.setStringField(persistIPDomainXRef, 3, Types.VARCHAR, getDomain(hostName));	// DOMAINNAME column
			// The deprecated Date constructor offsets the year from 1900 and counts months from
			// zero, so this is year 3800, February 1.
			persistIPDomainXRef.setDate(4, new Date(1900, 1, 1)); // DWLASTUPDATEDATE column, placeholder date
			persistIPDomainXRef.setTimestamp(5, new Timestamp(System.currentTimeMillis())); // DWCREATEDATE column
			// DWLASTUPDATEID column: must CHAR or VARCHAR, not provided
			persistIPDomainXRef.setString(6, notImplemented);	
			// A failed insert is printed and swallowed; the job still counts as finished.
			persistIPDomainXRef.executeUpdate();
		} 

		catch(SQLException sqle) {
			System.out.println(className + persistToDB + sqle.getMessage());
			sqle.printStackTrace();
		}
	}

	/**
	 * Will call to database to check if the IP Address is already in the
	 * database.
	 */
	private boolean selectFromDatabase() {

		ResultSet rs = null;
		boolean ipInDatabase = false;

		try {
			selectIP.clearParameters();
			selectIP.setString(1, IPAddress);
			rs = selectIP.executeQuery();

			// True when at least one row matches; on SQLException the result stays false and the
			// lookup proceeds.
			ipInDatabase = rs.next();
			
		} catch (SQLException sqle) {
			System.out.println(className + selectFromDB + sqle.getMessage());
			sqle.printStackTrace();
		}

		return ipInDatabase;
	}
    /**
     * Parses out the domain name from the hostname. If an
     * invalid hostname is sent to the method, or unable to be parsed, 
     * it returns DNSLookupThread.unknown as the domain.
     * @param hostName Fully qualified name of caller[1].
     * @return String representation of domain.
     */
    private String getDomain(String hostName){
        String domain = unknown;
        
        if(hostName == null)
            return domain;
        else if(hostName.equalsIgnoreCase(unknown))
            return unknown;
        
        try {
	        // Finds the start of the last two labels: for "a.b.example.com" the cut is after "b.",
	        // giving "example.com". With only one period, lastIndexOf returns -1 and +1 gives 0,
	        // so "example.com" is returned whole.
	        int secondTolastPeriod = hostName.substring(0, hostName.lastIndexOf(".")).lastIndexOf(".")+1;
	        // A name with no period makes substring(0, -1) throw, which yields "unknown".
	        domain = hostName.substring(secondTolastPeriod, hostName.length());
        } catch(StringIndexOutOfBoundsException e) {
            domain = unknown;
        }
        return domain; 
    }
}
