package com.ibm.log.cmd;

import com.ibm.log.mgr.DataStore;
import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.DataStoreSupport;
import com.ibm.log.mgr.LogManager;
import com.ibm.log.util.LogException;
import com.ibm.log.util.LogUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 *  The LogCommandProcessor class processes local command requests.
 */
public class LogCmdProcessor implements Runnable {

    private static final String CR =
    "(C) Copyright Example Corp. 2001.";

    /** Channel for communicating with LogCmd class. */
    private Channel channel = null;

    /** Reference to data store manager. */
    private LogManager mgr = LogManager.getManager();

    /** System dependent line separator. */
    private String lineSep = System.getProperty("line.separator");

    /**
     *  Constructor
     *
     *  @param socket - socket connected to the LogCmd client
     */
    public LogCmdProcessor(Socket socket) {
        channel = new Channel(socket);
    }

    /** 
     *  Execute config command to display all properties for input
     *  configuration.
     *
     *  @param command command string with name of configuration to display
     *  @return command return code
     */
    private int cmdConfig(String command, StringTokenizer tokens) {
        int rc = LogCmdServer.RC_OK;
        try {
            String objName = tokens.nextToken();
            //
            //  Check if config exists
            //
            DataStore ds = mgr.getDataStore();
            if (ds.containsConfig(objName)) {
                Properties props = ds.getConfig(objName);
                Enumeration propKeys = props.propertyNames();
                while (propKeys.hasMoreElements()) {
                    //
                    //  Display all properties for this config.
                    //
                    String key = (String)propKeys.nextElement();
                    String value = props.getProperty(key);
                    writeStdout(key + "=" + value + lineSep);
                }
            } else {
                //
                //  Display message if no configuration exists.
                //
                writeStdout(LogUtil.getLogMsg("LOG_CMD_EMPTY", objName));
            }
        } catch(NoSuchElementException exc) {
            rc = LogCmdServer.RC_ERROR;
            writeStderr(LogUtil.getLogMsg("LOG_CMD_INVALID", command));
        }
        return rc;
    }

    /** 
     *  Display help from help resource bundle.
     *
     *  @param command command string
     *  @return command return code
     */
    private int cmdHelp(String command, StringTokenizer tokens) {
        int rc = LogCmdServer.RC_OK;
        //
        //  Write contents of resource bundle message.
        //
        writeStdout(LogUtil.getLogMsg("LOG_CMD_HELP"));
        return rc;
    }

    /** 
     *  Execute list command.  If no other arguments, lists all of the
     *  subconfiguration names.  If there is an argument, lists all of the
     *  subconfigurations names for that named configuration.
     *   
     *
     *  @param command command string with name of configuration to list
     *  @return command return code
     */
    private int cmdList(String command, StringTokenizer tokens) {
        int rc = LogCmdServer.RC_OK;
        String objName = null;
        try {
            //
            //  If no args passed to list, list all config names.
            //
            objName = tokens.nextToken();
        } catch (NoSuchElementException ignore) {
            //
            //  Expected - keep going.
            //
        }
        //
        //  Get data store to be manipulated.
        //
        DataStore ds = mgr.getDataStore();
        if (objName == null) {
            if (!(ds instanceof DataStoreSupport)) {
                Enumeration objs = ds.getConfig();
                while (objs.hasMoreElements()) {
                    //
                    //  Display config name without an tab.
                    //
                    DataStoreConfig config = (DataStoreConfig)objs.nextElement();
                    objName = config.getProperty("name");
                    writeStdout(objName + lineSep);
                }
                return rc;
            }
          
            DataStoreSupport dss = (DataStoreSupport)ds;
            DataStoreConfig top = dss.getRoot();
            listChildren(top);
        } else {
            DataStoreConfig parent = ds.getConfig(objName);
            if (parent.getChildren().hasNext()) {
                listChildren(parent);
            } else {
                writeStdout(LogUtil.getLogMsg("LOG_CMD_NO_KIDS", objName));
            }
        }
        return rc;
    }

    /** 
     *  Remove named property from named configuration, or the
     *  configuration itself if no property is named.
     *
     *  @param command command string with name of configuration
     *  @return command return code
     */
    private int cmdRemove(String command, StringTokenizer tokens) {
        int rc = LogCmdServer.RC_OK;
        DataStoreConfig config = null;
        String key = null;
        try {
            //
            //  Determine name of configuration and key.
            //
            String name = tokens.nextToken();
            try {
                key = tokens.nextToken();
            } catch (NoSuchElementException ignore) {
                //
                //  Expected, just keep going.
                //
            }
            DataStore ds = mgr.getDataStore();
            if (ds.containsConfig(name)) {
                //
                //  Get configuration.
                //
                config = ds.getConfig(name);
                if (key == null) {
                    //
                    //  Remove configuration.
                    //
                    ds.removeConfig(config);
                } else {
                    //
                    //  Remove named property from configuration.
                    //  If property is missing return error message.
                    //
                    if (config.containsKey(key)) {
                        config.remove(key);
                    } else {
                        rc = LogCmdServer.RC_ERROR;
                        writeStderr(LogUtil.getLogMsg("LOG_CMD_NO_KEY", name, key));
                    }
                }
            } else {
                rc = LogCmdServer.RC_ERROR;
                writeStderr(LogUtil.getLogMsg("LOG_CMD_NO_CFG", name));
            }
        } catch(NoSuchElementException exc) {
            rc = LogCmdServer.RC_ERROR;
            writeStderr(LogUtil.getLogMsg("LOG_CMD_INVALID", command));
        }
        return rc;
    }

    private int cmdSave(String command, StringTokenizer tokens) {
        int rc = LogCmdServer.RC_OK;
        String option = null;
        DataStore ds = mgr.getDataStore();
        try {
            option = tokens.nextToken();
        } catch (NoSuchElementException exc) {
            //
            //  Just keep going.
            //
        }
        if (option == null) {
            try {
                //
                //  Save top level configurations.
                //
                ds.saveConfig(false);
            } catch(Exception exc) {
                rc = LogCmdServer.RC_ERROR;
                reportException(exc);
            }
        } else if (option.equals(LogCmdServer.LOG_CMD_SAVE_OPT_ALL)) {
            try {
                //
                //  Save all configurations.
                //
                ds.saveConfig(true);
            } catch(Exception exc) {
                rc = LogCmdServer.RC_ERROR;
                reportException(exc);
            }
        } else {
            rc = LogCmdServer.RC_ERROR;
            writeStderr(LogUtil.getLogMsg("LOG_CMD_INVALID", command));
        }
        return rc;
    }

    /** 
     *  Set property in configuration. Property has name, key and value.
     *
     *  @param command command string with name of configuration
     *  @return command return code
     */
    private int cmdSet(String command, StringTokenizer tokens) {
        int rc = LogCmdServer.RC_OK;
        String key = null;
        String name = null;
        String value = null;
        try {
            name = tokens.nextToken();
            key = tokens.nextToken(" =");
            value = tokens.nextToken("").replaceFirst("^[ =]+", "");
            if (value.length() == 0) {
                throw new NoSuchElementException();
            }
            //
            //  Allow for spaces in value.
            //
            while (tokens.hasMoreTokens()) {
                value = value + " " + tokens.nextToken();
            }
            //
            //  Add/Set property in data store.
            //
            DataStore ds = mgr.getDataStore();
            DataStoreConfig props;
            if (ds.containsConfig(name)) {
                //
                //  Update existing configuration.
                //
                props = ds.getConfig(name);
                props.setProperty(key, value);
                ds.updateConfig(props);
            } else {
                //
                //  Create new configuration if not found.
                //
                props = new DataStoreConfig();
                props.setProperty("name", name);
                props.setProperty(key, value);
                ds.addConfig(props);
            }
        } catch(NoSuchElementException exc) {
            rc = LogCmdServer.RC_ERROR;
            writeStderr(LogUtil.getLogMsg("LOG_CMD_INVALID", command));
        }
        return rc;
    }
    
    /**
     *  Retrieve a command from the command buffer.
     *  Non API
     *  @return Command from buffer.
     */
    protected String getCommand() throws IOException,
                                         LogException {
        String command = null;

        String head = channel.read();
        if (!head.equals(LogCmdServer.CTRL_MSG_CMD)) {
            String errorMsg = LogUtil.getLogMsg("ERR_LOG_CMD_PROTOCOL", LogCmdServer.CTRL_MSG_CMD, head);
            throw new LogException(errorMsg);
        }
        command = channel.read();
        return command;
    }

    /**
     *  Lists all of the children in the given DataStoreConfig.
     *
     *  @param config configuration with children to list
     */
    private void listChildren(DataStoreConfig config) {
        Iterator kids = config.getChildren();
        while (kids.hasNext()) {
            DataStoreConfig kid = (DataStoreConfig) kids.next();
            String objName = kid.getProperty("name");
            writeStdout(objName + lineSep);
            //
            //  Recursively list lower level children.
            //
            listChildren(kid);
        }
    }

    /**
     *  Processes the command. First determines which command was received
     *  and calls the appropriate command method.  Returns an integer
     *  command return code.
     *
     *  Successful commands return 0.
     *
     *  @param line command to process
     *  @return command return code
     */

    protected int processCommand(String line) {
        int rc = LogCmdServer.RC_ERROR;
        StringTokenizer tokens = new StringTokenizer(line);
        String command = tokens.nextToken();
        if (command.equals(LogCmdServer.LOG_CMD_CONFIG)) {
            rc = cmdConfig(line, tokens);
        } else if (command.equals(LogCmdServer.LOG_CMD_HELP)) {
            rc = cmdHelp(line, tokens);
        } else if (command.equals(LogCmdServer.LOG_CMD_LIST)) {
            rc = cmdList(line, tokens);
        } else if (command.equals(LogCmdServer.LOG_CMD_REMOVE)) {
            rc = cmdRemove(line, tokens);
        } else if (command.equals(LogCmdServer.LOG_CMD_SAVE)) {
            rc = cmdSave(line, tokens);
        } else if (command.equals(LogCmdServer.LOG_CMD_SET)) {
            rc = cmdSet(line, tokens);
        } else {
            //
            //  Command not recognized.
            //
            writeStderr(LogUtil.getLogMsg("LOG_CMD_INVALID",line));
        }
        return rc;
    }

    /**
     *  Reports the exception over stderr. Prints stack trace
     *  to directly display to stderr.
     *
     *  @param exc exception to display
     */

    protected void reportException(Throwable exc) {
        StringWriter sw = new StringWriter();
        exc.printStackTrace(new PrintWriter(sw));
        write(LogCmdServer.CTRL_MSG_STDERR);
        write(sw.toString());
    }

    /**
     *  run() processes a single LogCommand received
     *  over the socket connection.
     */

    public void run() {
        int rc=LogCmdServer.RC_ERROR;
        try {
            channel.open();
            String command = getCommand().trim();
            rc = processCommand(command);
        } catch (Exception e) {
            //
            //  Report error and stack trace.
            //
            reportException(e);
        } finally {
            write(LogCmdServer.CTRL_MSG_RC);
            write(new Integer(rc).toString());
        }
    }

    /**
     *  Write data to the channel without a status or return 
     *  code from the operation.
     */
    protected void write(String data) {
        try {
            channel.write(data);
        } catch(IOException exc) {
            exc.printStackTrace();
        }
    }
    
    /**
     *  Write data to the channel stderr.
     */
    protected void writeStderr(String data) {
        write(LogCmdServer.CTRL_MSG_STDERR);
        write(data);
    }
    
    /**
     *  Write data to the channel stdout.
     */
    protected void writeStdout(String data) {
        write(LogCmdServer.CTRL_MSG_STDOUT);
        write(data);
    }

}
