/*
 * Builds a ConsumeRunAndCheckCommand consumable from the resolved command, the description and a
 * success string, and stores it in the shared ConsumerStore keyed by this bean's id. It is linked
 * to the key that was last in the store before the add. build packages the consumable, its product
 * action and this shadow class itself.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.RunAndCheckCommandProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunAndCheckCommand;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;

/**
 * Wizard Producer Extensions for WasIvtExtendedExecWizardAction.
 */
public class WasIvtExtendedExecWizardActionShadow extends ExtendedExecWizardActionShadow {

    private boolean installationSuccess = true;

    /**
     * Passed unchanged to the consumable as the string the command check looks for.
     * setSuccessString replaces it.
     */
    private String successString = "IVTL0070I";

    public WasIvtExtendedExecWizardActionShadow() {
        super();
    } // WasIvtExtendedExecWizardActionShadow

    /**
     * Execute part of the producer
     * 
     * 
     * @see com.installshield.wizard.WizardProducerShadow
     * 
     */
    public void execute(WizardBeanEvent ev) {
        Consumable consumable = new ConsumeRunAndCheckCommand(getRealCommand(false), getRealDescription(), successString);
        // A zero time leaves the consumable's default consume time in place. A nonzero value such
        // as 300 is stored as the string "300".
        if (time != 0) {
            consumable.setConsumeTime(String.valueOf(time));
        }
        String lastKey = null;
        if (ConsumerStore.getSize() > 0) {
            lastKey = ConsumerStore.getLastKey();
        }

        // Adds to the store directly under the bean id, using the local consumable just built.
        ConsumerStore.add(getBeanId(), consumable);

        if (lastKey != null) {
            ConsumerStore.addToItemDependFrom(getBeanId(), lastKey);
        }
    } // execute()

    /**
     * Build part of the producer
     * 
     * 
     * @see com.installshield.wizard.WizardProducerShadow
     * 
     */
    public void build(WizardBuilderSupport support) {
        try {
            super.build(support);

            support.putClass(ConsumeRunAndCheckCommand.class.getName());
            support.putClass(RunAndCheckCommandProductAction.class.getName());
            support.putClass(this.getClass().getName());
        } catch (Exception e) {
            // Any packaging failure is reported with this class name and not rethrown.
            support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
        }
    } // build()

    public boolean isInstallationSuccess() {
        return installationSuccess;
    }

    public String getSuccessString() {
        return successString;
    }

    public void setInstallationSuccess(boolean b) {
        installationSuccess = b;
    }

    public void setSuccessString(String string) {
        successString = string;
    }

} // WasIvtExtendedExecWizardActionShadow
