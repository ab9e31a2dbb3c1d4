package com.ibm.log.mgr;

import com.ibm.log.Handler;
import com.ibm.log.LogComponent;
import com.ibm.log.LogEventFormatter;
import com.ibm.log.LogEventListener;
import com.ibm.log.LogEventProducer;
import com.ibm.log.cmd.CommandServer;
import com.ibm.log.cmd.LogCmdServer;
import com.ibm.log.util.ErrorProtocol;
import com.ibm.log.util.LogUtil;

import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <TT>LogManager</TT> provides access to <TT>LogEventProducer</TT> objects.
 * <P>
 * <TT>LogManager</TT> is a singleton - only one instance of this class per JRE is
 * created.  Use <TT>getManager()</TT> to obtain a reference to the <TT>LogManager</TT>.
 * Use <TT>getLogger(String)</TT> to obtain a reference to an <TT>LogEventProducer</TT>.
 * Concurrent access is allowed.
 * <P>
 * Each call to <TT>getLogger(String)</TT> increments the reference count of the returned
 * object. The reference count is reduced with <TT>returnLogger(LogEventProducer)</TT>.
 * Use <TT>deleteManager()</TT> to stop the command server and discard the <TT>LogManager</TT>.
 * <P>
 * In order to obtain an <TT>LogEventProducer</TT>, <TT>LogManager</TT> must be associated
 * with a <TT>DataStore</TT>.
 * Use <TT>getManager(DataStore)</TT> for a single call to obtain the <TT>LogManager</TT>
 * reference and associate the <TT>LogManager</TT> with a <TT>DataStore</TT> OR it is also possible
 * to use <TT>getManager()</TT> to obtain the reference and then use <TT>setDataStore(DataStore)</TT>
 * to associate the <TT>LogManager</TT> with a <TT>DataStore</TT>.
 * <P>
 * <TT>LogManager</TT> listens to its <TT>DataStore</TT> for configuration changes and applies
 * them to the objects currently in use.
 * <P>
 * <TT>LogManager</TT> starts a command server to provide runtime manipulation of loggers.
 * By default, the command server is started.  To disable the command server - set the system
 * property jlog.noLogCmd to true.  By default the command server uses port 9992.  To set the
 * command server port, set the system property jlog.logCmdPort equal to the desired port number.
 * If jlog.logCmdPort is not a number, an error is reported and the default port is used.
 * Both of these properties can be set using
 * either the java command (e.g. java -Djlog.logCmdPort=9992 -Djlog.noLogCmd=false Test2) or through
 * a policy file.
 *
 * LogManager sets the configured <TT>LogEventFormatter</TT> and <TT>ErrorProtocol</TT> on each
 * <TT>Handler</TT> when configuring the <TT>Handler</TT>.
 */
public class LogManager implements ConfigChangeListener {
    private static final String CR = "(C) Copyright Example Corp. 1998, 2001.";
    //	Lock for concurrent access to static data
    protected final static Object mgrLock = new Object(); // Lock for concurrent access to static data
    /**
     * Guards fullConfig and every in-use count. getObject and returnObject call back into
     * themselves through the add and remove helpers while holding it, which works because Java
     * monitors are reentrant.
     */
    protected final static Object objLock = new Object(); // Lock for concurrent access to hashtable of configured objects

    protected CommandServer commandServer = null;
    protected DataStore dataStore = null;
    private Hashtable fullConfig = new Hashtable();
    protected static LogManager mgr = null;
    private boolean noLogCmd;
    private String port;

    /**
     * The command server is started even when no DataStore is given, so the manager can be created
     * first and given a store later with setDataStore.
     */
    protected LogManager(DataStore dataStore) throws AccessControlException {
        if (dataStore != null)
            setDataStore(dataStore);
        startCommandServer();
    }
    protected void addErrorProtocol(Handler fh, Properties config) {
        if (fh != null) {
            String ep = config.getProperty("errorProtocolName");
            if (ep != null) {
                ErrorProtocol errorProtocol = (ErrorProtocol) getObject(ep);
                if (errorProtocol != null)
                    fh.setErrorProtocol(errorProtocol);
            }
        } else {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", (getClass().getName() + ".addErrorProtocol")));
        }
    }

    protected void addFormatter(Handler fh, Properties config) {
        if (fh != null) {
            String ln = config.getProperty("formatterName");
            if (ln != null) {
                LogEventFormatter formatter = (LogEventFormatter) getObject(ln);
                if (formatter != null)
                    fh.setFormatter(formatter);
            }
        } else {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", (getClass().getName() + ".addFormatter")));
        }
    }

    /**
     * Brings the producer's listeners in line with listenerNames, which is split on whitespace.
     * Each attached listener ends up holding exactly one in-use count, taken by getObject.
     */
    protected void addListeners(LogEventProducer lep, Properties config) {
        if (lep != null) {
            String listeners = config.getProperty("listenerNames");
            Vector currentListeners = new Vector();
            LogEventListener[] lel = lep.getLogEventListeners();
            if (lel != null) {
                for (int i = 0; i < lel.length; i++) {
                    currentListeners.addElement(lel[i]);
                }
            }
            if (listeners != null) {
                StringTokenizer st = new StringTokenizer(listeners);
                while (st.hasMoreTokens()) {
                    String listenerName = st.nextToken();
                    LogEventListener listener = (LogEventListener) getObject(listenerName);
                    if (listener != null) {
                        // The listener is already attached, so the count just taken by getObject
                        // is given back. This stops a config refresh from raising the count each
                        // time it runs.
                        if (currentListeners.contains(listener)) {
                            returnObject(listener);
                            // What stays in currentListeners after the loop are the listeners that
                            // are no longer named.
                            currentListeners.removeElement(listener);
                        } else
                            lep.addLogEventListener(listener);
                    }
                }
            }
            // if there are any left in the currentListeners vector - remove those listeners.  They no longer apply
            for (Enumeration e = currentListeners.elements(); e.hasMoreElements();) {
                LogEventListener listener = (LogEventListener) e.nextElement();
                lep.removeLogEventListener(listener);
                returnObject(listener);
            }
        } else {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", (getClass().getName() + ".addLogEventListeners")));
        }
    }

    /**
     * Implements the <TT>ConfigChangeListener</TT> interface.  If the object identified by the
     * config property "name" is currently in use, this method applies the new config to it and
     * refreshes its listeners, formatter and error protocol.
     */
    public void configChange(ConfigChangeEvent event) {
        // Only objects currently cached in fullConfig are updated. An object not in use picks up
        // the new config the next time getObject creates it.
        Properties config = event.getConfig();
        String name = config.getProperty("name");
        if (name != null) {
            // Held while the listeners, formatter and error protocol are swapped, so a getObject
            // for the same name cannot see a half-applied config.
            synchronized (objLock) {
                LogManagerConfig lmc = (LogManagerConfig) fullConfig.get(name);
                if (lmc != null) {
                    LogComponent lc = lmc.getObject();
                    if (lc != null) {
                        lc.setConfig(config);
                        if (lc instanceof LogEventProducer) {
                            addListeners((LogEventProducer) lc, config);
                        }
                        if (lc instanceof Handler) {
                            addFormatter((Handler) lc, config);
                            addErrorProtocol((Handler) lc, config);
                        }

                    }
                }
            }
        } else
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", (getClass().getName() + ".configChange")));
    }

    /**
     * Terminates the LogManager processing: stops the command server and sets mgr to null
     * so that the next call to getManager() creates a new instance.
     */
    public static void deleteManager() {
        // After this, the next getManager call builds a new instance, which reads the system
        // properties again and starts its own command server. Objects handed out by the old
        // instance are not returned here.
        synchronized (mgrLock) {
            if (mgr != null) {
                mgr.stopCommandServer();
                mgr = null;
            }
        }
    }
    protected void finalize() throws Throwable {
        // Gives back one count per cached object. An object held by several callers keeps its
        // remaining counts.
        Enumeration e = fullConfig.elements();
        while (e.hasMoreElements()) {
            LogComponent lc = ((LogManagerConfig) e.nextElement()).getObject();
            if (lc != null) {
                returnObject(lc);
            }
        }
        super.finalize();
    }
    /**
     * Provides the current <TT>CommandServer</TT> associated with this <TT>LogManager</TT>.
     * @return CommandServer The configured <TT>CommandServer</TT> associated with this <TT>LogManager</TT>
     */
    public CommandServer getCommandServer() {
        return commandServer;
    }
    /**
     * Provides access to the current <TT>DataStore</TT> associated with this <TT>LogManager</TT>.
     * @return DataStore The <TT>DataStore</TT> associated with this <TT>LogManager</TT>.
     */
    public DataStore getDataStore() {
        return dataStore;
    }
    /*
     * getLogger(name) first attempts to access an active <TT>LogEventProducer</TT>
     * already configured for this <TT>LogManager</TT>.
     * If one is not available, <TT>getLogger(name)</TT> will access the associated <TT>DataStore</TT> to obtain
     * a configuration for an <TT>LogEventProducer</TT> with a name equal to the value supplied for name,
     * create an instance of the configured class and return a reference to that instance.
     * If no such object can be obtained, or it is not a <TT>LogEventProducer</TT>, null is returned.
     * <P>
     * Once a logger is created, ALL getLogger(name) calls return a reference to this same <TT>LogEventProducer</TT>
     * instance until the returnLogger(<TT>LogEventProducer</TT>) method is called for each
     * current getLogger call.
     * <P>
     * An IllegalArgumentException is thrown if name is null or empty string.
     * <P>
     * An IllegalStateException is thrown if the <TT>LogManager</TT> doesn't have a <TT>DataStore</TT>
     * associated with it.
     * @param name
     * @return LogEventProducer The <TT>LogEventProducer</TT> matching the requested <TT>name</TT>, if one can be found in the <TT>DataStore</TT>
     * associated with this <TT>LogManager</TT>.  Otherwise, null is returned.
     * @throws IllegalArgumentException, IllegalStateException
     */
    public LogEventProducer getLogger(String name) throws IllegalArgumentException, IllegalStateException {
        LogEventProducer lep = null;
        // getObject counts the reference whether or not the object is a LogEventProducer. A name
        // configured with another component type gives null here.
        LogComponent lc = this.getObject(name);
        if (lc instanceof LogEventProducer)
            lep = (LogEventProducer) lc;
        return lep;
    }
    /**
     * Provides a reference to the <TT>LogManager</TT>.  This variant of getManager() has the
     * same result as using getManager(null).   The first call to getManager() creates a new instance of the
     * <TT>LogManager</TT> for the JRE and all other calls use this instance.
     *
     * @return LogManager
     */
    public static LogManager getManager() {
        return getManager(null);
    }
    /**
     * Provides a reference to the <TT>LogManager</TT>.  If no <TT>LogManager</TT> exists yet,
     * a new instance is created using the provided DataStore; otherwise the existing
     * instance is returned and the argument is ignored.
     * @return LogManager A reference to the  <TT>LogManager</TT>.
     */
    public static LogManager getManager(DataStore dataStore) {
        // Only the first call creates the instance, so the DataStore of the first caller wins. A
        // store passed in later calls is ignored, including a non-null one.
        synchronized (mgrLock) {
            if (mgr == null)
                mgr = new LogManager(dataStore);
        }
        return mgr;
    }
    /**
     * Provides access to the object - a logger, handler or other <TT>LogComponent</TT> - configured under the given name.
     * If the object is not yet in use, it is created from the configuration returned by the <TT>DataStore</TT>.
     * If the LogManager has not been associated with a <TT>DataStore</TT>, getObject throws IllegalStateException.
     * If <TT>DataStore</TT> does not return a configuration for the specified name, it returns null.
     * @param name The name of the <TT>LogComponent</TT> to retrieve.
     * @return LogComponent The <TT>LogComponent</TT> for the provided name, or null.
     * @throws IllegalArgumentException, IllegalStateException
     */
    protected LogComponent getObject(String name) throws IllegalArgumentException, IllegalStateException {
        DataStore ds = this.getDataStore();
        // The name is checked before the data store, so a null or empty name throws
        // IllegalArgumentException even when no DataStore is set.
        if ((name == null) || name.equals(""))
            throw new IllegalArgumentException(LogUtil.getLogMsg("ERR_OBJECT_NAME"));
        else if (ds != null) {
            LogComponent lc = null;
            synchronized (objLock) {
                LogManagerConfig lmc = (LogManagerConfig) fullConfig.get(name);
                // A fresh entry is put into fullConfig only after an object is built. A missing
                // config, a missing className or a failed createObject leaves nothing cached and
                // takes no count.
                if (lmc == null)
                    lmc = new LogManagerConfig();
                lc = lmc.getObject();
                if (lc == null) {
                    Properties props = ds.getConfig(name);
                    if (props != null) {
                        String className = props.getProperty("className");
                        if (className != null) {
                            String loggerClassName = className;
                            lc = (LogComponent) LogUtil.createObject(loggerClassName);
                            if (lc != null) {
                                // Dependents are attached before the entry is cached, and each one
                                // goes through getObject, so each takes its own count under the
                                // same lock.
                                lc.setConfig(props);
                                if (lc instanceof LogEventProducer) {
                                    addListeners((LogEventProducer) lc, props);
                                }
                                if (lc instanceof Handler) {
                                    addFormatter((Handler) lc, props);
                                    addErrorProtocol((Handler) lc, props);
                                }
                                // Cached under the requested name. returnObject looks the entry up
                                // by lc.getName(), so a component's name must equal the config
                                // name it was created under, or its count is never released.
                                lmc.setObject(lc);
                                fullConfig.put(name, lmc);
                            }
                        } else
                            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_MISSING_CLASS_NAME", name));
                    }
                }
                // if lc != null then incrementUsageCount
                if (lc != null)
                    lmc.incrementInUseCount();
            }
            return lc;
        } else
            throw new IllegalStateException(LogUtil.getLogMsg("ERR_NO_DATA_STORE"));
    }
    /*
     * Reads the command server system properties used by startCommandServer.
     * Uses doPrivileged when a security manager is installed.
     */
    private void getSystemProperties() throws AccessControlException {
        // Boolean.getBoolean is true only when the property equals "true", ignoring case. Any
        // other value leaves the server enabled.
        SecurityManager sm = System.getSecurityManager();
        if (sm == null) {
            this.noLogCmd = Boolean.getBoolean("jlog.noLogCmd");
            this.port = System.getProperty("jlog.logCmdPort");
        } else {
            // privileged code goes here.
            AccessController.doPrivileged(
                new PrivilegedAction() {
                    public Object run() {
                        noLogCmd = Boolean.getBoolean("jlog.noLogCmd");
                        port = System.getProperty("jlog.logCmdPort");
                        return null;
                    } // end of run()
                } // end of PrivilegedAction()
            ); // end of doPrivileged
        }
    }
    /**
     * Gives back the count held for the handler's current error protocol. returnObject ignores
     * null.
     */
    protected void removeErrorProtocol(Handler fh) {
        ErrorProtocol errorProtocol = fh.getErrorProtocol();
        returnObject(errorProtocol);
    }
    protected void removeFormatter(Handler fh) {
        LogEventFormatter formatter = fh.getFormatter();
        returnObject(formatter);
    }
    protected void removeListeners(LogEventProducer lep) {
        LogEventListener[] lel = lep.getLogEventListeners();
        for (int i = 0; i < lel.length; i++) {
            returnObject(lel[i]);
        }
    }
    /**
     * Decrements the reference count for the specified
     * <TT>LogEventProducer</TT>.  If the reference count is then 0,
     * the <TT>LogEventProducer</TT>'s listeners are returned as well and the
     * <TT>LogEventProducer</TT> is no longer cached.
     * <P>
     * The returnLogger method wraps returnObject(<TT>LogComponent</TT>) method and
     * provides an alternate API to return a <TT>LogEventProducer</TT>.
     * @param lep
     */
    public void returnLogger(LogEventProducer lep) {
        returnObject(lep);
    }
    /**
     * Releases one count. Only when the count reaches exactly 0 are the dependents returned and
     * the entry uncached, so a later getObject builds a new object.
     */
    protected void returnObject(LogComponent lc) {
        if (lc != null) {
            synchronized (objLock) {
                String name = lc.getName();
                LogManagerConfig lmc = (LogManagerConfig) fullConfig.get(name);
                if (lmc != null) {
                    int currentUsage = lmc.decrementInUseCount();
                    if (currentUsage == 0) {
                        if (lc instanceof LogEventProducer) {
                            removeListeners((LogEventProducer) lc);
                        }
                        if (lc instanceof Handler) {
                            Handler handler = (Handler) lc;
                            // The handler is closed before its formatter and error protocol are
                            // returned, so it does not use them after they are released.
                            handler.close();
                            removeFormatter(handler);
                            removeErrorProtocol(handler);
                        }
                        lmc.setObject(null);
                        fullConfig.remove(name);
                    }
                }
            }
        }
    }
    /**
     * Sets the CommandServer used by this instance of LogManager.
     *
     * @param server The CommandServer to use with this instance of the LogManager.
     */
    public void setCommandServer(CommandServer server) {
        // Replaces the reference only. stopCommandServer stops whichever server is set here.
        if (server != null)
            commandServer = server;
        else
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", (getClass().getName() + ".setCommandServer")));
    }
    /**
     * Sets the dataStore for this mgr to the provided reference.
     * Once the dataStore has been set to non-null, it may be changed - just call
     * setDataStore again, but old dataStore is unregistered from getting notifications
     * any time dataStore properties are changed.
     * @param dataStore The DataStore to use with this LogManager.
     */
    public void setDataStore(DataStore dataStore) {
        if (dataStore != null) {
            // The old store is unregistered first, so config changes come from only one store.
            // Objects already cached keep the config they were built with.
            if (this.dataStore != null)
                this.dataStore.removeConfigChangeListener(this);
            this.dataStore = dataStore;
            this.dataStore.addConfigChangeListener(this);
        } else
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", (getClass().getName() + ".setDataStore")));
    }
    /**
     * Starts the LogCmdServer (a <TT>CommandServer</TT>) running in this instance of LogManager
     * unless disabled by setting jlog.noLogCmd=true (on command line use -Djlog.noLogCmd=true).  If enabled, LogCmdServer
     * will be started on port 9992 unless a numeric port value is defined by jlog.logCmdPort (set via command line using
     * -Djlog.logCmdPort=x where x is port number).
     * @throws AccessControlException
     */
    protected void startCommandServer() throws AccessControlException {
        this.getSystemProperties();
        // The properties are read again on each call. A non-numeric jlog.logCmdPort is reported,
        // and 9992 is used instead. Only parsing is checked, not the port range.
        if (noLogCmd != true) {
            int portNum = 9992;
            if (port != null) {
                try {
                    portNum = Integer.parseInt(port);
                } catch (NumberFormatException e) {
                    LogUtil.errorMsg(LogUtil.getLogMsg("ERR_CMD_SERVER_PORT", port));
                }
            }
            this.commandServer = new LogCmdServer(portNum);
            this.commandServer.start();
        }
    }
    /**
     * Stops a running CommandServer instance
     */
    protected void stopCommandServer() {
        // commandServer stays null when jlog.noLogCmd is true.
        if (this.commandServer != null)
            this.commandServer.stop();
    }
}
