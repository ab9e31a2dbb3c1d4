// Stand-in for the installer engine: the base of every bean of the product tree (id, tree, services, resolver, log).
package com.installshield.product;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.WizardServices;
import java.net.URL;
import java.util.Dictionary;
import java.util.Hashtable;

public class ProductBean {
    private String beanId = "";
    private String displayName = "";
    private boolean active = true;
    private ProductTree productTree;
    private WizardServices services;
    private Hashtable extendedProperties = new Hashtable();

    public String getBeanId() { return beanId; }
    public void setBeanId(String beanId) { this.beanId = beanId; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
    public ProductTree getProductTree() { return productTree; }
    public void setProductTree(ProductTree tree) { productTree = tree; }
    public WizardServices getServices() { return services; }
    public Dictionary getExtendedProperties() { return extendedProperties; }

    public com.installshield.wizard.service.Service getService(String name) throws ServiceException {
        if (services == null) throw new ServiceException(ServiceException.SERVICE_NOT_FOUND, "no services for " + name);
        return services.getService(name);
    }
    public String resolveString(String s) { return services != null ? services.resolveString(s) : s; }
    public void logEvent(Object source, String type, Object message) {
        if (services != null) services.logEvent(source, type, message); else WizardLog.log(source, type, message);
    }
    public URL getResource(String name) { return services != null ? services.getResource(name) : null; }
    public URL getNormalResource(int index) throws ServiceException { return services != null ? services.getIndexedResource(index) : null; }

    private java.util.Vector conditions = new java.util.Vector();

    public void addCondition(ProductBeanCondition condition) {
        condition.setProductBean(this);
        conditions.addElement(condition);
    }
    /** All conditions hold (each in its true/false sense). */
    public boolean conditionsMet() {
        for (int i = 0; i < conditions.size(); i++) {
            if (!((ProductBeanCondition) conditions.elementAt(i)).evaluate()) return false;
        }
        return true;
    }

    public void initialize(WizardServices services) { this.services = services; }
    public void build(ProductBuilderSupport support) { }
    public Dictionary buildCategories() { return new Hashtable(); }
}
