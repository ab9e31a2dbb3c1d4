/*
 * Checked exception carrying only a message, thrown for paths that aren't agent logs.
 */
package com.syrerio.xtela.report.adapter.common;

public class DataSourceException extends Exception {
	public DataSourceException(String message) {
		super(message);
	}
}
