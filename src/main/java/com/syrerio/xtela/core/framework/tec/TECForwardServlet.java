/*
 * Plugs a new TECForwardService into WMIServlet's POST handling, enforcing the ACL found under key
 * "TECForwarder".
 */
package com.syrerio.xtela.core.framework.tec;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class TECForwardServlet extends WMIServlet {
  /** returns an instance of TECForwardService */
  public Object getTargetObject() {
    return new TECForwardService();
  }

  public String getAclPropertyName() {
    return "TECForwarder";
  }
}
