/*
 * Extends the shared task parameters with a crawler's own columns. sync loads the parent's row
 * first and then merges in the CRAWLERTASKPARAMETERS row. The getters hand the loaded values out
 * typed: text as is, numbers as ints, and list columns split into arrays.
 */
package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.task.TaskParameters;
import com.syrerio.xtela.core.util.StringtoStringArray;

/**
 * The parameters of a crawler task (TASKPARAMETERS and CRAWLERTASKPARAMETERS rows).
 */
public class CrawlerTaskParameters extends TaskParameters {
	public CrawlerTaskParameters( String uuid ) {
		super( uuid );
	}

	/**
	 * super.sync must run first: the query then takes every value loaded so far as its parameters.
	 * Its first row is merged in; no row raises DBNoSuchElementException.
	 */
	public void sync() throws DBSyncException, DBNoSuchElementException {
		super.sync();
		read( "CRAWLERTASKPARAMETERS.read" );
	}

	public String getRootURL() {
		// null when the column was never loaded.
		return getString( "ROOTURL" );
	}

	public String getUserName() {
		return getString( "USERNAME" );
	}

	public String getPassword() {
		return getString( "PASSWORD" );
	}

	public String getProxyUserName() {
		return getString( "PROXYUSERNAME" );
	}

	public String getProxyPassword() {
		return getString( "PROXYPASSWORD" );
	}

	/** The list column split at its delimiter */
	public String[] getRealmList() {
		// Uses the delimiter constant of CrawlerTaskConstraints, which every list column of this
		// class also uses.
		return StringtoStringArray.stringtoStringArray( getString( "REALMLIST" ), CrawlerTaskConstraints.DELIMITER );
	}

	/** The list column split at its delimiter */
	public String[] getDomainList() {
		return StringtoStringArray.stringtoStringArray( getString( "DOMAINLIST" ), CrawlerTaskConstraints.DELIMITER );
	}

	/** The list column split at its delimiter */
	public String[] getUserExclusions() {
		return StringtoStringArray.stringtoStringArray( getString( "USEREXCLUSIONS" ), CrawlerTaskConstraints.DELIMITER );
	}

	public int getNodeDepthLimit() {
		// A column not loaded reads as 0. A text value that isn't a whole number throws
		// NumberFormatException from Integer.parseInt.
		return getInt( "NODEDEPTHLIMIT" );
	}

	public int getNodeLimit() {
		return getInt( "NODELIMIT" );
	}

	public int getTimeLimit() {
		return getInt( "TIMELIMIT" );
	}

	public int getEventThrottle() {
		return getInt( "EVENTTHROTTLE" );
	}
}
