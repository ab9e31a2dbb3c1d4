package com.syrerio.xtela.core.appsupport.listeners.interfaces;

/**
 * A listener that is told when the records of a parse run are all delivered
 * (when it is removed from its listener bean).
 */
public interface NotifyDone {

    public void done();
}
