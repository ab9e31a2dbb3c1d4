/*
 * Shows a text field beside a Browse button in a compact row. Each click opens a new directory
 * browser that starts at the last known path and uses the configured selection type. A non-empty
 * choice replaces both the stored path and the field text. Text typed by hand is returned by
 * getText but is not stored as the starting point for the next browse.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.ui.DirectoryBrowser;
import com.syrerio.cmismp.wizard.panels.CommonNLSResources;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

 public class CMPathInput extends Panel implements ActionListener {
	 public static final String COPYRIGHT = "Licensed Materials - Property of Exampleco\n5698-SWD\n(C)Copyright Exampleco Inc. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Exampleco Inc.\n\n";
	 private String pathInput = null;
	 /**
	  * This is passed to the browser on every click. Only 0, 1 or 2 are ever stored here.
	  */
	 private int selectionType = 1;
     private TextField textField = null;
     private Button buttonBrowse = null;
     private FileService fileService = null;
     private Frame parentFrame = null;
     private ResourceBundle bundle = null;
     
     public CMPathInput(Frame parentFrame, FileService fileService, String theValue, int size) {
         super();
         this.parentFrame = parentFrame;
         this.fileService = fileService;
         pathInput = theValue;
 		 textField = new TextField(this.pathInput, size);
 		 // Unlike CMIBrowsePanel, nothing falls back on a missing key here: getString throws
 		 // MissingResourceException, both here and when Browse is clicked.
 		 bundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());
	     buttonBrowse = new Button(bundle.getString("BROWSE"));
 	     buttonBrowse.addActionListener(this) ;
         ((FlowLayout)this.getLayout()).setHgap(0);
         ((FlowLayout)this.getLayout()).setVgap(0);
         
         // A Panel uses FlowLayout by default, which is why the casts succeed. This inner panel
         // has no gaps, while the button panel below keeps the default horizontal gap.
         Panel p1 = new Panel() ;
         ((FlowLayout)p1.getLayout()).setHgap(0);
         ((FlowLayout)p1.getLayout()).setVgap(0);
 	     p1.add(textField) ;
         add(p1) ;
         
         Panel p2 = new Panel() ;
         ((FlowLayout)p2.getLayout()).setVgap(0);
 	     p2.add(buttonBrowse) ;
         add(p2) ;
 	}
 	
     public void actionPerformed(ActionEvent evt) {
		 Panel panel = null;
		 Frame frame = null;
	     DirectoryBrowser browser = new DirectoryBrowser(parentFrame, bundle.getString("DESTINATION_DIRECTORY"), fileService) ;
	     
	     try {
	 	    // Any exception from setting the start directory is swallowed, so the browser simply
	 	    // opens at its default location.
	 	    if (pathInput != null) {
	 	 	    browser.setInitialDirectory(pathInput) ;
	  	    }	     	
	     } catch (Exception e) {}

 	     browser.setSelectionType(selectionType) ;
	     browser.run() ;
	     String theValue = browser.dirName() ;
         // A null result, the literal text "null" in any case, or an empty string all leave the
         // current path unchanged.
         if ((theValue != null) && (!theValue.equalsIgnoreCase("null"))) {
            if (theValue.length() > 0) {
                pathInput = theValue;
                textField.setText(pathInput);
            }
         }
     }

     public String getText() {
         return textField.getText();
     }

     public void setText(String theValue) {
         pathInput = theValue;
         textField.setText(pathInput);
     }

     public void setSelectionType(int theValue) {
         // only the known browser selection types are accepted
         if ((theValue == 1) || (theValue == 0) || (theValue == 2)) {
             selectionType = theValue;
         }
     }
 }
