package com.ibm.tivoli.tws4apps.resource;

import java.util.ListResourceBundle;

/**
 * Labels and messages of the fix pack panels (DisplaySoftwarePackagesPanel, DisplayActionsPanel).
 */
public class TWSPatchBeansResources extends ListResourceBundle {

	public Object[][] getContents() {
		return contents_;
	}

	private static final Object[][] contents_ = new Object[][] {
		{ "APPLY_ACTION", "Apply" },
		{ "ROLLBACK_ACTION", "Rollback" },
		{ "COMMIT_ACTION", "Commit" },
		{ "REPAIR_ACTION", "Repair" },
		{ "NO_SELECTION_TITLE", "No selection" },
		{ "NO_SELECTED_ACTION", "Select an action to continue." },
		{ "NO_SELECTED_INSTANCE", "Select an instance to continue." }
	};
}
