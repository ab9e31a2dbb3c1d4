package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.RequiredBytesTable;

/**
 * This Product Action is used to computed Required bytes from a resolved string
 * containing the amount of bytes required.
 */
public class AddVariableRequiredBytes extends ProductAction {

	private String additionalBytes;

	private long bytes;

	/**
	 * Resolves the supplied additionalBytes variable and adds its value, as
	 * bytes, to the parent component install location. An invalid value
	 * counts as zero bytes.
	 */
	public com.installshield.product.RequiredBytesTable getRequiredBytes() {

		// The resolved string must parse as a plain decimal long, so a value like "10MB" or one
		// with spaces is logged and counted as zero instead of failing the install.
		String b = resolveString(additionalBytes);

		try {
			bytes = Long.parseLong(b);
		} catch (NumberFormatException e) {
			logEvent(this, "err", "Invalid value for required bytes: " + b);
			bytes = 0;
		}

		RequiredBytesTable table = new RequiredBytesTable();

		String location = getParentComponent().getAbsoluteInstallLocation();

		logEvent(this, "msg1", "Adding " + bytes + " bytes to " + location);

		// All bytes are charged to the parent component's absolute install location, so they count
		// against the disk holding that location.
		table.addBytes(location, bytes);

		return table;
	}

	public String getAdditionalBytes() {
		return additionalBytes;
	}

	public void setAdditionalBytes(String additionalBytes) {
		this.additionalBytes = additionalBytes;
	}
}
