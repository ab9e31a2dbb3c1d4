package com.ibm.log;

/**
 * Turns a <TT>LogEvent</TT> into the text a handler writes.
 */
public interface LogEventFormatter extends LogComponent {

    public String format(LogEvent event);

    /** Text written at the start of each output file, or null. */
    public String getHeader();

    /** Text written when the output is closed, or null. */
    public String getTrailer();
}
