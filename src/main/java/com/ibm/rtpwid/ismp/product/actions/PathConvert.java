/*
 * Puts a path into forward-slash form at install time. install resolves the path property through
 * resolveString, trims surrounding whitespace, replaces every backslash with a forward slash and
 * stores the result in value. uninstall does nothing and build defers to ProductAction.
 */
package com.ibm.rtpwid.ismp.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

public class PathConvert extends ProductAction {

	private String value = "";
	private String path = "";
	private String tempPath = "";

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void install(ProductActionSupport support)
		throws ProductException {
    	logEvent(this, "dbg", "Path Value before conversion: " + path);
    	// For example, a resolved path " C:\dir\sub " becomes "C:/dir/sub", while path itself
    	// keeps its unresolved text.
    	tempPath = resolveString(path);
    	tempPath = tempPath.trim();
    	value = tempPath.replace('\\', '/');
    	logEvent(this, "dbg", "Path Value after conversion: " + value);
    	// Stores the same string that was just assigned; callers read the result back through
    	// getValue.
    	setValue(value);

	}

	public void uninstall(ProductActionSupport support)
		throws ProductException {
	}

	public void build(ProductBuilderSupport support) {
		super.build(support);
	}

}
