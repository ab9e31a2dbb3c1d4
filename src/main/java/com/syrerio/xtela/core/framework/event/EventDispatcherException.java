/*
 * A WmiException subtype that adds no state; its two constructors pass straight to WmiException's,
 * with or without a message.
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WmiException;

/** The dispatcher refused a subscription or notification.
 */
public class EventDispatcherException extends WmiException
{
    public EventDispatcherException()
    {
        super();
    }

    public EventDispatcherException(String message)
    {
        super(message);
    }
}
