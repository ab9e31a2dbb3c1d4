package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import java.util.Map;

/**
 * An action registered for an event at a priority (EVENTACTION row).
 */
public class EventAction extends DBManager {
	EventAction( Map row ) {
		loaded( row );
	}

	public String getEvent_ID() {
		return getString( "EVENT_ID" );
	}

	public int getEvent_priority() {
		return getInt( "EVENT_PRIORITY" );
	}

	public int getAction_ID() {
		return getInt( "ACTION_ID" );
	}
}
