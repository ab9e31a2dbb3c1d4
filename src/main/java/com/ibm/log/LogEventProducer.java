package com.ibm.log;

/**
 * Creates <TT>LogEvent</TT>s and passes them to its listeners.
 */
public interface LogEventProducer extends LogComponent {

    public void addLogEventListener(LogEventListener listener);

    public void removeLogEventListener(LogEventListener listener);

    /** The current listeners; an empty array when there are none. */
    public LogEventListener[] getLogEventListeners();
}
