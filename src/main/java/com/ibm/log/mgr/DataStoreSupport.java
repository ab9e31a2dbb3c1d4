package com.ibm.log.mgr;

import com.ibm.log.util.LogUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps the configurations of a <TT>DataStore</TT> in memory, under a root node, and notifies
 * the <TT>ConfigChangeListener</TT>s when one is added or updated. Subclasses load and save
 * them.
 */
public abstract class DataStoreSupport implements DataStore {

    private Hashtable configs = new Hashtable();
    private DataStoreConfig root = new DataStoreConfig();
    private Vector listeners = new Vector();

    public DataStoreSupport() {
        root.setProperty("name", "root");
    }

    public void addConfig(DataStoreConfig config) {
        String name = config.getProperty("name");
        if (name != null) {
            synchronized (configs) {
                DataStoreConfig old = (DataStoreConfig) configs.put(name, config);
                root.getChildVector().removeElement(old);
                root.getChildVector().addElement(config);
            }
            // tell each listener that the configuration changed
            ConfigChangeEvent event = new ConfigChangeEvent(this, config);
            Vector copy = (Vector) listeners.clone();
            for (int i = 0; i < copy.size(); i++) {
                ((ConfigChangeListener) copy.elementAt(i)).configChange(event);
            }
        } else {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".addConfig"));
        }
    }

    public void addConfigChangeListener(ConfigChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public boolean containsConfig(String name) {
        return configs.containsKey(name);
    }

    /** The root node first, then every configuration in the order it was added. */
    public Enumeration getConfig() {
        Vector all = new Vector();
        all.addElement(root);
        all.addAll(root.getChildVector());
        return all.elements();
    }

    public DataStoreConfig getConfig(String name) {
        return (DataStoreConfig) configs.get(name);
    }

    /** The node whose children are all the configurations. */
    public DataStoreConfig getRoot() {
        return root;
    }

    public void removeConfig(DataStoreConfig config) {
        synchronized (configs) {
            configs.remove(config.getProperty("name"));
            root.getChildVector().removeElement(config);
        }
    }

    public void removeConfigChangeListener(ConfigChangeListener listener) {
        listeners.removeElement(listener);
    }

    public void updateConfig(DataStoreConfig config) {
        addConfig(config);
    }
}
