package com.ibm.rtpwid.ismp.wizard.panels;

import com.ibm.rtpwid.util.DGYUtil;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.FileInputComponent;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

/**
 * The FindFile wizard panel prompts the user for a file 
 * on the file system.  The file's fully-qualified path name is recorded.
 */
public class FindFile extends ExtendedWizardPanel
{
   static final String copyright =
   "\n\n(C) Copyright IBM Corp. 2003.\n\n";

   /**
    * Attribute name: captionText
    * Type: String
    * Description: Caption
    * Allow empty value:  
    */
   private String captionText = "";	// Text to be displayed at the top of the panel.
   
   /**
    * Accessor method for captionText attribute
    * @return Text to be displayed at the top of the panel.
    * @see #setCaptionText
    */
   public String getCaptionText()
   {
      return captionText;
   }

   /**
    * Modifier method for captionText attribute
    * @param sText Text to be displayed at the top of the panel.
    * @see #getCaptionText
    */
   public void setCaptionText(String sText)
   {
      captionText = sText;
   }
   
   /**
    * Attribute name: labelText
    * Type: String
    * Description: Label text 
    * Allow empty value:  
    */
   private String labelText = "";	// Text to be displayed as a label above the field for the filename.
   
   /**
    * Accessor method for labelText attribute
    * @return Text to be displayed as a label above the field for the filename.
    * @see #setLabelText
    */
   public String getLabelText()
   {
      return labelText;
   }

   /**
    * Modifier method for labelText attribute
    * @param sText Text to be displayed as a label above the field for the filename.
    * @see #getLabelText
    */
   public void setLabelText(String sText)
   {
      labelText = sText;
   }
   
   /**
    * Attribute name: filePathName
    * Type: String
    * Description: Filepath Name 
    * Allow empty value:  
    */
   private String filePathName = "";	// Fully-qualified file name path that was chosen.
   
   /**
    * Accessor method for filePathName attribute
    * @return Fully-qualified file name path that was chosen.
    * @see #setFilePathName
    */
   public String getFilePathName()
   {
      return filePathName;
   }

   /**
    * Modifier method for filePathName attribute
    * @param sText Fully-qualified file name path that was chosen.
    * @see #getFilePathName
    */
   public void setFilePathName(String sText)
   {
      filePathName = sText;
   }
   
   /**
    * Attribute name: errorMessage
    * Type: String
    * Description: Error message
    * Allow empty value:  
    */
   private String errorMessage = "";	// This is the error message to display to user if no file specified.
   
   /**
    * Accessor method for errorMessage attribute
    * @return This is the error message to display to user if no file specified.
    * @see #setErrorMessage
    */
   public String getErrorMessage()
   {
      return errorMessage;
   }

   /**
    * Modifier method for errorMessage attribute
    * @param sText This is the error message to display to user if no file specified.
    * @see #getErrorMessage
    */
   public void setErrorMessage(String sText)
   {
      errorMessage = sText;
   }

   private TextDisplayComponent captionComp = null; 
   private TextDisplayComponent labelComp = null; 
   private FileInputComponent inputComp = null;
   private FileService fileService = null;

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
   public void createUI(WizardBeanEvent e)
   {        
      super.createUI(e);
      
      // These components are built in initialize, which must have run first or these calls fail on
      // null.
      captionComp.createComponentUI();        
      labelComp.createComponentUI();        
      inputComp.createComponentUI();
   }
   
   /**
    * Initialize support for this component. This method is responsible
    * for creating UI elements. Executed once when this panel is initially painted.
    */
   public void initialize()
   {
      super.initialize();

      Container contentPane = getContentPane();

      /* Assemble the visual components and assign the panel layout */
      contentPane.setLayout(new ColumnLayout(10));
        
      /* Create visual components needed for this panel */
      captionComp = new TextDisplayComponent(resolveString(captionText), true);
      labelComp = new TextDisplayComponent(resolveString(labelText), true);

        
      // Instantiate the file service
      try {
      	// On failure fileService stays null and is still passed to FileInputComponent.
      	fileService = (FileService)getService("fileService");        
      } catch( ServiceException e ) {
        logEvent(this, "err", e);
      }
        
      // The frame may be null when the content pane is not yet inside a Frame.
      inputComp = new FileInputComponent(resolveString(filePathName), getParentFrame(getContentPane()), fileService);

        
      contentPane.add(captionComp, new ColumnConstraints(1,1));
      // Vertical spacing is added only in the graphical UI; console mode skips it.
      if(!isConsoleInteraction()) contentPane.add(Spacing.createVerticalSpacing(20));
      contentPane.add(labelComp, new ColumnConstraints(1,1));
      contentPane.add(inputComp, ColumnConstraints.createHorizontalFill());
      getPane().add(contentPane, "Center");
   }
   
   /**
    * This is called when the "Next" button is clicked. 
    * @param event the WizardBeanEvent object.
    * @return a boolean representing whether the panel should
    * proceed to the next component.
    */
   public boolean queryExit(WizardBeanEvent event)
   {
        // Get the edited filename.
        filePathName = inputComp.getSelectedFileName();
        
        // Verify that a file path was provided.
        // Opted for just simple length verification.  No need to check 
        // file existence as user may have typed in a new filename to create.
   		if (filePathName.length() < 1)
        {
        	try {
        		// Code 4 is passed as the message type as elsewhere in these panels; returning
        		// false keeps the user on this panel.
        		getWizard().getServices().displayUserMessage(resolveString(getTitle()), resolveString(errorMessage), 4);
			} catch(ServiceException e) {
				logEvent(this, "wrn", e);
			}
            return false;
        }

        return true;
   }
   
    /**
     * Get a handler to the parent frame
     */
    public Frame getParentFrame(Component baseComponent) {
        // Walks up the parent chain recursively until it reaches a Frame; it returns null at the
        // top if none is found.
        if (baseComponent == null)
            return null;
        
        Component parentComponent = baseComponent.getParent();
        if (parentComponent == null)
            return null;
        
        if (parentComponent instanceof Frame)
            return (Frame)parentComponent;
        
        return getParentFrame(parentComponent);
    }

	/**
     * Return options template entries.
     */
    public OptionsTemplateEntry[]
        getOptionsTemplateEntries(int valueType) {
        OptionsTemplateEntry inputOptions[] = new OptionsTemplateEntry[1];

	    // A single entry that records the chosen path under the filePathName property.
	    inputOptions[0] = DGYUtil.createWizardOption(valueType, this, "filePathName", 
	       resolveString(getFilePathName()), "Fully-qualified path to file",
	       resolveString(captionText) + "<br/>" + resolveString(labelText));

		return inputOptions;
    }
}
