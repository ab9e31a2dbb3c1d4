/*
 * Checked failure of ResultSet.getResultSet, carrying only a message text.
 */
package com.syrerio.xtela.report.presentation.common;

public class ResultSetException extends Exception {
	public ResultSetException(String message) {
		super(message);
	}
}
