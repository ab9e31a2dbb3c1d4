// Stand-in for an SNMP library's API set-up: a trace stream only; SNMP4J needs no set-up.
package ibm.nways.jdm.snmp;

import java.io.PrintStream;

public class SnmpV1API
{
    static PrintStream trace = null;

    public static void initialize( int port )
    { }

    public static void startTrace( PrintStream out )
    { trace = out; }

    public static void stopTrace()
    { trace = null; }

    public static void terminateTraps()
    { }

    public static void terminate()
    { }
}
