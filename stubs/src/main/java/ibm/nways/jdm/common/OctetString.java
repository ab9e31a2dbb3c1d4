// Stand-in for an SNMP library's octet string: hands on to SNMP4J.
package ibm.nways.jdm.common;

public class OctetString
{
    public final org.snmp4j.smi.OctetString value;

    /** text is the value; the flag marks it as printable text */
    public OctetString( String text, boolean printable )
    { value = new org.snmp4j.smi.OctetString( text ); }

    public String toString()
    { return value.toString(); }
}
