// Stand-in for the program-call document failure of the midrange access API.
package com.ibm.as400.data;

public class PcmlException extends Exception {
}
