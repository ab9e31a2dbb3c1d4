package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;

/**
 * Wizard Producer Extensions for TransportExtendedExecWizardAction.
 * 
 */
public class TransportExtendedExecWizardActionShadow extends ExtendedExecWizardActionShadow {

    public static final String CR = "(C) Copyright Acme Corp. 2005. All rights reserved.";

    private String stepLabel = "";

    private String transport = "";

    /**
     * The field is not read by any code in this class.
     */
    private final String matchedLine = "TRANSPORT PORT: ";

    /**
     * Wizard Producer Extensions for TransportExtendedExecWizardAction.
     * 
     * 
     * @see com.installshield.wizard.WizardProducerShadow
     * 
     */

    public TransportExtendedExecWizardActionShadow() {
        super();
    } //TransportExtendedExecWizardActionShadow()

    /**
     * Execute part of the producer
     * 
     * 
     * @see com.installshield.wizard.WizardProducerShadow
     * 
     */

    public void execute(WizardBeanEvent ev) {

        logEvent(this, "msg2", "Start execute()");
        // The parent class builds and queues the command; this override only logs around it.
        super.execute(ev);
        // This log line reuses the "Start" text from before the call.
        logEvent(this, "msg2", "Start execute()");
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

            support.putClass(ConsumeRunTLMGenericCommand.class.getName());
            support.putClass(RunGenericCommandProductAction.class.getName());
            // This shadow's own class is packaged too, so it is available when the installer runs.
            support.putClass(this.getClass().getName());
        } catch (Exception e) {
            // A failure is logged with the class name only, and the exception detail is dropped.
            support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
        } //try

    } // build()

    /**
     * Getter method for transport
     * 
     * 
     * 
     */

    public String getTransport() {
        return transport;
    }

    /**
     * Setter method for transport
     * 
     * 
     * 
     */

    public void setTransport(String t) {
        transport = t;
    }

    /**
     * Getter method for stepLabel
     * 
     * 
     * 
     */

    public String getStepLabel() {
        return stepLabel;
    }

    /**
     * Setter method for stepLabel
     * 
     * 
     * 
     */

    public void setStepLabel(String sl) {
        stepLabel = sl;
    }

} // TransportExtendedExecWizardActionShadow
