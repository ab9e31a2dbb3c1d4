/*
 * Shows an AWT dialog with a message above two buttons and records which one ends it. setMessage,
 * setButtonLabels and setContentInsets set it up before it is shown. The dialog listens to its own
 * buttons, and a button press or the window's close box disposes it. getResponse is read after
 * that.
 */
package com.ibm.lex.lap.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A yes/no question in a dialog. getResponse() is 1 when the user chose yes,
 * 0 when he chose no or closed the dialog.
 */
public class ConfirmDialog extends Dialog implements ActionListener {

	private Panel messagePanel = new Panel();
	private Button yesBtn = new Button("Yes");
	private Button noBtn = new Button("No");
	private Insets contentInsets = new Insets(0, 0, 0, 0);
	/**
	 * Starts at 0, so a dialog disposed without a click reads as no.
	 */
	private int response = 0;

	public ConfirmDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		setLayout(new BorderLayout());
		add(messagePanel, BorderLayout.CENTER);
		Panel buttons = new Panel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(yesBtn);
		buttons.add(noBtn);
		add(buttons, BorderLayout.SOUTH);
		yesBtn.addActionListener(this);
		noBtn.addActionListener(this);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				response = 0;
				dispose();
			}
		});
	}

	public void setMessage(String[] lines) {
		// Clears the earlier message, so a second call replaces it instead of adding to it.
		messagePanel.removeAll();
		messagePanel.setLayout(new BorderLayout());
		// A text area wraps each line, so a long one shows whole in the narrow dialog.
		TextArea text = new TextArea(String.join("\n", lines), 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
		text.setEditable(false);
		messagePanel.add(text, BorderLayout.CENTER);
	}

	public void setContentInsets(Insets insets) {
		contentInsets = insets;
	}

	public Insets getInsets() {
		// Adds contentInsets to the frame's own insets as a margin around all content. With a
		// frame top of 20 and a content top of 5, the top becomes 25.
		Insets i = super.getInsets();
		return new Insets(i.top + contentInsets.top, i.left + contentInsets.left,
				i.bottom + contentInsets.bottom, i.right + contentInsets.right);
	}

	public void setButtonLabels(String yes, String no) {
		yesBtn.setLabel(yes);
		noBtn.setLabel(no);
	}

	public int getResponse() {
		return response;
	}

	public void actionPerformed(ActionEvent e) {
		// Any source other than the Yes button, including No, gives 0.
		response = (e.getSource() == yesBtn) ? 1 : 0;
		dispose();
	}
}
