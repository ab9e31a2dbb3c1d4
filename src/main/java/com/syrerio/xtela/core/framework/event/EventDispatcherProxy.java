/*
 * Sends notifications to a remote dispatcher by building Invocation objects and handing them, with
 * the server URL, to EventHandlerProxy, which does the transport. The URL is fixed at
 * construction, either given or built from LocalDomain. subscribe and unsubscribe take handler
 * objects and fail at once.
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.Invocation;
import com.syrerio.xtela.core.framework.wmi.UnsupportedParameterTypeException;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.util.Assert;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Client side of the EventDispatcher web methods: each call is an invocation of
 * EventDispatcherServlet. IOException and WmiException of the web method are thrown on as they are.
 */
public class EventDispatcherProxy implements EventDispatcher
{
    private URL fServerURL;

    public EventDispatcherProxy(String url) throws MalformedURLException
    {
        // A malformed string throws MalformedURLException here.
        this(new URL(url));
    }

    public EventDispatcherProxy(URL serverURL)
    {
        fServerURL = serverURL;
        Assert.assert_(fServerURL != null, "Null management server URL");
    }

    /**
     * Create a proxy for the event dispatcher servlet of the local domain's management server.
     */
    public EventDispatcherProxy() throws MalformedURLException
    {
        String servletName = "com.syrerio.xtela.core.framework.event.EventDispatcherServlet";
        fServerURL = new URL(LocalDomain.instance().getDefaultProtocol() + "://" + LocalDomain.instance().getUrl()
                             + "/" + servletName);
        Assert.assert_(fServerURL != null, "Null management server URL");
    }

    /** A handler object can't travel; remote handlers subscribe by URL at the dispatcher's side. */
    public void subscribe(String eventType, int priority, EventHandler handler, boolean defer)
        throws IOException, WmiException
    {
        // Throws before any network call; unsubscribe below does the same.
        throw new UnsupportedParameterTypeException(EventHandler.class.getName());
    }

    public void unsubscribe(String eventType, int priority, EventHandler handler)
        throws IOException, WmiException
    {
        throw new UnsupportedParameterTypeException(EventHandler.class.getName());
    }

    public void notify(String eventType, int priority, String annotation)
        throws IOException, WmiException
    {
        // The web method is named notify; each parameter goes as a string with its Java type name,
        // so priority travels as its decimal text typed int.
        Invocation invocation = new Invocation("notify");
        invocation.addParameter("eventType", eventType, "java.lang.String");
        invocation.addParameter("priority", String.valueOf(priority), "int");
        invocation.addParameter("annotation", annotation, "java.lang.String");
        EventHandlerProxy.call(invocation, fServerURL);
    }

    public void notify(String eventType, int priority, String endpointID, String eventTime, String annotation)
        throws IOException, WmiException
    {
        // Hands the call to a new EventHandlerProxy aimed at the dispatcher URL, one per call.
        new EventHandlerProxy(fServerURL).notify(eventType, priority, endpointID, eventTime, annotation);
    }

    public void notify(String eventType, int priority, String endpointID, String eventSource, String eventTime,
                       String recordID, String constraintID, String annotation)
        throws IOException, WmiException
    {
        // Builds the invocation with EventHandlerProxy.notifyInvocation and sends it with call,
        // the same sending path the three-argument form uses.
        EventHandlerProxy.call(EventHandlerProxy.notifyInvocation(eventType, priority, endpointID, eventSource, eventTime,
                                                         recordID, constraintID, annotation), fServerURL);
    }
}
