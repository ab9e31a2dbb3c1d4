package com.ibm.log.mgr;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * The configuration of one logging object: its properties, including "name", and the
 * configuration nodes below it.
 */
public class DataStoreConfig extends Properties {

    static final long serialVersionUID = 6574102244230845270L;

    private Vector children = new Vector();
    private boolean loadedFromDataStore = false;

    public DataStoreConfig() {
        super();
    }

    DataStoreConfig(boolean loadedFromDataStore) {
        this.loadedFromDataStore = loadedFromDataStore;
    }

    /** Iterator of the child <TT>DataStoreConfig</TT>s. */
    public Iterator getChildren() {
        return ((Vector) children.clone()).iterator();
    }

    Vector getChildVector() {
        return children;
    }

    /** True if the configuration was read from the persistent store, not added later. */
    public boolean isLoadedFromDataStore() {
        return loadedFromDataStore;
    }
}
