/*
 * Returns a new log-file handler chosen by an exact, case-sensitive match of the content type. The
 * three types are those that DataSourceFactory gives the QoSM, STI and WSI folders.
 */
package com.syrerio.xtela.report.adapter.common;

import com.syrerio.xtela.report.adapter.qos.QoSLogFileDataHandler;
import com.syrerio.xtela.report.adapter.si.SILogFileDataHandler;
import com.syrerio.xtela.report.adapter.sti.STILogFileDataHandler;

/** The log-file handler that reads and exports records of a content type.
 */
public class DataExportFactory {
	public static DataExport instance(String contentType) throws DataExportException {
		if ("application/x-qos".equals(contentType))
			return new QoSLogFileDataHandler();
		if ("application/x-sti".equals(contentType))
			return new STILogFileDataHandler();
		if ("application/x-si".equals(contentType))
			return new SILogFileDataHandler();
		// Any other type ends here, null included, since equals is called on the constants.
		throw new DataExportException("no handler for " + contentType);
	}
}
