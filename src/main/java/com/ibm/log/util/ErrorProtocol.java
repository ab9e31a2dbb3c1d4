package com.ibm.log.util;

import com.ibm.log.LogComponent;

/**
 * The error policy a <TT>Handler</TT> is configured with (<TT>errorProtocolName</TT>).
 * <TT>LogManager</TT> builds it like any other component and sets it on the handler.
 */
public interface ErrorProtocol extends LogComponent {
}
