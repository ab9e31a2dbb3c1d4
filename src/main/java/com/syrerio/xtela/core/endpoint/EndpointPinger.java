package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.kernel.WMIRuntimeException;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The EndpointPinger is running in Endpoint Driver and has the
 * job of sending messages to the Management Server to let it
 * know that this endpoint is still running.
 */

public class EndpointPinger implements Runnable
{
  // Get the ping interval from a properties file.  If the properties file
  // is missing, it will default to DEFAULT_PING_INTERVAL
  public static final long DEFAULT_PING_INTERVAL = 300000L ;

  private long pingInterval ;
  private Date lastPingTime ;
  private String endpointID ;

  // The facade
  protected EndpointPingProxy proxyRef ;


  private static TraceService traceService = null;

  static
  {
      traceService = EndpointPingTraceService.getTraceService("EndpointPinger");
  }

  /**
   * Constructor for the endpoint pinger
   */
  public EndpointPinger(String endpointID)
  {
    String interval = null ;
    ResourceBundle rb = null ;

    // Get the ping interval from the properties file
    try
    {	  
      rb = ResourceBundle.getBundle("endpointping") ;
      interval = rb.getString("ping.interval") ;

      // A value that is not a number throws NumberFormatException, which is not caught here and
      // makes the constructor fail.
      pingInterval = new Long(interval).longValue() ;
      this.endpointID = endpointID ;
      // Setup the last ping time to now
      lastPingTime = new Date() ;
    }
    // Catch any exceptions that were thrown
    catch (MissingResourceException e)
    {
      traceService.log(2, 2, "File endpointping. properties missing") ;
      traceService.log(2, 2, "Using default ping interval") ;
      e.printStackTrace() ;

      pingInterval = DEFAULT_PING_INTERVAL ;
      this.endpointID = endpointID ;
      lastPingTime = new Date() ;
    }

    // Now create the ping facade
    try
    {
      // If this fails, proxyRef stays null and every ping in run() throws NullPointerException,
      // which ends the thread.
      proxyRef = new EndpointPingProxy() ;
    }
    catch (Exception e)
    {
      e.printStackTrace() ;
    }
  }

  /**
   * Repeatedly waits for the next timeslot and sends a message to the 
   * management server to let it know that this endpoint is still running.
   */
  public void run()
  {
    try
    {
      // Only the listed exceptions are caught, so any other exception stops pinging for good.
      while (true)
      {
        try
        {
          waitForNextTime() ;

          traceService.log(4, 1, "EndpointPinger about to invoke EndpointPingProxy.doEndpointPing");
          proxyRef.doEndpointPing(endpointID) ;
        }
        catch (MalformedURLException e)
        {
          e.printStackTrace();
          traceService.log(2, 2, "MalformedURLException in EndpointPinger.run") ;
        }
        catch (IOException e)
        {
          e.printStackTrace();
          traceService.log(2, 2, "IOException in EndpointPinger.run") ;
        }
        catch (WmiException e)
        {
          traceService.log(2, 2, "WmiException in EndpointPinger.run") ;
        }
        catch (WMIRuntimeException e)
        {
          traceService.log(2, 2, "WmiRuntimeException in EndpointPinger.run") ;
        }
      }
    }
    finally
    {
      traceService.log(4, 1, " The EndpointPinger thread is about to exit for endpoint " + endpointID);
    }
  }

  /**
   * This method will return the ping interval
   */
  public long getPingInterval()
  {
    return pingInterval ;
  }

  /**
   * This method will return the endpoint ID
   */
  public String getEndpointID()
  {
    return endpointID ;
  }

  /**
   * Sleeps until it is time for the next ping
   */
  private void waitForNextTime()
  {
    try
    {
      Date now = new Date();
      // The next ping time is lastPingTime plus pingInterval. Because lastPingTime is reset after
      // each sleep, pings are spaced by the interval plus the time each ping takes.
      Date nextTime = new Date(getNextTime()) ;
      
      // Check to see if it is time for this endpoint to ping the mgt server
      if (nextTime.after(now)) 
      {	  
        long sleepTime = (nextTime.getTime() - now.getTime()) ;
        traceService.log(4, 1, "Sleeping for " + sleepTime + " until next time to ping") ;
        Thread.sleep(sleepTime) ;
      }
      
      // Reset the last ping time
      lastPingTime = new Date() ;
    }
    catch (InterruptedException e)
    {
      e.printStackTrace() ;
      traceService.log(2, 2, "InterruptedException in EndpointPinger::waitForNextTime") ;
    }
  }

  /**
   * This method will return the next time when the endpoint needs
   * to ping the management server.
   */
  private long getNextTime()
  {
    return new Date(pingInterval + lastPingTime.getTime()).getTime() ;
  }

} // end of EndpointPinger
