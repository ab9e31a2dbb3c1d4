/*
 * Collects a WebSphere security user ID and password, compares them with the values stored in the
 * server's sas.server.props, and then attempts a WebSphere login. createUI builds the AWT form and
 * attaches handlers that keep Next disabled until a user ID is typed and let Enter advance. On
 * leaving the panel, queryExit copies the field text into loginUserid and loginPassword, validates
 * them, logs in and shows warning dialogs on failure. execute repeats both checks with the stored
 * values but only logs the outcome. The text fields and the ui field are set by createUI, so it
 * must run before queryExit or either handler.
 */
package com.ibm.rtpwid.ismp.wizard.panels;

import com.ibm.rtpwid.util.DGYFileUtil;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WASUtil;
import com.ibm.ws.security.util.LoginHelper;
import com.ibm.ws.security.util.PasswordUtil;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.FlowLabel;
import com.installshield.wizardx.panels.ExtendedWizardPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * Wizard panel that asks for the WebSphere security user ID and password,
 * checks them against sas.server.props and performs a WebSphere login.
 */
public class SecurityPanel extends ExtendedWizardPanel {

    /**
     * These strings are resolved from the resource bundle by initializeWizardBean. Transient
     * fields are left out when the bean is serialized.
     */
    private transient String itsSecurityPanelInitial = null;
    private transient String itsLoginPanelMissingValues = null;
    private transient String itsLoginPanelMissingDialog = null;
    private transient String itsLoginPanelMissingTitle = null;
    private transient String itsLoginPanelErrorButton = null;

    private transient FlowLabel itsTextDisplay = null;
    private transient boolean itsSecurityEnabled = false;

    /**
     * These are the bean property values. createUI pre-fills the text fields from them, queryExit
     * overwrites them with the typed text, and execute reuses them.
     */
    private transient String loginUserid = "";
    private transient String itsPrincipalName = "";
    public void setLoginUserid( String _loginUserid){
        loginUserid = _loginUserid;       
    }
    public String getLoginUserid(){
        return (loginUserid);
    }
    private transient String loginPassword = "";
    public void setLoginPassword( String _loginPassword){
        loginPassword = _loginPassword;       
    }
    public String getLoginPassword(){
        return (loginPassword);
    }

    private transient String itsAdminServerHostString = null;
    private transient String itsAdminServerPortString = null;
    private transient String itsLoginUseridString = null;
    private transient String itsLoginPasswordString = null;
    private transient String itsAdminServerHeader = null;
    private transient String itsSecurityServerHeader = null;
    private transient AWTWizardUI ui;

    private transient TextField loginUseridTextField = null;
    private transient TextField loginPasswordTextField = null;
    private transient TextHandler textHandler = null;
    private transient KeyHandler keyHandler = null;

	
    public WizardUI getUI() {
		return getWizard().getUI();
    }

    /**
     * The strings must be resolved before any label is built, so initializeWizardBean runs first.
     */
    protected void createUI(WizardBeanEvent event) {
		initializeWizardBean(event);
		ui = (AWTWizardUI) getWizard().getUI();

		// turn off the next and enable back and cancel buttons...
		ui.getNavigationController().next().setEnabled(false);
		ui.getNavigationController().back().setEnabled(true);
		ui.getNavigationController().cancel().setEnabled(true);
	
		GridBagLayout aGridBagLayout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
	
		getContentPane().setLayout(aGridBagLayout);
	
		//	Instructional comment
		itsTextDisplay = new FlowLabel(itsSecurityPanelInitial);
	
		gbc.weightx = 1.0;
	
		// Anchor the text at the top left (it is multiline)
		gbc.anchor = GridBagConstraints.NORTHWEST;
	
		// REMAINDER makes the instruction text a full-width row of its own above the form.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		aGridBagLayout.setConstraints(itsTextDisplay, gbc);
	
		getContentPane().add(itsTextDisplay);

		int aColumnWidth = 16;
	
		// Both fields share one handler of each kind, because each handler checks the form as a
		// whole rather than the field that fired.
		textHandler = new TextHandler(this);
		keyHandler = new KeyHandler(this);
		
		Label loginUseridLabel = new Label(itsLoginUseridString + " ", Label.RIGHT);

		// The initial text is set in the constructor, before the text listener is added, so no
		// text event fires for it. Next therefore stays disabled until a field is edited, even
		// with a user ID already filled in.
		loginUseridTextField = new TextField(loginUserid, aColumnWidth);
		loginUseridTextField.setBackground(Color.white);
		loginUseridTextField.setForeground(Color.black);
		loginUseridTextField.addTextListener(textHandler);
		loginUseridTextField.addKeyListener(keyHandler);
	
		Label loginPasswordLabel = new Label(itsLoginPasswordString + " ", Label.RIGHT);

		loginPasswordTextField = new TextField(loginPassword, aColumnWidth);
		loginPasswordTextField.setBackground(Color.white);
        loginPasswordTextField.setForeground(Color.black);
        // The '*' echo only masks the display; getText still returns the real characters.
        loginPasswordTextField.setEchoChar('*');
		loginPasswordTextField.addTextListener(textHandler);
		loginPasswordTextField.addKeyListener(keyHandler);
		
	    int aEntryPerRow = 1;

	    // Each label fills the cell just before its text field...
	    gbc.gridwidth = GridBagConstraints.RELATIVE;
	    // A zero weight keeps the label column at its preferred width, so spare width goes to the
	    // field column, which has weight 1.
	    gbc.weightx = 0;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    aGridBagLayout.setConstraints(loginUseridLabel, gbc);
	    getContentPane().add(loginUseridLabel);

	    // And the text field ends the row, with one
	    // entry per row, since the label is on the left!
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gbc.fill = GridBagConstraints.NONE;
	    gbc.weightx = 1;
	    aGridBagLayout.setConstraints(loginUseridTextField, gbc);
	    getContentPane().add(loginUseridTextField);
			
	    // Weight 1 on the second row gives it all spare vertical space, so with the NORTHWEST
	    // anchor the form stays packed at the top.
	    gbc.weighty = 1;
	    gbc.gridwidth = GridBagConstraints.RELATIVE;
	    gbc.weightx = 0;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    aGridBagLayout.setConstraints(loginPasswordLabel, gbc);
	    getContentPane().add(loginPasswordLabel);

	    // And the text field ends the row, with one
	    // entry per row, since the label is on the left!
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gbc.fill = GridBagConstraints.NONE;
	    gbc.weightx = 1;
	    aGridBagLayout.setConstraints(loginPasswordTextField, gbc);
	    getContentPane().add(loginPasswordTextField);
	    
		loginUseridTextField.requestFocus(); 
		
    }

    /**
     * Resolves each $L(bundle, key) reference to a localized string and resets itsSecurityEnabled.
     */
    public void initializeWizardBean(WizardBeanEvent event) {

		itsSecurityPanelInitial = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , SecurityPanelInitial)");
		itsLoginPanelMissingTitle = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , LoginPanelMissingTitle)");
		itsLoginPanelMissingDialog =resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , LoginPanelMissingDialog)");
		itsLoginPanelErrorButton = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , LoginPanelErrorButton)");
	
		// The leading spaces widen the user ID label. Both labels are right-aligned in the shared
		// label column, so this widens that column.
		itsLoginUseridString = "                           " + resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , LoginPanelLoginUseridLabel)");
		itsLoginPasswordString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , LoginPanelLoginPasswordLabel)");
	
		itsSecurityServerHeader = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , LoginPanelSecurityServerHeader)");
		itsSecurityEnabled=false;
    }

	/**
	 * Returning false keeps the wizard on this panel; returning true lets it move on.
	 */
	public boolean queryExit(WizardBeanEvent event){
		AWTWizardUI ui = (AWTWizardUI)getUI();
		ui.setWaitCursor(); // force wait cursor
		
		// Copying the typed text into the bean fields is what lets execute and
		// getOptionsTemplateEntries see the user's entries.
		loginUserid = loginUseridTextField.getText();
		loginPassword = loginPasswordTextField.getText();
	    
	    // Validate setup..
	    WASUtil WASInfo = new WASUtil();
	    WASInfo.setUsername(loginUserid);
	    WASInfo.setPassword(loginPassword);
	    WASInfo.getAppServerRoot();
	    String fs = File.separator;	    

		// If we did not validate, stay on this panel
		if (!validateData(WASInfo)){
			String invalidUseridPassword = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , invalidUseridPassword)").trim();
			String okString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , okButton)").trim();

			// The single custom button sits at index 0, which equals YES_OPTION, so pressing it
			// returns false and the user stays here. Closing the dialog instead returns
			// CLOSED_OPTION (-1), and the code goes on to the login attempt.
			int result = JOptionPane.showOptionDialog(	
														null,
														invalidUseridPassword,
														"",
														JOptionPane.YES_NO_OPTION,
														JOptionPane.WARNING_MESSAGE,
														null,
														new String[] { okString }, okString);
	    
			if (result == JOptionPane.YES_OPTION) {
				return false;
			}			
			
		}


		// Try the login.  If it fails, the user can go on anyway or quit the wizard.
		if (!doLogin(WASInfo)){
		    // Get the WebSphere not running string.
			String WASRunningString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , WasNotRunning)").trim();
			String okString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , okButton)").trim();
			String cancelString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , cancelButton)").trim();
    
			// Options are matched by index: ok is 0, which equals OK_OPTION, and cancel is 1.
			// Cancelling or closing the dialog (-1) ends the wizard with status 1, while OK falls
			// through and returns true.
			int result = JOptionPane.showOptionDialog(	
														null,
														WASRunningString,
														"",
														JOptionPane.OK_CANCEL_OPTION,
														JOptionPane.WARNING_MESSAGE,
														null,
														new String[] {okString, cancelString }, okString);
	    
			if (result != JOptionPane.OK_OPTION) {
				getWizard().exit(1);
			}
		}			

		return true;
	}
    
	/**
	 * Runs the same two checks on the stored loginUserid and loginPassword. Failures are only
	 * logged and never stop the wizard.
	 */
	public void execute(WizardBeanEvent event) {
	       super.execute(event);
	       WASUtil WASInfo = new WASUtil();
	       WASInfo.setUsername(loginUserid);
		   WASInfo.setPassword(loginPassword);
	    
		   if (!validateData(WASInfo)){
			   logEvent(this, "err", "Error:  WAS userid and password could not be verified");  
		   }
		   
		   if (!doLogin(WASInfo)){
			   logEvent(this, "err", "Error:  WAS login was unsuccessful.");   
		   }
	}

	
	/**
	 * Reads appRoot/properties/sas.server.props and succeeds only when the typed user ID exactly
	 * equals com.ibm.CORBA.loginUserid and the typed password equals the trimmed,
	 * PasswordUtil-decoded com.ibm.CORBA.loginPassword. A missing property compares as empty. Any
	 * exception, such as a missing file, is logged and yields false.
	 */
	private boolean validateData(WASUtil WASInfo){
		boolean bSuccess = false;
		//data to be validated
		String compareloginUserid;
		String compareloginPassword;
		
		
		String appRoot = WASInfo.getAppServerRoot();
		String fs = DGYFileUtil.separator;

		String aPathToProperties = "properties"+fs+"sas.server.props";		 
		String aPropertiesFilename = appRoot + fs + aPathToProperties;
		
		Properties aProperties = new Properties();
		try {
			FileInputStream aFileInputStream = new FileInputStream(aPropertiesFilename);
			aProperties.load(aFileInputStream);	    	
			
			compareloginUserid = aProperties.getProperty("com.ibm.CORBA.loginUserid", "");
			compareloginPassword = aProperties.getProperty("com.ibm.CORBA.loginPassword","").trim();
			compareloginPassword = PasswordUtil.decode(compareloginPassword);
	    	
			if ((loginUserid.compareTo(compareloginUserid)==0) && (loginPassword.compareTo(compareloginPassword)==0)){
				bSuccess = true;
			} else {
				bSuccess = false;
			}
		}
		catch (Exception e) {
				logEvent(this, "err","Exception validating WAS userid/password.");
			MessageTrace.traceException(e);
		}
	    return (bSuccess);  
	}	   
	
	
	/**
	 * Points the JVM-wide com.ibm.CORBA.ConfigURL system property at the same sas.server.props
	 * file, then logs in through LoginHelper. The property is set before LoginHelper is created,
	 * so it is already in place for the login. Any exception from the login counts as failure.
	 */
	private boolean doLogin(WASUtil WASInfo){
		String tmpRoot;
		boolean bSuccess = true;

				
		tmpRoot = WASInfo.getAppServerRoot();		
		// Outside Windows, the leading slash is dropped because the URL prefix already supplies
		// one. For example, /opt/was becomes opt/was, giving
		// file:/opt/was/properties/sas.server.props.
		if (System.getProperty("os.name").toLowerCase().indexOf("windows")== -1) {
			if (tmpRoot.startsWith("/") ){
				tmpRoot = tmpRoot.substring(1);
			}
		}

		Properties aProperties = System.getProperties();
		MessageTrace.trace("in SecurityPanel ConfigURL =  "+ "file:/"+tmpRoot + "/properties/sas.server.props");
		aProperties.put("com.ibm.CORBA.ConfigURL", "file:/"+tmpRoot + "/properties/sas.server.props");
		System.setProperties(aProperties);
		
		try {
			LoginHelper lh = new LoginHelper();	
	    	lh.login(loginUserid, loginPassword);
		} catch (Exception e ){
			bSuccess = false;
			logEvent(this, "err","Exception in Security logon attempt");
			MessageTrace.traceException(e);
		}
		return (bSuccess); 
	}		

	

	// Enables Next only while the user ID field is filled in
	public class TextHandler implements TextListener {
		SecurityPanel sp;

		public TextHandler(SecurityPanel sp) {
			this.sp = sp;
		}
		/**
		 * Runs on every edit of either field, so Next follows the user ID as it is typed or
		 * cleared. It uses the outer ui field set by createUI.
		 */
		public void textValueChanged(TextEvent te) {
			if (sp.containsEmptyFields())
				ui.getNavigationController().next().setEnabled(false);
			else
				ui.getNavigationController().next().setEnabled(true);
		}
	}

	
	/**
	 * Lets Enter in either field advance the wizard, but only when containsEmptyFields reports the
	 * user ID as filled. Other key events are ignored.
	 */
	public class KeyHandler implements KeyListener {
		SecurityPanel sp;

		public KeyHandler( SecurityPanel sp) {
			this.sp = sp;
		}
		public void keyPressed(KeyEvent ke) {
			// Handler for the Enter key on the text field.
			if (ke.getKeyChar() == '\n') {
				if (!sp.containsEmptyFields()) {
					ui.doNext();
				}
			}
		}
		public void keyTyped(KeyEvent ke) {}
		public void keyReleased(KeyEvent ke) {}
	}

	

	/**
	 * Only the user ID field is checked, after trimming. A blank or all-space ID counts as empty,
	 * while an empty password does not.
	 */
	public boolean containsEmptyFields() {
		boolean isEmpty;

		if (
			(loginUseridTextField.getText().trim().equals("")) ){
			isEmpty = true;
		} else
			isEmpty = false;

		return isEmpty;
	}

   
	/**
	 * Exposes the two credentials as wizard options, each built from the property name, its
	 * current value, a title and a prompt.
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType) {
		OptionsTemplateEntry[] inputOptions = new OptionsTemplateEntry[2];

		inputOptions[0] = DGYUtil.createWizardOption(valueType, this, "loginUserid", getLoginUserid(), "WebSphere Application Server Security Server ID", "Enter the WAS Security User ID" );
		inputOptions[1] = DGYUtil.createWizardOption(valueType, this, "loginPassword", getLoginPassword(), "WebSphere Application Server Security Server Password", "Enter the WAS Security Password (in plain text)." );

		return inputOptions;
	}

	public void build(WizardBuilderSupport support) {
		super.build(support);

	}

}
