package com.syrerio.xtela.report.adapter.common;

/** A filter on report records: SELECT chooses the columns, KEY_VALUE and RANGE the records.
 */
public interface DataFilterMBean {
	/** SELECT, KEY_VALUE or RANGE */
	String getType();

	/** the whole expression: "SELECT col,col", "KEY_VALUE operator column value" or "RANGE BETWEEN column low high" */
	String getFilterExpression();

	/** for SELECT, whether a column is chosen; else whether a record's value passes */
	boolean isResultSetMember(String value);
}
