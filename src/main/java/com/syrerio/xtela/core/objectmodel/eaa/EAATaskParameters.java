package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.crawler.CrawlerTaskConstraints;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.task.TaskParameters;
import com.syrerio.xtela.core.util.StringtoStringArray;

/**
 * The parameters of a page timing task (TASKPARAMETERS and EAATASKPARAMETERS rows): the filters
 * that choose the pages it times.
 */
public class EAATaskParameters extends TaskParameters {
	public EAATaskParameters( String uuid ) {
		super( uuid );
	}

	public void sync() throws DBSyncException, DBNoSuchElementException {
		super.sync();
		read( "EAATASKPARAMETERS.read" );
	}

	/** The list column split at its delimiter */
	public String[] getDirectoryFilters() {
		return StringtoStringArray.stringtoStringArray( getString( "DIRECTORYFILTERS" ), CrawlerTaskConstraints.DELIMITER );
	}

	public int getMinPageSizeFilter() {
		return getInt( "MINPAGESIZEFILTER" );
	}

	public int getMaxPageSizeFilter() {
		return getInt( "MAXPAGESIZEFILTER" );
	}

	/** The list column split at its delimiter */
	public String[] getInetAddrFilters() {
		return StringtoStringArray.stringtoStringArray( getString( "INETADDRFILTERS" ), CrawlerTaskConstraints.DELIMITER );
	}

	public String getMIMETypeFilters() {
		return getString( "MIMETYPEFILTERS" );
	}

	/** The list column split at its delimiter */
	public String[] getURIFilters() {
		return StringtoStringArray.stringtoStringArray( getString( "URIFILTERS" ), CrawlerTaskConstraints.DELIMITER );
	}

	public int getRequestThrottle() {
		return getInt( "REQUESTTHROTTLE" );
	}

	public int getANDRelationship() {
		return getInt( "ANDRELATIONSHIP" );
	}
}
