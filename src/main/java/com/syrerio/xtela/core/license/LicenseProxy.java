package com.syrerio.xtela.core.license;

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
 * Client side of the License web methods: each call is an invocation of LicenseServlet.
 * A failure of the call, or an exception of the web method, comes back as WMIRuntimeException.
 */
public class LicenseProxy implements License {
    private URL fServerURL;

    public LicenseProxy(String url) throws MalformedURLException {
        this(new URL(url));
    }

    public LicenseProxy(URL serverURL) {
        fServerURL = serverURL;
        Assert.assert_(fServerURL != null, "Null management server URL");
    }

    /**
     * Create a proxy for the licence servlet of the local domain's management server.
     */
    public LicenseProxy() throws MalformedURLException {
        String servletName = "com.syrerio.xtela.core.license.LicenseServlet";
        fServerURL = new URL(LocalDomain.instance().getDefaultProtocol() + "://" + LocalDomain.instance().getUrl()
                             + "/" + servletName);
        Assert.assert_(fServerURL != null, "Null management server URL");
    }

    public boolean hasValidKey() {
        return ((Boolean) call("hasValidKey")).booleanValue();
    }

    private Object call(String method) {
        Invocation invocation = new Invocation(method);
        try {
            Document container = invocation.tranceive(fServerURL);
            Assert.assert_(container != null, "Null document from tranceive");
            // the web method threw: there is no checked exception to hand it on in
            if (WMI.isException(container)) {
                WebMethodException ex = new WebMethodException(container);
                throw new WMIRuntimeException(ex.toString() + ": " + ex.getMessage());
            }
            return new Result(container).getValue();
        } catch (IOException e) {
            throw new WMIRuntimeException(e.toString());
        } catch (WmiException e) {
            throw new WMIRuntimeException(e.toString());
        }
    }
}
