/*
 * Shows an OK/Cancel message dialog with a labelled path field and a Browse button that fills the
 * field from a directory browser. The constructor must call initialize before createUI, because
 * createUI lays out the label, field and button that initialize creates. Clicks on Browse are
 * handled here, while all other actions go to the parent dialog. Callers read the result with
 * getPath after the dialog closes.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.awt.ButtonPanel;
import com.installshield.wizard.awt.InsetsPanel;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.ui.DirectoryBrowser;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

/**
 * This is the browse panel for log images for saving and retrieving
 */

public class CMIBrowsePanel extends MessageDialog {
	public static final String COPYRIGHT = "Licensed Materials - Property of Exampleco\n5698-SWD\n(C)Copyright Exampleco Inc. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Exampleco Inc.\n\n";

	public CMIBrowsePanel(java.awt.Frame frame, String title, String message, FileService fService) {
		super(frame, title, message, new String[] { "*OK", "Cancel" });
		this.frame = frame;
		this.fService = fService;
		initialize();
		createUI();
	}

	/*
	 * Create the resources
	 */
	public void initialize() {
		setResizable(true);

		String text = getResourceBundleString("Image_path");
		imagePath = new Label(text);

		imagePathTA = new TextField();
		imagePathTA.setColumns(40);

		text = getResourceBundleString("BROWSE");
		browseButton = new Button(text);
		browseButton.addActionListener(this);
	}

	public void createUI() {
		// This step only proceeds if every child component is an InsetsPanel, and it keeps the
		// last one. If any child is of another type, or there are no children, nothing is added
		// and the dialog shows only the message and buttons.
		Component[] comps = getComponents();
		int cnt = 0;
		InsetsPanel inPanel = null;
		for (cnt = 0; cnt < comps.length; cnt++) {
			if (comps[cnt] instanceof InsetsPanel) {
				inPanel = (InsetsPanel) comps[cnt];
			} else {
				return;
			}
		}

		if (inPanel == null) {
			return;
		}

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		Panel panel = new Panel(gridbag);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gridbag.setConstraints(imagePath, gbc);
		panel.add(imagePath);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gridbag.setConstraints(imagePathTA, gbc);
		panel.add(imagePathTA);

		panel.add(Spacing.createHorizontalSpacing(5));

		ButtonPanel bPanel = new ButtonPanel(1);
		bPanel.addButton(browseButton);

		gbc.gridx = 1;
		gbc.gridy = 1;

		gridbag.setConstraints(bPanel, gbc);
		panel.add(bPanel);

		Dimension psize = panel.getSize();
		inPanel.add(panel, BorderLayout.CENTER);

		psize = inPanel.getSize();
		// The fixed size is applied after the content is added, so it replaces any size the dialog
		// had before.
		setSize(415, 220);

	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == browseButton) {

			// The browser is built on the first click and then reused, so later clicks reopen the
			// same browser instead of creating a new one.
			if (browser == null) {
				String title = getResourceBundleString("WININFO_BrowserTitle");
				browser = new DirectoryBrowser(frame, title, fService);
			}

			browser.run();
			String name = browser.dirName();

			// A null or empty result, for example from a cancelled browse, leaves whatever text is
			// already in the field.
			if ((name != null) && (name.length() > 0)) {
				imagePathTA.setText(name);
			}
		} else {
			// Events from any other source, such as the OK and Cancel buttons, are handled by the
			// dialog's own logic.
			super.actionPerformed(e);
		}
	}

	/**
	* Gets a string from the CommonNLSResources.properties resource bundle.  If no string
    * is found for the given key, return the key.
    * @param key supports the given key from the resource bundle
    * @return string supports the translated string
    */
    private String getResourceBundleString(String key) {
        String retString = null;
        try {
			ResourceBundle rb = ResourceBundle.getBundle("com.syrerio.cmismp.wizard.panels.CommonNLSResources");
            retString = rb.getString(key);
        } catch (Exception e) {
            retString = key;
        }

        return retString;
    }

	/**
	 * Gets the pathname from the entry
	 */
	public String getPath() {
		// Surrounding whitespace is removed, so "  /opt/logs " is returned as "/opt/logs".
		return imagePathTA.getText().trim();
	}

	private Frame frame = null;
	private Label imagePath = null;
	private TextField imagePathTA = null;
	private Button browseButton = null;
	private DirectoryBrowser browser = null;
	private FileService fService = null;
}
