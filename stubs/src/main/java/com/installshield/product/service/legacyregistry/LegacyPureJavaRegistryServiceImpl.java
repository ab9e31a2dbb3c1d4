// Stand-in for the installer engine: the legacy registry, in memory (empty unless filled).
package com.installshield.product.service.legacyregistry;

import com.installshield.product.LegacySoftwareObject;
import com.installshield.wizard.service.ServiceException;
import java.util.Vector;

public class LegacyPureJavaRegistryServiceImpl extends com.installshield.wizard.service.AbstractServiceImplementor implements LegacyRegistryServiceImplementor, LegacyRegistryService {
    private Vector objects = new Vector();

    public void initializeRegistry() throws ServiceException { }
    public LegacySoftwareObject[] getSoftwareObjects(String uid) throws ServiceException {
        Vector v = new Vector();
        for (int i = 0; i < objects.size(); i++) {
            LegacySoftwareObject so = (LegacySoftwareObject) objects.elementAt(i);
            if (so.getKey().getUID().equals(uid)) v.addElement(so);
        }
        LegacySoftwareObject[] all = new LegacySoftwareObject[v.size()];
        v.copyInto(all);
        return all;
    }
}
