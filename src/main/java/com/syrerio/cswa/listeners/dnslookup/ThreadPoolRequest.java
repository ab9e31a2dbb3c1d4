package com.syrerio.cswa.listeners.dnslookup;

/**
 * A job queued in the threadpool, wrapping the runnable to execute.
 */ 

public class ThreadPoolRequest
{
    // The job to run
    Runnable target;
    
    // Pass the target object in the constructor
    ThreadPoolRequest(Runnable target) {
	// The target is expected to be a DNSLookupThread; workers cast it.
	this.target = target;
    }
}
