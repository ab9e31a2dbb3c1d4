/*
 * Builds the AWT license panel: a title and header on top, a read-only scrolling license text area
 * in the centre, and accept/decline radio checkboxes plus a language button along the bottom. Each
 * child is created by its getter on first call and cached, so later calls return the same
 * component; initialize, run from the constructor, calls these getters to assemble the layout.
 * reloadLicensePanel swaps in a fresh text area, and getLicenseText then returns the new one.
 */
package com.ibm.lex.lap.lapimport;

import com.ibm.lex.lap.awt.LayoutPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class LAView extends Panel  {

	private transient LayoutPanel topPanel;

	private transient Panel controlPanel;

	private transient Panel licensePanel;

	private transient Button languageBtn;

	private transient Checkbox acceptCb;

	private transient Checkbox declineCb;

	private transient TextArea licenseText;

	private transient CheckboxGroup checkboxGroup;

	private transient Label laTitle;

	private transient Label header;

	/**
	 * Keeps Tab from being trapped in the license text area: Tab moves focus past the view,
	 * Shift+Tab jumps back to the decline checkbox, and other keys go to the adapter's default.
	 */
	public static class KeyHandler extends KeyAdapter
	{
		private final LAView view;
		public KeyHandler(LAView view) { this.view = view; }
		public void keyPressed(KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_TAB) {
				if ( (e.getModifiers() & KeyEvent.SHIFT_MASK) != 0 ) {
					view.getDeclineCb().requestFocus();
				}
				else {
					view.transferFocus();
				}
			}
			else {
				super.keyPressed(e);
			}
		}
	}
	
	public LAView() {
		super();
		initialize();
	}

	/**
	 * Marks each child and sub-panel as needing layout, so a later validate recomputes sizes after
	 * labels and text change.
	 */
	public void doInvalidateComponents() {
		getAcceptCb().invalidate();
		getDeclineCb().invalidate();
		getLanguageBtn().invalidate();
		getLicenseText().invalidate();
		getLaTitle().invalidate();
		getHeader().invalidate();
		getTopPanel().invalidate();
		getLicensePanel().invalidate();
		getControlPanel().invalidate();
	}

	public Checkbox getAcceptCb() {
		if (acceptCb == null) {
			// Sharing getCheckboxGroup makes accept and decline mutually exclusive; neither starts
			// selected, so the group's selection is null until the user picks one.
			acceptCb = new Checkbox("Accept", getCheckboxGroup(), false);
		}
		return acceptCb;
	}

	public CheckboxGroup getCheckboxGroup() {
		if (checkboxGroup == null) {
			checkboxGroup = new CheckboxGroup();
		}
		return checkboxGroup;
	}

	private Panel getControlPanel() {
		if (controlPanel == null) {			
			controlPanel = new Panel(new GridBagLayout());
			controlPanel.setName("Control Panel");
			// One constraints object is reused; each add takes a copy of its current values, so
			// later edits affect only components added afterwards.
			GridBagConstraints gridBagConstraints;
			// First column
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(1,1,1,1);
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			controlPanel.add(getAcceptCb(), gridBagConstraints);
			gridBagConstraints.gridy = 1;
			controlPanel.add(getDeclineCb(), gridBagConstraints);
			// Second column
			gridBagConstraints.gridx = 1;
			gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
			// gridy is still 1, so the language button sits in column 1 beside decline, anchored
			// top-right with a larger bottom inset.
			gridBagConstraints.insets = new Insets(1,1,5,1);
			controlPanel.add(getLanguageBtn(), gridBagConstraints);
		}
		return controlPanel;
	}

	public Checkbox getDeclineCb() {
		if (declineCb == null) {
			declineCb = new Checkbox("Decline", getCheckboxGroup(), false);
		}
		return declineCb;
	}

	public Label getHeader() {
		if (header == null) {
			header = new Label();
		}
		return header;
	}

	public Button getLanguageBtn() {
		if (languageBtn == null) {
			languageBtn = new Button();
			// First time through, if language is unsupported, hide the language toggle radio button 
			if (!LocaleManager.isMultiLocale()) {
				languageBtn.setVisible(false);
			}
		}
		return languageBtn;
	}

	public Label getLaTitle() {
		if (laTitle == null) {
			laTitle = new Label();
		}
		return laTitle;
	}

	private Panel getLicensePanel() {
		if (licensePanel == null) {
			licensePanel = new Panel(new BorderLayout());
			licenseText = new TextArea("", 5, 5, TextArea.SCROLLBARS_VERTICAL_ONLY);
			licenseText.setEditable(false);
			licenseText.setBackground(LAPConstants.LAP_COLOR);
			licensePanel.add(licenseText);
		}
		return licensePanel;
	}
	public TextArea getLicenseText() {
		// Has no lazy creation; it returns whichever text area getLicensePanel or
		// reloadLicensePanel built last.
		return licenseText;
	}
	public Panel getTopPanel() {
		if (topPanel == null) {
			topPanel = new LayoutPanel();
			topPanel.setLayout(new GridLayout(2, 1));
			topPanel.add(getLaTitle());
			topPanel.add(getHeader());
			// Set initial locale...
			topPanel.setLocale(LocaleManager.getCurrentLocale());
		}
		return topPanel;
	}
	private void initialize() {
		
		setBackground(LAPConstants.LAP_COLOR);
		setLayout(new BorderLayout(0, 1));
		add(getTopPanel(), BorderLayout.NORTH);
		add(getControlPanel(), BorderLayout.SOUTH);
		add(getLicensePanel(), BorderLayout.CENTER);
		setSize(400, 400);
	}
	/**
	 * Called anytime the license panel is changed out; replaces the
	 * license text area with a fresh, empty one.
	 */
	public void reloadLicensePanel() {
		// Strip out the old text area.
		if (licensePanel != null) {
			// Removing the old panel first keeps a single child in the centre region; otherwise it
			// would stay a child of this container.
			this.remove(licensePanel);
		}
		licensePanel = new Panel(new BorderLayout());
		licenseText = new TextArea("", 5, 5, TextArea.SCROLLBARS_VERTICAL_ONLY);
		licenseText.setEditable(false);
		// Only text areas built here get the Tab handler; the one built in getLicensePanel does
		// not.
		licenseText.addKeyListener(new KeyHandler(this));
		licensePanel.add(licenseText);
		add(licensePanel, BorderLayout.CENTER);
	
	}
}
