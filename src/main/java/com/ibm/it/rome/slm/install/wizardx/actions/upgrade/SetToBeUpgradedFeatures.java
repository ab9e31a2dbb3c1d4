/*
 * Switches off the installer features that have no earlier installation to upgrade. For each of
 * admin, adminDB, runtime and runtimeDB it reads the wizard variable <id>.alreadyInstalled and
 * sets that bean's active property to false unless the value equals "true" ignoring case, so an
 * empty or any other value counts as not installed. Two flags collected along the way then decide
 * whether the parent adminComponent and runtimeComponent beans are switched off too.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

public class SetToBeUpgradedFeatures  extends WizardAction implements MessagesInterface {
  public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

  public void execute(WizardBeanEvent ev) 
  {
      logEvent(this, "msg2", "Start execute()" );
      // Each flag becomes true when either of its two features is installed, so a component stays
      // active if any of its features needs upgrading.
      boolean adminUpgrade;
      boolean runtimeUpgrade;
      ProductTree softwareTree = null;
      ProductService ps = null;
      
      try
      {
        ps = (ProductService) getService( "productService" );
        String productDef = "/product.xml";
        softwareTree = ps.getSoftwareObjectTree(productDef, new String[]{"beanId"} );      
        ps.getProductTreeRoot(productDef);
        
        ProductFeature f = (ProductFeature)softwareTree.getBean("admin");
        
        adminUpgrade = false;
        
        // Example: admin.alreadyInstalled is "false" and adminDB.alreadyInstalled is "TRUE"; admin
        // is deactivated, adminUpgrade ends true, and adminComponent stays active.
        if ( !resolveString("$W(admin.alreadyInstalled)").equalsIgnoreCase("true"))
        {
            logEvent( this,"msg1", "Admin feature not to be upgraded" );
            ServiceProvider.getProductService().setProductBeanProperty(productDef,"admin","active",new Boolean(false));
        }
        else
        {
            adminUpgrade = true;
        }
        
        f = (ProductFeature)softwareTree.getBean("adminDB");
        if (!resolveString("$W(adminDB.alreadyInstalled)").equalsIgnoreCase("true"))
        {
            logEvent( this,"msg1", "Admin db feature not to be upgraded" );
            ServiceProvider.getProductService().setProductBeanProperty(productDef,"adminDB","active",new Boolean(false));
        }
        else
        {
            adminUpgrade = true;
        }
            
        runtimeUpgrade = false;
      
        f = (ProductFeature)softwareTree.getBean("runtime");
        if (!resolveString("$W(runtime.alreadyInstalled)").equalsIgnoreCase("true"))
        {
            logEvent( this,"msg1", "Runtime feature not to be upgraded" );
            ServiceProvider.getProductService().setProductBeanProperty(productDef,"runtime","active",new Boolean(false));
        }
        else
        {
            runtimeUpgrade = true;
        }

        f = (ProductFeature)softwareTree.getBean("runtimeDB");
        if (!resolveString("$W(runtimeDB.alreadyInstalled)").equalsIgnoreCase("true"))
        {
            logEvent( this,"msg1", "Runtime db feature not to be upgraded" );
            ServiceProvider.getProductService().setProductBeanProperty(productDef,"runtimeDB","active",new Boolean(false));
        }
        else
        {
            runtimeUpgrade = true;
        }

        // This code only sets active to false, never to true, so it cannot re-enable a bean that
        // is already inactive.
        if ( !adminUpgrade )
        {
            ServiceProvider.getProductService().setProductBeanProperty(productDef,"adminComponent","active",new Boolean(false));
        }
        if ( !runtimeUpgrade )
        {
            ServiceProvider.getProductService().setProductBeanProperty(productDef,"runtimeComponent","active",new Boolean(false));
        }
        
      }
      catch ( ServiceException se )
      {
        // A ServiceException skips the remaining steps, so beans not yet reached keep their
        // current active state, and execute still returns normally.
        logEvent( this,"err", "Serviced exception got while updating features active status (according to upgrade)" );
      }

      logEvent(this, "msg2", "Stop execute()" );
  }
}
