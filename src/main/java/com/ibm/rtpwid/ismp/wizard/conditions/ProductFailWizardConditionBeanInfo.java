/*
 * Describes the ProductFailWizardCondition bean to JavaBeans introspection, so a builder tool can
 * list it under a category with a details text. The constructor builds the property descriptors
 * once per instance. getBeanDescriptor builds its descriptor on the first call and returns that
 * same object afterwards. The bean class and the editor class are loaded by name and cached in
 * static fields.
 */
package com.ibm.rtpwid.ismp.wizard.conditions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ProductFailWizardConditionBeanInfo extends SimpleBeanInfo
{
    /**
     * Runs at class initialization; if the bean class cannot be loaded, classForName throws
     * NoClassDefFoundError and this BeanInfo class fails to initialize.
     */
    private static Class beanClass = ProductFailWizardConditionBeanInfo.productFailWizardConditionClass == null ? (ProductFailWizardConditionBeanInfo.productFailWizardConditionClass = classForName("com.ibm.rtpwid.ismp.wizard.conditions.ProductFailWizardCondition")) : ProductFailWizardConditionBeanInfo.productFailWizardConditionClass;
    private BeanDescriptor bd = null;
    private PropertyDescriptor[] propertyDescriptor = null;

    public BeanDescriptor getBeanDescriptor()
    {
        if (this.bd == null)
        {
            // SimpleBeanInfo returns null here, so the fallback below normally builds the
            // descriptor.
            this.bd = super.getBeanDescriptor();
            if (this.bd == null)
            {
                this.bd = new BeanDescriptor(beanClass);
            }
            this.bd.setValue("details", "Is used to determine whether or not a Wizard Bean is visited or skipped based on the whether or not the product installation or uninstallation has failed or been canceled.");
            this.bd.setValue("categories", "'/IBM Custom Beans/Wizard/Conditions'");
        }
        return this.bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        return this.propertyDescriptor;
    }

    public ProductFailWizardConditionBeanInfo()
    {
        try
        {
            this.propertyDescriptor = new PropertyDescriptor[2];
            this.propertyDescriptor[0] = new PropertyDescriptor("statusCheck", beanClass);
            this.propertyDescriptor[0].setDisplayName("Status Check");

            // Entries come in groups of three: display text, stored int value and an empty string,
            // so choosing Installation Canceled stores 1.
            this.propertyDescriptor[0].setValue("enumerationValues",
                    new Object[]{"Installation Failed", new Integer(0), "",
                            "Installation Canceled", new Integer(1), "",
                            "Uninstallation Failed", new Integer(2), ""});
            this.propertyDescriptor[0].setPropertyEditorClass(enumerationPropertyEditorClass == null ? (enumerationPropertyEditorClass = classForName("com.installshield.beans.editors.EnumerationPropertyEditor")) : enumerationPropertyEditorClass);

            this.propertyDescriptor[1] = new PropertyDescriptor("immutable", beanClass);
            this.propertyDescriptor[1].setDisplayName("Immutable");
            this.propertyDescriptor[1].setHidden(true);
        } catch (IntrospectionException e) {
            // The error is only printed, so the array keeps the entries set before the failing one
            // and any later slots stay null.
            System.err.println("Introspection Exception : " +
                    e.getMessage());
            e.printStackTrace();
        }
    }
    static Class productFailWizardConditionClass;
    static Class enumerationPropertyEditorClass;

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className); } catch (ClassNotFoundException ex) {
            // Turns the checked exception into an Error so it can be thrown during static
            // initialization.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
