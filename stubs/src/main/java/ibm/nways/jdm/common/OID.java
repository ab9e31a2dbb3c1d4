// Stand-in for an SNMP library's object identifier: hands on to SNMP4J.
package ibm.nways.jdm.common;

public class OID
{
    public final org.snmp4j.smi.OID oid;

    public OID( String dotted )
    { oid = new org.snmp4j.smi.OID( dotted ); }

    public String toString()
    { return oid.toDottedString(); }
}
