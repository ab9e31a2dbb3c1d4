package com.ibm.lex.lap.isje;

import com.ibm.lex.lap.archive.IJARArchiveHandler;
import com.ibm.lex.lap.awt.ConfirmDialog;
import com.ibm.lex.lap.lapimport.LAPConstants;
import com.ibm.lex.lap.lapimport.LAStatus;
import com.ibm.lex.lap.lapimport.LAView;
import com.ibm.lex.lap.lapimport.LicenseManager;
import com.ibm.lex.lap.lapimport.LocaleManager;
import com.ibm.lex.lap.lapimport.ResourceManager;
import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardBean;
import com.installshield.wizard.service.ServiceException;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The LAPanel controls the display of the LicenseAgreementView.   It also
 * controls the interaction between the user and the view by handling the
 * events that take place while displaying the panel.
 * 
 * This class extends the WizardPanel class.
 */
public class LAPanel extends WizardPanel implements ConsoleWizardBean {
	/**
   * The view of the LAPanel.
   */
	private transient LAView laView = null;
	
	/**
	 * A handle on the confirmation dialog - if any
	 */
	
	private transient ConfirmDialog confirmDlg = null;
	
	/**
	 * Set in createUI; stays null in console mode, which queryExit uses to tell the two modes
	 * apart.
	 */
	private transient AWTWizardUI ui;

  /**
   * Handle to the license manager
   */
  private LicenseManager _licenseManager = null;


	public class ItemHandler implements ItemListener {

		
		public void itemStateChanged(ItemEvent e) {
			
			if (e.getSource() instanceof Checkbox) {
				onCheckboxChanged(e);
			}
		}
	}
	public class LanguageHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource().equals(laView.getLanguageBtn())) {
				doChangeLanguage();
			}
		}
	}
	
	/**
	 * Current screen width -- used to revise panel contents
	 * This defaults to 600.
	 */
	private int _screenWidth = LAPConstants.SCREEN_WIDTH;
	
	/**
	 * Current font width -- default to about 18pt, but adjust as required
	 */
	private int _fontWidth = 18;
	
	// The console interface needs a bit of help to be sure that this thing
	// gets initialized!
	private boolean beanInitialized = false;
	
	/**
	 * If this is not a null string or zero-length, then we assume that
	 * there is a group directory which is the reference for all of the 
	 * status,etc files
	 */
	public String sharedDir;
	/**
	 * The Beanname to show in the GUI;
	 */
	public static String BEAN_ID = "lapanel";
	
	/**
	 * LAPanel constructor.
	 */
	public LAPanel() {
    super();
		setTitle("License Acceptance Panel");
		setDescription("IBM Licence Acceptance Panel");
    setBeanId("LAPanel");
	}
  /**
   * Build method that allows the initialization of this beans classpath
   * @param support The support object to initialize
   */
	public void build(WizardBuilderSupport support) {
    try {
			 // Force the classes (and them being packed in) to the support bundle
	     support.putPackage("com.ibm.lex.lap.awt");
	     support.putPackage("com.ibm.lex.lap.lapimport");
	     support.putPackage("com.ibm.lex.lap.isje");
	     support.putPackage("com.ibm.lex.lap.system");
	     support.putPackage("com.ibm.lex.lap.archive");
	     // Indicate which resource bundles to pack with the beans.
	     support.putResourceBundles(LAPConstants.RES_BUNDLE_NAME,LocaleManager.getSupportedLocales());
       setBeanId(BEAN_ID);
    }
    catch (IOException e) {
      // Log exception
      logEvent(this,"err",e);
    }
	}
	
	/**
	 * method: consoleInitialize.
	 * 
	 * Just sets a flag to show that the items were done
	 * @param event
	 */
	public void consoleInitialize(WizardBeanEvent event) {
		beanInitialized = true;
	}
	/**
	 * consoleInteraction is called to allow the console to interact with the
	 * user.
	 * 
	 * This method should not return until the user has made their decisions,
	 * and should call "exit" to leave the wizard (perhaps with the "canceled"
	 * condition.
	 *   
	 */
	public void consoleInteraction(WizardBeanEvent event) {
		
    // initialize the license manager and set the default
    createLicenseManager();
    // Falls back to the default locale when no license text exists for the platform locale, so the
    // console never asks for a missing license.
    if (_licenseManager.isLicenseAvailable(Locale.getDefault())) {
      LocaleManager.setCurrentLocale(Locale.getDefault());
    } else {
      LocaleManager.setCurrentLocale(LAPConstants.DEFAULT_LOCALE);
    }

		// Blocks until the user answers; 2 means declined, and any other answer lets the wizard
		// continue.
		int userResponse = new LAConsole().showLicenseAgreement();
		
		switch (userResponse) {
			case 2:
				// The user declined: leave the wizard
				getWizard().exit(1);
				break;
			default:
				return;
		}
	}
	/**
   * Creates and returns handle to the license manager. Also, as a constructor,
   * this class initializes a locale based on the availability of the licence 
   * in the current locale. If the language of the current locale is not 
   * available, then the locale will be set to the default locale.  
   * @return an instance of the Licence Manager that has been initialized.
   */
  public LicenseManager createLicenseManager() {
    
    // Built once and cached; later calls, including createUI after consoleInteraction, reuse the
    // same manager.
    if (_licenseManager == null ) {
      try {
        
         // ArchiveIndexAccessor allows random access to the archive index file.
        ArchiveIndexAccessor archiveIndexAccessor 
                = getServices().getArchiveIndexAccessor(); 
        
        // Location of the license archive, read from the LAFiles bean
        Integer ijarLength = null;
        // Both stay null if the product service throws; the archive handler then receives null
        // offset and length.
        Integer ijarOffset = null;
        
        try {
					  ProductService productService =
              (ProductService)getService("productService");

              // The license archive location is read from the LAFiles bean in product.xml, so that
              // bean must be present in the product.
              ijarLength = (Integer) productService.getProductBeanProperty(
                             "/product.xml",
                             LAFiles.BEAN_ID,
                             "ijarLength");

              ijarOffset = (Integer) productService.getProductBeanProperty(
                             "/product.xml",
                             LAFiles.BEAN_ID,
                             "ijarOffset");
          
			  } catch (ServiceException se) {
          se.printStackTrace();
        }              
        
        // Create the LicenseManager.
        _licenseManager 
                = LicenseManager.createInstance(
                          new IJARArchiveHandler(archiveIndexAccessor, 
                                                 getServices(), 
                                                 ijarOffset, 
                                                 ijarLength) );
        
      } 
      catch (IOException e) {
        // On failure _licenseManager stays null, and the callers then throw when they call
        // isLicenseAvailable.
        e.printStackTrace();
      } 
      catch (ServiceException e) {
        e.printStackTrace();
      } 

    }
    return _licenseManager;
  }
	/**
	 * This method is invoked by the wizard when this panel is about to be
	 * displayed for the first time, so that you can customize the appearance
	 * of the panel if necessary and/or set the components ison the panel to
	 * reflect their new state, based on preceding panels.
	 */
	protected void createUI(WizardBeanEvent event) {
	

		super.createUI(event);

		// The cast assumes a graphical wizard; createUI is not reached on the console path.
		ui = (AWTWizardUI) event.getUserInterface();
    
    // initialize the license manager and set the default
    createLicenseManager();
    // Must run before the LAView is built, because the view reads the current locale while it lays
    // itself out.
    if (_licenseManager.isLicenseAvailable(Locale.getDefault())) {
      LocaleManager.setCurrentLocale(Locale.getDefault());
    } else {
      LocaleManager.setCurrentLocale(LAPConstants.DEFAULT_LOCALE);
    }

		getContentPane().setLayout(new BorderLayout());
		
		laView = new LAView();
		// Next stays disabled until one of the two checkboxes is selected; onCheckboxChanged
		// enables it.
		ui.getNavigationController().next().setEnabled(false);
		// Establish listeners
		ItemHandler ih = new ItemHandler();
		// Both checkboxes share one listener because they belong to one CheckboxGroup.
		laView.getAcceptCb().addItemListener(ih);
		laView.getDeclineCb().addItemListener(ih);
		laView.getLanguageBtn().addActionListener(new
					LanguageHandler());
		
		
		// load the local widgets w/ text
		doLoadComponents();

		getContentPane().add(laView);
		

		ui.setDefaultCursor();
	}
	/**
	 * doChangeLanguage - What to do to change the language of the panel...
	 *
	 */
	private void doChangeLanguage() {
			
		// swap locales...
		LocaleManager.doSwapLocales();
		
	    // reset the title when you change locales
	    setTitle(new ResourceManager().getText("title"));
	    
	    // Invalidate the items...
	    laView.doInvalidateComponents();
	    
	    // reload the labels and the license text
	    doLoadComponents();
	    
	    // set to the top line of the license
	    laView.getLicenseText().setCaretPosition(0);
	    
	    
	    // re-display/re-validate the panel
	    laView.validate();
	}
	/**
	 * Display the dialog for the Decline-verification.
	 */
	private void doDisplayConfirmDlg() {
			
			ResourceManager resources = new ResourceManager();
	
			// get frame for dialog
		    Frame frame = ui.getFrame();
		    // When the wizard has no frame, a hidden peer-backed frame serves as the dialog owner.
		    if (frame==null) {
		    	frame = new Frame();
		    	frame.addNotify();
		    	frame.setVisible(false);
		    }

		    confirmDlg = new ConfirmDialog(frame, resources.getText("title"),
					      true);


		      
		    confirmDlg.setMessage(new String[]
		      {
		    	  resources.getText("declinedMsgA"),
		    	  " ",
		    	  resources.getText("declinedMsgB")
		      });
		    
		    confirmDlg.setContentInsets(new Insets(10,20,10,20));
		    confirmDlg.setButtonLabels(resources.getText("yes"), 
		    						   resources.getText("no"));
		    confirmDlg.setBackground(LAPConstants.LAP_COLOR);
			Dimension d1 = frame.getToolkit().getScreenSize();
			// Unused; the dialog is centred on the screen, not on the view. For a 1024x768 screen
			// it lands at (332, 259).
			Rectangle frameSize = laView.getBounds();

		    // place dialog centered on the screen
		    Rectangle newRec = new Rectangle(
		    		 ((d1.width - LAPConstants.MESSAGE_WIDTH) / 2),
		    		 ((d1.height - LAPConstants.MESSAGE_HEIGHT) / 2),
					 LAPConstants.MESSAGE_WIDTH,
	                 LAPConstants.MESSAGE_HEIGHT
	                 );
		    
		      confirmDlg.setBounds(newRec);

		    // show the dialog, get the answer
		    confirmDlg.setVisible(true);
		    // The dialog is modal, so the response is only read after the user closes it.
		    int answer = confirmDlg.getResponse();
	
		    // handle the response: "yes" leaves the wizard
		    if (answer == 1) {
		    	// Exit code 0 on a confirmed decline, unlike the console path, which exits with 1.
		    	getWizard().exit(0);
		    }
		}
	/**
	 * doLoadComponents - Load the components of the panel...
	 */
	private void doLoadComponents() {
		

		// Load the components for this LicenseAgreement
		ResourceManager resources = new ResourceManager();
		
		// get font width from bundle
		int ftw=10;
				
		try {		   
			String os = System.getProperty("os.name");
			
			// os.name is assumed non-null; the font size comes from a separate bundle key for
			// Windows and for other systems.
			if (os.startsWith("Win"))
				{
			  	ftw = Integer.parseInt(resources.getText("winfontSize"));
				}
			else
				{
				ftw = Integer.parseInt(resources.getText("unixfontSize"));
				}
		} 
		catch (java.lang.NumberFormatException e) {
			// On a non-numeric value ftw keeps 10; ftw is not used after this point.
			e.printStackTrace();
		}
		
		// Set the text 
		laView.getAcceptCb().setLabel(resources.getText("iswi_accept_key"));
		laView.getDeclineCb().setLabel(resources.getText("iswi_decline_key"));
		
		// Reload the license text for the current locale
		try {
			// Must come before getLicenseText, because reloadLicensePanel replaces the text area
			// it returns.
			laView.reloadLicensePanel();
			// Any failure, including a missing license for the locale, leaves the text area empty
			// and only prints the error.
			laView.getLicenseText().setText(LicenseManager.getInstance().getLicense(LocaleManager.getCurrentLocale()).toString());
		} catch (Exception  e) {
			System.out.println(e);
		}
		 // The language button is labelled in the other locale
		LocaleManager.doSwapLocales();
		ResourceManager languageResources = new ResourceManager();
		laView.getLanguageBtn().setLabel(languageResources.getText("language.toggle"));
		
		  
		// Toggle back...
		LocaleManager.doSwapLocales();
		
		laView.getLaTitle().setBackground(SystemColor.activeCaption);
		laView.getLaTitle().setForeground(SystemColor.activeCaptionText);
		laView.getLaTitle().setText(resources.getText("title"));
		laView.getHeader().setText(resources.getText("iswi_heading_key"));
	}

  public String getSharedDir() {
    return sharedDir;
  }
  
  public boolean isInitializedForConsole() {
    return beanInitialized;
  }
  
	private void onCheckboxChanged(ItemEvent ie) {
		// Either choice enables the next button
		if (laView.getCheckboxGroup().getSelectedCheckbox().equals(laView.getAcceptCb())) {
			ui.getNavigationController().next().setEnabled(true);
		}
		else if (laView.getCheckboxGroup().getSelectedCheckbox().equals(laView.getDeclineCb())) {
			ui.getNavigationController().next().setEnabled(true);
		}
		
		return;
	}
	/**
	 * queryEnter is called before this panel displays.  In graphical wizards
	 * it will be only on the next/back navigation.  In console versions it can
	 * only be called by the back button, and thus the console version needs to
	 * accept the back button.
	 */
	public boolean queryEnter(WizardBeanEvent event) {
		
	if (LAStatus.isGroupInstall()) {
		// A group install skips the panel once a stored ACCEPTED status is found.
		return (!LAStatus.getInstance().hasAccepted());
	} else {
		// Make sure the next button is disabled...
		WizardUI ui = event.getUserInterface();
		if (ui instanceof AWTWizardUI) {
			if (laView != null) {
				// Entering again through back with nothing chosen keeps Next disabled.
				if (laView.getCheckboxGroup().getSelectedCheckbox() == null) {
					((AWTWizardUI)ui).getNavigationController().next().setEnabled(false);
				}
			}
		}
	}
	return true;	
	}


	public boolean queryExit(WizardBeanEvent event) {
		
		// return if the user can proceed...
		
		ResourceManager resources = new ResourceManager();
		
	    // if we are in separate console mode,
	    if (ui == null) {
	    	// if there was no ui created, then return true..
	    	return true;
   		}
	    else {
			// With no choice made the user cannot go forward.
			if (laView.getCheckboxGroup().getSelectedCheckbox() == null) {
				return false;
			}
			else if (laView.getCheckboxGroup().getSelectedCheckbox().equals(laView.getDeclineCb())) {
					// A decline never proceeds; the confirm dialog either exits the wizard or
					// returns to the panel.
					doDisplayConfirmDlg();
					return false;
			}
			else {
				return true;
			}
	    }
	}
  
  public void setSharedDir(String sharedDir) {
     if (sharedDir !=null) { 
      File sharedDirFile = new File(sharedDir);
      // A path that is missing or not a directory is ignored and group mode stays off; null is
      // ignored silently.
      if ((sharedDirFile.exists())&& (sharedDirFile.isDirectory())) {    
      this.sharedDir = sharedDir;
      // The destination must be set before LAStatus.getInstance first runs, because the status
      // file path is cached.
      LAStatus.setDestination(sharedDir);
      LAStatus.setGroupInstall(true);
     } else {
       System.out.println("Group directory does not exist:"+sharedDir);    
     }
    }
  }
}
