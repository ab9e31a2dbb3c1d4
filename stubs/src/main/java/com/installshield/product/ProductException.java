// Stand-in for the installer engine: the error of a product action.
package com.installshield.product;

public class ProductException extends Exception {
    private int errorCode;
    private Object data;

    public ProductException() { super(); }
    public ProductException(Throwable cause) { super(cause == null ? null : cause.toString(), cause); }
    public ProductException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
    /** An error with its log type (e.g. "err") and message. */
    public ProductException(int errorCode, String type, String message) {
        super(message);
        this.errorCode = errorCode;
        this.data = type;
    }
}
