/*
 * Builds a Swing panel that shows the resolved description text above one text field per default
 * library name from the control definition, each field prefilled with that name. Any edit in any
 * field re-reads every field, upper-cases its text and records it as the override for the matching
 * default name. Each override is stored in three places: a system property keyed "os400.libname."
 * plus the default name, the shared os400LibraryOverride table, and overrideLibnames. The array is
 * then pushed to the control definition. createControl must run before getNativeComponent or any
 * listener event, since it creates the fields and mainPanel.
 */
package com.ibm.wizard.platform.as400;

import com.installshield.ui.controls.ISContainer;
import com.installshield.ui.controls.swing.DefaultSwingControl;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.swing.JFlowLabel;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SwingOS400LibraryOverrideControl extends DefaultSwingControl
    implements ISOS400LibraryOverrideControl, DocumentListener {
  
   /**
    * Setting this system property to any value makes overrideLibrary print each replacement
    * attempt.
    */
   private static final boolean NOISY = (System.getProperty("debug.os400LibraryOverridePanel") != null);
   private static final String copyright = "(C) Copyright IBM Corporation 2002.";
   private JFlowLabel label;
   private JTextField [] textInputs;
   private String[] defaultLibnames = new String[0];
   private String[] overrideLibnames = new String[0];
   private String description = "$L(com.ibm.wizard.platform.as400.ibmas400Resources,overrideDesc)";
   private JPanel panel1;        //Holds panel2.
   private JPanel panel2;        //Holds panel3.
   private JPanel  panel3;       //Holds the library name JTextFields
   private JScrollPane scrollable;
   private JPanel mainPanel;
   private ISContainer isc = getContainer();
   WizardServices ws;


  protected void createControl() {
      createBaseControl();
  }


 private void createBaseControl() {
    defaultLibnames = ((ISOS400LibraryOverrideControlDef)getControlDefinition()).getDefaultLibnames();
    description = ((ISOS400LibraryOverrideControlDef)getControlDefinition()).getDescription();

    // With no default names, no fields or panels are built, so getNativeComponent returns null.
    if (defaultLibnames == null)
      return;

    // The copy keeps unedited entries at their default name, and overriding one entry leaves
    // defaultLibnames unchanged.
    overrideLibnames = new String[defaultLibnames.length];
    System.arraycopy(defaultLibnames,0,overrideLibnames,0,defaultLibnames.length);

    // One row per library name in a single column, so three names give a 3x1 grid with 10-pixel
    // gaps between rows.
    GridLayout gLayout = new GridLayout(defaultLibnames.length,1);
    gLayout.setVgap(10);

    textInputs    = new JTextField[defaultLibnames.length];
    panel1      = new JPanel(new BorderLayout());
    panel2      = new JPanel(new BorderLayout());
    panel3      = new JPanel(gLayout);
    mainPanel   = new JPanel(new BorderLayout());

    label     = new JFlowLabel();
    label.setOpaque(true);
    Properties props = System.getProperties();
    for (int i =0;i<defaultLibnames.length;i++) {
      textInputs[i] = new JTextField(defaultLibnames[i],10);
      textInputs[i].getDocument().addDocumentListener(this);
      panel3.add(textInputs[i]);
      // Seeding each property with the default name makes lookups return that name until a field
      // is edited.
      props.put("os400.libname."+defaultLibnames[i],defaultLibnames[i]);
    }

    // Placing the fields WEST and then NORTH keeps them at their natural width in the top-left
    // corner instead of stretched across the scroll pane.
    panel2.add(panel3,BorderLayout.WEST);
    panel1.add(panel2,BorderLayout.NORTH);
    mainPanel.setLayout(new BorderLayout());
    SwingText text = new SwingText(resolveString(description),2,false);
    mainPanel.add(text,BorderLayout.NORTH);
    JScrollPane scrollable = new JScrollPane(panel1);
    mainPanel.add(scrollable,BorderLayout.CENTER);

  }

  protected void initControl() {
    super.initControl();
    // This re-reads the definition's names and description only; the fields built in createControl
    // are not rebuilt.
    refreshFromControlDefinition();
  }

  private void refreshFromControlDefinition() {
    defaultLibnames = ((ISOS400LibraryOverrideControlDef)getControlDefinition()).getDefaultLibnames();
    description = ((ISOS400LibraryOverrideControlDef)getControlDefinition()).getDescription();
  }

  public Object getNativeComponent() {
    return mainPanel;
  }

  public void refreshExtendedProperties() {
    refreshFromControlDefinition();
  }

  public boolean isFocusable() {
    return true;
  }

  public void setDescription( String description ) {
		this.description = description;
		((ISOS400LibraryOverrideControlDef)getControlDefinition()).setDefaultLibnames(defaultLibnames);
  }

  public String getDescription() {
    return description;
  }

  public void setDefaultLibnames( String[] defaultLibnames ) {
		this.defaultLibnames = defaultLibnames;
		((ISOS400LibraryOverrideControlDef)getControlDefinition()).setDefaultLibnames(defaultLibnames);
  }
  
  public String[] getDefaultLibnames() {
    return defaultLibnames;
  }
  public String[] getOverrideLibnames() {
    return overrideLibnames;
  }

  // ----------------------------------------------------------- //
  /*
    Document listener events for textfields in the user override panel.
    */
  public void changedUpdate(DocumentEvent e) {

        propertyChanged("textfield");
    }
    public void insertUpdate(DocumentEvent e) {
        propertyChanged("textfield");
    }
    public void removeUpdate(DocumentEvent e) {
        propertyChanged("textfield");
    }
    /**
     * Every field is re-read on each edit, not only the one that changed, so the properties, the
     * override table and overrideLibnames all match each field's current text. Field i pairs with
     * default name i; for example, typing "mylib" into field 1 maps defaultLibnames[1] to "MYLIB".
     */
    public void propertyChanged(String propertyName) {
       String [] defaultLibnames = getDefaultLibnames();
       for (int i=0 ;i<defaultLibnames.length; i++) {
            String overLibname = textInputs[i].getText().toUpperCase();
            overrideLibrary(defaultLibnames[i],overLibname);
       }

    ISOS400LibraryOverrideControlDef ocd = (ISOS400LibraryOverrideControlDef) getControlDefinition();
    ocd.setOverrideLibnames(getISDatabaseDef(),overrideLibnames);

    }
    /*
    This method overrides the default library name with the user entered value so
    that all references in the installation also get switched.  The overrideLibnames
    array must be updated at the same time.
    */
    public void overrideLibrary(String targetLib, String newLib) {
      // A null name array, target or new name returns without recording anything.
      if ( (defaultLibnames == null) || (targetLib == null) || (newLib == null) )
        return;
      if (NOISY)  System.out.println("os400LibraryOverridePanel: Attempting to replace "+targetLib+" with "+newLib);
      boolean replaced = false;
      newLib = newLib.toUpperCase();
      // Matching ignores case and stops at the first hit, so if two defaults differ only in case,
      // only the earlier one is overridden.
      for (int i = 0; i < defaultLibnames.length && !replaced; i++) {
        if ( (defaultLibnames[i] != null) && (defaultLibnames[i].equalsIgnoreCase(targetLib))) {
            Properties props = System.getProperties();
            // The key is built from the stored default's spelling, not from targetLib, so it
            // matches the key seeded in createBaseControl.
            props.put("os400.libname."+defaultLibnames[i],newLib);
            os400LibraryOverride.addOverride(defaultLibnames[i],newLib);
            overrideLibnames[i] = newLib;
            replaced = true;
        }
      }
      return;
    }

  }
