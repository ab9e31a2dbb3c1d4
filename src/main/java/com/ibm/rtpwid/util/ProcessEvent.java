/*
 * Event that pairs a source object with an int id; the constants name the launched, ended and
 * failed outcomes of a process.
 */
package com.ibm.rtpwid.util;

import java.util.EventObject;

public class ProcessEvent extends EventObject
{
	// Class constants
	public static final int LAUNCHED = 0;
	public static final int ENDED = 1;
	public static final int FAILED = 2;


	// Protected instance variables
	protected int infoID;

	// Constructor
	public ProcessEvent (Object source, int infoID)
	{
		super (source);
		this.infoID = infoID;
	}

	// Public methods
	public int getID()
	{
		return infoID;
	}

}
