package com.syrerio.xtela.report.adapter.common;

import java.io.IOException;
import java.util.Vector;

/** Reads the records of a data source, filters them and gives them as an XML result set.
 */
public interface DataHandler {
	void setDataSource(DataSource ds);

	void setDataFilters(Vector filters);

	String getDocument() throws IOException;
}
