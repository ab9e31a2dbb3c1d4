package com.ibm.tivoli.tws4apps.utils;

/**
 * Receives the errors and warnings of a patch task.
 */
public interface ErrorFeedback {

	public void error(String errorMessage);

	public void warning(String warningMessage);
}
