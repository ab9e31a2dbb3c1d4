// Stand-in for the installer engine: the error of a service call (an error code, a message and optional data).
package com.installshield.wizard.service;

public class ServiceException extends Exception {
    public static final int SERVICE_NOT_FOUND = 301;
    private int errorCode;
    private int severity;
    private Object data;

    public ServiceException() { super(); }
    public ServiceException(int errorCode) { this(errorCode, null, null); }
    public ServiceException(Throwable cause) { super(cause == null ? null : cause.toString(), cause); }
    public ServiceException(int errorCode, String message) { this(errorCode, message, null); }
    public ServiceException(int errorCode, String message, Object data) {
        super(message);
        this.errorCode = errorCode;
        this.data = data;
    }

    public int getErrorCode() { return errorCode; }
    public Object getData() { return data; }
    public void setSeverity(int severity) { this.severity = severity; }
}
