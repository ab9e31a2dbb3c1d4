/*
 * Records each installed product, feature and component in the pure-Java registry it inherits, and
 * also in the AIX VPD through native add and delete calls that take pipe-delimited text records.
 * initialized() loads the JNI library and sets the static usingAixRegistry flag. setSoftwareObject
 * and removeSoftwareObject consult that flag, so VPD writes happen only after a successful
 * initialization. When a lookup misses the base registry for an instance-0 key, the code asks
 * ckprereq whether the object is satisfied on the system. If so, it creates a placeholder object
 * and records it in dummyVPD. Every mutator then checks dummyVPD first and skips registry work for
 * those keys.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.Product;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductComponent;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareObjectReference;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.service.registry.PureJavaRegistryServiceImpl;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;

/**
 * This class is responsible for adding entries in the AIX VPD for each Product,
 * Feature, and Component when a successful product install occurs.
 */

public class AixRegistryServiceImpl extends PureJavaRegistryServiceImpl {

    private static final String copyright = "(C) Copyright IBM Corporation 2000.";

    // Native Support
    private native int nativeVPDAdd(String addString);

    /**
     * Takes the "uid|version|instance" string built by convertKeyToString(key, "|"); vpdDel treats
     * a return of 0 as success and any other value as failure.
     */
    private native int nativeVPDDelete(String delString);

    /**
     * Called from initialized() only when AixPlatformTools reports the JNI library loaded; any
     * nonzero return keeps the AIX registry disabled.
     */
    private native int initRegistryJNI();

    // Constructor
    public AixRegistryServiceImpl() throws ServiceException {
    }

    // initialized() override so we can determine if AIX registry is present
    private static boolean noAixRegistryReported = false;
    /**
     * Static, so its value is shared by every instance of this service; the code here only ever
     * sets it to true, in initialized(), and useAixRegistry() returns it.
     */
    private static boolean usingAixRegistry = false;
    /**
     * Maps keys to placeholder objects made by createDummyObject; each placeholder is stored under
     * two keys, its own instance-999 key and the instance-0 key that was looked up, so both later
     * hit this table.
     */
    private Hashtable dummyVPD = new Hashtable();

    public int getSystemCompatibility() {
        int retval = 0;
        // Compatibility is all-or-nothing here: 5 when AixPlatformTools.isCompatible() is true,
        // otherwise 0.
        if (AixPlatformTools.isCompatible()) {
            retval = 5;
        }
        AixPlatformTools.aixDebugLog(
                128,
                new StringBuffer("getSystemCompatibility in RegistryService ")
                        .append("returning: ").append(retval).toString());
        return retval;
    }

    /**
     * Worked cases: library loaded and initRegistryJNI returns 0 sets the flag; library loaded but
     * rc nonzero, or library not loaded (rc stays 0 but the second test is true), logs a warning
     * and leaves the flag as it was.
     */
    protected void initialized() {
        int rc = 0;
        // Always call super
        super.initialized();
        try {
            AixPlatformTools.loadJNILibrary(getServices());
            if (AixPlatformTools.AixJNILoaded) {
                rc = initRegistryJNI();
            }
            if (rc != 0 || !AixPlatformTools.AixJNILoaded) {
                AixPlatformTools
                        .aixDebugLog(1,
                                "ERROR: unable to create vendor database.");
                log(this, "wrn",
                        "AixRegistryServiceImpl: Unable to initialize AIX "
                                + " registry. ");
            } else {
                usingAixRegistry = true;
                AixPlatformTools.aixDebugLog(16,
                        " Looks like AIX registry is enabled.");
            }
            // Runs in both branches, so AixPlatformTools always receives the current value of the
            // shared static flag, not just this call's outcome.
            AixPlatformTools.setUseAixRegistry(usingAixRegistry);
        } catch (Exception e) {
            // An exception from loading skips setUseAixRegistry and leaves the flag untouched; it
            // produces only a debug entry, not a service-log warning.
            AixPlatformTools.aixDebugLog(1,
                    new StringBuffer("initialized: failed to call ").append(
                            "loadJNILibrary()").append(e).toString());
        }
        return;
    }

    // Registry Service methods
    public void addParentSoftwareObjects(SoftwareObjectKey key,
            SoftwareObjectKey[] parents) throws ServiceException {
        AixPlatformTools.aixDebugLog(
                144,
                new StringBuffer(" addParentSoftwareObjects(").append(
                        convertKeyToString(key)).append(",").append(
                        parents.length).append(") in RegistryServices.")
                        .toString());
        // The loop only writes each parent key to the debug log; the parents themselves are passed
        // through unchanged below.
        for (int i = 0; i < parents.length; i++) {
            AixPlatformTools.aixDebugLog(
                    16,
                    new StringBuffer(" Parent[").append(i).append("]: ").append(
                            convertKeyToString(parents[i])).toString());
        }
        // Placeholder keys were never stored in the base registry, so parent links for them are
        // dropped rather than handed to super.
        if (dummyVPD.containsKey(key)) {
            AixPlatformTools.aixDebugLog(16,
                    "  - no work needed on this dummy entry.");
        } else {
            super.addParentSoftwareObjects(key, parents);
        }
        AixPlatformTools.aixDebugLog(16,
                " - finish addParentSoftwareObjects()");
    }

    public void addRequiredSoftwareObjects(SoftwareObjectKey key,
            SoftwareObjectReference[] required) throws ServiceException {
        AixPlatformTools.aixDebugLog(
                144,
                new StringBuffer(" addRequiredSoftwareObjects(").append(
                        convertKeyToString(key)).append(",").append(
                        required.length).append(") in RegistryServices.")
                        .toString());
        // Logging only; each reference is shown by its key.
        for (int i = 0; i < required.length; i++) {
            AixPlatformTools.aixDebugLog(
                    16,
                    new StringBuffer(" Required[").append(i).append("]: ")
                            .append(convertKeyToString(required[i].getKey()))
                            .toString());
        }
        // Same dummy rule as for parents: required links for a placeholder key are not recorded.
        if (dummyVPD.containsKey(key)) {
            AixPlatformTools.aixDebugLog(16,
                    "  - no work needed on this dummy entry.");
        } else {
            super.addRequiredSoftwareObjects(key, required);
        }
        AixPlatformTools.aixDebugLog(16,
                " - finish addRequiredSoftwareObjects()");
    }

    public int getInstalledInstance(SoftwareObjectKey key, String installLoc)
            throws ServiceException {
        int rc = 0;
        AixPlatformTools.aixDebugLog(
                144,
                new StringBuffer(" getInstalledInstance(").append(
                        convertKeyToString(key)).append(",").append(installLoc)
                        .append(") in RegistryServices.").toString());
        // A plain pass-through with logging; this lookup does not consult dummyVPD.
        rc = super.getInstalledInstance(key, installLoc);
        AixPlatformTools.aixDebugLog(16,
                new StringBuffer("  - found instance: ").append(rc).toString());
        return rc;
    }

    public SoftwareObject getSoftwareObject(SoftwareObjectKey key)
            throws ServiceException {
        SoftwareObject retval = null;
        AixPlatformTools.aixDebugLog(144,
                new StringBuffer(" getSoftwareObject(").append(
                        convertKeyToString(key)).append(") in RegistryServices.")
                        .toString());
        // The base registry always wins; dummyVPD and ckprereq are consulted only when it returns
        // null.
        retval = super.getSoftwareObject(key);
        if (retval == null) {
            AixPlatformTools.aixDebugLog(16,
                    "  - object not found.");
            // A placeholder made earlier is returned again, so ckprereq is not rerun for a key
            // already answered.
            if (dummyVPD.containsKey(key)) {
                AixPlatformTools.aixDebugLog(16,
                        "  - Already on dummy list.  Return it again.");
                retval = (SoftwareObject) dummyVPD.get(key);
            } else if (key.getInstance() == 0) {
                if (isObjectInstalledOrSuperceeded(key)) {
                    AixPlatformTools.aixDebugLog(16,
                            "  ckprereq satisfied it.");
                    // createDummyObject also records the instance-0 key, so the next lookup of
                    // this key takes the branch above.
                    retval = createDummyObject(key);
                } else {
                    AixPlatformTools.aixDebugLog(16,
                            "  ckprereq couldn't satisfy it.");
                }
            }
        } else {
            AixPlatformTools.aixDebugLog(16,
                    new StringBuffer("  - object found: ").append(
                            convertKeyToString(retval.getKey())).toString());
        }
        return retval;
    }

    public void initializeRegistry() throws ServiceException {
        AixPlatformTools.aixDebugLog(144,
                " initializeRegistry() in RegistryServices.");
        super.initializeRegistry();
        return;
    }

    public void removeParentSoftwareObjects(SoftwareObjectKey key,
            SoftwareObjectKey[] parents) throws ServiceException {
        AixPlatformTools.aixDebugLog(
                144,
                new StringBuffer(" removeParentSoftwareObjects(").append(
                        convertKeyToString(key)).append(",").append(
                        parents.length).append(") in RegistryServices.")
                        .toString());
        for (int i = 0; i < parents.length; i++) {
            AixPlatformTools.aixDebugLog(
                    16,
                    new StringBuffer(" Parent[").append(i).append("]: ").append(
                            convertKeyToString(parents[i])).toString());
        }
        // Placeholder keys have no base-registry links to remove.
        if (dummyVPD.containsKey(key)) {
            AixPlatformTools.aixDebugLog(16,
                    "  - no work needed on this dummy entry.");
        } else {
            super.removeParentSoftwareObjects(key, parents);
        }
        AixPlatformTools.aixDebugLog(16,
                " - finish removeParentSoftwareObjects()");
    }

    public void removeRequiredSoftwareObjects(SoftwareObjectKey key,
            SoftwareObjectReference[] required) throws ServiceException {
        AixPlatformTools.aixDebugLog(
                144,
                new StringBuffer(" removeRequiredSoftwareObjects(").append(
                        convertKeyToString(key)).append(",").append(
                        required.length).append(") in RegistryServices.")
                        .toString());
        for (int i = 0; i < required.length; i++) {
            AixPlatformTools.aixDebugLog(
                    16,
                    new StringBuffer(" Required[").append(i).append("]: ")
                            .append(convertKeyToString(required[i].getKey()))
                            .toString());
        }
        // As above, nothing is removed for a placeholder key.
        if (dummyVPD.containsKey(key)) {
            AixPlatformTools.aixDebugLog(16,
                    "  - no work needed on this dummy entry.");
        } else {
            super.removeRequiredSoftwareObjects(key, required);
        }
        AixPlatformTools.aixDebugLog(16,
                " - finish removeRequiredSoftwareObjects()");
    }

    /**
     * Like the other mutators, this one only logs and returns when the key is a dummy entry, so
     * the object is not removed from the base registry or the VPD.
     */
    public void removeSoftwareObject(SoftwareObjectKey key)
            throws ServiceException {
        AixPlatformTools.aixDebugLog(144,
                new StringBuffer(" removeSoftwareObject(").append(
                        convertKeyToString(key)).append(") in RegistryServices.")
                        .toString());
        if (dummyVPD.containsKey(key)) {
            AixPlatformTools.aixDebugLog(16,
                    "  - no work needed on this dummy entry.");
            return;
        }
        // vpdDel receives this clone, taken before super.removeSoftwareObject runs.
        SoftwareObjectKey local = (SoftwareObjectKey) key.clone();
        super.removeSoftwareObject(key);
        boolean vpdSuccess = true;
        // VPD failures and exceptions are only written to the debug log; the base-registry removal
        // already done is not undone and no exception reaches the caller.
        try {
            // useAixRegistry also emits its one-time warning when the AIX registry is disabled.
            if (useAixRegistry()) {
                vpdSuccess = vpdDel(local);
                if (!vpdSuccess) {
                    AixPlatformTools.aixDebugLog(1,
                            " VPDDEL: unable to remove objects from AIX VPD.");
                }
            }
        } catch (Exception e) {
            AixPlatformTools.aixDebugLog(1,
                    " EXCEPTION: caught from vpdDel.");
        }
    }

    /**
     * Three outcomes: a placeholder key returns null with nothing stored; with the AIX registry
     * off, the base result is returned directly; with it on, the base result is returned whether
     * or not the VPD add succeeds.
     */
    public SoftwareObjectKey setSoftwareObject(SoftwareObject obj)
            throws ServiceException {
        boolean vpdSuccess = true;
        SoftwareObjectKey rc = null;
        AixPlatformTools.aixDebugLog(144,
                new StringBuffer(" setSoftwareObject(").append(
                        convertKeyToString(obj.getKey())).append(
                        ") in RegistryServices.").toString());
        // Continue with debug log messages.
        AixPlatformTools.aixDebugLog(
                16,
                new StringBuffer(" - name: ").append(obj.getDisplayName()).append(
                        " - location: ").append(obj.getInstallLocation()).append(
                        " - status: ").append(obj.getInstallStatus()).toString());
        SoftwareObjectKey key = obj.getKey();
        // rc is still null here, so callers storing a placeholder key get null back.
        if (dummyVPD.containsKey(key)) {
            AixPlatformTools.aixDebugLog(16,
                    "  - no work needed on this dummy entry.");
        } else {
            if (!useAixRegistry()) {
                // If the AIX registry is not enabled, default to standard
                // registry store.
                return super.setSoftwareObject(obj);
            } else {
                // Store the software object in both registry and VPD.
                rc = super.setSoftwareObject(obj);
                // Only objects whose install status equals 3 are added to the VPD; others are
                // stored in the base registry alone.
                if (obj.getInstallStatus() == 3) {
                    try {
                        // A false return or an exception is logged as a warning and swallowed;
                        // neither changes rc.
                        vpdSuccess = vpdAdd(obj);
                        if (!vpdSuccess) {
                            AixPlatformTools.aixDebugLog(
                                    1,
                                    "VPDADD: unable to add objects to AIX VPD.");
                            log(
                                    this,
                                    "wrn",
                                    "AixRegistryServiceImpl: Error attempting "
                                            + "to modify AIX VPD.");
                        } else {
                            // Runs only after the native add returns 0; the ProductBean cast sits
                            // inside the try, so a ClassCastException is caught below and logged
                            // as a warning.
                            AixPlatformTools.modifyInventoryOfVPD(
                                    (ProductBean) obj, true);
                        }
                    } catch (Exception e) {
                        AixPlatformTools.aixDebugLog(
                                1,
                                " EXCEPTION: caught from vpdAdd.");
                        log(
                                this,
                                "wrn",
                                "AixRegistryServiceImpl: Exception attempting "
                                        + "to modify AIX VPD.");
                    }
                }
            }
        }
        return rc;
    }

    public void updateParentSoftwareObject(SoftwareObjectKey childkey,
            SoftwareObjectKey parentKey) {
        AixPlatformTools.aixDebugLog(
                144,
                new StringBuffer(" updateParentSoftwareObject(").append(
                        convertKeyToString(childkey)).append(",").append(
                        parentKey.getUID()).append(") in RegistryServices.")
                        .toString());
        // The child key decides the dummy check; the parent key is only logged, by its UID.
        if (dummyVPD.containsKey(childkey)) {
            AixPlatformTools.aixDebugLog(16,
                    "  - no work needed on this dummy entry.");
        } else {
            super.updateParentSoftwareObject(childkey, parentKey);
        }
        AixPlatformTools.aixDebugLog(16,
                " - finish updateParentSoftwareObjects()");
    }

    public void updateRequiredSoftwareObject(SoftwareObjectKey requiredfor,
            SoftwareObjectKey requiredkey) {
        AixPlatformTools.aixDebugLog(
                144,
                new StringBuffer(" updateRequiredSoftwareObject(").append(
                        convertKeyToString(requiredfor)).append(",").append(
                        requiredkey.getUID()).append(") in RegistryServices.")
                        .toString());
        // The dependent key decides the dummy check; the required key is only logged, by its UID.
        if (dummyVPD.containsKey(requiredfor)) {
            AixPlatformTools.aixDebugLog(16,
                    "  - no work needed on this dummy entry.");
        } else {
            super.updateRequiredSoftwareObject(requiredfor, requiredkey);
        }
        AixPlatformTools.aixDebugLog(16,
                " - finish updateRequiredSoftwareObjects()");
    }

    public void cleanup() throws ServiceException {
        super.cleanup();
    }

    public String getVPDFileName() {
        AixPlatformTools.aixDebugLog(144,
                "getVPDFileName() in RegistryServices.");
        // A fixed path, returned whether or not the AIX registry initialized.
        return new String("/usr/lib/objrepos/vpd.properties");
    }

    // Other AIX specific registry functions.
    private boolean vpdAdd(SoftwareObject so) throws ServiceException {
        boolean retval = false;
        String vpdAddInfo = "";
        int rc = 0;
        AixPlatformTools.aixDebugLog(16,
                " - vpdAdd() in RegistryServices.");
        // Call native code to add entry to VPD
        vpdAddInfo = convertSOToString(so, "|");
        // The record is the full pipe-delimited line from convertSOToString; rc 0 gives true and
        // any other code gives false, with the code in the debug log.
        rc = nativeVPDAdd(vpdAddInfo);
        if (rc == 0) {
            AixPlatformTools.aixDebugLog(16,
                    new StringBuffer(" - nativeVPDAdd worked rc: ").append(
                            rc).toString());
            retval = true;
        } else {
            AixPlatformTools.aixDebugLog(16,
                    new StringBuffer(" - nativeVPDAdd failed rc: ").append(
                            rc).toString());
        }
        return retval;
    }

    private boolean vpdDel(SoftwareObjectKey key) throws ServiceException {
        boolean retval = false;
        String vpdDelInfo = "";
        int rc = 0;
        AixPlatformTools.aixDebugLog(16,
                " - vpdDel() in RegistryServices.");
        // Call native code to delete entry from VPD
        vpdDelInfo = convertKeyToString(key, "|");
        rc = nativeVPDDelete(vpdDelInfo);
        if (rc == 0) {
            AixPlatformTools.aixDebugLog(16,
                    new StringBuffer(" - nativeVPDDelete worked rc: ").append(
                            rc).toString());
            retval = true;
        } else {
            AixPlatformTools.aixDebugLog(16,
                    new StringBuffer(" - nativeVPDDelete failed rc: ").append(
                            rc).toString());
        }
        return retval;
    }

    private String convertVersionToString(SoftwareVersion ver) {
        String str = "0.0.0.0";
        String currStr = null;
        if (ver != null) {
            str = "";
            for (int i = 0; i < 4; i++) {
                currStr = null;
                switch (i) {
                case 0:
                    currStr = ver.getMajor();
                    break;
                case 1:
                    currStr = ver.getMinor();
                    break;
                case 2:
                    currStr = ver.getMaintenance();
                    break;
                case 3:
                    currStr = ver.getUpdate();
                    break;
                default:
                    break;
                }
                if (currStr != null && currStr.trim().length() != 0) {
                    str = new StringBuffer(String.valueOf(str))
                            .append(currStr).toString();
                } else {
                    str = new StringBuffer(String.valueOf(str)).append("0")
                            .toString();
                }
                if (i < 3) {
                    str = new StringBuffer(String.valueOf(str)).append(".")
                            .toString();
                }
            }
        }
        return str;
    }

    /*
     * Builds the delimited VPD entry for a software object.
     */
    private String convertSOToString(SoftwareObject obj, String delimiter) {
        String str = "";
        String objType = "";
        boolean isProduct = false;
        String uninstallerLauncherLocation = "";
        // The first matching test sets the type; an object matching none of the three gets an
        // empty type field.
        if (obj instanceof ProductComponent) {
            objType = "c";
        } else if (obj instanceof ProductFeature) {
            objType = "f";
        } else if (obj instanceof Product) {
            objType = "p";
            isProduct = true;
        }
        // Key: (Unique ID, version, instance)
        str = new StringBuffer(String.valueOf(str)).append(
                convertKeyToString(obj.getKey(), delimiter)).append(
                delimiter).toString();
        // Type:
        str = new StringBuffer(String.valueOf(str)).append(objType).append(
                delimiter).toString();
        // Entry Path:
        str = new StringBuffer(String.valueOf(str)).append(
                obj.getInstallLocation()).append(delimiter).toString();
        // Uninstaller: retrieved directly from the product tree.
        String uninstallerEP = null;
        // The uninstaller path comes from the object's product tree, not from the object itself.
        ProductTree tree = ((GenericSoftwareObject) obj).getProductTree();
        ProductBean uninst = tree.getUninstallerLauncher();
        if (uninst != null && uninst.isActive()) {
            uninstallerLauncherLocation = tree.getInstallLocation(uninst);
            AixPlatformTools
                    .aixDebugLog(
                            16,
                            new StringBuffer(" uninstaller launcher location: ")
                                    .append(uninstallerLauncherLocation).toString());
        }
        // uninstallerEP is still null here, so this branch always runs. It joins the archive's
        // install location and archive name with FileUtils.createFileName.
        if (uninstallerEP == null || uninstallerEP.trim().length() == 0) {
            UninstallerArchive uninstallerArchive = tree
                    .getUninstallerArchive();
            if (uninstallerArchive != null) {
                uninstallerEP = FileUtils.createFileName(
                        tree.getInstallLocation(uninstallerArchive),
                        uninstallerArchive.getArchiveName());
            }
            AixPlatformTools
                    .aixDebugLog(
                            16,
                            new StringBuffer(" uninstaller archive location: ")
                                    .append(uninstallerEP).toString());
        }
        // Attempt number 2.
        // Check for absolute path uninstaller.
        if (!uninstallerEP.startsWith("/")
                && !uninstallerEP.startsWith("\\")) {
            // Walk up to a product so we can get the location.
            SoftwareObject probe = obj;
            // Reached for a path not starting with "/" or "\". The loop climbs parents until it
            // finds a Product and prefixes that product's install location and File.separator,
            // e.g. "un.jar" under a product at /opt/p becomes "/opt/p/un.jar".
            while (!(probe instanceof Product)) {
                probe = ((GenericSoftwareObject) probe).getParent();
            }
            // Prepend install location
            uninstallerEP = new StringBuffer(String.valueOf(probe
                    .getInstallLocation())).append(File.separator).append(
                    uninstallerEP).toString();
            AixPlatformTools.aixDebugLog(16,
                    new StringBuffer(" uninstaller loc phase(4): ").append(
                            uninstallerEP).toString());
        }
        AixPlatformTools.aixDebugLog(16,
                new StringBuffer(" Attempting to add uninstaller 2nd try: ")
                        .append(uninstallerEP).toString());
        str = new StringBuffer(String.valueOf(str)).append(uninstallerEP)
                .append(delimiter).toString();
        // Install Date Time reserved for future use: (format?)
        str = new StringBuffer(String.valueOf(str)).append(delimiter)
                .toString();
        // Provider Nator: No such concept with ISMP SO
        str = new StringBuffer(String.valueOf(str)).append(delimiter)
                .toString();
        // Reserved #3: No such concept with ISMP SO
        str = new StringBuffer(String.valueOf(str)).append(delimiter)
                .toString();
        // Parent UID:
        if (!isProduct) {
            // The parent UID has no delimiter of its own; it fills the field closed by the next
            // append, which stays empty for a Product.
            str = new StringBuffer(String.valueOf(str)).append(
                    ((GenericSoftwareObject) obj).getParent().getKey()
                            .getUID()).toString();
        }
        // Reserved #2: No such concept with ISMP SO
        str = new StringBuffer(String.valueOf(str)).append(delimiter)
                .toString();
        // Description: Make it something if it's not given to us.
        String tmpDesc = obj.getDescription();
        // A null or blank description is replaced with fixed text, so this field is never empty.
        if (tmpDesc != null && tmpDesc.trim().length() > 0) {
            str = new StringBuffer(String.valueOf(str)).append(tmpDesc)
                    .toString();
        } else {
            str = new StringBuffer(String.valueOf(str)).append(
                    "ISMP installed entry").toString();
        }
        str = new StringBuffer(String.valueOf(str)).append(delimiter)
                .toString();
        // Required Objects
        SoftwareObjectReference req[] = obj.getRequired();
        if (req != null && req.length > 0) {
            str = new StringBuffer(String.valueOf(str)).append(req.length)
                    .append(delimiter).toString();
            for (int i = 0; i < req.length; i++) {
                str = new StringBuffer(String.valueOf(str)).append(
                        req[i].getKey().getUID()).append(" ").append(
                        convertVersionToString(req[i].getKey()
                                .getVersion())).append(delimiter).toString();
                AixPlatformTools.aixDebugLog(
                        16,
                        new StringBuffer(" - added req: ").append(
                                req[i].getKey().getUID())
                                .toString());
            }
        } else {
            str = new StringBuffer(String.valueOf(str)).append("0").append(
                    delimiter).toString();
        }
        // Reserved #6: No such concept with ISMP SO
        str = new StringBuffer(String.valueOf(str)).append(delimiter)
                .toString();
        return str;
    }

    private String convertKeyToString(SoftwareObjectKey key, String delimiter) {
        String str = new StringBuffer(String.valueOf("")).append(key.getUID())
                .append(delimiter).toString();
        str = new StringBuffer(String.valueOf(str)).append(
                convertVersionToString(key.getVersion())).append(delimiter)
                .toString();
        str = new StringBuffer(String.valueOf(str)).append(key.getInstance())
                .toString();
        return str;
    }

    private String convertKeyToString(SoftwareObjectKey key) {
        String str = new StringBuffer(String.valueOf("(")).append(key.getUID())
                .append(",").toString();
        str = new StringBuffer(String.valueOf(str)).append(
                convertVersionToString(key.getVersion())).append(",").toString();
        str = new StringBuffer(String.valueOf(str)).append(key.getInstance())
                .toString();
        str = new StringBuffer(String.valueOf(str)).append(")").toString();
        return str;
    }

    // Returns true if the AIX registry is enabled.
    // Warns in the service logs the first time the check fails!
    private boolean useAixRegistry() {
        // Both flags are static, so the warning appears at most once per JVM and only while the
        // registry is disabled; the flag value is returned either way.
        if (!usingAixRegistry && !noAixRegistryReported) {
            log(
                    this,
                    "wrn",
                    "AixRegistryServiceImpl: This level of AIX prevents ISMP "
                            + "installed products from being stored in the AIX VPD.");
            noAixRegistryReported = true;
        }
        return usingAixRegistry;
    }

    // Creates and records a placeholder SoftwareObject for an object that
    // ckprereq reports as installed.
    private SoftwareObject createDummyObject(SoftwareObjectKey key) {
        GenericSoftwareObject dummy = new GenericSoftwareObject();
        SoftwareObjectKey dummyInstKey = (SoftwareObjectKey) key.clone();
        // The placeholder key takes instance 999, and the placeholder lists that same key as its
        // only parent.
        dummyInstKey.setInstance(999);
        SoftwareObjectKey baseKey = (SoftwareObjectKey) key.clone();
        baseKey.setInstance(0);
        dummy.setParents(new SoftwareObjectKey[] {dummyInstKey });
        dummy.setKey(dummyInstKey);
        // Existing entries are kept, so a second call for the same key does not replace the first
        // placeholder under either key.
        if (!dummyVPD.containsKey(dummyInstKey)) {
            dummyVPD.put(dummyInstKey, dummy);
        }
        if (!dummyVPD.containsKey(baseKey)) {
            dummyVPD.put(baseKey, dummy);
        }
        return dummy;
    }

    // Asks ckprereq utility if the SO is installed.
    private boolean isObjectInstalledOrSuperceeded(SoftwareObjectKey key) {
        boolean result = false;
        AixPlatformTools.aixDebugLog(16,
                new StringBuffer("isObjectInstalledOrSuperceeded(").append(
                        convertKeyToString(key)).append(")").toString());
        try {
            // Create temp file and insert prereq statement.
            String tmpFile = FileUtils.createTempFile();
            FileWriter fw = new FileWriter(tmpFile);
            AixPlatformTools.aixDebugLog(16,
                    new StringBuffer("   - Creating tmp file: ").append(
                            tmpFile).toString());
            fw
                    .write(new StringBuffer("*prereq ").append(key.getUID())
                            .append(" ").append(
                                    convertVersionToString(key.getVersion()))
                            .toString());
            fw.flush();
            fw.close();
            // Runs /usr/sbin/ckprereq -f on the temp file; a getResult() of 0 counts as satisfied
            // and any other value does not.
            AixExecCmd cmd = new AixExecCmd(new String[] { "/usr/sbin/ckprereq",
                    "-f", tmpFile });
            if (cmd.getResult() == 0) {
                result = true;
                AixPlatformTools.aixDebugLog(16,
                        new StringBuffer("  - requisite on so(").append(
                                convertKeyToString(key)).append(
                                ") satisfied.  rc: ").append(
                                cmd.getResult()).toString());
            } else {
                AixPlatformTools.aixDebugLog(16,
                        new StringBuffer("  - requisite on so(").append(
                                convertKeyToString(key)).append(
                                ") not satisfied.  rc: ").append(
                                cmd.getResult()).toString());
            }
            // The temp file is cleared through FileUtils and then deleted on disk.
            FileUtils.clearTempFile(tmpFile);
            File temp = new File(tmpFile);
            temp.delete();
        } catch (Exception e) {
            // Any exception from writing the file or running the command leaves the result false,
            // so the lookup reports the object as not installed.
            AixPlatformTools
                    .aixDebugLog(
                            1,
                            new StringBuffer(
                                    "Unable to use ckprereq to see if something is installed\n")
                                    .append(e).toString());
        }
        return result;
    }
}
