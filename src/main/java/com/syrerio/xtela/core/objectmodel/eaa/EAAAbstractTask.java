package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.task.ConstrainedTask;

/**
 * The object-model side of a page timing task (TASK row of TYPE EAATASK).
 */
public class EAAAbstractTask extends ConstrainedTask {
	public EAAAbstractTask() {
		set( "TYPE", EAATASK );
	}

	public EAAAbstractTask( String uuid ) {
		super( uuid );
		set( "TYPE", EAATASK );
	}
}
