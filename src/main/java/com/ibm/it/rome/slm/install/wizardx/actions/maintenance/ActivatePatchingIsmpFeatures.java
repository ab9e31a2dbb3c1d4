package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.installshield.wizard.WizardBeanEvent;

import java.util.List;

/**
 * Reads the installed product.xml (integration flag, see CheckIntegrationAction), then
 * chooses the L3 components that the patch applies to and activates their product
 * features (the others are deactivated). A component (an L3ComponentProperties bean,
 * listed by id in l3Components; the feature id is its l3Component) is patched when the
 * installed product.xml has it and holds its prerequisite fix pack, if any.
 */
public class ActivatePatchingIsmpFeatures extends CheckIntegrationAction {

	private String l3Components = "";

	public void execute(WizardBeanEvent event) {
		super.execute(event);
		List patching = getPatchingL3Components();
		patching.clear();
		ProductXml installed = null;
		try {
			installed = ProductXml.getInstance(resolveString("$N(" + getProductXMLDir() + ")"));
		} catch (Exception e) {
			logEvent(this, "err", "Cannot read product.xml: " + e);
		}
		String[] beans = StringToArrayTokenizer.convert(l3Components, ",");
		for (int i = 0; i < beans.length; i++) {
			String comp = resolveString("$W(" + beans[i] + ".l3Component)");
			String prereq = resolveString("$W(" + beans[i] + ".prereqFixPack)");
			boolean patch = installed != null && installed.compNameFound(comp)
					&& (prereq.trim().length() == 0 || installed.fixPackNameFound(comp, prereq.trim()));
			if (patch)
				patching.add(comp);
			try {
				ServiceProvider.getProductService().setProductBeanProperty("/product.xml", comp, "active", Boolean.valueOf(patch));
			} catch (Exception e) {
				logEvent(this, "wrn", "Feature " + comp + ": " + e);
			}
			logEvent(this, "msg1", "L3 component " + comp + " to be patched: " + patch);
		}
	}

	public String getL3Components() {
		return l3Components;
	}

	public void setL3Components(String l3Components) {
		this.l3Components = l3Components;
	}
}
