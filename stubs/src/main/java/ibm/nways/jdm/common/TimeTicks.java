// Stand-in for an SNMP library's time ticks: hands on to SNMP4J.
package ibm.nways.jdm.common;

public class TimeTicks
{
    public final long ticks;

    public TimeTicks( long ticks )
    { this.ticks = ticks; }
}
