package com.syrerio.xtela.report.adapter.si;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.kernel.PDDateTime;
import com.syrerio.xtela.core.util.StringtoStringArray;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Receives one property event per parsed field from the parser and gathers the fields into a
 * single CrawlerStatistics record; the "recordTerminated" event closes the record and hands it on.
 */
public class CrawlerListener implements PropertyChangeListener {

    /**
     * CrawlerStatistics stores the property names and values passed
     * to it from the parser, each line in the logfile is considered a
     * unique record.
     */
    private CrawlerStatistics statistics = new CrawlerStatistics();


    /**
     * The dateFormat objects stores the format in which the original date
     * stamp for each parsed record and formats that date stamp into
     * a string using pre defined patterns.
     */
    private DateFormat dateFormat =
        new SimpleDateFormat("dd/MMM/yyy:HH:mm:ss zzzz", java.util.Locale.ENGLISH);

    /**
     * The persistentDateTime object stores the string representation
     * of the date stamp that will be used to store into the database.
     */
    private PDDateTime pdt;
    
    /**
     * Delimiter used to separate search tokens specified in a default
     * SI file.
     */
    private static String delim = ",  ";

    /**
     * Method that is used to add listeners that will be notified
     * when a property's value is changed.
     *
     * @param pcl PropertyChangeListener.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl) {

	statistics.addPropertyChangeListener(pcl);

    }

    /**
     * Method used to remove a PropertyChangeListener.
     * @param pcl PropertyChangeListener
     */
    public void removePropertyChangeListener(PropertyChangeListener pcl) {
	    // A NotifyDone listener is told it is done before it is detached, so it can finish its
	    // work while it is still registered.
	    if(pcl instanceof NotifyDone){
	      ((NotifyDone)pcl).done();
      }
	  statistics.removePropertyChangeListener(pcl);
    }


    /**
     * Called by parser when a property change has occured in the parser,
     * the listener then takes the new value and stores it accordingly.
     * @param event PropertyChangeEvent
     */
    public void propertyChange(PropertyChangeEvent event) {

	// Every new value is cast to String; any other type fails with a ClassCastException, which
	// nothing here catches.
	if (event.getPropertyName().equals("recordID")) {

	    statistics.setRecordID((String)(event.getNewValue()));

	} else if (event.getPropertyName().equals("taskInfoID")) {

	    statistics.setTaskInfoID((String)(event.getNewValue()));

	} else if (event.getPropertyName().equals("remoteHost")) {
		statistics.setRequestIP((String)(event.getNewValue()));

	} else if (event.getPropertyName().equals("userName")) {
            String defaultString = (String)event.getNewValue();
            
            // A "-" in the log means no value, so it is stored as an empty string; a null value
            // throws a NullPointerException here.
            if (defaultString.equals("-")){
                statistics.setUserName("");
            } else {
                statistics.setUserName(defaultString);
            }

	} else if (event.getPropertyName().equals("remoteUser")) {
            String defaultString = (String)event.getNewValue();
            
            if (defaultString.equals("-")){
                statistics.setUserAuth("");
            } else {
                statistics.setUserAuth(defaultString);
            }

	} else if (event.getPropertyName().equals("clfDate")) {
      try {
          String tempDate = (String)(event.getNewValue());
          // Keeps everything after the first space, e.g. "10/Oct/2000:13:55:36 -0700" gives
          // "-0700"; with no space at all, indexOf is -1 and the whole string is kept.
          String gmtDate = 
              tempDate.substring(tempDate.indexOf(" ") + 1, tempDate.length());  	  
          statistics.setGMTOffset(gmtDate);
          // The full event value is parsed again, not tempDate; on a ParseException the offset is
          // already set but the previous pdt and date stamp are left as they were.
          pdt = PDDateTime.toValue((dateFormat.parse
					(((String)event.getNewValue()))));
    	  statistics.setDateStamp(pdt.toString());
      } catch (ParseException e) {
			e.printStackTrace();
	  }

	} else if (event.getPropertyName().equals("method")) {

	    statistics.setMethod((String)(event.getNewValue()));

	} else if (event.getPropertyName().equals("requestedURL")) {

	    statistics.setURI((String)(event.getNewValue()));

	} else if (event.getPropertyName().equals("bytes")) {

	    // A "-" in the log means no body was sent and is stored as zero; any other non-numeric
	    // value throws NumberFormatException, which is not caught and leaves the record partly filled.
	    String defaultString = (String)event.getNewValue();
	    Integer newInt = "-".equals(defaultString) ? new Integer(0) : new Integer(defaultString);

		statistics.setContentLength(newInt.intValue());

	} else if (event.getPropertyName().equals("status")) {

	    Integer newInt = new Integer((String)(event.getNewValue()));
		statistics.setStatusCode(newInt.intValue());

	} else if (event.getPropertyName().equals("httpVersion")) {

	    statistics.setProtocolVersion((String)(event.getNewValue()));

	} else if (event.getPropertyName().equals("referrerURL")) {
            String defaultString = (String)event.getNewValue();
            
            if (defaultString.equals("-")){
                statistics.setReferringURL("");
            } else {
                statistics.setReferringURL(defaultString);
            }

	} else if (event.getPropertyName().equals("PN")) {

	    Integer newInt = new Integer((String)(event.getNewValue()));
	    statistics.setRequestPort(newInt.intValue());

	} else if (event.getPropertyName().equals("AS")) {

	    Long newLong = new Long((String)(event.getNewValue()));
	    statistics.setAggregateSize(newLong.longValue());

	} else if (event.getPropertyName().equals("SSA")) {

	    // The list is split on a comma followed by two spaces, the same delimiter
	    // SILogFileDataHandler uses when it writes the list out.
	    statistics.setStringFound(StringtoStringArray
				     .stringtoStringArray((String)(event
					      .getNewValue()), delim));

	} else if (event.getPropertyName().equals("SSV")) {

	    statistics.setStringNotFound(StringtoStringArray
				     .stringtoStringArray((String)(event
					      .getNewValue()), delim));

	} else if (event.getPropertyName().equals("recordTerminated")) {

	    statistics.setRecordTerminator();

	} else {

	    // An unknown property name only prints a message; processing continues and the record is
	    // left as it is.
	    try{
		throw new Exception("[CrawlerStatistics] Did not match a property Name.");
	    } catch (Exception e) {
		System.out.println(e.getMessage());
	    }
	}

    }
}
