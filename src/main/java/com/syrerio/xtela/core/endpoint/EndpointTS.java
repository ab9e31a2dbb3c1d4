/*
 * Builds one TraceService per scope name, caches it, and sends the endpoint's logging through
 * these services. Its settings come from the agent static properties, which are read once when the
 * class loads. The trace.service property picks the implementation class, and trace.switches or
 * the numeric debugLevel picks the switches. The trace.timestamp property turns timestamps on. If
 * those properties cannot be loaded, every scope gets DefaultTraceService with switches "1-17.0".
 * A level set through setOverridenDebugLevel replaces the configured switches, but only for scopes
 * first requested after that call, so it must come before logging starts.
 */
package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Trace services for the endpoint, one per scope name, configured from
 * the agent properties.
 */


public class EndpointTS
{

  public static final String DEFAULT_TSCLASSNAME = "Endpoint";
  /**
   * Switch numbers and level numbers are both counted from this base, so ENTRYEXIT is 1 and
   * INTERNAL is 7.
   */
  private static final int SWITCHBASE = 1;
  public static final int LASTSWITCH = 17;

  // Major switches
  public static final int ENTRYEXIT = SWITCHBASE;
  public static final int THROWEXIT = SWITCHBASE + 1;
  public static final int CTOR = SWITCHBASE + 2;
  public static final int DEBUG = SWITCHBASE + 3;
  public static final int ACCESSOR = SWITCHBASE + 4;
  public static final int MUTATOR = SWITCHBASE + 5;
  /**
   * logError, logWarning, logInfo and logDetail all log on this switch.
   */
  public static final int INTERNAL = SWITCHBASE + 6;

  // Levels
  public static final int MICRO = SWITCHBASE + 0;     // 1
  public static final int DETAIL = SWITCHBASE + 1;    // 2
  public static final int INFO = SWITCHBASE + 2;      // 3
  public static final int WARNING = SWITCHBASE + 3;   // 4
  public static final int ERROR = SWITCHBASE + 4;     // 5

  public static final int SUSPICIOUS = SWITCHBASE + 9;// 10

  /**
   * Keyed by scope name and filled lazily by getTSInstance. Entries are never removed, so a scope
   * keeps the switches it had when it was created.
   */
  protected static Hashtable m_traceServices = new Hashtable();

  private static ResourceBundle fgResources = null;
  /**
   * Zero means no override; any other value is mapped through getTraceSwitchesFromDebugLevel(int).
   */
  private static int m_OverridenDebugLevel = 0;

  static {
    try {
        fgResources = AgentPropertyManagerFactory.getInstanceAgentStatic();
    } catch (MissingResourceException e) {
        e.printStackTrace();
        fgResources = null;
    }
  }

  /**
   * Overrides the debug level used for trace services created afterwards.
   */
  public static synchronized void setOverridenDebugLevel(int debugLevel)
  {
      m_OverridenDebugLevel = debugLevel;
  }


  public static synchronized TraceService getTSInstance()
  {
    return getTSInstance(DEFAULT_TSCLASSNAME);
  }


  public static synchronized TraceService getTSInstance(String scopeName)
  {
    TraceService instance = null;

    instance = (TraceService)m_traceServices.get(scopeName);
    // The lookup and the insert both run under the class lock, so two threads asking for a new
    // scope at the same time get the same instance.
    if (instance == null) {
        instance = getTraceService(scopeName);
        m_traceServices.put(scopeName, instance);
      }

      return instance;
  }

  private static TraceService getTraceService(String scopeName) {
    TraceService instance = null;
    String traceSwitches = null;
    String traceServiceClass = null;
    boolean traceTimestamp = false;

    if (fgResources == null) {
        // Default trace service with all switches at level 0.
        traceServiceClass = "com.syrerio.xtela.core.util.DefaultTraceService";

        // With SWITCHBASE 1 and LASTSWITCH 17, this builds "1-17.0".
        traceSwitches = new StringBuffer().append(new Integer(SWITCHBASE)).append("-").append(new Integer(
                LASTSWITCH)).append(".0").toString();
        traceTimestamp = false;
    } else {
        try {
            traceServiceClass = fgResources.getString("trace.service");
        } catch (MissingResourceException e) {
            traceServiceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
        }
        // The override wins over trace.switches. For example, the driver's -verbose level 5 falls
        // into the last branch of the mapping and yields "1-9.1".
        if(m_OverridenDebugLevel != 0) {
            traceSwitches = getTraceSwitchesFromDebugLevel( m_OverridenDebugLevel );
        } else {
            try {
                traceSwitches = fgResources.getString("trace.switches");
            } catch (MissingResourceException e) {
                traceSwitches = getTraceSwitchesFromDebugLevel();
            }
        }

        try {
            traceTimestamp = Boolean.valueOf( fgResources.getString("trace.timestamp") ).booleanValue();
        } catch (MissingResourceException e) {
            traceTimestamp = false;
        }
    }

    instance = Trace.loadService(traceServiceClass);
    instance.setSwitches(traceSwitches);
    instance.setTimestamp(traceTimestamp);
    instance.setClass(scopeName);
    return (instance);
  }

  private static String getTraceSwitchesFromDebugLevel(int debugLevel)
  {
      String traceSwitches = null;

      // Higher debug levels give a lower final number: 0 yields "1-9.4", 2 yields "1-9.2", and
      // every level of 3 or more yields "1-9.1".
      if (debugLevel < 0) {
          traceSwitches = "1.9.0";
      } else if (debugLevel == 0)  {
          traceSwitches = "1-9.4";
      } else if (debugLevel == 1)  {
          traceSwitches = "1-9.3";
      } else if (debugLevel == 2)  {
          traceSwitches = "1-9.2";
      } else {
          traceSwitches = "1-9.1";
      }

      return(traceSwitches);
  }


  private static String getTraceSwitchesFromDebugLevel()
  {
        // Derive the switches from "debugLevel"; default if it is missing or invalid.
        String traceSwitches = null;
        int debugLevel = 0;
        try {
            // A missing key and a non-numeric value both end up in the catch. Either way the
            // result is the same switches as level 0, and the fallback is printed to stdout.
            debugLevel = Integer.parseInt( fgResources.getString("debugLevel") );
        } catch (Exception e) {
            debugLevel = 0;
            e.printStackTrace();
            traceSwitches = "1-9.4";
            System.out.println("Defaulting traceSwitches to " + traceSwitches);
            return(traceSwitches);
        }

        return( getTraceSwitchesFromDebugLevel(debugLevel) );
  }


  public static boolean isTracingAt(int c)
  {
    // Checks the ENTRYEXIT switch of the default "Endpoint" scope at the given level.
    return (getTSInstance().checkSwitchLevel(SWITCHBASE,c));
  }



  public static boolean log(String scope, int c, int l, String msg){
    return getTSInstance(scope).log(c, l, msg);
  }

  public static boolean log(int c, int l, String msg)
  {
    return getTSInstance().log(c, l, msg);
  }

  public static boolean logError(String msg)
  {
    return (getTSInstance().log(INTERNAL, ERROR, msg));
  }


  public static boolean logWarning(String msg)
  {
    return (getTSInstance().log(INTERNAL, WARNING, msg));
  }

  public static boolean logInfo(String msg)
  { 
    return (getTSInstance().log(INTERNAL, INFO, msg));
  }


  public static boolean logDetail(String msg)
  {
    return (getTSInstance().log(INTERNAL, DETAIL, msg));
  }

}
