package com.ibm.log.server;

import com.ibm.log.LogEvent;
import com.ibm.log.Logger;
import com.ibm.log.util.LogUtil;

import java.io.EOFException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
* SocketLogger is started by SocketServer each time a new connection is established.
* <P>
* Log records received on this connection are sent to listeners which have been 
* added to this logger by the server.
*
*/
public class SocketLogger extends Logger implements Runnable {

    private final static String CR = "(C) Copyright IBM Corp. 1998, 2001.";

    /** Used to identify instances of this class during serialization and de-serialization. */
    static final long serialVersionUID = -7965788541980395630L;

    private static SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss:SSS");

    private Socket socket;

    public SocketLogger( Socket socket ) {
        this.socket = socket;
    }


    public void run() throws AccessControlException {
        final String hostName;
        if (System.getSecurityManager() == null)
            hostName = socket.getInetAddress().getHostName();
        else
            hostName = (String) AccessController.doPrivileged(new PrivilegedAction() {
				public Object run() {
					return socket.getInetAddress().getHostName();
				}
			});
        try {
            String datetime = df.format(new Date());
            System.out.println(LogUtil.getLogMsg("CONNECTION_OPENED", hostName, datetime));
            ObjectInputStream ois = new ObjectInputStream(socket.getInputStream());
            // Only the toolkit's own classes and the JDK's java.* classes (the inserts) are read.
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.ibm.log.**;java.**;!*"));
            while (true) {
                LogEvent event = (LogEvent)ois.readObject();
                log(event);
            }
        }
        catch (EOFException ex) {
            String datetime = df.format(new Date());
            System.out.println(LogUtil.getLogMsg("CONNECTION_CLOSED", hostName, datetime));
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
