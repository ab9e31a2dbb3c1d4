package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;

/**
 * The object that the CrawlerStatistics_DBManagerServlet serves; no caller invokes a method of it.
 */
public class CrawlerStatistics_DBManager extends DBManager {
	private static CrawlerStatistics_DBManager s_local = null;

	public static synchronized CrawlerStatistics_DBManager localinstance() {
		if ( s_local == null )
			s_local = new CrawlerStatistics_DBManager();
		return s_local;
	}
}
