package com.ibm.log;

import com.ibm.log.util.ErrorProtocol;
import com.ibm.log.util.LogUtil;

import java.io.Serializable;
import java.util.Properties;

/**
 * A <TT>LogEventListener</TT> that formats events and writes them to a device. Subclasses open,
 * close and write the device; <TT>process</TT> and <TT>log</TT> pass each event on to
 * <TT>write</TT> and report a failed write. A handler with no configured formatter uses a plain
 * <TT>Formatter</TT>.
 */
public abstract class Handler implements LogEventListener, Serializable {

    static final long serialVersionUID = -9009685303744812665L;

    /** Guards the output device. */
    protected transient Object deviceLock = new Object();

    /** Whether the device is open. */
    protected transient boolean open = false;

    private String name = "";
    private LogEventFormatter formatter = new Formatter();
    private ErrorProtocol errorProtocol = null;

    public Handler() {
    }

    public Handler(String name) {
        setName(name);
    }

    /** Closes the output device. */
    public abstract void close();

    public Properties getConfig() {
        Properties config = new Properties();
        config.put("name", getName());
        config.put("className", getClass().getName());
        return config;
    }

    public ErrorProtocol getErrorProtocol() {
        return errorProtocol;
    }

    public LogEventFormatter getFormatter() {
        return formatter;
    }

    public String getName() {
        return name;
    }

    /**
     * Writes the event; a failure is reported on stderr and the event is dropped, so logging never
     * throws into the caller.
     */
    public void log(LogEvent event) {
        try {
            write(event);
        } catch (Exception e) {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_WRITE_MSG", getName()));
            LogUtil.errorMsg(e.toString());
        }
    }

    /** Opens the output device. */
    public abstract void open() throws Exception;

    public void process(LogEvent event) {
        if (event != null) {
            log(event);
        }
    }

    public void setConfig(Properties config) {
        String value;
        if ((value = config.getProperty("name")) != null) {
            setName(value);
        }
    }

    public void setErrorProtocol(ErrorProtocol errorProtocol) {
        this.errorProtocol = errorProtocol;
    }

    public void setFormatter(LogEventFormatter formatter) {
        if (formatter != null) {
            this.formatter = formatter;
        } else {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setFormatter"));
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return getClass().getName() + ": name=" + getName() + ", formatter=" + getFormatter().getName();
    }

    /** Formats the event and writes it to the device. */
    public abstract void write(LogEvent event) throws Exception;
}
