// Stand-in for the installer engine: the base of every service implementation.
package com.installshield.wizard.service;

import java.net.URL;

public class AbstractServiceImplementor implements ServiceImplementor {
    private WizardServices services;

    public WizardServices getServices() { return services; }
    public void setServices(WizardServices services) { this.services = services; }

    /** Called once the services are set. */
    protected void initialized() { }
    public void cleanup() throws ServiceException { }
    public int getSystemCompatibility() { return 1; }

    public URL getResource(String name) { return services != null ? services.getResource(name) : getClass().getClassLoader().getResource(name); }

    public void log(Object message) { logEvent(this, "msg1", message); }
    public void log(Object source, String type, Object message) { logEvent(source, type, message); }
    public void logEvent(Object source, String type, Object message) { WizardLog.log(source, type, message); }
}
