/*
 * Makes one feature the only active top-level feature. execute walks the direct children of the
 * root product bean and sets each one's active property in /product.xml to true when its bean id
 * equals IuoToFullUpgrade, and to false otherwise. A failure to set one bean is logged and the
 * walk goes on with the next child.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.product.ProductBean;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.util.Enumeration;

/**
 * Install only IBM Tivoli License Manager IUO Package
 * 
 * 
 */

public class InstallIUOPackageOnly extends WizardAction
{
    /**
     * Must match a child's bean id exactly; if no child matches, every top-level child becomes
     * inactive.
     */
    private final String IUOBeanID = "IuoToFullUpgrade";
    
    public void execute(WizardBeanEvent event)
    {
        ProductBean rootSO=com.ibm.it.rome.slm.install.common.provider.BeanProvider.getRoot();
        String beanID=null;
        int i=0;
        ProductBean pb=null;
        boolean active = false;
    
    // walk the root's children; only the IUO bean stays active
        Enumeration children = BeanProvider.getProductTree().children(rootSO);
        while (children.hasMoreElements())
        {
            pb = (ProductBean)children.nextElement();
            
            // Deeper descendants are not visited; only the root's direct children change.
            if(IUOBeanID.equals(pb.getBeanId()))
            {
                active = true;
            }
            else
            {
                active = false;
            }
            
            try
            {
                ServiceProvider.getProductService().setProductBeanProperty("/product.xml",pb.getBeanId(),"active",new Boolean(active));
            } 
            catch (ServiceException e)
            {    
                logEvent( this, "err", e);
            }
          }
        }
}
