/*
 * Shows a wizard panel that offers up to three actions (apply or repair, rollback, commit) for the
 * SWDInstance an earlier panel put in the wizard services, and hands the user's choice back as a
 * command code. On each entry, queryEnter clears the previous choice, reads the instance and calls
 * createActionsList to set each button's text and enabled state and to map it to its code.
 * createUI then calls displayActionsPanel to lay out either the radio buttons or an error label.
 * actionPerformed records the code of the clicked button. queryExit will not leave until a code
 * has been recorded, then stores it under SWD_COMMAND. The buttons, their group and the code map
 * are fields kept across visits, and displayActionsPanel dereferences ivSelectedInstance, so it
 * needs queryEnter to have stored a non-null instance first.
 */
package com.ibm.tivoli.tws4apps.wizard.panels;

import com.ibm.tivoli.tws4apps.utils.SWDInstance;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizardx.panels.ExtendedWizardPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class DisplayActionsPanel extends ExtendedWizardPanel implements ActionListener 
{
	/**
	 * Makes the three radio buttons mutually exclusive; its button count also tells
	 * displayActionsPanel whether the buttons were already added.
	 */
	private ButtonGroup ivGroup = new ButtonGroup();
	/**
	 * Passed through resolveString and shown as a label instead of the buttons when the instance
	 * reports an error.
	 */
	private String ivErrorMessage = "";
	
	/**
	 * Keys are the button objects and values are the APPLY, UNDO or COMMIT codes; entries are only
	 * added, never removed, so a button keeps its code on later visits.
	 */
	private HashMap ivComboActionMap = new HashMap(3); //garantee that the right action will be triggered against a selected radio button.

	/**
	 * When true, debug also opens a dialog; otherwise it only logs.
	 */
	private boolean ivDebug = false;
	private SWDInstance ivSelectedInstance = null;
	private String ivSelectedAction = null;
	
	//Wizard property that holds the selected instance
	private String ivSoftwareActionProperty = "SWD_ACTION";
	
	//Wizard property that receives the action selected by the user
	private String ivCommandProperty = "SWD_COMMAND";
	private String ivActionDescription = "Fix Pack"; //default value for the action description
	
	private JRadioButton ivApplyButton = new JRadioButton();
	private JRadioButton ivRollbackButton = new JRadioButton();
	private JRadioButton ivCommitButton = new JRadioButton();
	/**
	 * Set only when a click hits a mapped button; queryExit needs both this and ivSelectedAction.
	 */
	private boolean ivSelectedButton = false;
	
	/**
	 * Bundle for the button labels and for the no-selection message.
	 */
	private static final String BUNDLE_NAME = "com.ibm.tivoli.tws4apps.resource.TWSPatchBeansResources";
	private static final String APPLY_ACTION = "APPLY_ACTION";
	private static final String ROLLBACK_ACTION = "ROLLBACK_ACTION";
	private static final String COMMIT_ACTION = "COMMIT_ACTION";
	private static final String REPAIR_ACTION = "REPAIR_ACTION";
	
	//This constant hold the value of the possible software actions
	private static final String APPLY = "APPLY";
	/**
	 * Code stored for the rollback button, so the stored command differs from the button's label
	 * key.
	 */
	private static final String UNDO = "UNDO";
	private static final String COMMIT = "COMMIT";
	/**
	 * Keys resolved by showLocalizedErrorMsg when queryExit finds no choice.
	 */
	private static final String NO_SELECTION_TITLE = "NO_SELECTION_TITLE";
	private static final String NO_SELECTED_ACTION = "NO_SELECTED_ACTION";
	
	//This is a few variable that hold the labels that are written on the panel
	private String ivApplyActionLabel = LocalizedStringResolver.resolve(BUNDLE_NAME, APPLY_ACTION);
	/**
	 * These labels are resolved once, when the panel object is constructed.
	 */
	private String ivRepairActionLabel = LocalizedStringResolver.resolve(BUNDLE_NAME, REPAIR_ACTION);
	private String ivRollbackActionLabel = LocalizedStringResolver.resolve(BUNDLE_NAME, ROLLBACK_ACTION);
	private String ivCommitActionLabel = LocalizedStringResolver.resolve(BUNDLE_NAME, COMMIT_ACTION);
	
	/**
	 * Goes between the label and the resolved description in each enabled button's text.
	 */
	private static final String SEPARATOR = " - ";
	
	/**
	 * Declares the services the panel needs and packages SWDInstance so the cast in queryEnter can
	 * load it; a packaging failure is only logged and the build continues.
	 */
	public void build(WizardBuilderSupport support) 
	{
		support.putRequiredService("productService");
		support.putRequiredService("fileService");
		
		// populate the local wizard state with our beans
		try 
		{
			support.putClass(SWDInstance.class.getName());
		}
		catch (IOException e) 
		{
			support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
		}
	}
	
	
	protected void initialize()
	{
		super.initialize();
		System.out.println("[DisplayActionsPanel] initialize");		
	}
	
	public void actionPerformed(ActionEvent aEvent)
	{
		// Casts without checking; only the three action buttons register this listener.
		JRadioButton bt = (JRadioButton)aEvent.getSource();
		String selectedValue = (String)ivComboActionMap.get(bt);
		// A button with no map entry leaves the earlier choice unchanged.
		if (selectedValue != null)
		{
			ivSelectedAction = selectedValue;
			ivSelectedButton = true;
		}
	}		
	
	/**
	 * This panel needs the SWDInstance that an earlier panel stored under
	 * ivSoftwareActionProperty. When that value is null the labels are never set and entry is
	 * refused, since displayActionsPanel would fail on ivSelectedInstance.getError().
	 */
	public boolean queryEnter(WizardBeanEvent event) 
	{
		System.out.println("[DisplayActionsPanel] queryEnter");
		boolean canEnter = true;
		// Clearing here means a choice from an earlier visit never lets queryExit pass without a
		// new click.
		ivSelectedAction = null;
		ivSelectedButton = false;
		ivGroup.clearSelection();
		//get the SWDInstance that contains all the information needed for the fixpack.
		ivSelectedInstance = (SWDInstance)this.getWizard().getServices().getValue(ivSoftwareActionProperty);
		if (ivSelectedInstance == null)
		{
			System.out.println("INSTANCE IS NULL");
			canEnter = false;
		}
		else
		{
			createActionsList();
		}
		return canEnter;
	}
	
	private void displayActionsPanel() 
	{
		System.out.println("[DisplayActionsPanel] displayActionsPanel");
	
		// Reaches 3 after the first normal layout, so later calls skip the branch that adds
		// buttons and listeners, and each listener is registered once.
		int buttonCount = ivGroup.getButtonCount();
		Component newContainer = getContentPane();
		System.out.println("CONTENT PANE " + newContainer);
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		JPanel contentMainPanel = new JPanel(new BorderLayout());
		JPanel northMainPanel = new JPanel(new BorderLayout());
		// Error path: the description is blanked and only the resolved error text is shown, with
		// navigation option 4.
		if (ivSelectedInstance.getError() != null)
		{
			ivErrorMessage = resolveString(ivErrorMessage);
			setDescription("");
			System.out.println("CREATING ERROR PANEL...");
			northMainPanel.add(new JLabel(ivErrorMessage));
			setNavigationOptions(4);
		}
		else if (buttonCount != 3)
		{
			System.out.println("CREATING PANEL...");
			JPanel centerMainPanel = new JPanel(new BorderLayout()); 
			// One row per button. Every branch below adds its button, so all three always appear
			// in the order apply, rollback, commit, and createActionsList's enabled state decides
			// which can be clicked.
			JPanel actionsPanel = new JPanel(new GridLayout(3,1));
			
			//add all the fixpack options to this panel.
			if (ivSelectedInstance.getApplyAction() != null)
			{
				ivApplyButton.addActionListener(this);
				ivApplyButton.setBackground(newContainer.getBackground());
				ivGroup.add(ivApplyButton);
				actionsPanel.add(ivApplyButton);
			}
			else
			{
				if (ivSelectedInstance.getRepairAction() != null)
				{
					ivApplyButton.addActionListener(this);
					ivApplyButton.setBackground(newContainer.getBackground());
					ivGroup.add(ivApplyButton);
					actionsPanel.add(ivApplyButton);
				}
				else
				{
					ivApplyButton.addActionListener(this);
					ivApplyButton.setBackground(newContainer.getBackground());
					ivGroup.add(ivApplyButton);
					actionsPanel.add(ivApplyButton);
				}
			}
			
			if (ivSelectedInstance.getRollbackAction() != null)
			{
				ivRollbackButton.addActionListener(this);
				ivRollbackButton.setBackground(newContainer.getBackground());
				ivGroup.add(ivRollbackButton);
				actionsPanel.add(ivRollbackButton);
			}
			else
			{
				ivRollbackButton.addActionListener(this);
				ivRollbackButton.setBackground(newContainer.getBackground());
				ivGroup.add(ivRollbackButton);
				actionsPanel.add(ivRollbackButton);
			}
			
			if (ivSelectedInstance.getCommitAction() != null)
			{
				ivCommitButton.addActionListener(this);
				ivCommitButton.setBackground(newContainer.getBackground());
				ivGroup.add(ivCommitButton);
				actionsPanel.add(ivCommitButton);
			}
			else
			{
				ivCommitButton.addActionListener(this);
				ivCommitButton.setBackground(newContainer.getBackground());
				ivGroup.add(ivCommitButton);
				actionsPanel.add(ivCommitButton);
			}
			
			centerMainPanel.setBackground(newContainer.getBackground());
			contentMainPanel.setBackground(newContainer.getBackground());
			actionsPanel.setBackground(newContainer.getBackground());
			
			// The inherited description is resolved and set back before display.
			setDescription(resolveString(super.getDescription()));
			contentMainPanel.setBorder(BorderFactory.createLoweredBevelBorder());
			actionsPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			contentMainPanel.add(actionsPanel, BorderLayout.NORTH);
			centerMainPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			// The scroll pane and its viewport are made non-opaque so the content pane's
			// background shows behind the buttons.
			JScrollPane jScrollPane = new JScrollPane(contentMainPanel);
			jScrollPane.setBackground(newContainer.getBackground());
			jScrollPane.getViewport().setBackground(newContainer.getBackground());
			jScrollPane.setOpaque(false);
			jScrollPane.getViewport().setOpaque(false);
			centerMainPanel.add(jScrollPane, BorderLayout.CENTER);
			mainPanel.add(centerMainPanel, BorderLayout.CENTER);
		}
		// Runs on both paths; the north panel holds the error label or stays empty.
		mainPanel.setBackground(newContainer.getBackground());
		northMainPanel.setBackground(newContainer.getBackground());
		mainPanel.add(northMainPanel, BorderLayout.NORTH);
		// Each call adds a new main panel to the content pane's center.
		getContentPane().add(mainPanel, BorderLayout.CENTER);
	}	
	
	/*-----------------------------------------------------------------------------
	 *  createActionsList
	 *  
	 *  This method is used to set up all the values of the actions retreive from
	 *  the selected instance. This will be done based on the availability of each
	 *  action and if it has a value or not.
	 *  
	 *  @return void
	 *  
	 *----------------------------------------------------------------------------- 
	 */
	public void createActionsList()
	{
		System.out.println("[DisplayActionsPanel] createActionsList");
		// Apply takes precedence over repair. With no apply value but a repair value R, the first
		// button reads repair label + " - " + description + " " + R and still maps to APPLY.
		if (ivSelectedInstance.getApplyAction() != null)
		{
			ivApplyButton.setText(ivApplyActionLabel + SEPARATOR + resolveString(getActionDescription()) + " " +
					ivSelectedInstance.getApplyAction());
			ivApplyButton.setEnabled(true);
			// Put only when absent, so repeated entries do not replace a button's code.
			if (ivComboActionMap.get(ivApplyButton) == null)
				ivComboActionMap.put(ivApplyButton, APPLY);
		}
		else
		{
			if (ivSelectedInstance.getRepairAction() != null)
			{
				ivApplyButton.setText(ivRepairActionLabel + SEPARATOR + resolveString(getActionDescription()) + " " +
						ivSelectedInstance.getRepairAction());
				ivApplyButton.setEnabled(true);
				if (ivComboActionMap.get(ivApplyButton) == null)
					ivComboActionMap.put(ivApplyButton, APPLY);
			}
			else
			{
				// Neither apply nor repair: plain label, disabled and left unmapped unless an
				// earlier visit mapped it.
				ivApplyButton.setText(ivApplyActionLabel);
				ivApplyButton.setEnabled(false);	
			}
		}
		
		// Same pattern for rollback, mapped to UNDO.
		if (ivSelectedInstance.getRollbackAction() != null)
		{
			ivRollbackButton.setText(ivRollbackActionLabel + SEPARATOR + resolveString(getActionDescription()) + " " +
					ivSelectedInstance.getRollbackAction());
			ivRollbackButton.setEnabled(true);
			if (ivComboActionMap.get(ivRollbackButton) == null)
				ivComboActionMap.put(ivRollbackButton, UNDO);
		}
		else
		{
			ivRollbackButton.setText(ivRollbackActionLabel);
			ivRollbackButton.setEnabled(false);
		}
		// Same pattern for commit, mapped to COMMIT.
		if (ivSelectedInstance.getCommitAction() != null)
		{
			ivCommitButton.setText(ivCommitActionLabel + SEPARATOR + resolveString(getActionDescription()) + " " +
					ivSelectedInstance.getCommitAction());
			ivCommitButton.setEnabled(true);
			if (ivComboActionMap.get(ivCommitButton) == null)
				ivComboActionMap.put(ivCommitButton, COMMIT);
		}
		else
		{
			ivCommitButton.setText(ivCommitActionLabel);
			ivCommitButton.setEnabled(false);
		}
	}
	
	public Frame getParentFrame(Component aComponent) 
	{
		// Walks up the parent chain recursively and returns the nearest ancestor that is a Frame,
		// never the component itself; null input or a chain with no Frame gives null.
		if (aComponent == null)
			return null;
		
		Container parent = aComponent.getParent();
		
		if (parent == null) 
			return null;
		else if (parent instanceof Frame)
			return((Frame)parent);
		else
			return(getParentFrame(parent));
	}	
	
	
	protected void createUI(WizardBeanEvent event) 
	{
		// The framework's UI is built first so that getContentPane is ready for
		// displayActionsPanel.
		super.createUI(event);
		System.out.println("[DisplayActionsPanel] createUI");		
		displayActionsPanel();
	}
	
	public boolean queryExit(WizardBeanEvent event)
	{
		boolean canExit = false;
		// Exit needs a recorded code and a real click; otherwise the user sees the localized
		// no-selection message and stays on the panel.
		if ((ivSelectedAction != null) && ivSelectedButton)
		{
			canExit = true;
			System.out.println("SETTING COMMAND ACTION GLOBAL VARIABLE");
			// Later panels read the APPLY, UNDO or COMMIT code from SWD_COMMAND.
			this.getWizard().getServices().setValue(ivCommandProperty, ivSelectedAction);
		}
		else
		{
			System.out.println("NO ACTION IS SELECTED") ;
			showLocalizedErrorMsg(BUNDLE_NAME, NO_SELECTION_TITLE, NO_SELECTED_ACTION);
			canExit = false;
		}
		return canExit;
	}
	
	public void setErrorMessage(String aError)
	{
		ivErrorMessage = aError;		
	}
	
	public String getErrorMessage()
	{
		return ivErrorMessage;
	}
	
	public void setActionDescription(String aDescription)
	{
		ivActionDescription = aDescription;
	}
	
	public String getActionDescription()
	{
		return ivActionDescription;
	}
	
	 /***************************************************************************
     * showLocalizedErrorMsg
     *
     * This method shows a localized string upon a specified problem. These
     * strings come from the LocalizedStringResolver class.
     * 
     * @return void 	
     **************************************************************************/
    private void showLocalizedErrorMsg( String aBundle, String aTitle, String aMsg )
    {
		// Any exception from resolving or displaying becomes an unchecked Error with no message or
		// cause, which propagates out of the caller.
		try
		{
			String title = LocalizedStringResolver.resolve( aBundle, aTitle );
			String msg = LocalizedStringResolver.resolve( aBundle, aMsg );
			getWizard().getServices().displayUserMessage( title, msg, 4 );
		}
		catch( Exception e )
		{
		    throw new Error( );
		}
    }
    
     /***************************************************************************
     * showLocalizedErrorMsg
     *
     * This method shows a localized string upon a specified problem. These
     * strings come from the LocalizedStringResolver class. Use this overloaded
     * method only if you want the error message to get parameters.
     * 
     * @return void 	
     **************************************************************************/
    private void showLocalizedErrorMsg( String aBundle, String aTitle, String aMsg, String[] aProps )
    {
		try
		{
			String title = LocalizedStringResolver.resolve( aBundle, aTitle );
			// The aProps values are handed to the resolver together with the message key.
			String msg = LocalizedStringResolver.resolve( aBundle, aMsg, aProps );
			getWizard().getServices().displayUserMessage( title, msg, 4 );
		}
		catch( Exception e )
		{
		    throw new Error( );
		}
    }    
	
	private void debug(String title, String message) 
	{
		// Always logs under "dbg", formatted as "title: message".
		logEvent(this, "dbg", title+": "+message);
		if (ivDebug) 
		{
			
			// The dialog gets a new, unshown Frame as its owner.
			MessageDialog errorDialog = new MessageDialog(new Frame(),message,
							  title,
							  new String[] {"OK"});
			
			errorDialog.show();
			System.out.println("[DisplayInstancesPanel] "+message);
		}
	} 

	/**
	 * Returns the recorded code, or null until a mapped button is clicked after entry.
	 */
	public String getSelectedAction() {
		return ivSelectedAction;
	}

	/**
	 * Sets the code without setting ivSelectedButton, so queryExit still refuses until a button is
	 * clicked.
	 */
	public void setSelectedAction(String string) {
		ivSelectedAction = string;
	}
}
