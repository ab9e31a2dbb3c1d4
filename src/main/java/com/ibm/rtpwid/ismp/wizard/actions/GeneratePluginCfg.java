/*
 * Wizard action that shows a localized status message, then passes the node name from WASUtil to
 * its generatePluginCfg call.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

public class GeneratePluginCfg extends WizardAction {
	public void execute(WizardBeanEvent event) {
		RunnableWizardBeanState state = getState();
		// resolveString turns the $L(bundle, key) form into the localized text.
		state.setStatusDescription(resolveString(
			"$L("+"com.ibm.rtpwid.ismp.res.InstallToolkit, Regen.status)"));
		
		WASUtil wutil = new WASUtil();
		String nodeName = wutil.getNodeName();
		wutil.generatePluginCfg(nodeName);		

	}
	
	public void build(WizardBuilderSupport support){
		// Only delegates, so no extra services are registered.
		super.build(support);
	}

}
