// Stand-in for the installer engine: the wizard's services: lookup by name, the string resolver, values, resources and the log.
package com.installshield.wizard.service;

import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.database.runtime.ISDatabase;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.util.StringResolver;
import com.installshield.util.StringResolverMethod;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Looks up services by name and caches each one it starts: the implementation class comes from
 * setServiceClass, else a "service.NAME" system property, else the built-in table, and an
 * AbstractServiceImplementor gets these services, is asked getSystemCompatibility and is then
 * initialized before use. If a table entry exists and the implementation lacks that interface, a
 * dynamic proxy forwards each call to the implementation's public method of the same name and
 * parameter types; any failure to start becomes a ServiceException. Bean paths such as
 * "id.prop.sub" are read through JavaBeans getters, a user input panel answering with its field
 * value first, and anything missing reads as an empty string. The constructor makes this object
 * the StringResolver's current services, and events go to the wizard's log when a wizard is set.
 */
public class WizardServices {
    /** name = service interface, implementation class; "service.NAME=class" system properties override the class. */
    private static final String[][] DEFAULTS = {
        { "fileService", "com.installshield.wizard.service.file.FileService", "com.installshield.wizard.service.file.PureJavaFileServiceImpl" },
        { "systemUtilService", "com.installshield.wizard.service.system.SystemUtilService", "com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl" },
        { "securityService", "com.installshield.wizard.service.security.SecurityService", "com.installshield.wizard.service.security.PureJavaSecurityServiceImpl" },
        { "logService", "com.installshield.wizard.service.log.LogService", "com.installshield.wizard.service.log.PureJavaLogServiceImpl" },
        { "jvmService", "com.installshield.wizard.service.jvm.JVMService", "com.installshield.wizard.service.jvm.PureJavaJVMServiceImpl" },
        { "productService", "com.installshield.product.service.product.ProductService", "com.installshield.product.service.product.PureJavaProductServiceImpl" },
        { "registryService", "com.installshield.product.service.registry.RegistryService", "com.installshield.product.service.registry.PureJavaRegistryServiceImpl" },
        { "legacyregistryService", "com.installshield.product.service.legacyregistry.LegacyRegistryService", "com.installshield.product.service.legacyregistry.LegacyPureJavaRegistryServiceImpl" },
        { "desktopService", "com.installshield.product.service.desktop.DesktopService", "com.installshield.product.service.desktop.PureJavaDesktopServiceImpl" },
        { "win32RegistryService", "com.installshield.wizard.platform.win32.Win32RegistryService", "com.installshield.wizard.platform.win32.MemoryWin32RegistryServiceImpl" },
        { "win32Service", "com.installshield.wizard.platform.win32.Win32Service", "com.installshield.wizard.platform.win32.Win32ServiceImpl" },
        { "os400Service", "com.ibm.wizard.platform.as400.service.os400.OS400Service", "com.ibm.wizard.platform.as400.service.os400.PureJavaOS400ServiceImpl" },
    };

    private Wizard wizard;
    private Hashtable services = new Hashtable();
    private Hashtable values = new Hashtable();
    private Hashtable resolverMethods = new Hashtable();
    private Properties serviceClasses = new Properties();
    private ProductTree productTree;
    private String home = System.getProperty("user.dir");
    private ISDatabase database = new ISDatabase();
    private StringResolver resolver = new StringResolver(this);

    public WizardServices(Wizard wizard) {
        this.wizard = wizard;
        StringResolver.setCurrentServices(this);
    }

    public ProductTree getProductTree() { return productTree; }
    public void setProductTree(ProductTree tree) { productTree = tree; }
    public String getHome() { return home; }
    public void setHome(String home) { this.home = home; }
    public String getMediaArchiveHome() { return home; }

    /** Sets the implementation class of a service by name. */
    public void setServiceClass(String name, String className) { serviceClasses.put(name, className); }

    public Service getService(String name) throws ServiceException {
        Service service = (Service) services.get(name);
        if (service != null) return service;
        String[] def = null;
        for (int i = 0; i < DEFAULTS.length; i++) {
            if (DEFAULTS[i][0].equals(name)) def = DEFAULTS[i];
        }
        String implName = serviceClasses.getProperty(name, System.getProperty("service." + name, def == null ? null : def[2]));
        if (implName == null) {
            throw new ServiceException(ServiceException.SERVICE_NOT_FOUND, "service not found: " + name);
        }
        try {
            Object impl = Class.forName(implName).getDeclaredConstructor().newInstance();
            if (impl instanceof AbstractServiceImplementor) {
                ((AbstractServiceImplementor) impl).setServices(this);
                // the host asks an implementor for its score on this system (it may probe the system) before it starts it
                ((AbstractServiceImplementor) impl).getSystemCompatibility();
                ((AbstractServiceImplementor) impl).initialized();
            }
            service = impl instanceof Service ? (Service) impl : null;
            if (def != null) {
                Class iface = Class.forName(def[1]);
                if (!iface.isInstance(impl)) service = (Service) proxy(iface, impl);
            }
            if (service == null) throw new ServiceException(ServiceException.SERVICE_NOT_FOUND, "not a service: " + implName);
        } catch (ServiceException e) {
            throw e;
        } catch (Throwable t) {
            throw new ServiceException(ServiceException.SERVICE_NOT_FOUND, "service " + name + " cannot be started: " + t);
        }
        services.put(name, service);
        return service;
    }

    /** A service whose implementation has the service's methods but not its interface. */
    private static Object proxy(Class iface, final Object impl) {
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class[] { iface }, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] args) throws Throwable {
                try {
                    return impl.getClass().getMethod(m.getName(), m.getParameterTypes()).invoke(impl, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        });
    }

    public void addStringResolverMethod(StringResolverMethodDef def) {
        try {
            StringResolverMethod m = (StringResolverMethod) Class.forName(def.getClassName()).getDeclaredConstructor().newInstance();
            if (m instanceof ServicesDependentStringResolverMethod) {
                ((ServicesDependentStringResolverMethod) m).initialize(this);
            }
            resolverMethods.put(m.getName(), m);
        } catch (Exception e) {
            logEvent(this, "err", "resolver method " + def.getClassName() + " cannot be loaded: " + e);
        }
    }
    public StringResolverMethod getStringResolverMethod(String name) { return (StringResolverMethod) resolverMethods.get(name); }

    public String resolveString(String s) { return resolver.resolve(s); }

    /** The value of "beanId.property[.property...]" of a product bean or wizard bean ("property": of the product). */
    public String getBeanProperty(String path, boolean productFirst) {
        int dot = path.indexOf('.');
        if (dot < 0) return productTree != null && productFirst ? getBeanProperty(productTree.getRoot().getBeanId() + "." + path, true) : "";
        String id = path.substring(0, dot);
        Object bean = null;
        ProductBean pb = productTree != null ? productTree.getBean(id) : null;
        WizardBean wb = wizard != null ? wizard.getWizardTree().findWizardBean(id) : null;
        bean = productFirst ? (pb != null ? (Object) pb : wb) : (wb != null ? (Object) wb : pb);
        if (bean == null) return "";
        Object value = bean;
        String[] props = path.substring(dot + 1).split("\\.");
        for (int i = 0; i < props.length && value != null; i++) {
            value = value instanceof UserInputPanel ? fieldValue((UserInputPanel) value, props[i]) : getProperty(value, props[i]);
        }
        return value == null ? "" : value.toString();
    }

    // a user input panel answers with the value of its field of that name, else with its property
    private static Object fieldValue(UserInputPanel panel, String name) {
        UserInputField[] fields = panel.getFields();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getName().equals(name)) return fields[i].getValue();
        }
        return getProperty(panel, name);
    }

    public static Object getProperty(Object bean, String name) {
        try {
            PropertyDescriptor[] pds = Introspector.getBeanInfo(bean.getClass(), Introspector.IGNORE_ALL_BEANINFO).getPropertyDescriptors();
            for (int i = 0; i < pds.length; i++) {
                if (pds[i].getName().equalsIgnoreCase(name) && pds[i].getReadMethod() != null) {
                    return pds[i].getReadMethod().invoke(bean);
                }
            }
        } catch (Exception e) {
            WizardLog.log(bean, "err", "property " + name + ": " + e);
        }
        return null;
    }

    public String getNamedDirectory(String name) {
        if (name.equals("temp")) return System.getProperty("java.io.tmpdir");
        if (name.equals("home") || name.equals("user.home")) return System.getProperty("user.home");
        if (name.equals("cwd") || name.equals("user.dir")) return System.getProperty("user.dir");
        if (name.equals("install") && productTree != null) return productTree.getInstallLocation(productTree.getRoot());
        return System.getProperty(name, "");
    }

    public Object getValue(String name) { return values.get(name); }
    public void setValue(String name, Object value) {
        if (value == null) values.remove(name); else values.put(name, value);
    }

    /** A resource of the installer: under the wizard home, else on the class path. */
    public URL getResource(String name) {
        File f = new File(home, name);
        if (f.exists()) {
            try {
                return f.toURI().toURL();
            } catch (MalformedURLException e) {
                return null;
            }
        }
        return getClass().getClassLoader().getResource(name.replace(File.separatorChar, '/'));
    }
    public URL getApplicationResource(String name) { return getResource(name); }
    public URL getIndexedResource(int index) throws ServiceException { throw new ServiceException(ServiceException.SERVICE_NOT_FOUND, "no installer archive"); }
    public ArchiveIndexAccessor getArchiveIndexAccessor() throws ServiceException, java.io.IOException { return new ArchiveIndexAccessor(); }
    public ISDatabase getISDatabase() { return database; }

    public void displayUserMessage(String title, String message, int type) throws ServiceException {
        System.out.println("[" + title + "] " + message);
    }

    public void logEvent(Object source, String type, Object message) {
        if (wizard != null) wizard.getWizardLog().logEvent(source, type, message);
        else WizardLog.log(source, type, message);
    }
}
