// Stand-in for the installer engine: the system service over the JDK: OS properties, environment in memory over the process's, files deleted on exit.
package com.installshield.wizard.service.system;

import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class PureJavaSystemUtilServiceImpl extends AbstractServiceImplementor implements SystemUtilServiceImplementor, SystemUtilService {
    private static Hashtable environment = new Hashtable();
    private Vector filesToDelete = new Vector();
    private Vector directoriesToDelete = new Vector();
    private boolean rebootRequired;
    private boolean logoutRequired;

    public Properties getOSProperties() throws ServiceException { return System.getProperties(); }

    public String getEnvironmentVariable(String name) throws ServiceException {
        if (environment.containsKey(name)) return (String) environment.get(name);
        return System.getenv(name);
    }
    public String getRawEnvironmentVariable(String name, int scope) throws ServiceException { return getEnvironmentVariable(name); }
    public void setEnvironmentVariable(String name, String value) throws ServiceException { environment.put(name, value); }
    public void setEnvironmentVariable(String name, String value, int scope) throws ServiceException { setEnvironmentVariable(name, value); }
    public void appendEnvironmentVariable(String name, String value, String delimiter, int scope) throws ServiceException {
        String old = getEnvironmentVariable(name);
        setEnvironmentVariable(name, old == null || old.length() == 0 ? value : old + delimiter + value);
    }
    public void deleteEnvironmentVariable(String name) throws ServiceException { environment.put(name, ""); }
    public void deleteEnvironmentVariable(String name, int scope) throws ServiceException { deleteEnvironmentVariable(name); }

    public void deleteFileOnExit(String file) throws ServiceException { filesToDelete.addElement(file); }
    public void removeFileToDeleteOnExit(String file) { filesToDelete.removeElement(file); }
    public void removeDirectoryToRecursivelyDeleteOnExit(String dir) { directoriesToDelete.removeElement(dir); }
    public Enumeration filesToDeleteOnExit() { return filesToDelete.elements(); }
    public Enumeration directoriesToRecursivelyDeleteOnExit() { return directoriesToDelete.elements(); }
    public void deleteFilesAfterExit() {
        for (int i = 0; i < filesToDelete.size(); i++) new File((String) filesToDelete.elementAt(i)).delete();
        filesToDelete.removeAllElements();
    }
    public void cleanup() throws ServiceException { deleteFilesAfterExit(); }

    public void setRebootRequired(boolean required) throws ServiceException { rebootRequired = required; }
    public boolean isRebootRequired() throws ServiceException { return rebootRequired; }
    public void setLogoutRequired(boolean required) { logoutRequired = required; }
}
