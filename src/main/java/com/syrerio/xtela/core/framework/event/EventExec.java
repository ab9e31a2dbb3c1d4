package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.common.Action;
import com.syrerio.xtela.core.objectmodel.common.ActionExecData;
import com.syrerio.xtela.core.objectmodel.common.ActionExecStatus;
import com.syrerio.xtela.core.objectmodel.common.Event;
import com.syrerio.xtela.core.objectmodel.common.EventAction;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

/**
 *
 * This class exposes those methods necessary for a client to receive event
 * notifications from the event subsystem.  Registration with the event
 * subsystem is done through the start method and deregistration is done through
 * the stop method.
 *
 */
public class EventExec implements EventHandler
{

	/**
	 * 
	 * This class manages the creation of a process to execute a client-provided
	 * command.
	 * 
	 */
	private static class MonitorThread extends Thread
	{
		private EventExec eventExec;
		
		int i;
		
		private Process p;
		
		private InputStream is;
		
		private FileOutputStream fos;
		
		private String event_ID;
		
		private int event_priority;
		
		private ActionExecData aed;
		
		private String[] commandArray;

		/**
		 * Constructor for an <code>MonitorThread</code>.
		 * 
		 * @param eventExec  Reference to this <code>EventExec</code>
		 * @param aed  The <code>ActionExecData</code> describing the command
		 * and its log files.
		 * @param commandArray The array of the command and its arguments
		 * to execute asynchronously.
		 * @param event  The event_ID of a notification that caused this
		 * <code>EventExec</code> to asynchronously execute a command.
		 * @param priority  The event_priority of a notification that
		 * caused this <code>EventExec</code> to asynchronously execute a
		 * command.
		 */
		MonitorThread(EventExec eventExec
		, ActionExecData aed
		, String[] commandArray
		, String event
		, int priority)
		{
			this.eventExec = eventExec;
			this.eventExec = eventExec;
			
			fgTraceService.log(1
			, 1
			, "MonitorThread:  Entering CTOR(ActionExecData, String, String, int)");
		
			this.aed = aed;
			this.commandArray = commandArray;
			this.event_ID = event;
			this.event_priority = priority;
			
			fgTraceService.log(3
			, 1
			, "MonitorThread instance created.");
			fgTraceService.log(1
			, 1
			, "MonitorThread:  Exiting CTOR(ActionExecData, String, String, int)");
			
			// instanceCount is a static counter that is changed without synchronization. It is
			// decremented only when the thread object is finalized, not when run() ends.
			EventExec.instanceCount += 1;
			
			fgTraceService.log(8
			, 1
			, "MonitorThread:  Instance count changed:  " 
				+ EventExec.instanceCount);
		}

		protected void finalize()
		{
			EventExec.instanceCount -= 1;
			
			fgTraceService.log(8
			, 1
			, "MonitorThread:  Instance count changed:  " 
				+ EventExec.instanceCount);
		}
		
		public void run()
		{
			int status = 0;
			String statusTime = null;
			ActionExecStatus aes = null;
			
			fgTraceService.log(1
			, 1
			, "MonitorThread:  Entering run()");
			
			try
			{
				//  Create a process to execute the client-supplied command.
				
				p = Runtime.getRuntime().exec(commandArray);
				
				fgTraceService.log(8
				, 1
				, "MontorThread:  Program or script now executing.");
			}
			catch (IOException e)
			{
				  String annotation = "";
				  
				// A failed EXEC that was itself triggered by an EXECFAILED event stops here
				// instead of raising another EXECFAILED. Without this check, a command bound to
				// EXECFAILED that cannot start would trigger itself endlessly.
				if (event_ID.equals("0x20015"))
				{
					fgTraceService.log(8
					, 1
					, "MontorThread:  Program or script failed to execute as a result of an EXEC action of an EXECFAILED event !!");
					fgTraceService.log(1
					, 1
					, "MonitorThread:  Exiting run()");
					
					return;
				}
				else
				{
					//  Issue EXECFAILED event notification.
					
					fgTraceService.log(8
					, 1
					, "MontorThread:  Program or script failed to execute, creating EXECFAILED event.");
					
					EventDispatcherService dispatcher = new EventDispatcherService();
					Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
					// Fields are taken from a GMT calendar and the nanos are forced to 0.
					// Timestamp.toString() therefore always ends in ".0", and the substring below
					// cuts it to "yyyy-mm-dd hh:mm:ss". The year offset of 1900 and the 0-based
					// month match what this deprecated constructor expects.
					Timestamp timestamp = new Timestamp(calendar.get(Calendar.YEAR) - 1900, calendar.get(calendar.MONTH), calendar.get(calendar.DATE), calendar.get(calendar.HOUR_OF_DAY), calendar.get(calendar.MINUTE), calendar.get(calendar.SECOND), 0);
					
					statusTime = timestamp.toString();
					// This cut depends on toString() always containing a '.', which holds for
					// Timestamp. For example, "2001-03-04 05:06:07.0" becomes "2001-03-04
					// 05:06:07".
					statusTime = statusTime.substring(0, statusTime.indexOf("."));

					  annotation += "Original event=" + event_ID + ", ";
					  annotation += "priority=" + new Integer(event_priority).toString() + ", ";
					  annotation += "command=\"";
					  for (int i = 0; i < commandArray.length; i++)
					  {
						  annotation += commandArray[i] + " ";
					  }
					  annotation = annotation.trim();
					  annotation += "\"";
					  
					  //  endpointID value should always be present in commandArray[3].
					  
					  int index1 = commandArray[3].indexOf("endpointID=");
					  // Offset 12 skips the 11 characters of "endpointID=" plus the opening quote,
					  // so index2 finds the closing quote. For the argument endpointID="EP7", the
					  // substring runs from index 12 to 15 and yields EP7. This relies on
					  // executeCommand building commandArray[3] in exactly that form; changing the
					  // argument order or quoting there breaks this parse.
					  int index2 = commandArray[3].indexOf("\"", index1 + 12);
					  String endpointID = commandArray[3].substring(index1 + 12, index2);
					  
					try
					{
						//  Now, issue an EXECFAILED event.
						
						fgTraceService.log(8
						, 1
						, "MonitorThread:  BEFORE call to notify(5) for EXECFAILED event.");
						
						dispatcher.notify("0x20015"
						, event_priority
						, endpointID
						, statusTime
						, annotation);
						
						fgTraceService.log(8
						, 1
						, "MonitorThread:  AFTER call to notify(5) for EXECFAILED event.");
						fgTraceService.log(1
						, 1
						, "MonitorThread:  Exiting run()");
						
						return;
					}
					catch (IOException y)
					{
						fgTraceService.log(8
						, 1
						, "MonitorThread:  IOException during run():  (EXECFAILED): " + y);
						y.printStackTrace();
					}
					catch (WmiException y)
					{
						fgTraceService.log(8
						, 1
						, "MonitorThread:  WmiException during run():  (EXECFAILED): " + y);
						y.printStackTrace();
					}
				}
			}
			
			// This block is also reached when the EXECFAILED notify in the catch above throws,
			// because those catches do not return. In that case p is still null.
			try
			{
				//  Spawn a thread to redirect what would go to stdout to the output log file.

				InputStream is = p.getInputStream();
				// Both log files are opened before waitFor(). The redirector threads drain stdout
				// and stderr while the process runs, so a child that writes a lot cannot block on
				// a full pipe.
				FileOutputStream outStream = new FileOutputStream(aed.getOutput_log_path());
				IORedirector outRedirector = new IORedirector(eventExec, is, outStream);
				outRedirector.start();

				fgTraceService.log(8
				, 1
				, "MonitorThread:  Created InputStream redirection thread.");

				//  Spawn a thread to redirect what would go to stderr to the error log file.

				InputStream errorStream = p.getErrorStream();
				FileOutputStream errStream = new FileOutputStream(aed.getError_log_path());
				IORedirector errRedirector = new IORedirector(eventExec, errorStream, errStream);
				errRedirector.start();

				fgTraceService.log(8
				, 1
				, "MonitorThread:  Created ErrorStream redirection thread.");

				//  Wait until the monitored process exits.

				fgTraceService.log(8
				, 1
				, "MonitorThread:  Waiting for script or program to terminate.");

				// exitValue() is read only after waitFor() returns. Calling it earlier throws
				// IllegalThreadStateException while the process is still running.
				p.waitFor();
				status = p.exitValue();

				fgTraceService.log(8
				, 1
				, "MonitorThread:  Script or program returned status:  " + status);

				//  Record the return status of the command.
				//  If one has been returned (other than 0), issue an
				//  EXECSTATUSFAILED event.

				Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
				Timestamp timestamp = new Timestamp(calendar.get(Calendar.YEAR) - 1900, calendar.get(calendar.MONTH), calendar.get(calendar.DATE), calendar.get(calendar.HOUR_OF_DAY), calendar.get(calendar.MINUTE), calendar.get(calendar.SECOND), 0);
				
				statusTime = timestamp.toString();
				statusTime = statusTime.substring(0, statusTime.indexOf("."));

				fgTraceService.log(8
				, 1
				, "MonitorThread:  Creating ActionExecStaus instance.");

				aes = new ActionExecStatus(aed.getAction_ID()
				, aed.getInstance_name()
				, statusTime
				, status
				, event_ID
				, event_priority);
				aes.persist();

				if (status != 0)
				{
					sendExecStatusFailedEvent();
				}
			}
			catch (InterruptedException x)
			{
				fgTraceService.log(8
				, 1
				, "MonitorThread:  InterruptedException during run():  " + x);
			}
			catch (IOException x)
			{
				fgTraceService.log(8
				, 1
				, "MonitorThread:  IOException during run():  " + x);
			}
			catch (DBPersistException e)
			{
				fgTraceService.log(8
				, 1
				, "MonitorThread:  DBPersistException during run() for ActionExecStatus record (action_id:"
					+ aed.getAction_ID() + ", instance_name:" + aed.getInstance_name() + ", statusTime:" + statusTime + ", status:" + status + ", event_ID:" + event_ID + ", event_priority:" + event_priority + ").");

				//  Retry persisting the record with the values set one by one.
				
				if (status != 0)
				{
					aes = new ActionExecStatus(aed.getAction_ID()
					, aed.getInstance_name()
					, statusTime);
					aes.setStatus_code(status);
					aes.setEvent_ID(event_ID);
					aes.setEvent_priority(event_priority);
					
					try
					{
						aes.persist();
					}
					catch (DBPersistException retryException)
					{
						fgTraceService.log(8
						, 1
						, "MonitorThread:  DBPersistException during run() for ActionExecStatus record (action_id:"
							+ aed.getAction_ID() + ", instance_name:" + aed.getInstance_name() + ", statusTime:" + statusTime + ", status:" + status + ", event_ID:" + event_ID + ", event_priority:" + event_priority + ").");
					}
					
					sendExecStatusFailedEvent();
				}
			}
			
			fgTraceService.log(1
			, 1
			, "MonitorThread:  Exiting run()");
		}

		private void sendExecStatusFailedEvent()
		{
			String annotation = "";
			String statusTime = null;
			
			fgTraceService.log(1
			, 1
			, "MonitorThread:  Entering sendExecStatusFailedEvent()");
			
			// Mirrors the EXECFAILED guard in run(). A non-zero exit from a command run for an
			// EXECSTATUSFAILED event must not raise EXECSTATUSFAILED again, or the notifications
			// would loop.
			if (event_ID.equals("0x20014"))
			{
				fgTraceService.log(8
				, 1
				, "MontorThread:  Program or script returned an error as a result of an EXEC action of an EXECSTATUSFAILED event !!");
				fgTraceService.log(1
				, 1
				, "MonitorThread:  Exiting sendExecStatusFailedEvent()");
				
				return;
			}
			else
			{
				//  Issue EXECSTATUSFAILED event notification.
				
				fgTraceService.log(8
				, 1
				, "MonitorThread:  Creating EXECSTATUSFAILED event.");
				
				EventDispatcherService dispatcher = new EventDispatcherService();
				Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
				Timestamp timestamp = new Timestamp(calendar.get(Calendar.YEAR) - 1900, calendar.get(calendar.MONTH), calendar.get(calendar.DATE), calendar.get(calendar.HOUR_OF_DAY), calendar.get(calendar.MINUTE), calendar.get(calendar.SECOND), 0);
				
				statusTime = timestamp.toString();
				statusTime = statusTime.substring(0, statusTime.indexOf("."));

				  annotation += "Original event=" + event_ID + ", ";
				  annotation += "priority=" + new Integer(event_priority).toString() + ", ";

				  annotation += "command=\"";

				  for (int i = 0; i < commandArray.length; i++)
				  {
					  annotation += commandArray[i] + " ";
				  }
				  
				  annotation = annotation.trim();
				  annotation += "\".  ";
				  annotation += "Returned status code: ";
				  // p.exitValue() is safe here because this method is only called after waitFor()
				  // has returned.
				  annotation += new Integer(p.exitValue()).toString();
				  
				  //  endpointID value should always be present in commandArray[3].
				  
				  int index1 = commandArray[3].indexOf("endpointID=");
				  // Same parse as in run(): 11 characters of "endpointID=" plus one quote gives
				  // offset 12, and the value ends at the next quote. The layout of commandArray[3]
				  // built in executeCommand must not change.
				  int index2 = commandArray[3].indexOf("\"", index1 + 12);
				  String endpointID = commandArray[3].substring(index1 + 12, index2);

				try
				{
					//  Now, issue an EXECSTATUSFAILED event.

					fgTraceService.log(8
					, 1
					, "MonitorThread:  BEFORE call to notify(5) for EXECSTATUSFAILED event.");
					
					dispatcher.notify("0x20014"
					, event_priority
					, endpointID
					, statusTime
					, annotation);
					
					fgTraceService.log(8
					, 1
					, "MonitorThread:  AFTER call to notify(5) for EXECSTATUSFAILED event.");
				}
				catch (IOException x)
				{
					fgTraceService.log(8
					, 1
					, "MonitorThread:  IOException during sendExecStatusFailedEvent():  (EXECSTATUSFAILED): " + x);
					x.printStackTrace();
				}
				catch (WmiException x)
				{
					fgTraceService.log(8
					, 1
					, "MonitorThread:  WmiException during sendExecStatusFailedEvent():  (EXECSTATUSFAILED): " + x);
					x.printStackTrace();
				}
			}
			
			fgTraceService.log(1
			, 1
			, "MonitorThread:  Exiting sendExecStatusFailedEvent()");
		}

	}  //  end of starting class MonitorThread

	/**
	 * 
	 * This class manages the redirection of the process output and error
	 * streams to a file.
	 * 
	 */
	private static class IORedirector extends Thread
	{
		private EventExec eventExec;
		
		private InputStream inStream;
		
		private FileOutputStream fileOutStream;

		/**
		 * Constructor for an <code>IORedirector</code>.
		 * 
		 * @param eventExec Reference to this <code>EventExec</code>
		 * @param inputStream Output stream of a process to redirect to a file.
		 * @param outputStream  Output file to handle redirection.
		 */
		IORedirector(EventExec eventExec, InputStream inputStream, FileOutputStream outputStream)
		{
			this.eventExec = eventExec;
			this.eventExec = eventExec;
			
			fgTraceService.log(1
			, 1
			, "Entering IORedirector CTOR(InputStream, FileOutputStream)");
			
			inStream = inputStream;
			fileOutStream = outputStream;

			fgTraceService.log(3
			, 1
			, "IORedirector instance created.");
			fgTraceService.log(1
			, 1
			, "Exiting IORedirector CTOR(InputStream, FileOutputStream)");
		}

		public void run()
		{
			byte[] buffer = new byte[1024];
			int len;

			fgTraceService.log(1
			, 1
			, "IORedirector:  Entering run()");
			
			//  Sit in this loop until no more data is available on the
			//  InputStream (which is redirecting the
			//  stdout or stderr stream from a process).  When no more
			//  data can be read (read gives EOF, or -1), the process
			//  has terminated and this thread can end.

			try
			{
				// read() returns -1 only once the child has closed its end of the stream. Until
				// then this thread blocks.
				while ((len = inStream.read(buffer)) != -1)
				{
					fileOutStream.write(buffer, 0, len);
				}

				//  Close both streams once the end of the input has been reached.

				try
				{
					inStream.close();
					fileOutStream.close();
				}
				catch (IOException e)
				{
				}
			}
			catch (IOException ioe) 
			{
			}
			
			fgTraceService.log(1
			, 1
			, "IORedirector:  Exiting run()");
		}

	}  //  end of IORedirector

	/**
	 * A single instance of this object is available per virtual machine.
	 */
	private static EventExec fInstance = null;
	
	/**
	 * Synchronization object. This object is held while the sole instance
	 * is being created.
	 */
	private static Integer fLock = new Integer(0);

	/**
	 * INACTIVE indicates that the object is inactive.
	 */
	public static final int INACTIVE = -1;

	/**
	 * ACTIVE indicates that the object is active.
	 */
	public static final int ACTIVE = +1;

	/**
	 * Current object state.
	 */
	private int fState;
	
	/**
	 * Vector of {@link com.syrerio.xtela.core.objectmodel.common.ActionExecData
	 * ActionExecData}, which represents all of the scripts and programs which
	 * need to be executed to handle an event about which the
	 * <code>EventExec</code> has been notified.
	 */
  private Vector commandsToExec;
  
	/**
	 * Represents the properties file supplied for tracing by the
	 * <code>EventExec</code>.
	 */
	private static ResourceBundle fgTraceResources = null;

	/**
	 * Represents the trace service to be used for this 
	 * <code>EventExec</code>.
	 */
	private static TraceService fgTraceService = null;

	/**
	 * This number is used to count instances of
	 * <code>MonitorThread</code>.
	 */
	private static int instanceCount;

	/* These are the names of the arguments passed to the executed command.
	 */
	protected static final String ARG_1 = "eventID";
	protected static final String ARG_2 = "eventPriority";
	protected static final String ARG_3 = "endpointID";
	protected static final String ARG_4 = "endpointName";
	protected static final String ARG_5 = "eventSource";
	protected static final String ARG_6 = "eventTime";
	protected static final String ARG_7 = "recordID";
  protected static final String ARG_8 = "constraintID";
  protected static final String ARG_9 = "annotation";

	/**
	 * static initializer for <code>EventExec</code>
	 */
	static
	{
		fgTraceResources = ResourceBundle.getBundle("event");
		
		String traceClass;
		
		try {
		traceClass = fgTraceResources.getString("trace.service");
		}
		catch (MissingResourceException e) {
		// This trace class is used when the "event" bundle has no trace.service key. getBundle
		// itself still throws if the bundle is missing.
		traceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
		}
		
		String traceSwitches;
		try {
		traceSwitches = fgTraceResources.getString("trace.switches");
		}
		catch (MissingResourceException e) {
		// The default switches string is "1-7.0".
		traceSwitches = 
		new StringBuffer().append(1).append(
    "-").append(7).append(".0").toString();
		}

		boolean timeStamp;
		try {
		String timestampstr = fgTraceResources.getString("trace.timestamp");
			timeStamp = Boolean.valueOf(timestampstr).booleanValue();
		}
		catch (MissingResourceException e) {
			timeStamp = false;
		}
		
		fgTraceService = Trace.loadService(traceClass);
		fgTraceService.setSwitches(traceSwitches);
		fgTraceService.setTimestamp(timeStamp);
		fgTraceService.setClass("EventExec");

	}  //  end of static initializer

	/**
	 * <p>
	 * The <code>instance</code> method returns the sole class instance of
	 * <code>EventExec</code>.
	 * <p>
	 * 
	 * @return the sole instance of <code>EventExec</code>.  The instance
	 * is not started until the start method is called.
	 */
	public static EventExec instance()
	{
		fgTraceService.log(1
		, 1
		, "Entering instance()");

		// Double-checked creation under fLock. The outer check avoids taking the lock once the
		// instance exists. fInstance is not volatile.
		if (fInstance == null)
		{
			synchronized(fLock)
			{
				if (fInstance == null)
				{
					fInstance = new EventExec();
				}
			}
		}

		Assert.assert_(fInstance  != null, "Null EventExec instance");
  	
		fgTraceService.log(1
		, 1
		, "Exiting instance()");
		
		return fInstance;
	}

	/**
	 * Constructor for an <code>EventExec</code>.
	 */
	private EventExec()
	{
		fgTraceService.log(1
		, 1
		, "Entering CTOR()");

		this.fState = INACTIVE;

		fgTraceService.log(3
		, 1
		, "EventExec instance created.");
		fgTraceService.log(1
		, 1
		, "Exiting CTOR()");
	}

	/**
	 * <p>
	 * The <code>start</code> method starts this <code>EventExec</code> and
	 * performs the subscription for notifications from the event subsystem.
	 * However, this method does not retrieve from the database the actual
	 * scripts or programs to execute.
	 * <p>
	 */
	public synchronized void start()
	{
		fgTraceService.log(1
		, 1
		, "Entering start()");
		
		// All of the following operations are idempotent
		/*
		 * Register with the Event Dispatcher to handle the
		 * notification for each Event/priority for which it is
		 * required.
		 */
		if (fState == INACTIVE) 
		{
			EventDispatcher dispatcher = new EventDispatcherService(); 
			Assert.assert_(dispatcher != null, "Null EventDispather instance");

			Enumeration eventactions = null;

			/*  Get a listing of all EventAction records where Action_type
			 *  matches EXEC.
			 *
			 *  Get and iterate over all elements of this Enumeration.
			 *  For each of the EventAction records found, subscribe to
			 *  the Event/priority.
			 */
			try
			{
				eventactions = Event.getAllEventActionsOfType(Action.EXEC);
			}
			catch (DBSyncException e)
			{
		  	fgTraceService.log(8
				, 1
				, "DBSyncException during start():  " + e);
			  
				Assert.assert_(false, "DBSyncException from Database");
			}
			catch (DBNoSuchElementException e)
			{
		  	fgTraceService.log(8
				, 1
				, "DBNoSuchElementException during start():  " + e);
			  
				Assert.assert_(false, "DBNoSuchElementException from Database");
			}

			// If the database call failed and Assert.assert_ returned normally, eventactions is
			// still null here.
			while (eventactions.hasMoreElements())
			{
				EventAction curEvnAct = (EventAction)eventactions.nextElement();

				String eventid = curEvnAct.getEvent_ID();
				int eventpriority = curEvnAct.getEvent_priority();

		  	fgTraceService.log(8
				, 1
				, "Subscribing to event " + eventid + " at priority " 
					+ eventpriority);

				//  Subscribe to each event having an action type of EXEC.

				try
				{
					// Every EXEC event/priority pair read from the database is subscribed with
					// this handler. stop() re-reads the same query, so records changed in between
					// may leave subscriptions that are never removed.
					dispatcher.subscribe(eventid, eventpriority, this, true);
				}
				catch (IOException x)
				{
			  	fgTraceService.log(8
					, 1
					, "IOException during start():  " + x);

					Assert.assert_(false, "IOException from dispatcher");
				}
				catch (WmiException x)
				{
			  	fgTraceService.log(8
					, 1
					, "WmiException during start():  " + x);
				  
					Assert.assert_(false, "WmiException from dispatcher");
				}
			}

			fState = ACTIVE;
		}
		Assert.assert_(fState == ACTIVE, "EventExec state not ACTIVE");
		fgTraceService.log(1
		, 1
		, "Exiting start()");
	}

	/**
	 * <p>
	 * The <code>stop</code> method stops this <code>EventExec</code> and
	 * performs the deregistration from the event subsystem for each registered
	 * event/priority pair.
	 * <p>
	 */
	public synchronized void stop()
	{
		fgTraceService.log(1
		, 1
		, "Entering stop()");

		// All of the following operations are idempotent

		if (fState == ACTIVE)
		{
			EventDispatcher dispatcher = new EventDispatcherService(); 
			Assert.assert_(dispatcher != null, "Null EventDispather instance");

			Enumeration eventactions = null;

			/*  Get a listing of all EventAction records where Action_type
			 *  matches EXEC.
			 *
			 *  Get and iterate over all elements of this Enumeration.
			 *  For each of the EventAction records found, unsubscribe from
			 *  the Event/priority.
			 */
			try
			{
				eventactions = Event.getAllEventActionsOfType(Action.EXEC);
			}
			catch (DBSyncException e)
			{
		  	fgTraceService.log(8
				, 1
				, "DBSyncException during stop():  " + e);
			  
				Assert.assert_(false, "DBSyncException from Database");
			}
			catch (DBNoSuchElementException e)
			{
		  	fgTraceService.log(8
				, 1
				, "DBNoSuchElementException during stop():  " + e);
			  
				Assert.assert_(false, "DBNoSuchElementException from Database");
			}

			while (eventactions.hasMoreElements())
			{
				EventAction curEvnAct = (EventAction)eventactions.nextElement();

				String eventid = curEvnAct.getEvent_ID();
				int eventpriority = curEvnAct.getEvent_priority();

		  	fgTraceService.log(8
				, 1
				, "Unsubscribing from event " + eventid + " at priority " 
					+ eventpriority);

				//  Unsubscribe from each event having an action type of EXEC.

				try
				{
					dispatcher.unsubscribe(eventid, eventpriority, this);
				}
				catch (IOException x)
				{
			  	fgTraceService.log(8
					, 1
					, "IOException during stop():  " + x);

					Assert.assert_(false, "IOException from dispatcher");
				}
				catch (WmiException x)
				{
			  	fgTraceService.log(8
					, 1
					, "WmiException during stop():  " + x);
				  
					Assert.assert_(false, "WmiException from dispatcher");
				}
			}

			fState = INACTIVE;
		}
		Assert.assert_(fState == INACTIVE, "EventExec state not INACTIVE");
		fgTraceService.log(1
		, 1
		, "Exiting stop()");
	}

	/**
	 * Method which gets name of an endpoint based on its
	 * <code>endpoint_id</code>.
	 * 
	 * @param endpointID The <code>endpoint_id</code> for which the name
	 * should be obtained.
	 * @return String representing the <code>name</code> of the endpoint as
	 * obtained from the database.
	 */
	private String getEndPointName(String endpointID)
	{
		fgTraceService.log(1
		, 1
		, "Entering getEndPointName(String)");
		
		fgTraceService.log(4
		, 1
		, "getEndPointName() parameters:");
		fgTraceService.log(4
		, 1
		, "  endpointID:    " + endpointID);
		fgTraceService.log(4
		, 1
		, "");
		
		EndPoint ep = new EndPoint(endpointID);
		try
		{
			ep.sync();
		}
		catch (DBSyncException e)
		{
			Assert.assert_(false, "DBSyncException from ep EndPoint");
		}
		catch (DBNoSuchElementException e)
		{
			Assert.assert_(false, "DBNoSuchElementException from ep EndPoint");
		}
		
		fgTraceService.log(1
		, 1
		, "Exiting getEndPointName(String)");
		
		return ep.getName();
	}
	
	/**
	 * <p>
	 * The <code>executeCommand</code> method starts, each in its own
	 * <code>MonitorThread</code>, the client-supplied commands held in
	 * <code>commandsToExec</code> on behalf of the event being received.
	 * <p>
	 * 
	 * @param event_ID  The event_ID to be provided to the command.
	 * @param priority  The event priority to be provided to the command.
	 * @param endpointID  The endpoint ID to be provided to the command.
	 * @param eventSource  The event source to be provided to the command.
	 * @param eventTime  The event time to be provided to the command.
	 * @param recordID  The recordID to be provided to the command.
	 * @param constraintID  The constraintID to be provided to the command.
	 * @param annotation  The annotation to be provided to the command.
	 */
	private final synchronized void executeCommand(String event_ID
	, int priority
	, String endpointID
	, String eventSource
	, String eventTime
	, String recordID
	, String constraintID
	, String annotation)
	{
		fgTraceService.log(1
		, 1
		, "Entering executeCommand(String, int, String, String, String, String, String, String)");
		
		fgTraceService.log(4
		, 1
		, "executeCommand() parameters:");
		fgTraceService.log(4
		, 1
		, "  event_ID:      " + event_ID);
		fgTraceService.log(4
		, 1
		, "  priority:      " + priority);
		fgTraceService.log(4
		, 1
		, "  endpointID:    " + endpointID);
		fgTraceService.log(4
		, 1
		, "  eventSource:   " + eventSource);
		fgTraceService.log(4
		, 1
		, "  eventTime:     " + eventTime);
		fgTraceService.log(4
		, 1
		, "  recordID:      " + recordID);
		fgTraceService.log(4
		, 1
		, "  constraintID:  " + constraintID);
		fgTraceService.log(4
		, 1
		, "  annotation:    " + annotation);
		fgTraceService.log(4
		, 1
		, "");
		
		//  Failure to execute a command results in an EXECFAILED event
		//  notification, a non-0 exit status in an EXECSTATUSFAILED one;
		//  MonitorThread sends neither when the command was itself started
		//  by such an event.
		
		try
		{
			// run script here
			int commandCount = commandsToExec.size();
			Enumeration enumeration = commandsToExec.elements();
			
			fgTraceService.log(8
			, 1
			, "Number of scripts or programs to execute:  " + commandCount);

			while (enumeration.hasMoreElements())
			{
				ActionExecData aed = (ActionExecData)enumeration.nextElement();
				
				// The argument layout is fixed. Index 0 is the command path, and indexes 1 to 9
				// are name="value" pairs. MonitorThread parses index 3 for the endpoint ID, so
				// that slot must keep the form endpointID="...".
				String[] commandArray = new String[10];
				commandArray[0] = aed.getCommand_path();
				
				fgTraceService.log(8
				, 1
				, "Command path:  " + commandArray[0]);

				//  Provide specific parameters to the command.
				
				commandArray[1] = "\"" + event_ID + "\"";
				commandArray[1] = "eventID" + "=" + commandArray[1];
				
				fgTraceService.log(8
				, 1
				, "  Command argument # 1:  " + commandArray[1]);

				commandArray[2] = "\"" + new Integer(priority).toString() + "\"";
				commandArray[2] = "eventPriority" + "=" + commandArray[2];
				
				fgTraceService.log(8
				, 1
				, "  Command argument # 2:  " + commandArray[2]);

				commandArray[3] = "\"" + endpointID + "\"";
				commandArray[3] = "endpointID" + "=" + commandArray[3];
				
				fgTraceService.log(8
				, 1
				, "  Command argument # 3:  " + commandArray[3]);
   
				// This makes one database lookup per command, not per event. A failed sync asserts
				// inside getEndPointName.
				commandArray[4] = "\"" + getEndPointName(endpointID) + "\"";
				commandArray[4] = "endpointName" + "=" + commandArray[4];
				
				fgTraceService.log(8
				, 1
				, "  Command argument # 4:  " + commandArray[4]);
    
				commandArray[5] = "\"" + eventSource + "\"";
				commandArray[5] = "eventSource" + "=" + commandArray[5];
				
				fgTraceService.log(8
				, 1
				, "  Command argument # 5:  " + commandArray[5]);
				
				commandArray[6] = "\"" + eventTime + "\"";
				commandArray[6] = "eventTime" + "=" + commandArray[6];
				
				fgTraceService.log(8
				, 1
				, "  Command argument # 6:  " + commandArray[6]);
    
				commandArray[7] = "\"" + recordID + "\"";
				commandArray[7] = "recordID" + "=" + commandArray[7];
       
				fgTraceService.log(8
				, 1
				, "  Command argument # 7:  " + commandArray[7]);
    
				commandArray[8] = "\"" + constraintID + "\"";
				commandArray[8] = "constraintID" + "=" + commandArray[8];
      
				fgTraceService.log(8
				, 1
				, "  Command argument # 8:  " + commandArray[8]);
				
				commandArray[9] = "\"" + annotation + "\"";
				commandArray[9] = "annotation" + "=" + commandArray[9];
				
				fgTraceService.log(8
				, 1
				, "  Command argument # 9:  " + commandArray[9]);

				//  Pass the processing off to a separate MonitorThread, which
				//  launches the process and records its result.
				
				try
				{
					fgTraceService.log(8
					, 1
					, "BEFORE creating MonitorThread instance.");
					
					// Each command gets its own thread, and this method returns without waiting.
					// The commandArray built in this pass belongs to that thread.
					MonitorThread proc = new MonitorThread(this
					, aed
					, commandArray
					, event_ID
					, priority);
					
					proc.start();
					
					fgTraceService.log(8
					, 1
					, "AFTER creating MonitorThread instance.");
				}
				catch (Exception e)
				{
					fgTraceService.log(8
					, 1
					, "new MonitorThread() threw an exception:  " + e);
					
					e.printStackTrace();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		fgTraceService.log(1
		, 1
		, "Exiting executeCommand(String, int, String, String, String, String, String, String)");
	}
	
	/**
	 * <p>
	 * The <code>notify</code> method is called by the event subsystem to
	 * indicate that the given event/priority is being signalled.
	 * <p>
	 * This <code>notify</code> method causes the commands configured for the
	 * event to be executed asynchronously.
	 * 
	 * @param eventID ID of the event being signalled
	 * @param priority The event priority
	 * @param endpointID  The ID of the endpoint where the event occurred
	 * @param eventSource The event source
	 * @param eventTime  The time the event occurred
	 * @param recordID  A record identifier included with this event
	 * notification.
	 * @param constraintID  A constraint identifier included with this event
	 * notification.
	 * @param annotation This is a free-form <code>String</code> which also
	 * contains information about the event identified by the eventID
	 * parameter.
	 *
	 * @throws IOException declared by the event handler contract.
	 * @throws WmiException declared by the event handler contract.
	 */
	public void notify(String eventID
	, int priority
	, String endpointID
	, String eventSource
	, String eventTime
	, String recordID
	, String constraintID
	, String annotation)
	throws IOException, WmiException
	{
		// These are the fixed priority levels to check, scanned in ascending order against the
		// signalled priority.
		int[] priorityList = {
		10,
		20,
		30,
		40,
		50,
		60
		};

		fgTraceService.log(1
		, 1
		, "Entering notify(String, int, String, String, String, String, String, String)");
		
		fgTraceService.log(4
		, 1
		, "notify(8) parameters:");
		fgTraceService.log(4
		, 1
		, "  eventID:       " + eventID);
		fgTraceService.log(4
		, 1
		, "  priority:      " + priority);
		fgTraceService.log(4
		, 1
		, "  endpointID:    " + endpointID);
		fgTraceService.log(4
		, 1
		, "  eventSource:   " + eventSource);
		fgTraceService.log(4
		, 1
		, "  eventTime:     " + eventTime);
		fgTraceService.log(4
		, 1
		, "  recordID:      " + recordID);
		fgTraceService.log(4
		, 1
		, "  constraintID:  " + constraintID);
		fgTraceService.log(4
		, 1
		, "  annotation:    " + annotation);
		fgTraceService.log(4
		, 1
		, "");
		
		// Locking on this also covers executeCommand, which is synchronized on the same object, so
		// one notification's commands are all started before the next notification can proceed.
		synchronized (this)
		{
			//  For every priority level at or below the notified priority,
			//  get all ActionExecData for that level and start the commands.
			
			for (int i = 0; i < priorityList.length; i++)
			{
				// Every configured level at or below the signalled priority runs. For example,
				// priority 35 runs the commands at 10, 20 and 30. A priority below 10 runs
				// nothing. Each command still receives the signalled priority, not the level it
				// matched.
				if (priority >= priorityList[i])
				{
					//  Obtain the list of all the scripts or programs to execute.
					
					try
					{
						// commandsToExec is shared instance state. It is assigned, consumed by
						// executeCommand and cleared inside this synchronized block, so concurrent
						// notifications cannot mix their lists.
						commandsToExec = Event.getAllActionExecDataForEvent(eventID, priorityList[i]);
					}
					catch (DBSyncException e)
					{
						// If Assert.assert_ does not throw, the return skips the rest of the
						// levels and leaves commandsToExec holding its previous value.
						Assert.assert_(false, "DBSyncException from Database");
						
						return;
					}
					catch (DBNoSuchElementException e)
					{
						Assert.assert_(false, "DBNoSuchElementException from Database");
						
						return;
					}
					
					executeCommand(eventID
					, priority
					, endpointID
					, eventSource
					, eventTime
					, recordID
					, constraintID
					, annotation);
					
					commandsToExec = null;
				}
			}
		}
		
		fgTraceService.log(1
		, 1
		, "Exiting notify(String, int, String, String, String, String, String, String)");
	}

	/**
	 * <p>
	 * The <code>notify</code> method is called by the event subsystem to
	 * indicate that the given event/priority is being signalled.
	 * <p>
	 * This <code>notify</code> method causes the commands configured for the
	 * event to be executed asynchronously.
	 * 
	 * @param eventID ID of the event being signalled
	 * @param priority The event priority
	 * @param endpointID  The ID of the endpoint where the event occurred
	 * @param eventTime  The time the event occurred
	 * @param annotation This is a free-form <code>String</code> which also
	 * contains information about the event identified by the eventID
	 * parameter.
	 *
	 * @throws IOException declared by the event handler contract.
	 * @throws WmiException declared by the event handler contract.
	 */
	public void notify(String eventID
	, int priority
	, String endpointID
	, String eventTime
	, String annotation)
	throws IOException, WmiException
	{
		fgTraceService.log(1
		, 1
		, "Entering notify(String, int, String, String, String)");
		
		// Delegates with eventSource, recordID and constraintID as null. These reach the command
		// as the literal text "null".
		notify(eventID
		, priority
		, endpointID
		, null							// eventSource
		, eventTime
		, null							// recordID
		, null							// constraintID
		, annotation);
		
		fgTraceService.log(1
		, 1
		, "Exiting notify(String, int, String, String, String)");
	}

	/**
	 * <p>
	 * The <code>getState<code> method is used to obtain the current state of this
	 * <code>EventExec</code>.
  	 * <p>
 	 * 
	 * @return State of this client.
	 */
	public int getState()
	{
		return fState;
	}

	/**
	 * <p>
	 * The <code>main</code> method for starting the
	 * <code>EventExec</code> as a standalone object.
  	 * <p>
	 * 
	 * @param args Arguments passed from the command line.
	 */
	public static void main(String[] args)
	{
		//  An EventDispatcher must be instantiated.
		
		new EventDispatcherService();
		// instance() leaves the object INACTIVE, so start() must be called before any subscription
		// exists.
		EventExec exec = EventExec.instance();
		exec.start();
		exec.stop();
	}

}  //  end of starting EventExec class.
