// Stand-in for the midrange access API's missing-object failure.
package com.ibm.as400.access;

public class ObjectDoesNotExistException extends Exception {
    public ObjectDoesNotExistException(String message) {
        super(message);
    }
}
