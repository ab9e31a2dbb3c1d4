package com.syrerio.xtela.core.framework.tec;

import com.ms.xml.om.Document;
import com.syrerio.xtela.core.framework.wmi.Invocation;
import com.syrerio.xtela.core.framework.wmi.Result;
import com.syrerio.xtela.core.framework.wmi.WMI;
import com.syrerio.xtela.core.framework.wmi.WebMethodException;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.kernel.WMIRuntimeException;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.util.Assert;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Client-side proxy that calls the remote "getEvents" web method at fServerURL and converts the
 * reply into a String or an exception.
 */
public class TECForwardProxy implements TECForward {

    //------------------------------------------------------------------------
    //
    // ATTRIBUTES
    //
    //------------------------------------------------------------------------
    private URL fServerURL;

    //------------------------------------------------------------------------
    //
    // CREATION / DELETION
    //
    //------------------------------------------------------------------------
    public TECForwardProxy(String url)
        throws MalformedURLException
    {
        // A badly formed string throws MalformedURLException here, before the URL constructor
        // runs.
        this(new URL(url));
    }

    //------------------------------------------------------------------------
    //
    // CREATION / DELETION
    //
    //------------------------------------------------------------------------
    public TECForwardProxy(URL url)
    {
        fServerURL = url;
        Assert.assert_(fServerURL != null, "Null management server URL");
    }

    //------------------------------------------------------------------------
    //
    // CREATION / DELETION
    //
    //------------------------------------------------------------------------
    public TECForwardProxy()
        throws MalformedURLException
    {
        // the classname of the servlet that implements the network
        // server side for this class
        String servletName = "com.syrerio.xtela.core.framework.tec." +
            "TECForwardServlet";

        // the authority access portion of the url, composed of
        // network protocol and machine where the servlet lives
        String protocol = LocalDomain.instance().getDefaultProtocol();
        String url = LocalDomain.instance().getUrl();
        String surl = protocol + "://" + url + "/" + servletName;

        // A protocol unknown to java.net.URL throws MalformedURLException, which the caller must
        // handle.
        fServerURL = new URL(surl);
        Assert.assert_(fServerURL != null, "Null management server URL");
    }

    //------------------------------------------------------------------------
    //
    //------------------------------------------------------------------------
    public String getEvents()
        throws IOException, WmiException
    {
        // build up a wmi invocation object
        Invocation invocation = new Invocation("getEvents");

        // now send the wmi invocation over the wire
        Document document;
        try {
            document = invocation.tranceive(fServerURL);

            Assert.assert_(document != null, "Null document from tranceive");
        }

        // if something went wrong with the tranceive, we didn't receive
        // a response from the server; treat this as a runtime error
        catch (IOException e) {
            // The IOException cause is dropped, so callers see a transport failure as the
            // unchecked WMIRuntimeException.
            throw new WMIRuntimeException();
        }

        // was the return from the server an exception?
        if (WMI.isException(document)) {
            WebMethodException wme = new WebMethodException(document);
            try {
                Exception e = wme.toException();

                // rethrow an IOException as is
                if (e instanceof IOException)
                    throw (IOException)e;

                // a WmiException is converted by the catch below
                else if (e instanceof WmiException)
                    throw (WmiException)e;

                // anything else: throw an RTE with no message
                else {
                    throw new WMIRuntimeException();
                }
            }
            // toException() threw a WmiException, construct an RTE with
            // no message
            catch (WmiException wmie) {
                // Server-reported WmiExceptions therefore reach callers as WMIRuntimeException,
                // not as the declared WmiException.
                throw new WMIRuntimeException();
            }
        }

        // the document should now be a result
        if (WMI.isResult(document)) {
            Result result;
            try {
                result = new Result(document);
                // A non-String value raises ClassCastException, which the catch below turns into a
                // null return.
                return (String)result.getValue();
            }
            catch (Exception e) {
                e.printStackTrace();
                // Null means the reply could not be read; TECForwarder treats it the same as
                // having no events.
                return null;
            }
        }

        // neither an exception nor a result: RTE
        throw new WMIRuntimeException();
    }
}
