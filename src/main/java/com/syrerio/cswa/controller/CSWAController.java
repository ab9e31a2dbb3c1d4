/*
 * Runs one scheduled ingestion task: it picks a processing path by matching the configured
 * log-file descriptor against fixed log templates or a transform keyword, then loads web-server,
 * QoSM, crawler or STM records into the data warehouse. The constructors load the required
 * resource bundles, start() copies the task parameters, and execute() runs only after start()
 * found parameters. Each file path fetches a list of files, has FilesProcessed filter it, and
 * feeds every record to an EPParser whose events go to a listener and then to a persistence
 * object. The connection, FilesProcessed, the filtered file list and the current file are kept in
 * fields, so execute() can clean up and release them when any path fails.
 */
package com.syrerio.cswa.controller;

import com.syrerio.cswa.connection.ConnectionPool;
import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.listeners.CSWADWPersist;
import com.syrerio.cswa.listeners.CSWAParamPersist;
import com.syrerio.cswa.listeners.CrawlerDWPersist;
import com.syrerio.cswa.listeners.EAADWPersist;
import com.syrerio.cswa.listeners.STMDWPersist;
import com.syrerio.cswa.listeners.dnslookup.DNSLookupListener;
import com.syrerio.cswa.parser.EPParser;
import com.syrerio.cswa.production.CSWAProduction;
import com.syrerio.cswa.production.CrawlerProduction;
import com.syrerio.cswa.production.EAAProduction;
import com.syrerio.cswa.production.STMProduction;
import com.syrerio.cswa.util.events.GetAllEvents;
import com.syrerio.cswa.util.files.FilesProcessed;
import com.syrerio.cswa.util.indexParser.URIHandlerDriver;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.appsupport.listeners.crawlerlisteners.CrawlerListener;
import com.syrerio.xtela.core.appsupport.listeners.cswalisteners.CSWAListener;
import com.syrerio.xtela.core.appsupport.listeners.eaalisteners.EAAListener;
import com.syrerio.xtela.core.appsupport.listeners.stmlisteners.STMListener;
import com.syrerio.xtela.core.appsupport.parser.LogTemplateException;
import com.syrerio.xtela.core.appsupport.parser.ParseException;
import com.syrerio.xtela.core.framework.event.EventDispatcherProxy;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.cswi.CSWIAbstractTask;
import com.syrerio.xtela.core.objectmodel.cswi.CSWITaskParameters;
import com.syrerio.xtela.core.security.ClientCredentials;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.task.ExecutionFailedException;
import com.syrerio.xtela.core.util.BASE64Encoder;
import com.syrerio.xtela.core.util.CharacterEncoder;
import com.syrerio.xtela.core.util.DateUtility;
import com.syrerio.xtela.core.util.FileDesc;
import com.syrerio.xtela.core.util.TraceService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StreamTokenizer;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Framework task whose lifecycle is construction, then start(), then execute(); stop() only
 * records an incomplete state.
 */
public class CSWAController extends CSWIAbstractTask {

    /**
     * Shared by every instance; it is obtained under the name CSWADWPersist, so this controller's
     * trace lines appear under that name.
     */
    private static TraceService traceService = CSWATraceService.getTraceService("CSWADWPersist");
    /**
     * execute() compares this for exact string equality with the templates and with transformCSWA,
     * so it must match one of them character for character.
     */
    protected String m_logFileDescriptor;
    protected String m_serverIpaddress; 
    protected String m_serverHardwarePlatform;
    protected String m_serverOperatingSystem;
    protected String m_webserverSoftware;
    /**
     * Passed to URIHandlerDriver by the CLF and IIS paths to obtain the list of files to fetch.
     */
    protected String m_uriLogFile;
    protected String m_svrClusterDomainName;
    protected String m_logicalServerCluster;
    /**
     * Used together with m_password for URIHandlerDriver and for the Basic Authorization header in
     * getInputStream; that header is added only when both are non-null.
     */
    protected String m_username;
    protected String m_password;

    /**
     * Loaded from the "mime" bundle in init(), which fails the construction if it is absent; it is
     * handed to every CSWADWPersist.
     */
    private ResourceBundle m_mimebundle;
    /**
     * Loaded from the "cswadbconfig" bundle in init(); the persistence and most production objects
     * receive it.
     */
    private ResourceBundle m_dbconfig;
    
    /**
     * Set only when start() finds task parameters; execute() refuses to run while it is false.
     */
    private boolean m_startedOK = false;
    
    /**
     * Acts both as the dispatch key in execute() and as the only template given to the CLF parser,
     * so changing it changes which descriptor selects the CLF path.
     */
    private static String cswaCLFFTemplate = "%H - %u [%D] \"%E %r %v\" %c %b \"%f\" \"%U\"";
    // IIS extended log format template
    private static String cswaIISTemplate = "%Z %z %H %u %E %r %j %c %b %U %f ";
    /**
     * Ends in "EOL\n", which is why the tokenizer-based loops append "EOL\n" to each token before
     * parsing it; the crawler and STM templates end the same way.
     */
    private static String eaaTemplate = "%R %t %H %n %u [%D] \"%E %r %v\" %c %b %S RTT=%o&ST=%e&PRT=%p&TOP=%iEOL\n";
    private static String crawlerTemplate = "%R %t %H %n %u [%D] \"%E %r %v\" %c %b AS=%g&PN=%P&RU=\"%f\"&SSV=\"%C\"&SSA=\"%I\"EOL\n";
    private static String stmTemplate = "%R %t %H %n %u [%D] \"%E %r %v\" %c %b %O RTT=%o&ST=%e&SSV=\"%C\"&SSA=\"%I\"EOL\n";

    /**
     * A dispatch keyword rather than a parser template; a descriptor equal to it selects
     * transformStage().
     */
    private static String transformCSWA = "digweed";
    /**
     * Path segment of the file-transfer URL built in getFileInputStream.
     */
    private static String ftServlet = "com.syrerio.xtela.core.util.FileTransfer";
    private static String urlDelim = "/";
    
    /**
     * Milliseconds between statistics polls in transformStage(), so each poll waits one minute.
     */
    private static int SLEEPTIME = 60000;
    
    /**
     * The filtered files of the current run, kept in a field so deleteFiles() can still reach them
     * after an exception leaves a process method.
     */
    private Vector toProcess;
    /**
     * The file currently being handled; deleteFiles() starts from its position in toProcess.
     */
    private FileDesc fd;
    private FilesProcessed fp;
    /**
     * Taken from ConnectionPool in execute() and shared by every persistence, production and
     * lookup object of the run; the finally block in execute() gives it back.
     */
    private DBConnectionProxy conn;

    /**
     * Construction fails with ExecutionFailedException if init() cannot find a required bundle.
     */
    public CSWAController() throws ExecutionFailedException
    {
        init();
    }

    /**
     * Same as the no-argument constructor, but names the task first, so the failure messages built
     * in init() carry that name.
     */
    public CSWAController(String taskName) throws ExecutionFailedException
    {
        // taskName is the name of this WSA controller
        super(taskName);
        init();

    }

    /**
     * Loads the mime bundle and then the database-configuration bundle. If either is missing it
     * sends a failure notification and throws, so a missing mime bundle is reported before the
     * database bundle is even looked up.
     */
    private void init() throws ExecutionFailedException
    {
        traceService.log(9, 1, "In the init() method of CSWA Controller");        
        try {
            m_mimebundle = ResourceBundle.getBundle("mime");
        }
        catch (MissingResourceException mrexc) {
            // Errors from sending the notification are ignored so that the
            // ExecutionFailedException below is still thrown.
            try {
                // send failure notification ..
                EventDispatcherProxy edp = new EventDispatcherProxy();

                edp.notify(
                    "0x120000",
                    40,
                    m_endPointID,
                    m_endPointID,
                    DateUtility.timestampToString(System.currentTimeMillis()),
                    m_UUID,
                    "",
                    m_name + " WSC mime resources missing");
            }
            catch (MalformedURLException murle) {
            }
            catch (IOException ioe) {
            }
            catch (WmiException we) {
            }

            throw new ExecutionFailedException("TaskID: " + m_UUID + "(" + m_name + "): " + "WSC mime resources missing");
        }
        
        // Only reached when the mime bundle loaded; handled in the same way, with its own message.
        try {
            m_dbconfig = ResourceBundle.getBundle("cswadbconfig");
        }
        catch (MissingResourceException mrexc) {
            try {
                // send failure notification ..
                EventDispatcherProxy edp = new EventDispatcherProxy();

                edp.notify(
                    "0x120000",
                    40,
                    m_endPointID,
                    m_endPointID,
                    DateUtility.timestampToString(System.currentTimeMillis()),
                    m_UUID,
                    "",
                    m_name + " WSC database configuration missing");
            }
            catch (MalformedURLException murle) {
            }
            catch (IOException ioe) {
            }
            catch (WmiException we) {
            }

            throw new ExecutionFailedException("TaskID: " + m_UUID + "(" + m_name + "): " + "WSC database configuration missing");
        }
    
    }
    

    // Load the parameters for this task.

    public boolean start()
    {
        // Copies each task parameter into its field. With null parameters nothing is copied and
        // m_startedOK stays false, yet true is still returned, so the failure only shows when
        // execute() throws.
        m_taskParameters = (CSWITaskParameters) getParameters();
        if (m_taskParameters != null) {

            m_logFileDescriptor = ((CSWITaskParameters) m_taskParameters).getLogFileDescriptor();
            m_serverIpaddress   = ((CSWITaskParameters) m_taskParameters).getServerIpaddress();
            m_serverHardwarePlatform = ((CSWITaskParameters) m_taskParameters).getServerHardwarePlatform();
            m_serverOperatingSystem = ((CSWITaskParameters) m_taskParameters).getServerOperatingSystem();
            m_webserverSoftware = ((CSWITaskParameters) m_taskParameters).getWebserverSoftware();
            m_uriLogFile = ((CSWITaskParameters) m_taskParameters).getUriLogFile();
            m_svrClusterDomainName = ((CSWITaskParameters) m_taskParameters).getSvrClusterDomainName();
            m_logicalServerCluster = ((CSWITaskParameters) m_taskParameters).getLogicalServerCluster();
            m_username = ((CSWITaskParameters) m_taskParameters).getUsername();
            m_password = ((CSWITaskParameters) m_taskParameters).getPassword();

            // This flag is the only link between start() and execute().
            m_startedOK = true;
        }

        // Returned whether or not parameters were found.
        return true;
    }

    public void stop(int reason)
    {
        // Only reason 2 changes the state, marking the task INCOMPLETE; every other reason is
        // ignored.
        if ( reason == 2 ) m_state = INCOMPLETE;
    } 

    /**
     * Seizes a pooled connection, then runs exactly one path chosen by the descriptor; unknown
     * descriptors throw. Runtime, execution and SQL failures all call deleteFiles() before a
     * failure is rethrown, and the finally block always closes fp, releases the connection and
     * sends the completion notice.
     */
    public void execute() throws ExecutionFailedException
    {
        traceService.log(9, 1, "In the execute() method of CSWA Controller");

 
    // If we havn't loaded a configuration, return an error
        if ( !m_startedOK ) {
            throw new ExecutionFailedException("[WSA] start failed to load paramaters");
        }
        
        try {
            traceService.log(9, 1, "Log File Descriptor: " + m_logFileDescriptor);
            // Every object created below and in the process methods uses this single connection.
            conn = ConnectionPool.seize();
            fp = new FilesProcessed(conn);
            // Built on every path, but its events are fetched only after the EAA input has been
            // processed.
            GetAllEvents getAllEvents = new GetAllEvents(conn);
            // A null descriptor makes this equals call throw NullPointerException, which the
            // RuntimeException handler below turns into a notified ExecutionFailedException.
            if ( m_logFileDescriptor.equals(cswaCLFFTemplate)) {
                processCLFFiles(fp, conn);
            } else if ( m_logFileDescriptor.equals(cswaIISTemplate)) {
                processIISFiles(fp, conn);
            } else if ( m_logFileDescriptor.equals(eaaTemplate)) {
                processEAAInput(fp, conn);
                // Called only after processEAAInput returns normally, so a thrown exception skips
                // it.
                getAllEvents.getEvents();
            } else if ( m_logFileDescriptor.equals(crawlerTemplate)) {
                processCrawlerInput(fp, conn);
            } else if ( m_logFileDescriptor.equals(stmTemplate)) {
                processSTMInput(fp, conn);
            } else if ( m_logFileDescriptor.equals(transformCSWA)) {
                transformStage(conn);
            } else {
                // Also reached when the descriptor is one of the templates but with different
                // spacing or escapes, because the comparison is exact.
                throw new ExecutionFailedException("TaskID: " + m_UUID + "(" + m_name + "): " + "The log file descriptor supplied is invalid or does not match the log files retrieved.");
            }
        }
        catch (RuntimeException rte) {
            // log the exception
            System.err.println("Caught a runtime exception in execute(): " + rte.getMessage());
            // The stack trace goes to standard error, not to the trace service.
            rte.printStackTrace();
            // Runs before the notification so file cleanup happens even if sending the
            // notification fails.
            deleteFiles();
            try {
                // send failure notification ..
                EventDispatcherProxy edp = new EventDispatcherProxy();

                edp.notify(
                    "0x120000",
                    40,
                    m_endPointID,
                    m_endPointID,
                    DateUtility.timestampToString(System.currentTimeMillis()),
                    m_UUID,
                    "",
                    m_name + " failed: " + rte.getMessage());
            }
            catch (MalformedURLException murle) {
            }
            catch (IOException ioe) {
            }
            catch (WmiException we) {
            }

            // The runtime exception is wrapped so callers only see ExecutionFailedException from
            // this method.
            throw new ExecutionFailedException("TaskID: " + m_UUID + "(" + m_name + "): " + rte.getMessage());
        }
        catch ( ExecutionFailedException efe ) {
             // Failures already raised as ExecutionFailedException keep their original message;
             // they only trigger cleanup.
             deleteFiles();
             throw efe;
        }
        catch ( SQLException sqle ) {
             // SQL failures lose their detail in the rethrown message; only the stack trace
             // printed here keeps it.
             sqle.printStackTrace();
             deleteFiles();
             throw new ExecutionFailedException("TaskID: " + m_UUID + "(" + m_name + "): " + "[WSA] SQL Exception occured.");
        }
        finally {
             // fp is a field, so it is closed here even if the failure happened inside a process
             // method.
             if (fp != null) fp.close();
             // Runs on success and failure alike, so the pooled connection is returned once per
             // execute().
             ConnectionPool.releaseAndClose(conn);
             // Sent on every exit, so a "completed" notice follows even a failed run.
             notifyCompletion();
    }
    }

    /**
     * Fetches the QoSM file list and keeps only unprocessed files. Each file is read from the
     * file-transfer servlet, parsed record by record, persisted, and then copied into production
     * tables before the next file starts. After all files are done the whole list is passed to
     * deleteLogFiles.
     */
    public void processEAAInput (FilesProcessed fp, DBConnectionProxy conn) throws ExecutionFailedException, SQLException {
        // Request the QoSM log files and keep only the ones still to be processed.
        Vector maFiles = LogFileController.requestLogFiles("QoSM");
        traceService.log(9, 1, "Vector.length: " + maFiles.size());
        
        // The per-file loop and deleteFiles() both work on this filtered list, not on maFiles.
        toProcess = fp.process(maFiles);
        for (int i = 0; i < toProcess.size(); i++) {
            EAADWPersist persist = null;
              EAAProduction production = null;
            try {
                //get the input stream for the file
                fd = (FileDesc) toProcess.elementAt(i);
                String fileName = fd.getFileName();
                traceService.log(9, 1, "Currently processing file " + fileName);
                // "QoSM" must appear in the file name, because getFileInputStream cuts the name
                // from that word onward.
                InputStream in = getFileInputStream(fd, "QoSM");

                // Use a StreamTokenizer to read the input file one record at a time
                StreamTokenizer st = new StreamTokenizer(new InputStreamReader(in));
                // Setting the quote character to NUL and then clearing and redefining codes 1 to
                // 255 as word characters leaves every other character inside a word, so line
                // breaks do not split tokens; only a NUL character ends one.
                st.quoteChar(0);
                st.ordinaryChars(1, 255);
                // With number parsing, comments and other quote characters cleared by
                // ordinaryChars, each token's sval holds the raw text of the record.
                st.wordChars(1, 255);

                // Create the EP parser and create the listeners, and then register them with the parser.
                String[] templates = {eaaTemplate};
                // One parser is built per file, so no parser state carries from one file to the
                // next.
                EPParser epparser = new EPParser(templates);
                EAAListener eaaListener = new EAAListener();
                // The DNS lookup listener hears the same parser events as the EAA listener, but
                // nothing persists its output in this method.
                DNSLookupListener dnsLookupListener = new DNSLookupListener();
                epparser.addPropertyChangeListener(eaaListener);
                epparser.addPropertyChangeListener(dnsLookupListener);

                // Register the data warehouse persistence object with the respective log
                // record transformation listeners, and then loop through the records
                persist = new EAADWPersist(conn);
                // The chain is parser to EAA listener to persist, so records reach the warehouse
                // only through the listener's events.
                eaaListener.addPropertyChangeListener(persist);
                while (st.nextToken() != StreamTokenizer.TT_EOF) {
                    // A record that fails to parse is logged with its stack trace and skipped; the
                    // loop continues with the next token.
                    try {
                        epparser.parse(st.sval + "EOL\n");
                    } catch (ParseException pe) {
                        traceService.log(9, 1, "Could not parse QoSM record.");
                        ByteArrayOutputStream b = new ByteArrayOutputStream(1024);
                        pe.printStackTrace(new PrintStream(b));
                        traceService.log(9, 1, b.toString());
                    } catch (Exception e) {
                        traceService.log(9, 1, "Could not parse QoSM record.");
                        ByteArrayOutputStream b = new ByteArrayOutputStream(1024);
                        e.printStackTrace(new PrintStream(b));
                        traceService.log(9, 1, b.toString());
                    }
                }

                // Generate the event and remove the listeners from the parser
                epparser.generateEvent(m_UUID, m_name, m_endPointID);
                eaaListener.removePropertyChangeListener(persist);
                epparser.removePropertyChangeListener(eaaListener);
                // The DNS listener is stopped before it is removed from the parser.
                dnsLookupListener.stopListening();
                epparser.removePropertyChangeListener(dnsLookupListener);

                // Create the production object and populate the production tables
                production = new EAAProduction(conn, m_dbconfig);
                // Runs per file, after that file's records have gone through persist on the same
                // connection.
                production.insertProduction();
            }
            catch (IOException ioexc) {
                // IO and template errors end only the current file; the loop goes on, and that
                // file is still in the list passed to deleteLogFiles.
                System.out.println(ioexc.getMessage());
                ioexc.printStackTrace();
            }
            catch (LogTemplateException ltexc) {
                System.out.println(ltexc.getMessage());
                ltexc.printStackTrace();
            } finally {
                // Both are null when the failure came before they were created, so only objects
                // that exist are closed.
                if (persist != null) persist.close();
                if (production != null) production.close();
            }
        }
        // Skipped when an ExecutionFailedException or SQLException escapes the loop, which leaves
        // the files in place for deleteFiles() in execute().
        LogFileController.deleteLogFiles(toProcess);
    }

    /**
     * Same flow as processEAAInput for the WSI files, with one crawler listener, no DNS listener
     * and no event fetch afterwards.
     */
    public void processCrawlerInput (FilesProcessed fp, DBConnectionProxy conn) throws ExecutionFailedException, SQLException {
        // Request the crawler log files and keep only the ones still to be processed.
        Vector crFiles = LogFileController.requestLogFiles("WSI");
        toProcess = fp.process(crFiles);
        for (int i = 0; i < toProcess.size(); i++) {
            CrawlerDWPersist persist = null;
        	CrawlerProduction production = null;
            try {
                //get the input stream for the file
                fd = (FileDesc) toProcess.elementAt(i);
                String fileName = fd.getFileName();
                traceService.log(9, 1, "Currently processing file " + fileName);
                // The file name must contain "WSI" for the download URL to be built.
                InputStream in = getFileInputStream(fd, "WSI");
                
                // Use a StreamTokenizer to read the input file one record at a time
                StreamTokenizer st = new StreamTokenizer(new InputStreamReader(in));
                st.quoteChar(0);
                st.ordinaryChars(1, 255);
                st.wordChars(1, 255);
 
                // Create the EP parser and create the listeners, and then register them with the parser.
                String[] templates = {crawlerTemplate};
                // Parsed with the crawler template only, so records in other formats fail and are
                // logged.
                EPParser epparser = new EPParser(templates);
                CrawlerListener crListener = new CrawlerListener();
                epparser.addPropertyChangeListener(crListener);

                // Register the data warehouse persistence object with the respective log
                // record transformation listeners, and then loop through the records
                persist = new CrawlerDWPersist(conn);
                crListener.addPropertyChangeListener(persist);
                while (st.nextToken() != StreamTokenizer.TT_EOF) {
                    try {
                        epparser.parse(st.sval + "EOL\n");
                    } catch (ParseException pe) {
                        traceService.log(9, 1, "Could not parse Crawler record.");
                        ByteArrayOutputStream b = new ByteArrayOutputStream(1024);
                        pe.printStackTrace(new PrintStream(b));
                        traceService.log(9, 1, b.toString());
                    } catch (Exception e) {
                        traceService.log(9, 1, "Could not parse Crawler record.");
                        ByteArrayOutputStream b = new ByteArrayOutputStream(1024);
                        e.printStackTrace(new PrintStream(b));
                        traceService.log(9, 1, b.toString());
                    }
                 }

                // Generate the event and remove the listeners from the parser
                epparser.generateEvent(m_UUID, m_name, m_endPointID);
                crListener.removePropertyChangeListener(persist);
                epparser.removePropertyChangeListener(crListener);
   
                // Create the production object and populate the production tables
                production = new CrawlerProduction(conn, m_dbconfig);
                // Receives m_dbconfig like the EAA production step.
                production.insertProduction();
            }
            catch (IOException ioexc) {
                System.out.println(ioexc.getMessage());
                ioexc.printStackTrace();
            }
            catch (LogTemplateException ltexc) {
                System.out.println(ltexc.getMessage());
                ltexc.printStackTrace();
            } finally {
            	if (persist != null) persist.close();
            	if (production != null) production.close();
            }
        }
        LogFileController.deleteLogFiles(toProcess);
    }

    /**
     * Same flow as processCrawlerInput for the STI files, with the STM listener and STM
     * persistence.
     */
    public void processSTMInput (FilesProcessed fp, DBConnectionProxy conn) throws ExecutionFailedException, SQLException {
        // Request the STM log files and keep only the ones still to be processed.
        Vector crFiles = LogFileController.requestLogFiles("STI");
        toProcess = fp.process(crFiles);
        for (int i = 0; i < toProcess.size(); i++) {
            STMDWPersist persist = null;
        	STMProduction production = null;
            try {
                //get the input stream for the file
                fd = (FileDesc) toProcess.elementAt(i);
                String fileName = fd.getFileName();
                traceService.log(9, 1, "Currently processing file " + fileName);
                // The file name must contain "STI" for the download URL to be built.
                InputStream in = getFileInputStream(fd, "STI");
 
                // Use a StreamTokenizer to read the input file one record at a time
                StreamTokenizer st = new StreamTokenizer(new InputStreamReader(in));
                st.quoteChar(0);
                st.ordinaryChars(1, 255);
                st.wordChars(1, 255);

                // Create the EP parser and create the listeners, and then register them with the parser.
                String[] templates = {stmTemplate};
                EPParser epparser = new EPParser(templates);
                STMListener stmListener = new STMListener();
                epparser.addPropertyChangeListener(stmListener);

                // Register the data warehouse persistence object with the respective log
                // record transformation listeners, and then loop through the records
                persist = new STMDWPersist(conn);
                stmListener.addPropertyChangeListener(persist);
                while (st.nextToken() != StreamTokenizer.TT_EOF) {
                    try {
                        epparser.parse(st.sval + "EOL\n");
                    } catch (ParseException pe) {
                        traceService.log(9, 1, "Could not parse STM record.");
                        ByteArrayOutputStream b = new ByteArrayOutputStream(1024);
                        pe.printStackTrace(new PrintStream(b));
                        traceService.log(9, 1, b.toString());
                    } catch (Exception e) {
                        traceService.log(9, 1, "Could not parse STM record.");
                        ByteArrayOutputStream b = new ByteArrayOutputStream(1024);
                        e.printStackTrace(new PrintStream(b));
                        traceService.log(9, 1, b.toString());
                    }
                }

                // Generate the event and remove the listeners from the parser
                epparser.generateEvent(m_UUID, m_name, m_endPointID);
                stmListener.removePropertyChangeListener(persist);
                epparser.removePropertyChangeListener(stmListener);
   
                // Create the production object and populate the production tables
                production = new STMProduction(conn);
                // Built without m_dbconfig, unlike the other production steps.
                production.insertProduction();
            }
            catch (IOException ioexc) {
                System.out.println(ioexc.getMessage());
                ioexc.printStackTrace();
            }
            catch (LogTemplateException ltexc) {
                System.out.println(ltexc.getMessage());
                ltexc.printStackTrace();
            } finally {
            	if (persist != null) persist.close();
            	if (production != null) production.close();
            }
        }
        LogFileController.deleteLogFiles(toProcess);
    }

    /**
     * Gets the file list from URIHandlerDriver using the task's URI and credentials, then reads
     * each file straight from its URL with getInputStream. It runs no production step and never
     * calls deleteLogFiles.
     */
    public void processCLFFiles (FilesProcessed fp, DBConnectionProxy conn) throws ExecutionFailedException, SQLException {
        // The controller itself is passed to the driver along with the URI and credentials.
        Vector clffiles = new URIHandlerDriver().parse(m_uriLogFile,m_username,m_password, this);

        toProcess = fp.process(clffiles);       
        for (int i = 0; i < toProcess.size(); i++) {
            CSWADWPersist persist = null;
            try {
                fd = (FileDesc) toProcess.elementAt(i);
                
                // At this point we have a Vector of FileDesc type objects.  We can start to parse the log files.
                
                //create the task-specific paramater log record.
            	CSWAParamPersist paramPersister = new CSWAParamPersist(conn);
            	// Writes the task parameters once for every file, before any of its records are
            	// parsed.
            	paramPersister.insertTsCSWITaskParameters((CSWITaskParameters)m_taskParameters);
            	
                // getInputStream throws ExecutionFailedException on any connection error, which
                // leaves this method and reaches execute()'s cleanup.
                BufferedReader br = new BufferedReader( new InputStreamReader( this.getInputStream(fd) ) );
                String[] templates = { cswaCLFFTemplate };
                EPParser parser = new EPParser( templates );
                CSWAListener cswaListener = new CSWAListener();
                DNSLookupListener dnsListener = new DNSLookupListener();
                parser.addPropertyChangeListener( cswaListener );
                parser.addPropertyChangeListener(dnsListener);

                // Unlike the other persistence objects, this one also needs the mime bundle and
                // the task parameters.
                persist = new CSWADWPersist( conn, m_mimebundle, (CSWITaskParameters)m_taskParameters, m_dbconfig);
                cswaListener.addPropertyChangeListener( persist );
                
                String line;
                

                // Skip the first line if it is a "format=" header
                
                line = br.readLine();
                // Only the first line is checked; for a file starting with "format=..." that line
                // is dropped, and every later line is parsed even if it starts the same way.
                if (line != null && !line.startsWith("format=")) {
                	try {
                		parser.parse( line );
                	} catch ( ParseException pe ) {
                		traceService.log(9, 1, "Could not parse CLF record.");
                		ByteArrayOutputStream b = new ByteArrayOutputStream(1024);
                		pe.printStackTrace(new PrintStream(b));
                		traceService.log(9, 1, b.toString());
                	}
                	catch ( Exception e ) {
                		traceService.log(9, 1, "Could not parse CLF record.");
                		ByteArrayOutputStream b = new ByteArrayOutputStream(1024);
                		e.printStackTrace(new PrintStream(b));
                		traceService.log(9, 1, b.toString());
                	}
                }
                // readLine strips the line terminator, so each line is passed without one, unlike
                // the tokenizer paths that append "EOL\n".
                while ( (line = br.readLine()) != null ) {
                	try {
                		parser.parse( line );
                	} catch ( ParseException pe ) {
                		traceService.log(9, 1, "Could not parse CLF record.");
                		ByteArrayOutputStream b = new ByteArrayOutputStream(1024);
                		pe.printStackTrace(new PrintStream(b));
                		traceService.log(9, 1, b.toString());
                	}
                	catch ( Exception e ) {
                		traceService.log(9, 1, "Could not parse CLF record.");
                		ByteArrayOutputStream b = new ByteArrayOutputStream(1024);
                		e.printStackTrace(new PrintStream(b));
                		traceService.log(9, 1, b.toString());
                	}
                }
                // Same teardown order as the other paths: the event is generated first, then the
                // listeners are detached.
                parser.generateEvent(m_UUID, m_name, m_endPointID);
                cswaListener.removePropertyChangeListener( persist );
                parser.removePropertyChangeListener( cswaListener );
                dnsListener.stopListening();
                parser.removePropertyChangeListener(dnsListener);
            }
            catch (IOException ioexc) {
                System.out.println(ioexc.getMessage());
                ioexc.printStackTrace();
            }
            catch (LogTemplateException ltexc) {
                System.out.println(ltexc.getMessage());
                ltexc.printStackTrace();
            } finally {
            	if (persist != null) persist.close();
            }
        }
    }

    /**
     * Same as processCLFFiles but for IIS logs: every line starting with "#" is skipped wherever
     * it appears, not only the first one.
     */
    public void processIISFiles (FilesProcessed fp, DBConnectionProxy conn) throws ExecutionFailedException, SQLException {
        Vector iisfiles = new URIHandlerDriver().parse(m_uriLogFile,m_username,m_password, this);

        toProcess = fp.process(iisfiles);
        
        for (int i = 0; i < toProcess.size(); i++) {
            CSWADWPersist persist = null;
            try {
                fd = (FileDesc) toProcess.elementAt(i);
                
                // At this point we have a Vector of FileDesc type objects.  We can start to parse the log files.
                
                //create the task-specific paramater log record.
            	CSWAParamPersist paramPersister = new CSWAParamPersist(conn);
            	// As in the CLF path, the parameter row is written once per file.
            	paramPersister.insertTsCSWITaskParameters((CSWITaskParameters)m_taskParameters);
            	
                   BufferedReader br = new BufferedReader( new InputStreamReader( this.getInputStream(fd) ) );
                String[] templates = { cswaIISTemplate };
                EPParser parser = new EPParser( templates );
                CSWAListener cswaListener = new CSWAListener();
                DNSLookupListener dnsListener = new DNSLookupListener();                
                parser.addPropertyChangeListener( cswaListener );
                parser.addPropertyChangeListener(dnsListener);

                persist = new CSWADWPersist( conn, m_mimebundle, (CSWITaskParameters)m_taskParameters, m_dbconfig);
                cswaListener.addPropertyChangeListener( persist );
                
                String line;
                
                // Lines starting with "#" are IIS header directives
                while ( (line = br.readLine()) != null ) {
                	// IIS directive lines such as "#Fields:" can occur more than once in a file,
                	// so each line is tested.
                	if ( !line.startsWith( "#" ) ) {
                		try {
                			parser.parse( line + " " );
                		} catch ( ParseException pe ) {
                			traceService.log(9, 1, "Could not parse IIS record.");
                			ByteArrayOutputStream b = new ByteArrayOutputStream(1024);
                			pe.printStackTrace(new PrintStream(b));
                			traceService.log(9, 1, b.toString());
                		}
                		catch ( Exception e ) {
                			traceService.log(9, 1, "Could not parse IIS record.");
                			ByteArrayOutputStream b = new ByteArrayOutputStream(1024);
                			e.printStackTrace(new PrintStream(b));
                			traceService.log(9, 1, b.toString());
                		}
                	}
                }
                parser.generateEvent(m_UUID, m_name, m_endPointID);
                cswaListener.removePropertyChangeListener( persist );
                parser.removePropertyChangeListener( cswaListener );
                dnsListener.stopListening();
                parser.removePropertyChangeListener(dnsListener);
            }
            catch (IOException ioexc) {
                System.out.println(ioexc.getMessage());
                ioexc.printStackTrace();
            }
            catch (LogTemplateException ltexc) {
                System.out.println(ltexc.getMessage());
                ltexc.printStackTrace();
            }  finally {
            	if (persist != null) persist.close();
            }
        }
    }

    /**
     * Opens the file's name directly as a URL with caching turned off, adding Basic authentication
     * when both credentials are set. Any connection failure is rethrown as
     * ExecutionFailedException naming the task.
     */
    public InputStream getInputStream( FileDesc fd ) throws ExecutionFailedException {
        String filename = null;
        
        InputStream in = null;
        
        try {
        filename = fd.getFileName();
        URL u = new URL( filename );
   	    URLConnection uc = u.openConnection();
   	    
   	    uc.setRequestProperty("Pragma", "no-cache");
   	    uc.setRequestProperty("Cache-Control", "no-cache, must-revalidate");
   	    // The no-cache headers and setUseCaches(false) together keep a cached copy from being
   	    // returned for a log that may have changed.
   	    uc.setUseCaches(false);
   	    
   	    // If we have a username and password, then add an Authorization header...
   	    // This token will be base64, user:passwd
   	    if ( m_username != null && m_password != null ) {
   	    	// Uses the platform default charset; for user "u" and password "p" the header becomes
   	    	// "Basic dTpw".
   	    	String auth = m_username + ":" + m_password;
   	    	CharacterEncoder b64Enc = new BASE64Encoder();
   	    	String token = b64Enc.encode( auth.getBytes() );
   	    	uc.setRequestProperty("Authorization", "Basic " + token);
   	    }
   	    in = uc.getInputStream();
        } catch ( SocketException e ) {
        	// SocketException is a subclass of IOException, so it must be caught before
        	// IOException; it is wrapped without printing.
        	throw new ExecutionFailedException("Task " + this.m_UUID + " failed: " + e.getMessage());
        } catch ( MalformedURLException e ) {
        	System.out.println(e.getMessage());
        	e.printStackTrace();
        	throw new ExecutionFailedException("Task " + this.m_UUID + " failed: " + e.getMessage());
        } catch ( IOException e ) {
        	System.out.println(e.getMessage());
        	e.printStackTrace();
        	throw new ExecutionFailedException("Task " + this.m_UUID + " failed: " + e.getMessage());
        }
    
        // The caller owns the returned stream.
        return in;
    }
    
    /**
     * Downloads a product log through the management server's file-transfer servlet instead of the
     * file's own location, authenticating with the client credentials rather than the task's
     * username and password.
     */
    public InputStream getFileInputStream ( FileDesc fd, String prod ) throws ExecutionFailedException {
        String filename = null;
        String tmpFileName = null;
        String epName = null;
        URLConnection urlConnection = null;
        InputStream in = null;
        
        filename = fd.getFileName();
        // Keeps the name from the first occurrence of prod, so "/logs/QoSM/a.log" with "QoSM"
        // becomes "QoSM/a.log". If prod does not occur, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException, which reaches execute()'s RuntimeException handler.
        tmpFileName = filename.substring(filename.indexOf(prod),filename.length());

        epName = LocalDomain.instance().getManagementServerUrlString();
        // For the example above the result is the management URL, then
        // "/com.syrerio.xtela.core.util.FileTransfer/QoSM/a.log".
        filename = epName + urlDelim + ftServlet + urlDelim + tmpFileName;

        try {
            urlConnection = new URL(filename).openConnection();
            // The credentials come from a client-wide singleton, so all products use the same
            // authorization.
            urlConnection.setRequestProperty("Authorization", "Basic " + ClientCredentials.instance().getBasicAuth());
            in = urlConnection.getInputStream();
        } catch (MalformedURLException exc) {
          System.out.println(exc.getMessage());
          exc.printStackTrace();
          throw new ExecutionFailedException("Task " + this.m_UUID + " failed: " + exc.getMessage());
        } catch (IOException ioexc) {
          System.out.println(ioexc.getMessage());
          ioexc.printStackTrace();
          throw new ExecutionFailedException("Task " + this.m_UUID + " failed: " + ioexc.getMessage());
        }
        
        return in;
    }
    
    /**
     * Waits until the staging statistics count stops changing between one-minute polls, then fills
     * the production tables and checks that the number of new facts equals the final statistics
     * count. Only when they match is the staging area deleted; otherwise an error notification is
     * sent.
     */
    private void transformStage ( DBConnectionProxy conn ) throws ExecutionFailedException, SQLException {
    	
            traceService.log(9, 1, "In the transformStage() method");

            int numStats = 0;
            int newStats = 0;
            int factCnt = 0;
            int curFactCnt = 0;
            CSWAProduction production = null;
            
        try {
            production = new CSWAProduction(conn, m_dbconfig);
            // Baseline statistics count before the first wait.
            numStats = production.selectStatistics();
            // Facts are counted before insertion so the number added by this run can be found by
            // subtraction afterwards.
            factCnt = production.selectFacts();
            traceService.log(9, 1, "CSWAStatistics line cnt: " + numStats);
            // The first wait always happens, so this stage takes at least one minute even when the
            // count is already stable.
            Thread.sleep(SLEEPTIME);
            newStats = production.selectStatistics();
            traceService.log(9, 1, "CSWAStatistics line cnt (one min): " + newStats);
            // Wait until the statistics count stops changing
            while ( newStats != numStats ) {
                // For counts 100, then 150, then 150, the loop runs once and exits with newStats
                // at 150 after two minutes of waiting.
                numStats = newStats;
                Thread.sleep(SLEEPTIME);
                newStats = production.selectStatistics();
                traceService.log(9, 1, "CSWAStatistics line cnt: " + newStats);
            }
            traceService.log(9, 1, "Inserting into CSWA Production Tables.");
            production.insertProduction();
            // With 1000 facts before and 1150 after, curFactCnt is 150.
            curFactCnt = production.selectFacts() - factCnt;
            // Continuing the example, 150 statistics and 150 new facts are equal, so deleteStage()
            // runs.
            if ( newStats == curFactCnt ) {
                production.deleteStage();
            } else {
                // The mismatch is also printed to standard output besides the notification below.
                System.out.println("Number of statistics: " + newStats + " did not equal number inserted into fact table: " + curFactCnt);
                try {
                    // send error notification ..
                    EventDispatcherProxy edp = new EventDispatcherProxy();

                    edp.notify(
                        "0x120000",
                        20,
                        m_endPointID,
                        m_endPointID,
                        DateUtility.timestampToString(System.currentTimeMillis()),
                        m_UUID,
                        "",
                        m_name  + " had errors during the data warehouse transformation.  The staging area has been deleted. " );
                } catch (MalformedURLException murle) {}
                  catch (IOException ioe) {
                } catch (WmiException we) {}
            }
            production.close();
        } catch ( InterruptedException e ) {
        	throw new ExecutionFailedException("TaskID: " + m_UUID + "(" + m_name + "): " + e.getMessage());
        } finally {
        	production.close();
        }
    }
    
    /**
     * Sends a completion notice that points to the log files; called from execute()'s finally
     * block, so it also follows failed runs. Errors while sending are ignored.
     */
    public void notifyCompletion() {
        try {
            // send completion notification ..
            EventDispatcherProxy edp = new EventDispatcherProxy();

            edp.notify(
                "0x120000",
                20,
                m_endPointID,
                m_endPointID,
                DateUtility.timestampToString(System.currentTimeMillis()),
                m_UUID,
                "",
                m_name  + " completed.  " +
                "Please look at the log files to view any errors. ");
        } catch (MalformedURLException murle) {}
          catch (IOException ioe) {}
          catch (WmiException we) {}
    }
    
    /**
     * Asks fp to delete the entries for the current file and every later one in toProcess, leaving
     * earlier files untouched. It does nothing when no file list has been built yet.
     */
    public void deleteFiles() {
        if (toProcess == null) return;
        // For toProcess [a, b, c, d] with fd equal to b, deleteFile is called for b, c and d.
        for ( int i = toProcess.indexOf(fd); i < toProcess.size(); i++) fp.deleteFile((FileDesc)toProcess.elementAt(i));
    }
}
