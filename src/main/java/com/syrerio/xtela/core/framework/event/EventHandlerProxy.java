/*
 * Turns each notify call into a web method Invocation named "notify", with parameters named and
 * typed as in the Java signature. It posts the invocation to the URL given at construction and
 * maps the reply document back onto Java exceptions. The eight-argument invocation is built by a
 * static package helper, and call keeps no state beyond the URL passed in.
 */
package com.syrerio.xtela.core.framework.event;

import com.ms.xml.om.Document;
import com.syrerio.xtela.core.framework.wmi.Invocation;
import com.syrerio.xtela.core.framework.wmi.WMI;
import com.syrerio.xtela.core.framework.wmi.WebMethodException;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.kernel.WMIRuntimeException;
import com.syrerio.xtela.core.util.Assert;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * An event handler that lives behind a URL (an EventHandlerServlet): each notify is an invocation
 * of it. IOException and WmiException of the web method are thrown on as they are.
 */
public class EventHandlerProxy implements EventHandler
{
    private URL fServerURL;

    public EventHandlerProxy(String url) throws MalformedURLException
    {
        this(new URL(url));
    }

    public EventHandlerProxy(URL serverURL)
    {
        fServerURL = serverURL;
        Assert.assert_(fServerURL != null, "Null event handler URL");
    }

    public void notify(String eventType, int priority, String endpointID, String eventTime, String annotation)
        throws IOException, WmiException
    {
        // Parameters go in signature order because the receiving side finds the method by the
        // sequence of type names and passes the values by position; swapping two String parameters
        // would still find the method but hand the values to the wrong arguments.
        Invocation invocation = new Invocation("notify");
        invocation.addParameter("eventType", eventType, "java.lang.String");
        // The priority travels as decimal text tagged int, so 3 is sent as "3" and decoded back to
        // an int.
        invocation.addParameter("priority", String.valueOf(priority), "int");
        invocation.addParameter("endpointID", endpointID, "java.lang.String");
        invocation.addParameter("eventTime", eventTime, "java.lang.String");
        invocation.addParameter("annotation", annotation, "java.lang.String");
        call(invocation, fServerURL);
    }

    public void notify(String eventType, int priority, String endpointID, String eventSource, String eventTime,
                       String recordID, String constraintID, String annotation)
        throws IOException, WmiException
    {
        // Same wire format as the short form but with eight parameters, so the server picks the
        // eight-argument notify by parameter count and types.
        call(notifyInvocation(eventType, priority, endpointID, eventSource, eventTime, recordID, constraintID, annotation),
             fServerURL);
    }

    /** The invocation of the eight-argument notify, also sent by the EventDispatcherProxy. */
    static Invocation notifyInvocation(String eventType, int priority, String endpointID, String eventSource,
                              String eventTime, String recordID, String constraintID, String annotation)
        throws WmiException
    {
        Invocation invocation = new Invocation("notify");
        invocation.addParameter("eventType", eventType, "java.lang.String");
        invocation.addParameter("priority", String.valueOf(priority), "int");
        invocation.addParameter("endpointID", endpointID, "java.lang.String");
        invocation.addParameter("eventSource", eventSource, "java.lang.String");
        invocation.addParameter("eventTime", eventTime, "java.lang.String");
        invocation.addParameter("recordID", recordID, "java.lang.String");
        invocation.addParameter("constraintID", constraintID, "java.lang.String");
        invocation.addParameter("annotation", annotation, "java.lang.String");
        return invocation;
    }

    /** Sends the invocation; an exception of the web method is thrown here as itself when it is an
     *  IOException or WmiException, else as WMIRuntimeException.
     */
    static void call(Invocation invocation, URL url) throws IOException, WmiException
    {
        // tranceive itself throws IOException for a non-200 HTTP status or an unparsable reply,
        // and these reach the caller unchanged.
        Document container = invocation.tranceive(url);
        Assert.assert_(container != null, "Null document from tranceive");
        // An EXCEPTION reply is rebuilt as an exception of its recorded class; if that class can't
        // be made here, toException throws a WmiException, which also passes through.
        if (WMI.isException(container)) {
            Exception mappedException = new WebMethodException(container).toException();
            if (mappedException instanceof IOException) {
                throw (IOException) mappedException;
            }
            else if (mappedException instanceof WmiException) {
                throw (WmiException) mappedException;
            }
            // Any other mapped exception, for example an IllegalArgumentException from the
            // handler, is not declared by notify, so it is wrapped in the unchecked
            // WMIRuntimeException.
            throw new WMIRuntimeException(mappedException.toString());
        }
        // The RESULT value is ignored because notify returns nothing; only a root that is neither
        // RESULT nor EXCEPTION counts as a failure.
        if (!WMI.isResult(container)) {
            throw new WMIRuntimeException("neither result nor exception from " + url);
        }
    }

    public String toString()
    {
        return "EventHandlerProxy(" + fServerURL + ")";
    }
}
