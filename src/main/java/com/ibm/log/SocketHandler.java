/*
 * Sends each LogEvent as a serialized object over a TCP socket to a configured server and port,
 * which default to localhost and 9991. write opens the connection lazily under deviceLock, then
 * writes, resets and flushes each event; close shuts the stream and socket so that the next write
 * reconnects. Server and port are read only when a connection opens, so a change takes effect on
 * the next connection. They round-trip through getConfig and setConfig as socketServer and
 * socketPort.
 */
package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Properties;

public class SocketHandler
	extends StreamHandler
{
    private static final String CR = "(C) Copyright Sample Vendor 1998, 2001.";

    static final long serialVersionUID = -2130683178667213483L;

    private static final String DEFAULT_SERVER = "localhost";

    private int port = 9991;
    protected transient ObjectOutputStream objectOutput = null;
    private String server = DEFAULT_SERVER;
    private transient Socket socket = null;

    public SocketHandler()
    {
        super();
    }

    public SocketHandler(String name)
    {
        super(name);
    }

    public SocketHandler(String name, String server, int port)
    {
        super(name);
        setServer(server);
        setPort(port);
    }

    public void close()
    {
        // The stream is closed before the socket so its buffered bytes go out first; open is
        // cleared afterwards even if closing fails.
        synchronized (deviceLock) {
            try {
                if (objectOutput != null) {
                    objectOutput.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
            }
            objectOutput = null;
            socket = null;
            open = false;
        }
    }

    public Properties getConfig()
    {
        Properties properties = super.getConfig();
        properties.put("socketPort", new Integer(getPort()).toString());
        properties.put("socketServer", getServer());
        return properties;
    }

    public int getPort()
    {
        return port;
    }

    public String getServer()
    {
        return server;
    }

    public void open()
        throws Exception, AccessControlException
    {
        synchronized (deviceLock) {
            if (!open) {
                if (System.getSecurityManager() == null) {
                    // Without a security manager the connection is made directly; otherwise it is
                    // made inside doPrivileged, and any failure is unwrapped so callers see the
                    // same exception as on the direct path.
                    socket = new Socket(getServer(), getPort());
                } else {
                    try {
                        socket = (Socket) AccessController.doPrivileged(
                                 new PrivilegedExceptionAction() {
                                     public Object run() throws Exception
                                     {
                                         return( new Socket(getServer(), getPort()));
                                     }
                                 });
                    } catch (PrivilegedActionException e) {
                        throw e.getException();
                    }
                }
                // The ObjectOutputStream constructor writes the stream header to the socket at
                // once, so the receiver gets it before the first event.
                objectOutput = new ObjectOutputStream(socket.getOutputStream());
                setOutputStream(objectOutput);
                open = true;
            }
        }
    }

    public void setConfig(Properties properties)
    {
        super.setConfig(properties);

        String string;
        if ((string = properties.getProperty("socketPort")) != null) {
            // The value is trimmed, parsed as a decimal integer and then unboxed; a non-numeric
            // value throws NumberFormatException out of setConfig.
            setPort(new Integer(string.trim()));
        }
        if ((string = properties.getProperty("socketServer")) != null) {
            setServer(string);
        }
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public void setServer(String server)
    {
        // A null argument is reported and the current server is kept, so getServer never returns
        // null.
        if (server != null) {
            this.server = server;
        } else {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setServer"));
        }
    }

    public String toString()
    {
        String s = super.toString();
        s += ", server=" + getServer() + ", port=" + getPort();
        return s;
    }

    public void write(LogEvent event)
        throws Exception
    {
        synchronized (deviceLock) {
            if (!open) {
                open();
            }
            objectOutput.writeObject(event);
            // reset sends each event in full rather than as a back-reference to an earlier copy,
            // so the receiver sees current values and the handle table does not grow.
            objectOutput.reset();
            objectOutput.flush();
        }
    }
}
