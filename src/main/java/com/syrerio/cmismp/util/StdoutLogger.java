/*
 * Writes each event to standard output, prefixed with the source object's class name.
 */
package com.syrerio.cmismp.util;

public class StdoutLogger implements ILogEvent {

	public void logEvent(Object obj, String str) {
		System.out.println(obj.getClass().getName() + ": " + str);
	}
}
