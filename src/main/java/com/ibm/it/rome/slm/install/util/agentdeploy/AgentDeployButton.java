/*
 * A Swing button that carries an int action code, one of the constants below, which toString
 * returns as its text. When a SameSizeButtonGroup is set, the button reports the group's preferred
 * size instead of its own.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import java.awt.Dimension;

import javax.swing.JButton;

public class AgentDeployButton extends JButton {
	
	public final static int CUSTOMER_ADD  = 1;
	public final static int CUSTOMER_REMOVE = 2;
	
	public final static int RUNTIME_ADD  = 3;
	public final static int RUNTIME_REMOVE = 4;
	
	public final static int DIVISION_ADD = 5;
	public final static int DIVISION_REMOVE = 6;
	
	public final static int AGENT_ADD = 7;
	public final static int AGENT_REMOVE = 8;
	
	public final static int IMPORT = 9;
	
	
	private  SameSizeButtonGroup sameSizeGroup = null;  
	

	/**
	 * Example: new AgentDeployButton(AGENT_ADD) gives toString() "7".
	 */
	int label=0;
	
	public AgentDeployButton (int label){
		super();
		this.label=label;
	}
	public String toString(){
		return String.valueOf(label);
	}

	/** buttons in a same-size group take the group's preferred size */ 
	public Dimension getPreferredSize(){
		if (getSameSizeGroup() != null)
			return getSameSizeGroup().getPreferredSize();
		return getRealPreferredSize();
	}
	
	/**
	 * Swing's own size for this button, ignoring any group.
	 */
	public Dimension getRealPreferredSize() {
		return super.getPreferredSize();
	}


	public SameSizeButtonGroup getSameSizeGroup() {
		return sameSizeGroup;
	}

	public void setSameSizeGroup(SameSizeButtonGroup group) {
		sameSizeGroup = group;
	}

}
