// Stand-in for the midrange access API's trace switches (the stand-in has nothing to trace).
package com.ibm.as400.access;

public class Trace {
    public static void setTraceOn(boolean b) {
    }

    public static void setTraceConversionOn(boolean b) {
    }

    public static void setTraceDatastreamOn(boolean b) {
    }

    public static void setTraceDiagnosticOn(boolean b) {
    }

    public static void setTraceErrorOn(boolean b) {
    }

    public static void setTraceInformationOn(boolean b) {
    }

    public static void setTraceProxyOn(boolean b) {
    }

    public static void setTraceWarningOn(boolean b) {
    }
}
