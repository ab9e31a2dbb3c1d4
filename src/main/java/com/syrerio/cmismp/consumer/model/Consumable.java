package com.syrerio.cmismp.consumer.model;

/**
 * An item queued in the ConsumerStore at wizard time and run at install time
 * by the product action named by its "execclass" option.
 */
public interface Consumable {

    /** Estimated run time, shown by the install cockpit. */
    public void setConsumeTime(String time);

    /** Hands the item's options to its product action (exec). */
    public void setActionProperties() throws Exception;
}
