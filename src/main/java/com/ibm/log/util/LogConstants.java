package com.ibm.log.util;

/** This class defines constants used internally by the IBM Logging Toolkit for Java.
*/
public class LogConstants {

    private final static String CR = "(C) Copyright IBM Corp. 2001.";

    /** Minor version of toolkit */
    public final static String LOG_VERSION = "Version 3.1.0";

    /** File appending indicator used in log property file */
    public final static String CFG_APPENDING = "appending";
    public final static String CFG_BACKUP_CAPACITY = "backupCapacity";
    public final static String CFG_BACKUP_DIR = "backupDir";

    /** Class name indicator used in log property file */
    public final static String CFG_CLASS_NAME = "className";

    /** Client log event handling indicator used in log property file */
    public final static String CFG_CLIENT = "client";

    /** Component name indicator used in log property file */
    public final static String CFG_COMPONENT = "component";

    /** Daemon indicator used in log property file */
    public final static String CFG_DAEMON = "daemon";

    /** Date format indicator used in log property file */
    public final static String CFG_DATE_FORMAT = "dateFormat";

    /** Description indicator used in log property file */
    public final static String CFG_DESCRIPTION = "description";

    public final static String CFG_DESCRIPTION_FILE = "descriptionFile";
    public final static String CFG_DESCRIPTION_KEY = "descriptionKey";

    /** Message encoding indicator used in log property file */
    public final static String CFG_ENCODING = "encoding";

    /** Error protocol name indicator used in log property file */
    public final static String CFG_ERROR_PROTOCOL_NAME = "errorProtocolName";

    /** File directory name indicator used in log property file */
    public final static String CFG_FILE_DIR = "fileDir";

    /** File name indicator used in log property file */
    public final static String CFG_FILE_NAME = "fileName";

    /** Filter name indicator used in log property file */
    public final static String CFG_FILTER_NAME = "filterName";

    /** Formatter name indicator used in log property file */
    public final static String CFG_FORMATTER_NAME = "formatterName";

    /** Log level indicator used in log property file */
    public final static String CFG_LEVEL = "level";

    /** Listeners name indicator used in log property file */
    public final static String CFG_LISTENER_NAMES = "listenerNames";

    public final static String CFG_LOGGING = "logging";

    /** Log mask indicator used in log property file */
    public final static String CFG_MASK = "mask";

    /** Maximum file number indicator used in log property file */
    public final static String CFG_MAX_FILES = "maxFiles";

    /** Maximum file size indicator used in log property file */
    public final static String CFG_MAX_FILE_SIZE = "maxFileSize";

    public final static String CFG_MAX_MSG_CATS = "maxMsgCats";

    public final static String CFG_MAX_RETRIES = "maxRetries";

    /** Message file indicator used in log property file */
    public final static String CFG_MESSAGE_FILE = "messageFile";

    /** Name indicator used in log property file */
    public final static String CFG_NAME = "name";

    public final static String CFG_ORGANIZATION = "organization";

    public final static String CFG_PRODUCT = "product";
    public final static String CFG_PRODUCT_INSTANCE = "productInstance";

    public final static String CFG_QUEUE_CAPACITY = "queueCapacity";

    public final static String CFG_RETRY_INTERVAL = "retryInterval";

    /** Separator indicator used in log property file */
    public final static String CFG_SEPARATOR = "separator";

    /** Server indicator used in log property file */
    public final static String CFG_SERVER = "server";

    /** Server format indicator used in log property file */
    public final static String CFG_SERVER_FORMAT = "serverFormat";

    public final static String CFG_SINGLE_COMPONENT = "singleComponent";

    public final static String CFG_SINGLE_PRODUCT = "singleProductId";
    public final static String CFG_SINGLE_PRODUCT_INSTANCE = "singleProductInstance";

    public final static String CFG_SINGLE_SERVER = "singleServer";

    /** Socket port indicator used in log property file */
    public final static String CFG_SOCKET_PORT = "socketPort";

    public final static String CFG_SOCKET_SERVER = "socketServer";

    /** Time format indicator used in log property file */
    public final static String CFG_TIME_FORMAT = "timeFormat";

    public final static String ENTRY = "Entry";
    public final static String ENTRY_ONE_PARM = "Entry, parm 1 = {0}";
    public final static String ENTRY_TWO_PARMS = "Entry, parm 1 = {0}, parm 2 = {1}";
    public final static String EXIT = "Exit";
    public final static String EXIT_RC = "Exit, return value = {0}";

    /**
     * The name of the setting used to disable Log Commands.
     */
    public final static String ENV_NO_LOG_CMD = "jlog.noLogCmd";

    /**
     * The name of the setting specifying the port to use for Log Commands.
     */
    public final static String ENV_LOG_CMD_PORT = "jlog.logCmdPort";

    /**
     * The name of the setting specifying the path to the Property file.
     */
    public final static String ENV_PROPERTY_FILE_DIR = "jlog.propertyFileDir";

    /**
     * Value denoting localized dates and times.
     */
    public static String LOCALIZED_DATE_TIME = "LOCALIZED";
}
