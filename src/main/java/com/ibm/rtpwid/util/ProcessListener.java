/*
 * Callback interface with one method per process outcome: launched, ended and failed, each given a
 * ProcessEvent.
 */
package com.ibm.rtpwid.util;

import java.util.EventListener;

public interface ProcessListener extends EventListener
{
	public void processLaunched(ProcessEvent pe);
	public void processEnded (ProcessEvent pe);
	public void processFailed (ProcessEvent pe);
}
