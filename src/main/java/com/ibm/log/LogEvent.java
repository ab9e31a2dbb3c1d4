package com.ibm.log;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

/**
 * One message or trace record. A message names its text by message file and key, with inserts;
 * a trace carries its text directly. Either may carry an exception's stack trace. The event is
 * serializable so that <TT>SocketHandler</TT> and <TT>SerialFileHandler</TT> can send or store it
 * as an object.
 */
public class LogEvent implements Serializable {

    static final long serialVersionUID = 1826671405044728317L;

    private Level level;
    private long timeStamp;
    private String threadName;
    private String loggingClass;
    private String loggingMethod;
    private String messageFile;
    private String messageKey;
    private String text;
    private String defaultMessage;
    private Object[] inserts;
    private String stackTrace;
    private String organization;
    private String product;
    private String component;
    private String client;
    private String server;
    private String serverFormat;
    private String productInstance;
    private String correlationId;
    private Map keysAndValues;

    /** A message: its text is the key msgKey of the message file msgFile. */
    public LogEvent(Level level, Object object, String msgFile, String msgKey, String defaultMsg, Object[] inserts,
                    String organization, String product, String component, String client, String server,
                    String serverFormat, String productInstance, Map keysAndValues) {
        this(level, object, organization, product, component, client, server, serverFormat, productInstance, keysAndValues);
        this.messageFile = msgFile;
        this.messageKey = msgKey;
        this.defaultMessage = defaultMsg;
        this.inserts = inserts;
    }

    /** A trace: text is the pattern of the event's text, defaultMsg stands in for a null text. */
    public LogEvent(Level level, Object object, String text, String defaultMsg, Object[] inserts,
                    String organization, String product, String component, String client, String server,
                    String serverFormat, String productInstance, Map keysAndValues) {
        this(level, object, organization, product, component, client, server, serverFormat, productInstance, keysAndValues);
        this.text = text;
        this.defaultMessage = defaultMsg;
        this.inserts = inserts;
    }

    /** A trace of an exception: text describes it. */
    public LogEvent(Level level, Object object, String text, Throwable e,
                    String organization, String product, String component, String client, String server,
                    String serverFormat, String productInstance, Map keysAndValues) {
        this(level, object, organization, product, component, client, server, serverFormat, productInstance, keysAndValues);
        this.text = text;
        setStackTrace(e);
    }

    /** A message about an exception: msgKey is a key of the message file translationFile. */
    public LogEvent(Level level, Object object, String msgKey, Throwable e, String translationFile,
                    String organization, String product, String component, String client, String server,
                    String serverFormat, String productInstance, Map keysAndValues) {
        this(level, object, organization, product, component, client, server, serverFormat, productInstance, keysAndValues);
        this.messageFile = translationFile;
        this.messageKey = msgKey;
        setStackTrace(e);
    }

    private LogEvent(Level level, Object object, String organization, String product, String component,
                     String client, String server, String serverFormat, String productInstance, Map keysAndValues) {
        this.level = level;
        this.timeStamp = System.currentTimeMillis();
        this.threadName = Thread.currentThread().getName();
        this.organization = organization;
        this.product = product;
        this.component = component;
        this.client = client;
        this.server = server;
        this.serverFormat = serverFormat;
        this.productInstance = productInstance;
        this.keysAndValues = keysAndValues;
        if (object != null) {
            // A String names the logging class itself; otherwise the object's class is used. The
            // method is the innermost call of that class on the current stack.
            loggingClass = (object instanceof String) ? (String) object : object.getClass().getName();
            StackTraceElement[] stack = new Throwable().getStackTrace();
            for (int i = 0; i < stack.length && loggingMethod == null; i++) {
                if (stack[i].getClassName().equals(loggingClass)) {
                    loggingMethod = stack[i].getMethodName();
                }
            }
        }
    }

    private void setStackTrace(Throwable e) {
        if (e != null) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            stackTrace = sw.toString();
        }
    }

    public String getClient() {
        return client;
    }

    public String getComponent() {
        return component;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    public Object[] getInserts() {
        return inserts;
    }

    /** An Iterator of Map.Entry over the event's attributes, or null if it has none. */
    public Iterator getKeysAndValues() {
        return (keysAndValues == null) ? null : keysAndValues.entrySet().iterator();
    }

    public Level getLevel() {
        return level;
    }

    public String getLoggingClass() {
        return loggingClass;
    }

    public String getLoggingMethod() {
        return loggingMethod;
    }

    public String getMessageFile() {
        return messageFile;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String getOrganization() {
        return organization;
    }

    public String getProduct() {
        return product;
    }

    public String getProductInstance() {
        return productInstance;
    }

    public String getServer() {
        return server;
    }

    public String getServerFormat() {
        return serverFormat;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public String getText() {
        return text;
    }

    public String getThreadName() {
        return threadName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
