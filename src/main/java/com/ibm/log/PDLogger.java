/*
 * Extends CorporateLevelLogger with two more string attributes, a product instance and a server
 * format, and copies them onto every LogEvent it builds, along with the inherited organization,
 * product, component, client and server. Both constructors resolve the local host name and store
 * it as the server with format "IP", so events carry a host name without any configuration. Both
 * exception forms, logMessage and logText build a LogEvent and pass it to logAndWarn. getConfig
 * and setConfig carry the two extra attributes through Properties under the keys productInstance
 * and serverFormat.
 */
package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

public class PDLogger
	extends CorporateLevelLogger
{
    private static final String CR = "(C) Copyright Sample Vendor 2001.";

    static final long serialVersionUID = 1542502320936709585L;

    /**
     * Starts as the empty string, and its setter refuses null, so getConfig can call equals on it
     * without a null check; serverFormat works the same way.
     */
    private String productInstance = "";
    private String serverFormat = "";


    public PDLogger()
    {
        super();
        // Field initializers run after super() but before this line, so the "IP" format set here
        // is not overwritten by the empty default.
        getHostName();
    }

    public PDLogger(String name)
    {
        super(name);
        getHostName();
    }

    public void exception(Level level, Object object, String msgKey, Throwable e)
    {
        // Filtering on the level first means a LogEvent, with all the logger attributes copied
        // into it, is built only for levels that will be logged.
        if (isLoggable(level))  {
            LogEvent event = 
                new LogEvent(level,
                             object,
                             msgKey,
                             e,
                             getOrganization(),
                             getProduct(),
                             getComponent(),
                             getClient(),
                             getServer(),
                             getServerFormat(),
                             getProductInstance(),
                             null);
            logAndWarn(event);
        }
    }

    /**
     * Works like the four-argument form, but passes translationFile to the LogEvent just after the
     * throwable.
     */
    public void exception(Level level, Object object, String msgKey, Throwable e, String translationFile)
    {
        if (isLoggable(level))  {
            LogEvent event = 
                new LogEvent(level,
                             object,
                             msgKey,
                             e,
                             translationFile,
                             getOrganization(),
                             getProduct(),
                             getComponent(),
                             getClient(),
                             getServer(),
                             getServerFormat(),
                             getProductInstance(),
                             null);
            logAndWarn(event);
        }
    }

    public Properties getConfig()
    {
        Properties properties = super.getConfig();

        // Empty values are left out, so calling setConfig with the result leaves those fields at
        // whatever they already hold instead of clearing them.
        if (!getProductInstance().equals("")) {
            properties.put("productInstance", getProductInstance());
        }
        if (!getServerFormat().equals("")) {
            properties.put("serverFormat", getServerFormat());
        }

        return properties;
    }

    private void getHostName()
    {
        // Resolve the local host name and record it as the server.
        try {
            // The local address is turned into text and looked up again, so getHostName does a
            // reverse lookup on it; if no name is found, the address text itself becomes the
            // server.
            setServer(InetAddress.getByName(InetAddress.getLocalHost().getHostAddress()).getHostName());
            setServerFormat("IP");
        } catch (UnknownHostException e) {
            // On failure, server and serverFormat keep their previous values, so serverFormat
            // stays empty and getConfig leaves it out.
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_GETTING_HOSTNAME", getName()));
        }
    }

    public String getProductInstance()
    {
        return productInstance;
    }

    public String getServerFormat()
    {
        return serverFormat;
    }

    /**
     * Unlike exception, this method makes no isLoggable check; the event carries msgFile and
     * msgKey alongside the default text and the inserts.
     */
    protected void logMessage(Level level, Object object, String msgFile, String msgKey, String defaultMsg, Object[] inserts)
    {
        LogEvent event = 
            new LogEvent(level,
                         object,
                         msgFile,
                         msgKey,
                         defaultMsg,
                         inserts,
                         getOrganization(),
                         getProduct(),
                         getComponent(),
                         getClient(),
                         getServer(),
                         getServerFormat(),
                         getProductInstance(),
                         null);
        logAndWarn(event);
    }

    protected void logText(Level level, Object object, String msg, String defaultMsg, Object[] inserts)
    {
        LogEvent event = 
            new LogEvent(level,
                         object,
                         msg,
                         defaultMsg,
                         inserts,
                         getOrganization(),
                         getProduct(),
                         getComponent(),
                         getClient(),
                         getServer(),
                         getServerFormat(),
                         getProductInstance(),
                         null);

        logAndWarn(event);
    }

    public void setConfig(Properties properties)
    {
        super.setConfig(properties);

        String string;
        // Only keys present in properties are applied; a missing key leaves the current value
        // untouched.
        if ((string = properties.getProperty("productInstance")) != null) {
            setProductInstance(string);
        }
        if ((string = properties.getProperty("serverFormat")) != null) {
            setServerFormat(string);
        }
    }

    public void setProductInstance(String productInstance)
    {
        // A null argument is reported through LogUtil and the old value is kept, so the field is
        // never null.
        if (productInstance != null) {
            this.productInstance = productInstance;
        } else {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setProductInstance"));
        }
    }

    public void setServerFormat(String serverFormat)
    {
        if (serverFormat != null) {
            this.serverFormat = serverFormat;
        } else {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setServerFormat"));
        }
    }
}
