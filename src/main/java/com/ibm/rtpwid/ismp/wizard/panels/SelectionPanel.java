/*
 * Shows one installer choice as an indented AWT checkbox with a resolved description beneath it,
 * and links such choices so that toggling one changes others. When the user toggles the box,
 * itemStateChanged tells every registered SelectionPanelListener through fireEvent, then marks all
 * tracked subcomponents and sets every child panel to the same state. As a listener, the panel
 * looks up how it depends on the sending panel's ID, recorded earlier through recordListenerType,
 * and checks or unchecks itself. createUI must run before any state call, because that is where
 * the checkbox is created.
 */
package com.ibm.rtpwid.ismp.wizard.panels;

import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.SelectionPanelEvent;
import com.ibm.rtpwid.util.SelectionPanelListener;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.FlowLabel;
import com.installshield.wizard.awt.InsetsPanel;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizardx.ui.ConsoleUIComponent;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SelectionPanel extends Panel
                            implements ConsoleUIComponent, 
                                       ItemListener,
                                       SelectionPanelListener {

   /**
    * Key other panels pass to recordListenerType, and the ID carried by every event this panel
    * fires.
    */
   private String selectionID;
   private Checkbox cbox;
   /**
    * Nesting depth, turned into a left inset of 30 pixels per level in createUI.
    */
   private int indents;

   public String getSelectionID() {
      return selectionID;
   }
   public void setSelectionID(String selectionID) {
      this.selectionID = selectionID;
   }

   /**
    * Both delegate to cbox, which is null until createUI runs. Setting the box from code raises no
    * ItemEvent, so setState never calls fireEvent or updateChildren.
    */
   public boolean getState()                 { return cbox.getState(); }
   public void    setState(boolean torf)     { cbox.setState(torf);    }
   public Checkbox getCheckbox()             { return cbox;            }

   public int getIndents()                   { return indents;         }
   public void setIndents(int indents)       { this.indents = indents; }

   private String selectionName;
   public String getSelectionName() { return selectionName; }
   public void setSelectionName(String selectionName) {
      this.selectionName = selectionName;
   }

   private String selectionDescription;
   public String getSelectionDescription() { return selectionDescription; }
   public void setSelectionDescription(String selectionDescription) {
      this.selectionDescription = selectionDescription;
   }

   /**
    * Read only when createUI builds the checkbox; after that the live state is held by cbox.
    */
   private boolean m_bSelected;

   private WizardServices wizardServices;

   public SelectionPanel(WizardServices wService, String id,
                         boolean selected, int indents,
                         String name, String description) {
      wizardServices = wService;

      selectionID = id;
      m_bSelected = selected;
      this.indents = indents;
      setSelectionName(name);
      setSelectionDescription(description);
   }

   // Interface method implementations

   public void consoleInteraction() { }

   protected Component createUI()  {
       // Clearing first makes a repeated createUI replace the old layout rather than stack a
       // second one; cbox is also replaced by a new checkbox.
       removeAll();

       InsetsPanel panel = new InsetsPanel();
       // For example, indents of 2 gives a 60-pixel left inset.
       panel.setInsets( new Insets( 0, indents * 30, 0, 0) );

       panel.setLayout(new ColumnLayout());
       cbox = new Checkbox(getSelectionName(), m_bSelected);
       cbox.addItemListener(this);

       FlowLabel label = new FlowLabel();
       label.setText( wizardServices.resolveString(getSelectionDescription()) );

       panel.add(cbox, new ColumnConstraints( 
                                            1, 2));
       panel.add(label, new ColumnConstraints( 
                                             1, 2));
       add(panel);

       return this;
   }

   public void setFocus() {
       if(cbox != null) {
           cbox.requestFocus();
       }
   }

	/**
	 * Runs only for user toggles. Listeners hear the event before the children are updated.
	 */
	public void itemStateChanged(ItemEvent ie) {
		SelectionPanelEvent spEvent = null;

		if(ie.getStateChange() == ItemEvent.SELECTED) {

			spEvent = new SelectionPanelEvent(
                                   SelectionPanel.this,
                                   1,
                                   this.getSelectionID());
			fireEvent(spEvent);
			updateChildren(true);

		} else if(ie.getStateChange() == ItemEvent.DESELECTED) {

			spEvent = new SelectionPanelEvent(
                                   SelectionPanel.this,
                                   0,
                                   this.getSelectionID());
			fireEvent(spEvent);
			updateChildren(false);
		}
	}

    // Listener interface
	protected Vector selectionListeners = new Vector();
	public void addSelectionListener(SelectionPanelListener spListener) {
		selectionListeners.addElement(spListener);
	}
	public void removeSelectionListener(SelectionPanelListener spListener) {
		selectionListeners.removeElement(spListener);
	}

    // Event-firing convenience method; state 0 is deselected, 1 is selected
	public void fireEvent(SelectionPanelEvent spEvent) {
		// Iterating over a copy lets a listener add or remove listeners during dispatch without
		// disturbing this loop.
		Vector list = (Vector)selectionListeners.clone();
		SelectionPanelListener tempListener = null;

		for(int i=0; i < list.size(); i++) {
			tempListener = (SelectionPanelListener)list.elementAt(i);

			// Any state other than 0 or 1 reaches no listener.
			switch(spEvent.getStateChange()) {
			case 0: tempListener.itemDeselected(spEvent);
			        break;
			case 1: tempListener.itemSelected(spEvent);
			        break;
			}
		}
	}

    // Event-driven logic
	protected Hashtable htListenees = new Hashtable();
	protected Hashtable htSubcomps = new Hashtable();
	/**
	 * Records how this panel reacts to the panel with ID sListenee. "&" follows both its select
	 * and deselect. "!" unchecks this panel when it is selected and ignores its deselect. "*"
	 * treats it as one of several subcomponents, whose selected flag starts as bState.
	 */
	public void recordListenerType(String sListenee, 
                                   String sType,
                                   boolean bState) {
		htListenees.put(sListenee, sType);
		if(sType.equals("*"))
			htSubcomps.put(sListenee, new Boolean(bState));
	}

	public void itemSelected(SelectionPanelEvent e) {
		// The sender's ID must have been recorded, or the type is null and the comparison below
		// fails.
		String      sType = (String) htListenees.get(e.getSelectionID());

		if(sType.equals("&"))           { setState(true); }
		else if(sType.equals("!"))      { setState(false); }
		else if(sType.equals("*")) {
			setState(true);
			htSubcomps.put(e.getSelectionID(), new Boolean(true));
		} else
		   MessageTrace.trace("SelectionPanel ERROR: Unknown listener type: "
		                       + sType);
	}
	public void itemDeselected(SelectionPanelEvent e) {
		String      sType = (String) htListenees.get(e.getSelectionID());

		if(sType.equals("&")) {
			setState(false);
		} else if(sType.equals("!")) {
		} else if(sType.equals("*")) {

			htSubcomps.put(e.getSelectionID(), Boolean.valueOf(false));

			// For example, with subcomponents A and B both true, deselecting A leaves this box
			// checked because B is still true. Deselecting B afterwards unchecks it.
			boolean bNoSubcompSelected = true;
			Enumeration eList = htSubcomps.keys();
			String sTemp = "";

			while(eList.hasMoreElements()) {
				sTemp = (String) eList.nextElement();
				if(((Boolean) htSubcomps.get(sTemp)).booleanValue() == true) {
					bNoSubcompSelected = false;
					break;
				}
			}

			if(bNoSubcompSelected == true)
				setState(false);
		} else
			MessageTrace.trace("SelectionPanel ERROR: Unknown listener type: "
                               + sType);
	}

	protected Vector children = new Vector();
	public void addChild(SelectionPanel spChild) {
		children.addElement(spChild);
	}
	/**
	 * Sets every tracked subcomponent flag to bActive, so a parent checked by the user counts all
	 * its "*" sources as selected. It then sets each child's box, which raises no further events.
	 */
	private void updateChildren(boolean bActive) {
		String sTemp = "";
		Enumeration eList = htSubcomps.keys();

		while(eList.hasMoreElements()) {
			sTemp = (String) eList.nextElement();
			htSubcomps.put(sTemp, new Boolean(bActive));
		}

		// Iterates over a copy, as fireEvent does, so changes to children during the loop do not
		// affect it.
		Vector list = (Vector)children.clone();
		SelectionPanel tempChild = null;

		for(int i=0; i < list.size(); i++) {
			tempChild = (SelectionPanel)list.elementAt(i);
			tempChild.setState(bActive);
		}
	}
}
