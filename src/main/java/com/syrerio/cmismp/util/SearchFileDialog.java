/*
 * A directory-browser dialog that can also require the user to pick a specific file, optionally
 * one containing given text, and can show a message and a checkbox. Each constructor passes its
 * options to customizeDialog, which reaches into the browser's panels to find the OK and Cancel
 * buttons and the path field; pack then resizes the dialog. Typing in the path field triggers
 * textValueChanged, which enables OK only for a matching file. actionPerformed records acceptance
 * and can ask for confirmation before a cancel is passed on.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.ui.DirectoryBrowser;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

public class SearchFileDialog extends DirectoryBrowser implements TextListener {

	public static final String COPYRIGHT =
			"Licensed Materials - Property of Sample Company\n" +
			"5698-SWD\n" +
			"(C)Copyright Sample Company 2001, 2002. All Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Sample Company.\n\n";

	private Button okButton = null;
	private Button cancelButton = null;
	private TextField textField = null;
	private String fileToFind = null;
	private String textContained = null;
	private Checkbox checkBox = null;
	/**
	 * Set when OK is pressed and never cleared by the dialog itself; setAccepted lets a caller
	 * reset it before reuse.
	 */
	private boolean accepted = false;
	private boolean showExit = false;

	public SearchFileDialog(
		Frame parent,
		String title,
		FileService service,
		String message,
		boolean exit)
	{
		super(parent, title, service);
		customizeDialog(message, null, null, null, exit);
		pack();
	}

	public SearchFileDialog(
		Frame parent,
		String title,
		FileService service,
		String message,
		String checkBoxLabel,
		boolean exit)
	{
		super(parent, title, service);
		customizeDialog(message, null, null, checkBoxLabel, exit);
		pack();
	}
	
	public SearchFileDialog(
		Frame parent,
		String title,
		FileService service,
		String message,
		String fileToFind,
		String textContained,
		boolean exit)
	{
		super(parent, title, service);
		customizeDialog(message, fileToFind, textContained, null,  exit);
		pack();
	}

	public SearchFileDialog(
		Frame parent,
		String title,
		FileService service,
		String message,
		String fileToFind,
		String textContained,
		String checkBoxLabel,
		boolean exit)
	{
		super(parent, title, service);
		customizeDialog(message, fileToFind, textContained, checkBoxLabel, exit);
		pack();
	}

	private void customizeDialog(String message, String fileToFind, String textContained, String checkBoxLabel, boolean exit)
	{
		this.showExit = exit;
		
		if (fileToFind != null && fileToFind.length() > 0)
			this.fileToFind = fileToFind;
		
		if (textContained != null && textContained.length() > 0)
			this.textContained = textContained;

		// These casts assume the browser's child 0 holds the path field panel and child 1 the
		// button panel. Any other layout would throw ClassCastException or
		// ArrayIndexOutOfBoundsException here.
		Component[] comps = getComponents();

		// the OK and Cancel buttons are the first two children of the button panel
		Component[] cmps = ((Panel)((Panel) comps[1])
			.getComponents()[0])
			.getComponents();
			
		okButton = (Button) cmps[0];
		cancelButton = (Button) cmps[1];

		if (this.fileToFind != null && this.fileToFind.length() > 0)
		{
			// OK starts disabled when a file is required, so it cannot be pressed before
			// textValueChanged has checked a path.
			okButton.setEnabled(false);
			textField = (TextField) ((Panel)((Panel)comps[0])
				.getComponents()[0])
				.getComponents()[1];
				
			textField.addTextListener(this);
		}
		
		if (message != null)
		{ 
			Panel main = new Panel();
			Panel mp = new Panel();
			Panel bp = new Panel();
			Panel cb = new Panel();

			mp.setLayout(new BorderLayout());
			cb.setLayout(new BorderLayout());
			main.setLayout(new BorderLayout());
			((BorderLayout)main.getLayout()).setVgap(10);

			TextDisplayComponent tdc =  new TextDisplayComponent(message, true);
			tdc.createComponentUI();
			mp.add(tdc, "Center");
			
			// Moves the original two panels into a new layout, with the message on top, the
			// browser in the middle and the optional checkbox at the bottom. The checkbox is built
			// only in this branch, so a label given without a message shows no checkbox.
			remove(comps[0]);
			remove(comps[1]);
			bp.add(comps[0]);
			bp.add(comps[1]);
		
			if (checkBoxLabel != null)
			{
				checkBox = new Checkbox(checkBoxLabel, false);
				cb.add(checkBox, "West");
			}

			main.add(mp, "North");
			main.add(bp, "Center");
			main.add(cb, "South");

			add(main);
		}
	}
	
	public boolean getAccepted()
	{
		return accepted;
	}

	public void setAccepted(boolean value)
	{
		accepted = value;
	}
	
	public boolean getCheckBoxState()
	{
		if (checkBox != null)
			return checkBox.getState();
		return false;
	}

	public void setCheckBoxState(boolean value)
	{
		if (checkBox != null)
			checkBox.setState(value);
	}

	public void actionPerformed(ActionEvent event){
		if (event.getSource().equals(okButton)) {
			accepted = true;
			super.actionPerformed(event);
		}
		else if (event.getSource().equals(cancelButton))
			if (showExit){
				// With the exit option set, Cancel is passed on only if the exit dialog returns
				// true; otherwise the dialog stays open as it is.
				if (CMValidator.showExitDialog())
					super.actionPerformed(event);			
			}
			else
				super.actionPerformed(event);
		else
			super.actionPerformed(event);
	}

	public void textValueChanged(TextEvent event) {
	    String path = textField.getText();
	    if ((fileToFind != null) && (path != null) && (path.length() > 0)) {
	    	File file = new File(path);
	    	if (file.isFile()) {
	    		String fl = null;
	    		// The last separator-delimited token is taken as the file name. Example: a
	    		// required "a.cfg" and the path "dir/A.CFG", with '/' as the separator, match
	    		// because the test ignores case.
	    		StringTokenizer st = new StringTokenizer(path, File.separator);
	    		while (st.hasMoreTokens())
	    			fl = st.nextToken();
	    		if (fl.equalsIgnoreCase(fileToFind)) {
	    			if (isTextContained(path, textContained))
	    				okButton.setEnabled(true);
	    			else
		    			if (fileToFind != null)
		    				okButton.setEnabled(false);
	    		}
	    		else
	    			if (fileToFind != null)
	    				okButton.setEnabled(false);
	    	}
	    	else
	    		if (fileToFind != null)
	    			okButton.setEnabled(false);
	    }
		else
			if (fileToFind != null)
				okButton.setEnabled(false);
	}	
	
	private boolean isTextContained(String fileName, String textContained) {
	    boolean ret = true;
	    // With no required text, any file passes. Otherwise the text must appear within a single
	    // line, case-sensitively, and any read failure counts as not found.
	    if (textContained != null && textContained.length() > 0) {
	    	ret = false;
	    	BufferedReader br = null;
	    	try {
	    		File file = new File(fileName);
	    		br = new BufferedReader(new FileReader(file));
				String line;
			    while ((line = br.readLine()) != null) {
					if (line.indexOf(textContained) >= 0)
					{	
						ret = true;
						break;
					}					
			    }			  
	    	}
	    	catch(Exception e) {
				ret = false;
	    	}
	    }
	    return ret;
	}
	
	public void run(){
		try {
			// Waits delay.fast seconds, default 1, before the browser runs. A non-numeric value
			// throws, is swallowed and skips the delay.
			Thread.sleep(Long.valueOf(System.getProperty("delay.fast","1")).longValue()*1000);
		}
		catch (Exception e) {};
		super.run();
	}

}
