package com.ibm.rtpwid.launcher;

import java.awt.Component;
import java.awt.Panel;

/**
 * The menu of the doc launcher: a panel of book buttons. The DocViewer that it hands a book to
 * switches the buttons through enableButtons while the viewer starts.
 */
public class DocMenu extends Panel
{
	public void enableButtons( boolean bState )
	{
		Component[] buttons = getComponents();
		for( int i = 0; i < buttons.length; i++ )
			buttons[i].setEnabled( bState );
	}
}
