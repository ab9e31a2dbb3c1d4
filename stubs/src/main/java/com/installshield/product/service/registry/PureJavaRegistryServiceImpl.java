// Stand-in for the installer engine: the registry of installed software objects, in memory.
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareObjectReference;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

public class PureJavaRegistryServiceImpl extends AbstractServiceImplementor implements RegistryServiceImplementor, RegistryService {
    /**
     * Entries live in this static list for the life of the JVM and are shared by every instance.
     * Nothing is read from or written to the VPD location, and initializeRegistry and
     * finalizeRegistry do nothing, whereas the engine's registry keeps these entries on disk
     * there.
     */
    private static Vector objects = new Vector();
    private static Hashtable variables = new Hashtable();

    public void initializeRegistry() throws ServiceException { }
    public void finalizeRegistry() throws ServiceException { }
    public void cleanup() throws ServiceException { finalizeRegistry(); }

    public SoftwareObject getSoftwareObject(SoftwareObjectKey key) throws ServiceException {
        for (int i = 0; i < objects.size(); i++) {
            SoftwareObject so = (SoftwareObject) objects.elementAt(i);
            if (so.getKey().equals(key)) return so;
        }
        return null;
    }
    public SoftwareObject getSoftwareObject(String uid, String installLocation) throws ServiceException {
        SoftwareObject[] all = getSoftwareObjects(uid);
        for (int i = 0; i < all.length; i++) {
            if (installLocation == null || installLocation.equals(all[i].getInstallLocation())) return all[i];
        }
        return null;
    }
    public SoftwareObject[] getSoftwareObjects(String uid) throws ServiceException {
        Vector v = new Vector();
        for (int i = 0; i < objects.size(); i++) {
            SoftwareObject so = (SoftwareObject) objects.elementAt(i);
            if (so.getKey().getUID().equals(uid)) v.addElement(so);
        }
        SoftwareObject[] all = new SoftwareObject[v.size()];
        v.copyInto(all);
        return all;
    }
    public SoftwareObject getNewestSoftwareObject(String uid) throws ServiceException {
        SoftwareObject[] all = getSoftwareObjects(uid);
        SoftwareObject newest = null;
        for (int i = 0; i < all.length; i++) {
            if (newest == null || all[i].getKey().getVersion().compareTo(newest.getKey().getVersion()) > 0) newest = all[i];
        }
        return newest;
    }
    public SoftwareObjectKey setSoftwareObject(SoftwareObject obj) throws ServiceException {
        SoftwareObject old = getSoftwareObject(obj.getKey());
        if (old != null) objects.removeElement(old);
        objects.addElement(obj);
        return obj.getKey();
    }
    public SoftwareObjectKey updateSoftwareObject(SoftwareObject oldSo, SoftwareObject newSo) throws ServiceException {
        objects.removeElement(oldSo);
        return setSoftwareObject(newSo);
    }
    public void removeSoftwareObject(SoftwareObjectKey key) throws ServiceException {
        SoftwareObject old = getSoftwareObject(key);
        if (old != null) objects.removeElement(old);
    }
    public int getInstalledInstance(SoftwareObjectKey key, String installLocation) throws ServiceException {
        SoftwareObject so = getSoftwareObject(key.getUID(), installLocation);
        return so == null ? -1 : so.getKey().getInstance();
    }
    /**
     * Parent and required links are dropped by these empty bodies, whereas the engine records them
     * with the software objects.
     */
    public void addParentSoftwareObjects(SoftwareObjectKey key, SoftwareObjectKey[] parentKeys) throws ServiceException { }
    public void removeParentSoftwareObjects(SoftwareObjectKey key, SoftwareObjectKey[] parentKeys) throws ServiceException { }
    public void addRequiredSoftwareObjects(SoftwareObjectKey key, SoftwareObjectReference[] required) throws ServiceException { }
    public void removeRequiredSoftwareObjects(SoftwareObjectKey key, SoftwareObjectReference[] required) throws ServiceException { }
    public void updateParentSoftwareObject(SoftwareObjectKey oldKey, SoftwareObjectKey newKey) { }
    public void updateRequiredSoftwareObject(SoftwareObjectKey oldKey, SoftwareObjectKey newKey) { }

    public ISLocalPersistedVariableDef getLocalPersistedVariableFromRegistry(SoftwareObjectKey key, String name) throws ServiceException {
        return (ISLocalPersistedVariableDef) variables.get(key.getUID() + "/" + name);
    }

    public String getVPDVersionString() throws ServiceException { return "vpd"; }
    public String getUnresolvedVPDLocation() throws ServiceException { return "$D(temp)/vpd"; }
    protected String vpdLocation() {
        try {
            return getServices() != null ? getServices().resolveString(getUnresolvedVPDLocation()) : System.getProperty("java.io.tmpdir");
        } catch (ServiceException e) {
            return System.getProperty("java.io.tmpdir");
        }
    }
    public static String obtainAbsoluteVPDLocation(String location) { return new File(location).getAbsolutePath(); }
}
