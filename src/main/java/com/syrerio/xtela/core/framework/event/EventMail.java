package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.common.Action;
import com.syrerio.xtela.core.objectmodel.common.Event;
import com.syrerio.xtela.core.objectmodel.common.EventAction;
import com.syrerio.xtela.core.objectmodel.common.EventFactory;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.DateUtility;
import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EventMail implements EventHandler
{

    /**
     * Static references for singleton instantiation
     */
    private static EventMail fInstance = null;
    private static Integer fLock = new Integer(0);

    /**
     * Status of <code>EventMail</code>
     */
    public static final int INACTIVE = -1;
    public static final int ACTIVE = 1;

    /**
     * Cache of event types
     */
    private Hashtable fLogTypes;

    /**
     * State of <code>EventMail</code>
     */
    private int fState;

    /**
     * Mail properties
     */
    private static Properties m_props = null;
    private Vector EmailTo_vect;

    /**
     * Tracing data
     */
    private static ResourceBundle fgTraceResources = null;
    private static TraceService fgTraceService = null;

    /**
     * SMTPMailHandler debug flag, also derived from properties file
     */
    private static boolean smtpDebugFlag = false;

    /**
     * Initialize trace information
     */
    static
    {
        fgTraceResources = ResourceBundle.getBundle("event");
        String traceClass;
        try {
            traceClass = fgTraceResources.getString("trace.service");
        }
        catch (MissingResourceException mre) {
            traceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
        }
        String traceSwitches;
        try {
            traceSwitches = fgTraceResources.getString("trace.switches");
        }
        catch (MissingResourceException mre) {
            // The default switches string is built as "1-7.0".
            traceSwitches = new StringBuffer(String.valueOf(new Integer(1))).append("-").append(new Integer(7)).append(".0").toString();
        }
        boolean timestampTrace;
        try {
            String timestamp = fgTraceResources.getString("trace.timestamp");
            timestampTrace = Boolean.valueOf(timestamp).booleanValue();
        }
        catch (MissingResourceException mre) {
            timestampTrace = false;
        }

        // Grab the properties file entry for the mail handler
        try
        {
            String traceLevel = fgTraceResources.getString("smtpMailHandlerDebugFlag");

            // If it's set, read in the flag
            if (traceLevel.equals("true"))
                smtpDebugFlag = true;
        }
        catch (MissingResourceException mre)
        {
            smtpDebugFlag = false;
        }

        // The trace service is configured once per class load, before any instance exists, so
        // every method can log, including the constructor.
        fgTraceService = Trace.loadService(traceClass);
        fgTraceService.setSwitches(traceSwitches);
        fgTraceService.setTimestamp(timestampTrace);
        fgTraceService.setClass("EventMail");
    }

    /**
     * Returns a handle to the singleton instance of <code>EventMail</code>.
     * @return A handle to the singleton instance of <code>EventMail</code>
     */
    public static EventMail instance() {
        fgTraceService.log(1, 1, "Entering instance()");
        // Double-checked locking on a field that is not volatile. fLock only serialises creation,
        // so at most one instance is built.
        if (fInstance == null) {
            synchronized (fLock) {
                if (fInstance == null) {
                    fInstance = new EventMail();
                }
            }
        }
        
        Assert.assert_(fInstance != null, "Null EventMail instance");
        fgTraceService.log(1, 1, "Exiting instance()");
        return fInstance;
    }
 
    /** 
     * Constructor for <code>EventMail</code>
     */
    private EventMail() {
        fgTraceService.log(1, 1, "Entering CTOR()");

        fLogTypes = new Hashtable();
        // A new instance starts INACTIVE and receives nothing until start() subscribes it.
        fState = INACTIVE;

        fgTraceService.log(3, 1, "EventMail instance created.");
        fgTraceService.log(1, 1, "Exiting CTOR()");
    }

    /**
     * Starts the <code>EventMail</code> object and synchronously subscribes
     * to all associated events at the appropriate priority.
     */
    public synchronized void start() {
        fgTraceService.log(1, 1, "Entering start()");

        if (fState == INACTIVE) {
	    EventDispatcher dispatcher = new EventDispatcherService();
	    Assert.assert_(dispatcher != null, "Null EventDispather instance");
	    Enumeration eventactions = null;
	    try {
	    	eventactions = Event.getAllEventActionsOfType(Action.MAIL);
	    } catch (DBSyncException e) {
		fgTraceService.log(8, 1,
		    new StringBuffer("DBSyncException during start():  ").
		    append(e).toString());
		Assert.assert_(false, "DBSyncException from Database");
	    } catch (DBNoSuchElementException dbe) {
		fgTraceService.log(8, 1,
		    new StringBuffer("DBNoSuchElementException " +
		    "during start():  ").append(dbe).toString());
		Assert.assert_(false, "DBNoSuchElementException from Database");
	    }

	    // If the database lookup failed and Assert.assert_ does not throw, eventactions is still
	    // null here and this line throws a NullPointerException.
	    while (eventactions.hasMoreElements()) {
            
        EventAction curEvnAct = (EventAction) eventactions.nextElement();
                
                String eventid = curEvnAct.getEvent_ID();
                int eventpriority = curEvnAct.getEvent_priority();

		fgTraceService.log(8, 1,
		    new StringBuffer("Subscribing to event ").append(eventid).
		    append(" at priority ").append(eventpriority).toString());

		try {
		    dispatcher.subscribe(eventid, eventpriority, this, true);
		} catch (IOException x) {
		    fgTraceService.log(8, 1, 
		        new StringBuffer("IOException during start():  ").
			append(x).toString());
		    Assert.assert_(false, "IOException from dispatcher");
		} catch (WmiException x) {
		    fgTraceService.log(8, 1, 
		        new StringBuffer("WmiException during start():  ").
			append(x).toString());
		    Assert.assert_(false, "WmiException from dispatcher");
		}
	    }
	    // The state becomes ACTIVE even if individual subscriptions failed above and were only
	    // logged.
	    fState = ACTIVE; 
	}

	Assert.assert_(fState == ACTIVE, "EventMail state not ACTIVE");
	fgTraceService.log(1, 1, "Exiting start()");
    }

    /**
     * Stops the <code>EventMail</code> object.
     * unsubscribes all associated events.
     */
    public synchronized void stop() {
        fgTraceService.log(1, 1, "Entering stop()");

        if (fState == ACTIVE) {
	    EventDispatcher dispatcher = new EventDispatcherService();
	    Assert.assert_(dispatcher != null, "Null EventDispather instance");
	    Enumeration eventactions = null;
	    try {
	        eventactions = Event.getAllEventActionsOfType(Action.MAIL);
	    } catch (DBSyncException e) {
		fgTraceService.log(8, 1, 
		    new StringBuffer("DBSyncException during stop():  ").
		        append(e).toString());
		Assert.assert_(false, "DBSyncException from Database");
	    } catch (DBNoSuchElementException dbe) {
		fgTraceService.log(8, 1,
		    new StringBuffer("DBNoSuchElementException " +
		        "during stop():  ").append(dbe).toString());
		Assert.assert_(false, "DBNoSuchElementException from Database");
	    }

	    while (eventactions.hasMoreElements()) {
            
                EventAction curEvnAct = (EventAction) eventactions.nextElement();
                
                
		String eventid = curEvnAct.getEvent_ID();
                int eventpriority = curEvnAct.getEvent_priority();

		fgTraceService.log(8, 1,
		    new StringBuffer("Unsubscribing from event ").append(eventid).
		        append(" at priority ").append(eventpriority).toString());

                try {
		    dispatcher.unsubscribe(eventid, eventpriority, this);
		} catch (IOException x) {
		    fgTraceService.log(8, 1, 
		        new StringBuffer("IOException during stop():  ").
			    append(x).toString());
		    Assert.assert_(false, "IOException from dispatcher");
		} catch (WmiException x) {
		    fgTraceService.log(8, 1, 
		        new StringBuffer("WmiException during stop():  ").
			    append(x).toString());
		    Assert.assert_(false, "WmiException from dispatcher");
		}
	    }
	    // The handler is marked INACTIVE regardless of individual unsubscribe failures, so a later
	    // start() subscribes again.
	    fState = INACTIVE; 
	}

	Assert.assert_(fState == INACTIVE, "EventMail state not INACTIVE");
	fgTraceService.log(1, 1, "Exiting stop()");

    }
 

    /**
     * Sets the mail properties for alerting
     */

     private final void setMailProperties(){
        
        fgTraceService.log(1, 1, "Entering setMailProperties()");

        // If props have been set already, just return
        if (m_props != null){
            fgTraceService.log(1, 1, "Exiting setMailProperties()");
            return;
        }

        String smtpHost = "smtp-host.example";
        String socksProxyHost = "socks-proxy.example";      
        String socksProxyPort = "1080";

        // Get Resource Bundle
        ResourceBundle dbconfigResources = null;
        try
        {
            // All three keys are read in one try block. If any key is missing, the defaults are
            // kept for it and for every key after it, while keys already read keep their file
            // values.
            dbconfigResources =  ResourceBundle.getBundle("event");            

            smtpHost = dbconfigResources.getString("mail.smtp.host");
            socksProxyHost = dbconfigResources.getString("socksProxyHost");
            socksProxyPort = dbconfigResources.getString("socksProxyPort");
            
            
        }
        catch (java.util.MissingResourceException e)
        {
            fgTraceService.log(8,1,"Cannot open event.properties file.");
            // Set the db_config properties to null to indicate that we were unable
            // to get them from the file
            dbconfigResources = null;
        }


        m_props = new Properties();


        // Store the mail server and SOCKS proxy settings

        m_props.put("mail.smtp.host", smtpHost);
        m_props.put("socksProxyHost", socksProxyHost);
        m_props.put("socksProxyPort", socksProxyPort);


        fgTraceService.log(1, 1, "Exiting setMailProperties()");
        return;
    }



    /**
     * Parses a GMT timestamp in the universal format and returns it in the JVM's default zone,
     * wrapped as " (…) ". Any parse failure yields an empty string, so the caller's text stays
     * well formed.
     */
    private String getLocalTime(String eventTime){
        fgTraceService.log(1, 1, "Entering getLocalTime(String)");

        try{
           SimpleDateFormat df = new SimpleDateFormat(DateUtility.getUniversalDateTimeFormat());
            
            // The incoming time is treated as GMT. Without this, parsing would use the local zone
            // and shift the result.
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            
            Date d = df.parse(eventTime);
             
            fgTraceService.log(1, 1, "Exiting getLocalTime(String)");
            return " (" + d.toString() + ") ";
        }
        catch(Exception e){            
            fgTraceService.log(1, 1, "Exception during getLocalTime(String).");
            fgTraceService.log(1, 1, "Exiting getLocalTime(String)");
            return "";
        }
    }


    /**
     * Loads the endpoint from the database and returns its name. Sync failures only trigger an
     * assertion, after which the name of an unsynced EndPoint is returned.
     */
    private String getEndPointName(String endpointID){

        fgTraceService.log(1, 1, "Entering getEndPointName(String)");
        fgTraceService.log(4, 1, "getEndPointName() parameters:");
        fgTraceService.log(4, 1, new StringBuffer("  endpointID:    ").
                append(endpointID).toString());
        fgTraceService.log(4, 1, "");

	    EndPoint ep = new EndPoint(endpointID);
	    
	    
	    try {
			  ep.sync();
		    } catch (DBSyncException e) {
			Assert.assert_(false, "DBSyncException from ep EndPoint");
		    } catch (DBNoSuchElementException dbe) {
			Assert.assert_(false, "DBNoSuchElementException from ep EndPoint");
		    }
                    
                    fgTraceService.log(1, 1, "Exitting getEndPointName(String)");
	  return ep.getName();                  
    
    }


    /**
     * Sends mail out to all users registered to be alerted of the event.
     */

    private final void sendMailNotification(String event_ID, String endpointID, String eventTime, int priority, String annotation)
    {
        fgTraceService.log(1, 1, "Entering sendMailNotification(String, String, String, int, String)");

        String preMessage = null;

        Event tempEvent = null;
        String msgContents = new String("Dear User,\n\nThis mail is from the Internet Management Server (IMS) Event Service.\n\nEvent");

        try{

         tempEvent = EventFactory.createEvent(event_ID);
         
        }
        catch(Throwable x){
            x.printStackTrace();
        }
                        
           
        int indexStart = 0;
               
        try{
           // If createEvent failed above, tempEvent is null. The resulting exception is caught
           // below, and a mail is still sent with only the greeting text and the subject "[null]".
           indexStart = tempEvent.getEvent_descr().indexOf("{0}");  
           String localEventTime = getLocalTime(eventTime);
        
           // "{0}" in the description is replaced by the annotation, and the placeholder's 3
           // characters are skipped. For example, "Disk {0} full" with annotation "C:" becomes
           // "Disk C: full". Only the first occurrence is replaced.
           if(indexStart > -1){
           
               preMessage = new String(tempEvent.getEvent_descr().substring(0,indexStart));
               preMessage = preMessage + annotation;
               preMessage = preMessage + tempEvent.getEvent_descr().substring(indexStart + 3, tempEvent.getEvent_descr().length());
        
               // getEndPointName is called here, so an endpoint lookup failure ends message
               // building at this point and leaves msgContents as only the greeting.
               msgContents = msgContents + " [" + preMessage + "]" + " was received from source " + "[" + getEndPointName(endpointID) + "]" + "\nat " + eventTime + " GMT " +  localEventTime;
           }
           else{
               // Without a placeholder, the annotation is appended under a separate "Contents:"
               // line instead of being spliced into the description.
               preMessage = tempEvent.getEvent_descr();
               msgContents = msgContents + " [" + tempEvent.getEvent_descr() + "]" + " was received from source " + "[" + getEndPointName(endpointID) + "]" + "\nat " + eventTime + " GMT " +  localEventTime + "\n\nContents: " + annotation;
           }
          
        }   
        catch(Throwable x){
            x.printStackTrace();
    
        }
        
        fgTraceService.log(8, 1 , "Message content created.");

        tempEvent = null;

        // The properties are built once and cached in the static m_props. Later changes to
        // event.properties are not picked up until the class reloads.
        setMailProperties();
        fgTraceService.log(8, 1 , "Mail properties initialized.");

        // get a mail session with no authenticator
         
        Session session = Session.getDefaultInstance(m_props, null);
        
        fgTraceService.log(8, 1 , "Session created.");

        // enable session debug output according to the configured flag
        session.setDebug(smtpDebugFlag);

        try
        {
            // Everything appears to be ok at this point...
            // create a message and send it!
            Message msg =  new MimeMessage(session);
            String domain_name = null;

            fgTraceService.log(8, 1 , "MimeMessage object created.");

            try {
                // The local host name only forms the sender address. If the lookup fails,
                // "unknown" is used so the send can still proceed.
                domain_name = InetAddress.getLocalHost().getHostName();
            }
            catch (Exception e) {
                domain_name = "unknown";
            }

            // Set the mail's "from" string to IMS_EventDispatcher@<domain_name>
            msg.setFrom(new InternetAddress( "IMS_EventDispatcher@" + domain_name));

            // Create an InternetAddress array with each entry being a different
            // recipient e-mail address. This allows the message to be sent
            // via a single transport "send" call instead of one per recipient.
            int num_recipients = EmailTo_vect.size();

            // All recipients go in one array so Transport.send makes a single call. An empty
            // vector gives an empty TO list, and JavaMail then rejects the send with a
            // MessagingException, which is logged below.
            InternetAddress[] address = new InternetAddress[num_recipients];
            int index = 0;
            for (Enumeration e = EmailTo_vect.elements(); e.hasMoreElements(); index++)
            {
                String str = (String)e.nextElement();
                fgTraceService.log(8, 1 , "Sending mail to:  " + str);
                // A malformed address throws AddressException, a MessagingException, which aborts
                // the whole mail for this threshold.
                address[index] = new InternetAddress(str);
            }

            // Setup the message
            msg.setRecipients(Message.RecipientType.TO, address);
            msg.setSubject("IMS Event Service: [" + preMessage + "]");
            msg.setText(msgContents);                       

             fgTraceService.log(8, 1 , "BEFORE Transport.send(msg).");

            // and send the mail
            Transport.send(msg);
            
             fgTraceService.log(8, 1 , "AFTER Transport.send(msg).");
        }
        catch (MessagingException mex)
        {
            fgTraceService.log(8, 1 , "Detected Mail Notify Exception... ");
            Exception ex = null;
            if ((ex = mex.getNextException()) != null)
            {
                fgTraceService.log(8, 1 , "Another Mail Exception... ");
            }
        }
        preMessage = null;
        fgTraceService.log(1, 1, "Exitting sendMailNotification(String, String, String, int, String)");

        return;
    }




    /**
     * Interface method for <code>EventHandler</code>.
     * Traces the incoming event and passes it on to the mail notification,
     * which mails everyone registered to be alerted of events of the
     * specified type and priority.
     * @param eventType the event type
     * @param priority the event's priority
     * @param endpointID the endpoint which generated the event
     * @param eventSource the event source
     * @param eventTime the time the event was generated
     * @param recordID the recordID of the event
     * @param constraintID the contraint invoked, if this event was generated
     * from a subscription
     * @param annotation any additional information associated with the event
     * @exception IOException if there is an error while reading the mail
     * addresses from the database
     * @exception WmiException never thrown (part of the implementation)
     */
    public void notify(String eventType, int priority, String endpointID, String eventSource, String eventTime, String recordID, String constraintID, String annotation) throws IOException, WmiException 
    {
        fgTraceService.log(1, 1, "Entering notify(String, int, String, String, String, String, String, String)");

        fgTraceService.log(4, 1, "notify(8) parameters:");
        fgTraceService.log(4, 1, new StringBuffer("  eventType:     ").
                append(eventType).toString());
        fgTraceService.log(4, 1, new StringBuffer("  priority:      ").
                append(priority).toString());
        fgTraceService.log(4, 1, new StringBuffer("  endpointID:    ").
                append(endpointID).toString());
        fgTraceService.log(4, 1, new StringBuffer("  eventSource:   ").
                append(eventSource).toString());
        fgTraceService.log(4, 1, new StringBuffer("  eventTime:     ").
                append(eventTime).toString());
        fgTraceService.log(4, 1, new StringBuffer("  recordID:      ").
                append(recordID).toString());
        fgTraceService.log(4, 1, new StringBuffer("  constraintID:  ").
                append(constraintID).toString());
        fgTraceService.log(4, 1, new StringBuffer("  annotation:    ").
                append(annotation).toString());
        fgTraceService.log(4, 1, "");

        // eventSource, recordID and constraintID are traced only and play no part in the mail.
        notify(eventType, priority, endpointID, eventTime, annotation);
       
        fgTraceService.log(1, 1, "Exiting notify(String, int, String, String, String, String, String, String)");
    }


    /**
     * Method to send out notifications by mail given an event ID and its priority.     
     * The addresses found are sent a formmated mail message
     * describing the event and it's details.  This mail is sent from a dummy user
     * on the IMS server.
     */
    public void notify(String eventID, int priority, String endpointID, String eventTime, String annotation) throws IOException
    {
        fgTraceService.log(1, 1, "Entering notify(String, int, String, String, String)");

	    // Fixed thresholds in ascending order. The loop visits every entry, and addresses are
	    // fetched per threshold, not per exact priority.
	    int[] priorityList = {10, 20, 30, 40, 50, 60};

        fgTraceService.log(4, 1, "notify(5) parameters:");
        fgTraceService.log(4, 1, new StringBuffer("  eventID:     ").
                append(eventID).toString());
        fgTraceService.log(4, 1, new StringBuffer("  priority:    ").
                append(priority).toString());
        fgTraceService.log(4, 1, new StringBuffer("  endpointID:  ").
                append(endpointID).toString());
        fgTraceService.log(4, 1, new StringBuffer("  eventTime:   ").
                append(eventTime).toString());
        fgTraceService.log(4, 1, new StringBuffer("  annotation:  ").
                append(annotation).toString());
        fgTraceService.log(4, 1, "");
        
        // The lock keeps EmailTo_vect consistent between the lookup and the send, because the
        // field is shared by every concurrent notify on the singleton.
        synchronized (this)
	    {
            //////////////////////////////////////////////////////////////////////////////
            // loop through priority list
            // - For each priority in the list, check if the priority of the event
            //   is >= to it
            // - Then fetch the emails to alert from event actions that have been setup in IMS Events.
            // - then send out emails with event details.
            //////////////////////////////////////////////////////////////////////////////
            
            for(int i=0; i<priorityList.length; i++){

                // An event fires one mail per threshold it meets or exceeds. For example, priority
                // 35 matches 10, 20 and 30, so three lookups and three sends run, one per
                // threshold's address list. A priority below 10 sends nothing.
                if (priority >= priorityList[i])
	            {
			try
			{
			    
			    // Each pass replaces the recipient list with the addresses registered for this
			    // event at threshold priorityList[i]. sendMailNotification reads the field
			    // directly, so it must be set before that call and under the same lock.
			    EmailTo_vect = Event.getAllActionSMTPAddressesForEvent(eventID, priorityList[i]);
			} catch (DBSyncException e) {
			    fgTraceService.log(2, 1, "Throwing IOException");
			    // Database failures are rethrown as IOException to match the declared signature.
			    // Thresholds already mailed in this call are not undone.
			    throw new IOException("DBSyncException from getAllActionSMTPAddressesForEvent()");
			} catch (DBNoSuchElementException dbe) {
			    fgTraceService.log(2, 1, "Throwing IOException");
			    throw new IOException("DBNoSuchElementException from getAllActionSMTPAddressesForEvent()");
			}

	 
                        //send the notification
	            fgTraceService.log(8, 1 , "BEFORE call to sendMailNotification(String, String, String, int, String)");
	            // The event's own priority is passed here, not the threshold, and
	            // sendMailNotification does not use it.
	            sendMailNotification(eventID, endpointID, eventTime, priority, annotation);
	            fgTraceService.log(8, 1 , "AFTER call to sendMailNotification(String, String, String, int, String)");

	            // reset for next priority
	            EmailTo_vect = null;
                    
                }
            
            }

	    }
        fgTraceService.log(1, 1, "Exiting notify(String, int, String, String, String)");
    }


    /**
     * Gets the state of <code>EventMail</code>. The valid states are
     * <code>ACTIVE</code> and <code>INACTIVE</code>.
     * @return the state of <code>EventMail</code>
     */
    public int getState() {
	    return fState;
    }


    public static void main(String args[])
    {

        // For testing only: create the dispatcher service, then start and
        // stop the mail handler.

        EventDispatcherService notifier = new EventDispatcherService();
        EventMail eventmail = EventMail.instance();

        eventmail.start();

        eventmail.stop();
    }


}
