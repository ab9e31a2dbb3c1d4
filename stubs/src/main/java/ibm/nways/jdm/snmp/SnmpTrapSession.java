// Stand-in for an SNMP library's trap session: sends v1 traps to one host and port through SNMP4J over UDP.
package ibm.nways.jdm.snmp;

import ibm.nways.jdm.common.IPAddress;
import java.io.IOException;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpTrapSession
{
    private final UdpAddress address;

    private SnmpTrapSession( String host, int port )
    { address = new UdpAddress( host + "/" + port ); }

    public static SnmpTrapSession open( String host, int port )
    { return new SnmpTrapSession( host, port ); }

    public void send( SnmpTrap trap ) throws IOException
    {
        PDUv1 pdu = new PDUv1();
        pdu.setType( PDU.V1TRAP );
        pdu.setEnterprise( trap.enterprise.oid );
        if ( trap.agentAddr != null )
            pdu.setAgentAddress( trap.agentAddr.value );
        pdu.setGenericTrap( trap.genericTrap );
        pdu.setSpecificTrap( trap.specificTrap );
        pdu.setTimestamp( trap.timeStamp == null ? 0 : trap.timeStamp.ticks );
        for ( int i = 0; i < trap.varBinds.size(); i++ )
            pdu.add( (VariableBinding) trap.varBinds.elementAt( i ) );

        CommunityTarget target = new CommunityTarget();
        target.setCommunity( trap.communityString.value );
        target.setAddress( address );
        target.setVersion( SnmpConstants.version1 );

        Snmp snmp = new Snmp( new DefaultUdpTransportMapping() );
        try
        {
            snmp.send( pdu, target );
            if ( SnmpV1API.trace != null )
                SnmpV1API.trace.println( "SNMP trap sent to " + address + ": " + pdu );
        }
        finally
        { snmp.close(); }
    }
}
