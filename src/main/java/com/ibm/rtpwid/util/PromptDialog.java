/*
 * Shows a fixed-size dialog whose content is a PromptDialogGuts panel, centered over its parent
 * frame. It shows itself from its constructor, so a modal instance blocks there until it is
 * hidden. The result and the close listener are static and shared by all instances. ok is cleared
 * on construction and set by the panel's buttons. Hiding the dialog calls the single registered
 * listener with the id given at registration.
 */
package com.ibm.rtpwid.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

public class PromptDialog extends Dialog implements WindowListener
{
	static final String copyright = "\n\n(C) Copyright Example Corp. 2003.\n\n";
	private PromptDialogGuts guts;
	private Toolkit toolKit = Toolkit.getDefaultToolkit();
	private Frame parent;
	public static String promptID;
	public static boolean ok;
	public static PromptDialogListener listener = null;

	public PromptDialog(Frame p,  String title, String acceptLabel, String declineLabel, Vector aVector, boolean modal, Image aImage)
	{
		super(p, title, modal);
		// parent must be non-null, because setVisible(true) reads its bounds.
		parent = p;
		// Being static, this clears the result left by any earlier dialog.
		ok = false;

		guts = new PromptDialogGuts(this, acceptLabel, declineLabel, aVector, aImage);
		setBackground(Color.lightGray);
		setFont(new Font("Dialog", Font.PLAIN, 12));
		setLayout(new BorderLayout(0, 3));
		add("Center", guts);
		setResizable(false);
		pack();
		addWindowListener(this);
		setVisible(true);
	}

	public PromptDialog(Frame p,  String title, String acceptLabel, Vector aVector, boolean modal, Image aImage)
	{
		super(p, title, modal);
		parent = p;
		ok = false;

		guts = new PromptDialogGuts(this, acceptLabel, aVector, aImage);
		setBackground(Color.lightGray);
		setFont(new Font("Dialog", Font.PLAIN, 12));
		setLayout(new BorderLayout(0, 3));
		add("Center", guts);
		setResizable(false);
		pack();
		addWindowListener(this);
		setVisible(true);
	}

	/**
	 * Showing re-packs and centers over the parent; for example, a parent at x 100 and 400 wide
	 * with a 200-wide dialog gives x 200. Every hide notifies the listener.
	 */
	public void setVisible(boolean aBoolean)
	{
		if (aBoolean)
		{
			super.pack();
			Rectangle bounds = parent.getBounds();
			Rectangle abounds = this.getBounds();
			super.setLocation(bounds.x + (bounds.width - abounds.width)/2, bounds.y + (bounds.height - abounds.height)/2);
			super.setVisible(true);
			super.requestFocus();
			
		}
		else
		{
			super.setVisible(false);
			if (listener != null)
				listener.PromptDialogClosed(this, promptID);
		}
	}

	public static synchronized boolean ok()
	{
		return ok;
	}

	/**
	 * There is a single slot, so registering replaces the previous listener and id.
	 */
	public static synchronized void addPromptDialogListener( PromptDialogListener callerListener, String id )
	{
		listener = callerListener;
		promptID = id;
	}

	public static synchronized void removePromptDialogListener()
	{
		listener = null;
	}

	/**
	 * Closing the window hides it without changing ok.
	 */
	public void windowClosing(WindowEvent event)
	{
		setVisible(false);
	}

	public void windowClosed(WindowEvent event)
	{
	}

	public void windowDeiconified(WindowEvent event)
	{
	}

	public void windowIconified(WindowEvent event)
	{
	}

	public void windowActivated(WindowEvent event)
	{
	}

	public void windowDeactivated(WindowEvent event)
	{
	}

	public void windowOpened(WindowEvent event)
	{
	}

	public Dimension getPreferredSize()
	{
		return guts.getPreferredSize();
	}
}
