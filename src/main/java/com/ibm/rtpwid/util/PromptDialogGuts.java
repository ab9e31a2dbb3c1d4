/*
 * Builds the content panel of PromptDialog: a PromptDialogImage in the center and a centered row
 * below it with an accept button and an optional decline button. Clicking a button, or pressing
 * Enter while it has focus, sets PromptDialog's static ok to true for accept or false for decline.
 * It then hides the dialog, which notifies the dialog's listener. The preferred size is the
 * image's plus 10-pixel insets.
 */
package com.ibm.rtpwid.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

public class PromptDialogGuts extends Panel implements ActionListener, KeyListener
{
	static final String copyright = "\n\n(C) Copyright Example Corp. 2003.\n\n";
	private PromptDialog parent;
	private PromptDialogImage image;
	private String buttonLabel1;
	private String buttonLabel2;
	private Button button1;
	private Button button2;

	public PromptDialogGuts( PromptDialog p, String acceptLabel, String declineLabel, Vector aVector, Image aImage)
	{
		parent = p;
		image = new PromptDialogImage(this, aVector, aImage);

		buttonLabel1 = acceptLabel;
		buttonLabel2 = declineLabel;
		
		button1 = new Button(buttonLabel1);
		button1.addActionListener(this);
		button1.addKeyListener(this);
		button2 = new Button(buttonLabel2);
		button2.addActionListener(this);
		button2.addKeyListener(this);
		Panel panel = new Panel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 0));
		panel.add(button1);
		panel.add(button2);
		
		setLayout(new BorderLayout(0, 0));
		setFont(new Font("Dialog", Font.PLAIN, 12));
		add("Center", image);
		add("South", panel);
	}
	
	/**
	 * The single-button form leaves button2 null, so only the accept branch can match.
	 */
	public PromptDialogGuts( PromptDialog p, String acceptLabel, Vector aVector, Image aImage)
	{
		parent = p;
		image = new PromptDialogImage(this, aVector, aImage);

		buttonLabel1 = acceptLabel;
		
		button1 = new Button(buttonLabel1);
		button1.addActionListener(this);
		button1.addKeyListener(this);
		Panel panel = new Panel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 0));
		panel.add(button1);
		
		setLayout(new BorderLayout(0, 0));
		setFont(new Font("Dialog", Font.PLAIN, 12));
		add("Center", image);
		add("South", panel);
	}

	/**
	 * ok is set before hiding because hiding fires the listener, which then reads the final
	 * result.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		if (object == button1)
			parent.ok = true;
		else if (object == button2)
			parent.ok = false;
		parent.setVisible(false);
	}
	
        /**
         * The key listener is on the buttons themselves, so the event source is the focused
         * button.
         */
        public void keyPressed(KeyEvent ke)
	{
            if ( ke.getKeyCode() == KeyEvent.VK_ENTER )
            {
			Object object = ke.getSource();
			if (object == button1)
				parent.ok = true;
			else if (object == button2)
				parent.ok = false;
			parent.setVisible(false);
		}
	}
        public void keyTyped(KeyEvent ke) {}
        public void keyReleased(KeyEvent ke) {}

	/**
	 * Gives a fixed 10-pixel margin on every side.
	 */
	public Insets getInsets()
	{
		return new Insets(10, 10, 10, 10);
	}

	/**
	 * Counts only the image's preferred size plus insets; the button row is not added.
	 */
	public Dimension getPreferredSize()
	{
		Dimension d = new Dimension();
		d.width = image.getPreferredSize().width+getInsets().left+getInsets().right;
		d.height = image.getPreferredSize().height+getInsets().bottom+getInsets().top;
		return d;
	}
}
