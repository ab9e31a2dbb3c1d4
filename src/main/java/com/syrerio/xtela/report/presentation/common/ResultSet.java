package com.syrerio.xtela.report.presentation.common;

import com.syrerio.xtela.report.adapter.common.DataExportFactory;
import com.syrerio.xtela.report.adapter.common.DataFilter;
import com.syrerio.xtela.report.adapter.common.DataHandler;
import com.syrerio.xtela.report.adapter.common.DataSource;
import com.syrerio.xtela.report.adapter.common.DataSourceFactory;

import java.util.Vector;

/** Runs filter expressions over archived log files and gives the records as one XML result set.
 */
public class ResultSet {
	/**
	 * @param files the log files' paths, all of one content type
	 * @param filterStrings filter expressions ("SELECT cols", "KEY_VALUE op column value", ...)
	 */
	public String getResultSet(Vector files, Vector filterStrings) throws ResultSetException {
		if (files.size() == 0)
			return "<?xml version='1.0' standalone='yes' ?><result-set population=\"0\"></result-set>";
		Vector filters = new Vector();
		for (int i = 0; i < filterStrings.size(); i++)
			filters.addElement(new DataFilter((String) filterStrings.elementAt(i)));
		try {
			DataSource ds = DataSourceFactory.instance((String) files.elementAt(0));
			Object handler = DataExportFactory.instance(ds.getContentType());
			if (!(handler instanceof DataHandler))
				throw new ResultSetException("no result set for " + ds.getContentType());
			DataHandler dh = (DataHandler) handler;
			dh.setDataFilters(filters);
			String xml = null;
			// the handler keeps the records of every source it reads
			for (int i = 0; i < files.size(); i++) {
				dh.setDataSource(i == 0 ? ds : DataSourceFactory.instance((String) files.elementAt(i)));
				xml = dh.getDocument();
			}
			return xml;
		} catch (ResultSetException e) {
			throw e;
		} catch (Exception e) {
			throw new ResultSetException(e.toString());
		}
	}
}
