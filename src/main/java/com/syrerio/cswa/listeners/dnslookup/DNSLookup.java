package com.syrerio.cswa.listeners.dnslookup;

/**
 *
 * DNSLookup.java represents the job generator in the threadpool.  Whenever an
 * IP address is requested, addIPAddress() is called and a new job is generated
 * in the threadpool to seize and complete it.
 */
public class DNSLookup {

	private static final String className = "DNSLookup: ";
	private ThreadPool pool;
	
	// Set default max threadpool size to 5. If a pool size is passed into the constructor, we will use it instead.
	private int threadPoolSize = 5;
	
	public DNSLookup() {
		pool = new ThreadPool(threadPoolSize);
	}
	
	/**
	 * Constructor which sets a user-indicated threadpool size
	 * @param maxPoolSize The maximum number of threads allowed in the threadpool.
	 */
	public DNSLookup(int maxPoolSize) {
		threadPoolSize = maxPoolSize;
		pool = new ThreadPool(threadPoolSize);
	}

	/**
	 * Creates a new job in the threadpool for the seized ip address.
	 * @param keyIP the ip address of caller[1].
	 */
	public void addIPAddress(String keyIP) {
		// Each call queues a new job even for an address already queued; duplicates are dropped
		// later by the worker that takes the job.
		pool.add(new DNSLookupThread(keyIP));
	}
	
	/**
	 * When event-listening is expected to stop, this will cause the
	 * threadpools threads to terminate as they complete their jobs, but no
	 * new jobs will be added to the queue. Returns void as there is no need to
	 * know if the pool is successfully closed.
	 */
	public void closePool() {
		// Only signals the workers; returns without waiting for them, and any later add() throws
		// IllegalStateException.
		pool.waitForAll(true);
	}

}
