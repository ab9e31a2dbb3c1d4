package com.ibm.rtpwid.ismp.wizard.panels;

import com.ibm.rtpwid.ismp.wizard.actions.EclipsePreReq;
import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.log.LogService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.DirectoryInputComponent;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;

/**
 * Panel that asks for an Eclipse directory when none was detected, stores it as the
 * installLocation of the target bean, and flags the prerequisite bean when the path does not hold
 * a plugins folder.
 */
public class EclipseError extends ExtendedWizardPanel {

	static final String copyright = "\n\n" + 
	"(C) Copyright IBM Corp. 2003.\n\n";

	private String infoText = "";	// Store the infotext for the label - it's a property
	private String pathText = "";
	private String targetBeanID = "";	// The targetBeanID that installLocation property is to be set for
	private String prereqBeanID = "";
	private String sDirPath =" ";

	private TextDisplayComponent infoComp = null;
	private DirectoryInputComponent pathComp = null;
	private LogService logServ = null;
	private SystemUtilService suservice = null;
	private String fsc = System.getProperty("file.separator");

	// BeanInfo class specifies infoText as one of the properties.
	public String getInfoText() {
		return infoText;
	}

	public void setInfoText( String sText ) {
		infoText = sText;
	}

	public String getPathText() {
		return pathText;
	}

	public void setPathText( String sText ) {
		pathText = sText;
	}

	// BeanInfo class specifies targetBeanID as one of the properties.
	public String getTargetBeanID() {
		return targetBeanID;
	}

	public void setTargetBeanID( String newBeanID ) {
		targetBeanID = newBeanID;
	}
	
	// BeanInfo class specifies prereqBeanID as one of the properties.
	public String getPrereqBeanID() {
		return prereqBeanID;
	}

	public void setPrereqBeanID( String newBeanID ) {
		prereqBeanID = newBeanID;
	}

	public WizardUI getUI() {
		return getWizard().getUI();	// Return AWTWizardUI
	}
    
	/**
	 * Assumes initialize() has already run through super.createUI, because infoComp and pathComp
	 * are created there and would be null otherwise.
	 */
	public void createUI(WizardBeanEvent event) {
		super.createUI(event);	// Calls initialize method

		// Create user interface for nested components
		infoComp.createComponentUI();

		logEvent(this, "dbg", "Enter createUI method");

		// If the file service cannot be obtained, the error is logged and the directory component
		// is still built, just without a file service.
		try {
			FileService fs = (FileService) getService("fileService");
			pathComp.setFileService( fs );
		}
		catch (ServiceException e)
		{
			logEvent(this, "err", "Error creating FileService object.");
			MessageTrace.traceException(e);
		}

		pathComp.createComponentUI();

		logEvent(this, "dbg", "Exit createUI method");
	}

	/* Creates the UI for the panel by first setting the layout and then
	   creating the info text and the directory input.
	*/
	public void initialize() {
		//Call superclass initialization code
		super.initialize();
		logEvent(this, "dbg", "Enter initialize method");


		// Determine how UI is being built
		Container contentPane = getContentPane();

		// Set layout for contentPane
		contentPane.setLayout(new ColumnLayout(10));

		String infoStr =resolveString(infoText);
		infoComp = new TextDisplayComponent(infoStr, true);

		// Default path is the install directory followed by IBM and Application Developer, joined
		// with the platform separator.
		sDirPath = resolveString( new StringBuffer().append( "$D(install)" ).append( fsc ).append( "IBM" ).append( fsc ).append ( "Application Developer" ).toString() );

		pathComp = new DirectoryInputComponent();
		pathComp.setDirectoryName(sDirPath);

		contentPane.add(infoComp, new ColumnConstraints(1, 1));

		// Add space between nested components if user interface is GUI
		if (!(isConsoleInteraction()))
			contentPane.add(Spacing.createVerticalSpacing(20));

		contentPane.add(pathComp,
				ColumnConstraints.createHorizontalFill());

		// Add content pane to the wizard
		getPane().add(contentPane, BorderLayout.CENTER);

		logEvent(this, "dbg", "Exit initialize method" );

	}

	public boolean queryExit( WizardBeanEvent event ){
		// Keeps the user at the panel until s/he has input a proper
		// value in the field
		AWTWizardUI ui = (AWTWizardUI)getUI();
		ui.setWaitCursor();
		boolean brc = true;

		logEvent(this, "dbg", "Enter queryExit method");

		// Returning false keeps the wizard on this panel until the path contains a plugins folder.
		if ( !inputVerified(event) ){
			// Display message to user saying what the problem is with
			// what they have entered in the directory path
			try{
				logEvent(this, "wrn", "Eclipse doesn't exist, display message to reenter path");

				getWizard().getServices().displayUserMessage(resolveString(getTitle()),"The path entered was not valid",4);
			}
			catch (Exception e){
				logEvent(this, "err", "Unable to display message");
				MessageTrace.traceException(e);
			}
			brc = false;
		}
		//Return true if action is successful - the input was good
		else
			brc = true;

		logEvent(this, "dbg", "Exit queryExit method, returning: " + brc);

		return(brc);
	}

	/**
	 * The path is stored as installLocation before it is checked, so even a rejected path is
	 * written to the product bean.
	 */
	private boolean inputVerified(WizardBeanEvent event){
		logEvent(this, "dbg", "Enter inputVerified method");
		boolean bRC = true;

		String sPath = "";

		// User input is in the form of sPath
		sPath = pathComp.getDirectoryName();

		// Append trailing file separator to entered path if not already there
		if(!(sPath.endsWith(fsc)))
			sPath = new StringBuffer().append( sPath ).append( fsc ).toString();

		try {

			ProductService prodService = (ProductService) getService("productService");

			prodService.setProductBeanProperty("/product.xml", targetBeanID, "installLocation", sPath );

		} catch (ServiceException se) {
			logEvent(this, "err", "Exception getting installLocation");
			MessageTrace.traceException(se);
		}

		logEvent(this, "dbg", "InstallLocation with file sep is " + sPath);

		// The prerequisite bean is looked up by ID; if prereqBeanID does not name an EclipsePreReq
		// bean, the cast or the later call will fail.
		EclipsePreReq eclps2 = (EclipsePreReq) getWizardTree().getBean(prereqBeanID);
		// Determine if an installation exists at this path
		// If sPath.plugins exists then good enough
		File fPluginsDir = new File( new StringBuffer( sPath ).append( "plugins" ).toString() ) ;

		// bRC is set to false when the plugins folder is missing.
		if( fPluginsDir.exists() )
		{
			bRC = true;
			logEvent(this, "dbg", "Path valid " + sPath);
		}
		else {
			// A missing plugins folder marks Eclipse as not installed on the prerequisite
			// bean and rejects the path.
			eclps2.setSEclipseInstalled("false");
			bRC = false;
		}

		return( bRC );
	}

	// Called after queryExit is called.
	public void execute(WizardBeanEvent event) {

		// Calls superclass execute() to properly execute in case
		// superclass ever does anything in the execute().
		super.execute( event );
	}
}
