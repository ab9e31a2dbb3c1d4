/*
 * Collects the L3 components whose product feature is active in /product.xml into one static list.
 * execute clears that list and resolves each bean id in l3Components to its l3Component. It then
 * asks the product service for that feature's active property and keeps the component when the
 * value is true. getActiveL3Components hands the same list to other code, so the list reflects
 * only the last run.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.util.ArrayList;

/**
 * At a fresh install, keeps the list of the L3 components (L3ComponentProperties beans,
 * listed by id in l3Components) whose product features are active, i.e. are installed.
 */
public class UnsetL3Components extends WizardAction {

	private static ArrayList activeL3Components = new ArrayList();

	private String l3Components = "";

	public void execute(WizardBeanEvent event) {
		activeL3Components.clear();
		String[] beans = StringToArrayTokenizer.convert(l3Components, ",");
		for (int i = 0; i < beans.length; i++) {
			String comp = resolveString("$W(" + beans[i] + ".l3Component)");
			try {
				Object active = ServiceProvider.getProductService().getProductBeanProperty("/product.xml", comp, "active");
				// A Boolean true and any value whose text is "true" both count. A failing lookup
				// only logs a warning and leaves that component out.
				if (Boolean.TRUE.equals(active) || "true".equals(String.valueOf(active)))
					activeL3Components.add(comp);
			} catch (Exception e) {
				logEvent(this, "wrn", "Feature " + comp + ": " + e);
			}
		}
		logEvent(this, "msg1", "Active L3 components: " + activeL3Components);
	}

	public static ArrayList getActiveL3Components() {
		return activeL3Components;
	}

	public String getL3Components() {
		return l3Components;
	}

	public void setL3Components(String l3Components) {
		this.l3Components = l3Components;
	}
}
