/*
 * Runs a log server that receives log events from client processes over TCP. main reads an
 * optional port and log file name, adds a FileHandler listener for that file, and starts the
 * server on its own thread. run opens the listening socket and accepts connections in a loop. For
 * each connection it hands the server's current listeners to a new SocketLogger and runs that
 * logger on a separate thread. stop sets a flag and makes a local connection to the port, so that
 * a blocked accept returns and the loop can see the flag.
 */
package com.ibm.log.server;

import com.ibm.log.FileHandler;
import com.ibm.log.LogEventListener;
import com.ibm.log.Logger;
import com.ibm.log.util.LogUtil;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
* SocketServer listens for log records sent across a connection with a
* client process.  
* <P>
* It responds to each connection request by starting a  
* SocketLogger thread
* which manages serialization and de-serialization of LogEvents.
* <P>
* SocketServer is started by its main method with the following parameters:
* <P>
* [port] [logfile]
* <blockquote>
* 
* port:    default is 9991
* <BR>
* logfile: default is "server.log"
*
* </blockquote>
*
*/
public class SocketServer extends Logger implements Runnable {

    private final static String CR = "(C) Copyright IBM Corp. 1998, 2001.";

    /** Used to identify instances of this class during serialization and de-serialization. */
    static final long serialVersionUID = -1264105798077827156L;

    public final static int DEFAULT_PORT = 9991;
    public final static String DEFAULT_LOG_FILE = "server.log";

    private transient boolean finished = false;
    /**
     * Volatile because stop sets this flag on the caller's thread while run reads it on the server
     * thread.
     */
    private transient volatile boolean stopRequested = false;

    private int port = DEFAULT_PORT;

    private LogEventListener eventListener; 


    public SocketServer() {
        super();
    }

    /**
     * The same port is used both to open the listening socket in run and to make the wake-up
     * connection in stop.
     */
    public SocketServer( int port ) {
        this.port = port;
    }

    public static void main( String args[] ) {

        int port = DEFAULT_PORT;
        String logFile = DEFAULT_LOG_FILE;

        // For example, arguments "9992 my.log" give port 9992 and file my.log, while a single
        // argument "abc" prints the usage message and exits with status 1.
        switch (args.length) {
            case 0:
                // Use all default values
                break;

            case 1: 
                // Use the user-supplied port
                try {
                    port = Integer.valueOf(args[0]).intValue();
                }
                catch (NumberFormatException ex) {
                    LogUtil.errorMsg(LogUtil.getLogMsg("SS_USAGE"));
                    System.exit(1);
                }
                break;

            case 2:
                try {
                    port = Integer.valueOf(args[0]).intValue();
                }
                catch (NumberFormatException ex) {
                    LogUtil.errorMsg(LogUtil.getLogMsg("SS_USAGE"));
                    System.exit(1);
                }
                logFile = args[1];
                break;

            // Three or more arguments are rejected in the same way as an unparsable port.
            default:
                LogUtil.errorMsg(LogUtil.getLogMsg("SS_USAGE"));
                System.exit(1);
        }

        FileHandler fh = new FileHandler();
        fh.setFileName(logFile);

	    SocketServer ss = new SocketServer(port);
        // Listeners are copied into each SocketLogger only when its connection is accepted, so a
        // listener added later reaches later connections only.
        ss.addLogEventListener( fh );

        Thread t = new Thread(ss);
        t.start();

        System.out.println(LogUtil.getLogMsg("START_SERVER", new Integer(port).toString()));
        System.out.println(LogUtil.getLogMsg("OUTPUT_TO_FILE", logFile));
    }

    /**
    * Listens for incoming connections and starts a SocketLogger for each one,
    * passing it the listeners added to this server.
    */
    public void run() throws AccessControlException {

        try {
            SecurityManager sm = System.getSecurityManager();
            ServerSocket listenSocket;
            // When a security manager is installed, the socket is opened inside doPrivileged. Any
            // IOException thrown there comes back wrapped and is unwrapped, so it reaches the
            // outer catch like the unprivileged case.
            if (sm == null)
                listenSocket = new ServerSocket(port);
            else {
                try {
                    listenSocket = (ServerSocket) AccessController.doPrivileged(
                                        new PrivilegedExceptionAction() {
                                            public Object run() throws IOException {
                                                return new ServerSocket(port);
                                            }
                                        });
                }
                catch (PrivilegedActionException ex) {
                    throw (IOException) ex.getException();
                }
            }
            try {
    	    while (true && !stopRequested) {
	        	try {
                    // A final copy is needed because the anonymous action below captures it.
                    final ServerSocket tempSocket = listenSocket;
                    Socket clientSocket;
                    if (sm == null)
                        clientSocket = tempSocket.accept();
                    else {
                        try {
                            clientSocket = (Socket) AccessController.doPrivileged(
                                                new PrivilegedExceptionAction() {
                                                    public Object run() throws IOException {
                                                        return tempSocket.accept();
                                                    }
                                                });
                        }
                        catch (PrivilegedActionException ex) {
                            throw (IOException) ex.getException();
                        }
                    }
                    // After stop, accept returns with stop's own wake-up connection. This check
                    // keeps a SocketLogger from being started for that connection.
                    if (!stopRequested) { 
                        SocketLogger sl = new SocketLogger(clientSocket);
                        LogEventListener[] listeners = getLogEventListeners();
                        for (int i=0; i<listeners.length; i++)
                            sl.addLogEventListener(listeners[i]);
                        Thread slt = new Thread(sl);
                        slt.start();
                    }
                }
                catch (Throwable t) {
                    // A failure on one connection is printed and the loop goes on accepting.
                    t.printStackTrace();
                }
            }
            }
            finally {
                // The listening socket is closed once the loop ends, whether the loop ends because
                // of stop or an exception.
                listenSocket.close();
            }
        }
        catch ( IOException ex) {
            ex.printStackTrace();
	    }
    }

    /**
     * Setting the flag alone would leave run blocked in accept. The connection to localhost on the
     * same port wakes it and is closed at once. If the connection cannot be made, the IOException
     * is ignored, and the loop ends only when some later accept returns.
     */
    public void stop() throws AccessControlException {
        stopRequested = true;
        try {
            if (System.getSecurityManager() == null)
                new Socket("localhost", port).close();
            else {
                try {
                    AccessController.doPrivileged(new PrivilegedExceptionAction() {
                                                        public Object run() throws IOException {
                                                            new Socket("localhost", port).close();
                                                            return null;
                                                        }});
                }
                catch (PrivilegedActionException ex) {
                    throw (IOException) ex.getException();
                }
            }
        }
        catch (IOException ex) {
	    }
    }
}
