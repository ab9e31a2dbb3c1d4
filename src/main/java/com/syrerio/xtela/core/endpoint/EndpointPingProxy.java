package com.syrerio.xtela.core.endpoint;

import com.ms.xml.om.Document;
import com.syrerio.xtela.core.framework.wmi.Invocation;
import com.syrerio.xtela.core.framework.wmi.Result;
import com.syrerio.xtela.core.framework.wmi.UnsupportedParameterTypeException;
import com.syrerio.xtela.core.framework.wmi.WMI;
import com.syrerio.xtela.core.framework.wmi.WebMethodException;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.kernel.WMIRuntimeException;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class does an invocation of the endpointPingMethod on the mgt server.
 */


public class EndpointPingProxy implements EndpointPing
{
    private URL fServerURL;
    private static TraceService traceService = null;

    static {
        traceService = EndpointPingTraceService.getTraceService("EndpointPingProxy");
    }


  /**
   * @param url String representation of management server URL.
   */
   public EndpointPingProxy(String url) throws MalformedURLException {
      // Throws MalformedURLException if the string is not a valid URL.
      this(new URL(url));
   }


  /**
   * @param serverURL URL indicating where the management server lives.
   */
   public EndpointPingProxy(URL serverURL) {
      fServerURL = serverURL;
      Assert.assert_(fServerURL != null, "Null management server URL");
   }


   /**
    * Create a proxy for the ping servlet of the local domain's management server.
    */
   public EndpointPingProxy()
      throws MalformedURLException {


     String servletName = "com.syrerio.xtela.core.endpoint.EndpointPingServlet";

     String defProt = LocalDomain.instance().getDefaultProtocol();
     String mgtSvByName = LocalDomain.instance().getUrl();


     String wmiServURL = defProt + "://" + mgtSvByName + "/" +  servletName;

     fServerURL  = new URL(wmiServURL);

     Assert.assert_(fServerURL != null, "Null management server URL");
  }
   
 
  /**
   * Used by endpoint only.
   */
  public void doEndpointPing(String endPtUID)
        throws IOException, WmiException
  {
    traceService.log(4, 1, "Inside EndpointPingProxy:doEndpointPing");

    Invocation invocation = null;
    Document container = null;

    invocation = new Invocation("doEndpointPing");
    try {
        invocation.addParameter("arg1", endPtUID, "java.lang.String");
    } catch (UnsupportedParameterTypeException e) {
        // Only logged, so the invocation can still be sent without this argument.
        e.printStackTrace();
    }

    // Tranceive request with management server.
    try {
        container = invocation.tranceive( fServerURL );
        Assert.assert_(container != null, "Null document from tranceive");
    } catch(IOException e) {
            // Transport failures are rethrown unchecked, not as the declared IOException. The
            // pinger catches WMIRuntimeException separately.
            throw new WMIRuntimeException();
    }

    // In case of exception from web method, throw a mapped exception
    if (WMI.isException(container)) {
        WebMethodException ex = null;
        Exception mappedException = null;
        ex = new WebMethodException(container);
        try {
            // Only IOException and WmiException pass through unchanged. Anything else is turned
            // into a WMIRuntimeException.
            mappedException = ex.toException();
            if (mappedException instanceof IOException) {

                throw (IOException) mappedException;

            }
            else if (mappedException instanceof WmiException) {

                throw (WmiException) mappedException;
            } 
            throw new WMIRuntimeException();
        } catch (WmiException e) {
            // This catch also catches the WmiException thrown just above, so callers never receive
            // a WmiException from this path.
            throw new WMIRuntimeException();
        }
    }

    // if it is a result, parse it
    if (WMI.isResult(container)) {
        try {
            // The result is parsed only so that a malformed reply gets logged. Its content is
            // ignored.
            new Result(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    // A reply that is neither an exception nor a result is treated as a failure.
    throw new WMIRuntimeException();

  }
}
