/*
 * Builds one StmStatistics record from a parser's field-by-field property change events,
 * converting each raw log string to the type the record holds. Each recognized property name sets
 * one field of a single StmStatistics instance that lasts as long as the listener.
 * "recordTerminated" calls setRecordTerminator on that record. Listeners passed to
 * addPropertyChangeListener are attached to the record, not to this object, so they hear the
 * record's own events. Unknown property names only print a message.
 */
package com.syrerio.xtela.report.adapter.sti;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.kernel.PDDateTime;
import com.syrerio.xtela.core.util.StringtoStringArray;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class STMListener implements PropertyChangeListener {

	
	/**
	 * The same instance is reused for every record parsed by this listener.
	 */
	private StmStatistics stm = new StmStatistics();
	/**
	 * The English locale lets month abbreviations parse whatever the default locale is.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyy:HH:mm:ss zzzz", java.util.Locale.ENGLISH);
	private PDDateTime pdt;
	
	/**
	 * Separator used to split the SSV and SSA strings into arrays.
	 */
	static private String delim = ",  ";
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		stm.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener){
		
		// Listeners that implement NotifyDone are told the work is done before they are detached.
		if (listener instanceof NotifyDone){
			((NotifyDone)listener).done();
		} 
		stm.removePropertyChangeListener(listener);
	} // End removePropertyChangeListener
	
	public void propertyChange(PropertyChangeEvent e) {

		if (e.getPropertyName().equals("recordID")) {			
			stm.setRecordID((String)e.getNewValue());
		} else if (e.getPropertyName().equals("taskInfoID")) {			
			stm.setTaskInfoID((String)e.getNewValue());			
		} else if (e.getPropertyName().equals("remoteHost")) {
			stm.setRequestIP((String)e.getNewValue());
		} else if (e.getPropertyName().equals("userName")) {
			String userName = (String)e.getNewValue();
			// A "-" in the log means no value and is stored as an empty string; the same rule
			// applies to remoteUser below.
			if (userName.equals("-"))
				stm.setUserName((""));
			else
				stm.setUserName(userName);
		} else if (e.getPropertyName().equals("remoteUser")) {
			String userAuth = (String)e.getNewValue();
			if (userAuth.equals("-"))
				stm.setUserAuth((""));
			else
				stm.setUserAuth(userAuth);
		} else if (e.getPropertyName().equals("clfDate")) {
			String timeDateStamp = null;
			try {
				timeDateStamp = (String)e.getNewValue();
				// The offset is the text after the first space; for example, "X +0100" gives
				// "+0100". With no space, indexOf returns -1, so the whole string is kept.
				String gmtOffset = timeDateStamp.substring(timeDateStamp.indexOf(" ")+1,timeDateStamp.length());
				stm.setGMTOffset(gmtOffset);
				// On a ParseException the offset has already been set, but the date stamp keeps
				// its previous value.
				pdt = PDDateTime.toValue(dateFormat.parse(timeDateStamp));
				stm.setDateStamp(pdt.toString());
			} catch (ParseException pe) {
				pe.printStackTrace();
			}				
			
		} else if (e.getPropertyName().equals("method")) {
			stm.setMethod((String)e.getNewValue());
		} else if (e.getPropertyName().equals("requestedURL")) {
			stm.setURI((String)e.getNewValue());
		} else if (e.getPropertyName().equals("bytes")) {
			// A "-" in the log means no body was sent and is stored as zero; any other
			// non-numeric value throws NumberFormatException, which ends parsing in the
			// handler's catch.
			String bytes = (String)e.getNewValue();
			Integer b = "-".equals(bytes) ? new Integer(0) : new Integer(bytes);
			stm.setContentLength(b);
		} else if (e.getPropertyName().equals("status")) {
			// A non-numeric status, RTT or ST value throws NumberFormatException, which is not
			// caught in this method.
			Integer s = new Integer((String)e.getNewValue());
			stm.setStatusCode(s);			
		} else if (e.getPropertyName().equals("httpVersion")) {
			stm.setProtocolVersion((String)e.getNewValue());
		} else if (e.getPropertyName().equals("SID")) {
			stm.setSid((String)e.getNewValue());						
		} else if (e.getPropertyName().equals("RTT")) {
			Long l = new Long((String)e.getNewValue());
			stm.setRoundTripTime(l);
		} else if (e.getPropertyName().equals("ST")) {
			Long l = new Long((String)e.getNewValue());
			stm.setServiceTime(l);
		} else if (e.getPropertyName().equals("SSV")) {
			String ssv = (String)e.getNewValue();
			stm.setStringNotFound(StringtoStringArray.stringtoStringArray(ssv, delim));
		} else if (e.getPropertyName().equals("SSA")) {
			String ssa = (String)e.getNewValue();
			stm.setStringFound(StringtoStringArray.stringtoStringArray(ssa, delim));	
		} else if (e.getPropertyName().equals("recordTerminated")) {
			stm.setRecordTerminator();
		} else {	
			// Unmatched names are only printed, so parsing continues.
			try {
				throw new Exception("[STMListener] Did not match a property Name.");
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
			}
		}

	} // End propertyChange
	
	/*------------------- Trace Methods ---------------------*/
	
	private static void TRACE(String str) {
		System.out.println(new StringBuffer("TRACE: ").append(str).toString());
		System.out.flush();		
	}
	
}
