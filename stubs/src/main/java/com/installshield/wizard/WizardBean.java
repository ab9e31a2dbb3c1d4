// Stand-in for the installer engine: the base of every wizard bean (id, wizard, services, resolver, log, conditions).
package com.installshield.wizard;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.WizardServices;
import java.net.URL;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

public class WizardBean {
    private String beanId = "";
    private Wizard wizard;
    private boolean active = true;
    private String displayName;
    private String description = "";
    private String comments = "";
    private Vector conditions = new Vector();

    public String getBeanId() { return beanId; }
    public void setBeanId(String beanId) { this.beanId = beanId; }
    public Wizard getWizard() { return wizard; }
    public void setWizard(Wizard wizard) { this.wizard = wizard; }
    public boolean isActive() { return active; }
    public String getDisplayName() { return displayName != null ? displayName : getClass().getName(); }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getComments() { return comments; }

    public WizardServices getServices() { return wizard != null ? wizard.getServices() : null; }

    public com.installshield.wizard.service.Service getService(String name) throws ServiceException {
        if (getServices() == null) {
            throw new ServiceException(ServiceException.SERVICE_NOT_FOUND, "no wizard services for " + name);
        }
        return getServices().getService(name);
    }

    public WizardTree getWizardTree() { return wizard != null ? wizard.getWizardTree() : null; }

    public String resolveString(String s) {
        return getServices() != null ? getServices().resolveString(s) : s;
    }

    public String resolveString(Object o) { return resolveString(o == null ? null : o.toString()); }
    public String resolveStringWithValidation(String s) { return resolveString(s); }

    public void logEvent(Object source, String type, Object message) {
        if (getServices() != null) {
            getServices().logEvent(source, type, message);
        } else {
            WizardLog.log(source, type, message);
        }
    }

    public URL getResource(String name) { return getServices() != null ? getServices().getResource(name) : null; }

    public void build(WizardBuilderSupport support) { }
    public void execute(WizardBeanEvent event) { }
    public Dictionary buildCategories() { return new Hashtable(); }
    public String getOptionsFileTemplateValueStr() { return ""; }

    public void addCondition(WizardBeanCondition condition) {
        condition.setWizardBean(this);
        conditions.addElement(condition);
    }
    public WizardBeanCondition[] getConditions() {
        WizardBeanCondition[] all = new WizardBeanCondition[conditions.size()];
        conditions.copyInto(all);
        return all;
    }
    /** All conditions hold (each in its true/false sense). */
    public boolean conditionsMet() {
        for (int i = 0; i < conditions.size(); i++) {
            if (!((WizardBeanCondition) conditions.elementAt(i)).evaluate()) {
                return false;
            }
        }
        return true;
    }
}
