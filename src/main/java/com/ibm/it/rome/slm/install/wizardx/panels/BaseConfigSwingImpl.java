package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Swing base of the configuration panels: a help area showing the label and help text of
 * the field that has the focus (HelpAreaFocusListener), while the listeners are
 * enabled.
 */
public abstract class BaseConfigSwingImpl extends JPanel implements BaseConfigImpl {

	boolean enableListeners = true;

	private JTextArea helpArea = new JTextArea(4, 40);

	public BaseConfigSwingImpl() {
		super(new BorderLayout());
		helpArea.setEditable(false);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);
		add(helpArea, BorderLayout.SOUTH);
	}

	void initHelpArea(String fieldLabel, String helpText) {
		helpArea.setText(fieldLabel + "\n" + helpText);
	}

	public void disableListeners() {
		enableListeners = false;
	}
}
