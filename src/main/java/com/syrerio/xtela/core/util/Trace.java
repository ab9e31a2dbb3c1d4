package com.syrerio.xtela.core.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Loads a TraceService implementation by class name.
 */
public class Trace
{
    public static final String DEFAULT_SERVICE = "com.syrerio.xtela.core.util.DefaultTraceService";

    /** Returns a new instance of the named class; when it can't be loaded, a DefaultTraceService.
     */
    public static TraceService loadService(String className)
    {
        try
        {
            return (TraceService) Class.forName(className).getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            System.err.println("Trace: cannot load trace service " + className + ": " + e);
            return new DefaultTraceService();
        }
    }

    /** A trace service for the named class, configured by the trace.service, trace.switches and
     *  trace.timestamp keys of the bundle; where the bundle or a key is missing: a
     *  DefaultTraceService, no switches, no time stamp.
     */
    public static TraceService getTraceService(String bundleName, String className)
    {
        ResourceBundle rb = null;
        try
        {
            rb = ResourceBundle.getBundle(bundleName);
        }
        catch (MissingResourceException e)
        {
        }
        TraceService ts = loadService(getString(rb, "trace.service", DEFAULT_SERVICE));
        ts.setSwitches(getString(rb, "trace.switches", ""));
        ts.setTimestamp(Boolean.valueOf(getString(rb, "trace.timestamp", "false")).booleanValue());
        ts.setClass(className);
        return ts;
    }

    private static String getString(ResourceBundle rb, String key, String dflt)
    {
        try
        {
            return rb == null ? dflt : rb.getString(key);
        }
        catch (MissingResourceException e)
        {
            return dflt;
        }
    }
}
