package com.syrerio.xtela.report.common;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

/** Trace services of the report adapters, configured by the "report" bundle if there is one.
 */
public class ReportTraceService {
	public static TraceService getTraceService(String className) {
		return Trace.getTraceService("report", className);
	}
}
