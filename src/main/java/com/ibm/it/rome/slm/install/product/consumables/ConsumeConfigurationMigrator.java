/*
 * Describes an install step that migrates a component's configuration, keeping the action class, a
 * description, the component, the backup folder and the install root as options for the action.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.ConfigurationMigratorProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Migrate the configuration of a component from the backup of the previous installation
 *
 * @see com.syrerio.cmismp.consumer.model.Consumable
 */
public class ConsumeConfigurationMigrator extends ProductItem implements Consumable {

	/**
	 * If the InstallMessage bundle can't be loaded, its error text goes to exMsg and construction
	 * goes on.
	 */
	public ConsumeConfigurationMigrator() {
		super();
		try {
			iBundle = ResourceBundle.getBundle("InstallMessage");
		} catch (RuntimeException re) {
			exMsg = re.getMessage();
		}
	}

	public ConsumeConfigurationMigrator(String component, String backupDir, String installRoot) {
		this();
		options.setProperty("execclass", ConfigurationMigratorProductAction.class.getName());
		options.setProperty("description", getString("step_migrateConf"));
		options.put("component", component);
		options.put("backupDir", backupDir);
		options.put("installRoot", installRoot);
	}

	/**
	 * The backup folder is passed to setConf21Path and the install root to setConf22Path; a
	 * missing option arrives as "NONE".
	 */
	public void setActionProperties() throws Exception {
		ConfigurationMigratorProductAction myAction = (ConfigurationMigratorProductAction)exec;
		myAction.setComponent(options.getProperty("component", "NONE"));
		myAction.setConf21Path(options.getProperty("backupDir", "NONE"));
		myAction.setConf22Path(options.getProperty("installRoot", "NONE"));
	}
}
