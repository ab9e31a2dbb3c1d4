/*
 * Queues one ConsumeConfigurationMigrator in the shared ConsumerStore, built from the component
 * name, the backup directory entered on the backup panel and the resolved SLMRoot install
 * location. execute links the new entry to the entry that was last in the store before it, and
 * build registers the consumable and its product action class names with the wizard builder.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeConfigurationMigrator;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 * Title: ConfigurationMigratorProducer
 * Description: creates the ConsumeConfigurationMigrator
 */
public class ConfigurationMigratorProducer extends CommonWizardProducer
{
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private final String ADMIN_COMPONENT  = "admin";
    private final String RUNTIME_COMPONENT  = "runtime";

    /**
     * Defaults to "admin"; setComponent accepts any string, including the "runtime" value of
     * RUNTIME_COMPONENT, without checking it.
     */
    private String component = ADMIN_COMPONENT;

    /**
     * Execute method:
     *
     * @param evt event
     */
    public void execute(WizardBeanEvent evt)
    {
    	// Reads the backupDir field of the bean with id backupDirectoryPanel, so the value comes
    	// from that panel's input.
    	String backupDir = resolveString("$W(backupDirectoryPanel.backupDir)");

    	String installRoot = resolveString("$P(SLMRoot.installLocation)");

//      Instantiate the consumer
        consumable = new ConsumeConfigurationMigrator( component, backupDir, installRoot );

        String previousBeanId = null;
        // Capturing the last key before adding this entry links it to its predecessor; with an
        // empty store nothing is linked.
        if ( ConsumerStore.getSize() > 0 )
        {
        	previousBeanId = ConsumerStore.getLastKey();
        }

	    addToConsumerStore();

	    if ( previousBeanId != null )
	    {
	    	ConsumerStore.addToItemDependFrom ( getBeanId(), previousBeanId );
	    }
    }

    /**
     * build method:
     *
     * @param builder wizard builder
     */
    public void build(WizardBuilderSupport builder)
    {
        try
        {
            super.build( builder );

        	// Class objects are loaded on first use and cached in the static fields below, so
        	// repeated builds skip the lookup.
        	builder.putClass( (consumeConfigurationMigratorClass == null ? (consumeConfigurationMigratorClass = classForName("com.ibm.it.rome.slm.install.product.consumables.ConsumeConfigurationMigrator")) : consumeConfigurationMigratorClass).getName() );
			builder.putClass( (configurationMigratorProductActionClass == null ? (configurationMigratorProductActionClass = classForName("com.ibm.it.rome.slm.install.product.actions.ConfigurationMigratorProductAction")) : configurationMigratorProductActionClass).getName() );
        }
        catch (Exception ex)
        {
            // Exceptions are only logged; a missing class surfaces as NoClassDefFoundError from
            // classForName, which this catch does not take.
            logEvent(this , "err" , ex.toString());
        }
    }

    /**
     * @return component (can be ADMIN_COMPONENT or RUNTIME_COMPONENT)
     */
    public String getComponent()
    {
        return component;
    }

    /**
     * Set the component
     * @param component the component, to be selected between ADMIN_COMPONENT and RUNTIME_COMPONENT
     */
    public void setComponent( String component )
    {
        this.component = component;
    }

    // lazily loaded classes registered with the builder
    static Class consumeConfigurationMigratorClass;
    static Class configurationMigratorProductActionClass;
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
