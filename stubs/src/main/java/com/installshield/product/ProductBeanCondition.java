// Stand-in for the installer engine: a condition on a product bean, evaluated in its true or false sense.
package com.installshield.product;

import com.installshield.wizard.service.WizardLog;

public abstract class ProductBeanCondition {
    private ProductBean productBean;
    public static final int TRUE = 1;
    public static final int FALSE = 2;
    private int evaluate = TRUE;

    public ProductBean getProductBean() { return productBean; }
    public void setProductBean(ProductBean bean) { productBean = bean; }
    /** TRUE (1): the condition holds when evaluateTrueCondition() is true; FALSE (2): when it is false. */
    public int getEvaluate() { return evaluate; }
    public void setEvaluate(int evaluate) { this.evaluate = evaluate; }

    protected abstract boolean evaluateTrueCondition();
    public String defaultName() { return getClass().getName(); }
    public void build(ProductBuilderSupport support) { }
    public boolean evaluate() { return evaluate == FALSE ? !evaluateTrueCondition() : evaluateTrueCondition(); }

    public void logEvent(Object source, String type, Object message) {
        if (productBean != null) productBean.logEvent(source, type, message); else WizardLog.log(source, type, message);
    }
}
