package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeCopyFile;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 * Title: CopyFileProducer
 * Description: creates the ConsumeCopyFile
 * It copies a specified source file inside the specified target file<br>
 */
public class CopyFileProducer extends CommonWizardProducer
{
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private String target = null;
    private String source = null;

    /**
     * Execute method:
     * @param evt event
     */
    public void execute( WizardBeanEvent evt )
    {
		// Instantiate the consumer
        consumable = new ConsumeCopyFile ( FileUtils.canonizePath(resolveString( source )), FileUtils.canonizePath(resolveString( target )) );

        String previousBeanId = null;
	    // Read before adding so the new item depends on the previously queued consumer, preserving
	    // order.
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

            // Static fields cache the loaded classes; a missing class throws NoClassDefFoundError,
            // not caught here.
            builder.putClass( (consumeCopyFileClass == null ? (consumeCopyFileClass = classForName("com.ibm.it.rome.slm.install.product.consumables.ConsumeCopyFile")) : consumeCopyFileClass).getName() );
			builder.putClass( (copyFileProductActionClass == null ? (copyFileProductActionClass = classForName("com.ibm.it.rome.slm.install.product.actions.CopyFileProductAction")) : copyFileProductActionClass).getName() );
        }
        catch (Exception ex)
        {
            // Other build errors are only logged.
            logEvent( this , "err" , ex.toString());
        }
    }

    /**
     * @return the source to be copied
     */
    public String getSource()
    {
        return source;
    }

    /**
     * @return the target, the file where the source will be copied
     */
    public String getTarget()
    {
        return target;
    }

	/**
	 * Set the source file
	 * @param s source file to be copied
	 */
	public void setSource( String s )
	{
		source = s;
	}

	/**
	 * Set the target file
	 * @param aFileName target file where the source will be copied
	 */
	public void setTarget( String aFileName )
	{
		target = aFileName;
	}

    // lazily loaded classes registered with the builder
    static Class consumeCopyFileClass;
    static Class copyFileProductActionClass;
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
