package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.util.Properties;

/**
 * A logger for messages and traces that filters by <TT>Level</TT> and stamps each event with the
 * organization, product, component, client and server it is configured with. Messages take their
 * text from the configured message file (<TT>messageFile</TT>), a resource bundle.
 */
public class CorporateLevelLogger extends Logger {

    static final long serialVersionUID = -3800197175631581691L;

    private Level level = Level.INFO;
    private String messageFile = null;
    private String organization = null;
    private String product = null;
    private String component = null;
    private String client = null;
    private String server = null;

    public CorporateLevelLogger() {
        super();
    }

    public CorporateLevelLogger(String name) {
        super(name);
    }

    public String getClient() {
        return client;
    }

    public String getComponent() {
        return component;
    }

    public Properties getConfig() {
        Properties config = super.getConfig();
        config.put("level", getLevel().getName());
        String[][] fields = { { "messageFile", messageFile }, { "organization", organization }, { "product", product },
                              { "component", component }, { "client", client }, { "server", server } };
        for (int i = 0; i < fields.length; i++) {
            if (fields[i][1] != null) {
                config.put(fields[i][0], fields[i][1]);
            }
        }
        return config;
    }

    public Level getLevel() {
        return level;
    }

    public String getMessageFile() {
        return messageFile;
    }

    public String getOrganization() {
        return organization;
    }

    public String getProduct() {
        return product;
    }

    public String getServer() {
        return server;
    }

    /** True if the logger is logging and level is at or above its own level. */
    public boolean isLoggable(Level level) {
        return isLogging() && level != null && level.getValue() >= this.level.getValue();
    }

    /** Logs the event and reports on stderr that it went nowhere when there are no listeners. */
    protected void logAndWarn(LogEvent event) {
        if (getLogEventListeners().length == 0) {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NO_LISTENERS", getName()));
        }
        log(event);
    }

    protected void logMessage(Level level, Object object, String msgFile, String msgKey, String defaultMsg, Object[] inserts) {
        logAndWarn(new LogEvent(level, object, msgFile, msgKey, defaultMsg, inserts, getOrganization(), getProduct(),
                                getComponent(), getClient(), getServer(), null, null, null));
    }

    protected void logText(Level level, Object object, String msg, String defaultMsg, Object[] inserts) {
        logAndWarn(new LogEvent(level, object, msg, defaultMsg, inserts, getOrganization(), getProduct(),
                                getComponent(), getClient(), getServer(), null, null, null));
    }

    /**
     * Logs the message key of the message file, with its inserts, if level is loggable. The
     * method names where it was logged; the event finds it on the stack of the object's class.
     */
    public void message(Level level, Object object, String method, String key, Object[] inserts) {
        if (isLoggable(level)) {
            logMessage(level, object, getMessageFile(), key, null, inserts);
        }
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setConfig(Properties config) {
        super.setConfig(config);
        String value;
        if ((value = config.getProperty("level")) != null) {
            Level l = Level.parse(value);
            if (l != null) {
                setLevel(l);
            } else {
                LogUtil.errorMsg(LogUtil.getLogMsg("ERR_BAD_PARM", value, getClass().getName() + ".setConfig"));
            }
        }
        if ((value = config.getProperty("messageFile")) != null) {
            setMessageFile(value);
        }
        if ((value = config.getProperty("organization")) != null) {
            setOrganization(value);
        }
        if ((value = config.getProperty("product")) != null) {
            setProduct(value);
        }
        if ((value = config.getProperty("component")) != null) {
            setComponent(value);
        }
        if ((value = config.getProperty("client")) != null) {
            setClient(value);
        }
        if ((value = config.getProperty("server")) != null) {
            setServer(value);
        }
    }

    public void setLevel(Level level) {
        if (level != null) {
            this.level = level;
        } else {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setLevel"));
        }
    }

    public void setMessageFile(String messageFile) {
        this.messageFile = messageFile;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /** Logs the text, with its inserts, if level is loggable. */
    public void text(Level level, Object object, String method, String text, Object[] inserts) {
        if (isLoggable(level)) {
            logText(level, object, text, null, inserts);
        }
    }
}
