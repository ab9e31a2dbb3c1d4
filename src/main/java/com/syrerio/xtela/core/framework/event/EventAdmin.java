/*
 * Two calls that take no arguments and return nothing; a failure shows only as IOException or
 * WmiException.
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WmiException;

import java.io.IOException;

/** Starts and stops the event log.
 */
public interface EventAdmin
{
    public void startEventLog() throws IOException, WmiException;

    public void stopEventLog() throws IOException, WmiException;
}
