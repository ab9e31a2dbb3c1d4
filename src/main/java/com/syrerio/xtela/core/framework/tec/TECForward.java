package com.syrerio.xtela.core.framework.tec;

import com.syrerio.xtela.core.framework.wmi.WmiException;

import java.io.IOException;

/** Queues events formatted for the event console, and hands the queue to the forwarder that polls.
 */
public interface TECForward
{
    public String getEvents() throws IOException, WmiException;
}
