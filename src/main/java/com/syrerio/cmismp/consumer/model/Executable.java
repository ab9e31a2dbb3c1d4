package com.syrerio.cmismp.consumer.model;

/**
 * A product action that the consumer runs for a consumable: 0 on success, 8 on failure
 * (most also give their getStdOut/getStdErr).
 */
public interface Executable {

    public int exec();
}
