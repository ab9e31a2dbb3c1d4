package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.util.StringtoStringArray;

/**
 * The constraints of a crawler task (TASKCONSTRAINTS and CRAWLERTASKCONSTRAINTS rows).
 */
public class CrawlerTaskConstraints extends TaskConstraints {
	/** Delimiter of the list columns */
	public static final String DELIMITER = new String( new char[] { ',', '\u0015' } );

	public CrawlerTaskConstraints( String uuid ) {
		super( uuid );
	}

	public int getMinPageSize() {
		return getInt( "MINPAGESIZE" );
	}

	public int getMaxPageSize() {
		return getInt( "MAXPAGESIZE" );
	}

	/** The list column split at its delimiter */
	public String[] getVerificationList() {
		return StringtoStringArray.stringtoStringArray( getString( "VERIFICATIONLIST" ), DELIMITER );
	}

	/** The list column split at its delimiter */
	public String[] getConstraintList() {
		return StringtoStringArray.stringtoStringArray( getString( "CONSTRAINTLIST" ), DELIMITER );
	}

	/** The list column split at its delimiter */
	public String[] getResponseCodeList() {
		return StringtoStringArray.stringtoStringArray( getString( "RESPONSECODELIST" ), DELIMITER );
	}

	public void sync() throws DBSyncException, DBNoSuchElementException {
		super.sync();
		read( "CRAWLERTASKCONSTRAINTS.read" );
	}
}
