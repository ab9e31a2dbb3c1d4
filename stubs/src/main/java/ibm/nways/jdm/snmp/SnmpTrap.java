// Stand-in for an SNMP library's v1 trap PDU: its fields, made into an SNMP4J PDUv1 when sent.
package ibm.nways.jdm.snmp;

import ibm.nways.jdm.common.IPAddress;
import ibm.nways.jdm.common.OID;
import ibm.nways.jdm.common.TimeTicks;

public class SnmpTrap extends SnmpMetaPDU
{
    public OID enterprise;
    public IPAddress agentAddr;
    public int genericTrap;
    public int specificTrap;
    public TimeTicks timeStamp;
}
