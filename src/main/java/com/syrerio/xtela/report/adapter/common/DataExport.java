package com.syrerio.xtela.report.adapter.common;

import java.io.IOException;
import java.util.Vector;

/** Writes the records of a list of data sources to one file.
 */
public interface DataExport {
	void doExportOperation(Vector dataSources, String exportFileName) throws IOException;
}
