package com.ibm.log.mgr;

import com.ibm.log.util.LogException;
import com.ibm.log.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;

/**
 * A <TT>DataStore</TT> read from <TT>Properties</TT> whose keys are
 * <TT>objectName.propertyName</TT>: for example <TT>trace.className=com.ibm.log.PDLogger</TT>
 * sets className in the configuration "trace". The object name is all before the last dot.
 * Subclasses say where the properties come from (<TT>loadProperties</TT>).
 */
public abstract class PropertyDataStore extends DataStoreSupport {

    /** The name of the properties file, set by loadProperties. */
    protected String propFileName;

    /** The stream loadProperties reads from. */
    protected InputStream is;

    /**
     * Loads the properties named by name and builds one configuration per object name, sorted by
     * name. Keys without an object or property name are listed in a LogException.
     */
    public PropertyDataStore(String name) throws IOException, LogException {
        Properties props = loadProperties(name);
        TreeMap objects = new TreeMap();
        StringBuffer invalid = new StringBuffer();
        for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            int dot = key.lastIndexOf('.');
            if (dot <= 0 || dot == key.length() - 1) {
                invalid.append(' ').append(key);
                continue;
            }
            String objName = key.substring(0, dot);
            DataStoreConfig config = (DataStoreConfig) objects.get(objName);
            if (config == null) {
                config = new DataStoreConfig(true);
                config.setProperty("name", objName);
                objects.put(objName, config);
            }
            config.setProperty(key.substring(dot + 1), props.getProperty(key).trim());
        }
        if (invalid.length() > 0) {
            throw new LogException(LogUtil.getLogMsg("ERR_DATA_STORE", name) + invalid);
        }
        for (Iterator i = objects.values().iterator(); i.hasNext();) {
            addConfig((DataStoreConfig) i.next());
        }
    }

    /** Reads the properties named by name; sets propFileName and is. */
    protected abstract Properties loadProperties(String name) throws IOException;
}
