package com.ibm.log.mgr;

import com.ibm.log.LogComponent;

/**
 * An object handed out by <TT>LogManager</TT> and the count of its users.
 */
class LogManagerConfig {

    private LogComponent object = null;
    private int inUseCount = 0;

    /** Returns the count after the decrement. */
    int decrementInUseCount() {
        return --inUseCount;
    }

    LogComponent getObject() {
        return object;
    }

    void incrementInUseCount() {
        inUseCount++;
    }

    void setObject(LogComponent object) {
        this.object = object;
    }
}
