package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WmiException;

/** The event log could not be started or stopped.
 */
public class EventAdminException extends WmiException
{
    public EventAdminException()
    {
        super();
    }

    public EventAdminException(String message)
    {
        super(message);
    }
}
