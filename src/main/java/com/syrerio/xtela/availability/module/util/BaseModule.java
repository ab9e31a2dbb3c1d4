// Stand-in for the proxy engine's module base: keeps the configuration and writes the module's log lines.
package com.syrerio.xtela.availability.module.util;

import com.syrerio.xtela.availability.module.ModuleConfiguration;

public abstract class BaseModule
{
    protected ModuleConfiguration configuration;

    public void setConfiguration(ModuleConfiguration config)
    {
        configuration = config;
    }

    protected void debug(String message)
    {
        System.out.println(getClass().getName() + ": " + message);
    }

    protected void exception(Exception e, String message)
    {
        System.err.println(getClass().getName() + ": " + message + " " + e);
    }
}
