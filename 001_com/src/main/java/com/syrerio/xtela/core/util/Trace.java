package com.syrerio.xtela.core.util;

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
}
