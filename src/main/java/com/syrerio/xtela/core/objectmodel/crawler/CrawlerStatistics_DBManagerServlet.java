/*
 * Supplies WMIServlet with the local CrawlerStatistics_DBManager instance as target object and
 * "CrawlerStatistics_DBManager" as its ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class CrawlerStatistics_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return CrawlerStatistics_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "CrawlerStatistics_DBManager";
	}
}
