package com.syrerio.xtela.core.objectmodel.cswi;

import com.syrerio.xtela.core.task.Parameters;
import com.syrerio.xtela.core.task.Task;

/**
 * The object-model side of a log analysis task (TASK row of TYPE CSWITASK).
 */
public class CSWIAbstractTask extends Task {
	public CSWIAbstractTask() {
		set( "TYPE", CSWITASK );
	}

	public CSWIAbstractTask( String uuid ) {
		super( uuid );
		set( "TYPE", CSWITASK );
	}

	/** The task's CSWITaskParameters, or null when they can't be read */
	public Parameters getParameters() {
		try {
			return super.getParameters();
		} catch ( Exception e ) {
			return null;
		}
	}
}
