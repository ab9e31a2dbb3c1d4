package com.ibm.log.mgr;

import java.util.Enumeration;

/**
 * Holds the configurations of the logging objects, each a <TT>DataStoreConfig</TT> under the
 * object's name, and tells its listeners when one changes.
 */
public interface DataStore {

    public void addConfig(DataStoreConfig config);

    public void addConfigChangeListener(ConfigChangeListener listener);

    public boolean containsConfig(String name);

    /** All configurations, as <TT>DataStoreConfig</TT>s. */
    public Enumeration getConfig();

    /** The configuration of the named object, or null. */
    public DataStoreConfig getConfig(String name);

    public void removeConfig(DataStoreConfig config);

    public void removeConfigChangeListener(ConfigChangeListener listener);

    /**
     * Writes the configurations to persistent storage: all of them if all is true, else only
     * those that were loaded from it.
     */
    public void saveConfig(boolean all) throws Exception;

    /** Replaces the configuration of the same name and notifies the listeners. */
    public void updateConfig(DataStoreConfig config);
}
