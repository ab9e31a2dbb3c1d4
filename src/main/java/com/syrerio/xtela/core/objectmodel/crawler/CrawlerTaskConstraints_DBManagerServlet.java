/*
 * Supplies WMIServlet with the local CrawlerTaskConstraints_DBManager instance as its target
 * object and "CrawlerTaskConstraints_DBManager" as its ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class CrawlerTaskConstraints_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return CrawlerTaskConstraints_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "CrawlerTaskConstraints_DBManager";
	}
}
