// Stand-in for an SNMP library's PDU: the community and the variable bindings, handed on to SNMP4J.
package ibm.nways.jdm.snmp;

import ibm.nways.jdm.common.OctetString;
import java.util.Vector;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class SnmpMetaPDU
{
    public OctetString communityString = new OctetString( "public", true );
    final Vector varBinds = new Vector();

    public void addVarBind( String oid, OctetString value )
    { varBinds.addElement( new VariableBinding( new OID( oid ), value.value ) ); }
}
