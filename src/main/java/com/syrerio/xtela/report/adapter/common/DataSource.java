package com.syrerio.xtela.report.adapter.common;

/** A source of report data: a log file and the content type of its records.
 */
public interface DataSource {
	/** the location of the data: the log file's path */
	Object getDataSourceType();

	/** the content type of the records, e.g. application/x-qos */
	String getContentType();
}
