/*
 * Keeps a name, a logging flag and an ordered list of listeners without duplicates. log hands each
 * event to every listener in the order the listeners were added. It loops over a copy taken by
 * getLogEventListeners, so listeners added or removed during a pass do not change that pass.
 */
package com.ibm.log;

import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

/**
 * A <TT>LogEventProducer</TT> that passes every event it logs to each of its listeners.
 */
public class Logger implements LogEventProducer, Serializable {

    static final long serialVersionUID = 7026988792198797012L;

    private String name = "";
    private boolean logging = true;
    /**
     * Vector synchronizes each add, remove and copy, so calls from several threads do not corrupt
     * the list.
     */
    private Vector listeners = new Vector();

    public Logger() {
    }

    public Logger(String name) {
        setName(name);
    }

    public void addLogEventListener(LogEventListener listener) {
        // Null listeners and listeners already present, compared with equals, are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public Properties getConfig() {
        Properties config = new Properties();
        config.put("name", getName());
        config.put("className", getClass().getName());
        config.put("logging", String.valueOf(isLogging()));
        return config;
    }

    public LogEventListener[] getLogEventListeners() {
        // The array is sized from the current count; when there are no listeners it is an empty
        // array, not null.
        LogEventListener[] array = new LogEventListener[listeners.size()];
        listeners.copyInto(array);
        return array;
    }

    public String getName() {
        return name;
    }

    /** Whether the logger creates events at all. */
    public boolean isLogging() {
        return logging;
    }

    /** Hands the event to each listener. */
    public void log(LogEvent event) {
        LogEventListener[] array = getLogEventListeners();
        for (int i = 0; i < array.length; i++) {
            array[i].process(event);
        }
    }

    public void removeLogEventListener(LogEventListener listener) {
        listeners.removeElement(listener);
    }

    public void setConfig(Properties config) {
        String value;
        if ((value = config.getProperty("name")) != null) {
            setName(value);
        }
        if ((value = config.getProperty("logging")) != null) {
            // Boolean.valueOf accepts only "true", in any case, so any other value turns logging
            // off.
            setLogging(Boolean.valueOf(value.trim()).booleanValue());
        }
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return getClass().getName() + ": name=" + getName();
    }
}
