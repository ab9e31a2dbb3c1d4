/*
 * Supplies the toolkit's own message texts as a ListResourceBundle. Each public constant names a
 * key whose value is its own identifier, and getContents returns the static contents_ table, which
 * pairs each key with its text. Callers pass a constant to a bundle lookup rather than typing the
 * string, so a misspelled key fails at compile time. Texts with a CJL number are meant to be used
 * as java.text.MessageFormat patterns filled from {0}, {1} parameters. The short label texts at
 * the end of the table have no placeholders. MessageCatalog.getMessage uses the four
 * missing-bundle and missing-key entries to build its fallback text when a lookup fails.
 */
package com.ibm.log.util;

import java.util.ListResourceBundle;

/**
 * Resource bundle containing the messages of the logging toolkit.
 */
public class Msgs extends ListResourceBundle {

	/**
	 * Held only as a class constant; it has no row in contents_, so no bundle lookup can return
	 * it.
	 */
	private static final String COPYRIGHT =
		"Licensed Materials Property of "
		+ "Sample Vendor Logging Toolkit for Java "
		+ "Copyright Sample Vendor 2001. "
		+ "All Rights Reserved. "
		+ "US Government Users Restricted Rights. "
		+ "Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Fully qualified name of this class, usable as the base name for ResourceBundle.getBundle or
	 * for a MessageCatalog so that lookups load this table.
	 */
	public static final String CLASS_NAME =
		"com.ibm.log.util.Msgs";
	/**
	 * Every key constant below follows the same rule: its value equals its identifier, and it must
	 * appear exactly once in the left column of contents_ or lookups by it throw
	 * MissingResourceException.
	 */
	public static final String ERR_NO_LISTENERS =
		"ERR_NO_LISTENERS";
	/**
	 * Used by MessageCatalog.getMessage when a base name was given but no bundle loaded; {0} is
	 * the base name and {1} the key. The text has no final period because getMessage appends
	 * either "." or ", p1=..." after it.
	 */
	public static final String ERR_MISSING_BUNDLE =
		"ERR_MISSING_BUNDLE";
	/**
	 * Used by MessageCatalog.getMessage when it has neither a bundle nor a base name; {0} is the
	 * key.
	 */
	public static final String ERR_MISSING_BUNDLE_NO_FILE =
		"ERR_MISSING_BUNDLE_NO_FILE";
	/**
	 * Argument order is the reverse of ERR_MISSING_BUNDLE: MessageCatalog passes the key first and
	 * the base name second, matching {0} key and {1} file.
	 */
	public static final String ERR_MISSING_KEY =
		"ERR_MISSING_KEY";
	/**
	 * Used when a bundle exists but was passed in directly, so there is no base name to report;
	 * {0} is the key.
	 */
	public static final String ERR_MISSING_KEY_NO_FILE =
		"ERR_MISSING_KEY_NO_FILE";
	public static final String ERR_WRITE_MSG =
		"ERR_WRITE_MSG";
	public static final String ERR_READ_EVENTS =
		"ERR_READ_EVENTS";
	public static final String ERR_OBJ_CREATE =
		"ERR_OBJ_CREATE";
	/**
	 * {0} is the handler whose queue refused an event.
	 */
	public static final String ERR_QUEUE_FULL =
		"ERR_QUEUE_FULL";
	public static final String ERR_QUEUE_SIZE =
		"ERR_QUEUE_SIZE";
	public static final String ERR_DATA_STORE =
		"ERR_DATA_STORE";
	/**
	 * The three HANDLER_OK texts cover zero discarded events, one discarded event, and a count
	 * given in {1}; only the first is informational (I), the others are errors (E).
	 */
	public static final String HANDLER_OK_0 =
		"HANDLER_OK_0";
	public static final String HANDLER_OK_1 =
		"HANDLER_OK_1";
	public static final String HANDLER_OK_2 =
		"HANDLER_OK_2";
	public static final String ERR_OBJECT_NAME =
		"ERR_OBJECT_NAME";
	public static final String ERR_NO_DATA_STORE =
		"ERR_NO_DATA_STORE";
	public static final String ERR_MISSING_CLASS_NAME =
		"ERR_MISSING_CLASS_NAME";
	public static final String ERR_LOG_CMD_PROTOCOL =
		"ERR_LOG_CMD_PROTOCOL";
	/**
	 * MessageCatalog.setClassLoader and setLocale pass the rejected method's qualified name as
	 * {0}, for example com.ibm.log.util.MessageCatalog.setClassLoader.
	 */
	public static final String ERR_NULL_PARM =
		"ERR_NULL_PARM";
	public static final String ERR_BAD_PARM =
		"ERR_BAD_PARM";
	/**
	 * {0} is the port number being listened on.
	 */
	public static final String START_SERVER =
		"START_SERVER";
	public static final String OUTPUT_TO_FILE =
		"OUTPUT_TO_FILE";
	public static final String CONNECTION_OPENED =
		"CONNECTION_OPENED";
	public static final String CONNECTION_CLOSED =
		"CONNECTION_CLOSED";
	/**
	 * The LOG_CMD texts end with a newline, so successive replies print on separate lines.
	 */
	public static final String LOG_CMD_EMPTY =
		"LOG_CMD_EMPTY";
	public static final String LOG_CMD_INVALID =
		"LOG_CMD_INVALID";
	public static final String LOG_CMD_NO_KIDS =
		"LOG_CMD_NO_KIDS";
	public static final String LOG_CMD_NO_CFG =
		"LOG_CMD_NO_CFG";
	public static final String LOG_CMD_NO_KEY =
		"LOG_CMD_NO_KEY";
	/**
	 * RETRY_ATTEMPT, RETRY_SUCCEEDED and RETRY_FAILED describe the start, success and failure of a
	 * handler retry; the failure text states that one event was lost.
	 */
	public static final String RETRY_ATTEMPT =
		"RETRY_ATTEMPT";
	public static final String RETRY_SUCCEEDED =
		"RETRY_SUCCEEDED";
	public static final String RETRY_FAILED =
		"RETRY_FAILED";
	public static final String BACKUP_ATTEMPT =
		"BACKUP_ATTEMPT";
	public static final String ERR_WRITE_BACKUP =
		"ERR_WRITE_BACKUP";
	public static final String ERR_READ_BACKUP =
		"ERR_READ_BACKUP";
	public static final String ERR_BACKUP_FULL =
		"ERR_BACKUP_FULL";
	/**
	 * A single multi-line usage text built by string concatenation; it has no placeholders.
	 */
	public static final String LOG_CMD_HELP =
		"LOG_CMD_HELP";
	public static final String ERR_GETTING_HOSTNAME =
		"ERR_GETTING_HOSTNAME";
	/**
	 * {0} is the rejected port value; the fallback port is written into the text itself.
	 */
	public static final String ERR_CMD_SERVER_PORT =
		"ERR_CMD_SERVER_PORT";
	public static final String ERR_FILE_NOT_FOUND =
		"ERR_FILE_NOT_FOUND";
	/**
	 * From here on the entries are plain labels and level names with no message number or
	 * placeholder.
	 */
	public static final String THREAD_NAME =
		"THREAD_NAME";
	public static final String LEVEL_DEBUG_MIN =
		"LEVEL_DEBUG_MIN";
	public static final String LEVEL_INFO =
		"LEVEL_INFO";
	public static final String COMPONENT =
		"COMPONENT";
	public static final String LEVEL_ERROR =
		"LEVEL_ERROR";
	public static final String SERVER =
		"SERVER";
	public static final String LEVEL_DEBUG_MID =
		"LEVEL_DEBUG_MID";
	public static final String TIME =
		"TIME";
	public static final String LEVEL_ALL =
		"LEVEL_ALL";
	public static final String DATE =
		"DATE";
	public static final String PRODUCT =
		"PRODUCT";
	/**
	 * Display text used in place of a null object.
	 */
	public static final String NULL_OBJECT =
		"NULL_OBJECT";
	/**
	 * Usage line printed for the serial viewer command; its arguments are optional input and
	 * output files.
	 */
	public static final String SV_USAGE =
		"SV_USAGE";
	public static final String LEVEL_WARNING =
		"LEVEL_WARNING";
	public static final String CLIENT =
		"CLIENT";
	public static final String METHOD_NAME =
		"METHOD_NAME";
	public static final String LEVEL_OFF =
		"LEVEL_OFF";
	public static final String LEVEL_FATAL =
		"LEVEL_FATAL";
	public static final String LOGGING_CLASS =
		"LOGGING_CLASS";
	public static final String LEVEL_DEBUG_MAX =
		"LEVEL_DEBUG_MAX";
	public static final String ORGANIZATION =
		"ORGANIZATION";
	/**
	 * Usage line for the socket server; port and file name are both optional.
	 */
	public static final String SS_USAGE =
		"SS_USAGE";

	/**
	 * Get the contents of the message bundle.
	 */
	public Object[][] getContents() {
		// Returns the shared static table itself. ListResourceBundle reads it on first lookup to
		// build its key-to-text map, so a key that appeared twice would keep only one of its
		// texts.
		return contents_;
	}

	/** The external strings */
	private static final Object[][] contents_ = {
	// LOCALIZE THIS
		{ERR_NO_LISTENERS, "CJL0001E No listeners are registered with the logger {0}."},
		{ERR_MISSING_BUNDLE, "CJL0002E The message file {0} was not found. The message key is {1}"},
		{ERR_MISSING_BUNDLE_NO_FILE, "CJL0003E No name was specified for the message file. The message key is {0}"},
		{ERR_MISSING_KEY, "CJL0004E Message key {0} was not found in the message file {1}"},
		{ERR_MISSING_KEY_NO_FILE, "CJL0005E Message key {0} was not found in the message file"},
		{ERR_WRITE_MSG, "CJL0006E Handler {0} is unable to write a log event."},
		{ERR_READ_EVENTS, "CJL0007E Handler {0} is unable to read serialized events from file {1}."},
		{ERR_OBJ_CREATE, "CJL0008E Unable to create the object {0}"},
		{ERR_QUEUE_FULL, "CJL0009E The queue of handler {0} is full. Log events are being discarded."},
		{ERR_QUEUE_SIZE, "CJL0010E The minimum queue size is one. The requested size was {0}."},
		{ERR_DATA_STORE, "CJL0011E The following invalid keys were found in {0}:"},
		{HANDLER_OK_0, "CJL0012I Handler {0} is available again. No events were discarded."},
		{HANDLER_OK_1, "CJL0013E Handler {0} is available again. One event was discarded."},
		{HANDLER_OK_2, "CJL0014E Handler {0} is available again. {1} events were discarded."},
		{ERR_OBJECT_NAME, "CJL0015E An object requested from the Log Manager must have a name."},
		{ERR_NO_DATA_STORE, "CJL0016E The Log Manager has no data store. The requested object cannot be built."},
		{ERR_MISSING_CLASS_NAME, "CJL0017E The Log Manager cannot create the object {0} without a class name."},
		{ERR_LOG_CMD_PROTOCOL, "CJL0018E A protocol error occurred sending a command to the Log Command Server. The expected command was {0}. The received command was {1}."},
		{ERR_NULL_PARM, "CJL0019E A null parameter passed to {0} was ignored."},
		{ERR_BAD_PARM, "CJL0020E An invalid parameter {0} was passed to {1} was ignored."},
		{START_SERVER, "CJL0021I Starting the Socket Server on port {0}."},
		{OUTPUT_TO_FILE, "CJL0022I Sending output to the file {0}."},
		{CONNECTION_OPENED, "CJL0023I Established connection with {0} at {1}."},
		{CONNECTION_CLOSED, "CJL0024I Connection from {0} closed at {1}."},
		{LOG_CMD_EMPTY, "CJL0025I No configuration exists for the node {0}.\n"},
		{LOG_CMD_INVALID, "CJL0026E The command {0} is not valid.\n"},
		{LOG_CMD_NO_KIDS, "CJL0027I The configuration node {0} has no children.\n"},
		{LOG_CMD_NO_CFG, "CJL0028I The configuration node {0} has no children.\n"},
		{LOG_CMD_NO_KEY, "CJL0029I The configuration node {0} does not contain the key {1}.\n"},
		{RETRY_ATTEMPT, "CJL0030W Handler {0} retrying..."},
		{RETRY_SUCCEEDED, "CJL0031I Retry succeeded."},
		{RETRY_FAILED, "CJL0032E Retry failed. One log event was discarded."},
		{BACKUP_ATTEMPT, "CJL0033W Handler {0} executing backup..."},
		{ERR_WRITE_BACKUP, "CJL0034E Unable to write to the backup file, {0} of handler {1}. Log events are being discarded."},
		{ERR_READ_BACKUP, "CJL0035E Unable to read the backup file, {0} of handler {1}. Log events were not recovered."},
		{ERR_BACKUP_FULL, "CJL0036E The backup file, {0} of handler {1} is full. Log events are being discarded."},
		{LOG_CMD_HELP,
		 "CJL0037I       Usage:\n"
		 + "      logCmd - Displays this help text\n"
		 + "      logCmd -h - Displays this help text \n"
		 + "      logCmd help - Displays this help text \n"
		 + "      logCmd list - Lists the names of all known logging objects (nodes).\n"
		 + "      logCmd list name - Lists the names of the children of the node name\n"
		 + "      logCmd config name - Lists the properties for the node name\n"
		 + "      logCmd set name key=value - Sets a property key for the node name\n"
		 + "      logCmd remove name - Removes the configuration node name\n"
		 + "      logCmd remove name key - Removes the property key from the node name\n"
		 + "      logCmd save [all] - Saves the logging configuration to persistent store\n"
		 + "      The following options may be added to the command:\n"
		 + "         -o port - Selects the TCP port used to communicate with the Log Manager\n"
		 + "      \n"},
		{ERR_GETTING_HOSTNAME, "CJL0038E The PDLogger, {0} could get the host name."},
		{ERR_CMD_SERVER_PORT, "CJL0039E The TCP/IP port, {0}, specified by the environment variable"
		 + " \"jlog.logCmdPort, \" is invalid. The Log Manager will attempt to"
		 + " use the default port number of 9992 instead."},
		{ERR_FILE_NOT_FOUND, "CJL0040E The PropertyDataStore class loader could not find the property file {0}."},
		{THREAD_NAME, "Thread Name:"},
		{LEVEL_DEBUG_MIN, "Debug (Minimal)"},
		{LEVEL_INFO, "Information"},
		{COMPONENT, "Component:"},
		{LEVEL_ERROR, "Error"},
		{SERVER, "Server:"},
		{LEVEL_DEBUG_MID, "Debug (Medium)"},
		{TIME, "Time:"},
		{LEVEL_ALL, "All"},
		{DATE, "Date:"},
		{PRODUCT, "Product:"},
		{NULL_OBJECT, "(null)"},
		{SV_USAGE, "Usage: java com.ibm.log.util.SerialViewer [inFile] [outFile]"},
		{LEVEL_WARNING, "Warning"},
		{CLIENT, "Client:"},
		{METHOD_NAME, "Method:"},
		{LEVEL_OFF, "Off"},
		{LEVEL_FATAL, "Fatal"},
		{LOGGING_CLASS, "Class:"},
		{LEVEL_DEBUG_MAX, "Debug (Maximal)"},
		{ORGANIZATION, "Organization:"},
		{SS_USAGE, "Usage: java com.ibm.log.server.SocketServer [port] [fileName]"}
	};

}
