/*
 * Queues one ConsumeCopyProperties in the shared ConsumerStore, pairing a source file with a
 * properties file. Both paths are stored raw by the setters and are resolved and canonized only
 * when execute runs, through the two private getReal helpers. execute chains the new entry after
 * the store's last entry, and build registers the consumable and product action class names with
 * the wizard builder.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeCopyProperties;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 * Title: CopyPropertiesProducer
 * Description: creates the ConsumeCopyProperties
 */
public class CopyPropertiesProducer extends CommonWizardProducer
{
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Both fields start empty and hold unresolved paths that may contain wizard variables; the
     * public getters return them exactly as set.
     */
    private String sourceFile = "";
    private String propertiesFile = "";


    /**
     * Execute method:
     *
     * @param evt event
     */
    public void execute( WizardBeanEvent evt )
    {
    	// Each getReal call resolves and canonizes again, so every path is computed twice in
    	// execute: once for the log and once for the constructor.
    	logEvent(this, "msg1", "Source File " + getRealSourceFileName());
    	logEvent(this, "msg1", "Property File " + getRealPropertiesFileName());

		// Instantiate the consumer
        consumable = new ConsumeCopyProperties ( getRealSourceFileName(), getRealPropertiesFileName() );

        String previousBeanId = null;
	    // The predecessor key is read before this entry is added; an empty store leaves it null
	    // and skips the dependency.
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

            // The classes are loaded lazily once and cached in static fields shared by all
            // instances.
            builder.putClass( (consumeCopyPropertiesClass == null ? (consumeCopyPropertiesClass = classForName("com.ibm.it.rome.slm.install.product.consumables.ConsumeCopyProperties")) : consumeCopyPropertiesClass).getName() );
			builder.putClass( (copyPropertiesProductActionClass == null ? (copyPropertiesProductActionClass = classForName("com.ibm.it.rome.slm.install.product.actions.CopyPropertiesProductAction")) : copyPropertiesProductActionClass).getName() );
        }
        catch (Exception ex)
        {
            logEvent( this , "err" , ex.toString());
        }
    }

	/**
	 * @return properties file name
	 */
	private String getRealPropertiesFileName()
	{
		// resolveString substitutes variables first, then the result is passed through
		// FileUtils.canonizePath.
		return FileUtils.canonizePath(resolveString( propertiesFile ));
	}

	/**
	 * @return source file name
	 */
	private String getRealSourceFileName()
	{
		return FileUtils.canonizePath(resolveString( sourceFile ));
	}

    /**
     * @return the source file
     */
    public String getSourceFile()
    {
        return sourceFile;
    }


    /**
     * @return the properties file
     */
    public String getPropertiesFile()
    {
        return propertiesFile;
    }

	/**
	 * Set the source file
	 * @param s source file
	 */
	public void setSourceFile( String s )
	{
		sourceFile = s;
	}

	/**
	 * Set the property file
	 * @param aPropertyFileName property file
	 */
	public void setPropertiesFile( String aPropertyFileName )
	{
		propertiesFile = aPropertyFileName;
	}

    // lazily loaded classes registered with the builder
    static Class consumeCopyPropertiesClass;
    static Class copyPropertiesProductActionClass;
    /**
     * A missing class becomes NoClassDefFoundError, which escapes the catch of Exception in build.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
