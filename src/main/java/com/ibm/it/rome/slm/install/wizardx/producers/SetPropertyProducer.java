/*
 * Creates a ConsumeSetProperty consumable when the wizard runs, from the configured key, value and
 * properties-file path, and registers it in the shared ConsumerStore under this bean's id. When
 * the store already holds entries, execute links the new entry to the previously last key through
 * addToItemDependFrom, which chains each producer after the one run before it. build packages the
 * consumable and product action classes into the built installer.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.SetPropertyProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeSetProperty;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

public class SetPropertyProducer extends CommonWizardProducer {

    public static final String CR = "(C) Copyright Acme Corp. 2005. All rights reserved.";

    /**
     * All three properties start as empty strings, not null, so execute passes non-null values
     * unless a setter is given null.
     */
    private String key = "";
    private String propertiesFile = "";
    private String value = "";

    public SetPropertyProducer() {
        super();
    }

    public void execute(WizardBeanEvent ev) {

        // Only the file name is resolved and canonized here, while key and value go to the
        // consumable exactly as set.
        consumable = new ConsumeSetProperty(key,
                getRealPropertiesFileName(), value);
        // The previous last key must be read before addToConsumerStore. Afterwards the store's
        // last key could be this bean's own entry. With an empty store lastKey stays null and no
        // dependency is recorded.
        String lastKey = null;
        if (ConsumerStore.getSize() > 0) {
            lastKey = ConsumerStore.getLastKey();
        }

        addToConsumerStore();

        if (lastKey != null) {
            ConsumerStore.addToItemDependFrom(this.getBeanId(), lastKey);
        }

    }

    public void build(WizardBuilderSupport support) {
        try {
            super.build(support);

            support.putClass(ConsumeSetProperty.class.getName());

            support.putClass(SetPropertyProductAction.class.getName());

        } catch (Exception e) {
            logEvent(this, "err", e.toString());
        }
    } //build

    private String getRealPropertiesFileName() {
        // resolveString runs first, so wizard variable references in the configured path are
        // replaced before canonizePath normalizes the result.
        return FileUtils.canonizePath(resolveString(propertiesFile));
    }

    // **************************************************
    // Getter/Setter method
    /**
     * Gets the key property
     * 
     * @return key property
     */
    public java.lang.String getKey() {
        return key;
    }

    /**
     * Gets the propertiesFile property
     * 
     * @return propertiesFile
     */
    public java.lang.String getPropertiesFile() {
        return propertiesFile;
    }

    /**
     * Sets the key property
     * 
     * @param newKey
     */
    public void setKey(java.lang.String newKey) {
        key = newKey;
    }

    /**
     * Sets the propertiesFile property
     * 
     * @param newPropertiesFile
     */
    public void setPropertiesFile(java.lang.String newPropertiesFile) {
        propertiesFile = newPropertiesFile;
    }

    /**
     * Returns the value property
     * 
     * @return value property
     */
    public java.lang.String getValue() {
        return value;
    }

    /**
     * Sets the value property
     * 
     * @param newValue property
     */
    public void setValue(java.lang.String newValue) {
        value = newValue;
    }

}
