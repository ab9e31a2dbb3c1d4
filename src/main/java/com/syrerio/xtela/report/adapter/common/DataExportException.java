/*
 * Checked exception carrying only a message, thrown when no export handler fits.
 */
package com.syrerio.xtela.report.adapter.common;

public class DataExportException extends Exception {
	public DataExportException(String message) {
		super(message);
	}
}
