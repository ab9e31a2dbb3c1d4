package com.syrerio.xtela.core.version;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

/**
 * HTTP interface to the version information about xSite
 *
 * Provides ability to grab the version info from the webserver
 *
 */
public class VersionServlet extends WMIServlet
{

  /**
   * Contructor for this class
   */
  public VersionServlet()
  {
  }

  /**
   * Gets the bundle with version info for <a>this</a> installation of xSite.
   *
   * @return The default version bundle service.
   */
  public Object getTargetObject()
  {
    // A new service, and so a fresh bundle lookup, is made for each call.
    return new VersionService();
  }

  /**
   * Returns the property that is acl'ed for this servlet.
   *
   * @return The property ("Version") that is acl'ed for this servlet.
   */
  public String getAclPropertyName()
  {
    // Access to this servlet is checked against the "Version" property.
    return "Version";
  }
}
