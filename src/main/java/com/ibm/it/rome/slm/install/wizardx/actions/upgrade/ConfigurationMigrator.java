/*
 * Migrates the log configuration of an earlier installation during an upgrade: execute checks the
 * product name set through setToBeUpgradedProduct against the supported list and, for "tlmt",
 * moves settings from the log.properties kept in the backup directory into the one under the new
 * install location. Failures are logged and recorded in inError rather than thrown, for callers to
 * read through getInError.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import com.ibm.it.rome.slm.install.util.upgrade.LogConfigurationMigrator;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ConfigurationMigrator extends WizardAction {
  public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

  private final String[] supportedProductsForUpgrade = 
  {
    "tlmt"
  };

  private String toBeUpgradedProduct = null;
  
  /**
   * Error codes stored in inError; inError starts at 0, is never reset, and a later failure
   * overwrites an earlier code.
   */
  private final int UNSUPPORTED_MIGRATION = 1;
  private final int CANNOT_LOAD_PROPERTY = 2;
  private final int CANNOT_STORE_PROPERTY = 3;
  
  private int inError = 0;

  public void execute(WizardBeanEvent ev) 
  {
      logEvent(this, "msg1", "Start execute()" );
      boolean supportedMigration = false;
      for ( int i = 0; i < supportedProductsForUpgrade.length; i++ )
      {
        // toBeUpgradedProduct must be set before execute runs, since equals is called on it;
        // matching is case-sensitive.
        if ( toBeUpgradedProduct.equals ( supportedProductsForUpgrade[i] ) )
        {
          supportedMigration = true;
        }
      }
      
      // An unsupported product only records code 1 and does not end execute early.
      if ( !supportedMigration )
      {
        logEvent( this,"err","Product " + toBeUpgradedProduct + " not supported for upgrade");
        inError = UNSUPPORTED_MIGRATION;
      }
      
      if ( toBeUpgradedProduct.equals("tlmt"))
      {
        migrateCatmanConf( );
      }
      

      logEvent(this, "msg1", "Stop execute()" );
  }
  
  public String getToBeUpgradedProduct() {
    return toBeUpgradedProduct;
}

public void setToBeUpgradedProduct(String bp) {
    toBeUpgradedProduct = bp;
}

  public int getInError() 
  {
    return inError;
  }
  
  private void migrateCatmanConf ( )
  {
    String oldConfigurationFile = resolveString("$W(backupDirectoryPanel.backupDir)")+  "/bin/log.properties";
    String newConfigurationFile = resolveString("$P(tlmt.installLocation)") + "/bin/log.properties";
    
    LogConfigurationMigrator logConfMigrator = null;
    
    try
    {
        // The constructor reads both files; if either fails to load, the migration stops with code
        // 2 and nothing is written.
        logConfMigrator = new LogConfigurationMigrator( oldConfigurationFile, 
                                                             newConfigurationFile );
    }
    catch (IOException ioe)
    {
      logEvent( this,"err","Error loading properties for log configuration (old or new) " + ioe);
      inError = CANNOT_LOAD_PROPERTY;
      return;
    }

    logConfMigrator.migrateConfiguration();
    
    try
    {
        // FileNotFoundException is a subclass of IOException, so its handler must stay before the
        // IOException one; both set code 3.
        logConfMigrator.storeNewConfiguration();
    }

    catch (FileNotFoundException fnfe)
    {
      logEvent( this,"err","Filenotfound exc storing new log configuration (old or new) " + fnfe);
      inError = CANNOT_STORE_PROPERTY;
      return;
    }
    catch (IOException ioe)
    {
      logEvent( this,"err","IOException storing new log configuration (old or new) " + ioe);
      inError = CANNOT_STORE_PROPERTY;
      return;
    }
  }

  
}
