package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.util.LinkedList;
import java.util.Properties;

/**
 * The ThreadHandler handles the final processing of events. This includes
 * formatting and writing to an output stream or file. Events are queued
 * on a LinkedList and processed by the handler's own thread.
 * The default size of the queue is 10000, and is set when an instance of
 * this class is created. Use the setQueueCapacity method to change the
 * size of the queue.
 */
public class ThreadHandler extends Handler implements Runnable {
    
    private static final String CR =
    "(C) Copyright Example Corp. 2001.";

    static final long serialVersionUID = 8709102387974828892L;

    /** Default queue capacity. */
    public static final int DEFAULT_QUEUE_CAPACITY = 10000;

    /** Writing thread is daemon. */
    private transient boolean daemon = false;

    /**
     * Flag indicating that thread has been requested
     * to complete processing of LogEvents.
     */
    private transient boolean finished = false;

    /**
     * Flag indicating that thread has been requested
     * to terminate.
     */
    private transient boolean stopRequested = false;
    
    /** Capacity of LinkedList queue. */
    private int capacity = DEFAULT_QUEUE_CAPACITY;
    
    /** Drop count of LogEvents. */
    private transient int discardedEventCount = 0;
    
    /** Notification if queue change empty state. */
    protected transient Object queueEmptyLock = new Object();

    /** Notification if queue change from full state. */
    protected transient Object queueFullLock = new Object();

    /** Queue of LogEvents. */
    private transient LinkedList queue = new LinkedList();
    
    /** The thread started by this process method. */
    protected transient Thread myThread = null;

    /** Constructor. */
    public ThreadHandler() {
        super();
    }
    
    /**
     * Constructor.
     *
     * @param name Handler name.
     */
    public ThreadHandler(String name) {
        super(name);
    }

    /**
     * Constructor.
     *
     * @param name Handler name.
     * @param daemon Thread daemon status.
     */
    public ThreadHandler(String name, boolean daemon) {
        super(name);
        this.daemon = daemon;
    }

    /** Close the handler. */
    public void close() {
        //
        //  Request a stop of the ThreadHandler.
        //
        synchronized (queueEmptyLock) {
            stopRequested = true;
            queueEmptyLock.notify();
        }

        //
        //  Wait for the thread to close the handler.
        //
        synchronized (queueEmptyLock) {
            while (open) {
                try {
                    queueEmptyLock.wait(500);
                } catch (InterruptedException exc) {
                }
            }
            stopRequested = false;
        }
    }
    
    /**
     * Get handler configuration.
     *
     * @return Handler configuration properties.
     */
    public Properties getConfig() {
        Properties config = super.getConfig();
        config.put(
            "queueCapacity",
            new Integer(getQueueCapacity()).toString());
        config.put(
            "daemon",
            new Boolean(daemon).toString());
        return config;
    }
 
    /**
     * Get queue capacity.
     *
     * @return Queue capacity.
     */
    public int getQueueCapacity() {
        return capacity;
    }

    /**
     * Get queue count.
     *
     * @return Queue count.
     */
    public int getQueueCount() {
        return queue.size();
    }
    
    /**
     * Get writer thread.
     *
     * @return Writer thread.
     */
    public Thread getThread() {
        return myThread;
    }
    
    /**
     * Get daemon status.
     *
     * @return Daemon status.
     */
    public boolean isDaemon() {
        return daemon;
    }
    
    /** Open the handler output device. */
    public void open() throws Exception {
        synchronized (deviceLock) {
            //
            //  If not already open, start thread.
            //
            if (!open) {
                //
                //  Construct a thread name.
                //
                String threadName =
                    new StringBuffer(this.getClass().getName())
                        .append(":")
                        .append(getName())
                        .toString();
                //
                //  Create a new thread at this time.
                //
                myThread = new Thread(this, threadName);
                finished = false;
                
                //
                //  Set as a daemon based on current property settings.
                //
                if (isDaemon()) {
                    myThread.setDaemon(true);
                } else {
                    myThread.setDaemon(false);
                }
                
                //
                //  Start thread.
                //
                myThread.start();
                
                //
                //  Handler should be open once thread starts.
                //
                open = true;
            }
        }
    }
    
    /**
     * Process log event. Implementations of this method
     * will format the event in the appropriate technology-specific
     * format and write it to the correct device.
     * The process method queues LogEvents for processing by the
     * handler's thread.
     *
     * @param event LogEvent to process.
     */
    public synchronized void process(LogEvent event) {
        if (event != null && !stopRequested) {
            //
            //  If handler is not open open it
            //  without throwing an exception. (Ignore exception.)
            //
            if (!open) {
                try {
                    open();
                } catch (Exception exc) {
                }
            }
            boolean done = false;
            while (!done) {
                //
                //  If queue is not full add event and notify thread.
                //
                if (queue.size() < getQueueCapacity()) {
                    //
                    //  Queue has room. Add this event and
                    //  notify thread if it was waiting
                    //  on an empty queue.
                    //
                    synchronized (queueEmptyLock) {
                        queue.addLast(event);
                        queueEmptyLock.notify();
                        done = true;
                    }
                //
                //  If we are the logging thread do not block.
                //
                } else if (Thread.currentThread().equals(myThread)) {
                    //
                    //  Report dropped events if this is first.
                    //
                    if (discardedEventCount == 0) {
                        LogUtil.errorMsg(LogUtil.getLogMsg("ERR_QUEUE_FULL", getName()));
                    }
                    //
                    //  Increment drop count.
                    //
                    discardedEventCount++;
                    done = true;
                //
                //  Queue is full and we can block. Wait
                //  to be notified. Once notified try again.
                //
                } else {
                    synchronized (queueFullLock) {
                        try {
                            queueFullLock.wait();
                        } catch (InterruptedException exc) {
                        }
                    }
                }
            }
        }
    }

    /** Process queued log events. */
    public void run() {
        //
        //  Process all LogEvents.
        //
        while (!finished) {
            //
            //  Get a log event from the queue to log.
            //
            LogEvent event;
            synchronized (queueEmptyLock) {
                if (queue.size() == 0) {
                    event = null;
                    //
                    //  Determine if finished.
                    //
                    if (stopRequested) {
                        finished = true;
                    } else {
                        //
                        //  Wait for notification of
                        //  another log event or stopRequested.
                        //
                        try {
                            queueEmptyLock.wait();
                        } catch (InterruptedException exc) {
                        }
                    }
                } else {
                    //
                    //  Get the next event to process.
                    //
                    event = (LogEvent)queue.removeFirst();
                }
            }
            //
            //  Process event if we actually get one.
            //
            if (event != null) {
                synchronized (queueFullLock) {
                    queueFullLock.notifyAll();
                }
                log(event);
                //
                //  Report on discarded events if any occurred.
                //
                if (discardedEventCount != 0) {
                    if (discardedEventCount == 1) {
                        LogUtil.errorMsg(LogUtil.getLogMsg("HANDLER_OK_1", getName()));
                    } else {
                        LogUtil.errorMsg(LogUtil.getLogMsg("HANDLER_OK_2", getName(), new Integer(discardedEventCount)));
                    }
                    discardedEventCount = 0;
                }
            }
        }
        //
        //  Notify process call if necessary.
        //
        synchronized (queueEmptyLock) {
            queueEmptyLock.notify();
        }
        //
        //  Mark thread as stopped.
        //
        synchronized (deviceLock) {
            myThread = null;
            open = false;
        }
    }
    
    /**
     * Set handler configuration.
     *
     * @param config Configuration properties.
     */
    public void setConfig(Properties config) {
        super.setConfig(config);
        //
        //  Look for properties specific to this handler.
        //  If not found use current value as default.
        //
        String string;
        if ((string = config.getProperty("queueCapacity")) != null) {
            setQueueCapacity(new Integer(string).intValue());
        }
        if ((string = config.getProperty("daemon")) != null) {
            setDaemon(new Boolean(string).booleanValue());
        }
    }
    
    /**
     * Set daemon status of writing thread.
     *
     * @param daemon Daemon status.
     */
    public void setDaemon(boolean daemon) {
        this.daemon = daemon;
    }

    /**
     * Set queue capacity.
     *
     * @param capacity Queue capacity.
     */
    public void setQueueCapacity(int capacity) {
        if (capacity >= 0) {
            this.capacity = capacity;
        } else {
            LogUtil.errorMsg(
                LogUtil.getLogMsg(
                    "ERR_BAD_PARM",
                    new Integer(capacity),
                    this.getClass().getName() + "." + "setQueueCapacity"));
        }
    }
    
    /**
     * Write formatted log record to output device.
     * Should only be used by handler's thread to avoid
     * synchronization issues.
     *
     * @param event LogEvent to process.
     */
    public void write(LogEvent event) throws Exception {}

}
