package com.syrerio.xtela.core.framework.wmi;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

/** Trace services of the wmi package, configured by the "wmi" bundle if there is one.
 */
public class WmiTraceService {
  public static TraceService getTraceService(String className) {
    return Trace.getTraceService("wmi", className);
  }
}
