package com.ibm.log.mgr;

import java.util.EventListener;

/**
 * Is told when a configuration in a <TT>DataStore</TT> changes.
 */
public interface ConfigChangeListener extends EventListener {

    public void configChange(ConfigChangeEvent event);
}
