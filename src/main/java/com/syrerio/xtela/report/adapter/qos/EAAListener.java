/*
 * Collects one access-log record, sent field by field as property change events with string
 * values, into an EAAStatistics object this listener owns. Each event name picks a setter; numbers
 * are converted, and the date is split into a timestamp and an offset. A "recordTerminated" event
 * makes that object pass itself to its own listeners and then clear every field for the next
 * record. Listeners added or removed here go straight to that object.
 */
package com.syrerio.xtela.report.adapter.qos;

import com.syrerio.xtela.core.objectmodel.kernel.PDDateTime;
import com.syrerio.xtela.core.util.TraceService;
import com.syrerio.xtela.report.common.ReportTraceService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class EAAListener implements java.beans.PropertyChangeListener {
    /** This is the overall statistics object */
    private EAAStatistics eaa;
    
    /**
     * Matches common log format dates such as 10/Oct/2000:13:55:36 -0700, with the zone read after
     * the space. The English locale lets month abbreviations parse the same whatever the default
     * locale is.
     */
    private DateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyy:HH:mm:ss zzzz", java.util.Locale.ENGLISH);
    
    private PDDateTime pdt;

    private static TraceService traceService = null;

    static {
        traceService =  ReportTraceService.getTraceService("EAAListener");
    }


    /** Constructor.
     *
     * Nothing special here.
     */
    public EAAListener() {
        // One accumulator per listener is reused for every record, so a field not sent for a
        // record keeps its reset value of empty string or zero.
        eaa = new EAAStatistics();
    }


    /** Forwards the addition of a propertyChangeListener */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener a) {
        eaa.addPropertyChangeListener(a);
    }


    /** Forwards the removal of a propertyChangeListener */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener a) {
        // A NotifyDone listener has done() called while it is still registered, before it is
        // detached.
        if (a instanceof com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone) {
            com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone nfyListener = (com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone) a;
            nfyListener.done();
        }
        
        eaa.removePropertyChangeListener(a);
    }


    /** For receiving events on a change to a property
     *
     * Call back method invoked when a property is required to be changed
     */
     public void propertyChange(java.beans.PropertyChangeEvent evt) {

        // Names must match exactly, including case. Every branch casts the new value to String, so
        // any other type throws ClassCastException.
        if ( evt.getPropertyName().equals("recordID")) {

            eaa.setRecordID((String)evt.getNewValue());
            
        } else if ( evt.getPropertyName().equals("taskInfoID")) {

            eaa.setTaskInfoID((String)evt.getNewValue());

        } else if ( evt.getPropertyName().equals("remoteHost")) {

            eaa.setRequestIP((String)evt.getNewValue());

        } else if ( evt.getPropertyName().equals("userName")) {

            eaa.setUserName((String)evt.getNewValue());

        } else if ( evt.getPropertyName().equals("remoteUser")) {

            eaa.setUserAuth((String)evt.getNewValue());

        } else if ( evt.getPropertyName().equals("clfDate")) {
            try {
                
                String timeDateStamp = (String)evt.getNewValue();
                
                // Keeps the text after the first space as the offset, e.g. "-0700" from the
                // example above. With no space, indexOf gives -1, so the whole string is stored.
                // The offset is set before parsing, so it changes even when the date fails to
                // parse.
                eaa.setGMTOffset(timeDateStamp.substring(timeDateStamp.indexOf(" ") + 1, timeDateStamp.length()));
                
                pdt = PDDateTime.toValue(dateFormat.parse(timeDateStamp));
    
                eaa.setDateStamp(pdt.toString());
                
            } catch (ParseException pe) {
                // On a bad date only the stack trace is printed, and the record keeps its previous
                // date stamp.
                pe.printStackTrace();
            }

        } else if ( evt.getPropertyName().equals("method")) {

            eaa.setMethod((String)evt.getNewValue());

        } else if ( evt.getPropertyName().equals("requestedURL")) {

            eaa.setURI((String)evt.getNewValue());

        } else if ( evt.getPropertyName().equals("bytes")) {

            // A "-" in the log means no body was sent and is stored as zero. Other text that is not
            // a whole number throws NumberFormatException out of this method. The same holds for
            // the status and timing fields below.
            String bytes = (String)evt.getNewValue();
            Integer x = "-".equals(bytes) ? new Integer(0) : new Integer(bytes);
            eaa.setContentLength(x.intValue());

        } else if ( evt.getPropertyName().equals("status")) {

            Integer y = new Integer((String)evt.getNewValue());
            eaa.setStatusCode(y.intValue());

        } else if ( evt.getPropertyName().equals("httpVersion")) {

            eaa.setProtocolVersion((String)evt.getNewValue());

        } else if ( evt.getPropertyName().equals("serverIP")) {

            eaa.setServerIp((String)evt.getNewValue());
            
        } else if ( evt.getPropertyName().equals("RTT")) {

            Long z = new Long((String)evt.getNewValue());
            eaa.setRoundTripTime(z.longValue());
            
        } else if ( evt.getPropertyName().equals("ST")) {

            Long z = new Long((String)evt.getNewValue());
            eaa.setServiceTime(z.longValue());
            
        } else if ( evt.getPropertyName().equals("PRT")) {

            Long z = new Long((String)evt.getNewValue());
            eaa.setPageRenderTime(z.longValue());
            
        } else if ( evt.getPropertyName().equals("TOP")) {

            Long z = new Long((String)evt.getNewValue());
            eaa.setTimeOnPage(z.longValue());
            
        } else if ( evt.getPropertyName().equals("recordTerminated")) {

            // Listeners receive this same object, and it is cleared right after they return, so
            // they must copy what they need during the callback.
            eaa.setRecordTerminator();
            
        } else {
            try {
                // An unknown name is printed to standard output and otherwise ignored; the
                // exception never leaves this method.
                throw new Exception("[EAAListener] Did not match a property Name.");
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            
        }

    }

}
