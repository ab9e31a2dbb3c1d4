package com.syrerio.cswa.listeners.dnslookup;

import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.util.Hashtable;
import java.util.Vector;

public class ThreadPool
{
  private static TraceService traceService = CSWATraceService
			.getTraceService("ThreadPool");
  /**
   * Addresses currently being resolved by some worker; guarded by synchronizing on the table
   * itself.
   */
  Hashtable ipAddresses;
  /**
   * Job queue; workers wait and notify on this Vector's monitor.
   */
  Vector objects;
  ThreadPoolThread[] poolThreads;
  boolean terminated = false;

  public ThreadPool(int numThreads) {
    // Create the objects and their threads
    objects = new Vector();
	ipAddresses = new Hashtable(numThreads);
	poolThreads = new ThreadPoolThread[numThreads];

    for (int i = 0; i < numThreads; i++) {
	poolThreads[i] = new ThreadPoolThread(this, i);
	// Workers start at once and each seizes its own database connection in its constructor, before
	// start is called.
	poolThreads[i].start();
    }
  }

	public void add(Runnable target) {
		if (terminated) {
			throw new IllegalStateException("Thread pool has shutdown");
		}

		// Create a ThreadPoolRequest object for the request
		// and add it to the queue
		synchronized(objects) {
			objects.addElement(new ThreadPoolRequest(target));
			objects.notifyAll();
		}
	}

	public void waitForAll(boolean finish) {
		if(finish)  {
			traceService.log(11, 1, "waitForAll(): called with boolean = true");
		}
		else {
			traceService.log(11, 1, "waitForAll(): called with boolean = false");
		}
		
		// If finish is true, no more objects will be added to the pool
		if (finish) {
			for(int k=0; k<poolThreads.length; k++) {
				// Workers read this flag only while holding the objects monitor, so the notifyAll
				// below wakes them to re-check it.
				poolThreads[k].eventsStillFiring = false;
				traceService.log(11, 1, "waitForAll(): setting eventsStillFiring = false");
			}
			synchronized(objects) {
				objects.notifyAll();
			}
			// Set after the workers are told to stop; an add() racing with this call can still
			// queue a job that is then drained.
			terminated = true;
		}
	}

}
