package com.syrerio.cmismp.consumer.model;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;

/**
 * The install cockpit: a product action that, when the product is installed, runs the
 * consumables the wizard's producers queued (ConsumerStore.consume), then empties the
 * queue. Each step's result goes to the InstallStatusStore, which the summary reports.
 */
public class InstallCockpit extends ProductAction {

    public void install(ProductActionSupport support) {
        int failed = ConsumerStore.consume(getServices());
        logEvent(this, "msg1", failed + " install step(s) failed");
        ConsumerStore.clear();
    }
}
