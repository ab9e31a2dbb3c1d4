package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.StartTagResolverProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeStartTagResolver;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

import java.io.File;

/**
 * Producer that puts in the consumer store a ConsumeStartTagResolver consumable for the master tag file of a component.
 */
public class StartTagResolverProducer extends CommonWizardProducer {

    public static final String CR = "(C) Copyright Acme Corp. 2005. All rights reserved.";

    /**
     * The default refers to a wizard variable and is resolved during getRealFileName.
     */
    private String installDir = "$P(SLMRoot.installLocation)";

    /**
     * The field has no default, so a null component appears in the path as the text "null".
     */
    private String component;

    private String masterFile = "master.tag";

    public StartTagResolverProducer() {
        super();
    }

    public void execute(WizardBeanEvent ev) {

        // The real file name is computed at execute time from the current installDir, component
        // and masterFile.
        consumable = new ConsumeStartTagResolver(getRealFileName(), component);
        // The last key is read before adding, so the new entry depends on whatever was queued
        // before it.
        String lastKey = null;
        if (ConsumerStore.getSize() > 0) {
            lastKey = ConsumerStore.getLastKey();
        }

        addToConsumerStore();

        if (lastKey != null) {
            ConsumerStore.addToItemDependFrom(this.getBeanId(), lastKey);
        }

    }

    /**
     * Gets the attribute realFileName
     * 
     * @return realFileName --> string
     */
    private String getRealFileName() {
        // The result is <installDir>/<component>/<masterFile>, for example <install
        // location>/<component>/master.tag, resolved again as a whole and canonized.
        return FileUtils.canonizePath(resolveString(resolveString(installDir) + File.separator + component
                + File.separator + masterFile));
    }

    public void build(WizardBuilderSupport support) {
        try {
            super.build(support);

            support.putClass(ConsumeStartTagResolver.class.getName());

            support.putClass(StartTagResolverProductAction.class.getName());

        } catch (Exception e) {
            logEvent(this, "err", e.toString());
        }

    }

    // **************************************************
    // Getter/Setter method
    /**
     * Gets the component property
     * 
     * @return component property
     */
    public java.lang.String getComponent() {
        return component;
    }

    /**
     * Sets the component property
     * 
     * @param newComponent
     *            component directory name
     */
    public void setComponent(java.lang.String newComponent) {
        component = newComponent;
    }

    /**
     * Gets the masterFile property
     * 
     * @return masterFile property
     */
    public java.lang.String getMasterFile() {
        return masterFile;
    }

    /**
     * Sets the masterFile property
     * 
     * @param newMasterFile
     *            property
     */
    public void setMasterFile(java.lang.String newMasterFile) {
        masterFile = newMasterFile;
    }

}
