package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * Makes Event objects from their ids.
 */
public class EventFactory {
	/** The event of that id, read from the EVENT table */
	public static Event createEvent( String event_ID ) throws DBSyncException, DBNoSuchElementException {
		Event e = new Event( event_ID );
		e.sync();
		return e;
	}
}
