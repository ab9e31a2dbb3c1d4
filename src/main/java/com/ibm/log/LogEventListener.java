package com.ibm.log;

/**
 * Receives the <TT>LogEvent</TT>s of the producers it is added to.
 */
public interface LogEventListener extends LogComponent {

    /** Handles one event. */
    public void process(LogEvent event);
}
