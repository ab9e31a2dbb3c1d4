/*
 * Shows a text panel with an approve/disapprove choice and refuses to let the wizard leave until
 * the approve option is chosen. initialize fills the choice component with the resolved captions,
 * approve at index 0 and disapprove at 1, and lays it out. createUI then applies the configured
 * selection, entered captures the AWT UI so the Next button can follow approval, and each choice
 * change recomputes isApproved. On disapproval the panel either disables Next or shows a warning
 * in queryExit.
 */
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizardx.ui.ChoiceComponent;
import com.installshield.wizardx.ui.ChoiceComponentEvent;
import com.installshield.wizardx.ui.ChoiceComponentListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

public class ApprovalPanel extends TextDisplayPanel implements ChoiceComponentListener {
	public static final int DROP_DOWN_TYPE = 1;
	public static final int RADIO_BUTTON_TYPE = 3;

	public static final int DISABLE_NEXT_BUTTON = 1;
	public static final int SHOW_WARNING_MESSAGE = 2;

	public static final int LEFT_ALIGN = 1;
	public static final int RIGHT_ALIGN = 2;
	public static final int CENTER_ALIGN = 3;
	
	public static final int UNSET = 0;
	public static final int APPROVE = 1;
	public static final int DISAPPROVE = 2;

	/**
	 * Captions are stored unresolved and resolved each time they are compared or shown, so
	 * matching always uses the resolved text.
	 */
	private String approveCaption = "", disapproveCaption = "";
	private int selection = APPROVE, uiType = RADIO_BUTTON_TYPE, uiAlignment = LEFT_ALIGN;
	private int onDisapprove = DISABLE_NEXT_BUTTON;
	private String warningMessage = "";
	private ChoiceComponent choiceComponent = new ChoiceComponent();
	private Container uiTypePanel;
	/**
	 * Starts false and changes only through a choice event or selectState. With selection UNSET,
	 * createUI leaves it false, so Next stays disabled until the user picks approve.
	 */
	private boolean isApproved = false;
	private AWTWizardUI ui = null;

	public ApprovalPanel() {
		setDescription("");
		setText("");
		setApproveCaption("$L(com.installshield.wizardx.i18n.WizardXResources, ApprovalPanel.approval)");
		setDisapproveCaption("$L(com.installshield.wizardx.i18n.WizardXResources, ApprovalPanel.disapproval)");
	}

	/**
	 * Any item other than the resolved approve caption counts as disapproval.
	 */
	public void choiceComponentStateChanged(ChoiceComponentEvent e) {
		if (e.getItem().equals(resolveString(getApproveCaption()))) {
			isApproved = true;
			choiceComponent.setContinue(isApproved);
		}
		else {
			isApproved = false;
			choiceComponent.setContinue(isApproved);
		}

		refreshNavigationStates();
	}

	protected void createUI(WizardBeanEvent evt) {
		super.createUI(evt);
		choiceComponent.createComponentUI();
		selectState(selection);
	}

	/**
	 * Only an AWT UI is captured; with any other UI, ui stays null and Next is never toggled.
	 * Always returns true, so entering is never vetoed.
	 */
	public boolean entered(WizardBeanEvent evt) {
		if (evt.getUserInterface() instanceof AWTWizardUI) {
			ui = (AWTWizardUI) evt.getUserInterface();
			refreshNavigationStates();
		}

		return true;
	}

	/**
	 * Maps the alignment constant to a FlowLayout constant. Unknown values fall back to left,
	 * though setUiAlignment accepts only the three valid ones.
	 */
	private int getApprovalAlignmentLayout() {
		switch(getUiAlignment()) {
			case LEFT_ALIGN:
				return FlowLayout.LEFT;
			case RIGHT_ALIGN:
				return FlowLayout.RIGHT;
			case CENTER_ALIGN:
				return FlowLayout.CENTER;
			default:
				return FlowLayout.LEFT;
		}
	}

	public String getApproveCaption() {
		return approveCaption;
	}

	public String getDisapproveCaption() {
		return disapproveCaption;
	}

	public int getOnDisapprove() {
		return onDisapprove;
	}

	public int getSelection() {
		return selection;
	}

	public int getUiAlignment() {
		return uiAlignment;
	}

	public int getUiType() {
		return uiType;
	}

	public String getWarningMessage() {
		return warningMessage;
	}

	protected void initialize() {
		super.initialize();

		// The option order must stay approve then disapprove, because the index chosen below
		// relies on it.
		String[] options = {resolveString(getApproveCaption()), resolveString(getDisapproveCaption())};

		choiceComponent.setOptions(options);
		choiceComponent.setComponentType(getUiType());
		choiceComponent.addChoiceComponentListener(this);
		
		if (getSelection() != UNSET) {
			int index = ((getSelection() == APPROVE) ? 0 : 1);

			choiceComponent.setSelectedIndex(index);
		}
		
		choiceComponent.setMultipleSelection(false);

		// use the super class to get a panel for displaying
		uiTypePanel = super.getPane();
		uiTypePanel.setLayout(new FlowLayout(getApprovalAlignmentLayout())); 
		getContentPane().add(uiTypePanel,BorderLayout.SOUTH);

		// get the pane for customization
		Container pane = getPane();
		pane.setLayout(new ColumnLayout());
		uiTypePanel.add(pane);

		pane.add(choiceComponent);
	}
	
	private boolean isApproved() {
		return isApproved;
	}
	
	/**
	 * Returns false whenever the panel is not approved, whatever onDisapprove is. With
	 * SHOW_WARNING_MESSAGE it also shows the warning, and a failed display is only logged.
	 */
	public boolean queryExit(WizardBeanEvent evt) {
		if (!isApproved()) {
			if (onDisapprove == SHOW_WARNING_MESSAGE) {
				try {
					getWizard().getServices().displayUserMessage(resolveString(getTitle()), resolveString(getWarningMessage()), 4);
				}
				catch (ServiceException e) {
					logEvent(this,"wrn",e);
				}
			}

			return false;
		}
		else {
			return true;
		}
	}

	private void refreshAlignment() {
		if (uiTypePanel != null) {
			uiTypePanel.setLayout(new FlowLayout(getApprovalAlignmentLayout()));
			uiTypePanel.invalidate();
			uiTypePanel.validate();
		}
	}

	private void refreshNavigationStates() {
		if (onDisapprove == DISABLE_NEXT_BUTTON) {
			if (ui != null) {
				ui.getNavigationController().next().setEnabled(isApproved());
			}
		}
	}

	private void refreshUiType() {
		if (choiceComponent != null) {
			choiceComponent.setComponentType(getUiType());
		}
	}

	/**
	 * Selects every matching option in turn, so with duplicate captions the last match wins; if
	 * both captions resolve to the same text, index 1 ends up selected.
	 */
	private void selectComponentIndex(String whichItem) {
		if (choiceComponent != null) {
			String[] items = choiceComponent.getOptions();

			for (int i=0; i < items.length; i++) {
				if (items[i].equals(whichItem)) {
					choiceComponent.setSelectedIndex(i);
				}
			}
		}
	}

	/**
	 * UNSET or any other value leaves isApproved unchanged and only passes its current value to
	 * setContinue.
	 */
	private void selectState(int whichState) {
		if (whichState == APPROVE) {
			selectComponentIndex(resolveString(getApproveCaption()));
			isApproved = true;
		}
		else if (whichState == DISAPPROVE) {
			isApproved = false;
			selectComponentIndex(resolveString(getDisapproveCaption()));
		}

		if (choiceComponent != null) {
			choiceComponent.setContinue(isApproved);
		}
	}

	public void setApproveCaption(String caption) {
		this.approveCaption = caption;
	}

	public void setDisapproveCaption(String caption) {
		this.disapproveCaption = caption;
	}

	public void setOnDisapprove(int disapproveBehavior) {
		onDisapprove = disapproveBehavior;
	}

	/**
	 * Applies the state at once as well as storing it for createUI.
	 */
	public void setSelection(int whichState) {
		selection = whichState;
		selectState(whichState);
	}

	/**
	 * Rejects anything but the three alignment constants, then lays out the live row again if it
	 * exists.
	 */
	public void setUiAlignment(int alignmentType) {
		if (alignmentType != LEFT_ALIGN && alignmentType != RIGHT_ALIGN
			&& alignmentType != CENTER_ALIGN) {
			
			throw new IllegalArgumentException("Invalid alignment type "+alignmentType);
		}

		uiAlignment = alignmentType;
		refreshAlignment();
	}

	/**
	 * Accepts only the radio button and drop-down constants and updates an existing choice
	 * component at once.
	 */
	public void setUiType(int type) {
		if (type != RADIO_BUTTON_TYPE && type != DROP_DOWN_TYPE) {
			throw new IllegalArgumentException("invalid uiType : " + type);
		}

		uiType = type;
		refreshUiType();
	}

	public void setWarningMessage(String message) {
		warningMessage = message;
	}
}
