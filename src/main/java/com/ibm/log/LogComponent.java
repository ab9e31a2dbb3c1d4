package com.ibm.log;

import java.util.Properties;

/**
 * A named, configurable part of the logging toolkit: loggers, handlers, formatters and error
 * protocols. <TT>LogManager</TT> builds each one with its public no-argument constructor and then
 * hands it its configuration with <TT>setConfig</TT>.
 */
public interface LogComponent {

    /** The name the component was configured under. */
    public String getName();

    /** The component's current configuration, keyed as in the data store. */
    public Properties getConfig();

    /** Applies the keys present in the configuration; absent keys keep their values. */
    public void setConfig(Properties config);
}
