// Stand-in for the midrange access API's sign-on failure.
package com.ibm.as400.access;

public class AS400SecurityException extends Exception {
}
