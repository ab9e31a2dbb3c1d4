package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

/** Trace services of the uploader package, configured by the "uploader" bundle if there is one.
 */
public class UploaderTraceService {
    public static TraceService getTraceService(String className) {
        return Trace.getTraceService("uploader", className);
    }
}
