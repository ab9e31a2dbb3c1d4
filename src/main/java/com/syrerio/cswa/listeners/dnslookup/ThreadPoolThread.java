package com.syrerio.cswa.listeners.dnslookup;

import com.syrerio.cswa.connection.ConnectionPool;
import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 *
 * ThreadPoolThread acts as the worker threads in the threadpool.
 * These threads take jobs from a queue and uses the runabble objects's
 * run() method to complete the job in parallel with other threads.
 */
public class ThreadPoolThread extends Thread
{
	// define a trace service
	private static TraceService traceService = CSWATraceService
			.getTraceService("ThreadPoolThread");

    private boolean keepRunning = true;
    private static final String className = "ThreadPoolThread ";
    private static final String e_classCast = "Unexpected class in parent.objects queue.";
    private PreparedStatement persistIPDomainXRef;
    private PreparedStatement selectIP;
    private DBConnectionProxy DBconn;
    private int parentObjectsSize;
    ThreadPool parent;
    boolean eventsStillFiring = true;

    ThreadPoolThread(ThreadPool parent, int identifier) {
    	super(className + identifier);		
    	this.parent = parent;
    	// One connection per worker; statements prepared here are reused by every job this thread
    	// runs.
    	DBconn = ConnectionPool.seize();
    	try {
    		persistIPDomainXRef = DBconn.prepareStatement(
    			    "INSERT INTO TDIPDOMAINXREF " +
    				"(REQUESTIP, SERVERHOSTNAME, DOMAINNAME, " + 
    				"DWLASTUPDATEDATE, DWCREATEDATE, DWLASTUPDATEID) " +
    				"VALUES (?, ?, ?, ?, ?, ?)");
    		selectIP = DBconn.prepareStatement(
        	      "SELECT REQUESTIP FROM TDIPDOMAINXREF WHERE REQUESTIP= ?");
    	} catch(SQLException sqle) {
    		sqle.printStackTrace();
    	}
    }

    public void run() {
    	traceService.log(11, 1, "Thread " + this.getName() + ", run() method starting.");
    
		for(;;) {
			ThreadPoolRequest nextRequest = null;
			DNSLookupThread dnsThread = null;
		    
			synchronized(parent.objects) {
	
				// Wait for requests
				while((parentObjectsSize = parent.objects.size()) == 0 && eventsStillFiring) {
				    try {
				    	traceService.log(11, 1, "Thread " + this.getName() + ", wait() about to be called, waiting for runnable object queue to fill.");
				    	parent.objects.wait();
				    	traceService.log(11, 1, "Thread " + this.getName() + ", woke up due to a notify on runnable object queue.");
				    } catch(InterruptedException ie) {
				    	traceService.log(11, 1, "Thread " + this.getName() + ", Interrupted Exception occurred.");
				    	ie.printStackTrace();
				    }
				}
				
				// Get the next request
				//only notified if new object was added or if no more events will be added(pool has been closed)
		
				if (eventsStillFiring) {
					traceService.log(11, 1, "eventsStillFiring = true");
				}
				else {
					traceService.log(11, 1, "eventsStillFiring = false");
				}
				traceService.log(11, 1, "Runnable queue size = " + parentObjectsSize);
		
				// Queued jobs are still drained after close; the thread exits only when the queue
				// is also empty.
				if(parentObjectsSize != 0) {
					try {
						nextRequest = (ThreadPoolRequest) parent.objects.elementAt(0);
						parent.objects.removeElementAt(0);
					} catch(ClassCastException ce) {
						traceService.log(11, 1, "Thread " + this.getName() + ", class cast exception occurred.");
						System.err.println(e_classCast);
						ce.getMessage();
						ce.printStackTrace();
						continue;
					}
				} else {
					// The queue is empty and the pool has been closed, so exit the thread
					if (eventsStillFiring) { 
						traceService.log(11, 1, "Thread " + this.getName() + ", logic error exiting thread.");
					}
					traceService.log(11, 1, "Closing DB connection.");
					// The connection is released on this exit path, and also when an unchecked
					// exception escaping a job ends the thread.
					ConnectionPool.releaseAndClose(DBconn);
					traceService.log(11, 1, "Exiting thread: " + this.getName());
					return;
				}
			}

			try {
				dnsThread = (DNSLookupThread) nextRequest.target;
				String ip = dnsThread.getIPAddress();

				// Guards only against two workers resolving the same address at the same time;
				// once finished, the database check handles repeats.
				synchronized(parent.ipAddresses) {
				// check the Hashtable if ip is in the list
					if (parent.ipAddresses.containsKey(ip)) {
						// A duplicate in progress is discarded, not requeued.
						nextRequest = null;
					} else {
						// add the DNSLookup thread expecting the launch of it.
						dnsThread.setPreparedStatement(persistIPDomainXRef, selectIP);
						parent.ipAddresses.put(ip, "0");
					}
				}
				if(nextRequest != null) {
					// Invoke the run() method
					nextRequest.target.run();
				
					// Remove from the list
					synchronized(parent.ipAddresses) {
						// Not reached if run throws an unchecked exception, which would leave the
						// address marked as in progress.
						parent.ipAddresses.remove(ip);
					}
				}
				
			} catch(ClassCastException ce) {
				traceService.log(11, 1, "Thread " + this.getName() + ", class cast exception occurred.");
				System.err.println(e_classCast);
				ce.getMessage();
				ce.printStackTrace();
			} catch(RuntimeException re) {
				traceService.log(11, 1, "Thread " + this.getName() + ", unexpected exception, closing DB connection.");
				ConnectionPool.releaseAndClose(DBconn);
				throw re;
			}
		}
    }
}
