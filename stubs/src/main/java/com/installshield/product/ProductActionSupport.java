// Stand-in for the installer engine: what a product action gets while it installs: the operation state and the uninstaller records.
package com.installshield.product;

import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.WizardLog;
import java.util.Hashtable;
import java.util.Vector;

public class ProductActionSupport {
    private MutableOperationState state = new MutableOperationState();
    private Vector installedDirectories = new Vector();
    private Hashtable uninstallerResources = new Hashtable();

    public MutableOperationState getOperationState() { return state; }
    public void putInstalledDirectory(String dir) { installedDirectories.addElement(dir); }
    public void putUninstallerResource(String key, String resource) { uninstallerResources.put(key, resource); }
    public void removeUninstallerResourceExclusion(String key) { }
    public void logEvent(Object source, String type, Object message) { WizardLog.log(source, type, message); }
}
