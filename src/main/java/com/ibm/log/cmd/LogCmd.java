package com.ibm.log.cmd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 *  The LogCmd class uses a {@link com.ibm.log.cmd.Channel channel}
 *  to communicate with the log command server.
 *  The class uses a socket connection to issue command strings.
 */
public class LogCmd {

    private static final String CR =
    "(C) Copyright Example Corp. 2001.";

    // Options.
    /** Local option to set port. */
    public static final String OPTION_PORT = "-o";

    /** Command line arguments. */
    protected String[] args;

    /** Command input stream. (Usually stdin) */
    protected InputStream cmdIn;

    /** Command error stream. (Usually stderr) */
    protected OutputStream cmdErr;

    /** Command output stream. (Usually stdout) */
    protected OutputStream cmdOut;
    
    /** Channel to the command server. */
    protected Channel channel = null;

    /** Port */
    protected int port = LogCmdServer.DEFAULT_PORT;

    public LogCmd(String[] args,
                  InputStream cmdIn,
                  OutputStream cmdOut,
                  OutputStream cmdErr) {
        //
        //  Save parameters.
        //
        this.args   = args;
        this.cmdIn  = cmdIn;
        this.cmdOut = cmdOut;
        this.cmdErr = cmdErr;
    }

    protected int completeCommand()
        throws IOException, NumberFormatException {
        int rc=LogCmdServer.RC_ERROR;
        boolean done = false;
        //
        //  Get protocol message type. If this is a control
        //  message it signals the RC of the command.
        //  Otherwise a Stdout or Stderr message contains
        //  the message head and tail is the actual message
        //  to write to stdout or stderr.
        //
        while (!done) {
            String head = channel.read();
            if (head.equals(LogCmdServer.CTRL_MSG_STDOUT)) {
                byte[] tail = channel.read().getBytes();
                cmdOut.write(tail);
            } else if (head.equals(LogCmdServer.CTRL_MSG_STDERR)) {
                byte[] tail = channel.read().getBytes();
                cmdErr.write(tail);
            } else if (head.equals(LogCmdServer.CTRL_MSG_RC)) {
                done = true;
                rc = Integer.parseInt(channel.read());
            }
        }
        return rc;
    }

    /**
     *  Executes the local log command as specified on the initial command
     */

    public int execute() throws IOException, NumberFormatException {
        int rc=LogCmdServer.RC_ERROR;
        try {
            String command = processLocalOptions(args);

            Socket socket = null;
            if (System.getSecurityManager() == null) {
                try {
                    socket = new Socket("localhost", port);
                } catch (UnknownHostException exc) {
                }
            } else {
                try {
                    socket = (Socket)AccessController.doPrivileged(
                                 new PrivilegedExceptionAction() {
                                     public Object run()
                                         throws IOException {
                                         try {
                                             return new Socket("localhost", port);
                                         } catch (UnknownHostException exc) {
                                             return null;
                                         }
                                     }
                                 });
                } catch (PrivilegedActionException exc) {
                    throw (IOException)exc.getException();
                }
            }
         
            channel = new Channel(socket);
            channel.open();
            //
            //  Synchronously request execution of the command
            //  created above.
            //
            channel.write(LogCmdServer.CTRL_MSG_CMD);
            channel.write(command);
            rc=completeCommand();
            return rc;
        } finally {
            if (channel != null) {
                channel.close();
            }
        }
    }

    /**
     *  Instantiate LogCommand and execute initial command.
     *  System.exit() must be called to maintain the integrity
     *  to the RC from this call.
     */

    //
    //  Instantiate LogCmd class passing in command line
    //  arguments.
    //
    public static void main(String args[]) {
        int rc = LogCmdServer.RC_ERROR;
        LogCmd logCmd = new LogCmd(args,
                                   System.in,
                                   System.out,
                                   System.err);
        //
        //  Execute the command.
        //
        try {
            rc=logCmd.execute();
        } catch(Exception exc) {
            exc.printStackTrace();
        }
        System.exit(rc);
    }

    /**
     *  Processes the local options which it finds. Returns
     *  a string which contains the command.
     *  Local options include:
     *
     *      -o : overide the default port to use
     *
     */
    protected String processLocalOptions(String[] args)
        throws NumberFormatException {

        String command = "";
        int ii = 0;
        boolean found = false;
        boolean helpReq = false;

        while (ii < args.length && !found) {
            String arg = args[ii];
            if (arg.startsWith(OPTION_PORT)) {
                String value;
                if (arg.length() > OPTION_PORT.length()) {
                    value = arg.substring(OPTION_PORT.length());
                } else {
                    value = args[++ii];
                }
                port = Integer.parseInt(value);
                ii++;
            } else if (arg.equals(LogCmdServer.OPTION_HELP)) {
                helpReq = true;
                command = LogCmdServer.LOG_CMD_HELP;
                ii++;
            } else {
                found=true;
            }
        }
         
        //
        //  All remaining arguments are treated as the command to execute.
        //
        while(ii < args.length && !helpReq) {
            command = command + args[ii++] + " ";
        }

        if (command.trim().equals("")) {
            command = LogCmdServer.LOG_CMD_HELP;
        }
        return command;
    }

}
