/*
 * Adds page timing limits, read as longs, to the shared task constraints.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.task.TaskConstraints;

/**
 * The constraints of a page timing task (TASKCONSTRAINTS and EAATASKCONSTRAINTS rows).
 */
public class EAATaskConstraints extends TaskConstraints {
	public EAATaskConstraints( String uuid ) {
		super( uuid );
	}

	public long getServiceTimeConstraint() {
		// 0 when unset; non-numeric text throws NumberFormatException.
		return getLong( "SERVICETIMECONSTRAINT" );
	}

	public long getRenderTimeConstraint() {
		return getLong( "RENDERTIMECONSTRAINT" );
	}

	public long getRoundTripTimeConstraint() {
		return getLong( "ROUNDTRIPTIMECONSTRAINT" );
	}

	public void sync() throws DBSyncException, DBNoSuchElementException {
		// The parent's sync runs first, so that its loaded columns can serve as parameters of
		// EAATASKCONSTRAINTS.read. That query's first row is then merged in.
		super.sync();
		read( "EAATASKCONSTRAINTS.read" );
	}
}
