package com.syrerio.xtela.report.adapter.sti;

import com.syrerio.xtela.core.util.StringtoStringArray;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * StmStatistics:
 * 		Holds the data for a single record from an STM datafile record.
 *
 */
public class StmStatistics {

	/**
	 * Created in every constructor; setRecordTerminator notifies the listeners registered here
	 * before it clears the fields.
	 */
	private PropertyChangeSupport propertyChangeSupport;
	private StmStatistics oldValue;
	private StmStatistics newValue;
	
	private String m_recordID;
	private String m_taskInfoID;
	private String m_requestIP;
	private String m_userName;
	private String m_userAuth;
	private String m_dateStamp;
	/**
	 * Null until getGMTDateStamp computes it or setGMTDateStamp sets it. setRecordTerminator
	 * clears it, so each record computes its own value.
	 */
	private String gmtDateStamp;
	private String m_method;
	private String m_URI;
	private String m_protocolVersion;
	private int m_statusCode;
	private int m_contentLength;
	private String m_sid;
	private long m_roundTripTime;
	private long m_serviceTime;
	private String m_stringFound;
	private String m_stringNotFound;
	private String m_gmtOffset;
	/**
	 * Lists are split only on the whole two-character pair, so a comma inside a found string
	 * does not split it.
	 */
	private static String delimiter;

		static {
			//stores comma and NAK characters.
			char[] ca = {(char)0x2c, (char)0x15};
			delimiter = new String(ca);
		}
		
	public void DBG_println (){
		System.out.println("[StmStatistics]");
		System.out.println("recordID: " + m_recordID);
		System.out.println("taskInfoID: " + m_taskInfoID);
		System.out.println("requestIP: " + m_requestIP);
		System.out.println("userName: " + m_userName);
		System.out.println("userAuth: " + m_userAuth);
		System.out.println("dateStamp: " + m_dateStamp);
		
		
		System.out.println("method: " + m_method);
		System.out.println("URI: " + m_URI);
		System.out.println("protocolVersion: " + m_protocolVersion);
		System.out.println("statusCode: " + m_statusCode);
		System.out.println("contentLength: " + m_contentLength);
		System.out.println("sid: " + m_sid);
		System.out.println("roundTripTime: " + m_roundTripTime);
		System.out.println("serviceTime: " + m_serviceTime);
		System.out.println("stringFound: " + m_stringFound);
		System.out.println("stringNotFound: " + m_stringNotFound);
		System.out.println("gmtOffset: " + m_gmtOffset);
	}
	
	public StmStatistics () {
		m_recordID="";
		m_taskInfoID="";
		m_requestIP="";
		m_userName="";
		m_userAuth="";
		m_dateStamp="";
		m_method="";
		m_URI="";
		m_protocolVersion="";
		m_statusCode=0;
		m_contentLength=0;
		m_sid="";
		m_roundTripTime=0;
		m_serviceTime=0;
		m_stringFound="";
		m_stringNotFound="";
		m_gmtOffset="";
		propertyChangeSupport = new PropertyChangeSupport(this);

	}

	public StmStatistics (String recordID,
						String taskInfoID,
						String requestIP,
						String userName,
						String userAuth,
						String dateStamp,
						String method,
						String URI,
						String protocolVersion,
						int statusCode,
						int contentLength,
						String sid,
						long roundTripTime,
						long serviceTime,
						String stringFound,
						String stringNotFound){

		m_recordID=recordID;
		m_taskInfoID=taskInfoID;
		m_requestIP=requestIP;
		m_userName=userName;
		m_userAuth=userAuth;
		m_dateStamp=dateStamp;
		m_method=method;
		m_URI=URI;
		m_protocolVersion=protocolVersion;
		m_statusCode=statusCode;
		m_contentLength=contentLength;
		m_sid=sid;
		m_roundTripTime=roundTripTime;
		m_serviceTime=serviceTime;
		m_stringFound=stringFound;
		m_stringNotFound=stringNotFound;
		m_gmtOffset="";
		propertyChangeSupport = new PropertyChangeSupport(this);
	}


	public StmStatistics (String recordID) {
		m_recordID=recordID;
		m_taskInfoID="";
		m_requestIP="";
		m_userName="";
		m_userAuth="";
		m_dateStamp="";
		m_method="";
		m_URI="";
		m_protocolVersion="";
		m_statusCode=0;
		m_contentLength=0;
		m_sid="";
		m_roundTripTime=0;
		m_serviceTime=0;
		m_stringFound="";
		m_stringNotFound="";
		m_gmtOffset="";
		propertyChangeSupport = new PropertyChangeSupport(this);
	}
	/**
	 * Retrieves the record id.
	 *
	 */
	public String getRecordID() {
		return m_recordID;
	}
	/**
	 * Sets the record id.
	 *
	 */
	public void setRecordID(String recordID) {
		m_recordID = recordID;
	}
	/**
	 * Retrieves the Task Info ID.
	 *
	 */

	public String getTaskInfoID() {
		return m_taskInfoID;
	}

	/**
	 * Sets the Task Info ID.
	 *
	 */
	public void setTaskInfoID(String taskInfoID) {
		m_taskInfoID = taskInfoID;
	}
	/**
	 * Retrieves the request IP.
	 *
	 */
	public String getRequestIP() {
		return m_requestIP;
	}

	/**
	 * Sets the request IP.
	 *
	 */
	public void setRequestIP(String requestIP) {
		m_requestIP = requestIP;
	}

	/**
	 * Retrieves the user name.
	 *
	 */
	public String getUserName() {
		return m_userName;
	}

	/**
	 * Sets the user name.
	 *
	 */
	public void setUserName(String userName) {
		m_userName = userName;
	}
	/**
	 * Retrieves the user auth.
	 *
	 */
	public String getUserAuth() {
		return m_userAuth;
	}

	/**
	 * Sets the user auth.
	 *
	 */
	public void setUserAuth(String userAuth) {
		m_userAuth = userAuth;
	}
	/**
	 * Retrieves the datestamp.
	 *
	 */
	public String getDateStamp() {
		return m_dateStamp;
	}

	/**
	 * Sets the datestamp.
	 *
	 */
	public void setDateStamp(String dateStamp) {
		m_dateStamp = dateStamp;
	}
	
	/**
	 * Retrieves the GMT datestamp, computed once from the datestamp and the GMT offset.
	 *
	 */
	public String getGMTDateStamp() {
		// If parsing fails, the field stays null, so the next call tries again and returns null
		// again.
		if (gmtDateStamp==null)
		{
			try 
			{
				// The datestamp must start with this pattern, e.g. "2001-06-15 08:30:00".
				// DateFormat.parse reads only a leading match, so trailing text is ignored.
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = format.parse(this.getDateStamp());
								
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				// The offset is read as an hhmm-style integer and subtracted, hours and minutes:
				// "-0500" (local = GMT-5) adds 5 hours; "+0530" takes off 5 hours and 30 minutes.
				// An empty or non-numeric offset throws NumberFormatException, caught below.
				int offset = new Integer(this.getGMTOffset()).intValue();
				cal.add(Calendar.MINUTE, -(offset/100*60 + offset%100));
				
				gmtDateStamp = format.format(cal.getTime());
				
				
				 
			} 
			catch (ParseException e) 
			{
				e.printStackTrace();
			}															
			catch (NumberFormatException e) 
			{
				e.printStackTrace();
			}
		}
		return gmtDateStamp;
	}	
	/**
	 * Sets the GMT datestamp.
	 *
	 */
	public void setGMTDateStamp(String gmtStamp) {
		gmtDateStamp = gmtStamp;
	}	

	/**
	 * Retrieves the method.
	 *
	 */
	public String getMethod() {
		return m_method;
	}

	/**
	 * Sets the method.
	 *
	 */
	public void setMethod(String method) {
		m_method = method;
	}

	/**
	 * Retrieves the URI.
	 *
	 */
	public String getURI() {
		return m_URI;
	}

	/**
	 * Sets the URI.
	 *
	 */

	public void setURI(String URI) {
		m_URI = URI;
	}

	/**
	 * Retrieves the protocol version
	 *
	 */
	public String getProtocolVersion() {
		return m_protocolVersion;
	}

	/**
	 * Sets the protocol version
	 *
	 */

	public void setProtocolVersion(String protocolVersion) {
		m_protocolVersion = protocolVersion;
	}

	/**
	 * Retrieves the status code
	 *
	 */
	public int getStatusCode() {
		return m_statusCode;
	}

	/**
	 * Sets the status code
	 *
	 */
	public void setStatusCode(int statusCode) {
		m_statusCode = statusCode;
	}

	/**
	 * Retrieves the content length
	 *
	 */
	public int getContentLength() {
		return m_contentLength;
	}

	/**
	 * Sets the content length
	 *
	 */
	public void setContentLength(int contentLength) {
		m_contentLength = contentLength;
	}

	/**
	 * Retrieves the sid
	 *
	 */
	public String getSid() {
		return m_sid;
	}

	/**
	 * Sets the sid
	 *
	 */
	public void setSid(String sid) {
		m_sid = sid;
	}

	/**
	 * Retrieves the roundtrip time
	 *
	 */
	public long getRoundTripTime() {
		return m_roundTripTime;
	}

	/**
	 * Sets the roundtrip time.
	 *
	 */
	public void setRoundTripTime(long roundTripTime) {
		m_roundTripTime = roundTripTime;
	}

	/**
	 * Retrieves the service time
	 *
	 */
	public long getServiceTime() {
		return m_serviceTime;
	}

	/**
	 * Sets the service time
	 *
	 */
	public void setServiceTime(long serviceTime) {
		m_serviceTime = serviceTime;
	}

	/**
	 * Splits the stored string on each comma-NAK pair. An empty stored string gives a
	 * zero-length array.
	 */
	public String[] getStringFound() {
		return StringtoStringArray.terminatedStringtoStringArray(m_stringFound, delimiter);
	}

	/**
	 * Each element is followed by a NAK/comma pair, so {"a","b"} is stored as "a" NAK-comma "b"
	 * NAK-comma. A null array throws NullPointerException, and a null element is stored as the
	 * text "null".
	 */
	public void setStringFound(String[] stringFound) {
		StringBuffer sB = new StringBuffer();
		for (int i=0; i<stringFound.length; i++) {
			sB.append(stringFound[i] + delimiter);
		}
		m_stringFound = sB.toString();
	}


	/**
	 * Same splitting rules as getStringFound.
	 */
	public String[] getStringNotFound() {
		return StringtoStringArray.terminatedStringtoStringArray(m_stringNotFound, delimiter);
	}

	/**
	 * Same encoding and null behaviour as setStringFound.
	 */
	public void setStringNotFound(String[] stringNotFound) {
		StringBuffer sB = new StringBuffer();
		for (int i=0; i<stringNotFound.length; i++) {
			sB.append(stringNotFound[i] + delimiter);
		}
		m_stringNotFound = sB.toString();
	}

	/**
	 * Retrieves the GMT Offset
	 *
	 */
	public String getGMTOffset() {
		return m_gmtOffset;
	}

	/**
	 * Sets the GMT Offset
	 *
	 */
	public void setGMTOffset(String gmtOffset) {
		m_gmtOffset = gmtOffset;
	}
	/**
	 * setRecordTerminator.
	 * Fires property change; resets the fields to empty Strings and zeros.
	 */
	public void setRecordTerminator(){
		// With old null and new non-null, PropertyChangeSupport always fires. The listener
		// receives this same object, so it must copy what it needs before this method returns and
		// the fields are reset.
		oldValue=null;
		newValue=this;

		firePropertyChange("STMStats", oldValue, newValue);

		// Runs after listeners return, so the object can be reused for the next record.
		gmtDateStamp=null;
		m_recordID="";
		m_taskInfoID="";
		m_requestIP="";
		m_userName="";
		m_userAuth="";
		m_dateStamp="";
		m_method="";
		m_URI="";
		m_protocolVersion="";
		m_statusCode=0;
		m_contentLength=0;
		m_sid="";
		m_roundTripTime=0;
		m_serviceTime=0;
		m_stringFound="";
		m_stringNotFound="";
		m_gmtOffset="";
	}
	/**
	 * addPropertyChangeListener.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * removePropertyChangeListener.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * firePropertyChange.
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

}
