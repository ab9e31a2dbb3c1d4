// Stand-in for the proxy engine's module configuration: the properties that the engine hands a module.
package com.syrerio.xtela.availability.module;

import java.util.Properties;

public class ModuleConfiguration
{
    private Properties properties;

    public ModuleConfiguration(Properties properties)
    {
        this.properties = properties;
    }

    public Object getProperty(String name)
    {
        return properties.get(name);
    }
}
