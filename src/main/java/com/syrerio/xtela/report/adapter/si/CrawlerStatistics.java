package com.syrerio.xtela.report.adapter.si;

import com.syrerio.xtela.core.util.StringtoStringArray;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds the fields of one parsed log record; one instance is reused, so it is fired to listeners
 * and then reset after each record.
 */
public class CrawlerStatistics {

	private PropertyChangeSupport propertyChangeSupport;
	/**
	 * Only used as the values of the "CrawlerStats" event; oldValue is always null and newValue
	 * always this object.
	 */
	private CrawlerStatistics oldValue, newValue;

	public void DBG_println ( )
	{
		System.out.println ( "[CrawlerStatistics]" );
		System.out.println ( "recordID: "+m_recordID );			/* The Collection of pages this page is part of   */
		System.out.println ( "taskInfoID: "+m_taskInfoID );		/* The ID of the task that produce this CLF log   */
		System.out.println ( "requestIP: "+m_requestIP );			/* The IP address requesting the server           */
		System.out.println ( "userName: "+m_userName );			/* The username entered by the user               */
		System.out.println ( "userAuth: "+m_userAuth );			/* The authentication method		          */
		System.out.println ( "dateStamp: "+m_dateStamp );			/* The date the request was made                  */
		System.out.println ( "method: "+m_method );				/* The method used to retrieve URI, i.e GET, POST */
		System.out.println ( "URI: "+m_URI );					/* The Universal Resource Indicator               */
		System.out.println ( "protocolVersion: "+m_protocolVersion );	/* The version of protocol the content is in       */
		System.out.println ( "statusCode: "+m_statusCode );			/* The status code returned by the server		    */
		System.out.println ( "contentLength: "+m_contentLength );		/* The length of the content returned by the server */
		System.out.println ( "referringURL: "+m_referringURL );		/* The refering URL					    */
		System.out.println ( "requestPort: "+m_requestPort );		/* The request port					    */
		System.out.println ( "aggregateSize: "+m_aggregateSize );		/* The size of a document plus all its embedded obj */
		System.out.println ( "stringFound: "+m_stringFound );		/* A list of strings which were found                */
		System.out.println ( "stringNotFound: "+m_stringNotFound);	/* A list of strings which were not found            */
		System.out.println ( "GMTOffset: "+m_GMTOffset );			
	
	}


	private String m_recordID;			/* The Collection of pages this page is part of   */
	private String m_taskInfoID;		/* The ID of the task that produce this CLF log   */
	private String m_requestIP;			/* The IP address requesting the server           */
	private String m_userName;			/* The username entered by the user               */
	private String m_userAuth;			/* The authentication method		          */
	private String m_dateStamp;			/* The date the request was made                  */
	private String m_method;			/* The method used to retrieve URI, i.e GET, POST */
	private String m_URI;				/* The Universal Resource Indicator               */
	private String m_protocolVersion;	/* The version of protocol the content is in       */
	private int    m_statusCode;		/* The status code returned by the server		    */
	private int    m_contentLength;		/* The length of the content returned by the server */
	private String m_referringURL;		/* The refering URL					    */
	private int    m_requestPort;		/* The request port					    */
	private long    m_aggregateSize;		/* The size of a document plus all its embedded obj */
	private String m_stringFound;		/* A list of strings which were found                */
	private String m_stringNotFound;	/* A list of strings which were not found            */
	private String m_GMTOffset;			/* The offset from GMT						*/
	
	/* Cached value, computed on first request and cleared when the record is reset */
	private String gmtDateStamp = null; /* The GMT calculated using the GMTOffset			*/

	/**
	 * Lists are stored as one string with a comma followed by character 21 after each entry, so
	 * entries can never contain that pair.
	 */
	private static String delimiter;

	// Delimiter for the stored string lists: a comma followed by control character 21
	static {
		// Lists are split only on the whole two-character pair, so an entry that contains a
		// plain comma comes back whole.
		char[] ctrl = new char[2]; ctrl[0]=',';ctrl[1]=21;
		delimiter=new String(ctrl);
	}


	/**
	 * CrawlerStatistics Constructor
	 */
	public CrawlerStatistics(
		String m_recordID,
		String m_taskInfoID,
		String m_requestIP,
		String m_userName,
		String m_userAuth,
		String m_dateStamp,
		String m_method,
		String m_URI,
		String m_protocolVersion,
		int    m_statusCode,
		int    m_contentLength,
		String m_referringURL,
		int    m_requestPort,
		long   m_aggregateSize,
		String m_stringFound,
		String m_stringNotFound ) {
		
		this.m_recordID	 	= m_recordID;
		this.m_taskInfoID      = m_taskInfoID;	
		this.m_requestIP 	= m_requestIP;
		this.m_userName 	= m_userName; 
		this.m_userAuth		= m_userAuth;
		this.m_dateStamp 	= m_dateStamp;
		this.m_method		= m_method;
		this.m_URI 		= m_URI;
		this.m_protocolVersion	= m_protocolVersion;
		this.m_statusCode 	= m_statusCode;
		this.m_contentLength	= m_contentLength;
		this.m_referringURL 	= m_referringURL;
		this.m_requestPort	= m_requestPort;
		this.m_aggregateSize 	= m_aggregateSize;
		this.m_stringFound 	= m_stringFound;
		this.m_stringNotFound	= m_stringNotFound;
		this.m_GMTOffset		= "";
	    propertyChangeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * Every field apart from the record ID starts empty or zero, the same as after
	 * setRecordTerminator.
	 */
	public CrawlerStatistics(
		String m_recordID
	){
		this.m_recordID	 	= m_recordID;
		this.m_taskInfoID      		= "";
		this.m_requestIP 	= "";
		this.m_userName 	= "";
		this.m_userAuth		= "";
		this.m_dateStamp 	= "";
		this.m_method		= "";
		this.m_URI 		= "";
		this.m_protocolVersion	= "";
		this.m_statusCode 	= 0;
		this.m_contentLength	= 0;
		this.m_referringURL 	= "";
		this.m_requestPort	= 0;
		this.m_aggregateSize 	= 0;
		this.m_stringFound 	= "";
		this.m_stringNotFound 	= "";
		this.m_GMTOffset		= "";
	    propertyChangeSupport = new PropertyChangeSupport(this);
	}


	public CrawlerStatistics(){

		this.m_recordID	 	= "";
		this.m_taskInfoID      		= "";
		this.m_requestIP 	= "";
		this.m_userName 	= "";
		this.m_userAuth		= "";
		this.m_dateStamp 	= "";
		this.m_method		= "";
		this.m_URI 		= "";
		this.m_protocolVersion	= "";
		this.m_statusCode 	= 0;
		this.m_contentLength	= 0;
		this.m_referringURL 	= "";
		this.m_requestPort	= 0;
		this.m_aggregateSize 	= 0;
		this.m_stringFound 	= "";
		this.m_stringNotFound 	= "";
		this.m_GMTOffset		= "";
	    propertyChangeSupport = new PropertyChangeSupport(this);
	}


	public String getRecordID() {
		return this.m_recordID;
	}

	public void setRecordID(String m_recordID) {
		this.m_recordID = m_recordID;
	}

	public String getTaskInfoID() {
		return this.m_taskInfoID;
	}

	public void setTaskInfoID(String m_taskInfoID) {
		this.m_taskInfoID = m_taskInfoID;
	}

	public String getRequestIP() {
		return this.m_requestIP;
	}

	public void setRequestIP(String m_requestIP) {
		this.m_requestIP = m_requestIP;
	}

	public String getUserName() {
		return this.m_userName;
	}

	public void setUserName(String m_userName) {
		this.m_userName = m_userName;
	}

	public String getUserAuth() {
		return this.m_userAuth;
	}

	public void setUserAuth(String m_userAuth) {
		this.m_userAuth = m_userAuth;
	}

	public String getDateStamp() {
		return this.m_dateStamp;
	}

	public void setDateStamp(String m_dateStamp) {
		this.m_dateStamp = m_dateStamp;
	}

	/**
	 * Presents the date stamp adjusted by the GMT offset, using the Calendar class.
	 */
	public String getGMTDateStamp() {
		// The value is computed once and cached until the record is reset or setGMTDateStamp
		// replaces it.
		if ( gmtDateStamp == null ) {
			try {
				// The stored date stamp must be in this pattern, e.g. "2000-10-10 13:55:36"; a
				// ParseException leaves the cache null and null is returned.
				DateFormat df = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss" );
				Date gmtDate = df.parse ( getDateStamp() );
				Calendar calendar = Calendar.getInstance();
				calendar.setTime ( gmtDate );
				// The offset is local time minus GMT, e.g. "-0700", so its hours and minutes are
				// subtracted. An empty or non-numeric offset throws NumberFormatException, caught below.
				int offset = new Integer ( this.getGMTOffset() ).intValue();
				calendar.add ( Calendar.MINUTE, - ( offset / 100 * 60 + offset % 100 ) );
				gmtDateStamp = df.format ( calendar.getTime() );
			} catch ( ParseException pe ) {
				pe.printStackTrace();
			} catch ( NumberFormatException nfe ) {
				nfe.printStackTrace();
			}
		}
		return gmtDateStamp;
	}

	public void setGMTDateStamp ( String m_gmtDateStamp ) {
		this.gmtDateStamp = m_gmtDateStamp;
	}

	public String getMethod() {
		return this.m_method;
	}

	public void setMethod(String m_method) {
		this.m_method = m_method;
	}

	public String getURI() {
		return this.m_URI;
	}

	public void setURI(String m_URI) {
		this.m_URI = m_URI;
	}

	public String getProtocolVersion() {
		return this.m_protocolVersion;
	}

	public void setProtocolVersion(String m_protocolVersion) {
		this.m_protocolVersion = m_protocolVersion;
	}

	public int getStatusCode() {
		return this.m_statusCode;
	}

	public void setStatusCode(int m_statusCode) {
		this.m_statusCode = m_statusCode;
	}

	public int getContentLength() {
		return this.m_contentLength;
	}

	public void setContentLength(int m_contentLength) {
		this.m_contentLength = m_contentLength;
	}

	public String getReferringURL() {
		return this.m_referringURL;
	}

	public void setReferringURL(String m_referringURL) {
		this.m_referringURL = m_referringURL;
	}

	public int getRequestPort() {
		return this.m_requestPort;
	}

	public void setRequestPort(int m_requestPort) {
		this.m_requestPort = m_requestPort;
	}

	public long getAggregateSize() {
		return this.m_aggregateSize;
	}

	public void setAggregateSize(long m_aggregateSize) {
		this.m_aggregateSize = m_aggregateSize;
	}

	public String[] getStringFound() {
		// An empty stored string gives an empty array and not one empty entry.
		return StringtoStringArray.terminatedStringtoStringArray(m_stringFound, delimiter);
	}

	public void setStringFound(String[] m_stringFound) {
		StringBuffer temp = new StringBuffer();
		for(int i=0;i<m_stringFound.length;i++){
			// A delimiter is added after every entry, including the last one; the split drops
			// the trailing empty piece.
			temp.append(m_stringFound[i] + this.delimiter);
		}
		this.m_stringFound = temp.toString();
	}

	public String[] getStringNotFound() {
		return StringtoStringArray.terminatedStringtoStringArray(m_stringNotFound, delimiter);
	}

	public void setStringNotFound(String[] m_stringNotFound) {
		StringBuffer temp = new StringBuffer();
		for(int i=0;i<m_stringNotFound.length;i++){
			temp.append(m_stringNotFound[i] + this.delimiter);
		}
		this.m_stringNotFound = temp.toString();

	}

	public String getGMTOffset() {
		return this.m_GMTOffset;
	}

	public void setGMTOffset(String m_GMTOffset) {
		this.m_GMTOffset = m_GMTOffset;
	}

	/**
	 * Marks the end of a record: notifies listeners with the completed record
	 * and then resets this object for the next record.
	 */
	public void setRecordTerminator() {
	    // Listeners are given this live object, so they must read it during the callback: its
	    // fields are cleared as soon as firePropertyChange returns.
	    oldValue=null;
	    newValue=this;
	    // A null old value ensures PropertyChangeSupport always fires the event, even when the
	    // same instance was fired before.
	    firePropertyChange("CrawlerStats", oldValue, newValue);
		//reset record
		this.m_recordID	 	= "";
		this.m_taskInfoID      		= "";
		this.m_requestIP 	= "";
		this.m_userName 	= "";
		this.m_userAuth		= "";
		this.m_dateStamp 	= "";
		this.m_method		= "";
		this.m_URI 		= "";
		this.m_protocolVersion	= "";
		this.m_statusCode 	= 0;
		this.m_contentLength	= 0;
		this.m_referringURL 	= "";
		this.m_requestPort	= 0;
		this.m_aggregateSize 	= 0;
		this.m_stringFound 	= "";
		this.m_stringNotFound 	= "";
		this.m_GMTOffset	= "";
		// The cached GMT date is cleared as well; otherwise the next record would report this
		// record's adjusted date.
		this.gmtDateStamp	= null;
	}



    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Notifies the registered listeners that a bound property has changed.
     * @param propertyName The name of the property that has changed.
     * @param oldValue The old value of the property.
     * @param newValue The new value of the property.
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

}
