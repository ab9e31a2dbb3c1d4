/*
 * Signals dependency-check failures and carries either a message or a wrapped Throwable.
 * isWrappedException tells callers which one it holds, because the Throwable constructor sets no
 * message of its own.
 */
package com.ibm.commerce.depchecker.engine;

/**
 * An Exception that occurs during DepCheck processing
 */
public class DepCheckException extends Exception {
	private static final String COPYRIGHT =
		" Licensed Materials - Property of Examplesoft " +
		"(c) Copyright Examplesoft Inc. 1997, 2002. " + 
		" All Rights Reserved.  " + 
		" US Government Users Restricted Rights - " +
		"Use, duplication or " + 
		" disclosure restricted by GSA ADP Schedule "+
		"Contract with Examplesoft Inc.";

	private Throwable d_wrappedException = null;
	
	public boolean isWrappedException() {
		if (d_wrappedException != null) {
			return true;
		}
		return false;
	}
	
	public Throwable getWrappedException() {return d_wrappedException;}
	
	DepCheckException(String message) {
		super(message);
	}
	
	/**
	 * getMessage() stays null on this path, so readers such as CheckResults.setException use
	 * getWrappedException() instead.
	 */
	DepCheckException(Throwable t) {
		d_wrappedException = t;
	}
}
