/*
 * Queues one ConsumeAgentConfFileUpdate in the shared ConsumerStore, built from the two path
 * fields as given, without resolving their $P references here. execute chains the new entry after
 * whatever entry was last in the store, and build registers the consumable and its product action
 * class names with the wizard builder.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeAgentConfFileUpdate;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 * Title: AgentConfFileUpdateProducer
 * Description: creates the ConsumeAgentConfFileUpdate
 */
public class AgentConfFileUpdateProducer extends CommonWizardProducer
{
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	/**
	 * Public field, also settable through setXmlFileLocation; the default holds a $P reference to
	 * the SLMRoot install location rather than a concrete path.
	 */
	public String xmlFileLocation="$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf";
	public String confFileName="$P(SLMRoot.installLocation)/tmp/patched_packages.properties";

	/* (non-Javadoc)
	 * @see com.syrerio.cmismp.wizard.producers.CommonWizardProducer#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent evt)
	{
	    // Both strings reach the consumable unresolved, so any $P(...) in them is still plain text
	    // at this point.
	    consumable = new ConsumeAgentConfFileUpdate (xmlFileLocation,confFileName);
	    // The last key must be read before addToConsumerStore adds this producer's entry; on an
	    // empty store it stays null and no dependency is recorded.
	    String previousBeanId = null;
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

	/* (non-Javadoc)
	 * @see com.syrerio.cmismp.wizard.producers.CommonWizardProducer#build(com.installshield.wizard.WizardBuilderSupport)
	 */
	public void build( WizardBuilderSupport builder )
	{
		try
		{
		    super.build( builder );

		    // Each class is loaded on first use and cached in its static field; later builds reuse
		    // the cached Class.
		    builder.putClass( (consumeAgentConfFileUpdateClass == null ? (consumeAgentConfFileUpdateClass = classForName("com.ibm.it.rome.slm.install.product.consumables.ConsumeAgentConfFileUpdate")) : consumeAgentConfFileUpdateClass).getName() );
		    builder.putClass( (agentConfFileUpdateProductActionClass == null ? (agentConfFileUpdateProductActionClass = classForName("com.ibm.it.rome.slm.install.product.actions.AgentConfFileUpdateProductAction")) : agentConfFileUpdateProductActionClass).getName() );

		}
		catch (Exception ex)
		{
			// Failures from super.build or putClass are only logged, not rethrown, so the build
			// goes on.
			logEvent( this , "err" , ex.toString());
		}
	}

    public String getConfFileName()
    {
        return confFileName;
    }

    public String getXmlFileLocation()
    {
        return xmlFileLocation;
    }

	public void setConfFileName(String confFileName)
	{
		this.confFileName = confFileName;
	}

	public void setXmlFileLocation(String xmlFileLocation)
	{
		this.xmlFileLocation = xmlFileLocation;
	}

    // lazily loaded classes registered with the builder
    static Class consumeAgentConfFileUpdateClass;
    static Class agentConfFileUpdateProductActionClass;
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the catch of Exception
     * in build does not intercept, so a missing class stops the build.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
