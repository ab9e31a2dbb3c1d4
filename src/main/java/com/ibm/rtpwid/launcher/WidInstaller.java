/*
 * Abstract base for installers: a caller may hand in a parent Swing window through setFrame, and
 * each concrete subclass supplies install.
 */
package com.ibm.rtpwid.launcher;

import javax.swing.JFrame;

public abstract class WidInstaller {

	protected static final String copyright = "Licensed Materials - Property of Example Corp.  " +
		"(C) Copyright Example Corp. 2003.  All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication, or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Stays null until setFrame runs; being public, it can also be set directly.
	 */
	public JFrame m_frame = null;
	
	public void setFrame(JFrame parentFrame)
	{
		m_frame = parentFrame;
	}

	public abstract void install();	
}
