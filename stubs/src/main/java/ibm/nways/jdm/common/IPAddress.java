// Stand-in for an SNMP library's IP address: hands on to SNMP4J.
package ibm.nways.jdm.common;

public class IPAddress
{
    public final org.snmp4j.smi.IpAddress value;

    public IPAddress( String address )
    { value = new org.snmp4j.smi.IpAddress( address ); }
}
