package com.syrerio.xtela.core.mc;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Gives the name of an event from its id (e.g. "0x20017"), read from the EventMessageResource
 *  bundle. The name is also the EVENTPRIORITYLIST column that holds the event's priority.
 */
public class EventIdToName
{
    private static EventIdToName fgInstance = null;

    private ResourceBundle fNames;

    private EventIdToName()
    {
        fNames = ResourceBundle.getBundle("com.syrerio.xtela.core.mc.EventMessageResource");
    }

    public static synchronized EventIdToName instance()
    {
        if (fgInstance == null)
        {
            fgInstance = new EventIdToName();
        }
        return fgInstance;
    }

    /** The event's name; an id that is not in the bundle is given back as it is.
     */
    public String getEventName(String eventId)
    {
        try
        {
            return fNames.getString(eventId);
        }
        catch (MissingResourceException e)
        {
            return eventId;
        }
    }
}
