package com.ibm.rtpwid.ismp.wizard.panels;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.InsetsPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Panel that lists product features for selection, showing each feature's
 *   display name and description taken from the product beans.
 */
public class FeatureSelection extends ExtendedWizardPanel
  implements ActionListener
{
   static final String copyright =
   "\n\n(C) Copyright IBM Corp. 2003.\n\n";

   /**
    * Attribute name: caption
    * Type: String
    * Description: Caption
    * Allow empty value:  
    */
   private String caption = "";	// Text to be displayed at the top of the panel.
   
   /**
    * Accessor method for caption attribute
    * @return Text to be displayed at the top of the panel.
    * @see #setCaption
    */
   public String getCaption()
   {
      return caption;
   }

   /**
    * Modifier method for caption attribute
    * @param sText Text to be displayed at the top of the panel.
    * @see #getCaption
    */
   public void setCaption(String sText)
   {
      caption = sText;
   }
   
   /**
    * Attribute name: features
    * Type: String[]
    * Description: Features
    * Allow empty value:  
    */
   private String[] features = {};	// List of ProductBean IDs to include in the selection list.
   
   /**
    * Accessor method for features attribute
    * @return List of ProductBean IDs to include in the selection list.
    * @see #setFeatures
    */
   public String[] getFeatures()
   {
      return features;
   }

   /**
    * Modifier method for features attribute
    * @param val List of ProductBean IDs to include in the selection list.
    * @see #getFeatures
    */
   public void setFeatures(String[] val)
   {
      features = val;
   }

   /**
    * Attribute name: selectionRequired
    * Type: boolean
    * Description: Required Selection
    * Allow empty value:  
    */
   private boolean selectionRequired = true;	// Is the user required to select at least one item from the list?
   
   /**
    * Accessor method for selectionRequired attribute
    * @return Is the user required to select at least one item from the list?
    * @see #setSelectionRequired
    */
   public boolean isSelectionRequired()
   {
      return selectionRequired;
   }

   /**
    * Modifier method for selectionRequired attribute
    * @param val Is the user required to select at least one item from the list?
    * @see #isSelectionRequired
    */
   public void setSelectionRequired(boolean val)
   {
      selectionRequired = val;
   }

   private TextDisplayComponent captionComp = null; 
   /**
    * Created eagerly because createRelationships, inputVerified and actionPerformed all read its
    * children; only SelectionPanel children are treated as choices.
    */
   private InsetsPanel choicesPane = new InsetsPanel(new Insets(0,0,0,0)); // This is the scrollable pane for the selections
   private int m_iIndent = 0;  // Indicates the indent level of current feature
   /**
    * Not reset by parseItem, so an item with no trailing '+' or '-' inherits the previous item's
    * selected state; the first defaults to selected.
    */
   private boolean m_bSelected = true; // Indicates if feature has been selected
   private String m_sVerificationError = ""; // Error message displayed if verification error.
   private transient AWTWizardUI ui = null;
   Component backButton = null;
   AWTWizardUI.NavigationController controller = null;
   

   /**
    * Method for overriding the <code>WizardBean.getUI()</code> method.
    * Returns the UI of the owning wizard.
    */
   public WizardUI getUI()
   {
      return getWizard().getUI();
   }

   /**
    * Cause the UI classes to be instantiated and the visual components to be
    * created for rendering. When this method is called, any constraints
    * (properties) for the component will have been set. This method will be invoked
    * once per component during activation of the wizard component. Note that for
    * wizard sequences, the component will actually be activated and deactivated
    * anytime the sequence is entered.
    * @param	e an event object pertaining to the creation of the visual
    * components, it is usually safe to ignore.
    */
   protected void createUI(WizardBeanEvent e) 
   {
      super.createUI(e);
      
      // captionComp is assigned in initialize, so this relies on initialize having run before
      // createUI.
      captionComp.createComponentUI();        
   }
   
   /**
    * Initialize support for this component. This method is responsible
    * for creating UI elements. Executed once when this panel is initially painted.
    */
   public void initialize() 
   { 
      super.initialize();

      String sFeatureID = "";
      String sName = "";
      String sDesc = "";
      Container contentPane = getContentPane();

      /* Assemble the visual components and assign the panel layout */
      contentPane.setLayout(new com.installshield.wizard.awt.ColumnLayout());  
                
      /* Create visual components needed for this panel */
      captionComp = new TextDisplayComponent(resolveString(caption), true);
      contentPane.add(captionComp, new ColumnConstraints(1,2));      
        
      ScrollPane scrpane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED); 
      choicesPane.setLayout(new ColumnLayout());       
      scrpane.add(choicesPane);
      contentPane.add(scrpane,  new ColumnConstraints(1,4));  
      
      for (int i=0; i<features.length; i++)
      {
         // parseItem also sets m_iIndent and m_bSelected, which the SelectionPanel constructor
         // below reads, so this call must stay before it.
         sFeatureID = parseItem(features[i]);  // Parse out indentation and selected items
         sName = resolveString("$P(" + sFeatureID + ".displayName)");
         sDesc = resolveString("$P(" + sFeatureID + ".description)");
         if (isFeatureInstalled(sFeatureID))
             sName = sName + "  (" + resolveString("$L(com.installshield.wizard.i18n.WizardResources, installed)") + ")";
         // One SelectionPanel per entry in features, added in the same order, which
         // createRelationships and the options template assume.
         SelectionPanel sp = new SelectionPanel(getWizard().getServices(), sFeatureID, m_bSelected, m_iIndent, sName, sDesc);
         choicesPane.add (sp.createUI());
      }
      // Now that the UI's are created, loop through and create the relationships as needed.
      createRelationships();

      
   }
   
   /**
    * This is called when entering the panel. The NavigationController has been
    * previously set.
    *
    * @param event the WizardBeanEvent object.
    */
   public boolean queryEnter(WizardBeanEvent event) 
   {
      // From an interaction off this dialog setup a listener so that when the user hits
      // the "back" button, we'll reset the state of all fields to unselected.
      ui = (AWTWizardUI)getUI();
	  // The back button is captured so actionPerformed can tell a Back click from other navigation
	  // events.
	  backButton = ui.getNavigationController().back();
      controller = ui.getNavigationController();
      // Registered on every entry; queryExit and a Back click each remove it, so the listener
      // should not pile up across visits.
      controller.addActionListener(this);
      return true;
   }


   /**
    * This is called when the "Next" button is clicked. 
    * @param event the WizardBeanEvent object.
    */
   public boolean queryExit(WizardBeanEvent event) 
   {
   	// remove listeners
      try{
         // Removal failure is only logged so that verification still runs.
         controller.removeActionListener(this);
      } catch (Exception e) {
      	trace("err", "Caught an exception in removing listener.");
      }
	  

      ui.setWaitCursor();  //setting a wait cursor during verification    

      // Returning false keeps the wizard on this panel; m_sVerificationError holds the last error
      // set during verification.
      if( !inputVerified() ) {
         trace("err", "Input not verified");
         try { 
         	getWizard().getServices().displayUserMessage(resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit, FeatureErrorTitle)"), m_sVerificationError, 4);              
         } catch (ServiceException e) {
            trace("wrn", "Exception displaying message: " + e);
         }
         return false;
      }

      return true;
   }

   /**
    * Writes each choice's active flag to the product beans as a side effect, even when it then
    * returns false.
    */
   private boolean inputVerified()
   {
      boolean bRC = true;
      String sID = "";
      boolean bChosen = true;
      boolean bSomethingSelected = false; // This indicates if any options in list where selected.
      ProductService prodService = null;
      
      try {
         prodService = (ProductService) getService("productService");
      } catch (ServiceException se) {
         trace("err", se.getMessage());
         m_sVerificationError = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit, InputError)");
         // Verification goes on, so the required-selection check can still overwrite this message.
         bRC = false;
      }

      Component [] selections = choicesPane.getComponents();
      for (int i=0; i<selections.length; i++)
      {
         if( (selections[i] instanceof SelectionPanel))
         {
            sID = ((SelectionPanel)selections[i]).getSelectionID();
            bChosen = ((SelectionPanel)selections[i]).getState();
            // Only panels whose state is true count; with no SelectionPanels at all and
            // selectionRequired, this fails.
            if (bChosen) bSomethingSelected = true;
            try {
               if(prodService!=null)
                  prodService.setProductBeanProperty( "/product.xml", sID, "active", new Boolean(bChosen) );
               else
                  trace("err", "ProductService is null when setting active state.");
            } catch (ServiceException se) {
               trace("err", se.getMessage());
               m_sVerificationError = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit, InputError)");
               bRC = false;
            }

         }
      }
      // If a selection is required and nothing was chosen, display to user
      if (selectionRequired && bSomethingSelected == false)
      {
         m_sVerificationError = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit, NoFeaturesSelected)");
         bRC = false;
      }
      return bRC;
   }
      
   /**
    * Parse out the indentation, name, and selected state.
    */
   private String parseItem(String sItem)
   {
      int iIndex = 0;
      // Initialize default return values
      m_iIndent = 0;
            
      // -- First, determine indent level of this listing by looking for the 
      //    number of '>' chars before the true text.
      while (sItem.startsWith(">"))
      {
         m_iIndent++;
         sItem = sItem.substring(1);
      }
      
      // now remove any listener information
      // listep listed inside brackets "[]"..  ie: Some Name[listenerOne listenerTwo]+  
      // The selection suffix comes after the bracket list, so it is read before cutting at '['.
      // Now discover if this item is preselected to be checked
      if (sItem.endsWith("+"))
      {
         m_bSelected = true;
         sItem = sItem.substring(0, sItem.length() - 1);
      }
      else if (sItem.endsWith("-"))
      {
         m_bSelected = false;
         sItem = sItem.substring(0, sItem.length() - 1);
      }
      
      iIndex = sItem.indexOf("[");
      if (iIndex!=-1) sItem = sItem.substring(0, iIndex);
      
      return sItem;
   }

   /**
    * For each feature, every listener ID names another feature whose panel listens to this one;
    * the first character of the ID is the listener type.
    */
   private void createRelationships()
   {
      String sID = "";
      SelectionPanel spListener = null;
      SelectionPanel spListenee = null;
   
      // Get the listing of selection components
      Component [] caSelections = choicesPane.getComponents();
      
      // Now loop through all caption attributes and discover if additional components must be added
      for (int i=0; i<features.length; i++)
      {
         // Listener IDs keep their leading type character, e.g. "*comp.base" or "-comp.base";
         // substring(1) gives the feature ID.
         String [] saListenerIDs = getListeners(features[i]);
         for (int j=0; j<saListenerIDs.length; j++)
         {
            spListener = null;
            spListenee = null;
            
            // Get listening component
            for (int k=0; k<caSelections.length; k++)
            {
               if( (caSelections[k] instanceof SelectionPanel))
               {
                  sID = ((SelectionPanel)caSelections[k]).getSelectionID();
                  // Now record the listeners and listenee
                  if (sID.equals(parseItem(features[i])))
                     spListenee = (SelectionPanel)caSelections[k];
                  else if (sID.equals(saListenerIDs[j].substring(1)))
                     spListener = (SelectionPanel)caSelections[k];
               }
            }
            // Pairs whose IDs match no built panel are skipped without a message.
            if (spListener!=null && spListenee!=null)
            {
               spListenee.addSelectionListener(spListener);
               // Now Tell the listener it is a listener..  and what type.. (* or -) 
               spListener.recordListenerType(spListenee.getSelectionID(), 
                  saListenerIDs[j].substring(0, 1), spListenee.getState());
                  // Note: If it's a required listener, then set the visibility of the listener to parent's visiblity.
               if (saListenerIDs[j].substring(0, 1).equals("*"))
                  spListener.addChild(spListenee);
            }
         }
      }
   }

   /**
    * Returns the listener IDs of each bracket group in order, e.g. "a[x y][z]" gives "x", "y"
    * then "z"; with no '[' it returns an empty array.
    */
   private String [] getListeners(String sCaption)
   {
      Vector vList = new Vector();
      int iStart = 0;
      int iEnd = 0;
      String [] saReturn = null;
      int idx = 0;

      try
      {
         boolean done = false;
         while (!done)
         {
            iStart = sCaption.indexOf("[");
            if (iStart>=0)
            {
               // iEnd is relative to iStart, so the group text lies between iStart+1 and
               // iStart+iEnd.
               iEnd = sCaption.substring(iStart).indexOf("]");
               if (iEnd>=0)
               {
                  StringTokenizer st = new StringTokenizer(sCaption.substring(iStart+1, iStart+iEnd));
                  while (st.hasMoreTokens())
                     vList.addElement(st.nextToken());
               }
               else 
                  trace("err", "Malformed listener list for " + sCaption);
            }
            else
            {  // No items left.. we're doing;
               done = true;
            }
            if (!done && iEnd>=0)
            {   // Remove beginning chunk, and continue processing;
               // Keeps the ']' at the front, so the next indexOf("[") finds the following group; a
               // missing ']' ends the loop.
               sCaption = sCaption.substring(iStart + iEnd);
            }
            else  // must be done, we no longer found a "[" or "]" to match;
               done = true;
         }
      }         
      catch (StringIndexOutOfBoundsException se)
      {
         trace("err", "ERROR parsing item listeners for: " + sCaption);
      }

      // The array is sized before filling; an element that fails the cast would leave a trailing
      // null entry.
      saReturn = new String[vList.size()];
      idx = 0;
      Enumeration e = vList.elements();
      while (e.hasMoreElements())
      {
         try {
            saReturn[idx] = (String) e.nextElement();
            idx++;
         } catch (ClassCastException cce) {
            trace("err", "ERROR casting to string: " + cce);
         }
      }

      return saReturn;

   }
    
   /**
    * Discover if a given feature is already installed.
    */    
   private boolean isFeatureInstalled(String sFeatureID)
   {
      boolean bInstalled = false;
      try{ 
      	ProductService ps = (ProductService) getService("productService"); 
         // A missing property makes bHere null; the resulting exception is caught and the feature
         // is treated as not installed.
         Boolean bHere = (Boolean)ps.getProductBeanProperty( "/product.xml", sFeatureID, "installed" );
         bInstalled = bHere.booleanValue();
      }catch (Exception e) { 
         logEvent(this, "err", "Product Service Exception: " + e);
         return false;
      } 
      return bInstalled;
   }

   private void trace(String sType, String sMsg)
   {
      logEvent(this, sType, sMsg);
   }
   

   public OptionsTemplateEntry[]
    getOptionsTemplateEntries(int valueType) {
    // One entry per feature, each setting the feature's active property through a -P option.
    OptionsTemplateEntry inputOptions[] = new OptionsTemplateEntry[features.length];
    String sPanelCaption = resolveString(caption);
    for (int i=0; i<features.length; i++) {
       // Has the same side effect on m_iIndent and m_bSelected as in initialize.
       String sFeatureID = parseItem(features[i]);  // Parse out indentation and selected items
       String sName = resolveString("$P(" + sFeatureID + ".displayName)");
       String sDesc = resolveString("$P(" + sFeatureID + ".description)");
       String optVal = "";
       // valueType 1 uses the generic template placeholder value; any other value writes the
       // feature's current active setting.
       if (valueType == 1) {
          optVal = getOptionsFileTemplateValueStr();
       }
       else {
          optVal = resolveString("$P(" + sFeatureID + ".active)");
      
       }
       String option = "-P " + sFeatureID + ".active" + "=" + "\"" + optVal + "\"";
       inputOptions[i] = new OptionsTemplateEntry(
         "(" + getBeanId() + ") " + "Selectable Feature: " + sName,
          sPanelCaption + "<br/>" + "  - " + sDesc + "<br/>" + "Set this option to \"true\" to select this feature for installation.",
          option);
    }
    return inputOptions;
      }


   /**
    * Method to implement the <code>ActionListener</code> interface.  This method
    * will be called when one of the navigation buttons is clicked.  If the 
    * user chooses to go back, do the back processing.
    * @param event the <code>ActionEvent</<code> that is passed to this method.
    */
    public void actionPerformed(ActionEvent event)
    {
      if (controller != null)
      {
         // Only a Back click clears all choices; other buttons are ignored here, and the listener
         // is removed by queryExit.
         if (event.getSource().equals(backButton))
         {	
            // remove listener
           controller.removeActionListener(this);
           trace("dbg", "User Selected to go BACK.  Will reset feature's state to false.");
           String sID = "";
           boolean bChosen = true;
           ProductService prodService = null;
   
           try {
           	  prodService = (ProductService) getService("productService");
           } catch (ServiceException se) {
           	  trace("err", se.getMessage());
           	  m_sVerificationError = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit, InputError)");
           }		
   
           Component [] selections = choicesPane.getComponents();
           for (int i=0; i<selections.length; i++)
           {
              if( (selections[i] instanceof SelectionPanel))
              {
                 sID = ((SelectionPanel)selections[i]).getSelectionID();
                 // Every listed feature is set inactive, whatever was checked, so going back and
                 // then skipping this panel installs nothing from it.
                 bChosen = false; // Set false for all
                 try {
                 	if(prodService!=null)
                    	prodService.setProductBeanProperty( "/product.xml", sID, "active", new Boolean(bChosen) );
                    else
                    	trace("err", "ProductService is null when setting active state.");
                 } catch (ServiceException se) {
                    trace("err", se.getMessage());
                    m_sVerificationError = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit, InputError)");
                 } 
              }
           }	
         } // End if clicked on "back" 
    
      	return; 

      } //End if controller != null
   }    
    
	/**
	 * This method is called when the bean is being built.
	 * @param support helper object for the beanbuilder. 
	 * 
	 */
   public void build(WizardBuilderSupport support) 
   {
      super.build(support);
   }    
    
    

}
