/*
 * Creates a ConsumeUpdateProdXml consumable from the installation directory, new product version,
 * failure summary message and integration flag, then adds it to the shared ConsumerStore under
 * this bean's id. It is made to depend on whatever key was last in the store before it was added.
 * The four properties are public fields and also have getters and setters. build packages the
 * consumable and its product action class.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.UpdateProdXmlProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeUpdateProdXml;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

public class UpdateProdXmlProducer extends CommonWizardProducer {

    public static final String CR = "(C) Copyright Acme Corp. 2005. All rights reserved.";

    /**
     * The default is a wizard variable reference. execute passes this field without calling
     * resolveString, so the consumable receives the text exactly as stored.
     */
    public String installationDirectory = "$P(SLMRoot.installLocation)";

    public String onFailSummaryMessage = "";

    /**
     * Default version string handed to the consumable unchanged unless a setter replaces it.
     */
    public String newProductVersion = "2.2.0";

    /**
     * Held as a string so it can contain a variable reference, and it is the only property execute
     * resolves.
     */
    public String integrationEnabled = "false";

    public void execute(WizardBeanEvent ev) {
        // Resolution happens at execute time, so the value reflects wizard state when the producer
        // runs, not when it was configured.
        String realIntegrationEnabled = resolveString(integrationEnabled);

        consumable = new ConsumeUpdateProdXml(installationDirectory,
                newProductVersion, onFailSummaryMessage, realIntegrationEnabled);
        // Capture the last key before adding this entry, since the store's last key may change
        // once it is added. An empty store leaves lastKey null, so no dependency is added.
        String lastKey = null;
        if (ConsumerStore.getSize() > 0) {
            lastKey = ConsumerStore.getLastKey();
        }

        addToConsumerStore();

        if (lastKey != null) {
            ConsumerStore.addToItemDependFrom(this.getBeanId(), lastKey);
        }

    } //execute()

    public void build(WizardBuilderSupport support) {
        try {
            super.build(support);

            support.putClass(ConsumeUpdateProdXml.class.getName());

            support.putClass(UpdateProdXmlProductAction.class.getName());

        } catch (Exception e) {
            logEvent(this, "err", e.toString());
        }
    } //build() 

    /**
     * Gets the installationDirectory property
     * 
     * @return installationDirectory
     */
    public java.lang.String getInstallationDirectory() {
        return installationDirectory;
    }

    /**
     * Sets the installationDirectory property
     * 
     * @param newInstallationDirectory
     *            property
     */
    public void setInstallationDirectory(java.lang.String newInstallationDirectory) {
        installationDirectory = newInstallationDirectory;
    }

    /**
     * Gets the onFailSummaryMessage property
     * 
     * @return onFailSummaryMessage
     */
    public java.lang.String getOnFailSummaryMessage() {
        return onFailSummaryMessage;
    }

    /**
     * Sets the onFailSummaryMessage property
     * 
     * @param newOnFailSummaryMessage
     *            property
     */
    public void setOnFailSummaryMessage(java.lang.String newOnFailSummaryMessage) {
        onFailSummaryMessage = newOnFailSummaryMessage;
    }

    /**
     * Gets the newProductVersion property
     * 
     * @return newProductVersion
     */
    public java.lang.String getNewProductVersion() {
        return newProductVersion;
    }

    /**
     * Sets the newProductVersion property
     * 
     * @param newNewProductVersion
     *            property
     */
    public void setNewProductVersion(java.lang.String newNewProductVersion) {
        newProductVersion = newNewProductVersion;
    }

    /**
     * Gets the integrationEnabled property
     * 
     * @return integrationEnabled
     */
    public java.lang.String getIntegrationEnabled() {
        return integrationEnabled;
    }

    /**
     * Sets the integrationEnabled property
     * 
     * @param newIntegrationEnabled
     *            property
     */
    public void setIntegrationEnabled(java.lang.String newIntegrationEnabled) {
        integrationEnabled = newIntegrationEnabled;
    }

}
