package com.syrerio.xtela.report.adapter.qos;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** This class represents an extended log entry.
 *
 *  An object of this type is passed to the registered listeners
 *  when a record is terminated.
 */
 
public class EAAStatistics {
    private java.beans.PropertyChangeSupport propertyChangeSupport;
    /**
     * These are kept as fields only to hold the two event values. newValue is always this object,
     * never a copy.
     */
    private EAAStatistics  oldValue;
    private EAAStatistics  newValue;
    
    /** This is the ID of the record of this particular log entry */
    private String m_recordID;
    
    /** This is the task info ID */
    private String m_taskInfoID;
    
    /** This is the request IP address */
    private String m_requestIP;
    
    /** This is the CLF User name */
    private String m_userName;
    
    /** This is the CLF User authentication */
    private String m_userAuth;
    
    /** This is the date stamp */
    private String m_dateStamp;
    
    /** This is the requested method */
    private String m_method;
    
    /** This is the universal resource identifier */
    private String m_URI;
    
    /** This is the protocol version used */
    private String m_protocolVersion;
    
    /** This is the resultant status code */
    private int m_statusCode;
    
    /** This is the content length of the resultant object */
    private int m_contentLength;
    
    /** This is the server IP address */
    private String m_serverIp;
    
    private long m_roundTripTime;
    
    private long m_serviceTime;
    
    private long m_pageRenderTime;
    
    private long m_timeOnPage;
    
    /** This represents the GMT date stamp */
    private String gmtDateStamp;
    
    /** This represents the GMT Offset */
    private String m_GMTOffset;

 
    /** debug method to print out object */
    public void DBG_println() {
        System.out.println("[EAAStatistics]");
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
        System.out.println("serverIp: " + m_serverIp);
        System.out.println("roundTripTime: " + m_roundTripTime);
        System.out.println("serviceTime: " + m_serviceTime);
        System.out.println("pageRenderTime: " + m_pageRenderTime);
        System.out.println("timeOnPage: " + m_timeOnPage);
        System.out.println("GMTOffset: " + m_GMTOffset);
    }


    /** Constructor.
     *
     * @param recordID the record ID
     * @param taskInfoID the task info ID
     * @param requestIP the remote host IP address
     * @param userName the clf user name
     * @param userAuth the clf user authentication
     * @param dateStamp the date and time of the request
     * @param method the requested method
     * @param URI the universal resource identifier
     * @param protocolVersion the protocol version used in the request
     * @param statusCode the resultant status code
     * @param contentLength the content length of the resultant object
     * @param serverIp the server IP address
     * @param roundTripTime the time required to complete the transaction
     * @param serviceTime the amount of time the request spent in the application server
     * @param pageRenderTime the amount of time the requested used to render the resource
     * @param timeOnPage the amount of time the user spent on the page before he/she made this particular request
     */
    public EAAStatistics(String recordID, String taskInfoID, String requestIP, String userName, String userAuth, 
        String dateStamp, String method, String URI, String protocolVersion, int statusCode, int contentLength, String serverIp,
        long roundTripTime, long serviceTime, long pageRenderTime, long timeOnPage) {
            
        this.m_recordID = recordID;
        this.m_taskInfoID = taskInfoID;
        this.m_requestIP = requestIP;
        this.m_userName = userName;
        this.m_userAuth = userAuth;
        this.m_dateStamp = dateStamp;
        this.m_method = method;
        this.m_URI = URI;
        this.m_protocolVersion = protocolVersion;
        this.m_statusCode = statusCode;
        this.m_contentLength = contentLength;
        this.m_serverIp = serverIp;
        this.m_roundTripTime = roundTripTime;
        this.m_serviceTime = serviceTime;
        this.m_pageRenderTime = pageRenderTime;
        this.m_timeOnPage = timeOnPage;
        // None of the constructors sets gmtDateStamp, so it starts null and is computed lazily.
        this.m_GMTOffset = "";
        
        this.propertyChangeSupport = new java.beans.PropertyChangeSupport(this);
    }


    /** Constructor with recordID.
     *
     * Only a recordID was passed in. Initialize all other String data members
     * to empty string and numeric data members to zero.
     *
     * @param recordID the record ID
     */
    public EAAStatistics(String recordID) {
        this.m_recordID = recordID;
        this.m_taskInfoID = "";
        this.m_requestIP = "";
        this.m_userName = "";
        this.m_userAuth = "";
        this.m_dateStamp = "";
        this.m_method = "";
        this.m_URI = "";
        this.m_protocolVersion = "";
        this.m_statusCode = 0;
        this.m_contentLength = 0;
        this.m_serverIp = "";
        this.m_roundTripTime = 0;
        this.m_serviceTime = 0;
        this.m_pageRenderTime = 0;
        this.m_timeOnPage = 0;
        this.m_GMTOffset = "";
        
        this.propertyChangeSupport = new java.beans.PropertyChangeSupport(this);
    }


    /** Default Constructor
     *
     * Initialize all String data members to empty string and numeric data members to zero.
     */
    public EAAStatistics() {
        this.m_recordID = "";
        this.m_taskInfoID = "";
        this.m_requestIP = "";
        this.m_userName = "";
        this.m_userAuth = "";
        this.m_dateStamp = "";
        this.m_method = "";
        this.m_URI = "";
        this.m_protocolVersion = "";
        this.m_statusCode = 0;
        this.m_contentLength = 0;
        this.m_serverIp = "";
        this.m_roundTripTime = 0;
        this.m_serviceTime = 0;
        this.m_pageRenderTime = 0;
        this.m_timeOnPage = 0;
        this.m_GMTOffset = "";
        
        this.propertyChangeSupport = new java.beans.PropertyChangeSupport(this);
    }


    /** Gets the m_recordID
     *
     * @return eaaStatistics's m_recordID
     */
    public String getRecordID () {
        return m_recordID;
    }


    /** Sets m_recordID to recordID
     *
     * @param recordID the record ID
     */
    public void setRecordID (String recordID) {
        this.m_recordID = recordID;
    }

    /** Gets the taskInfoID;
     * @return the EAAStats m_taskInfoID;
     */
    public String getTaskInfoID () {
        return m_taskInfoID;
    }


    /** Sets m_taskInfoID to taskInfoID
     *
     * @param taskInfoID the ID of the task_info
     */
    public void setTaskInfoID (String taskInfoID) {
        this.m_taskInfoID = taskInfoID;
    }


    /** Gets the request IP address.
     *
     * @return the IP address.
     */
    public String getRequestIP () {
        return this.m_requestIP;
    }


    /** Sets this EAAStats object's request IP address.
     *
     * @param requestIP the request IP address
     */
    public void setRequestIP (String  requestIP) {
        this.m_requestIP = requestIP;
    }


    /** Gets this EAAStats's userName.
     *
     * @return userName
     */
    public String getUserName () {
        return this.m_userName;
    }


    /** Sets this EAAStats's userName.
     *
     * @param userName the user name
     */
    public void setUserName (String userName) {
        this.m_userName = userName;
    }


    /** Gets the clf user authentication string
     *
     * @return userAuth
     */
    public String getUserAuth () {
        return this.m_userAuth;
    }


    /** Sets the clf user authentication.
     *
     * @param userAuth CLF user authentication
     */
    public void setUserAuth (String  userAuth) {
        this.m_userAuth = userAuth;
    }


    /** Gets the date stamp when this request occurred.
     *
     * @return date stamp
     */
    public String getDateStamp () {
        return this.m_dateStamp;
    }


    /** Sets the m_ date stamp of this request
     *
     * @param dateStamp the date stamp
     */
    public void setDateStamp (String dateStamp) {
        this.m_dateStamp = dateStamp;
    }


    /** Gets the GMT date stamp
     *
     * @return gmtDateStamp
     */
     public String getGMTDateStamp() {
        
        // The result is cached on first call, so changing the date stamp or offset afterwards has
        // no effect until setRecordTerminator or setGMTDateStamp resets it. If parsing fails, null
        // is returned and it will be tried again on the next call.
        if (gmtDateStamp == null)
            try {
                // This pattern must match the string the listener stores via
                // PDDateTime.toString(). A stamp in any other form, including the empty default,
                // throws ParseException, which is caught below.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = dateFormat.parse(getDateStamp());
                
                Calendar cal = Calendar.getInstance();
                
                cal.setTime(d);
                
                // An offset that is not an integer string throws NumberFormatException, which is
                // caught below. An empty offset, the default, fails the same way.
                int offset = (new Integer(getGMTOffset())).intValue();
                
                // The offset is local time minus GMT, so it is subtracted, hours and minutes
                // separately. For example, -0530 gives -5 hours and -30 minutes.
                cal.add(Calendar.HOUR, -(offset/100));
                cal.add(Calendar.MINUTE, -(offset%100));
                
                gmtDateStamp = dateFormat.format(cal.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        return gmtDateStamp;
     }


    /** Sets the GMT date stamp
     *
     * @param s the gmt date stamp
     */
     public void setGMTDateStamp(String s) {
        gmtDateStamp = s;
     }


    /** Gets the requested HTTP method
     *
     * @return method
     */
    public String getMethod () {
        return this.m_method;
    }


    /** Sets m_method to method.
     *
     * @param method the method type
     */
    public void setMethod (String method) {
        this.m_method = method;
    }


    /** Gets the requested uniform resource identifier
     *
     * @return the uniform resource identifier (URI).
     */
    public String getURI () {
        return this.m_URI;
    }


    /** Sets the m_URI to uri
     *
     * @param uri uniform resource identifier
     */
    public void setURI (String uri) {
        this.m_URI = uri;
    }


    /** Gets the protocol version of this request.
     *
     * @return protocol version
     */
    public String getProtocolVersion () {
        return this.m_protocolVersion;
    }


    /** Sets the protocol version format
     *
     * @param protocolVersion version of http used
     */
    public void setProtocolVersion (String protocolVersion) {
        this.m_protocolVersion = protocolVersion;
    }


    /** Gets the status code resulting from this request.
     *
     * @return status code
     */
    public int getStatusCode () {
        return this.m_statusCode;
    }


    /** Sets the resulting status code.
     *
     * @param statusCode the status code
     */
    public void setStatusCode (int statusCode) {
        this.m_statusCode = statusCode;
    }


    /** Gets the content length of the resulting object.
     *
     * @return content length
     */
    public int getContentLength () {
        return this.m_contentLength;
    }


    /** Sets the content length of the resulting object.
     *
     * @param contentLength the content length
     */
    public void setContentLength (int contentLength) {
        this.m_contentLength = contentLength;
    }


    /** Gets the server IP address.
     * @return serverIP
     */
    public String getServerIp () {
        return this.m_serverIp;
    }


    /** Sets the server IP address
     *
     * @param serverIp the server's IP address
     */
    public void setServerIp (String serverIp) {
        this.m_serverIp = serverIp;
    }
    
    
    /** Gets the round trip time.
     */
    public long getRoundTripTime () {
        return this.m_roundTripTime;
    }
    
    /** Sets the roundTripTime
     */
    public void setRoundTripTime(long roundTripTime) {
        this.m_roundTripTime = roundTripTime;
    }
    
    
    /** Gets the time spent in the application server
     */
    public long getServiceTime() {
        return this.m_serviceTime;
    }


    /** Sets the time spent in the application server
     */
     public void setServiceTime(long serviceTime) {
        this.m_serviceTime = serviceTime;
     }


    /** Gets the time spent in rendering the resource
     */
    public long getPageRenderTime() {
        return this.m_pageRenderTime;
    }


    /** Sets the time spent in rendering the resource
     */
     public void setPageRenderTime(long pageRenderTime) {
        this.m_pageRenderTime = pageRenderTime;
     }
     
     
    /** Gets the time spent on the page
     */
     public long getTimeOnPage() {
        return this.m_timeOnPage;
     }


    /** Sets the time spent on page.
     */
     public void setTimeOnPage(long timeOnPage) {
        this.m_timeOnPage = timeOnPage;
     }


    /** Sets the GMT Offset
     */
     public void setGMTOffset(String GMTOffset) {
        this.m_GMTOffset = GMTOffset;
     }
     
     
    /** Gets the GMT Offset
     */
     public String getGMTOffset() {
        return this.m_GMTOffset;
     }


    /** Notifies the listeners of the completed record, then resets
     * the String data members to empty string and numeric data members to zero.
     */
    public void setRecordTerminator() {
        // The old value is null so that PropertyChangeSupport always fires, since it skips events
        // whose old and new values are equal and non-null.
        oldValue = null;
        newValue = this;
        // Listeners run synchronously and see this live object. The fields are cleared right after
        // they return, so any listener that keeps a reference must copy what it needs before
        // returning.
        firePropertyChange("EAAStats", oldValue, newValue);
        this.m_recordID = "";
        this.m_taskInfoID = "";
        this.m_requestIP = "";
        this.m_userName = "";
        this.m_userAuth = "";
        this.m_dateStamp = "";
        this.m_method = "";
        this.m_URI = "";
        this.m_protocolVersion = "";
        this.m_statusCode = 0;
        this.m_contentLength = 0;
        this.m_serverIp = "";
        this.m_roundTripTime = 0;
        this.m_serviceTime = 0;
        this.m_pageRenderTime = 0;
        this.m_timeOnPage = 0;
        this.m_GMTOffset = "";
        // Clearing the cache makes the next record compute its own GMT stamp.
        this.gmtDateStamp = null;
    }


    /** Add the java.beans.PropertyChangeListener to this EAAStatistics bean.
     *
     * Forwards the listener to the propertyChangeSupport.
     *
     * @param listener the listener to be added
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }


    /** Remove the java.beans.PropertyChangeListener from this EAAStatistics bean.
     *
     * @param listener the listener to be removed
     */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    /**
     * Public, so callers can fire events with any name through the same listener list.
     */
    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        propertyChangeSupport.firePropertyChange(name,oldValue,newValue);
    }    
}
