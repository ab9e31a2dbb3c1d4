package com.syrerio.xtela.core.license;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

/**
 * WMI servlet for the License interface.
 * @see License
 */
public class LicenseServlet extends WMIServlet {

    /**
     * Returns an instance of LicenseService that will be invoked
     * (reflectively) to service this servlet's requests.
     *
     * @return an instance of LicenseService.
     * @see LicenseService
     * @see WMIServlet
     */
    public Object getTargetObject() {
        return new LicenseService();
    }

    /**
     * Returns "License", a string which is used in access control decisions
     * by the servlet.
     *
     * @return <code>String</code> specifying the servlet's access control
     * token.
     * @see WMIServlet
     */
    public String getAclPropertyName() {
        return "License";
    }
}
