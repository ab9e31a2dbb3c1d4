package com.ibm.log.util;

/**
 * Reports a failure of the logging toolkit itself (a bad configuration, a broken command
 * protocol).
 */
public class LogException extends Exception {

    public LogException(String message) {
        super(message);
    }
}
