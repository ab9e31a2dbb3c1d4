/*
 * Two boolean bean properties, both false unless set, decide whether install, uninstall, both or
 * neither run the regeneration step. Each run looks up the node name and passes it straight to the
 * plugin generator, so nothing is kept between runs.
 */
package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

/**
 * Calls the WASUtil method to regenerate the plugin configuration for the
 * local node on install and/or uninstall, as enabled by the properties.
 */

public class
	GeneratePluginCfg
	extends ProductAction {


	private boolean		installProperty = false;

	public boolean
		isInstallProperty() {
		return installProperty;
	}

	public void
		setInstallProperty(boolean val) {
		this.installProperty = val;
	}

	private boolean		uninstallProperty = false;

	public boolean
		isUninstallProperty() {
		return uninstallProperty;
	}

	public void
		setUninstallProperty(boolean val) {
		this.uninstallProperty = val;
	}


	public void
		install(ProductActionSupport support)
		throws ProductException {

		if ( installProperty ) {
			regenPluginCfg();
		}
	}

	public void
		uninstall(ProductActionSupport support)
		throws ProductException {

		if ( uninstallProperty ) {
			regenPluginCfg();
		}
	}

	public void
		build(ProductBuilderSupport support) {

		super.build(support);
	}


	/**
	 * A new WASUtil is created on every call, and the node name it reports is the one handed back
	 * to it for generation.
	 */
	private void
		regenPluginCfg() {

		WASUtil		wutil = new WASUtil();
		String		nodeName = wutil.getNodeName();
		wutil.generatePluginCfg(nodeName);
	}
}
