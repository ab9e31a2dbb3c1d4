// Stand-in for the resource failure of the midrange access API.
package com.ibm.as400.resource;

public class ResourceException extends Exception {
    public ResourceException(String message) {
        super(message);
    }
}
