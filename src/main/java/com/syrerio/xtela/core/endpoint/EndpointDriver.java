package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.task.TaskController;
import com.syrerio.xtela.core.util.AutoStartup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * Entry point of the endpoint.
 * 
 * In INSTALLATION mode, this class pings the Management Server and
 * registers this endpoint with it.
 * 
 * In DE-INSTALL mode, it notifies the Management Server that the endpoint
 * is going away.
 * 
 * In NORMAL mode, it starts the endpoint pinger, the autostarted services
 * and a task controller running the SchedPoller task.
 */
public class EndpointDriver 
{
  private static final int VERBOSE_DEBUGLEVEL = 5;

  private static String INST_USERNAME = "admin";
  private static String INST_PASSWORD = "<password>";

  private static boolean       DEBUG=true;
  private static String        m_installBaseDir;

  private static SchedPollerTask m_scheduler  = null;
  private static volatile TaskController m_controller = null;
  private static AutoStartup m_autoStart = null;
  private static final String VERSION = "1.6";
  private static Object       m_lock = new Object();
  private static volatile boolean m_shutdownRequested = false;

  // Set up any endpoint scoped properties
  private static void init() throws Exception {
      AgentPropertyManagerMutable props = null;
      props = AgentPropertyManagerFactory.getInstanceMutable();
      props.setProperty("endpoint.version", VERSION);
      props.persist();
      EndpointTS.logInfo("Endpoint version " + VERSION);
  }

  private static void redirectOutputs() {
      try {
          String s = m_installBaseDir + File.separator + "logs" +
              File.separator + "endpoint.log";
          FileOutputStream fos = new FileOutputStream(s) ;
          PrintStream ps = new PrintStream(fos, true);
          System.setErr(ps);
          System.setOut(ps);
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Returns a string that represents the offset from
   * Greenwich Mean Time.
   */
  static String getGMTOffset()
  {
      Calendar rightNow = Calendar.getInstance();
      char sign;

      // Adds raw offset and daylight saving offset in milliseconds, then divides by 36000 so one
      // hour becomes 100. For example, GMT+5:30 gives 19800000 / 36000 = 550, which is printed as
      // "+0550". Half-hour zones therefore come out as 50, not 30.
      int offSet = (
           rightNow.get(java.util.Calendar.ZONE_OFFSET) +
           rightNow.get(java.util.Calendar.DST_OFFSET)
           ) / 36000 ;
      if (offSet < 0) {
          sign = '-';
          offSet = offSet * -1;
      }
      else {
          sign = '+';
      }

      String offSetStr = Integer.toString( offSet );

      // Left-pads the value to four digits, so 100 becomes "0100" and 0 becomes "0000", then adds
      // the sign in front.
      while (offSetStr.length() < 4)
          offSetStr = "0" + offSetStr;

      offSetStr = sign + offSetStr;
      
      return offSetStr;
  }



  /**
   * @param args "-verbose" raises the trace level; "-instAPE", "-instAPC" or "-instUT"
   * selects INSTALL mode for that machine type; "-deinst" selects DE-INSTALL mode.
   * Without a mode flag the endpoint runs in NORMAL mode.
   */
  public static void main(String[] args)
  {
    int normalMode    = 0;
    int installMode   = 0;
    int deinstallMode = 0;
    int verboseMode   = 0;
    String machType   = null;

	Locale.setDefault (Locale.US);//force US locale

    // Read before the default zone is switched to GMT below. Read afterwards, the offset would
    // always be "+0000".
    String gmtOffset = getGMTOffset();

    // Run in the GMT time zone
    TimeZone.setDefault(TimeZone.getTimeZone("GMT"));

    Properties p = System.getProperties();

    // Use xs.user.dir as the install directory; default it to user.dir if not set.
    String userDir = p.getProperty("xs.user.dir");
    // When xs.user.dir is missing, it is written back into the system properties so later code
    // that reads it finds the same directory.
    if (userDir == null) {
        userDir = p.getProperty("user.dir");
        p.put("xs.user.dir", userDir);
        System.setProperties(p);
    }


    m_installBaseDir = userDir;

    // Send stdout and stderr to logs/endpoint.log.
    redirectOutputs();

    // Process command line arguments
    for(int i = 0; i < args.length; i++)
    {
      if("-verbose".equals(args[i]))
      {
          verboseMode = 1;
      }
      else if ("-instAPE".equals(args[i]) ||
               "-instAPC".equals(args[i]) ||
               "-instUT".equals(args[i]) )
      {
          // Strips the leading "-inst", so "-instAPE" gives "APE" and "-instUT" gives "UT". If
          // several mode flags are given, the last install flag sets the type, and install takes
          // priority over deinstall.
          machType = args[i].substring(5, args[i].length());
          installMode = 1;
      }
      else if("-deinst".equals(args[i]))
      {
          deinstallMode = 1;
      }
    }

    if(verboseMode != 0) {
        EndpointTS.setOverridenDebugLevel(VERBOSE_DEBUGLEVEL);
    }

    Date dt = new Date();
    EndpointTS.log( EndpointTS.MICRO, EndpointTS.INFO,  "Endpoint started. " + dt);
    EndpointTS.log( EndpointTS.MICRO, EndpointTS.MICRO,  "BaseDir: " + m_installBaseDir);

    // Runs before any mode can write the epitaph file, so a file that exists after an install run
    // comes from this run.
    deleteEpitaphFile();        // Avoid accidental detection of prior problems on retry
    dumpSysPropsAndArgs(args);

    if( (installMode == 0) && (deinstallMode == 0) )
      normalMode = 1;
  
    try
    {
      // Set up any Endpoint Scoped properties
      init();

      // Force the ServerAccessMgr to read its config data and do other networking
      // initialization.
      ServerAccessMgr sam = ServerAccessMgr.getInstance();
      sam.initNetworking();



      // Do whatever it is we're supposed to do.
      if(installMode != 0)
      {
          boolean isTECDaemon = false;
          EndpointTS.logInfo("new install mode");
          ServerAccessMgr.PingResult pingResult = sam.testPing();
          if(pingResult.getResultCode() != 0)
          {
              EndpointTS.logError("Ping result: " + pingResult.getHumanMessage());
              // writeEpitaphAndDie exits the JVM, so registration is never tried after a failed
              // ping.
              writeEpitaphAndDie(pingResult.getHumanMessage(), pingResult.getResultCode());
          }

          // determine if we're a TEC forwarder or not so we'll be registered appropriately
          if (machType.equals("UT")) {
              isTECDaemon = isTECFowarder();
          }

          String errMsg = sam.registerNewEndpoint(machType, isTECDaemon);
          if(errMsg != null)
          {
              EndpointTS.logError("Endpoint registration failure.");
              writeEpitaphAndDie(errMsg, -1);
          }
          EndpointTS.logInfo("End of install mode");
          // Install mode always ends the process here. Normal mode is never entered after an
          // install.
          exit(0);
      }

      else if(deinstallMode != 0)
      {
          EndpointTS.logInfo("deinstall mode");
          ServerAccessMgr.PingResult pingResult = sam.testPing();
          if (pingResult.getResultCode() != 0)
          {
              EndpointTS.logError("Ping result: " + pingResult.getHumanMessage());
              exit(pingResult.getResultCode());
          }

          try
          {
              sam.setStoredAgentCredentials();
          }
          catch (IOException e)
          {
              EndpointTS.logError( "IO exception setting agent credentials " + e.toString());
              e.printStackTrace();
              // The endpoint cannot authenticate without credentials, so the notify step is
              // skipped.
              exit(-1);
          }
          
          int result = sam.notifyEndpointDeinstall();
          EndpointTS.logInfo("End of deinstall mode");

          exit(result);
      }

      else if(normalMode != 0)
      {
          // Wait until the management server is available.
          int result = sam.blockUntilMSAvailable();
          // A nonzero result ends the process with that same status.
          if(result != 0)
             exit(result);

          EndpointTS.logInfo("normal operation");
          try
          {
              sam.setStoredAgentCredentials();
          }
          catch (IOException e)
          {
              EndpointTS.logError( "IO exception setting agent credentials " + e.toString());
              e.printStackTrace();
              exit(-1);
          }

          String endpointUID = null;
          try
          {
              // If reading the ID fails, endpointUID stays null and the sync below is expected to
              // fail, which exits with -1.
              endpointUID = sam.getEndpointID();
          }
          catch (IOException e)
          {
              EndpointTS.logError( "IO exception reading agent UUID " + e.toString());
              e.printStackTrace();
          }

          EndPoint selfEP = new EndPoint(endpointUID);
          try
          {
              selfEP.sync();  // check that the endpoint resource exists on the server.
              EndpointTS.logDetail("Got endpoint resource UUD=" + endpointUID + " descr:" + selfEP.getDescription());

              selfEP.setIpaddress(sam.getOurIPAddress());
              
              // Update the dynamic properties, including the gmt offset and version info.
              selfEP.refreshDynamicProperties(1, gmtOffset, VERSION);
          }
          catch(Exception e)
          {
              e.printStackTrace();
              EndpointTS.logError("Couldn't access endpoint resource UID " + endpointUID + ": " + e);
              exit(-1);
          }


          // Background thread that keeps pinging the management server for this endpoint.
          EndpointPinger eptPinger = new EndpointPinger(endpointUID);
          (new Thread(eptPinger)).start();


          // The task controller will only accept a task -- so here we include
          // the needed thread/task stuff inside the SchedPoller.
          synchronized(m_lock) {
              // Held while tc.run() runs. forceShutDown blocks on m_lock until run returns, so
              // autostarted services are not shut down while startup is still under way.
              m_scheduler = new SchedPollerTask(selfEP);
              TaskController tc = new TaskController(m_scheduler);
              m_controller = tc;

              EndpointTS.logInfo("About to start scheduler...");

              // Start the autostarted endpoint services
              m_autoStart = new AutoStartup(
                  AgentPropertyManagerFactory.getInstanceAgentStatic(),
                  "endpoint");

			  m_autoStart.setTracer(EndpointTS.getTSInstance("Autostart"),
                  7, 5, 3);
              m_autoStart.doStartup();

              // Runs on the main thread. The exit(0) after the try is reached only once the
              // controller returns.
              tc.run();
          } // synchronized

          // A shutdown in progress finishes and exits with its own status.
          if (m_shutdownRequested)
              blockCurrentThread();

      }

    } // try
    catch (Throwable e)
    {
      EndpointTS.logError("Fatal error: " + e);
      e.printStackTrace();

      if (installMode != 0) {
          // Install failures leave a message in InstMsg.txt for the installer. Other modes only
          // log and exit with -1.
          writeEpitaphAndDie("Endpoint failed:\r\n" + e.toString(), 1);
      }

      exit(-1);
    }

    exit(0);
  } // end of main


  /**
   * Put argument and sysprop info into endpoint.log for detailed diagnosis.
   * The install password property is masked.
   */

  private static void dumpSysPropsAndArgs(String[] args)
  {
      if (args != null) 
      {
          EndpointTS.logDetail("args... ");
          for (int a = 0; a < args.length ; a++) 
          {
              EndpointTS.logDetail("got arg: " + args[a]);
          } //for
          EndpointTS.logDetail("...end of args");
      }

      EndpointTS.logDetail("sysprops...");
      Properties p = System.getProperties();
      Enumeration keys = p.propertyNames();
      while (keys.hasMoreElements()) 
      {
          String key = (String) keys.nextElement();
          String val = null;
          // Only this one key is masked. Every other property is logged in full.
          if (!key.equals("xs.install.password"))
              val = p.getProperty(key);
          else
              val = "[encoded]";
          EndpointTS.logDetail( key + "=" + val);
      }
      EndpointTS.logDetail("...end of sysprops.");
  } //dumpsysprops





  /**
   * Stops the scheduler and the autostarted services, then exits the JVM.
   * @param exitCode the exit status of the JVM
   */
  public static void forceShutDown(int exitCode)
  {
    EndpointTS.logInfo("Shutdown requested"); 
    m_shutdownRequested = true;

    if (m_controller != null) {
        // Not under m_lock, so the scheduler can be stopped while main still holds the lock inside
        // tc.run(); stopping its controller (which stops the scheduler too) makes tc.run() return.
        m_controller.stop(2);
    }

    synchronized(m_lock) {
        if (m_autoStart != null) {
            m_autoStart.doShutdown();
        }
    }
  
    exit(exitCode);
  }


  /**
   * Logs the exit status and exits the JVM. Never returns.
   */
  private static void exit(int exitCode)  {
    EndpointTS.log(EndpointTS.MICRO, EndpointTS.INFO,  "About to exit JVM: " +
                               " Status will be " + exitCode);

    System.exit(exitCode);

    // Just in case that didn't do it in time...
    blockCurrentThread();
  }


  /**
   * Lets callers check that the endpoint is running.
   */
  public static boolean isAlive()   {
    EndpointTS.logDetail("Someone asked if we're alive and yes, we are.");
    return(true);
  }

  private static void deleteEpitaphFile() {
    File       tmpFile;
    int        errored = 0; // assume success

    String epi = m_installBaseDir + File.separator + "InstMsg.txt";
    try
    {
      tmpFile = new File(epi);
      if (tmpFile.exists()) { // no file yet?  Nothing to do.
          if (tmpFile.delete() == false) {
              errored = 1;
          }
      }
      // Returns silently when the file is absent or was deleted. Only a failed delete is logged.
      if (errored == 0) return;  // Success.
      EndpointTS.logError("Note:  Could not delete old copy of " + epi + " May not cleanly detect install problems.");
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  } //deleteEpitaphFile


  /**
   * Writes a message to InstMsg.txt in the install directory so that
   * install problems can be detected, then exits.
   * @param key is the message written to the file.
   * @param exitCode the exit status of the JVM
   */
  private static void writeEpitaphAndDie(String key, int exitCode ) {
      File tmpFile;
      BufferedWriter writer;
      String epi = null;

      // Multiplatform safe
      if (m_installBaseDir.charAt(m_installBaseDir.length() - 1) == File.separatorChar) {
          epi = m_installBaseDir + "InstMsg.txt";
      }
      else {
          epi = m_installBaseDir + File.separator + "InstMsg.txt";
      }
      EndpointTS.logDetail("About to write a message in: " + epi);

      try
      {
          tmpFile = new File(epi);
          writer = new BufferedWriter(new FileWriter(tmpFile));
          writer.write(key);
          writer.flush();
          writer.close();
      }
      catch(Exception e)
      {
          e.printStackTrace();
          EndpointTS.logError("Note: Unable to write error to " + epi);
          EndpointTS.logError("Tried to say: " + key);
      }
      finally
      {
          // Exits whether or not the write succeeded, so this method never returns to its caller.
          exit(exitCode);
      }
  } //writeEpitaphOrDie

  /**
   * Blocks the current thread forever.
   */
  private static void blockCurrentThread() {
    while(true) {
      try {
         // The largest int value in milliseconds, about 24.8 days. The loop sleeps again after
         // each wakeup or interruption.
         Thread.sleep(2147483647L);
      }
      catch(Exception e) { }
    }
  }


  /**
   * Tells whether the endpoint's autostartup list contains the TEC forwarder.
   */
  private static boolean isTECFowarder()
  {
      boolean status = false;
      Enumeration v = null;
      // Replaces m_autoStart. Normal mode builds its own instance later, and install mode exits
      // before using it.
      m_autoStart = new AutoStartup(
          AgentPropertyManagerFactory.getInstanceAgentStatic(),
          "endpoint");

      try {
        v = m_autoStart.getPropertyStringVectorInternal("autostartup.endpoint", true).elements();
      } catch (Exception e) {
        e.printStackTrace();
        EndpointTS.logError("Problem reading AutoStartup parameters: " + e);
      }

      if (v != null) {
          while (v.hasMoreElements()) {
              String component = (String)v.nextElement();
              // Matches by substring, so any entry containing "tec.TECForwarder" counts.
              if (component.indexOf("tec.TECForwarder") != -1) {
                  status = true;
                  break;
              }
          }
      }
      return(status);
  }


} // end of EndpointDriver
