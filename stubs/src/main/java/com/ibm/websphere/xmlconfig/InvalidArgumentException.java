// Stand-in for the application server's XML configuration failure.
package com.ibm.websphere.xmlconfig;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
