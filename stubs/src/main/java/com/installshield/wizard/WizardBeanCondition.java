// Stand-in for the installer engine: a condition on a wizard bean, evaluated in its true or false sense.
package com.installshield.wizard;

import java.util.Dictionary;
import java.util.Hashtable;

public abstract class WizardBeanCondition {
    private WizardBean wizardBean;
    public static final int TRUE = 1;
    public static final int FALSE = 2;
    private int evaluate = TRUE;

    public WizardBean getWizardBean() { return wizardBean; }
    public void setWizardBean(WizardBean bean) { wizardBean = bean; }
    /** TRUE (1): the condition holds when evaluateTrueCondition() is true; FALSE (2): when it is false. */
    public int getEvaluate() { return evaluate; }
    public void setEvaluate(int evaluate) { this.evaluate = evaluate; }

    protected abstract boolean evaluateTrueCondition();
    public String defaultName() { return getClass().getName(); }
    public Dictionary buildCategories() { return new Hashtable(); }
    public void build(WizardBuilderSupport support) { }

    public boolean evaluate() {
        return evaluate == FALSE ? !evaluateTrueCondition() : evaluateTrueCondition();
    }

    public void logEvent(Object source, String type, Object message) {
        if (wizardBean != null) {
            wizardBean.logEvent(source, type, message);
        } else {
            com.installshield.wizard.service.WizardLog.log(source, type, message);
        }
    }
}
