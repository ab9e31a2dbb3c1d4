package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WmiException;

/** No handler is registered for the event type.
 */
public class EventNotRegistered extends WmiException
{
    public EventNotRegistered()
    {
        super();
    }

    public EventNotRegistered(String message)
    {
        super(message);
    }
}
