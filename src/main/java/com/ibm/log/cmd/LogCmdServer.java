package com.ibm.log.cmd;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 *  <p>The LogCmdServer class provides a socket for the logmgr tool to
 *     communicate with the LogManager.</p>
 *
 *  <p>The LogCmdServer class waits for a command string to process.
 *     Command results are passed back to the caller in the form
 *     of a return code. Command output is passed back to the caller
 *     over the same channel.
 *  </p>
 *  
 *  <p>Command types include:
 *
 *    <ul>
 *      <li>config : used to display config information</li>
 *      <li>help   : displays command syntax</li>
 *      <li>list   : lists configurations</li>
 *      <li>remove : removes a configuration or property</li>
 *      <li>save   : saves configurations</li>
 *      <li>set    : sets a configuration property</li>
 *    </ul>
 *
 *  The command categories are shown below.  Optional parameters
 *  are designated with brackets ([]).
 *
 *  A client can communicate with the server by implementing the
 *  command channel protocol and exchanging control
 *  tokens, the command string, error output and output characters.
 *
 *  <pre>
 *    Display config:             config configName
 *    Displays help:              help
 *    List configs:               list
 *    List children of config:    list configName
 *    Remove config:              remove configName
 *    Remove config property:     remove configName propertyName
 *    Save configs:               save [all]
 *    Set config property:        set configName propertyName=value
 *  </pre>
 */

public class LogCmdServer implements CommandServer, Runnable  {

    private static final String CR =
    "(C) Copyright Example Corp. 2001.";

    // Constants.
    /** Port command server listents on if not overriden. */
    public static final int DEFAULT_PORT = 9992;

    /** Return code for successful execution. */
    public static final int RC_OK        = 0;
    /** Return code for command not understood. */
    public static final int RC_ERROR     = 1;

    public static final String CTRL_MSG_CMD       = ("Cmd:");
    public static final String CTRL_MSG_RC        = ("RC:");
    public static final String CTRL_MSG_STDERR    = ("Stderr:");
    public static final String CTRL_MSG_STDOUT    = ("Stdout:");

    public static final String LOG_CMD_CONFIG     = ("config");
    public static final String LOG_CMD_HELP       = ("help");
    public static final String LOG_CMD_LIST       = ("list");
    public static final String LOG_CMD_REMOVE     = ("remove");
    public static final String LOG_CMD_SAVE       = ("save");
    public static final String LOG_CMD_SAVE_OPT_ALL = ("all");
    public static final String LOG_CMD_SET        = ("set"); 
 
    // Options.
    /** Local option for displaying help. */
    public static final String OPTION_HELP = "-h";

    public LogCmdServer() {
    }

    //
    //  Instantiate LogCommandServer class specifying the port to use.
    //
    // @param port The port that the server should listen on.
    public LogCmdServer(int port) {
        this.port = port;
    }

    public void run() {
        try {
            SecurityManager sm = System.getSecurityManager();
            final ServerSocket server;
            if (sm == null) {
                server = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
            } else {
                try {
                    server = (ServerSocket)AccessController.doPrivileged(
                                 new PrivilegedExceptionAction() {
                                     public Object run()
                                         throws IOException {
                                         return new ServerSocket(port, 50, InetAddress.getByName("localhost"));
                                     }
                                 });
                } catch (PrivilegedActionException exc) {
                    throw (IOException)exc.getException();
                }
            }
            server.setSoTimeout(1000);
         
            Socket socket;
            while (!stopRequested) {
                try {
                    if (sm == null) {
                        socket = server.accept(); }
                    else {
                        try {
                            socket = (Socket)AccessController.doPrivileged(new ConnectionAcceptor(server));
                        } catch (PrivilegedActionException exc) {
                            throw (IOException)exc.getException();
                        }
                    }
                    new Thread(new LogCmdProcessor(socket)).start();
                } catch (InterruptedIOException exc) {
                }
            }
            server.close();
            socket = null;
        } catch (Throwable exc) {
            exc.printStackTrace();
        }
        started = false;
    }
   
    /** Start server thread. */
    public synchronized void start() {
        //
        //  Put the server on its own thread.
        //
        new Thread(this).start();
        started = true;
    }
    /** Stop command server. */
    public synchronized void stop() {
        stopRequested = true;
        while (started) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException exc) {
            }
        }
    }

    /** The server is listening for commands on this port. */
    private int port = DEFAULT_PORT; 
    
    /**
     *  Server is running and listening for commands
     *  on given port.
     */
    private volatile boolean started = false;
    
    /**
     *  Flag ensuring server thread will be stopped.
     */
    private volatile boolean stopRequested = false;

}
