// Stand-in for the installer engine: a product bean that is a software object (key, vendor, install location, status).
package com.installshield.product;

public class GenericSoftwareObject extends ProductBean implements SoftwareObject {
    private SoftwareObjectKey key = new SoftwareObjectKey();
    private String name = "";
    private String description = "";
    private String vendor = "";
    private String vendorWebsite = "";
    private String installLocation = "";
    private String uninstaller = "";
    private String productNumber = "";
    private int installStatus;
    private SoftwareObjectKey[] parents = new SoftwareObjectKey[0];
    private SoftwareObjectReference[] required = new SoftwareObjectReference[0];

    public SoftwareObjectKey getKey() { return key; }
    public void setKey(SoftwareObjectKey key) { this.key = key; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getVendor() { return vendor; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public String getVendorWebsite() { return vendorWebsite; }
    public void setVendorWebsite(String vendorWebsite) { this.vendorWebsite = vendorWebsite; }
    public String getUninstaller() { return uninstaller; }
    public void setUninstaller(String uninstaller) { this.uninstaller = uninstaller; }
    public String getProductNumber() { return productNumber; }
    public int getInstallStatus() { return installStatus; }
    public void setInstallStatus(int installStatus) { this.installStatus = installStatus; }
    public SoftwareObjectReference[] getRequired() { return required; }
    public void setParents(SoftwareObjectKey[] parents) { this.parents = parents; }
    public Product[] getParents() {
        GenericSoftwareObject p = getParent();
        while (p != null && !(p instanceof Product)) p = p.getParent();
        return p == null ? new Product[0] : new Product[] { (Product) p };
    }
    public GenericSoftwareObject getParent() {
        return getProductTree() != null ? (GenericSoftwareObject) getProductTree().getParentComponent(this) : null;
    }

    /** The install location as given (may hold resolver expressions). */
    public String getInstallLocation() {
        return getProductTree() != null ? getProductTree().getInstallLocation(this) : resolveString(installLocation);
    }
    public String getRawInstallLocation() { return installLocation; }
    public void setInstallLocation(String installLocation) { this.installLocation = installLocation; }
    public String getAbsoluteInstallLocation() { return getInstallLocation(); }
}
