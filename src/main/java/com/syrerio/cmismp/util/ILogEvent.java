package com.syrerio.cmismp.util;

/**
 * Interface that can be used by other classes for logging events.
 */
public interface ILogEvent {
	/**
	 * Implementations choose the log level.
	 */
	public void logEvent(Object from, String msg);
}
