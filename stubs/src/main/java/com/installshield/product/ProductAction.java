// Stand-in for the installer engine: a product action: install, then uninstall when asked.
package com.installshield.product;

public class ProductAction extends ProductBean {
    public ProductComponent getParentComponent() {
        return getProductTree() != null ? getProductTree().getParentComponent(this) : null;
    }
    public void install(ProductActionSupport support) throws ProductException { }
    public void uninstall(ProductActionSupport support) throws ProductException { }
    /** Resolves a property's value; null (and an error logged) when it is empty. */
    protected String resolveString(String s, String property, Object support) {
        String r = resolveString(s);
        if (r == null || r.length() == 0) {
            logEvent(this, "err", "property " + property + " resolves to nothing");
            return null;
        }
        return r;
    }
    public RequiredBytesTable getRequiredBytes() throws ProductException { return new RequiredBytesTable(); }
}
