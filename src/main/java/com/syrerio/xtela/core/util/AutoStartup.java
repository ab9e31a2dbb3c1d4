package com.syrerio.xtela.core.util;

import java.lang.reflect.Method;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/** Starts and stops the components named in a bundle under "autostartup.&lt;scope&gt;" (class names
 *  separated by commas or blanks): doStartup calls the static startup() of each in order,
 *  doShutdown the static shutdown() of each in reverse order. A component that fails is traced
 *  and the others go on.
 */
public class AutoStartup
{
    private ResourceBundle fBundle;
    private String fScope;
    private TraceService fTracer = null;
    private int fCategory;
    private int fErrorLevel;
    private int fInfoLevel;

    public AutoStartup(ResourceBundle bundle, String scope)
    {
        fBundle = bundle;
        fScope = scope;
    }

    /** Traces to the service in the category, errors at errorLevel and the rest at infoLevel. */
    public void setTracer(TraceService tracer, int category, int errorLevel, int infoLevel)
    {
        fTracer = tracer;
        fCategory = category;
        fErrorLevel = errorLevel;
        fInfoLevel = infoLevel;
    }

    /** The words of the property; when it is missing, a MissingResourceException if required,
     *  else none.
     */
    public Vector getPropertyStringVectorInternal(String key, boolean required) throws MissingResourceException
    {
        Vector v = new Vector();
        String value;
        try
        {
            value = fBundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            if (required)
            {
                throw e;
            }
            return v;
        }
        StringTokenizer st = new StringTokenizer(value, ", \t");
        while (st.hasMoreTokens())
        {
            v.addElement(st.nextToken());
        }
        return v;
    }

    public void doStartup()
    {
        Vector v = getPropertyStringVectorInternal("autostartup." + fScope, false);
        for (int i = 0; i < v.size(); i++)
        {
            call((String) v.elementAt(i), "startup");
        }
    }

    public void doShutdown()
    {
        Vector v = getPropertyStringVectorInternal("autostartup." + fScope, false);
        for (int i = v.size() - 1; i >= 0; i--)
        {
            call((String) v.elementAt(i), "shutdown");
        }
    }

    private void call(String className, String methodName)
    {
        try
        {
            Method m = Class.forName(className).getMethod(methodName);
            m.invoke(null);
            trace(fInfoLevel, "AutoStartup: " + className + "." + methodName + "() done");
        }
        catch (Throwable t)
        {
            trace(fErrorLevel, "AutoStartup: " + className + "." + methodName + "() failed: " + t);
        }
    }

    private void trace(int level, String msg)
    {
        if (fTracer != null)
        {
            fTracer.log(fCategory, level, msg);
        }
    }
}
