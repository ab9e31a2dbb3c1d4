package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides the TraceService instances of the security classes.  The optional
 * bundle "security" may name the service class (trace.service) and its
 * switches (trace.switches); the default is a DefaultTraceService with the
 * switches "1-13.3" (warnings and errors).
 */
public class SecurityTraceService {

    private static final String DEFAULT_SERVICE = "com.syrerio.xtela.core.util.DefaultTraceService";
    private static final String DEFAULT_SWITCHES = "1-13.3";

    private static ResourceBundle fgResources = null;

    static {
        try {
            fgResources = ResourceBundle.getBundle("security");
        } catch (MissingResourceException mre) {
            // ignored on purpose: the defaults apply
            fgResources = null;
        }
    }

    private static String getSetting(String key, String defaultValue) {
        if (fgResources == null) {
            return defaultValue;
        }
        try {
            return fgResources.getString(key);
        } catch (MissingResourceException e) {
            return defaultValue;
        }
    }

    /**
     * @param s the name of the calling class
     * @return a new TraceService for that class
     */
    public static TraceService getTraceService(String s) {
        TraceService ts = Trace.loadService(getSetting("trace.service", DEFAULT_SERVICE));
        ts.setSwitches(getSetting("trace.switches", DEFAULT_SWITCHES));
        ts.setClass(s);
        return ts;
    }
}
