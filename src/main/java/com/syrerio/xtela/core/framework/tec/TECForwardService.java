package com.syrerio.xtela.core.framework.tec;

import com.syrerio.xtela.core.framework.event.EventDispatcher;
import com.syrerio.xtela.core.framework.event.EventDispatcherService;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.mc.EventIdToName;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerStatistics;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.stm.StmStatistics;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskFactory;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.CrossSiteURLStreamHandlerFactory;
import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * The TECForwardService class of the WSM TEC Forward agent class set.
 */
public class TECForwardService implements TECForward
{
	// Declare static variables for the class. //
	private static TraceService fgTraceService = null;
    private static ResourceBundle fgAgentResources = null;
    private static ResourceBundle fgEventResources = null;
    private static String         fgMgmtsrvId;

    /**
     * A single dispatcher shared by the class, separate from the one fireTECDataLostEvent creates.
     */
    static EventDispatcher fEventDispatcher = null;

    static String TECEvents = null;
    static Object TECEventsLockObj = null;

    /**
     * Maps lower-case hex event IDs, with the "0x" prefix, to TEC class names. Types ending in
     * "0000" are task classes.
     */
    static Hashtable <String,String>fgEventTable;

	// Limits on the size of a TEC event and of a single TEC attribute value. //
	static final int maxEventSize = 4095;
	/**
	 * The largest value length sent for a single TEC attribute.
	 */
	static final int maxAttrSize  = 255;
    /**
     * Initialize the per-class static fields.
     */
    static
    {
        // Retrieve the message bundles.
        fgEventResources = ResourceBundle.getBundle("com.syrerio.xtela.core.mc.EventMessageResource");
        fgAgentResources = ResourceBundle.getBundle("tecforward");

        String className;
        try
        {
            className = fgAgentResources.getString("trace.service");
        }
        catch (MissingResourceException x)
        {
            className = "com.syrerio.xtela.core.util.DefaultTraceService";
        }

        String traceSwitches;
        try
        {
            // Retrieve the trace switches for the trace service.
            traceSwitches = fgAgentResources.getString("trace.switches");
        }
        catch (MissingResourceException x)
        {
            // The default trace switches are the text "1-5.0".
            traceSwitches = new StringBuffer(String.valueOf(new Integer(1))).append("-").append(new Integer(5)).append(".0").toString();
        }

        boolean traceTimestamp;
        try
        {
            // Retrieve the trace timestamp value for the trace service.
            String timestampProperty = fgAgentResources.getString("trace.timestamp");
            traceTimestamp = Boolean.valueOf(timestampProperty).booleanValue();
        }
        catch (MissingResourceException x)
        {
            traceTimestamp = false;
        }

        // Instantiate the TEC Event Dispatcher service. //
        fEventDispatcher = new EventDispatcherService();

        // Instantiate the trace service, and configure it.  Then set the class scope for tracing. //
        fgTraceService = Trace.loadService(className);
        // The trace service must be set up before any instance exists, since the constructor and
        // every method log through it without a null check.
        fgTraceService.setSwitches(traceSwitches);
        fgTraceService.setTimestamp(traceTimestamp);

        // Set the trace scope for collating trace entries. //
        fgTraceService.setClass("TECForwardService");

        // Create the TEC event Strings. //
        TECEvents = new String("");
        // A dedicated lock object, so the lock stays the same even though the TECEvents reference
        // is replaced.
        TECEventsLockObj = new Object();

        fgEventTable = new Hashtable <String,String>();
        fgEventTable.put("0x40000", "WSM-TASK-Synthetic-Transaction-Investigator");
        fgEventTable.put("0x80000", "WSM-TASK-Quality-Of-Service");
        fgEventTable.put("0x100000", "WSM-TASK-Site-Investigator");
        fgEventTable.put("0x120000", "WSA-TASK-Web-Analysis");
        fgEventTable.put("0x20009", "WSM-IMS-Endpoint-UnInstalled");
        fgEventTable.put("0x2000a", "WSM-IMS-Heartbeat-Missing");
        fgEventTable.put("0x2000b", "WSM-IMS-AuthorizationFailed");
        fgEventTable.put("0x2000c", "WSM-IMS-AuthServiceSuccess");
        fgEventTable.put("0x2000d", "WSM-IMS-AuthServiceFailure");
        fgEventTable.put("0x2000e", "WSM-IMS-ServerAuthFailed");
        fgEventTable.put("0x2000f", "WSM-IMS-Mail-Service-Failed");
        fgEventTable.put("0x20010", "WSM-IMS-SNMP-Service-Failed");
        fgEventTable.put("0x20011", "WSM-IMS-TEC-Service-Failed");
        fgEventTable.put("0x20012", "WSM-IMS-EXEC-Service-Failed");
        fgEventTable.put("0x20013", "WSM-IMS-Endpoint-Installed");
        fgEventTable.put("0x20014", "WSM-IMS-EXEC-Status-Failed");
        fgEventTable.put("0x20015", "WSM-IMS-EXEC-Failed");
        fgEventTable.put("0x20016", "WSM-IMS-Unknown-Endpoint");
        fgEventTable.put("0x20017", "WSM-IMS-TEC-Event-Lost-Data");
        fgEventTable.put("0x40001", "WSM-STI-Round-Trip-Time-Violation");
        fgEventTable.put("0x40002", "WSM-STI-Round-Trip-Time-Recovery");
        fgEventTable.put("0x40003", "WSM-STI-Service-Time-Violation");
        fgEventTable.put("0x40004", "WSM-STI-Service-Time-Recovery");
        fgEventTable.put("0x40005", "WSM-STI-Response-Code-Violation");
        fgEventTable.put("0x40006", "WSM-STI-Response-Code-Recovery");
        fgEventTable.put("0x40007", "WSM-STI-Search-String-Violation");
        fgEventTable.put("0x40008", "WSM-STI-Search-String-Recovery");
        fgEventTable.put("0x40009", "WSM-STI-Search-String-Affirmation-Violation");
        fgEventTable.put("0x4000a", "WSM-STI-Search-String-Affirmation-Recovery");
        fgEventTable.put("0x4000b", "WSM-STI-URL-Violation");
        fgEventTable.put("0x4000c", "WSM-STI-URL-Recovery");
        fgEventTable.put("0x80001", "WSM-QOS-Round-Trip-Time-Violation");
        fgEventTable.put("0x80002", "WSM-QOS-Round-Trip-Time-Recovery");
        fgEventTable.put("0x80003", "WSM-QOS-Service-Time-Violation");
        fgEventTable.put("0x80004", "WSM-QOS-Service-Time-Recovery");
        fgEventTable.put("0x80005", "WSM-QOS-Page-Display-Time-Violation");
        fgEventTable.put("0x80006", "WSM-QOS-Page-Display-Time-Recovery");
        fgEventTable.put("0x100001", "WSM-SI-Page-Size-Constraint-Violation");
        fgEventTable.put("0x100002", "WSM-SI-HTTP-Response-Code-Violation");
        fgEventTable.put("0x100003", "WSM-SI-Search-String-Violation");
        fgEventTable.put("0x100004", "WSM-SI-Search-String-Affirmation-Violation");
    }


	/**
	 * Finalize method for the class.
	 *
	 * @exception  Throwable .<BR>
	 */
	protected void finalize()
		throws java.lang.Throwable
	{
		// This is checked because finalize can run when tracing was never set up.
		if (fgTraceService != null)
		{
			fgTraceService.log(1, 1, "Instance finalized.");
		}
	}


    /**
     * Default constructor for the TECForwardService class.
     */
    public TECForwardService()
    {
        fgTraceService.log(3, 1, "TECForwardService instance created.");
    }


	/**
	 * Formats one event into the TEC wire form and appends it to the shared queue. The result is
	 * "Class;field='v';...END\n ". If any field is lost, it then raises a lost-data event. The
	 * category mask selects the format: 4 STI, 8 QOS, 16 SI, 2 IMS. Any other mask with a non-zero
	 * tail leaves the formatted event null.
	 */
	public void formatAndQueueEvents (String  eventType,
									  int     priority,
									  String  endpointID,
									  String  eventSource,
									  String  eventTime,
								      String  recordID,
								      String  constraintID,
									  String  annotation,
									  int     catagoryMask)
									  throws IOException, WmiException
	{
		// Declare and initialize any local variables. //
		String TECEventString = null;

		// Trace the incoming parameters. //
		fgTraceService.log(1, 1, "Entering formatAndQueueEvents(String, int, String, String, String, String, String, String, int)");

		fgTraceService.log(4, 1, "formatAndQueueEvents() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  eventType:     ").append(eventType).toString());
		fgTraceService.log(4, 1, new StringBuffer("  priority:      ").append(priority).toString());
		fgTraceService.log(4, 1, new StringBuffer("  endpointID:    ").append(endpointID).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventSource:   ").append(eventSource).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventTime:     ").append(eventTime).toString());
		fgTraceService.log(4, 1, new StringBuffer("  recordID:      ").append(recordID).toString());
		fgTraceService.log(4, 1, new StringBuffer("  constraintID:  ").append(constraintID).toString());
        fgTraceService.log(4, 1, new StringBuffer("  annotation:    ").append(annotation).toString());
        fgTraceService.log(4, 1, new StringBuffer("  catagory:      ").append(catagoryMask).toString());
        fgTraceService.log(4, 1, "");

        // These per-instance fields are reset on every call. The lost-data flag and the
        // ID/priority used by fireTECDataLostEvent therefore describe only the latest call on this
        // instance.
        this.eventID = eventType;
        this.eventPriority = priority;
        this.dataLost = false;

        // Check to see if this is a default event (lower order 4 digits are 0's).
		// Default events are for Task notification and do not fall into the existing Event families. //
        if (Integer.valueOf(eventType.substring(eventType.length() - 4),16).intValue() == 0)
		{
			TECEventString = defaultTASKFormatToTec(eventType, priority,endpointID, eventSource, eventTime, recordID, constraintID, annotation);
		}

		else
		{
			// Based on the Event Family, format the TEC Event as appropriate. //
			switch (catagoryMask)
			{
				case 4: // STI
					 TECEventString = defaultSTIFormatToTec(eventType, priority,endpointID, eventSource, eventTime, recordID, constraintID, annotation);
					 break;
				case 8: // QOS
					 TECEventString = defaultQOSFormatToTec(eventType, priority,endpointID, eventSource, eventTime, recordID, constraintID, annotation);
					 break;
				case 16: // SI
					 TECEventString = defaultSIFormatToTec(eventType, priority,endpointID, eventSource, eventTime, recordID, constraintID, annotation);
					 break;
				case 2: // IMS
					 TECEventString = defaultIMSFormatToTec(eventType, priority,endpointID, eventSource, eventTime, recordID, constraintID, annotation);
					 break;
				default:
					break;
			}
		}
        // TECEvents is static and shared by every instance. All reads and replacements, here and
        // in getEvents, must hold TECEventsLockObj, or events appended during a hand-over could be
        // lost.
        synchronized (TECEventsLockObj)
        {
			// If the buffer is empty, then place the event into the String. //
			// Else, append the event to the String. //
			// The buffer is capped at roughly 3 MiB; beyond that the oldest whole events are dropped. //
            if (TECEvents == null)
            {
				TECEvents = TECEventString;
			}
			else
			{
				// The shared queue is capped at 3145728 chars (3 * 1024 * 1024). It is trimmed
				// only at an event boundary, so TEC never receives half an event.
				int buffersize = 3145728;
				if(TECEvents.length() > buffersize)
				{
					// Everything before start_cut_off is excess. The cut goes at the first
					// terminator at or after that point, so the buffer drops to at most the cap.
					// For example, a length of 3145800 gives a cut-off of 72, and the first "END\n
					// " found at index 72 or later ends the dropped prefix.
					int start_cut_off = TECEvents.length() - buffersize;
					String boundaryMarker = "END\n ";
					int boundaryLocation = TECEvents.indexOf(boundaryMarker, start_cut_off);
					// With no terminator past the cut-off, nothing is trimmed and the buffer may
					// stay above the cap.
					if (boundaryLocation != -1)
					{
						// Removes the terminator itself too, so the kept text starts at the first
						// character of the next whole event.
						TECEvents = TECEvents.substring(boundaryLocation + boundaryMarker.length());
					}
				}
	            TECEvents = new StringBuffer(String.valueOf(TECEvents)).append(TECEventString).toString();
	        }

			if (fgTraceService != null)
			{
        		// Trace the returned String value, formatted TEC Event. //
				fgTraceService.log(5, 1, "");
				fgTraceService.log(5, 1, new StringBuffer("Formatted TEC Event:  ").append(TECEventString).toString());
				fgTraceService.log(5, 1, "");
            }
		}
		// Fire a TECEVENTDATALOST event when at least one event field has been lost or improperly formatted. //
		if (wasDataLost())
		{
			fireTECDataLostEvent();
		}
		// Method is exiting. Trace is successful. //
		fgTraceService.log(1, 1, "Exiting formatAndQueueEvents(String, int, String, String, String, String, String, String, int)");
	}

	/*****************************************************************************************************************/
	/**************************************** TASK Event Type Forwarding Tools ****************************************/
	/*****************************************************************************************************************/

	/******************************************************************************
     * Given the known inputs, format a TEC event according to the default
     * specification for WSM to TEC event forwarding.
     *
     * @param eventType The event type to forward.
     * @param priority The event priority to forward.
     * @param endpointID The endpoint ID of the event.
     * @param annotation The annotation to forward.
     * @return String The formatted TEC event.
     * @exception java.io.IOException during event retrieval phase.
     * @exception com.syrerio.xtela.core.framework.wmi.WmiException during event retrieval phase.
     *****************************************************************************/
    private String defaultTASKFormatToTec(String eventType,
									      int    priority,
										  String endpointID,
										  String eventSource,
										  String eventTime,
									      String recordID,
									      String constraintID,
										  String annotation)
									  	  throws IOException, WmiException
    {
        // Declare and initialize any local variables. //
        String status = null;
        String formattedTECString = null;

        // Trace the incoming parameters. //
        fgTraceService.log(1, 1, "Entering defaultTASKFormatToTec(String, int, String, String, String, String, String, String)");

        fgTraceService.log(4, 1, "defaultTASKFormatToTec() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  eventType:     ").append(eventType).toString());
		fgTraceService.log(4, 1, new StringBuffer("  priority:      ").append(priority).toString());
		fgTraceService.log(4, 1, new StringBuffer("  endpointID:    ").append(endpointID).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventSource:   ").append(eventSource).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventTime:     ").append(eventTime).toString());
		fgTraceService.log(4, 1, new StringBuffer("  recordID:      ").append(recordID).toString());
		fgTraceService.log(4, 1, new StringBuffer("  constraintID:  ").append(constraintID).toString());
        fgTraceService.log(4, 1, new StringBuffer("  annotation:    ").append(annotation).toString());
		fgTraceService.log(4, 1, "");

		// Check the incoming event type to see what class it belongs to and translate it. //
        formattedTECString = new StringBuffer(String.valueOf(fgEventTable.get(eventType))).append(";").toString();

		// Get the remaining default event items that are in all TEC events from this method. //
		formattedTECString = defaultTECEventFormat(formattedTECString, priority, endpointID, eventTime, annotation);

        // Now add and clean the rest of the format fields for assembling the TEC event string. //

        // Attempt to add the "endpointName" field. //
        if (formattedTECString != null)
        {
            // Values are wrapped in single quotes, so embedded quotes become spaces, and
            // semicolons end an attribute, so those become spaces as well. Every appended value
            // follows this rule.
            formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("endpointName='").append(purgeSemiColons(getEndPointName(endpointID)).replace('\'', ' ')).append("';").toString();
        }

        // Attempt to add the "taskName" field, only when a record ID is present. //
        if (formattedTECString != null && recordID != null )
        {
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("taskName='").append(purgeSemiColons(getTaskName(eventType, recordID)).replace('\'', ' ')).append("';").toString();
        }

		// Get the appropriate attributes from the annotation. //
		// Will be put into:  "taskStatus" field //
		Hashtable h = parseAnnotation(annotation);
		if(h != null)
		{
			status = (String) h.get("Status");
		}
		// The status may also arrive as a lower case "status" token. //
		if(status == null && h != null)
		{
			status = (String) h.get("status");
		}

		// Add in the "taskStatus" field when a status was found. //
        if (formattedTECString != null && status != null)
        {
			// taskStatus is omitted when no status is found. This does not mark data as lost.
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("taskStatus='").append(purgeSemiColons(status).replace('\'', ' ')).append("';").toString();
        }

        // To finish, add the terminator for the TEC event. //
        if ( formattedTECString != null )
            formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("END\n ").toString();

        // Trace the returned String value, formatted TEC Event. //
        fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(formattedTECString).toString());
        fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(formattedTECString.length()).toString());

        // Method is exiting. Trace is successful. //
        fgTraceService.log(1, 1, "Exiting defaultTASKFormatToTec(String, int, String, String, String, String, String, String)");

        // Method is exiting. Returning the TEC Event String. //
        return formattedTECString;
    }



	/*****************************************************************************************************************/
	/**************************************** IMS Event Type Forwarding Tools ****************************************/
	/*****************************************************************************************************************/

	/******************************************************************************
     * Given the known inputs, format a TEC IMS event according to the default
     * specification for WSM to TEC event forwarding.
     *
     * @param eventType The event type to forward.
     * @param priority The event priority to forward.
     * @param endpointID The endpoint ID of the event.
     * @param annotation The annotation to forward.
     * @return String The formatted TEC event.
     * @exception java.io.IOException during event retrieval phase.
     * @exception com.syrerio.xtela.core.framework.wmi.WmiException during event retrieval phase.
     *****************************************************************************/
    private String defaultIMSFormatToTec(String eventType,
									     int    priority,
										 String endpointID,
										 String eventSource,
										 String eventTime,
									     String recordID,
									     String constraintID,
										 String annotation)
									  	 throws IOException, WmiException
    {
        // Declare and initialize any local variables. //
        String formattedTECString = null;

        // Trace the incoming parameters. //
		fgTraceService.log(1, 1, "Entering defaultIMSFormatToTec(String, int, String, String, String, String, String, String)");

        fgTraceService.log(4, 1, "defaultIMSFormatToTec() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  eventType:     ").append(eventType).toString());
		fgTraceService.log(4, 1, new StringBuffer("  priority:      ").append(priority).toString());
		fgTraceService.log(4, 1, new StringBuffer("  endpointID:    ").append(endpointID).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventSource:   ").append(eventSource).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventTime:     ").append(eventTime).toString());
		fgTraceService.log(4, 1, new StringBuffer("  recordID:      ").append(recordID).toString());
		fgTraceService.log(4, 1, new StringBuffer("  constraintID:  ").append(constraintID).toString());
        fgTraceService.log(4, 1, new StringBuffer("  annotation:    ").append(annotation).toString());
		fgTraceService.log(4, 1, "");

		// Check the incoming event type to see what class it belongs to and translate it. //
        formattedTECString = new StringBuffer(String.valueOf(fgEventTable.get(eventType))).append(";").toString();

		// Get the remaining default event items that are in all TEC events from this method. //
		formattedTECString = defaultTECEventFormat(formattedTECString, priority, endpointID, eventTime, annotation);

        // Now add and clean the rest of the format fields for assembling the TEC event string. //

        // Attempt to add the "endpointName" field. //
        if (formattedTECString != null)
        {
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("endpointName='").append(purgeSemiColons(getEndPointName(endpointID)).replace('\'', ' ')).append("';").toString();
		}

		// To finish, add the terminator for the TEC event. //
        if ( formattedTECString != null )
            formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("END\n ").toString();

        // Trace the returned String value, formatted TEC Event. //
        fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(formattedTECString).toString());
        fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(formattedTECString.length()).toString());

        // Method is exiting. Trace is successful. //
        fgTraceService.log(1, 1, "Exiting defaultIMSFormatToTec(String, int, String, String, String, String, String, String)");

        // Method is exiting. Returning the TEC Event String. //
        return formattedTECString;
    }



	/*****************************************************************************************************************/
	/**************************************** SI Event Type Forwarding Tools ****************************************/
	/*****************************************************************************************************************/

	/******************************************************************************
     * Given the known inputs, format a TEC SI event according to the default
     * specification for WSM to TEC event forwarding.
     *
     * @param eventType The event type to forward.
     * @param priority The event priority to forward.
     * @param endpointID The endpoint ID of the event.
     * @param recordID The statistics record ID of the event.
     * @param annotation The annotation to forward.
     * @return String The formatted TEC event.
     * @exception java.io.IOException during event retrieval phase.
     * @exception com.syrerio.xtela.core.framework.wmi.WmiException during event retrieval phase.
     *****************************************************************************/
    private String defaultSIFormatToTec(String eventType,
									    int    priority,
										String endpointID,
										String eventSource,
										String eventTime,
									    String recordID,
									    String constraintID,
										String annotation)
									    throws IOException, WmiException
    {
        // Declare and initialize any local variables. //
        String method = null;
        String taskInfoID = null;
        String formattedTECString = null;

        // Trace the incoming parameters. //
        fgTraceService.log(1, 1, "Entering defaultSIFormatToTec(String, int, String, String, String, String, String, String)");

        fgTraceService.log(4, 1, "defaultSIFormatToTec() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  eventType:     ").append(eventType).toString());
		fgTraceService.log(4, 1, new StringBuffer("  priority:      ").append(priority).toString());
		fgTraceService.log(4, 1, new StringBuffer("  endpointID:    ").append(endpointID).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventSource:   ").append(eventSource).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventTime:     ").append(eventTime).toString());
		fgTraceService.log(4, 1, new StringBuffer("  recordID:      ").append(recordID).toString());
		fgTraceService.log(4, 1, new StringBuffer("  constraintID:  ").append(constraintID).toString());
        fgTraceService.log(4, 1, new StringBuffer("  annotation:    ").append(annotation).toString());
		fgTraceService.log(4, 1, "");

		// Check the incoming event type to see what class it belongs to and translate it. //
        formattedTECString = new StringBuffer(String.valueOf(fgEventTable.get(eventType))).append(";").toString();

		// Get the remaining default event items that are in all TEC events from this method. //
		formattedTECString = defaultTECEventFormat(formattedTECString, priority, endpointID, eventTime, annotation);

        // Attempt to add the "endpointName" field. //
        if (formattedTECString != null)
        {
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("endpointName='").append(purgeSemiColons(getEndPointName(endpointID)).replace('\'', ' ')).append("';").toString();
        }

		// Gather the CrawlerStatistics object to get the remaining default event items that are in all TEC SI events. //
		CrawlerStatistics cs = getCrawlerStatistics(recordID);
		if (cs != null)
        {
            taskInfoID = cs.getTaskInfoID();
        }
		// TASKNAME DEFINED FIELD, VIA statistics.taskInfoID //
		// The value is obtained from the corresponding statistics record for this event. //
		// If the value is not present (from the CrawlerStatistics object) the field must be marked as lost data. //
		if (taskInfoID == null || taskInfoID.length() == 0)
		{
			markTECEventLostData();
		}
        // Attempt to add the "taskName" field. //
        if (formattedTECString != null)
        {
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("taskName='").append(purgeSemiColons(getTaskName(eventType, taskInfoID)).replace('\'', ' ')).append("';").toString();
        }

		// METHOD DEFINED FIELD, VIA statistics.method //
		// The "method" value is obtained from the corresponding statistics record for this event. //
		// If the value is not present (from the CrawlerStatistics object) the field must be marked as lost data. //
		if (cs != null)
        {
			method = cs.getMethod();
        }
		if (method == null || method.length() == 0)
		{
			markTECEventLostData();
		}
        // Attempt to add the "method" field. //
        if (formattedTECString != null && method != null)
        {
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("method='").append(purgeSemiColons(method).replace('\'', ' ')).append("';").toString();
        }

		// LOCATION DEFINED FIELD, VIA Location (FROM ANNOTATION) //
		// "location" value is obtained from the Annotation:  "Location" = <SIT/CSWI/... URL> //
		// If the annotation cannot be parsed the event must be marked as lost data. //
		String location = null;
		Hashtable h = parseAnnotation(annotation);
		if (h != null)
		{
			location = getTruncatedURL((String) h.get("Location"));
		}
		else
		{
			markTECEventLostData();
		}
		// Attempt to add the "location" field. //
        if (formattedTECString != null && location != null)
        {
			// Cannot have 'location' field if URL from annotation not found, therefore check for URL. //
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("location='").append(purgeSemiColons(location).replace('\'', ' ')).append("';").toString();
        }

		// Add the individual constraint and violation items for the respective SI event. //
		// Missing items mark the event as lost data. //
		formattedTECString = specificSIEventFormat(formattedTECString, eventType, h);

		// To finish, add the terminator for the TEC event. //
        if ( formattedTECString != null )
            formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("END\n ").toString();

        // Trace the returned String value, formatted TEC Event. //
        fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(formattedTECString).toString());
        fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(formattedTECString.length()).toString());

        // Method is exiting. Trace is successful. //
        fgTraceService.log(1, 1, "Exiting defaultSIFormatToTec(String, int, String, String, String, String, String, String)");

        // Method is exiting. Returning the TEC Event String. //
        return formattedTECString;
    }



	/******************************************************************************
     * Extrapolates information from the incoming formattedTECString and Hashtable h
     * to translate that information so that it can be placed into the TEC inbound
     * formatted string.
     *
     * @param formattedTECString The TEC event built so far.
     * @param eventType The event type to forward.
     * @param h The annotation hash to forward.
     * @return String The TEC event.
     *****************************************************************************/
	private String specificSIEventFormat(String formattedTECString, String eventType, Hashtable h)
	{
        // Trace the incoming parameters. //
        fgTraceService.log(1, 1, "Entering specificSIFormatToTec(String, String, Hashtable)");

        fgTraceService.log(4, 1, "specificSIFormatToTec() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  formattedTECString:  ").append(formattedTECString).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventType:           ").append(eventType).toString());
        fgTraceService.log(4, 1, new StringBuffer("  h:                   ").append(h).toString());
        fgTraceService.log(4, 1, "");

		// If the String and Hashtable exists, then the event translation can proceed. //
		if (formattedTECString != null && h != null)
		{
			// Page size constraint violation. //
			if ( eventType.equals("0x100001") )
			{
				// If the constraint (from the Annotation) is missing, the event is marked as lost data. //
				String pageSizeConstraint = (String) h.get("Constraint");
				if ( pageSizeConstraint != null )
				{
					// Numeric constraints and values, such as page size and times, are written
					// unquoted. String-like ones are single-quoted.
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("pageSizeConstraint=").append(purgeSemiColons(pageSizeConstraint).replace('\'', ' ')).append(";").toString();
				}
				else
				{
					markTECEventLostData();
				}
				// If the violation (from the Annotation) is missing, the event is marked as lost data. //
				String pageSizeValue = (String) h.get("Violation");
				if ( pageSizeValue != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("pageSizeValue=").append(purgeSemiColons(pageSizeValue).replace('\'', ' ')).append(";").toString();
				}
				else
				{
					markTECEventLostData();
				}
			}
			else if ( eventType.equals("0x100002") )
			{
				// If the constraint (from the Annotation) is missing, the event is marked as lost data. //
				String responseCodeConstraint = (String) h.get("Constraint");
				if ( responseCodeConstraint != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("responseCodeConstraint='").append(purgeSemiColons(responseCodeConstraint).replace('\'', ' ')).append("';").toString();
				}
				else
				{
					markTECEventLostData();
				}
				// If the violation (from the Annotation) is missing, the event is marked as lost data. //
				String responseCodeValue = (String) h.get("Violation");
				if ( responseCodeValue != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("responseCodeValue='").append(purgeSemiColons(responseCodeValue).replace('\'', ' ')).append("';").toString();
				}
				else
				{
					markTECEventLostData();
				}
			}
			else if ( eventType.equals("0x100003") )
			{
				// If the constraint (from the Annotation) is missing, the event is marked as lost data. //
				String searchStringConstraint = (String) h.get("Constraint");
				if ( searchStringConstraint != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("searchStringConstraint='").append(purgeSemiColons(searchStringConstraint).replace('\'', ' ')).append("';").toString();
				}
				else
				{
					markTECEventLostData();
				}
				// If the violation (from the Annotation) is missing, the event is marked as lost data. //
				String searchStringValue = (String) h.get("Violation");
				if ( searchStringValue != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("searchStringValue='").append(purgeSemiColons(searchStringValue).replace('\'', ' ')).append("';").toString();
				}
				else
				{
					markTECEventLostData();
				}
			}
			else if ( eventType.equals("0x100004") )
			{
				// If the constraint (from the Annotation) is missing, the event is marked as lost data. //
				String searchStringAffirmationConstraint = (String) h.get("Constraint");
				if ( searchStringAffirmationConstraint != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("searchStringAffirmationConstraint='").append(purgeSemiColons(searchStringAffirmationConstraint).replace('\'', ' ')).append("';").toString();
				}
				else
				{
					markTECEventLostData();
				}
				// If the violation (from the Annotation) is missing, the event is marked as lost data. //
				String searchStringAffirmationValue = (String) h.get("Violation");
				if ( searchStringAffirmationValue != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("searchStringAffirmationValue='").append(purgeSemiColons(searchStringAffirmationValue).replace('\'', ' ')).append("';").toString();
				}
				else
				{
					markTECEventLostData();
				}
			}
		}

        // Trace the returned String value, formatted TEC Event. //
        fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(formattedTECString).toString());
        fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(formattedTECString.length()).toString());

        // Method is exiting. Trace is successful. //
        fgTraceService.log(1, 1, "Exiting specificSIFormatToTec(String, String, Hashtable)");

        // Method is exiting. Returning the TEC Event String. //
        return formattedTECString;
	}



	/*****************************************************************************************************************/
	/**************************************** QOS Event Type Forwarding Tools ****************************************/
	/*****************************************************************************************************************/

	/******************************************************************************
     * Given the known inputs, format a TEC QOS event according to the default
     * specification for WSM to TEC event forwarding.
     *
     * @param eventType The event type to forward.
     * @param priority The event priority to forward.
     * @param endpointID The endpoint ID of the event.
     * @param eventSource The URL associated with the event.
     * @param annotation The annotation to forward.
     * @return String The formatted TEC event.
     * @exception java.io.IOException during event retrieval phase.
     * @exception com.syrerio.xtela.core.framework.wmi.WmiException during event retrieval phase.
     *****************************************************************************/
    private String defaultQOSFormatToTec(String eventType,
									     int    priority,
										 String endpointID,
										 String eventSource,
										 String eventTime,
									     String recordID,
									     String constraintID,
										 String annotation)
									  	 throws IOException, WmiException
    {
        // Declare and initialize any local variables. //
        String formattedTECString = null;

        // Trace the incoming parameters. //
        fgTraceService.log(1, 1, "Entering defaultQOSFormatToTec(String, int, String, String, String, String, String, String)");

        fgTraceService.log(4, 1, "defaultQOSFormatToTec() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  eventType:     ").append(eventType).toString());
		fgTraceService.log(4, 1, new StringBuffer("  priority:      ").append(priority).toString());
		fgTraceService.log(4, 1, new StringBuffer("  endpointID:    ").append(endpointID).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventSource:   ").append(eventSource).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventTime:     ").append(eventTime).toString());
		fgTraceService.log(4, 1, new StringBuffer("  recordID:      ").append(recordID).toString());
		fgTraceService.log(4, 1, new StringBuffer("  constraintID:  ").append(constraintID).toString());
        fgTraceService.log(4, 1, new StringBuffer("  annotation:    ").append(annotation).toString());
		fgTraceService.log(4, 1, "");

		// Convert the recovery events to violation events and drop them in priority to Harmless (20). //
		if (eventType.equals("0x80002"))
		{
			eventType = "0x80001";
			priority = 20;
			fgTraceService.log(5, 1, "QOSRTTRECOVERY event type converted to QOSRTTVIOLATION.");
			fgTraceService.log(5, 1, "QOSRTTVIOLATION event priority changed to Harmless (20).");
		}

		if (eventType.equals("0x80004"))
		{
			eventType = "0x80003";
			priority = 20;
			fgTraceService.log(5, 1, "QOSSTRECOVERY event type converted to QOSSTVIOLATION.");
			fgTraceService.log(5, 1, "QOSSTVIOLATION event priority changed to Harmless (20).");
		}

		if (eventType.equals("0x80006"))
		{
			eventType = "0x80005";
			priority = 20;
			fgTraceService.log(5, 1, "QOSPDTRECOVERY event type converted to QOSPDTVIOLATION.");
			fgTraceService.log(5, 1, "QOSPDTVIOLATION event priority changed to Harmless (20).");
		}

		// Check the incoming event type to see what class it belongs to and translate it. //
        formattedTECString = new StringBuffer(String.valueOf(fgEventTable.get(eventType))).append(";").toString();

		// Get the remaining default event items that are in all TEC events from this method. //
		formattedTECString = defaultTECEventFormat(formattedTECString, priority, endpointID, eventTime, annotation);

        // Attempt to add the "endpointName" field. //
        if (formattedTECString != null)
        {
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("endpointName='").append(purgeSemiColons(getEndPointName(endpointID)).replace('\'', ' ')).append("';").toString();
        }

        // Attempt to add the "taskName" field. //
        if (formattedTECString != null)
        {
			// QOS passes recordID straight through as the task info ID, whereas SI and STI first
			// read it from the statistics record.
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("taskName='").append(purgeSemiColons(getTaskName(eventType, recordID)).replace('\'', ' ')).append("';").toString();
        }

		// The "eventSource" field carries the URL associated with the QOS event. //
        if (formattedTECString != null)
        {
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("eventSource='").append(purgeSemiColons(getTruncatedURL(eventSource == null ? "" : eventSource)).replace('\'', ' ')).append("';").toString();
        }
		// An empty source is still appended as "eventSource=''". The loss is only flagged, not
		// skipped.
		if (eventSource == null || eventSource.length() == 0)
		{
			markTECEventLostData();
		}

		// LOCATION DEFINED FIELD, VIA Location (FROM ANNOTATION) //
		// If the value is not present (from the Annotation) the event must be marked as lost data. //
		String location = null;
		Hashtable h = parseAnnotation(annotation);
		if (h != null)
		{
			location = getTruncatedURL((String) h.get("Location"));
		}
		// For QOS and STI, a missing Location marks lost data. For SI, only an unparseable
		// annotation does.
		if (location == null || location.length() == 0)
		{
			markTECEventLostData();
		}
		// Attempt to add the "location" field. //
        if (formattedTECString != null && location != null)
        {
			// Cannot have 'location' field if URL from annotation not found, therefore check for URL. //
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("location='").append(purgeSemiColons(location).replace('\'', ' ')).append("';").toString();
        }

		// Add the individual constraint, recovery and violation items for the respective QOS event. //
		formattedTECString = specificQOSEventFormat(formattedTECString, eventType, h);

		// To finish, add the terminator for the TEC event. //
        if ( formattedTECString != null )
            formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("END\n ").toString();

        // Trace the returned String value, formatted TEC Event. //
        fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(formattedTECString).toString());
        fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(formattedTECString.length()).toString());

        // Method is exiting. Trace is successful. //
        fgTraceService.log(1, 1, "Exiting defaultQOSFormatToTec(String, int, String, String, String, String, String, String)");

        // Method is exiting. Returning the TEC Event String. //
        return formattedTECString;
    }



	/******************************************************************************
     * Extrapolates information from the incoming formattedTECString and Hashtable h
     * to translate that information so that it can be placed into the TEC inbound
     * formatted string.
     *
     * @param formattedTECString The TEC event built so far.
     * @param eventType The event type to forward.
     * @param h The annotation hash to forward.
     * @return String The TEC event.
     *****************************************************************************/
	private String specificQOSEventFormat(String formattedTECString, String eventType, Hashtable h)
	{
        // Trace the incoming parameters. //
        fgTraceService.log(1, 1, "Entering specificQOSFormatToTec(String, String, Hashtable)");

        fgTraceService.log(4, 1, "specificQOSFormatToTec() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  formattedTECString:  ").append(formattedTECString).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventType:           ").append(eventType).toString());
        fgTraceService.log(4, 1, new StringBuffer("  h:                   ").append(h).toString());
        fgTraceService.log(4, 1, "");

		// If the String and Hashtable exists, then the event translation can proceed. //
		if (formattedTECString != null && h != null)
		{
			if ( eventType.equals("0x80001") )
			{
				// Event is of type QOSRTTVIO, therefore set the following fields. //
				// If the constraint (from the Annotation) is missing, the event is marked as lost data. //
				String roundTripTimeConstraint = (String) h.get("Constraint");
				if ( roundTripTimeConstraint != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("roundTripTimeConstraint=").append(purgeSemiColons(roundTripTimeConstraint).replace('\'', ' ')).append(";").toString();
				}
				else
				{
					markTECEventLostData();
				}
				// The value is the violation, or else the recovery; if both are missing the event is marked as lost data. //
				String roundTripTimeValue = (String) h.get("Violation");
				// A missing violation falls back to the recovery value, since recoveries reach
				// this point under their violation type.
				if ( roundTripTimeValue == null )
				{
					roundTripTimeValue = (String) h.get("Recovery");
				}
				if ( roundTripTimeValue != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("roundTripTimeValue=").append(purgeSemiColons(roundTripTimeValue).replace('\'', ' ')).append(";").toString();
				}
				else
				{
					markTECEventLostData();
				}
			}
			if ( eventType.equals("0x80003") )
			{
				// Event is of type QOSSTVIO, therefore set the following fields. //
				// If the constraint (from the Annotation) is missing, the event is marked as lost data. //
				String serviceTimeConstraint = (String) h.get("Constraint");
				if ( serviceTimeConstraint != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("serviceTimeConstraint=").append(purgeSemiColons(serviceTimeConstraint).replace('\'', ' ')).append(";").toString();
				}
				else
				{
					markTECEventLostData();
				}
				// The value is the violation, or else the recovery; if both are missing the event is marked as lost data. //
				String serviceTimeValue = (String) h.get("Violation");
				if ( serviceTimeValue == null )
				{
					serviceTimeValue = (String) h.get("Recovery");
				}
				if ( serviceTimeValue != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("serviceTimeValue=").append(purgeSemiColons(serviceTimeValue).replace('\'', ' ')).append(";").toString();
				}
				else
				{
					markTECEventLostData();
				}
			}
			if ( eventType.equals("0x80005") )
			{
				// Event is of type QOSPDTVIO, therefore set the following fields. //
				// If the constraint (from the Annotation) is missing, the event is marked as lost data. //
				String pageDisplayTimeConstraint = (String) h.get("Constraint");
				if ( pageDisplayTimeConstraint != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("pageDisplayTimeConstraint=").append(purgeSemiColons(pageDisplayTimeConstraint).replace('\'', ' ')).append(";").toString();
				}
				else
				{
					markTECEventLostData();
				}
				// The value is the violation, or else the recovery; if both are missing the event is marked as lost data. //
				String pageDisplayTimeValue = (String) h.get("Violation");
				if ( pageDisplayTimeValue == null )
				{
					pageDisplayTimeValue = (String) h.get("Recovery");
				}
				if ( pageDisplayTimeValue != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("pageDisplayTimeValue=").append(purgeSemiColons(pageDisplayTimeValue).replace('\'', ' ')).append(";").toString();
				}
				else
				{
					markTECEventLostData();
				}
			}
		}

        // Trace the returned String value, formatted TEC Event. //
        fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(formattedTECString).toString());
        fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(formattedTECString.length()).toString());

        // Method is exiting. Trace is successful. //
        fgTraceService.log(1, 1, "Exiting specificQOSFormatToTec(String, String, Hashtable)");

        // Method is exiting. Returning the TEC Event String. //
        return formattedTECString;
	}



	/*****************************************************************************************************************/
	/**************************************** STI Event Type Forwarding Tools ****************************************/
	/*****************************************************************************************************************/

	/******************************************************************************
     * Given the known inputs, format a TEC STI event according to the default
     * specification for WSM to TEC event forwarding.
     *
     * @param eventType The event type to forward.
     * @param priority The event priority to forward.
     * @param endpointID The endpoint ID of the event.
     * @param recordID The statistics record ID of the event.
     * @param annotation The annotation to forward.
     * @return String The formatted TEC event.
     * @exception java.io.IOException during event retrieval phase.
     * @exception com.syrerio.xtela.core.framework.wmi.WmiException during event retrieval phase.
     *****************************************************************************/
    private String defaultSTIFormatToTec(String eventType,
									     int    priority,
										 String endpointID,
										 String eventSource,
										 String eventTime,
									     String recordID,
									     String constraintID,
										 String annotation)
									  	 throws IOException, WmiException
    {
        // Declare and initialize any local variables. //
        String formattedTECString = null;

        // Trace the incoming parameters. //
        fgTraceService.log(1, 1, "Entering defaultSTIFormatToTec(String, int, String, String, String, String, String, String)");

        fgTraceService.log(4, 1, "defaultSTIFormatToTec() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  eventType:     ").append(eventType).toString());
		fgTraceService.log(4, 1, new StringBuffer("  priority:      ").append(priority).toString());
		fgTraceService.log(4, 1, new StringBuffer("  endpointID:    ").append(endpointID).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventSource:   ").append(eventSource).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventTime:     ").append(eventTime).toString());
		fgTraceService.log(4, 1, new StringBuffer("  recordID:      ").append(recordID).toString());
		fgTraceService.log(4, 1, new StringBuffer("  constraintID:  ").append(constraintID).toString());
        fgTraceService.log(4, 1, new StringBuffer("  annotation:    ").append(annotation).toString());
		fgTraceService.log(4, 1, "");

		// Convert the recovery events to violation events and drop them in priority to Harmless (20). //
		if (eventType.equals("0x40002"))
		{
			eventType = "0x40001";
			priority = 20;
			fgTraceService.log(5, 1, "TPMRTTRECOVERY event type converted to TPMRTTVIOLATION.");
			fgTraceService.log(5, 1, "TPMRTTVIOLATION event priority changed to Harmless (20).");
		}

		if (eventType.equals("0x40004"))
		{
			eventType = "0x40003";
			priority = 20;
			fgTraceService.log(5, 1, "TPMSTRECOVERY event type converted to TPMSTVIOLATION.");
			fgTraceService.log(5, 1, "TPMSTVIOLATION event priority changed to Harmless (20).");
		}

		if (eventType.equals("0x40006"))
		{
			eventType = "0x40005";
			priority = 20;
			fgTraceService.log(5, 1, "TPMRCRECOVERY event type converted to TPMRCVIOLATION.");
			fgTraceService.log(5, 1, "TPMRCVIOLATION event priority changed to Harmless (20).");
		}

		if (eventType.equals("0x40008"))
		{
			eventType = "0x40007";
			priority = 20;
			fgTraceService.log(5, 1, "TPMSSVRECOVERY event type converted to TPMSSVVIOLATION.");
			fgTraceService.log(5, 1, "TPMSSVVIOLATION event priority changed to Harmless (20).");
		}

		if (eventType.equals("0x4000a"))
		{
			eventType = "0x40009";
			priority = 20;
			fgTraceService.log(5, 1, "TPMSSARECOVERY event type converted to TPMSSAVIOLATION.");
			fgTraceService.log(5, 1, "TPMSSAVIOLATION event priority changed to Harmless (20).");
		}

		if (eventType.equals("0x4000c"))
		{
			eventType = "0x4000b";
			priority = 20;
			fgTraceService.log(5, 1, "TPMURLRECOVERY event type converted to TPMURLVIOLATION.");
			fgTraceService.log(5, 1, "TPMURLVIOLATION event priority changed to Harmless (20).");
		}

		// Check the incoming event type to see what class it belongs to and translate it. //
        formattedTECString = new StringBuffer(String.valueOf(fgEventTable.get(eventType))).append(";").toString();

		// Get the remaining default event items that are in all TEC events from this method. //
		formattedTECString = defaultTECEventFormat(formattedTECString, priority, endpointID, eventTime, annotation);

		// Attempt to add the "endpointName" field. //
        if (formattedTECString != null)
        {
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("endpointName='").append(purgeSemiColons(getEndPointName(endpointID)).replace('\'', ' ')).append("';").toString();
        }

		// Gather the StmStatistics object to get the remaining default event items that are in all TEC STI events. //
		StmStatistics stm = getStmStatistics(recordID);
		// STI needs the statistics record for taskInfoID, sequenceID and method. Each empty value
		// marks lost data.
		String taskInfoID = stm.getTaskInfoID();

        // Attempt to add the "taskName" field. //
        if (formattedTECString != null)
        {
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("taskName='").append(purgeSemiColons(getTaskName(eventType, taskInfoID)).replace('\'', ' ')).append("';").toString();
        }

		// SEQUENCEID DEFINED FIELD, VIA statistics.sid //
		// The "sid" value is obtained from the corresponding statistics record for this event. //
		// If the value is not present (from the StmStatistics object) the field must be marked as lost data. //
		String sequenceID = stm.getSid();
		if (sequenceID == null || sequenceID.length() == 0)
		{
			markTECEventLostData();
		}
		// Attempt to add the "sequenceID" field. //
        if (formattedTECString != null && sequenceID != null)
        {
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("sequenceID='").append(purgeSemiColons(sequenceID).replace('\'', ' ')).append("';").toString();
        }

		// LOCATION DEFINED FIELD, VIA Location (FROM ANNOTATION) //
		// "location" value is obtained from the Annotation:  "Location" = <STI URL> //
		// If the value is not present (from the Annotation) the field must be marked as lost data. //
		String location = null;
		Hashtable h = parseAnnotation(annotation);
		if (h != null)
		{
			// The STI location is the annotation's URL, shortened to 255 chars if longer.
			location = getTruncatedURL((String) h.get("Location"));
		}
		if (location == null || location.length() == 0)
		{
			markTECEventLostData();
		}
		// Attempt to add the "location" field. //
        if (formattedTECString != null && location != null)
        {
			// Cannot have 'location' field if URL from annotation not found, therefore check for URL. //
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("location='").append(purgeSemiColons(location).replace('\'', ' ')).append("';").toString();
        }

		// METHOD DEFINED FIELD, VIA statistics.method //
		// The "method" value is obtained from the corresponding statistics record for this event. //
		// If the value is not present (from the StmStatistics object) the field must be marked as lost data. //
		String method = stm.getMethod();
		if (method == null || method.length() == 0)
		{
			markTECEventLostData();
		}
		// Attempt to add the "method" field. //
        if (formattedTECString != null && method != null)
        {
			formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("method='").append(purgeSemiColons(method).replace('\'', ' ')).append("';").toString();
        }

		// Add the individual constraint, recovery and violation items for the respective STI event. //
		formattedTECString = specificSTIEventFormat(formattedTECString, eventType, h);

		// To finish, add the terminator for the TEC event. //
        if ( formattedTECString != null )
            formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("END\n ").toString();

        // Trace the returned String value, formatted TEC Event. //
        fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(formattedTECString).toString());
        fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(formattedTECString.length()).toString());

        // Method is exiting. Trace is successful. //
        fgTraceService.log(1, 1, "Exiting defaultSTIFormatToTec(String, int, String, String, String, String, String, String)");

        // Method is exiting. Returning the TEC Event String. //
        return formattedTECString;
    }



	/******************************************************************************
     * Extrapolates information from the incoming formattedTECString and Hashtable h
     * to translate that information so that it can be placed into the TEC inbound
     * formatted string.
     *
     * @param formattedTECString The TEC event built so far.
     * @param eventType The event type to forward.
     * @param h The annotation hash to forward.
     * @return String The TEC event.
     *****************************************************************************/
	private String specificSTIEventFormat(String formattedTECString, String eventType, Hashtable h)
	{
        // Trace the incoming parameters. //
        fgTraceService.log(1, 1, "Entering specificSTIFormatToTec(String, String, Hashtable)");

        fgTraceService.log(4, 1, "specificSTIFormatToTec() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  formattedTECString:  ").append(formattedTECString).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventType:           ").append(eventType).toString());
        fgTraceService.log(4, 1, new StringBuffer("  h:                   ").append(h).toString());
        fgTraceService.log(4, 1, "");

		// If the String and Hashtable exists, then the event translation can proceed. //
		if (formattedTECString != null && h != null)
		{
			// Round Trip Time //
			if ( eventType.equals("0x40001") )
			{
				// Event is of type TPMRTTVIO, therefore set the following fields. //
				// If the constraint (from the Annotation) is missing, the event is marked as lost data. //
				String roundTripTimeConstraint = (String) h.get("Constraint");
				if ( roundTripTimeConstraint != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("roundTripTimeConstraint=").append(purgeSemiColons(roundTripTimeConstraint).replace('\'', ' ')).append(";").toString();
				}
				else
				{
					markTECEventLostData();
				}
				// The value is the violation, or else the recovery; if both are missing the event is marked as lost data. //
				String roundTripTimeValue = (String) h.get("Violation");
                if ( roundTripTimeValue == null )
				{
					roundTripTimeValue = (String) h.get("Recovery");
				}
				if ( roundTripTimeValue != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("roundTripTimeValue=").append(purgeSemiColons(roundTripTimeValue).replace('\'', ' ')).append(";").toString();
				}
				else
				{
					markTECEventLostData();
				}
			}
			if ( eventType.equals("0x40003") )
			{
				// Event is of type TPMSTVIO, therefore set the following fields. //
				// If the constraint (from the Annotation) is missing, the event is marked as lost data. //
				String serviceTimeConstraint = (String) h.get("Constraint");
				if ( serviceTimeConstraint != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("serviceTimeConstraint=").append(purgeSemiColons(serviceTimeConstraint).replace('\'', ' ')).append(";").toString();
				}
				else
				{
					markTECEventLostData();
				}
				// The value is the violation, or else the recovery; if both are missing the event is marked as lost data. //
				String serviceTimeValue = (String) h.get("Violation");
				if ( serviceTimeValue == null )
				{
					serviceTimeValue = (String) h.get("Recovery");
				}
				if ( serviceTimeValue != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("serviceTimeValue=").append(purgeSemiColons(serviceTimeValue).replace('\'', ' ')).append(";").toString();
				}
				else
				{
					markTECEventLostData();
				}
			}
			if ( eventType.equals("0x40005") )
			{

				// Event is of type TPMRCVIO, therefore set the following fields. //
				// If the constraint (from the Annotation) is missing, the event is marked as lost data. //
				String responseCodeConstraint = (String) h.get("Constraint");
				if ( responseCodeConstraint != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("responseCodeConstraint='").append(purgeSemiColons(responseCodeConstraint).replace('\'', ' ')).append("';").toString();
				}
				else
				{
					markTECEventLostData();
				}
				// The value is the violation, or else the recovery; if both are missing the event is marked as lost data. //
				String responseCodeValue = (String) h.get("Violation");
				if ( responseCodeValue == null )
				{
					responseCodeValue = (String) h.get("Recovery");
				}
				if ( responseCodeValue != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("responseCodeValue='").append(purgeSemiColons(responseCodeValue).replace('\'', ' ')).append("';").toString();
				}
				else
				{
					markTECEventLostData();
				}
			}
			if ( eventType.equals("0x40007") )
			{
				// Event is of type TPMSSVVIO, therefore set the following fields. //
				// If the constraint (from the Annotation) is missing, the event is marked as lost data. //
				String searchStringConstraint = (String) h.get("Constraint");
				if ( searchStringConstraint != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("searchStringConstraint='").append(purgeSemiColons(searchStringConstraint).replace('\'', ' ')).append("';").toString();
				}
				else
				{
					markTECEventLostData();
				}

				// The value is the violation, or else the recovery; if both are missing the event is marked as lost data. //
				String searchStringValue = (String) h.get("Violation");
				if ( searchStringValue == null )
				{
					searchStringValue = (String) h.get("Recovery");
				}
				if ( searchStringValue != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("searchStringValue='").append(purgeSemiColons(searchStringValue).replace('\'', ' ')).append("';").toString();
				}
				else
				{
					markTECEventLostData();
				}
			}
			if ( eventType.equals("0x40009") )
			{
				// Event is of type TPMSSAVIO, therefore set the following fields. //
				// If the constraint (from the Annotation) is missing, the event is marked as lost data. //
				String searchStringAffirmationConstraint = (String) h.get("Constraint");
				if ( searchStringAffirmationConstraint != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("searchStringAffirmationConstraint='").append(purgeSemiColons(searchStringAffirmationConstraint).replace('\'', ' ')).append("';").toString();
				}
				else
				{
					markTECEventLostData();
				}
				// The value is the violation, or else the recovery; if both are missing the event is marked as lost data. //
				String searchStringAffirmationValue = (String) h.get("Violation");
				if ( searchStringAffirmationValue == null )
				{
					searchStringAffirmationValue = (String) h.get("Recovery");
				}
				if ( searchStringAffirmationValue != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("searchStringAffirmationValue='").append(purgeSemiColons(searchStringAffirmationValue).replace('\'', ' ')).append("';").toString();
				}
				else
				{
					markTECEventLostData();
				}
			}
			if ( eventType.equals("0x4000b") )
			{
				// Event is of type TPMURLVIO, therefore set the following fields. //
				// If the constraint (from the Annotation) is missing, the event is marked as lost data. //
				String urlConstraint = (String) h.get("Constraint");
				if ( urlConstraint != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("urlConstraint='").append(purgeSemiColons(urlConstraint).replace('\'', ' ')).append("';").toString();
				}
				else
				{
					markTECEventLostData();
				}
				// The value is the violation, or else the recovery; if both are missing the event is marked as lost data. //
				String urlValue = (String) h.get("Violation");
				if ( urlValue == null )
				{
					urlValue = (String) h.get("Recovery");
				}
				if ( urlValue != null )
				{
					formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("urlValue='").append(purgeSemiColons(urlValue).replace('\'', ' ')).append("';").toString();
				}
				else
				{
					markTECEventLostData();
				}
			}
		}

        // Trace the returned String value, formatted TEC Event. //
        fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(formattedTECString).toString());
        fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(formattedTECString.length()).toString());

        // Method is exiting. Trace is successful. //
        fgTraceService.log(1, 1, "Exiting specificSTIFormatToTec(String, String, Hashtable)");

        // Method is exiting. Returning the TEC Event String. //
        return formattedTECString;
	}



	/*****************************************************************************************************************/
	/************************************ Universal Default Functionality of Event Forwarding ************************/
	/*****************************************************************************************************************/



	/******************************************************************************
     * Default TEC event fields shared by all forwarded TEC events,
     * this method is called by all the other event translation methods.
     *
     * @param inputString The TEC event built so far.
     * @param priority The event priority to forward.
     * @param endpointID The endpoint ID of the event.
     * @param eventTime The time of the event.
     * @param annotation The annotation to forward.
     * @return String The TEC event with the default fields added.
     * @exception java.io.IOException during forwarding.
     * @exception com.syrerio.xtela.core.framework.wmi.WmiException during forwarding.
     *****************************************************************************/
	private String defaultTECEventFormat(String   inputString,
										 int      priority,
					                     String   endpointID,
                                         String   eventTime,
                                         String   annotation)
					                     throws IOException, WmiException
	{
        // Declare and initialize any local variables. //
        String formattedTECString = inputString;

        // Trace the incoming parameters. //
        fgTraceService.log(1, 1, "Entering defaultTECEventFormat(String, int, String, String, String)");

        fgTraceService.log(4, 1, "defaultTECEventFormat() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  inputString:  ").append(inputString).toString());
		fgTraceService.log(4, 1, new StringBuffer("  priority:     ").append(priority).toString());
		fgTraceService.log(4, 1, new StringBuffer("  endpointID:   ").append(endpointID).toString());
		fgTraceService.log(4, 1, new StringBuffer("  eventTime:    ").append(eventTime).toString());
        fgTraceService.log(4, 1, new StringBuffer("  annotation:   ").append(annotation).toString());
		fgTraceService.log(4, 1, "");

		// If the incoming String is null, the proceeding code requires that it be non NULL. //
		if (formattedTECString == null)
		{
			// Later appends rely on a non-null start, and String.valueOf would otherwise turn null
			// into the text "null".
			formattedTECString = new String("");
		}

        // Begin adding to the formatted TEC event. //

        // Add the "adapter_host" and "hostname" fields. //
		// All TEC Events that the TEC Forward Agent handles must originate from an endpoint. //
		// If no endpoint ID is given, mark the annotation as lost data. //
		if (endpointID != null)
		{
			if (endpointID.length() > 0)
			{
				// adapter_host is "name (id)", for example "web1 (42)", and hostname is the name
				// alone. Both look up the endpoint in the database separately.
				formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("adapter_host='").append(purgeSemiColons(getEndPointName(endpointID)).replace('\'', ' ')).append(" (").append(purgeSemiColons(endpointID).replace('\'', ' ')).append(")").append("';").toString();
				formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("hostname='").append(purgeSemiColons(getEndPointName(endpointID)).replace('\'', ' ')).append("';").toString();
			}
			else
			{
				markTECEventLostData();
			}
		}
		else
		{
			markTECEventLostData();
		}

        // Add the "severity" field; priorities outside 10..60 fall back to 10. //
        if ( priority >= 10 && priority <= 60)
        {
            formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("severity=").append(Integer.toString(priority)).append(";").toString();
        }
        else
        {
            formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("severity=").append(10).append(";").toString();
        }

		// Add the "date" field. //
		// If there is no timestamp, mark the annotation as lost data. //
		if (eventTime != null)
		{
			if (eventTime.length() > 0)
			{
				// The event time is passed through as given. No format is enforced.
				formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("date='").append(purgeSemiColons(eventTime).replace('\'', ' ')).append("';").toString();
			}
			else
			{
				markTECEventLostData();
			}
		}
		else
		{
			markTECEventLostData();
		}

		// Add the "msg" field. //
		// If there is no annotation, mark the annotation as lost data. //
		if (annotation != null)
		{
			if (annotation.length() > 0)
			{
				// msg carries the annotation cut to its first 255 chars.
				formattedTECString = new StringBuffer(String.valueOf(formattedTECString)).append("msg='").append(purgeSemiColons(getTruncatedString(annotation)).replace('\'', ' ')).append("';").toString();
			}
			else
			{
				markTECEventLostData();
			}
		}
		else
		{
			markTECEventLostData();
		}

        // Trace the returned String value, formatted TEC Event. //
        fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(formattedTECString).toString());
        fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(formattedTECString.length()).toString());

        // Method is exiting. Trace is successful. //
        fgTraceService.log(1, 1, "Exiting defaultTECEventFormat(String, int, String, String, String)");

        // Method is exiting. Returning the TEC Event String. //
        return formattedTECString;
	}



	/*****************************************************************************************************************/
	/*************************************************** Utility Methods *********************************************/
	/*****************************************************************************************************************/

    /******************************************************************************
     * Given an incoming TEC event string, if there are any semicolons, then they are replaced with a space.
     *
     * @return String output String, the result of the replace from the original to the attribute safe text String.
     *****************************************************************************/
	private String purgeSemiColons(String input)
	{
		// Trace the incoming input to the method. //
		fgTraceService.log(1, 1, "Entering purgeSemiColons(String)");

        fgTraceService.log(4, 1, "purgeSemiColons() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  input:  ").append(input).toString());
		fgTraceService.log(4, 1, "");

		// A semicolon ends a TEC attribute, so replace each one with a space. //
		StringBuffer cleanString = new StringBuffer(input);
		// Semicolons are only replaced by spaces, never removed. Indices in input and cleanString
		// therefore stay aligned, and "a;b;c" becomes "a b c".
		for (int curIndex = 0; (curIndex = input.indexOf(";", curIndex)) != -1; curIndex++)
		{
    		cleanString.setCharAt(curIndex, ' ');
		}

		// Trace returned local variable. //
		fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(cleanString.toString()).toString());
        fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(cleanString.toString().length()).toString());

        // Exit method and return result to the calling method. //
		fgTraceService.log(1, 1, "Exiting purgeSemiColons(String)");

		return cleanString.toString();
	}



    /******************************************************************************
     * Given the incoming eventID String, it extrapolates the EventFamily by parsing
     * a unique substring of the eventID to determine which class the event belongs to.
     *
     * @return int
     *****************************************************************************/
    private int getEventFamily(String eventID)
    {
		// Trace the incoming eventID. //
		fgTraceService.log(1, 1, "Entering getEventFamily(String)");

        fgTraceService.log(4, 1, "getEventFamily() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  eventID:  ").append(eventID).toString());
		fgTraceService.log(4, 1, "");

		// Event IDs longer than seven characters carry a two digit family, shorter ones a one digit family. //
        if (eventID.length() > 7)
        {
			fgTraceService.log(5, 1, new StringBuffer("Returned result:  ").append(Integer.valueOf(eventID.substring(2, 4),16).intValue()).toString());
			fgTraceService.log(1, 1, "Exiting getEventFamily(String)");

			return Integer.valueOf(eventID.substring(2, 4),16).intValue();
        }
        else
        {
			fgTraceService.log(5, 1, new StringBuffer("Returned result:  ").append(Integer.valueOf(eventID.substring(2, 3),16).intValue()).toString());
			fgTraceService.log(1, 1, "Exiting getEventFamily(String)");

			return Integer.valueOf(eventID.substring(2, 3),16).intValue();
        }
    }


    /******************************************************************************
     * Given an incoming String endpointID, return the name of the EndPoint
     * instantiated based upon the given endpointID.
     *
     * @param endpointID String.
     * @return String The name of the EndPoint.
     *****************************************************************************/
    private String getEndPointName(String endpointID)
    {
        // Trace the incoming endpointID. //
		fgTraceService.log(1, 1, "Entering getEndPointName(String)");

        fgTraceService.log(4, 1, "getEndPointName() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  endpointID:  ").append(endpointID).toString());
		fgTraceService.log(4, 1, "");

        // Construct a new EndPoint object based upon endpointID String. //
        EndPoint ep = new EndPoint(endpointID);

        // Attempt to retrieve the information from the DB for the EndPoint. //
        try
        {
            ep.sync();
        }
        catch (DBSyncException x)
        {
			fgTraceService.log(2, 1, "DBSyncException during getEndPointName(String).  Throwing Assert exception.");
            // A database failure is escalated through Assert instead of being marked as lost data.
            Assert.assert_(false, "DBSyncException from " + "ep EndPoint");
        }
        catch (DBNoSuchElementException x)
        {
			fgTraceService.log(2, 1, "DBNoSuchElementException during getEndPointName(String).  Throwing Assert exception.");
            Assert.assert_(false, "DBNoSuchElementException from " + "ep EndPoint");
        }

        // Check to see if the name of the EndPoint existed within the DB. //
        // If not, the event must be marked as lost data. //
        if (ep.getName().length() == 0)
        {
            markTECEventLostData();
        }

		// Trace returned local variable. //
		fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(ep.getName()).toString());
        fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(ep.getName().length()).toString());

        // Exit method and return result to the calling method. //
		fgTraceService.log(1, 1, "Exiting getEndPointName(String)");

        // Return the name to the calling method. //
        return ep.getName();
    }

    /******************************************************************************
     * Given an event type and a task info ID, return the name of the matching
     * task for the event family.
     *
     * @param eventType String.
     * @param taskInfoID String.
     * @return String The name of the task.
     *****************************************************************************/
    private String getTaskName(String eventType, String taskInfoID)
    {
		Task task = null;

        // Trace the incoming parameters. //
		fgTraceService.log(1, 1, "Entering getTaskName(String, String)");

        fgTraceService.log(4, 1, "getTaskName() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  eventType:   ").append(eventType).toString());
        fgTraceService.log(4, 1, new StringBuffer("  taskInfoID:  ").append(taskInfoID).toString());
		fgTraceService.log(4, 1, "");

        try
		{
			// The case values must match getEventFamily's results. Any other family, such as 2,
			// leaves task unset.
			switch (getEventFamily(eventType))
			{
				case 4: // STI
					// The factory is touched through instance() before the static create call,
					// which suggests create relies on the instance already existing; keep that
					// order.
					TaskFactory.instance();
					task = TaskFactory.createAbstractTask(taskInfoID, Task.STMTASK);
					break;
				case 8: // QOS
					TaskFactory.instance();
					task = TaskFactory.createAbstractTask(taskInfoID, Task.EAATASK);
					break;
				case 16: // SI
					TaskFactory.instance();
					task = TaskFactory.createAbstractTask(taskInfoID, Task.CRAWLERTASK);
					break;
				case 18: // CSWI
					TaskFactory.instance();
					task = TaskFactory.createAbstractTask(taskInfoID, Task.CSWITASK);
					break;
				default:
					break;
			}

            task.sync();
        }
        catch (DBSyncException x)
        {
			fgTraceService.log(2, 1, "DBSyncException during getTaskName(String, String).  Throwing Assert exception.");
            Assert.assert_(false, "DBSyncException from " + "Task object.");
        }
        catch (DBNoSuchElementException x)
        {
			fgTraceService.log(2, 1, "DBNoSuchElementException during getTaskName(String, String).  Throwing Assert exception.");
            Assert.assert_(false, "DBNoSuchElementException from " + "Task object.");
        }

        // Check to see if the name of the Task existed within the DB. //
        // If not, the event must be marked as lost data. //
        if (task.getName().length() == 0)
        {
            markTECEventLostData();
        }

		// Trace returned local variable. //
		fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(task.getName()).toString());
        fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(task.getName().length()).toString());

		// Exit method and return result to the calling method. //
        fgTraceService.log(1, 1, "Exiting getTaskName(String, String)");

        return task.getName();
    }


	/******************************************************************************
     * Given an incoming String RecordID associated with a Crawler event, return
     * a CrawlerStatistics object based upon the RecordID.
     *
     * @param recordID String.
     * @return CrawlerStatistics The object created based upon the recordID String.
     *****************************************************************************/
	private CrawlerStatistics getCrawlerStatistics(String recordID)
	{
		// Trace the incoming recordID. //
		fgTraceService.log(1, 1, "Entering getCrawlerStatistics(String)");

        fgTraceService.log(4, 1, "getCrawlerStatistics() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  recordID:  ").append(recordID).toString());
		fgTraceService.log(4, 1, "");

        // Construct a new CrawlerStatistics object based upon recordID String. //
		CrawlerStatistics cs = new CrawlerStatistics(recordID);

		// Attempt to retrieve the information from the DB for the CrawlerStatistics. //
        try
        {
            cs.sync();
        }
        catch (DBSyncException x)
        {
            fgTraceService.log(2, 1, "DBSyncException during getCrawlerStatistics(String).  Throwing Assert exception.");
            Assert.assert_(false, "DBSyncException from " + "CrawlerStatistics");
        }
        catch (DBNoSuchElementException x)
        {
            fgTraceService.log(2, 1, "DBNoSuchElementException during getCrawlerStatistics(String).  Throwing Assert exception.");
            Assert.assert_(false, "DBNoSuchElementException from " + "CrawlerStatistics");
        }

        // Verify that cs is not equal to null, then proceed //
        // else, mark event as lost data. //
		if (cs == null)
		{
			markTECEventLostData();
		}

        // Trace returned local variable. //
		fgTraceService.log(5, 1, new StringBuffer("Returned result:  ").append(cs).toString());

        // Exit method and return result to the calling method. //
		fgTraceService.log(1, 1, "Exiting getCrawlerStatistics(String)");

        // Return the local object to the calling method. //
		return cs;
	}


	/******************************************************************************
     * Given an incoming String RecordID associated with a STM event, return
     * a StmStatistics object based upon the RecordID.
     *
     * @param recordID String.
     * @return StmStatistics The object created based upon the recordID String.
     *****************************************************************************/
	private StmStatistics getStmStatistics(String recordID)
	{
		// Trace the incoming recordID. //
		fgTraceService.log(1, 1, "Entering getStmStatistics(String)");

        fgTraceService.log(4, 1, "getStmStatistics() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  recordID:  ").append(recordID).toString());
		fgTraceService.log(4, 1, "");

        // Construct a new StmStatistics object based upon recordID String. //
		StmStatistics stm = new StmStatistics(recordID);

		// Attempt to retrieve the information from the DB for the StmStatistics. //
        try
        {
			stm.sync();
        }
        catch (DBSyncException x)
        {
            fgTraceService.log(2, 1, "DBSyncException during getStmStatistics(String).  Throwing Assert exception.");
            Assert.assert_(false, "DBSyncException from " + "StmStatistics");
        }
        catch (DBNoSuchElementException x)
        {
            fgTraceService.log(2, 1, "DBNoSuchElementException during getStmStatistics(String).  Throwing Assert exception.");
            Assert.assert_(false, "DBNoSuchElementException from " + "StmStatistics");
        }

		// Verify that stm is not equal to null, then proceed //
        // else, mark event as lost data. //
		if (stm == null)
		{
			markTECEventLostData();
		}

        // Trace returned local variable. //
		fgTraceService.log(5, 1, new StringBuffer("Returned result:  ").append(stm).toString());

        // Exit method and return result to the calling method. //
		fgTraceService.log(1, 1, "Exiting getStmStatistics(String)");

        // Return the local object to the calling method. //
		return stm;
	}


	 /******************************************************************************
     * Shorten a URL longer than 255 chars to its base, "/..." and the tail of the
     * original, so that the result fits into 255 chars.
     *
     * @param str String.
     * @return String The truncated version of the original String.
     *****************************************************************************/
	private String getTruncatedURL(String str)
	{
		// Trace the incoming String. //
		fgTraceService.log(1, 1, "Entering getTruncatedURL(String)");

        fgTraceService.log(4, 1, "getTruncatedURL() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  str:  ").append(str).toString());
		fgTraceService.log(4, 1, "");

		// A missing URL stays missing so the caller can mark the event as lost data. //
		if (str == null)
		{
			fgTraceService.log(1, 1, "Exiting getTruncatedURL(String)");
			return null;
		}

		// Check to see if the String string is longer than 255 chars (the limit of a TEC attribute value length). //
		if (str.length() > maxAttrSize)
		{
			// Get the base URL for the String. //
			String sOne = null;
			String sTwo = null;
			sOne = getURLBase(str);
			if (sOne != null)
			{
				sOne = new StringBuffer(String.valueOf(sOne)).append("/...").toString();
				int x = maxAttrSize - sOne.length();
				int i = str.length() - x;
				sTwo = str.substring(i);
			}
			else
			{
				sOne = "";
				// With no parsable base, the result is "..." plus the last 252 chars, which is
				// exactly 255.
				int x = maxAttrSize - 3;
				int i = str.length() - x;
				sTwo = str.substring(i);
				sTwo = new StringBuffer("...").append(sTwo).toString();
			}

			// Trace returned local variable. //
        	fgTraceService.log(5, 2, new StringBuffer("sOne:                      ").append(sOne).toString());
          	fgTraceService.log(5, 2, new StringBuffer("sOne.length():             ").append(sOne.length()).toString());
			fgTraceService.log(5, 2, new StringBuffer("sTwo:                      ").append(sTwo).toString());
          	fgTraceService.log(5, 2, new StringBuffer("sTwo.length():             ").append(sTwo.length()).toString());
			fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(sOne).append(sTwo).toString());
            fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(new StringBuffer(String.valueOf(sOne)).append(sTwo).toString().length()).toString());
			// Exit method and return result to the calling method. //
        	fgTraceService.log(1, 1, "Exiting getTruncatedURL(String)");

			// Return the shortened URL. //
			return new StringBuffer(String.valueOf(sOne)).append(sTwo).toString();
		}
		else
		{
			// Trace returned local variable. //
			fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(str).toString());
            fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(str.length()).toString());

			// Exit method and return result to the calling method. //
        	fgTraceService.log(1, 1, "Exiting getTruncatedURL(String)");

			// String was at most 255 chars so just return the String untouched. //
			return str;
		}
	}


	/******************************************************************************
     * From the original String, return only the base of the actual URL.
     *
     * @param str String.
     * @return String The protocol, host and port of the URL, or null if it cannot be parsed.
     *****************************************************************************/
	private String getURLBase(String str)
	{
		// Trace the incoming String. //
		fgTraceService.log(1, 1, "Entering getURLBase(String)");

        fgTraceService.log(4, 1, "getURLBase() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  str:  ").append(str).toString());
		fgTraceService.log(4, 1, "");

        URL url = null;
		String output = null;

        try
        {
            // The stream handler factory can be installed only once per JVM. Later calls throw an
            // Error, which is deliberately swallowed so URL parsing still runs with whatever
            // factory is in place.
            URL.setURLStreamHandlerFactory(new CrossSiteURLStreamHandlerFactory());
        }
        catch (Throwable t)
        {
            // The factory can only be set once per JVM; later attempts fail and are ignored. //
        }

        try
        {
            url = new URL(str);
        }
        catch (MalformedURLException e)
        {
			fgTraceService.log(5, 1, "MalformedURLException during getURLBase().");

			// Trace returned local variable. //
			fgTraceService.log(5, 1, new StringBuffer("Returned result:  ").append("null").toString());

			// Exit method and return result to the calling method. //
        	fgTraceService.log(1, 1, "Exiting getURLBase(String)");

			// Cannot parse the URL, so return null and let the caller truncate without a base. //
			return null;
        }

		output = url.getProtocol();
		output = new StringBuffer(String.valueOf(output)).append("://").toString();
		output = new StringBuffer(String.valueOf(output)).append(url.getHost()).toString();
		if (url.getPort() != -1)
		{
			output = new StringBuffer(String.valueOf(output)).append(":").append(new Integer(url.getPort()).toString()).toString();
		}

       	fgTraceService.log(5, 2, new StringBuffer("Protocol:   ").append(url.getProtocol()).toString());
      	fgTraceService.log(5, 2, new StringBuffer("Host:       ").append(url.getHost()).toString());
        fgTraceService.log(5, 2, new StringBuffer("Port:       ").append(url.getPort()).toString());
        fgTraceService.log(5, 2, new StringBuffer("File:       ").append(url.getFile()).toString());
        fgTraceService.log(5, 2, new StringBuffer("Reference:  ").append(url.getRef()).toString());
        fgTraceService.log(5, 2, "");

		// Trace returned local variable. //
		fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(output).toString());
        fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(output.length()).toString());

		// Exit method and return result to the calling method. //
       	fgTraceService.log(1, 1, "Exiting getURLBase(String)");

		return output;
	}


	/******************************************************************************
     * From the original String, chop off all characters beyond the 255th character.
     *
     * @param str String.
     * @return String The truncated version of the original String.
     *****************************************************************************/
	private String getTruncatedString(String str)
	{
		// Trace the incoming String. //
		fgTraceService.log(1, 1, "Entering getTruncatedString(String)");

        fgTraceService.log(4, 1, "getTruncatedString() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  str:  ").append(str).toString());
		fgTraceService.log(4, 1, "");

		// Check to see if the String string is longer than 255 chars (the limit of a TEC attribute value length). //
		String smallString = null;
		// Keeps the first 255 chars. Unlike getTruncatedURL, this keeps the head rather than the
		// tail.
		if (str.length() > maxAttrSize)
		{
			smallString = str.substring(0, maxAttrSize);

			// Trace returned local variable. //
			fgTraceService.log(5, 1, new StringBuffer("Returned result:            ").append(smallString).toString());
            fgTraceService.log(5, 1, new StringBuffer("Returned result.length():   ").append(smallString.length()).toString());

			// Exit method and return result to the calling method. //
        	fgTraceService.log(1, 1, "Exiting getTruncatedString(String)");

			return smallString;
		}
		else
		{
			// Trace returned local variable. //
			fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(str).toString());
            fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(str.length()).toString());

			// Exit method and return result to the calling method. //
        	fgTraceService.log(1, 1, "Exiting getTruncatedString(String)");

			// String was at most 255 chars so just return the String untouched. //
			return str;
		}
	}


	/******************************************************************************
     * From the given incoming String, parse the key=value pairs of the
	 * BLG Agent generated Annotation.
     *
     * @param input String.
     * @return Hashtable The key-value pairs, or null if the annotation cannot be parsed.
     *****************************************************************************/
	private Hashtable parseAnnotation(String input)
	{
		// Trace the incoming String. //
		fgTraceService.log(1, 1, "Entering parseAnnotation(String)");

        fgTraceService.log(4, 1, "parseAnnotation() parameters:");
		fgTraceService.log(4, 1, new StringBuffer("  input:  ").append(input).toString());
		fgTraceService.log(4, 1, "");

		// Values are either quoted strings or runs of digits. //
		Hashtable h = new Hashtable();
		int curPosition = 0;
		int nextPosition = 0;
        String key = null;
        String value = null;

		// Trim off the surrounding spaces to make parsing this String easier. //
		input=(input == null) ? "" : input.trim();
		int length = input.length();

		// If there is no '=' sign in the String, then return null. //
		int equalColumn = input.indexOf("=");
		// Text with no '=', including an empty or all-blank annotation, is treated as unparseable.
		// Callers take null as "no annotation data".
		if (equalColumn == -1)
		{
			// Trace returned local variable. //
			fgTraceService.log(5, 1, new StringBuffer("Returned result:            ").append("null").toString());

			// Exit method and return result to the calling method. //
        	fgTraceService.log(1, 1, "Exiting parseAnnotation(String)");

			return null;
		}

		// At the beginning of creating the hash, seek back from the first '=' sign to the start of its key. //
		for (curPosition = equalColumn - 1; input.charAt(curPosition) != ' '  &&  curPosition != 0; curPosition--)
		{
		}
		// If at the beginning, dont perform the increment. //
		if (input.charAt(curPosition) == ' ')
		{
			curPosition++;
		}

		// We have a key, so try to find another and keep looping until we are done making the hash table. //
		while (equalColumn != -1)
		{
			key = input.substring(curPosition, equalColumn);

			// A key containing a space means the scan landed inside free text. The whole
			// annotation is then rejected rather than partly parsed.
			if (key.indexOf(" ") != -1)
			{
				// If the Hashtable can not be created, return null to the calling method. //
				// Trace returned local variable. //
				fgTraceService.log(5, 1, new StringBuffer("Returned result:            ").append("null").toString());

				// Exit method and return result to the calling method. //
        		fgTraceService.log(1, 1, "Exiting parseAnnotation(String)");

				return null;
			}

			// Create the key, now for the value. //
			// Handle the quoted values as well. //
			curPosition = equalColumn + 1;
			// A value is either a double-quoted string or a run of digits. An unquoted non-digit
			// value such as Status=done is stored as the empty string.
			if (input.charAt(curPosition) == '"')
			{
				int startPosition = curPosition;
				curPosition++;
				while (true)
				{
					if (curPosition < length)
					{
						// While a backslash appears at or after the current position, each quote
						// found is treated as escaped and skipped past. The value closes on a
						// quote only once no backslash remains ahead.
						if ( ( (nextPosition = input.indexOf('"',curPosition)) > 0 ) &&  (input.indexOf('\\',curPosition-1) > 0) )
						{
							curPosition = nextPosition + 1;
						}
						else
						{
							break;
						}
					}
					else
					{
						break;
					}
				}
				if (curPosition < length)
				{
					// The stored value excludes the quotes. Any backslash still ahead at this
					// point makes the whole annotation unparseable.
					if ( ( (nextPosition = input.indexOf('"',curPosition)) > 0) && (input.indexOf('\\',curPosition-1) == -1) )
					{
						value = input.substring(startPosition+1, nextPosition);
					}
					else
					{
						// If the Hashtable can not be created, return null to the calling method. //
						// Trace returned local variable. //
						fgTraceService.log(5, 1, new StringBuffer("Returned result:            ").append("null").toString());

						// Exit method and return result to the calling method. //
        				fgTraceService.log(1, 1, "Exiting parseAnnotation(String)");

						return null;
					}
				}
				else
				{
					// The closing quote is the last character of the input. //
					value = input.substring(startPosition+1, curPosition-1);
				}
				// The next key starts after the first space that follows the closing quote.
				nextPosition = input.indexOf(" ", nextPosition + 1);
			}
			else
			{
				nextPosition = curPosition;
				try{
				// Scanning past the end of the input throws, which is caught. nextPosition is then
				// just past the last digit.
				while (input.charAt(nextPosition) >= '0' && input.charAt(nextPosition) <= '9')
					nextPosition++;
				}
				catch(IndexOutOfBoundsException ex){
					//Hit the end, so find the end of the int below
				}
				// A one-char value at the very end of the input is taken whole, and nextPosition
				// is set to -1 so the cursor stays put and the loop ends.
				if (curPosition == input.length() - 1)
				{
					value = input.substring(curPosition);
					nextPosition = -1;
				}
				else {
					// For "Constraint=500 Violation=720", this gives Constraint = "500" (chars 11
					// to 13) and then Violation = "720". The last value runs to the end via the
					// caught exception.
					value = input.substring(curPosition, nextPosition);
				}
			}

			if (nextPosition != -1){
				nextPosition++;
				curPosition = nextPosition;
			}

			// Trace the new key-value pair. //
			fgTraceService.log(5, 2, new StringBuffer("key:              ").append(key).toString());
			fgTraceService.log(5, 2, new StringBuffer("value:            ").append(value).toString());
            fgTraceService.log(5, 2, new StringBuffer("value.length():   ").append(value.length()).toString());
			fgTraceService.log(5, 2, "");

			// Insert new value into the Hashtable. //
			h.put(key, value);

			// Go to the next element in the original String... //
			// Set curPos to begin the next search. //
			equalColumn = input.indexOf("=", curPosition);
		}

		// Trace returned local variable. //
		fgTraceService.log(5, 1, new StringBuffer("Returned result:  ").append(h).toString());

		// Exit method and return result to the calling method. //
    	fgTraceService.log(1, 1, "Exiting parseAnnotation(String)");

		// Return the Hashtable to the calling method. //
		return h;
	}

	/**
	 * Drains the shared queue. Each call returns every event queued since the last call.
	 */
	public String getEvents()
	{
		// Trace the method entry. //
		fgTraceService.log(1, 1, "Entering getEvents()");
        String retString = null;

		// Hand over the queued events and clear the queue; an empty queue yields the String "null". //
        synchronized (TECEventsLockObj)
        {
            // An empty queue is reported as the literal text "null", not a Java null, so callers
            // must compare strings. Otherwise the whole queue is handed over and cleared in one
            // step under the lock.
            if (TECEvents.length() == 0)
            {
				retString = new String("null");
			}
			else
			{
				retString = TECEvents;
				TECEvents = new String("");
			}
        }
		// Trace returned local variable. //
		fgTraceService.log(5, 1, new StringBuffer("Returned result:           ").append(retString).toString());
        fgTraceService.log(5, 1, new StringBuffer("Returned result.length():  ").append(retString.length()).toString());

	    // Exit method and return result to the calling method. //
		fgTraceService.log(1, 1, "Exiting getEvents()");

		// Return the TEC event list. //
		return retString;
	}

    // Used to calculate if a wsm TEC event was NOT complete and this data was lost. //
    private boolean dataLost = false;
    private String eventID;
    private int eventPriority;

	/**
	 * Reports whether any field of the current event was lost or empty.
	 */
	private boolean wasDataLost()
	{
		fgTraceService.log(1, 1, "Entering wasDataLost()");

        fgTraceService.log(5, 1, "dataLost value is:  " + new Boolean(dataLost).toString());

		fgTraceService.log(1, 1, "Exiting wasDataLost()");
        return dataLost;
	}

    private void markTECEventLostData()
    {
		fgTraceService.log(1, 1, "Entering markTECEventLostData()");
		fgTraceService.log(1, 1, "Exiting markTECEventLostData()");

        // The flag is only ever set here and reset at the start of formatAndQueueEvents. Any
        // missing field makes the whole event count as lossy.
        this.dataLost = true;
	}

    private void fireTECDataLostEvent()
    {
		// Built fresh for each notice.
		String annotation = "";
		String statusTime = null;

		fgTraceService.log(1, 1, "Entering fireTECDataLostEvent()");

		// 0x20017 is the lost-data event itself. If forwarding it loses fields, raising another
		// one would chain forever, so the method stops here.
		if (eventID.equals("0x20017"))
		{
			fgTraceService.log(5, 1, "Method, fireTECDataLostEvent(), called during TEC forwarding of a TECEVENTLOSTDATA event (recursion detected and aborted) !!");
			fgTraceService.log(1, 1, "Exiting fireTECDataLostEvent()");
			return;
		}

 		fgTraceService.log(5, 1, "Creating TECEVENTDATALOST event.");

 		EventDispatcherService dispatcher = new EventDispatcherService();

        // Create the timestamp as a String in GMT. //
        // The format created is:
        //      YYYY-MM-DD HH:MM:SS //
        Timestamp ts;
        Calendar k = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // The deprecated Timestamp constructor takes year - 1900 and a zero-based month, which is
        // what Calendar.MONTH already gives. All fields are read from a GMT calendar, so the stamp
        // is in GMT, not local time.
        ts = new Timestamp(k.get(Calendar.YEAR)-1900,
                                    k.get(Calendar.MONTH),
                                    k.get(Calendar.DAY_OF_MONTH),
                                    k.get(Calendar.HOUR_OF_DAY),
                                    k.get(Calendar.MINUTE),
                                    k.get(Calendar.SECOND),
                                    0);
        statusTime = ts.toString();
        // Timestamp.toString() ends in ".0" because nanos are 0. Cutting at the '.' leaves
        // "YYYY-MM-DD HH:MM:SS".
        statusTime = statusTime.substring(0,statusTime.indexOf("."));

		// The annotation records the ID and priority of the event that lost data. eventID is the
		// type as received, before any recovery-to-violation remapping.
		annotation += "Original event=" + eventID + ", ";
		annotation += "priority=" + new Integer(eventPriority).toString() + ", ";
		annotation.trim();
		annotation += "\".  ";

		try
		{
 			fgTraceService.log(5, 1, "BEFORE call to notify(5) for " + EventIdToName.instance().getEventName("0x20017") + " event.");
			// The notice is raised with endpoint "0" and the original event's priority. IO and WMI
			// failures are only traced, so formatAndQueueEvents never fails because of this
			// notice.
			dispatcher.notify("0x20017",eventPriority,"0",statusTime,annotation);
 			fgTraceService.log(5, 1, "AFTER call to notify(5) for " + EventIdToName.instance().getEventName("0x20017") + " event.");
 		}
		catch (IOException x)
		{
 			fgTraceService.log(5, 1, "IOException during fireTECDataLostEvent():  " + x.getMessage());
 			x.printStackTrace();
 		}
 		catch (WmiException x)
 		{
 			fgTraceService.log(5, 1, "WmiException during fireTECDataLostEvent():  " + x.getMessage());
 			x.printStackTrace();
		}
 		fgTraceService.log(1, 1, "Exiting fireTECDataLostEvent()");
	}
}
