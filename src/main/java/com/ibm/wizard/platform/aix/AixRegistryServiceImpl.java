/*
 * Extends the pure Java software registry so that on AIX, objects recorded as installed are also
 * added to and removed from the system vital product data through native calls, and registry
 * misses can be satisfied by asking ckprereq. initialized() loads the JNI library, reads
 * AIX_ISMP_SUPPORT through a shell and sets usingAixRegistry, which it also hands to
 * AixRegistryUtils. setSoftwareObject and removeSoftwareObject check that flag through
 * useAixRegistry before calling vpdAdd or vpdDel. getSoftwareObject fills dummyVPD with synthetic
 * objects for keys ckprereq reports as present. The parent and requirement methods,
 * setSoftwareObject and removeSoftwareObject then skip the parent class for any key found in that
 * table.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductComponent;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareObjectReference;
import com.installshield.product.service.registry.PureJavaRegistryServiceImpl;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class AixRegistryServiceImpl extends PureJavaRegistryServiceImpl {

  private static final String copyright = "(C) Copyright IBM Corporation 2000.";

  /**
   * Static, so the warning in useAixRegistry is logged at most once for the loaded class, even
   * across several service instances.
   */
  private static boolean noAixRegistryReported = false;
  /**
   * Static and set to true only by initialized(), and only when the JNI library loaded, the user
   * did not opt out, and initRegistryJNI returned 0.
   */
  private static boolean usingAixRegistry = false;
  /**
   * Cleared when AIX_ISMP_SUPPORT contains the opt-out text; useAixRegistry also uses it to choose
   * which warning to log.
   */
  private boolean wantRegSupport = true;
  /**
   * initialized() treats only a return of 0 as success.
   */
  private native int initRegistryJNI();

  /**
   * Takes the "|"-separated text built by vpdAdd or vpdDel; callers treat 0 as success and any
   * other value as failure.
   */
  private native int nativeVPDAdd( String newEntryDesc );
  private native int nativeVPDDelete( String uninstallName );
  /**
   * getSoftwareObject treats any nonzero result as leave to ask ckprereq about the uid.
   */
  private native int nativeIsISMPObject( String uid );

  /**
   * Maps keys to objects made by createDummyObject; per instance, and no entry is removed anywhere
   * in this class, so a key stays dummy for the life of the service.
   */
  private Hashtable dummyVPD = new Hashtable();

public AixRegistryServiceImpl() throws ServiceException {
    super();
}
/**
 * Callers get 5 on a system AixPlatformTools accepts and 0 otherwise.
 */
public int getSystemCompatibility() {

    int rc = 0;
    if( AixPlatformTools.isCompatible() )
        rc = 5;

    AixPlatformTools.aixDebugLog(128,
        "getSystemCompatibility in RegistryService returning: " + rc );

    return( rc );
}
/**
 * The parent class is initialized first so the registry exists before the AIX flag is worked out
 * and published.
 */
protected void initialized() {
    super.initialized();
    int rc=0;

    try {
        // This sets AixJNILoaded, which guards every native call below; if it throws, the outer
        // catch only logs and setUseAixRegistry is never reached.
        AixPlatformTools.loadJNILibrary(getServices());
        if( AixPlatformTools.AixJNILoaded ) {
            try {
                //Check if the user has turned off registry support...
                String[] cmds = new String[3];
                // A shell is run so the variable is read from the process environment; only the
                // first output line is checked. The match is a substring test, so "x AIX_VPD_OFF"
                // opts out, but mixed case such as "Aix_Vpd_Off" does not.
                cmds[0] = "/bin/sh";
                cmds[1] = "-c";
                cmds[2] = "echo $AIX_ISMP_SUPPORT";
                Process cmdProcess = Runtime.getRuntime().exec(cmds);
                BufferedReader reader = new BufferedReader(new InputStreamReader(cmdProcess.getInputStream()));
                String str = reader.readLine();

                if (str != null) {
                    AixPlatformTools.aixDebugLog(4,
                        "Checked AIX_ISMP_SUPPORT.  Set to : "+str);
                    if (str.trim().indexOf("AIX_VPD_OFF") != -1 ||
                        str.trim().indexOf("aix_vpd_off") != -1 )     {
                        AixPlatformTools.aixDebugLog(4,
                            "Requested AIX_VPD_OFF");
                        usingAixRegistry = false; //Explicitly set the variable.
                        wantRegSupport = false;  //the user does not want VPD support
                    }
                } else {
                    AixPlatformTools.aixDebugLog(4,
                        "Value for AIX_ISMP_SUPPORT is null");
                }
           }
           catch (Exception exc) {  }

            // rc keeps its initial 0 when this call is skipped, which is why the test below also
            // checks AixJNILoaded and wantRegSupport.
            if (wantRegSupport)
                rc = initRegistryJNI();
        }
        if( rc==0 && AixPlatformTools.AixJNILoaded && wantRegSupport ) {
            usingAixRegistry=true;
            AixPlatformTools.aixDebugLog(16,
                " Looks like AIX registry is enabled.");
        } else if (wantRegSupport) {
            AixPlatformTools.aixDebugLog(1,
                "ERROR: unable to create vendor database." );
            log(this,"wrn","AixRegistryServiceImpl: Unable to initialize AIX registry. ");
        }
        // Publishes the result so AixRegistryUtils helpers act on the same flag as this instance.
        AixRegistryUtils.setUseAixRegistry( usingAixRegistry );

    } catch( Exception e ) {
        AixPlatformTools.aixDebugLog(1,
            "initialized: failed to call loadJNILibrary()"+e );
    }
}
/**
 * Dummy keys are never written to the parent registry by this class, so parent links for them are
 * skipped. parentKeys must be non-null because its length is read for the log.
 */
public void addParentSoftwareObjects(SoftwareObjectKey key, SoftwareObjectKey[] parentKeys ) throws ServiceException {
    AixPlatformTools.aixDebugLog(144,
        " addParentSoftwareObjects("+AixRegistryUtils.convertKeyToString(key)+","+
        parentKeys.length+") in RegistryServices." );
    for (int i=0;i<parentKeys.length;i++)
       AixPlatformTools.aixDebugLog(16,
           " Parent["+i+"]: "+AixRegistryUtils.convertKeyToString(parentKeys[i]));

    if( dummyVPD.containsKey(key) )
        AixPlatformTools.aixDebugLog(16,
            "  - no work needed on this dummy entry." );
    else
        super.addParentSoftwareObjects(key, parentKeys );
    AixPlatformTools.aixDebugLog(16,
        " - finish addParentSoftwareObjects()" );
}
/**
 * Same dummy-key rule as addParentSoftwareObjects; every element must be non-null because its key
 * is logged.
 */
public void addRequiredSoftwareObjects(SoftwareObjectKey key, SoftwareObjectReference[] requiredSoftwareObjects ) throws ServiceException {
    AixPlatformTools.aixDebugLog(144,
        " addRequiredSoftwareObjects("+AixRegistryUtils.convertKeyToString(key)+","+
        requiredSoftwareObjects.length+") in RegistryServices." );
    for (int i=0;i<requiredSoftwareObjects.length;i++)
       AixPlatformTools.aixDebugLog(16,
           " Required["+i+"]: "+AixRegistryUtils.convertKeyToString(requiredSoftwareObjects[i].getKey()));

    if( dummyVPD.containsKey(key) )
        AixPlatformTools.aixDebugLog(16,
            "  - no work needed on this dummy entry." );
    else
        super.addRequiredSoftwareObjects(key, requiredSoftwareObjects );
    AixPlatformTools.aixDebugLog(16,
        " - finish addRequiredSoftwareObjects()" );
}
/**
 * Plain delegation with logging: dummyVPD is not consulted, so a key satisfied only through
 * ckprereq gets whatever the parent registry reports.
 */
public int getInstalledInstance(SoftwareObjectKey key, String requiredInstance) throws ServiceException {
    AixPlatformTools.aixDebugLog(144,
        " getInstalledInstance("+AixRegistryUtils.convertKeyToString(key)+","+
        requiredInstance+") in RegistryServices." );

    int rc = super.getInstalledInstance(key, requiredInstance);
    AixPlatformTools.aixDebugLog(16,
        "  - found instance: "+rc );
    return( rc );
}
/**
 * Looks in the parent registry first, then dummyVPD, then asks ckprereq; null means all three
 * failed.
 */
public SoftwareObject getSoftwareObject(SoftwareObjectKey key) throws ServiceException {
    SoftwareObject sObj = null;

    AixPlatformTools.aixDebugLog(144,
        " getSoftwareObject("+AixRegistryUtils.convertKeyToString(key)+") in RegistryServices." );
    sObj = super.getSoftwareObject(key);

    if( sObj==null ) {
        try {
            AixPlatformTools.aixDebugLog(16,
                "  - object not found." );

                // if we don't find the object, see whether ckprereq can satisfy it;
                // only done for the default instance of an ISMP object.
            if( dummyVPD.containsKey(key) ) {
                AixPlatformTools.aixDebugLog(16,
                    "  - Already on dummy list.  Return it again." );
                sObj = (SoftwareObject)dummyVPD.get(key);
            } else if( key.getInstance()==0 && AixPlatformTools.AixJNILoaded && nativeIsISMPObject(key.getUID())!=0 ) {

                // Reached only for instance 0 keys with the JNI library loaded and a nonzero
                // nativeIsISMPObject result; a key with instance 2, for example, returns null
                // without running ckprereq.
                if( isObjectInstalledOrSuperceeded(key) ) {
                    AixPlatformTools.aixDebugLog(16,
                        "  ckprereq satisfied it." );
                    // createDummyObject stores the instance 0 key as well, so the next lookup of
                    // this same key takes the dummy branch above and ckprereq is not run again.
                    sObj = createDummyObject(key);
                } else
                    AixPlatformTools.aixDebugLog(16,
                        "  ckprereq couldn't satisfy it." );
            }
        } catch( Exception e ) {
            // Any failure during the fallback is only logged; sObj keeps its value, normally null.
            AixPlatformTools.aixDebugLog(1,
                "Caught exception in getSoftwareObject: " + e.getMessage());
        }
    } else
        AixPlatformTools.aixDebugLog(16,
            "  - object found: "+AixRegistryUtils.convertKeyToString(sObj.getKey()) );

    return( sObj );
}
public void initializeRegistry() throws ServiceException {
    AixPlatformTools.aixDebugLog(144,
        " initializeRegistry() in RegistryServices." );
    super.initializeRegistry();
}
/**
 * Same dummy-key rule as addParentSoftwareObjects; parentKeys must be non-null for the log.
 */
public void removeParentSoftwareObjects(SoftwareObjectKey key, SoftwareObjectKey[]	parentKeys ) throws ServiceException {
    AixPlatformTools.aixDebugLog(144,
        " removeParentSoftwareObjects("+AixRegistryUtils.convertKeyToString(key)+","+
        parentKeys.length+") in RegistryServices." );
    for (int i=0;i<parentKeys.length;i++)
       AixPlatformTools.aixDebugLog(16,
           " Parent["+i+"]: "+AixRegistryUtils.convertKeyToString(parentKeys[i]));

    if( dummyVPD.containsKey(key) )
        AixPlatformTools.aixDebugLog(16,
            "  - no work needed on this dummy entry." );
    else
        super.removeParentSoftwareObjects(key, parentKeys );
    AixPlatformTools.aixDebugLog(16,
        " - finish removeParentSoftwareObjects()" );
}
/**
 * Same dummy-key rule as addRequiredSoftwareObjects.
 */
public void removeRequiredSoftwareObjects(SoftwareObjectKey key, SoftwareObjectReference[] requiredSoftwareObjects ) throws ServiceException {
    AixPlatformTools.aixDebugLog(144,
        " removeRequiredSoftwareObjects("+AixRegistryUtils.convertKeyToString(key)+","+
        requiredSoftwareObjects.length+") in RegistryServices." );
    for (int i=0;i<requiredSoftwareObjects.length;i++)
       AixPlatformTools.aixDebugLog(16,
           " Required["+i+"]: "+AixRegistryUtils.convertKeyToString(requiredSoftwareObjects[i].getKey()));
    if( dummyVPD.containsKey(key) )
        AixPlatformTools.aixDebugLog(16,
            "  - no work needed on this dummy entry." );
    else
        super.removeRequiredSoftwareObjects(key, requiredSoftwareObjects );
    AixPlatformTools.aixDebugLog(16,
        " - finish removeRequiredSoftwareObjects()" );
}
/**
 * Inventory entries for a non-default instance are cleared before the parent update runs; the
 * parent update runs in every case.
 */
public SoftwareObjectKey updateSoftwareObject(SoftwareObject oldSo, SoftwareObject newSo) throws ServiceException {


    AixPlatformTools.aixDebugLog(144,
        " updateSoftwareObject ("+oldSo.getDisplayName() + "," +
        newSo.getDisplayName() + "(instance="+oldSo.getKey().getInstance()+"))");

    //Before the new files are lost through update here, we want to get rid of the inventory info via
    //AixRegistryUtils.modifyInventoryOfVPD()
    //If the old instance is not the default one, get rid of that file (so new files don't get left behind).

    if (oldSo.getKey().getInstance()!=0 && (newSo instanceof ProductComponent)) {
    	// Only when the old key has a nonzero instance and the new object is a ProductComponent;
    	// the instance is read from oldSo, but the inventory file and bean id come from newSo.
    	AixPlatformTools.aixDebugLog(144, "Have an old object with instance > 0 and new object is component in updateSoftwareObject");

        if (AixRegistryUtils.useAixRegistry()) {
             try {
                 // This lookup result is not used further in this method.
                 FileService filesvr = (FileService) getServices().getService("fileService");
                 // Generate real location of inventory file from bean
                 String inFile = AixRegistryUtils.locateInventoryFile((ProductComponent) newSo, false, true);
                 AixPlatformTools.aixDebugLog(144, "Found old component, try to remove inventory for file: "+inFile);

                 if (inFile!=null) {
                     // *Remove* inventory file references only if the file exists
                     if (new File(inFile).exists()) {
                        // installedFiles is reloaded for this bean just before
                        // modifyInventoryOfVPD is called with false, and only when the inventory
                        // file exists on disk.
                        loadInventoryFileInMemory(inFile, ((ProductComponent) newSo).getBeanId());
                        AixRegistryUtils.modifyInventoryOfVPD((ProductComponent)newSo, inFile, false);
                     }
                 }
            } catch(ServiceException mse){
                // Errors here are logged and swallowed, so a failed inventory clean-up never stops
                // the registry update below.
                AixPlatformTools.aixDebugLog(1, " Caught ServiceException in updateSoftwareObject");
            } catch(Exception e){
                AixPlatformTools.aixDebugLog(1, " Caught Exception in updateSoftwareObject");
            }
        }
    }

    return super.updateSoftwareObject(oldSo, newSo);

}
/**
 * Dummy keys return at once, so neither the parent registry nor the VPD is touched for them.
 */
public void removeSoftwareObject(SoftwareObjectKey key) throws ServiceException {

    AixPlatformTools.aixDebugLog(144,
        " removeSoftwareObject("+AixRegistryUtils.convertKeyToString(key)+") in RegistryServices." );

    if( dummyVPD.containsKey(key) ) {
        AixPlatformTools.aixDebugLog(16,
            "  - no work needed on this dummy entry." );
        return;
    }
    // The copy is taken before the parent removal, so vpdDel works from the key as it stood before
    // that call.
    SoftwareObjectKey objKey = (SoftwareObjectKey)key.clone();

    super.removeSoftwareObject(key);

    try {

        // The parent removal has already happened; a VPD failure or exception is only logged and
        // never reaches the caller.
        if (!useAixRegistry()) return;

        if( vpdDel(objKey)==false ) {
            AixPlatformTools.aixDebugLog(1,
                " VPDDEL: unable to remove objects from AIX VPD." );
        }
    }
    catch (Exception e) {
        AixPlatformTools.aixDebugLog(1,
            " EXCEPTION: caught from vpdDel." );
    }
}
/**
 * Returns null for dummy keys. With the VPD off it delegates outright; otherwise the parent
 * registry stores the object first and the VPD entry follows only for installed objects.
 */
public SoftwareObjectKey setSoftwareObject(SoftwareObject obj) throws ServiceException {

    AixPlatformTools.aixDebugLog(144,
        " setSoftwareObject("+AixRegistryUtils.convertKeyToString(obj.getKey())+") in RegistryServices.");
    AixPlatformTools.aixDebugLog(16,
        " - name: "+obj.getDisplayName() + " - location: "+obj.getInstallLocation() +
        " - status: " + obj.getInstallStatus());

    SoftwareObjectKey key = obj.getKey();
    SoftwareObjectKey ketRet = null;

    if( dummyVPD.containsKey(key) )
        AixPlatformTools.aixDebugLog(16,
    	"  - no work needed on this dummy entry." );
    else {

        if (!useAixRegistry()) {
           return super.setSoftwareObject(obj);
        }

        ketRet = super.setSoftwareObject(obj);

        // status 3 means the object is installed
        if( obj.getInstallStatus()==3 ) {
            AixPlatformTools.aixDebugLog(4,
                "Status is INSTALLED for "+obj.getDisplayName() );

	        // Objects with other statuses go to the parent registry only; a VPD failure logs
	        // warnings, yet the key from the parent is still returned.
	        try {
			        if( vpdAdd(obj)==false ) {
				        AixPlatformTools.aixDebugLog(1,
					        "VPDADD: unable to add objects to AIX VPD." );
				        log(this,"wrn", "AixRegistryServiceImpl: Error attempting to modify AIX VPD." );
        			}
	        }
            catch (Exception e) {
                    AixPlatformTools.aixDebugLog(1,
                        " EXCEPTION: caught from vpdAdd." );
                    log(this,"wrn", "AixRegistryServiceImpl: Exception attempting to modify AIX VPD." );
	        }
        }
    }

    return( ketRet );
}
/**
 * Checks only the old key against dummyVPD; newSoKey must be non-null because its uid is logged.
 */
public void updateParentSoftwareObject(SoftwareObjectKey oldSoKey, SoftwareObjectKey newSoKey) {
    AixPlatformTools.aixDebugLog(144,
        " updateParentSoftwareObject("+AixRegistryUtils.convertKeyToString(oldSoKey)+","+
        newSoKey.getUID()+") in RegistryServices." );

    if( dummyVPD.containsKey(oldSoKey) )
        AixPlatformTools.aixDebugLog(16,
            "  - no work needed on this dummy entry." );
    else
        super.updateParentSoftwareObject(oldSoKey, newSoKey);
    AixPlatformTools.aixDebugLog(16,
        " - finish updateParentSoftwareObjects()" );
}
/**
 * Same rule as updateParentSoftwareObject.
 */
public void updateRequiredSoftwareObject(SoftwareObjectKey oldSoKey, SoftwareObjectKey newSoKey) {
    AixPlatformTools.aixDebugLog(144,
        " updateRequiredSoftwareObject("+AixRegistryUtils.convertKeyToString(oldSoKey)+","+
        newSoKey.getUID()+") in RegistryServices." );
    if( dummyVPD.containsKey(oldSoKey) )
        AixPlatformTools.aixDebugLog(16,
            "  - no work needed on this dummy entry." );
    else
        super.updateRequiredSoftwareObject(oldSoKey, newSoKey);
    AixPlatformTools.aixDebugLog(16,
        " - finish updateRequiredSoftwareObjects()" );
}
/**
 * Fixed path; it does not depend on any state of this service.
 */
public String getVPDFileName() {
    AixPlatformTools.aixDebugLog(144,
        "getVPDFileName() in RegistryServices." );
    return new String("/usr/lib/objrepos/vpd.properties");
}
/**
 * Serialises the object with "|" separators through AixRegistryUtils. On a 0 result the key is
 * queued in uninstallersToUpdate; any other result returns false and queues nothing.
 */
private boolean vpdAdd(SoftwareObject item) throws ServiceException {

    AixPlatformTools.aixDebugLog(16,
        " - vpdAdd() in RegistryServices." );

    final String separatorStr = "|";
    boolean rc = false;
    int nRet=0;

    nRet = nativeVPDAdd(AixRegistryUtils.convertSOToString(item,separatorStr));
    if (nRet==0) {
        AixPlatformTools.aixDebugLog(16,
            " - nativeVPDAdd worked rc: "+nRet );
        rc = true;
        AixRegistryUtils.uninstallersToUpdate.addElement(item.getKey());
    } else
        AixPlatformTools.aixDebugLog(16,
            " - nativeVPDAdd failed rc: "+nRet );

    return rc;
}
/**
 * Builds the "|"-separated key text and returns true only when the native delete returns 0.
 */
private boolean vpdDel(SoftwareObjectKey key) throws ServiceException {

    AixPlatformTools.aixDebugLog(16,
        " - vpdDel() in RegistryServices." );

    final String separatorStr = "|";
    boolean rc = false;
    int nRet=0;

    nRet = nativeVPDDelete( AixRegistryUtils.convertKeyToString(key,separatorStr));
    if( nRet==0 ) {
        AixPlatformTools.aixDebugLog(16,
            " - nativeVPDDelete worked rc: "+nRet );
        rc = true;
    } else
        AixPlatformTools.aixDebugLog(16,
            " - nativeVPDDelete failed rc: "+nRet );

    return rc;
}
/**
 * Besides returning the flag, logs one warning the first time it is found false: the opt-out
 * message if support was refused, otherwise the unsupported-level message.
 */
private boolean useAixRegistry() {

  if( usingAixRegistry==false && noAixRegistryReported==false ) {
      if (wantRegSupport)
          log(this,"wrn", "AixRegistryServiceImpl: This level of AIX prevents ISMP installed products from being stored in the AIX VPD.");
      else
          log(this,"wrn", "AixRegistryServiceImpl: Current environment settings prevent ISMP installed products from being stored in the AIX VPD.");
      noAixRegistryReported = true;
  }
  return( usingAixRegistry );
}
/**
 * Simulate the installation of a software object.
 */
private SoftwareObject createDummyObject(SoftwareObjectKey key) {

    // Example: a key with uid U and instance 0 yields entries under (U, 999) and (U, 0), both
    // holding one object whose key is (U, 999) and whose parent list is that same key. The
    // containsKey checks keep any earlier entry for either key.
    GenericSoftwareObject dummySO = new GenericSoftwareObject();
    SoftwareObjectKey dummyKey = (SoftwareObjectKey)key.clone();
    dummyKey.setInstance(999);
    SoftwareObjectKey parentKey = (SoftwareObjectKey)key.clone();
    parentKey.setInstance(0);

    SoftwareObjectKey[] parentKeyArray = { dummyKey };
    dummySO.setParents(parentKeyArray);
    dummySO.setKey(dummyKey);

    if( dummyVPD.containsKey(dummyKey)==false )
        dummyVPD.put(dummyKey,dummySO);
    if( dummyVPD.containsKey(parentKey)==false )
        dummyVPD.put(parentKey,dummySO);

    return( dummySO );
}
/**
 * Asks ckprereq whether the object's uid and version are installed or superseded.
 */
private boolean isObjectInstalledOrSuperceeded(SoftwareObjectKey key) {

    // Writes one line "*prereq <uid> <version>" to a temp file and runs ckprereq -f on it; exit
    // code 0 means true, any other code or any exception means false.
    boolean rc = false;
    AixPlatformTools.aixDebugLog(16,
        "isObjectInstalledOrSuperceeded("+
        AixRegistryUtils.convertKeyToString(key)+")");

    try {
        String tmpFileName = FileUtils.createTempFile();
        FileWriter fw = new FileWriter(tmpFileName);
        AixPlatformTools.aixDebugLog(16,
            "   - Creating tmp file: "+tmpFileName );

        String uid = key.getUID();
        String version = AixRegistryUtils.convertVersionToString(key.getVersion());
        // The version text comes from AixRegistryUtils.convertVersionToString, so its format
        // follows that helper.
        fw.write("*prereq "+uid+" "+version);
        fw.flush();
        fw.close();

        String[] cmds = new String[3];
        cmds[0]="/usr/sbin/ckprereq";
        cmds[1]="-f";
        cmds[2]=tmpFileName;

        AixExecCmd cmd = new AixExecCmd(cmds);
        if( cmd.getResult()==0 ) {
            rc=true;
            AixPlatformTools.aixDebugLog(16,
                "  - requisite on so("+
                AixRegistryUtils.convertKeyToString(key)+
                ") satisfied.  rc: "+cmd.getResult() );
        } else {
            AixPlatformTools.aixDebugLog(16,
                "  - requisite on so("+
                AixRegistryUtils.convertKeyToString(key)+
                ") not satisfied.  rc: "+cmd.getResult() );
        }
        // The temp file is cleared through FileUtils and then deleted by path after the check.
        FileUtils.clearTempFile( tmpFileName );
        File tmp = new File(tmpFileName);
        tmp.delete();
    } catch( Exception e ) {
        AixPlatformTools.aixDebugLog(1,
            "Unable to use ckprereq to see if something is installed\n"+e);
    }

    return( rc );
}
    /**
     * Resets AixRegistryUtils.installedFiles to hold the bean id first, then every line that
     * starts with the file separator and ends with ":", minus the colon. For example,
     * "/opt/app/bin:" adds "/opt/app/bin". A null or empty location leaves the list untouched.
     */
    private void loadInventoryFileInMemory(String location, String beanId) {
    	AixPlatformTools.aixDebugLog(16, "Entering loadInventoryFileInMemory("+location+","+beanId+")");
    	if (location!=null && location.length()>0) {
                try {
                    BufferedReader br = new BufferedReader(new FileReader(new File(location)));
                    String nextLine=null;

                    // reads the next line in the inventory file, adding app dir lines to
                    // installed files collection
                    if (AixRegistryUtils.installedFiles.size()>0)
                        AixRegistryUtils.installedFiles.removeAllElements();

                    AixRegistryUtils.installedFiles.addElement(beanId);

                    AixPlatformTools.aixDebugLog(16, "Reading inventory file: ");

                    while((nextLine=br.readLine())!=null) {
                        nextLine = nextLine.trim();
                        AixPlatformTools.aixDebugLog(16, "nextLine is: " + nextLine);
                        if (nextLine.length()>0 && nextLine.startsWith(File.separator) && nextLine.endsWith(":")) {
                            AixRegistryUtils.installedFiles.addElement(nextLine.substring(0, nextLine.length()-1));
                        }
                    }
                }catch(FileNotFoundException fnf){
                    // A missing file leaves installedFiles unchanged, since the list is only
                    // cleared after the file has been opened.
                    AixPlatformTools.aixDebugLog(1, "FileNotFoundException in loadInventoryFileInMemory for " + location);
                }catch(IOException ioe) {
                    AixPlatformTools.aixDebugLog(1, "IOException in loadInventoryFileInMemory");
                }
       }
    }
/**
 * Pure delegation; this class adds no clean-up of its own, and dummyVPD is left as it is.
 */
public void cleanup() throws ServiceException {
    super.cleanup();
}
}
