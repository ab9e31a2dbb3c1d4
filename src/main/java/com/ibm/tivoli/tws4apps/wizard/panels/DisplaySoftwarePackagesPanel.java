package com.ibm.tivoli.tws4apps.wizard.panels;

import com.ibm.tivoli.tws4apps.utils.SWDFeature;
import com.ibm.tivoli.tws4apps.utils.SWDInstance;
import com.ibm.tivoli.tws4apps.utils.SWDInstances;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizardx.panels.ExtendedWizardPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.AbstractSequentialList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Wizard panel that presents the software instances found in a wizard variable
 * and lets the user choose one of them.
 * <br>All instances (an <b>SWDInstances</b> object) are read from the wizard variable
 * named by <b>softwareInstanceProperty</b>, default <b>SWD_INSTANCE</b>.
 * <br>Each instance is shown with its display name and install directory, followed by
 * its description and, when present, the display name and description of its features.
 * Single or multiple instances are shown as radio buttons; a single instance may also
 * be shown as a plain label when <b>radioButton</b> is false.
 * <br>When [Next] is pressed, the selected instance (an <b>SWDInstance</b> object) is stored
 * in the wizard variable named by <b>softwareActionProperty</b>, default <b>SWD_ACTION</b>,
 * its install directory is set as the product bean property <b>installLocation</b>,
 * its name is set as the Java property named by <b>instanceNameProperty</b>, default
 * <b>INSTANCE_NAME</b>, and its extended option, if any, as the Java property named by
 * <b>extendedInstanceProperty</b>, default <b>EXTENDED_OPTION</b>.
 * <br>When no instance is available, the error message is displayed instead.
 */
public class DisplaySoftwarePackagesPanel extends ExtendedWizardPanel 
 implements ActionListener {

	/**
     * Name of the Java property that stores the selected software instance name,
     * default is INSTANCE_NAME
	 */
	private String ivInstanceNameProperty = "INSTANCE_NAME";

	/**
	 * Product bean property set to the install directory of the selected instance
	 */
	private static String INSTALL_LOCATION_PROPERTY = "installLocation";
	
	/**
	 * Specific Product Resource Location for setting properties
	 * Should not be changed.
	 */	
	private static String PRODUCT_URL = "/product.xml";

    /** 
     * Software instances read from the wizard variable named by ivSoftwareInstanceProperty
     **/
    private SWDInstances ivInstances = null;
    
    /**
     * Instance selected by the user, stored in the wizard variable named by
     * ivSoftwareActionProperty
     */
    private SWDInstance ivSelectedInstance = null;

    /** Name of the Java property that stores the Extended Option of the selected instance,
     * default name is EXTENDED_OPTION
     **/
    private String ivExtendedInstanceProperty = "EXTENDED_OPTION";

    /** Set to true to also show debug messages in a dialog and on the console **/
    private boolean ivDebug = false;

    /** Group of the instance radio buttons **/
    private ButtonGroup ivGroup = new ButtonGroup(); 
    
	/**
	 * Total number of instances available
	 */
	private int ivTotalNumberOfInstances = 0;

    /** Store error messages for displaying */
    private String ivErrorMessage = "";
    
    /** Store description message for displaying */
    private String ivSingleInstanceDescription = "";
	/**
	 * Panel description used when multiple instances are present
	 */
	private String ivMultipleInstanceDescription = "";
    /** Maps each radio button to its instance **/
    private HashMap ivComboInstanceMap = new HashMap(10);
	
    /** 
     * Name of the wizard variable that holds the list of software instances,
     * default name is SWD_INSTANCE
     **/
    private String ivSoftwareInstanceProperty = "SWD_INSTANCE";

    /**
     * Name of the wizard variable that stores the selected software instance,
     * default name is SWD_ACTION.
     */
    private String ivSoftwareActionProperty = "SWD_ACTION";

    /** Set to Radio Button display, default value - display Radio button(s) in display **/
    private boolean ivRadioButton = true;
  
    private static final String BUNDLE_NAME = "com.ibm.tivoli.tws4apps.resource.TWSPatchBeansResources";
    private static final String NO_SELECTION_TITLE = "NO_SELECTION_TITLE";
    private static final String NO_SELECTED_INSTANCE = "NO_SELECTED_INSTANCE";
   
	private static final String SEPARATOR = " - ";

    // Default build method.
    public void build(WizardBuilderSupport builder) {
        builder.putRequiredService("productService");
        builder.putRequiredService("fileService");

		try {
			// These classes are bundled because the instance objects pass through wizard variables
			// and must be loadable when the wizard runs.
			builder.putClass (SWDInstances.class.getName());
			builder.putClass (SWDInstance.class.getName());
			builder.putClass (SWDFeature.class.getName());
		} catch (IOException e) {
			builder.logEvent(this, "err",
                       new StringBuffer().append("Unable to build ")
                                         .append(getClass().getName()).toString());		
        }
    }

	protected void initialize() {
		super.initialize();
		System.out.println("[DisplayInstancesPanel] INITIALIZE");

		// resolves variables, used to set variables for further display and processing
		ivInstanceNameProperty = resolveString(ivInstanceNameProperty);
		// The names are resolved once here, so any variable expressions in them are read at this
		// point and not when the values are used later.
		ivSoftwareInstanceProperty = resolveString(ivSoftwareInstanceProperty);
		ivSoftwareActionProperty = resolveString(ivSoftwareActionProperty);

		// get global variable set from preloaded data
		System.out.println ("GETTING GLOBAL VARIABLE");
		// The cast requires the variable to hold an SWDInstances; another type makes initialize
		// throw ClassCastException.
		ivInstances =	(SWDInstances)getWizard().getServices().getValue(ivSoftwareInstanceProperty);
		System.out.println ("ivInstances = " + ivInstances);
		if (ivInstances != null) {
			ivTotalNumberOfInstances = ivInstances.getInstancesNumber();
			System.out.println ("Total Number Of Instances = " + ivTotalNumberOfInstances);
		} else {
			System.out.println ("ERROR: NO \"" + ivSoftwareInstanceProperty + "\" VARIABLE AVAILABLE!");
		}
		//the instances UI is built in createUI through displayInstancesPanel
	}

	public void actionPerformed(ActionEvent event) {
		// This listener is attached only to instance radio buttons, so the cast holds for every
		// event this panel receives.
		JRadioButton button = (JRadioButton) event.getSource();
		// Only buttons created in displayInstancesPanel are in the map. Any other source leaves
		// the current selection unchanged instead of clearing it.
		SWDInstance instance = (SWDInstance) ivComboInstanceMap.get(button);
        if (instance != null) {
            ivSelectedInstance = instance;
        }
	}

    public boolean queryEnter(WizardBeanEvent wizbe) {
        return true;
    }
    
	private void displayInstancesPanel() {
		System.out.println("[DisplayInstancesPanel] displayInstancesPanel");
		Iterator iterator;
		SWDInstance instance;

		int numButtons = ivGroup.getButtonCount();

		Container container = getContentPane();
		JPanel radioPanel = new JPanel(new BorderLayout());
		JPanel radioPanelHolder = new JPanel(new BorderLayout());
		JPanel reqDescriptionPnl = new JPanel(new BorderLayout());
				
        ivMultipleInstanceDescription = resolveString(ivMultipleInstanceDescription);
        ivSingleInstanceDescription = resolveString(ivSingleInstanceDescription);
        
		// A null instances variable leaves the total at zero, so that case also ends up here and
		// shows the error message rather than failing on the null list.
		if (ivTotalNumberOfInstances == 0) {
		    //display error message when no instance is available
     		ivErrorMessage = resolveString(ivErrorMessage);
    		setDescription("");
		    System.out.println ("CREATING ERROR PANEL... " + ivErrorMessage);
			reqDescriptionPnl.add(new JLabel(ivErrorMessage));
			//restrict the available navigation options
			setNavigationOptions(4);
		} else {
        	//build the instances panel only if its buttons have not been created yet
		    if (numButtons != ivTotalNumberOfInstances) {
         		boolean singleInstance = false;
		        System.out.println ("CREATING PANEL...");
				if (ivTotalNumberOfInstances == 1) {
					singleInstance = true;		//single instance
				}
				JPanel requiredPanel = new JPanel(new BorderLayout()); //bordered panel holding the instances
				// Fill the radio panel with buttons
				GridBagLayout instancesGrid = new GridBagLayout();		
				GridBagConstraints c = new GridBagConstraints();
				c.weightx = 100;
				c.weighty = 100;
				c.gridheight = 1;
				c.gridwidth = 1;
				c.ipadx = 20;
				c.fill = GridBagConstraints.NONE;
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 0;
				c.gridy = 0;
				JPanel instancesPanel = new JPanel(instancesGrid);
				JRadioButton btnInstance = null;		
				JLabel tmpInstanceLabel;
				// each instance gets a panel listing its description and features
				JPanel instanceRootPanel = null;
				JLabel tmpFeatureLabel = null;
				AbstractSequentialList list;
				GridBagLayout featuresGrid = null;
				Iterator iter;
				SWDFeature feature;
				GridBagConstraints featuresC = null;
			   
				iterator = ivInstances.getInstances().iterator();
        		StringBuffer displayName = null;
				featuresGrid = new GridBagLayout();		
				featuresC = new GridBagConstraints();
				featuresC.weightx = 100;
				featuresC.weighty = 100;
				featuresC.gridheight = 1;
				featuresC.gridwidth = 1;
				featuresC.ipadx = 20;
				featuresC.fill = GridBagConstraints.NONE;
				featuresC.anchor = GridBagConstraints.WEST;
				featuresC.insets = new Insets(0, 20, 0, 0);
				// Each instance adds its button (when shown) and then its description panel to the
				// same column, each advancing c.gridy. Two instances therefore fill rows 0 to 3:
				// button, details, button, details.
				while (iterator.hasNext()) {
					// Every instance panel shares the same GridBagLayout and the one featuresC
					// object; gridy is reset to 0 just below so each instance's rows start at the
					// top of its own panel.
					instanceRootPanel = new JPanel(featuresGrid);
					instanceRootPanel.setBackground(container.getBackground()); //same color as container
					featuresC.gridx = 0;		//position
					featuresC.gridy = 0;
						
					instance = (SWDInstance)iterator.next();

					// display name, followed by the install directory when known
					displayName = new StringBuffer(instance.getDisplayName());
					// The separator and directory are appended only for a non-null, non-empty
					// directory, so an instance without one shows just its display name.
					if (instance.getInstallDir() != null && !instance.getInstallDir().equals(""))  {
						displayName.append(SEPARATOR);
						displayName.append(instance.getInstallDir());
					}
					System.out.println(" + " + displayName.toString());						
					if (singleInstance) {
						setDescription(ivSingleInstanceDescription);
						if (ivRadioButton) {
							System.out.println ("SINGLE INSTANCE WITH RADIO BUTTON");
							//create a single instance RadioButton
							btnInstance = new JRadioButton(displayName.toString());			
							btnInstance.addActionListener(this);
				  			btnInstance.setBackground(container.getBackground());
							ivComboInstanceMap.put(btnInstance, instance);
							ivGroup.add(btnInstance);
							instancesPanel.add(btnInstance, c);	
							c.gridy++;
						} else {
							System.out.println ("SINGLE INSTANCE WITHOUT RADIO BUTTON");
							//create a single instance panel with no RadioButton
							JPanel noButtonPanel = new JPanel (new GridLayout(2, 1));
							JLabel blankLabel = new JLabel(" ");
							noButtonPanel.add (blankLabel);
							JLabel instanceLabel = new JLabel(displayName.toString());
							noButtonPanel.add (instanceLabel);
			  				noButtonPanel.setBackground (container.getBackground());
							reqDescriptionPnl.add (noButtonPanel);
							// Without a radio button there is nothing to click, so the only
							// instance is preselected here; otherwise queryExit would reject the
							// panel with the no-selection message.
							ivSelectedInstance = instance;
						}
					} else {
						setDescription (ivMultipleInstanceDescription);
						System.out.println ("MULTIPLE INSTANCES");
						//create a multiple instance RadioButton
						btnInstance = new JRadioButton(displayName.toString());
			  			btnInstance.addActionListener(this);
			  			btnInstance.setBackground(container.getBackground());
						ivComboInstanceMap.put(btnInstance, instance);
						ivGroup.add(btnInstance);
						instancesPanel.add(btnInstance, c);	
						c.gridy++;
					}
						
					if (instance.getDescription() != null) {
						System.out.println ("INSTANCE DESCRIPTION " + instance.getDescription());
						tmpInstanceLabel = new JLabel(instance.getDescription());
						instanceRootPanel.add(tmpInstanceLabel, featuresC);
						featuresC.gridy++;
					} 

        			//display instance features
					if (ivInstances.containsFeatures(instance.getName())) {
						System.out.println ("FEATURES for INSTANCE " + instance.getName());
						list = instance.getFeatures();
						iter = list.iterator();
						while (iter.hasNext()) {
							feature = (SWDFeature)iter.next();
							StringBuffer featureDisplayName = new StringBuffer(feature.getDisplayName());
							featureDisplayName.append(SEPARATOR);
							featureDisplayName.append(feature.getDescription());
							System.out.println (" \t+ " + featureDisplayName.toString());
							tmpFeatureLabel = new JLabel(featureDisplayName.toString());
							instanceRootPanel.add(tmpFeatureLabel, featuresC);
							featuresC.gridy++;
						}
					}
					instancesPanel.add(instanceRootPanel, c);
					c.gridy++;
				}
					
				//done adding all instances
				if (ivRadioButton || !singleInstance) {
					//draw required panel only when radio buttons are shown
					radioPanel.setBackground(container.getBackground());
				    requiredPanel.setBackground(container.getBackground());
				    instancesPanel.setBackground(container.getBackground());

					// The panel's own description is resolved last, so when radio buttons are used
					// it replaces the single or multiple instance description set in the loop.
					setDescription (resolveString(super.getDescription()));
					requiredPanel.setBorder(BorderFactory.createLoweredBevelBorder());
					instancesPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
					requiredPanel.add(instancesPanel, BorderLayout.NORTH);                    

					radioPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
					JScrollPane requiredScroller = new JScrollPane(requiredPanel);
                    //match the scroll pane to the container background
                    requiredScroller.setBackground(container.getBackground());
                    requiredScroller.getViewport().setBackground(container.getBackground());
                    //make the scroll pane transparent
                    requiredScroller.setOpaque(false);
                    requiredScroller.getViewport().setOpaque(false);
					radioPanel.add(requiredScroller, BorderLayout.CENTER);
            	    radioPanelHolder.add(radioPanel, BorderLayout.CENTER);
				}
			}
		}
   		//radioPanelHolder and reqDescriptionPnl will decide which panel will be displayed
        radioPanelHolder.setBackground(container.getBackground());
        reqDescriptionPnl.setBackground(container.getBackground());
        radioPanelHolder.add(reqDescriptionPnl, BorderLayout.NORTH);
    	// The holder is added on every createUI call, even when the rebuild was skipped, so with
    	// radio buttons it is then an empty panel and only the description panel shows.
    	container.add(radioPanelHolder, BorderLayout.CENTER);
	}

	/**
	 * This walks up the parents recursively and returns the first Frame it finds, or null if the
	 * chain ends first. The component itself is never checked.
	 */
	public Frame getParentFrame (Component component) {
		if (component == null) {
			return null;
        }
		Container container = component.getParent();
		if (container == null) {
			return null;
		}
		//we have found a Frame, return it
		if (container instanceof Frame) {
			return (Frame) container;
		}
		//try the parent of the container - recurse..
		return getParentFrame(container);
	}

	// Do UI stuff here.
	protected void createUI(WizardBeanEvent wizbe) {
		super.createUI(wizbe);
        displayInstancesPanel();
	}
    
    /**
     * Stores the selected instance in the wizard variable, sets the install location
     * product bean property and the instance name and extended option Java properties.
     */
    public boolean queryExit(WizardBeanEvent wizbe) {
    	boolean okToMove = true;
    	
		// With no instances the panel never lets the user go on; the error text shown in
		// displayInstancesPanel is the only outcome.
		if (ivTotalNumberOfInstances == 0) {
			System.out.println ("ERROR MESSAGE...");
			okToMove = false;
		} else if(ivSelectedInstance != null) {
			// sets global variable to be used by other beans
			System.out.println ("SETTING INSTANCE GLOBAL VARIABLE");
			// The wizard variable is set before the install directory and name are checked, so it
			// holds the selection even when this method then returns false.
			getWizard().getServices().setValue(ivSoftwareActionProperty, ivSelectedInstance);
			try {
				String target_loc = ivSelectedInstance.getInstallDir();
				String instance = ivSelectedInstance.getName();
				String extendedOption = ivSelectedInstance.getExtendedOption();
				// sets java properties 
				if (target_loc == null) {
					logEvent(this, "err", "TARGET INSTALL LOCATION IS NULL");
					okToMove = false;
				} else if (instance == null) {
					logEvent(this, "err", "TARGET INSTALL INSTANCE NAME IS NULL");
					okToMove = false;
				} else {
					// get the product service
					ProductService prodSvc = (ProductService)getService("productService");
					System.out.println ("SETTING BEAN PROPERTY: " + INSTALL_LOCATION_PROPERTY + " --> " + target_loc);
					// The install location is written to the product bean identified by
					// PRODUCT_URL; this is why the build step requires productService.
					prodSvc.setProductBeanProperty(PRODUCT_URL, null, INSTALL_LOCATION_PROPERTY, target_loc);
								
					System.out.println ("SETTING JAVA PROPERTY: " + ivInstanceNameProperty + " --> " + instance);
					System.setProperty(ivInstanceNameProperty, instance);
					// A null extended option is skipped rather than cleared, so any value already
					// set for that property stays in place.
					if (extendedOption != null) {
						System.out.println ("SETTING JAVA PROPERTY: " + ivExtendedInstanceProperty + " --> " + extendedOption);
						System.setProperty(ivExtendedInstanceProperty, extendedOption);
					} else {
						System.out.println ("NO EXTENDED OPTIONS TO SET, SKIPPING VARIABLE SETTING FOR " + ivExtendedInstanceProperty);
					}
				}
			} catch (ServiceException e) {
				System.err.println ("ERROR GETTING ProductService: " + e);
				WizardLog log = getWizard().getWizardLog();
				if (log.isLogOutputEnabled() && isEventLogged("err")) {
					logEvent(this, "err", "Error occured getting ProductService.");
					if (log.getLogExceptionStackTraces()) {
						logEvent(this, "err", e.getData());
					}
				}
			}
		} else {
			System.out.println ("NO INSTANCE IS SELECTED");
			//end process without setting any variables
			//if no instance is selected at run time
			showLocalizedErrorMsg (BUNDLE_NAME, NO_SELECTION_TITLE, NO_SELECTED_INSTANCE);
			okToMove = false;
		}
		return okToMove;
	}

    //setter and getter for the properties used in the ISMP panel

    public void setErrorMessage (String pErrMessage) {
        ivErrorMessage = pErrMessage;
    }
    public String getErrorMessage () {
        return ivErrorMessage;
    }

    /** Display a localized error message */
    private void showLocalizedErrorMsg (String bundle, String title, String message) {
    	try {
    		title = LocalizedStringResolver.resolve(bundle, title);
    		message = LocalizedStringResolver.resolve(bundle, message);
    		getWizard().getServices().displayUserMessage(title, message, 4);
    	} catch (Exception e) {
    		throw new Error();
    	}			    
    }
    
	private void showLocalizedErrorMsg (String bundle, String title, String message, String[] params) {
        try {
            title = LocalizedStringResolver.resolve(bundle, title);
            message = LocalizedStringResolver.resolve(bundle, message, params);
            getWizard().getServices().displayUserMessage(title, message, 4);
        } catch (Exception e) {
            throw new Error();
        }
    }

    /** Display Java standard debug message */
    private void debug (String comp, String msg) {
        logEvent(this, "dbg", comp + ": " + msg);
        if (ivDebug) {
			// The dialog is given a new, unshown Frame as its owner rather than the wizard window.
			MessageDialog msgDialog = new MessageDialog(new Frame(), msg, comp, new String[] {"OK"});
			msgDialog.show();
            System.out.println("[DisplayInstancesPanel] " + msg);
        }
    }

	
    /** 
     * Name of the Java property that stores the selected instance name, default name is INSTANCE_NAME
     **/
    public void setInstanceNameProperty(String arg)
    {
        ivInstanceNameProperty = arg;
    }
    public String getInstanceNameProperty()
    {
        return ivInstanceNameProperty;
    }
    /** 
     * Name of the wizard variable that holds the list of software instances, default name is SWD_INSTANCE
     **/
    public void setSoftwareInstanceProperty(String arg)
    {
        ivSoftwareInstanceProperty = arg;
    }
    public String getSoftwareInstanceProperty()
    {
        return ivSoftwareInstanceProperty;
    }

    /** 
     * Name of ISMP variable that stores the output product instance, default name is SWD_ACTION
     * Has a single SWDInstance representing the
     * Software instance that was selected by the bean, 
    **/
    public void setSoftwareActionProperty(String arg)
    {
        ivSoftwareActionProperty = arg;
    }
    public String getSoftwareActionProperty()
    {
        return ivSoftwareActionProperty;
    }
    /** Set Single instance/Multiple instances to Radio Buttons versus labels **/
    public boolean isRadioButton ()
    {
        return ivRadioButton;
    }
    public void setRadioButton (boolean arg)
    {
        ivRadioButton = arg;
    }
    /** Extended Option Java Property, used internally for custom actions in the installation **/
    public String getExtendedInstanceProperty (){
    	return ivExtendedInstanceProperty;
    }
    /** Extended Option Java Property, used internally for custom actions in the installation **/	
    public void setExtendedInstanceProperty (String arg)	{
    	ivExtendedInstanceProperty = arg;
    }
	/**
	 * Getter method for the panel description used for a single instance
	 */
	public String getSingleInstanceDescription() {
		return ivSingleInstanceDescription;
	}

	/**
	 * Setter method for the panel description used for a single instance
	 */
	public void setSingleInstanceDescription(String description) {
		ivSingleInstanceDescription = description;
	}
    
	/**
	 * Getter method for the panel description used for multiple instances
	 */
	public String getMultipleInstanceDescription() {
		return ivMultipleInstanceDescription;
	}

	/**
	 * Setter method for the panel description used for multiple instances
	 */
	public void setMultipleInstanceDescription(String description) {
		ivMultipleInstanceDescription = description;
	}
}
