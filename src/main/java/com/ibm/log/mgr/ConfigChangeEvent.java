package com.ibm.log.mgr;

import java.util.EventObject;
import java.util.Properties;

/**
 * Names the configuration of a <TT>DataStore</TT> that changed.
 */
public class ConfigChangeEvent extends EventObject {

    static final long serialVersionUID = -944327166422062854L;

    private Properties config;

    public ConfigChangeEvent(Object source, Properties config) {
        super(source);
        this.config = config;
    }

    /** The changed configuration; its "name" property names the object. */
    public Properties getConfig() {
        return config;
    }
}
