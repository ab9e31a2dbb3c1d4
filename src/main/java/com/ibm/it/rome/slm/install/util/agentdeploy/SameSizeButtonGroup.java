/*
 * Gathers buttons and works out one shared size from their own preferred sizes; adding a button
 * also hands it this group through setSameSizeGroup.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Buttons that all take the size of the largest of them.
 */
public class SameSizeButtonGroup {

	private List buttons = new ArrayList();

	public void add(AgentDeployButton button) {
		buttons.add(button);
		button.setSameSizeGroup(this);
	}

	/**
	 * Width and height are maximized separately, so buttons of 80x20 and 60x30 give 80x30, and an
	 * empty group gives 0x0.
	 */
	public Dimension getPreferredSize() {
		Dimension d = new Dimension(0, 0);
		for (Iterator it = buttons.iterator(); it.hasNext();) {
			Dimension b = ((AgentDeployButton) it.next()).getRealPreferredSize();
			d.width = Math.max(d.width, b.width);
			d.height = Math.max(d.height, b.height);
		}
		return d;
	}
}
