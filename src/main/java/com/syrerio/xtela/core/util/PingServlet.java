package com.syrerio.xtela.core.util;

/** The status and start-up servlet under the name it is registered and pinged by
 *  (LicenseManagerServlet pings it to start the backend once a key is entered).
 */
public class PingServlet extends CrossSiteServlet
{
}
