package com.syrerio.cmismp.consumer.model;

/**
 * A product action that the consumer runs for a consumable: 0 on success, 8 on failure.
 */
public interface Executable {

    public int exec();

    public String getStdOut();

    public String getStdErr();
}
