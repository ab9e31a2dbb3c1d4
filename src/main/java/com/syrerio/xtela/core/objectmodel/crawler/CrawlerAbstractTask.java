package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.task.ConstrainedTask;

/**
 * The object-model side of a crawler task (TASK row of TYPE CRAWLERTASK).
 */
public class CrawlerAbstractTask extends ConstrainedTask {
	public CrawlerAbstractTask() {
		set( "TYPE", CRAWLERTASK );
	}

	public CrawlerAbstractTask( String uuid ) {
		super( uuid );
		set( "TYPE", CRAWLERTASK );
	}
}
