/*
 * Subclasses fill consumable and then call addToConsumerStore, which files it in ConsumerStore
 * under this action's bean id. build registers the model and action classes those stored
 * consumables need with the builder.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.CommonProductAction;

/**
 * Base of the wizard actions that queue a consumable (made by their execute) in the
 * ConsumerStore under their bean id.
 */
public class CommonWizardProducer extends WizardAction {

    /**
     * Stays null until a subclass assigns it, and while it is null, addToConsumerStore stores
     * nothing.
     */
    protected Consumable consumable = null;

    protected void addToConsumerStore() {
        if (consumable != null)
            ConsumerStore.add(getBeanId(), consumable);
    }

    public void build(WizardBuilderSupport builder) {
        super.build(builder);
        // A failure here is only logged, so the build goes on without these classes.
        try {
            builder.putClass(Consumable.class.getName());
            builder.putClass(ProductItem.class.getName());
            builder.putClass(ConsumerStore.class.getName());
            builder.putClass(CommonProductAction.class.getName());
        } catch (Exception e) {
            logEvent(this, "err", "Unable to build " + getClass().getName());
        }
    }
}
