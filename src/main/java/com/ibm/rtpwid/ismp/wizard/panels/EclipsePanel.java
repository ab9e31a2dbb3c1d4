/*
 * Lets the user pick one installed product from the lists EclipsePreReq reports and records its
 * directory as the installLocation of another product bean. createUI builds a label, a five-row
 * single-select list and an error label. entered rebuilds the parallel name and path arrays
 * through createList and fills the list, and queryExit stores the selected name and path and
 * checks for a plugins subdirectory. On success setLocation writes the path into /product.xml;
 * otherwise the bean named by prereqBeanID is marked through setSEclipseInstalled("false").
 */
package com.ibm.rtpwid.ismp.wizard.panels;

import com.ibm.rtpwid.ismp.wizard.actions.EclipsePreReq;
import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.FlowLabel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizardx.panels.ExtendedWizardPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

public class EclipsePanel extends ExtendedWizardPanel implements ItemListener {

	static final String copyright = "\n\n" + 
	"(C) Copyright IBM Corp. 2003.\n\n";

	private transient  FlowLabel    fl;
	private List      asListBox;
	private transient FlowLabel    lErrMsg;
	private transient AWTWizardUI   ui;
	private String infoText = "";	// Store the infotext for the label - it's a property
	private String targetBeanID = "";	// The targetBeanID that installLocation property is to be set for
	private String prereqBeanID = "";
	/**
	 * List and Path are parallel arrays: List[i] is the display name whose directory is Path[i],
	 * and queryExit depends on that pairing.
	 */
	private String[] List4x, List5x, Path5x, Path4x, List, Path;
	/**
	 * Static, so the last chosen name and path are shared by every instance of this panel and stay
	 * set after it is left.
	 */
	private static String eclipse, eclipsePath;

	// BeanInfo class specifies infoText as one of the properties.
	public String getInfoText() {
		return infoText;
	}

	public void setInfoText( String sText ) {
		infoText = sText;
	}

	public String getEclipsePath(){
		return eclipsePath;
	}
	public void setEclipsePath (String path){

		eclipsePath = path;
	}

	public String getEclipse(){
		return eclipse;
	}
	public void setEclipse (String eclipseChoice){

		eclipse = eclipseChoice;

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

	protected void createUI(WizardBeanEvent event) {

		createList();
		ui = (AWTWizardUI) getWizard().getUI();

		//Determine how UI is being built
		Container contentPane = getContentPane();

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		// Only the layout and the final add depend on a user interface; the components are still
		// created because entered and queryExit use asListBox without that check.
		if(event.getUserInterface() != null)
			//set layout for content pane
			contentPane.setLayout(new BorderLayout());

		Panel p = new Panel();
		p.setLayout( gbl );

		Insets ins = new Insets(0,25,0,25);
		//first Row
		gbc.weighty =1;

		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		String EclipseInitial = resolveString(infoText);
		fl = new FlowLabel(EclipseInitial);
		fl.setHgap(5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		p.add( fl, gbc );

		// Horizontal fill and the side insets set below apply to the list and error label added
		// after them, not to the info label already added.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		asListBox = new List(5,false);
		asListBox.addItemListener( this );

		gbc.insets = ins;  //Sets the padding on the sides of the Component

		gbc.gridy = 1;
		p.add( asListBox, gbc );

		lErrMsg = new FlowLabel("\n\n\n\n\n");		// Label in case no products are found
		lErrMsg.setHgap( 5 );
		gbc.gridy = 2;
		p.add( lErrMsg,gbc);

		if(event.getUserInterface() != null)
			contentPane.add(p, BorderLayout.NORTH);
	}

	public void createList (){
		// The case depends on which base versions EclipsePreReq reports. With both, the two lists
		// are merged; with one, that version's arrays are used directly; with neither, the arrays
		// are left empty so entered can show its error.
		if (  EclipsePreReq.getBase4xInstalled() &&  EclipsePreReq.getBase5xInstalled() ){

			List4x=  EclipsePreReq.getProductList4x();
			List5x=  EclipsePreReq.getProductList5x();
			Path4x =  EclipsePreReq.getProductPath4x();
			Path5x =  EclipsePreReq.getProductPath5x();

			List = new String[ List4x.length + List5x.length ];
			Path = new String[ Path4x.length + Path5x.length ];

			for ( int i = 0; i < List4x.length; i++ ){

				List[i] = List4x[i];
				Path[i] = Path4x[i];

			}
			int index5 = 0;
			int start = List4x.length;

			// The 5x entries follow the 4x ones: with two 4x and three 5x products, indices 0-1
			// come from the 4x arrays and indices 2-4 take 5x entries 0-2 through index5, assuming
			// each product list is as long as its path list.
			for ( int i = start; i < List.length; i++ ){

				List[i] = List5x[index5];
				Path[i] = Path5x[index5];
				index5++;
			}
			MessageTrace.trace ("EclipsePanel  MSG WebSphere Studio Version 4.x and 5.x were found");

		}
		else if ( EclipsePreReq.getBase4xInstalled() && EclipsePreReq.getBase5xInstalled() == false ){
			List = EclipsePreReq.getProductList4x();
			Path = EclipsePreReq.getProductPath4x();
			MessageTrace.trace ("EclipsePanel  MSG WebSphere Studio Version 4.x found");
		}
		else if ( EclipsePreReq.getBase5xInstalled() && EclipsePreReq.getBase4xInstalled() == false ){
			List = EclipsePreReq.getProductList5x();
			Path = EclipsePreReq.getProductPath5x();
			MessageTrace.trace ("EclipsePanel  MSG WebSphere Studio Version 5.x found");
		}
		else {
			List = new String[0];
			Path = new String[0];
		}

	}

	public void initialize(){
		super.initialize();
	}

	public boolean entered( WizardBeanEvent event )
	{
		createList();

		// With nothing to pick, the GUI shows the red message resolved from its key and disables
		// Next; without a user interface nothing is shown.
		if ( List.length == 0 ){

			if(event.getUserInterface() != null)
			{
				lErrMsg.setForeground(Color.red);
				lErrMsg.setText(resolveString("EclipsePanelNoASDefined"));
				ui.getNavigationController().next().setEnabled( false );

				MessageTrace.trace ("EclipsePanel  ERROR" + "List of Products was empty" );
				return true;
			}
			return true;

		}

		// Clears entries from an earlier visit so entering the panel again does not duplicate
		// them.
		asListBox.removeAll();

		for (int i = 0; i < List.length; i++){

			asListBox.add( List[i], i );

		}
		// Selecting the first entry gives queryExit a selected index even if the user never
		// clicks.
		asListBox.select( 0 );

		return true;

	}

	/**
	 * Any selection change re-enables Next, which entered may have disabled.
	 */
	public void itemStateChanged(ItemEvent e){

		int selectedEclipse = asListBox.getSelectedIndex();
		ui.getNavigationController().next().setEnabled( true );

	}

	/**
	 * Copies the selected index's name and path into the static fields, then writes
	 * installLocation only if validation passes; a failed check is logged and reported to the
	 * prerequisite bean.
	 */
	public boolean queryExit( WizardBeanEvent event ) {
		AWTWizardUI ui = (AWTWizardUI) getUI();
		ui.setWaitCursor();

		// User input is the selected list entry
		int selectedEclipse = asListBox.getSelectedIndex();

		setEclipsePath(Path[selectedEclipse]);

		setEclipse(List[selectedEclipse]);

		File fPluginsDir = new File( new StringBuffer().append( eclipsePath ).append( "plugins" ).toString() ) ;

		if ( validateData() == true ){


			setLocation();

		}
		else {

			EclipsePreReq  eclps = ( EclipsePreReq  ) getWizardTree().getBean( prereqBeanID );
			eclps.setSEclipseInstalled( "false" );
			logEvent( this, "dbg", "WebSphere Studio Path entered could not be validated." );

		}

		return true;

	}

	private void setLocation(){

		try {
			logEvent( this, "dbg", "EclipsePanel targetBeanID = " +  targetBeanID);
			logEvent( this, "dbg", "EclipsePanel WebSphere Studio Selected was " +  eclipse);
			logEvent( this, "dbg", "EclipsePanel WebSphere Studio Path is " +  eclipsePath);

			// The chosen path becomes the installLocation of the bean named targetBeanID; on
			// ServiceException that property is left unchanged and the error is logged with the
			// bean ID.
			ProductService prodService = (ProductService) getService( "productService" );

			prodService.setProductBeanProperty( "/product.xml", targetBeanID, "installLocation", eclipsePath );

		} catch (ServiceException se) {
			logEvent( this,
					new StringBuffer( "Error setting installLocation for bean: " )
					.append( targetBeanID ).toString(),
					se );
			MessageTrace.traceException( se );
		}

	}

	// Command line support for silent, and server modes
	public OptionsTemplateEntry []  getOptionsTemplateEntries(int valueType)
	{
		OptionsTemplateEntry[] inputOptions = new OptionsTemplateEntry[1] ;

		String optVal = "";
		// valueType 1 takes the framework's options-file template value; any other value uses the
		// path already chosen.
		if (valueType == 1)
			optVal = getOptionsFileTemplateValueStr();
		else
			optVal = getEclipsePath();

		// Produces -P <targetBeanID>.installLocation="<value>", so bean ID app with path /opt/ws/
		// gives -P app.installLocation="/opt/ws/".
		String option = new StringBuffer( "-P " )
		.append( targetBeanID )
		.append( ".installLocation" )
		.append( "=" )
		.append( "\"" )
		.append( optVal )
		.append( "\"" )
		.toString();


		inputOptions[ 0 ] = new OptionsTemplateEntry( "WebSphere Studio Directory",
				new StringBuffer ().append( resolveString( infoText )).append("<br/>Enter the fully qualified directory name where WebSphere Studio is installed." ).toString(),
				option );

		return inputOptions;
	}

	private boolean validateData () {

		// Verify the directory name entered is not nonsense

		boolean bRC = false;
		// "plugins" is appended directly, so the stored path must already end with a file
		// separator: /opt/ws/ is checked as /opt/ws/plugins; any exception leaves the result
		// false.
		try
		{
			// Determine if an installation exists at this path
			// If Path.plugins exists, then good enough
			File fPluginsDir = new File( new StringBuffer().append( getEclipsePath() ).append( "plugins" ).toString() ) ;

			if( fPluginsDir.exists() )
			{
				bRC = true;
			}
		}
		catch(Exception ex)
		{
			MessageTrace.traceException(ex);
		}

		return bRC;
	}

	public void build(WizardBuilderSupport support)
	{
		super.build(support);
	}

}
