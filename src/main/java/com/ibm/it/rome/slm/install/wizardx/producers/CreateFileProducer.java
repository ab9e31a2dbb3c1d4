/*
 * Queues one ConsumeCreateFile in the shared ConsumerStore for the path held in fileName, resolved
 * and canonized when execute runs. The new entry is chained after the store's last entry, and
 * build registers the consumable and its product action class names with the wizard builder.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeCreateFile;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 * Title: CreateFileProducer
 * Description: creates the ConsumeCreateFile
 */
public class CreateFileProducer extends CommonWizardProducer
{
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Read and written through getPropertiesFile and setPropertiesFile; it holds the unresolved
     * path of the file to create.
     */
    private String fileName = "";


    /**
     * Execute method:
     *
     * @param evt event
     */
    public void execute( WizardBeanEvent evt )
    {
		// Instantiate the consumer
        consumable = new ConsumeCreateFile ( getRealFileName() );

        String previousBeanId = null;
	    // The previous last key is captured before adding, so the dependency points at the earlier
	    // entry; with an empty store none is added.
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

            // Each Class is loaded on the first build and cached in its static field.
            builder.putClass( (consumeCreateFileClass == null ? (consumeCreateFileClass = classForName("com.ibm.it.rome.slm.install.product.consumables.ConsumeCreateFile")) : consumeCreateFileClass).getName() );
			builder.putClass( (createFileProductActionClass == null ? (createFileProductActionClass = classForName("com.ibm.it.rome.slm.install.product.actions.CreateFileProductAction")) : createFileProductActionClass).getName() );
        }
        catch (Exception ex)
        {
            // Exceptions are logged and swallowed, so a failed build step does not abort;
            // NoClassDefFoundError from classForName is not caught here.
            logEvent( this , "err" , ex.toString());
        }
    }

	/**
	 * @return resolved file name
	 */
	private String getRealFileName()
	{
		// Variables are substituted before FileUtils.canonizePath is applied to the result.
		return FileUtils.canonizePath(resolveString( fileName ));
	}

    /**
     * @return the file
     */
    public String getPropertiesFile()
    {
        return fileName;
    }

	/**
	 * Set the file
	 * @param aFileName file to create
	 */
	public void setPropertiesFile( String aFileName )
	{
		fileName = aFileName;
	}

    // lazily loaded classes registered with the builder
    static Class consumeCreateFileClass;
    static Class createFileProductActionClass;
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
