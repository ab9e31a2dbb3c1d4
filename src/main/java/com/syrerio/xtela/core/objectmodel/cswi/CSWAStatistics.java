/*
 * Holds one access-log record as plain fields. The constructor sets them once and getters read
 * them back. There are no setters and no database methods, since the class doesn't extend
 * DBManager.
 */
package com.syrerio.xtela.core.objectmodel.cswi;

/**
 * One record of a web server's access log, as a CSWAListener makes it from the fields of a
 * ParserBean; its date stamp is "yyyy-MM-dd HH:mm:ss" in GMT.
 */
public class CSWAStatistics {
	private String requestIP, userName, userAuth, dateStamp, method, requestedURI, referringURI,
		protocolVersion, userAgent, gmtOffset;
	private int statusCode, contentLength;

	/**
	 * Arguments follow constructor order, not the field declarations: gmtOffset comes right after
	 * dateStamp, and both ints come before referringURI and userAgent. Swapping two String
	 * arguments still compiles, so callers must match this order.
	 */
	public CSWAStatistics( String requestIP, String userName, String userAuth, String dateStamp,
	        String gmtOffset, String method, String requestedURI, String protocolVersion,
	        int statusCode, int contentLength, String referringURI, String userAgent ) {
		this.requestIP = requestIP;
		this.userName = userName;
		this.userAuth = userAuth;
		this.dateStamp = dateStamp;
		this.gmtOffset = gmtOffset;
		this.method = method;
		this.requestedURI = requestedURI;
		this.protocolVersion = protocolVersion;
		// Kept exactly as the caller passed it; nothing here checks it against a valid status
		// range.
		this.statusCode = statusCode;
		this.contentLength = contentLength;
		this.referringURI = referringURI;
		this.userAgent = userAgent;
	}

	public String getRequestIP() {
		return requestIP;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserAuth() {
		return userAuth;
	}

	public String getDateStamp() {
		return dateStamp;
	}

	public String getGMTOffset() {
		return gmtOffset;
	}

	public String getMethod() {
		return method;
	}

	public String getRequestedURI() {
		return requestedURI;
	}

	public String getProtocolVersion() {
		return protocolVersion;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public int getContentLength() {
		return contentLength;
	}

	public String getReferringURI() {
		return referringURI;
	}

	public String getUserAgent() {
		return userAgent;
	}
}
