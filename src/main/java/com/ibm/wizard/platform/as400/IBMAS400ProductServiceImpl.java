/*
 * Adapts the framework's pure-Java product service to OS/400 targets, including installs driven
 * from another machine against a remote OS/400 system. After an install it logs to the history
 * log, walks the product tree, and turns each installed component into an os400RegisteredApp
 * queued in appsToRegister (appsToUnregister on uninstall), with a release-less copy queued in
 * appsToList. The queues are written as XML to IFS temp files, which the QSZLSTRA and QSZUPDRA
 * programs read through PCML calls on the shared system400_ connection. For remote installs the
 * uninstaller is staged in a local temp folder and copied to or from the target, with its
 * target-side location held in presetUninstallerInstallLocation. The three queues are only ever
 * appended to, so one instance keeps every entry it has queued.
 */
package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSTextFileOutputStream;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;
import com.installshield.boot.CoreFileUtils;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductComponent;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.RequiredAssembly;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.actions.UninstallerJVMResolution;
import com.installshield.product.actions.UninstallerLauncher;
import com.installshield.product.service.product.ProductServiceImplementor;
import com.installshield.product.service.product.PureJavaProductServiceImpl;
import com.installshield.product.service.product.UninstallerInfo;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Methods not overridden here fall through to PureJavaProductServiceImpl, and most overrides below
 * also call the superclass when the install is not remote, so local installs keep the base
 * behaviour.
 */
public class IBMAS400ProductServiceImpl extends PureJavaProductServiceImpl implements ProductServiceImplementor
{
    /**
     * Marks an os400RegisteredApp field as unset so the XML writers leave that attribute out; they
     * compare with != by identity, so only this exact string object counts, not an equal copy.
     */
    public final String NOTSET = "$$unspecified$$";
    // constants to indicate whether to add or remove component info:
    // Register As AnInstallable Resource
    public static final int RAIR_ADD    = 1;
    /**
     * Both values are also passed unchanged as the QSZUPDRA function code in invokeQSZUPDRA, so
     * they must stay equal to the codes that program takes for add and remove.
     */
    public static final int RAIR_REMOVE = 2;

    // reflects the installer architecture and version
    private String installerType_ = "InstallShield MultiPlatform (5.0)";
    /**
     * Written only as the CCSID attribute of the ExtendedData element that register-time XML adds
     * to each component.
     */
    private String ccsid_ = "37";
    /**
     * Read once when the class loads; any value of the system property, even an empty one, turns
     * on console tracing throughout the class.
     */
    private static final boolean NOISY = System.getProperty("debug.IBMAS400ProductServiceImpl") != null;
    /**
     * When set, the IFS temp XML files are kept after the program calls instead of being deleted,
     * and the QSZLSTRA file paths are printed.
     */
    private static final boolean DEBUG_REG = System.getProperty("debug.IBMAS400ProductServiceImplRAIR") != null;
    /** Copyright notice attribute */
    private static final String copyright = "(C) Copyright IBM Corporation 2000.";
    /**
     * Cache filled by getProductName on the first successful lookup; the locals of the same name
     * in performRegisterAction and processComponent shadow it and leave it untouched.
     */
    private String productName = null;
    /**
     * Bean path that getProductName hands to getProductBeanProperty to read the product's name
     * property.
     */
    private static String productURL = "/product.xml";

    /**
     * Target-side uninstaller directory, recorded by configureUninstallerForCreation or
     * obtainUninstaller before the archive is pointed at a local temp folder;
     * setProductUninstaller and registerUninstaller read it, so one of those two setters must run
     * first.
     */
    private String presetUninstallerInstallLocation;
    /**
     * Local temp folder currently holding uninstaller files; createNewTempUninstallerFolder
     * deletes the old one and replaces this value on each call.
     */
    private String tempUninstallerFolder;
    /**
     * Entries to add through QSZUPDRA; filled by addComponent during a RAIR_ADD pass and read by
     * createXMLInputQSZUPDRA.
     */
    private Vector appsToRegister = new Vector();
    /**
     * Entries to remove through QSZUPDRA; filled by addComponent during a RAIR_REMOVE pass.
     */
    private Vector appsToUnregister = new Vector();
    /**
     * Query entries for QSZLSTRA, one per component added, built by removeOldReleases so older
     * registrations of the same component can be found and removed.
     */
    private Vector appsToList = new Vector();
    /**
     * Connection used for every IFS write and program call in the registration path; set lazily by
     * init, which the program-call methods run first.
     */
    private AS400 system400_ = null;
    /**
     * Created lazily by init or isRAIRAvailable; the uninstaller-copy methods build their own
     * local coordinators instead of using this field.
     */
    private as400ObjectCoordinator aoc_ = null;

    /**
     * Each prefix is joined with a quoted value to form one XML attribute, for example ProductName
     * plus "Payroll" gives ProductName="Payroll"; the value must already be XML-escaped.
     */
    String PRODUCT_ATTR   = "ProductName=";
    String FEATURE_ATTR   = "FeatureName=";
    String COMP_ATTR      = "ComponentName=";
    String INST_ATTR      = "Instance=";
    String VENDOR_ATTR    = "ComponentVendor=";
    String RELEASE_ATTR   = "ComponentVersion=";
    String INSTALLER_ATTR = "InstallerType=";
    String PACKAGED_ATTR  = "PackagedProduct=";
    String CCSID_ATTR     = "CCSID=";

    /**
     * Indicates the level of compatibility of the operating system with the product.
     * For OS/400, this indicates whether the system level indicates that the operating
     * system is compatible with the product.
     *
     * @return the compatibility reported by IBMAS400PpkUtils
     */
    public int getSystemCompatibility()
    {
	// Pure delegation; the result is whatever compatibility level IBMAS400PpkUtils computes for
	// the connected system.
	return IBMAS400PpkUtils.getSystemCompatibility();
    }


    /**
     * Logs the start of the installation, with the user id, to the OS/400 history log.
     **/
    public void preInstallProduct(ProductTree tree, ProductActionSupport support) {
	// Message texts come from IBMAS400PpkUtils.getMRI under these keys, so the wording of the
	// logged line is set by that resource, not here.
	String userText  = IBMAS400PpkUtils.getMRI("startmsg1");
	String startingInst = IBMAS400PpkUtils.getMRI("startmsg2");
	// Stays empty if the connection cannot be obtained; the exception is swallowed so the start
	// message is still logged, just without a user id.
	String uid = "";
	try {
	    // getAS400Object is static, so no coordinator instance is needed here.
	    AS400 system400 = as400ObjectCoordinator.getAS400Object();
	    uid = system400.getUserId();
	} catch (Exception exc) {
	}
	// The four parts are joined with single spaces: start text, user id, second start text, then
	// the product name, which is empty if the name lookup failed.
	IBMAS400PpkUtils.logToQHST(userText + " " + uid + " " + startingInst + " " + getProductName());
    }

    /**
     * Called after the installation of a product. Logs the end of the installation
     * to the OS/400 history log and registers the installed components.
     *
     * @param tree the ProductTree that has been installed and is associated with 
     *        this product service implementor
     **/
    public void postInstallProduct(ProductTree tree, ProductActionSupport support) {
	// The end message is built like the start message in preInstallProduct: first end text,
	// product name, then second end text.
	String end1 = IBMAS400PpkUtils.getMRI("endmsg1");
	String end2 = IBMAS400PpkUtils.getMRI("endmsg2");
	IBMAS400PpkUtils.logToQHST(end1 + " " + getProductName() + " " + end2);

	// Any exception from registration is swallowed, so a failure to register components never
	// fails an otherwise finished install.
	try {
	    performRegisterAction(RAIR_ADD, tree, support);
	} catch (Exception e) {;}

    }


    /**
     * Performs a set of actions to register a product for use by the OS/400 Product Manager
     * using the OS/400 Register As A Resource (RAIR) support.
     * The default implementation sets the required pieces into an XML file used as
     * input for QSZUPDRA (Upgrade RAIR).
     * @param action the action to perform (see the RAIR_ADD and RAIR_REMOVE identifiers)
     * @param tree the ProductTree describing the installation
     * @param support further details of the installation
     */
    private void performRegisterAction(int action, ProductTree tree, ProductActionSupport support)
    {
	// Runs for both install and uninstall: it gathers entries for every installed component of the
	// tree, then sends them to the system in one batch.
	if (NOISY)
	    System.out.println("Performing register action : " + action);

	// certainly not meant to be a very strong check:
	if (tree == null)
	    return;

	// Registration is skipped entirely unless the install's properties resource turns it on; see
	// isRegistrationEnabled.
	if (!isRegistrationEnabled(tree))
	    return;

	// check that RAIR is available:
	if (!isRAIRAvailable())	
	    return;

	// The root bean is cast to SoftwareObject for its display name, so a product root that is not
	// a SoftwareObject would throw a ClassCastException here.
	ProductBean productRoot  = tree.getRoot();
	String productName      = null;
	String featureName      = null;
	ProductBean[] features  = null;
	ProductBean[] components;

	// The display name is passed on unresolved; processComponent resolves placeholders and escapes
	// it separately for each component.
	productName             = ((SoftwareObject)productRoot).getDisplayName();
	// Returns every feature at any depth in one flat array, so nested features are reached by the
	// single loop below without recursion here.
	features                = this.findFeatures(tree, productRoot);
	if (NOISY)
	    System.out.println("Features Length: " + features.length);

	// For each feature, get the components and register one by one:
	for (int i=0; i<features.length; i++) {
	    features[i].getBeanId();
	    // Components directly under this feature are labelled with this feature's name; components
	    // of a nested feature get that nested feature's name when its own turn in the flat array
	    // comes.
	    featureName = ((SoftwareObject)features[i]).getDisplayName();
	    components = this.findComponents(tree, features[i]);
	    for (int j=0; j<components.length; j++) {
		// Each call may append to appsToRegister or appsToUnregister and, on add, to appsToList.
		processComponent(action, productName, featureName, components[j]);
	    }
	}

	// Now do the components that are children of the product (not of any features):
	components = this.findComponents(tree, productRoot);
	// Components hanging directly off the product root have no feature, so they are queued with an
	// empty feature name, which still passes the non-null feature check in the XML writers.
	if (NOISY)
	    System.out.println("Components Length: " + components.length);
	// Only direct children of the root are taken here; components under features were already
	// handled in the loop above.
	for (int i=0; i<components.length; i++) {
	    // Use empty string for the feature name rather than null here:
	    processComponent(action, productName, "", components[i]);
	}

	// On add, older registrations are removed before the new ones are added, and each step has its
	// own try, so a failed cleanup still lets registration go ahead.
	if (action == RAIR_ADD) {
 	    try {
		// Uses appsToList, filled by removeOldReleases in processComponent, to ask QSZLSTRA which
		// releases are already registered, then removes them.
		unregisterOldComponents();
	    } catch (Exception e) {
		if (NOISY)
		    System.out.println("RAIR001: An exception occurred unregistering older versions of components.");
	    }
            // Sends everything queued in appsToRegister in a single QSZUPDRA call.
            try {
		registerComponents();
	    } catch(Exception e2) {
		if (NOISY)
		    System.out.println("RAIR002: An exception occurred registering the components.");
	    }
	} else if (action == RAIR_REMOVE) {
            // Sends everything queued in appsToUnregister in a single QSZUPDRA call; failures are
            // only traced, never rethrown.
            try {
		unregisterComponents();
	    } catch(Exception e3) {
		if (NOISY)
		    System.out.println("RAIR003: An exception occurred unregistering the components.");
	    }
	}
	if (NOISY)
	    System.out.println("Registration process completed.");

    }

    /**
     * Builds one os400RegisteredApp from a component bean and queues it for the given action;
     * components not at install status 3 are skipped without trace beyond the NOISY print.
     */
    private void processComponent(int action, String productName, String featureName, ProductBean component) 
    {
	if (component == null)
	    return;

	// Assumes every component bean is a SoftwareObject; a bean that is not would throw a
	// ClassCastException, which performRegisterAction's callers swallow.
	SoftwareObject swobj = (SoftwareObject)component;
	if (NOISY)
	    System.out.println("Component to process: " + swobj.getDisplayName());
	// only register components that are now at the installed status:
	if (swobj.getInstallStatus() != 3) 
	    return;

	// The component's internal name, not its display name, is what gets registered as
	// ComponentName.
	String componentName    = swobj.getName();
	String vendor           = swobj.getVendor();
	// May be null; the AS/400 normalization and later resolution both skip a null instance, so the
	// entry then carries null.
	String instance         = swobj.getInstallLocation();

	// Use a fully qualified path for the instance.
	if (instance != null) instance = IBMAS400PpkUtils.normalizePathToAS400(instance);

	// Missing version parts default to zero.
	String release = "0.0.0.0";
	try {
	    SoftwareObjectKey releaseKey = swobj.getKey();
	    if (releaseKey != null) {
		SoftwareVersion version = releaseKey.getVersion();
		if(version != null) {
		    String major = version.getMajor();
		    if(major == null || major.trim().equals("")) major = "0";
                    String minor = version.getMinor();
                    if(minor == null || minor.trim().equals("")) minor = "0";
                    String maint = version.getMaintenance();
                    if(maint == null || maint.trim().equals("")) maint = "0";
                    String update= version.getUpdate();
                    if(update == null || update.trim().equals("")) update = "0";
		    release = major + "." + minor + "." + maint + "." + update;
		}
	    }
	} catch(Exception une) {
	    // ReleaseVersion was not valid.
	    if (NOISY) {
		System.out.println("Release information was not valid.");
	        une.printStackTrace();
	    }
	}

	// Without wizard services the values are queued as they are, with neither placeholder
	// resolution nor XML escaping.
	WizardServices svcs = getServices();
	if (svcs != null) {
	    if (productName != null)   {
		// Placeholders are resolved before escaping, so characters such as & that appear only
		// after resolution are still escaped before the value reaches the XML.
		productName = svcs.resolveString(productName);
		productName = replaceXMLEntities(productName);
	    }
	    if (featureName != null)   {
		featureName = svcs.resolveString(featureName);
		featureName = replaceXMLEntities(featureName);
            }
	    if (componentName != null) {
		componentName = svcs.resolveString(componentName);
		componentName = replaceXMLEntities(componentName);
            }
	    if (vendor != null)        {
		vendor = svcs.resolveString(vendor);
		vendor = replaceXMLEntities(vendor);
            }
	    if (release != null)       {
		release = svcs.resolveString(release);
		release = replaceXMLEntities(release);
            }
	    if (instance != null)      {
		instance = svcs.resolveString(instance);
		instance = replaceXMLEntities(instance);
            }
        }

	// The finished entry carries the already-escaped strings, so the XML writers insert them
	// without further escaping.
	os400RegisteredApp comp =  new os400RegisteredApp();
	comp.setProductName(productName);
	comp.setFeatureName(featureName);
	comp.setComponentName(componentName);
	comp.setVendor(vendor);
	comp.setRelease(release);
	comp.setInstance(instance);
	// On add a release-less copy is also queued for the QSZLSTRA lookup; on remove nothing is
	// queued there.
	if (action == RAIR_ADD)
	    removeOldReleases(comp);
	// Files the entry under appsToRegister or appsToUnregister according to the action.
	this.addComponent(comp, action);
    }



    /**
     * If str is null, the exception is caught and "" is returned. Example: a&b becomes a&amp;b.
     */
    private String replaceXMLEntities( String str )
    {
        // Starts empty so that a failure part way through still returns whatever was built up to
        // that point.
        String newStr = "";
        try
        {
    	    // Example: Tom's <app> becomes Tom&apos;s &lt;app&gt;; every other character is copied
    	    // unchanged, one at a time.
    	    for(int i = 0; i < str.length(); i++ ) {
		if( str.charAt( i ) == '&' ) {
        	    newStr = newStr + "&amp;";
	 	} else if( str.charAt( i ) == '<' ) {
		    newStr = newStr + "&lt;";
		} else if( str.charAt( i ) == '>' ) {
		    newStr = newStr + "&gt;";
		} else if( str.charAt( i ) == '"' ) {
		    newStr = newStr + "&quot;";
	 	} else if( str.charAt( i ) == '\'' ) {
		    newStr = newStr + "&apos;";
		} else {
		    newStr = newStr + str.charAt( i );
		}
	    }
        } catch(Exception e){
            if (NOISY)
    		System.out.println("An exception occurred parsing the string for XML.");
        }
        // Returns the escaped text, or the part built so far if an exception was caught.
        return newStr;
    }


    /**
     * Returns true if the passed-in instance is the first instance (instance number 0).
     * 
     * @param newestInstance the key of the newest installed instance
     * @param tree ignore this
     **/
    protected boolean isUninstallerInfoCurrent(ProductTree tree,SoftwareObjectKey newestInstance) {
	if (NOISY)
	    System.out.println("In isUninstallerInfoCurrent");
	// The tree argument is never read; the answer depends only on the key's instance number.
	return newestInstance.getInstance() == 0;
    }
    /**
     * True only when UID, version and instance all match; UID and version are compared with
     * equals, so a null UID or version in k1 throws.
     */
    private boolean compareKeys(SoftwareObjectKey k1, SoftwareObjectKey k2) {
	// Version equality relies on SoftwareVersion.equals, so keys whose versions differ only in
	// ways that method ignores still match.
	return k1.getUID().equals(k2.getUID()) && k1.getVersion().equals(k2.getVersion()) && k1.getInstance() == k2.getInstance();
    }


    /**
     * Configures uninstallation files in the product tree to be recorded
     * with the new install.  This is typically called just before a
     * new install is about to be committed.
     * <P>
     * Overloaded to set the uninstall file from the ASK onto the target system, if installing remote.
     *
     * @param tree the object describing a product that is being installed.
     */
    protected void configureUninstallerForCreation(ProductTree tree) {
	// Remote installs keep the real target location aside and point the uninstaller archive at a
	// fresh local temp folder, so the uninstaller is first written locally and copied to the
	// target later.
	if (NOISY)
	    System.out.println("In configureUninstallerForCreation: is Remote? " + IBMAS400PpkUtils.isInstallRemote());
	// Local installs use the superclass behaviour unchanged.
	if (!IBMAS400PpkUtils.isInstallRemote()) {
	    super.configureUninstallerForCreation(tree);
	} else {
	    try {
	        // The archive bean is mutated twice below: first to a clash-free relative location,
	        // then to the temp folder.
	        UninstallerArchive uninstallerArchive = tree.getUninstallerArchive();
                UninstallerJVMResolution uninstallerJVMResolution = tree.getUninstallerJVMResolution();
                UninstallerLauncher uninstallerLauncher = tree.getUninstallerLauncher();
		WizardServices svcs = getServices();
		// We need to resolve the uninstallDir location:
		String uninstallResolvedDir = uninstallerArchive.getInstallLocation();
		// Placeholders in the location are resolved before the clash check, so the loop below
		// compares concrete names.
		if (svcs != null && uninstallResolvedDir != null) uninstallerArchive.setInstallLocation(svcs.resolveString(uninstallResolvedDir));
		// If the uninstaller directory already exists, append an increasing number to its
		// name until it no longer clashes, e.g. $PROD_DIR/_uninst, $PROD_DIR/_uninst2, $PROD_DIR/_uninst3.
		try {
		    // Any ServiceException from this lookup or the checks skips the renaming, leaving the
		    // resolved location as it was.
		    FileService fileSvc = (FileService)getServices().getService("fileService");
		    // Absolute name used for the existence test; the relative name below is what gets
		    // stored back on the archive bean.
		    String uninstallDirName = tree.getInstallLocation(uninstallerArchive);	
		    // Both names get the same numeric suffix in the loop, so the stored relative location
		    // always matches the absolute name that was found free.
		    String uninstallRelativeDir = uninstallerArchive.getInstallLocation();
		    String baseUninstallDirName = uninstallDirName;
		    // The number is added to the original name each time, replacing the last one,
		    // so the candidates are _uninst, _uninst2, _uninst3, _uninst4. The loop stops
		    // at the first name that is not an existing directory.
		    int i=2;
		    // A plain file with the candidate name does not count as a clash; only an existing
		    // directory moves the loop on.
		    while (fileSvc.fileExists(uninstallDirName) && fileSvc.isDirectory(uninstallDirName)) {
			uninstallDirName = baseUninstallDirName + i;
			uninstallRelativeDir = uninstallerArchive.getInstallLocation() + i;
			i++;
		    }
		    // The clash-free relative location is stored before it is copied into
		    // presetUninstallerInstallLocation just below.
		    uninstallerArchive.setInstallLocation(uninstallRelativeDir);
		} catch (ServiceException svcErr) {
		    // do nothing here...
		}
		// The temp directory to store the uninstall will change each time.
		// The preset value will be used to goto the AS/400 and grab the correct one.
		String tempDir = createNewTempUninstallerFolder();
		// Must be captured before the next line replaces the archive location with the temp
		// folder; setProductUninstaller and registerUninstaller rely on this saved value.
		presetUninstallerInstallLocation = uninstallerArchive.getInstallLocation();
		// From here on tree.getInstallLocation(uninstallerArchive) yields the local temp folder,
		// which is where the uninstaller files are built.
		uninstallerArchive.setInstallLocation(tempDir);

		// Configure the uninstaller files as if it's all local.
	        String localUninstallerDir = tree.getInstallLocation(uninstallerArchive);
	        // Every local path below is under the temp folder; they are handed to
	        // CoreFileUtils.addTempFile as temp files of the local machine.
	        String localUninstallerArchive = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getArchiveName());
	        String localUninstallerDataFile = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getResourcesFileName());
                // The launcher path comes straight from the launcher bean rather than being joined
                // with the temp folder like the others.
                String localUninstallerLauncherFile = uninstallerLauncher.getInstalledFileName();
		String localUninstallerHSQLDB = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getLibraryHome());
		String localUninstallerAssemblyArch = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getAssemblyArchiveName());
		String localUninstallerBootInf = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getBootInfName());
		String localUninstallerEnginePath = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getEnginePath());
		String localUninstallerEngineExtHome = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getEngineExtensionHome());

		// Each path is registered only when non-null and non-empty; all eight checks follow the
		// same pattern.
		if (localUninstallerAssemblyArch != null && !localUninstallerAssemblyArch.equals("")) {
		    if (NOISY)
		        System.out.println("in configureUninstallerForCreation: localUninstallerAssemblyArch " + localUninstallerAssemblyArch);
		    CoreFileUtils.addTempFile(localUninstallerAssemblyArch);
		}
		if (localUninstallerBootInf != null && !localUninstallerBootInf.equals("")) {
		    if (NOISY)
		        System.out.println("in configureUninstallerForCreation: localUninstallerBootInf " + localUninstallerBootInf);
		    CoreFileUtils.addTempFile(localUninstallerBootInf);
		}
		if (localUninstallerEngineExtHome != null && !localUninstallerEngineExtHome.equals("")) {
		    if (NOISY)
			System.out.println("in configureUninstallerForCreation: localUninstallerEngineExtHome " + localUninstallerEngineExtHome);
		    CoreFileUtils.addTempFile(localUninstallerEngineExtHome);
		}
		if (localUninstallerEnginePath != null && !localUninstallerEnginePath.equals("")) {
		    if (NOISY)
			System.out.println("in configureUninstallerForCreation: localUninstallerEnginePath " + localUninstallerEnginePath);
		    CoreFileUtils.addTempFile(localUninstallerEnginePath);
		}
		if (localUninstallerHSQLDB != null && !localUninstallerHSQLDB.equals(""))
		    CoreFileUtils.addTempFile(localUninstallerHSQLDB);
		if (localUninstallerArchive != null && !localUninstallerArchive.equals(""))
		    CoreFileUtils.addTempFile(localUninstallerArchive);
		if (localUninstallerDataFile != null && !localUninstallerDataFile.equals(""))
		    CoreFileUtils.addTempFile(localUninstallerDataFile);
		if (localUninstallerLauncherFile != null && !localUninstallerLauncherFile.equals(""))
		    CoreFileUtils.addTempFile(localUninstallerLauncherFile);
	    } catch (IOException ioErr) {
		if (NOISY)
		    System.out.println(ioErr);
		// Only an IOException from creating the temp folder reaches here; the uninstaller location
		// may then have been renamed but not redirected.
		logEvent(this, "err", ioErr);
            }

	}
    }

    /**
     * Returns the path of a new local temp directory and records it in tempUninstallerFolder for
     * the next call to clean up.
     */
    private String createNewTempUninstallerFolder() throws IOException {
	// Remove the previous temp folder, if any, before creating a new one.
	if (tempUninstallerFolder != null && !tempUninstallerFolder.equals("")) {
	    try {
		FileService fileSvc = (FileService)getServices().getService("fileService");
		// A failure to delete the previous folder is logged but does not stop a new folder from
		// being created.
		fileSvc.deleteDirectory(tempUninstallerFolder, false, true);
	    } catch (ServiceException svcErr) {
		logEvent(this, "err", svcErr);
	    }
        }
        // Any IOException from creating the directory propagates to the caller.
        tempUninstallerFolder = CoreFileUtils.createTempDir();
	return tempUninstallerFolder;
    }

    /**
     * Sets the uninstaller information for each product.
     *
     * @param        tree
     *                the object describing a product that is being uninstalled
     */
    protected void setProductUninstaller(ProductTree tree) {
	// For remote installs the uninstaller info recorded on the product must name the target
	// location, not the local temp folder the archive currently points at.
	if (NOISY)
	    System.out.println("in setProductUninstaller");
	// Local installs use the superclass behaviour unchanged.
	if (!IBMAS400PpkUtils.isInstallRemote())  {
	    super.setProductUninstaller(tree);
	} else {
	   // Built by hand so that the install location comes from presetUninstallerInstallLocation
	   // while all file names come from the archive bean.
	   UninstallerInfo info = new UninstallerInfo();
	   // Null if neither configureUninstallerForCreation nor obtainUninstaller has run on this
	   // instance in remote mode.
	   info.setInstallLocation(presetUninstallerInstallLocation);
	   info.setEnginePath(tree.getUninstallerArchive().getEnginePath());
	   info.setEngineExtensionHome(tree.getUninstallerArchive().getEngineExtensionHome());
	   info.setArchiveFileName(tree.getUninstallerArchive().getArchiveName());
	   info.setDataFileName(tree.getUninstallerArchive().getResourcesFileName());
	   info.setBootInfFileName(tree.getUninstallerArchive().getBootInfName());
	   info.setAssemblyArchiveFileName(tree.getUninstallerArchive().getAssemblyArchiveName());
	   info.setLibraryHome(tree.getUninstallerArchive().getLibraryHome());

	   // Add check to see if launcher is active.
	   if (((ProductBean)tree.getUninstallerLauncher()).isActive() && tree.getUninstallerLauncher().getInstalledFileName() != null)
	       info.setLauncherFileName(tree.getUninstallerLauncher().getInstalledFileName());
	   // Record the uninstaller info on the product root.
	   ((GenericSoftwareObject)tree.getRoot()).setUninstaller(info.encodeRegistryValue());
        }
    }

    /**
     * Joins the product root, the uninstaller location and a file name; example: location
     * "_uninst/" and name "a.jar" give the root, then "_uninst", then "a.jar".
     */
    private String resolveUninstallerFileName(ProductTree tree, String installLocation, String relativePathName) {
	// Check that there's no slashes at the end.
	String targetDir = installLocation;
	// A null location becomes empty, so the result is just the file name under the product root.
	if (targetDir == null)
	    targetDir = "";
	// Only one trailing separator is stripped; "_uninst//" would keep one slash.
	if (targetDir.endsWith("/") || targetDir.endsWith(java.io.File.separator)) targetDir = targetDir.substring(0, targetDir.length() - 1);
	// The base is the product root's install location, which is a target path in remote mode.
	String uninstallerDir = CoreFileUtils.createFileName(tree.getInstallLocation(tree.getRoot()), targetDir);
	if (NOISY)
	    System.out.println("in resolveUninstallerFileName : uninstallerDir and relativePathName; " + uninstallerDir + " , " + relativePathName);
	return CoreFileUtils.createFileName(uninstallerDir, relativePathName);
    }

    /**
     * Gets uninstaller information for a specified software object.
     *
     * @param key
     *                the key identifying the package for which data is
     *                required.
     * @return the UninstallerInfo object describing the package
     * @exception            com.installshield.wizard.service.ServiceException
     *                the exception thrown if the registry cannot be accessed or if the
     * specified key is not registered.
     */
    protected UninstallerInfo getUninstallerInfo(SoftwareObjectKey key)
	throws ServiceException {
	
	// Returns a fresh UninstallerInfo; if the registry has no object for the key, it comes back
	// with nothing decoded and no status set.
	if (NOISY)
	    System.out.println("in getUninstallerInfo");

	// Filled from the registry object, then given a status based on which uninstaller files exist.
	UninstallerInfo info = new UninstallerInfo();
        // verify that the software object represented by the given key is already registered
	// <<<< Returns null if can't find software object. >>>>        
        RegistryService regSvc = (RegistryService) getServices().getService("registryService");
	// A failure to get the registry service itself throws ServiceException to the caller.
	SoftwareObject obj = regSvc.getSoftwareObject(key);
	if (obj != null) {
	    // Decodes the stored uninstaller string and sets the product install location so the
	    // absolute-name getters below have a base.
	    prepUninstallerInfoFromSoftwareObject(info, obj);
	    if (NOISY) {
		System.out.println("    ArchiveFileName = " + info.getArchiveFileName());
		System.out.println("    DataFileName = " + info.getDataFileName());
		System.out.println("    LauncherFileName = " + info.getLauncherFileName());
		System.out.println("    BootInfoFileName = " + info.getBootInfFileName());
		System.out.println("    EnginePath = " + info.getEnginePath());
		System.out.println("    EngineExtensionHome = " + info.getEngineExtensionHome());
		System.out.println("    AssemblyArchiveName = " + info.getAssemblyArchiveFileName());
		System.out.println("    LibraryHome = " + info.getLibraryHome());
	    }
	    // Check whether the uninstaller files exist.
	    FileService fs = (FileService)getServices().getService("fileService");
	    String dataFileName = info.getAbsoluteDataFileName();
	    // Seven paths are checked, but only the data file and the assembly archive decide the
	    // status; the rest are traced under NOISY only.
	    boolean dataFileExists = fs.fileExists(dataFileName);
	    String archiveFileName = info.getAbsoluteArchiveFileName();
	    boolean archiveFileExists = fs.fileExists(archiveFileName);
	    String libraryHome = info.getLibraryHome();
	    boolean libraryHomeExists = fs.fileExists(libraryHome);
	    String assemblyArchFileName = info.getAbsoluteAssemblyArchiveFileName();
	    boolean assemblyArchExists = fs.fileExists(assemblyArchFileName);	    
	    String bootInfFileName = info.getAbsoluteBootInfFileName();
	    boolean bootInfExists = fs.fileExists(bootInfFileName);
	    String enginePathName = info.getAbsoluteEngineFileName();
	    boolean enginePathExists = fs.fileExists(enginePathName);
	    String engineExtHome = info.getAbsoluteEngineExtensionHome();
	    boolean engineExtExists = fs.fileExists(engineExtHome);
	    if (NOISY) {
		System.out.println("    \"" + dataFileName + "\"; exists() returned " + dataFileExists);
		System.out.println("    \"" + archiveFileName + "\"; exists() returned " + archiveFileExists);
		System.out.println("    \"" + assemblyArchFileName + "\"; exists() returned " + assemblyArchExists);
		System.out.println("    \"" + bootInfFileName + "\"; exists() returned " + bootInfExists);
		System.out.println("    \"" + enginePathName + "\"; exists() returned " + enginePathExists);
		System.out.println("    \"" + engineExtHome + "\"; exists() returned " + engineExtExists);
		System.out.println("    \"" + libraryHome + "\"; exists() returned " + libraryHomeExists);
	    }
	    // Both files present gives status 3 when remote and 2 when local; either one missing gives
	    // status 1.
	    if (dataFileExists && assemblyArchExists) {
		// If it's remote, then set the status to be 3.
		if (IBMAS400PpkUtils.isInstallRemote())
		    info.setUninstallerStatus(3);
		else
                    info.setUninstallerStatus(2);
            } else info.setUninstallerStatus(1);
	}

	if (NOISY)
	    System.out.println("leaving getUninstallerInfo");
	return info;
    }

    /**
     * Does nothing unless both arguments are non-null.
     */
    private void prepUninstallerInfoFromSoftwareObject(UninstallerInfo info, SoftwareObject softObj) {
	if (info != null && softObj != null) {
	    // Reverses the encodeRegistryValue step done in setProductUninstaller or by the
	    // superclass.
	    info.decodeRegistryValue(softObj.getUninstaller());
            // The absolute file names of the info are built against this location.
            info.setProductInstallLocation(softObj.getInstallLocation());
	    if (NOISY)
	        System.out.println("in prepUninstallerInfoFromSoftwareObject & setting install location :" + softObj.getInstallLocation());
	}
    }

    /**
     * Copies files from installed location to a temp directory (stored in the registry)
     * so that uninstallation will be supported later on.
     * <P>
     * Overloaded to copy all uninstaller files from the target machine.
     * 
     * @param uninstallerInfo contains information about the uninstaller files
     **/        
    protected void obtainUninstaller(UninstallerInfo info) { 
	// In remote mode the uninstaller files named in info live on the target, so they are copied
	// into a new local temp folder before uninstallation runs.
	if (NOISY)
	    System.out.println("in obtainUninstaller");

	// Local installs use the superclass behaviour unchanged.
	if (!IBMAS400PpkUtils.isInstallRemote()) {
	    super.obtainUninstaller(info);
	} else {
	    try {
	        // Deletes any earlier temp folder before creating this one.
	        String tempDir = createNewTempUninstallerFolder();
                // Keeps the target location so later steps can copy files back to the same place
                // after info is pointed locally.
                presetUninstallerInstallLocation = info.getInstallLocation();
		// Grab the temp folders from the regsistry key set on the target machine:

		String remoteDataFile = IBMAS400PpkUtils.normalizePathToAS400(info.getAbsoluteDataFileName());
		// All remote names are computed while info still points at the target location; after the
		// location is switched, the same getters return local paths.
		String remoteArchiveFile = IBMAS400PpkUtils.normalizePathToAS400(info.getAbsoluteArchiveFileName());
		String remoteAssemblyArchiveFile = IBMAS400PpkUtils.normalizePathToAS400(info.getAbsoluteAssemblyArchiveFileName());
		String remoteBootInfFile = IBMAS400PpkUtils.normalizePathToAS400(info.getAbsoluteBootInfFileName());
		String remoteEnginePathFile = IBMAS400PpkUtils.normalizePathToAS400(info.getAbsoluteEngineFileName());
		String remoteEngineExtHome = IBMAS400PpkUtils.normalizePathToAS400(info.getAbsoluteEngineExtensionHome());
		String remoteHSQLDBHome = IBMAS400PpkUtils.normalizePathToAS400(info.getAbsoluteLibraryHome());

		// Create a directory on the local system.
	        info.setInstallLocation(tempDir);		
		// Always bring back the data archive and the main archive.
		String localDataFile = info.getAbsoluteDataFileName();
		// copy400ToLocal takes parallel arrays; each copy here is a one-element pair, so a failure
		// on one file throws before later files are tried.
		String[] remoteFiles, localFiles;

		remoteFiles = new String[1];
		localFiles  = new String[1];
		remoteFiles[0] = remoteDataFile;
		localFiles[0] = localDataFile;
		// Any exception from a copy jumps to the catch, which sets status 1.
		IBMAS400PpkUtils.copy400ToLocal(remoteFiles, localFiles, getServices(), NOISY);

		String localArchiveFile = info.getAbsoluteArchiveFileName();
		remoteFiles = new String[1];
		localFiles  = new String[1];
		remoteFiles[0] = remoteArchiveFile;
		localFiles[0] = localArchiveFile;
		IBMAS400PpkUtils.copy400ToLocal(remoteFiles, localFiles, getServices(), NOISY);

		String localAssemblyArchiveFile = info.getAbsoluteAssemblyArchiveFileName();
		remoteFiles = new String[1];
		localFiles  = new String[1];
		remoteFiles[0] = remoteAssemblyArchiveFile;
		localFiles[0] = localAssemblyArchiveFile;
		IBMAS400PpkUtils.copy400ToLocal(remoteFiles, localFiles, getServices(), NOISY);

		String localBootInfFile = info.getAbsoluteBootInfFileName();
		remoteFiles = new String[1];
		localFiles  = new String[1];
		remoteFiles[0] = remoteBootInfFile;
		localFiles[0] = localBootInfFile;
		IBMAS400PpkUtils.copy400ToLocal(remoteFiles, localFiles, getServices(), NOISY);

		String localEnginePathFile = info.getAbsoluteEngineFileName();
		remoteFiles = new String[1];
		localFiles  = new String[1];
		remoteFiles[0] = remoteEnginePathFile;
		localFiles[0] = localEnginePathFile;
		IBMAS400PpkUtils.copy400ToLocal(remoteFiles, localFiles, getServices(), NOISY);

		// The engine extension home is a directory, so its entries are listed on the target and
		// copied one by one.
		String localEngineExtHome = info.getAbsoluteEngineExtensionHome();
		com.ibm.as400.access.AS400 system400 = null;
		com.ibm.as400.access.IFSFile extDir = null;
		// This local coordinator shadows the field; getAS400Object is static, so the coordinator
		// instance is not used for the call.
		as400ObjectCoordinator aoc_ = new as400ObjectCoordinator();
		system400 = as400ObjectCoordinator.getAS400Object();
		// Listing goes through IFSFile on the target system, not through the local file service.
		extDir = new com.ibm.as400.access.IFSFile(system400, remoteEngineExtHome);
	        String[] extFiles =  extDir.list();
		// A null listing, as for a missing directory, skips the loop without error; blank entry
		// names are skipped too.
		for(int i=0; extFiles!=null && i<extFiles.length; i++) {
		    String fileName = extFiles[i];
		    if (fileName != null && fileName.trim().length() > 0) {
                        String localFile =  CoreFileUtils.createFileName(localEngineExtHome,fileName);
                        String remoteFile =  IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.createFileName(remoteEngineExtHome,fileName));
			remoteFiles = new String[1];
			localFiles  = new String[1];
			remoteFiles[0] = remoteFile;
			localFiles[0] = localFile;	
			IBMAS400PpkUtils.copy400ToLocal(remoteFiles, localFiles, getServices(), NOISY);
		    }
		}

		String localHSQLDBHome = info.getAbsoluteLibraryHome();
		com.ibm.as400.access.IFSFile extSQLDir = null;
		// The library home is copied file by file in the same way as the extension directory.
		extSQLDir = new com.ibm.as400.access.IFSFile(system400, remoteHSQLDBHome);
	        String[] extSQLFiles =  extSQLDir.list();
		for(int i=0; extSQLFiles!=null && i<extSQLFiles.length; i++) {
		    String fileSQLName = extSQLFiles[i];
		    if (fileSQLName != null && fileSQLName.trim().length() > 0) {
                        String localSQLFile =  CoreFileUtils.createFileName(localHSQLDBHome,fileSQLName);
                        String remoteSQLFile =  IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.createFileName(remoteHSQLDBHome,fileSQLName));
			remoteFiles = new String[1];
			localFiles  = new String[1];
			remoteFiles[0] = remoteSQLFile;
			localFiles[0] = localSQLFile;	
			IBMAS400PpkUtils.copy400ToLocal(remoteFiles, localFiles, getServices(), NOISY);
		    }
		}
	        // Register the temp files
		CoreFileUtils.addTempFile(localDataFile);
		// These paths are handed to CoreFileUtils.addTempFile as local temp files.
		CoreFileUtils.addTempFile(localArchiveFile);
		CoreFileUtils.addTempFile(localAssemblyArchiveFile);
		CoreFileUtils.addTempFile(localBootInfFile);
		CoreFileUtils.addTempFile(localEngineExtHome);
		CoreFileUtils.addTempFile(localEnginePathFile);
                // Status 2 is set only if every copy above finished; any exception sets status 1
                // in the catch instead.
                info.setUninstallerStatus(2);
	    } catch (Exception genErr) {
		if (NOISY)
		    System.out.println(genErr);
		logEvent(this, "err", genErr);
		info.setUninstallerStatus(1);
	    }
	}
    }

    /**
     * When installing remote, copies the uninstaller files from the local temp
     * directory to the uninstaller location on the target system and removes
     * a legacy engine directory there, if present.
     *
     * @param tree the object describing the product being installed
     * @exception            com.installshield.wizard.service.ServiceException
     *                when error occurs
     */
    public void registerUninstaller(ProductTree tree) throws ServiceException {
	// In remote mode this pushes the uninstaller files built in the local temp folder up to the
	// target directory saved in presetUninstallerInstallLocation; local installs do nothing here.
	if (NOISY)
	    System.out.println("in registerUninstaller");
	if (IBMAS400PpkUtils.isInstallRemote()) {
            UninstallerArchive uninstallerArchive = tree.getUninstallerArchive();
            UninstallerJVMResolution uninstallerJVMResolution = tree.getUninstallerJVMResolution();
            UninstallerLauncher uninstallerLauncher = tree.getUninstallerLauncher();

	    // Relative names taken from the archive bean, joined below with the local and remote base
	    // directories.
	    String uninstallerAssemblyArchive = tree.getUninstallerArchive().getAssemblyArchiveName();                                                                         
	    String uninstallBootInf = tree.getUninstallerArchive().getBootInfName();
	    String uninstallEnginePath = tree.getUninstallerArchive().getEnginePath();
	    String uninstallEngineExtHome = tree.getUninstallerArchive().getEngineExtensionHome();
	    String uninstallHSQLDB = tree.getUninstallerArchive().getLibraryHome();

	    // The archive still points at the temp folder set by configureUninstallerForCreation, so
	    // this is the local staging directory.
	    String localUninstallerDir = tree.getInstallLocation(uninstallerArchive);
	    String localUninstallerArchive = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getArchiveName());
	    String localUninstallerDataFile = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getResourcesFileName());
	    String localUninstallerLauncherFile = uninstallerLauncher.getInstalledFileName();

	    String localUninstallerAssemblyArch = CoreFileUtils.createFileName(localUninstallerDir, uninstallerAssemblyArchive);
	    String localUninstallerBootInf = CoreFileUtils.createFileName(localUninstallerDir, uninstallBootInf);	    
	    String localUninstallerEnginePath = CoreFileUtils.createFileName(localUninstallerDir, uninstallEnginePath);                                                                                           
	    String localUninstallerEngineExtHome = CoreFileUtils.createFileName(localUninstallerDir, uninstallEngineExtHome);
	    String localUninstallerHSQLDB = CoreFileUtils.createFileName(localUninstallerDir, uninstallHSQLDB);
	    
	    // Remote names are built from the saved target location under the product root, then
	    // normalized to AS/400 form.
	    String remoteUninstallerHSQLDB = IBMAS400PpkUtils.normalizePathToAS400(resolveUninstallerFileName(tree, presetUninstallerInstallLocation, uninstallerArchive.getLibraryHome()));
	    String remoteUninstallerAssemblyArch = IBMAS400PpkUtils.normalizePathToAS400(resolveUninstallerFileName(tree, presetUninstallerInstallLocation, uninstallerArchive.getAssemblyArchiveName()));
	    String remoteUninstallerBootInf = IBMAS400PpkUtils.normalizePathToAS400(resolveUninstallerFileName(tree, presetUninstallerInstallLocation, uninstallerArchive.getBootInfName()));
	    String remoteUninstallerEnginePath = IBMAS400PpkUtils.normalizePathToAS400(resolveUninstallerFileName(tree, presetUninstallerInstallLocation, uninstallerArchive.getEnginePath()));
	    String remoteUninstallerEngineExtHome = IBMAS400PpkUtils.normalizePathToAS400(resolveUninstallerFileName(tree, presetUninstallerInstallLocation, uninstallerArchive.getEngineExtensionHome()));
	    String remoteUninstallerArchive = IBMAS400PpkUtils.normalizePathToAS400(resolveUninstallerFileName(tree, presetUninstallerInstallLocation, uninstallerArchive.getArchiveName()));                                                        
	    String remoteUninstallerDataFile = IBMAS400PpkUtils.normalizePathToAS400(resolveUninstallerFileName(tree, presetUninstallerInstallLocation, uninstallerArchive.getResourcesFileName()));                                  
	    // Stays empty unless the JVM resolution and launcher beans are both active and the
	    // launcher has an installed file name.
	    String remoteUninstallerLauncherFile = "";
	    // Only the launcher's bare file name is used on the target, placed in the uninstaller
	    // directory.
	    if (((ProductBean)uninstallerJVMResolution).isActive() && ((ProductBean)uninstallerLauncher).isActive() && uninstallerLauncher.getInstalledFileName() != null)
		remoteUninstallerLauncherFile = IBMAS400PpkUtils.normalizePathToAS400(resolveUninstallerFileName(tree, presetUninstallerInstallLocation, new File(localUninstallerLauncherFile).getName()));


	    if (NOISY) {
		System.out.println("    localUninstallerArchive = " + localUninstallerArchive);
		System.out.println("    localUninstallerDataFile = " + localUninstallerDataFile);
		System.out.println("    localUninstallerLauncherFile = " + localUninstallerLauncherFile);
		System.out.println("    localUninstallerAssemblyArch = " + localUninstallerAssemblyArch);
		System.out.println("    localUninstallerBootInf = " + localUninstallerBootInf);
		System.out.println("    localUninstallerEnginePath = " + localUninstallerEnginePath);
		System.out.println("    localUninstallerEngineExtHome = " + localUninstallerEngineExtHome);
		System.out.println("    remoteUninstallerAssemblyArch = " + remoteUninstallerAssemblyArch);
		System.out.println("    remoteUninstallerBootInf = " + remoteUninstallerBootInf);
		System.out.println("    remoteUninstallerEnginePath = " + remoteUninstallerEnginePath);
		System.out.println("    remoteUninstallerEngineExtHome = " + remoteUninstallerEngineExtHome);
		System.out.println("    remoteUninstallerHSQLDB = " + remoteUninstallerHSQLDB);
		System.out.println("    remoteUninstallerArchive = " + remoteUninstallerArchive);
		System.out.println("    remoteUninstallerDataFile = " + remoteUninstallerDataFile);
		System.out.println("    remoteUninstallerLauncherFile = " + remoteUninstallerLauncherFile);
	    }
	    // Files are pushed in this order: assembly archive, boot info, extension files, engine,
	    // then legacy cleanup, library home, archive, data file and launcher.
	    if (localUninstallerAssemblyArch != null && !localUninstallerAssemblyArch.equals("")) {
		String[] localFiles = new String[1];
		String[] rmtFiles = new String[1];
		localFiles[0] = localUninstallerAssemblyArch;
		rmtFiles[0] = remoteUninstallerAssemblyArch;
		// Each copy is a one-element pair; an exception thrown by copyLocalTo400 leaves the
		// remaining files uncopied.
		IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
		CoreFileUtils.addTempFile(localUninstallerAssemblyArch);
	    }

	    if (localUninstallerBootInf != null && !localUninstallerBootInf.equals("")) {
		String[] localFiles = new String[1];
		String[] rmtFiles = new String[1];
		localFiles[0] = localUninstallerBootInf;
		rmtFiles[0] = remoteUninstallerBootInf;
		IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
		CoreFileUtils.addTempFile(localUninstallerBootInf);
	    }

	    if (localUninstallerEngineExtHome != null && !localUninstallerEngineExtHome.equals("")) {
		// The local extension directory is listed with java.io.File, and each non-blank entry is
		// copied to the same name under the remote extension home.
		File extDir = new File(localUninstallerEngineExtHome);
	        String[] extFiles =  extDir.list();
		for(int i=0; extFiles!=null&&i<extFiles.length; i++) {
		    String fileName = extFiles[i];
		    if (fileName != null && fileName.trim().length() > 0) {
                        String localFile =  CoreFileUtils.createFileName(localUninstallerEngineExtHome,fileName);
                        String remoteFile =  IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.createFileName(remoteUninstallerEngineExtHome,fileName));
			String[] localFiles = new String[1];
			String[] rmtFiles = new String[1];
			localFiles[0] = localFile;
			rmtFiles[0] = remoteFile;
			IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
		    }
		}
		// The directory itself is registered as a temp file after its entries are copied.
		CoreFileUtils.addTempFile(localUninstallerEngineExtHome);
	    }

	    if (localUninstallerEnginePath != null && !localUninstallerEnginePath.equals("")) {
		String[] localFiles = new String[1];
		String[] rmtFiles = new String[1];
		localFiles[0] = localUninstallerEnginePath;
		rmtFiles[0] = remoteUninstallerEnginePath;
		IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
		CoreFileUtils.addTempFile(localUninstallerEnginePath);
	    }

	    // Local coordinator that shadows the field; getAS400Object below is static.
	    as400ObjectCoordinator aoc_ = new as400ObjectCoordinator();

	    com.ibm.as400.access.AS400 system400 = null;
	    system400 = as400ObjectCoordinator.getAS400Object();

	    // Remove the legacy engine/1.0/ext directory tree next to the uninstaller archive, if present.
	    String checkLegacyPathString = new com.ibm.as400.access.IFSFile(system400,remoteUninstallerArchive).getParent().concat("/engine/1.0/ext");
	    // The target path is the uninstaller archive's parent directory with engine/1.0/ext
	    // appended.
	    com.ibm.as400.access.IFSFile checkLegacyEnginePath = new com.ibm.as400.access.IFSFile(system400,checkLegacyPathString);

	    try {
		// Each level is emptied before the directory itself is deleted: entries of ext, then ext;
		// entries of 1.0, then 1.0; entries of engine, then engine.
		if (checkLegacyEnginePath.exists()) {
		    String[] legacyEnginePathlist = checkLegacyEnginePath.list();
		    for(int j=0; legacyEnginePathlist!=null&&j<legacyEnginePathlist.length; j++){
			com.ibm.as400.access.IFSFile engFile = new com.ibm.as400.access.IFSFile(system400, checkLegacyEnginePath.toString() + "/" + legacyEnginePathlist[j]);
			engFile.delete();
		    }

		    // The parent of ext is captured before ext is deleted, so the next level up is still
		    // known.
		    com.ibm.as400.access.IFSFile checkLegacyEngineDir = new com.ibm.as400.access.IFSFile(system400, IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.getParent(checkLegacyEnginePath.toString())));
		    checkLegacyEnginePath.delete();

		    String[] legacyEngineDirlist = checkLegacyEngineDir.list();
		    for(int k=0; legacyEngineDirlist!=null&&k<legacyEngineDirlist.length; k++){
			com.ibm.as400.access.IFSFile engDir = new com.ibm.as400.access.IFSFile(system400, checkLegacyEngineDir.toString() + "/" + legacyEngineDirlist[k]);
			engDir.delete();
		    }
		    // The parent of the 1.0 directory is captured the same way before 1.0 is deleted.
		    com.ibm.as400.access.IFSFile checkLegacyVersionDir = new com.ibm.as400.access.IFSFile(system400, IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.getParent(checkLegacyEngineDir.toString())));
		    checkLegacyEngineDir.delete();

		    String[] legacyVersionDirlist = checkLegacyVersionDir.list();
		    for(int l=0; legacyVersionDirlist!=null&&l<legacyVersionDirlist.length; l++){
			com.ibm.as400.access.IFSFile engVersionDir = new com.ibm.as400.access.IFSFile(system400, checkLegacyVersionDir.toString() + "/" + legacyVersionDirlist[l]);
			engVersionDir.delete();
		    }
		    checkLegacyVersionDir.delete();
		}
	    } catch (Exception exc) {
		if (NOISY)
		    System.out.println(exc.getLocalizedMessage());
		// Any failure here aborts the method, so the library home, archive, data file and launcher
		// are then not copied.
		throw new ServiceException(exc);
	    }

            // The library home is a directory; its entries are copied one by one under the remote
            // library home.
            if (localUninstallerHSQLDB != null && !localUninstallerHSQLDB.equals("")) {
        	File extSQLDir = new File(localUninstallerHSQLDB);
                String[] extSQLFiles =  extSQLDir.list();
        	for(int i=0; extSQLFiles!=null&&i<extSQLFiles.length; i++) {
        	    String fileSQLName = extSQLFiles[i];
        	    if (fileSQLName != null && fileSQLName.trim().length() > 0) {
                        String localSQLFile =  CoreFileUtils.createFileName(localUninstallerHSQLDB,fileSQLName);
                        String remoteSQLFile =  IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.createFileName(remoteUninstallerHSQLDB,fileSQLName));
        		String[] localFiles = new String[1];
        		String[] rmtFiles = new String[1];
        		localFiles[0] = localSQLFile;
        		rmtFiles[0] = remoteSQLFile;
        		IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
        	    }
        	}
        	CoreFileUtils.addTempFile(localUninstallerHSQLDB);
            }

	    // The main archive and data file are copied after the legacy cleanup, so they are only
	    // sent if that cleanup did not throw.
	    if (localUninstallerArchive != null && !localUninstallerArchive.equals("")) {
		String[] localFiles = new String[1];
		String[] rmtFiles = new String[1];
		localFiles[0] = localUninstallerArchive;
		rmtFiles[0] = remoteUninstallerArchive;
		IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
		CoreFileUtils.addTempFile(localUninstallerArchive);
	    }

	    // The data file goes to the remote path built from the saved target location.
	    if (localUninstallerDataFile != null && !localUninstallerDataFile.equals("")) {
		String[] localFiles = new String[1];
		String[] rmtFiles = new String[1];
		localFiles[0] = localUninstallerDataFile;
		rmtFiles[0] = remoteUninstallerDataFile;
		IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
		CoreFileUtils.addTempFile(localUninstallerDataFile);
	    }

	    // If the launcher's remote name stayed empty because a bean was inactive, the copy is
	    // still attempted with an empty target name.
	    if (localUninstallerLauncherFile != null && !localUninstallerLauncherFile.equals("")) {
		String[] localFiles = new String[1];
		String[] rmtFiles = new String[1];
		localFiles[0] = localUninstallerLauncherFile;
		rmtFiles[0] = remoteUninstallerLauncherFile;
		IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
		CoreFileUtils.addTempFile(localUninstallerLauncherFile);
	    }
	}
	if (NOISY)
	    System.out.println("leaving registerUninstaller");
    }


    /**
     * True only when the properties resource named by IBMAS400PpkUtils has
     * RAIR.Registration.Enabled set to "true" in any letter case.
     */
    private boolean isRegistrationEnabled( ProductTree tree )
    {
	boolean registrationEnabled = false;
	Properties props = new Properties();
	URL propsURL = null;

	// certainly not meant to be a very strong check:
	if (tree == null)
	    return registrationEnabled;
	try {
	    // A missing resource, an unreadable stream or a missing key each end in the catch, which
	    // logs and leaves the result false.
	    propsURL = getServices().getApplicationResource(IBMAS400PpkUtils.getPropertiesResourceName());
            props.load(propsURL.openStream());
	    // A missing key gives null, and the equalsIgnoreCase call below then throws into the
	    // catch.
	    String regEnabled = (String)props.get("RAIR.Registration.Enabled");
	    if (regEnabled.equalsIgnoreCase("true")) {
		registrationEnabled = true;
		if (NOISY)
		    System.out.println("Registration was enabled!!!");
	    } else {
		if (NOISY)
		    System.out.println("Registration was not enabled!!!");
	    }
	} catch (Exception e) {
	    getServices().logEvent(this, "err", "Could not obtain registration properties: " + e.getMessage());
	}
	return registrationEnabled;
    }



    /**
     * Performs tasks prior to uninstalling the products in the specified trees.
     * This method can be called on multiple trees and multiple times on the same tree.
     * <P>
     * Overloaded to deregister from OS/400 and point the uninstaller location
     * at the parent of the services home directory.
     *
     * @param uninstallTree
     *                the object describing the product(s) that are being
     *                uninstalled
     * @exception            com.installshield.wizard.service.ServiceException
     *                thrown if any erros occur
     */
    protected void preUninstallProduct(ProductTree uninstallTree, ProductActionSupport support) throws ServiceException {
	// A null tree or support skips both the deregistration and the uninstaller relocation.
	if (uninstallTree == null || support == null) return;

	try {
	    // Deregistration failures are swallowed so the uninstall goes on regardless.
	    performRegisterAction(RAIR_REMOVE, uninstallTree, support);
	} catch (Exception e) {;}

	// Set the uninstaller location to just over the program's application directory.
	String home = uninstallTree.getRoot().getServices().getHome();
	// The uninstaller location becomes the parent directory of the services home, one level above
	// it.
	uninstallTree.getUninstallerArchive().setInstallLocation(CoreFileUtils.getParent(home));
    }

    /**
     * Removes registration for a product with a com.installshield.product.ProductTree.
     *
     * Overloaded, when installing remote, to either delete the uninstaller directory on
     * the target system or copy the updated uninstaller files back to it.
     *
     * @param tree
     *                the object describing the product being unregistered
     * @exception            com.installshield.wizard.service.ServiceException
     *                the exception thrown if the unregistration fails for any
     *                reason
     */
    protected void unregisterUninstaller(ProductTree tree) throws ServiceException {
	// In remote mode, after uninstalling, the target either loses its whole uninstaller directory
	// or gets the locally updated uninstaller files copied back to it.
	if (NOISY)
	    System.out.println("in unregisterUninstaller");
	if (IBMAS400PpkUtils.isInstallRemote()) {
 	    UninstallerArchive uninstallerArchive = tree.getUninstallerArchive();

	    UninstallerInfo info = new UninstallerInfo();
	    // The target-side locations come from the registry value stored on the tree's root
	    // software object.
	    prepUninstallerInfoFromSoftwareObject(info, (SoftwareObject)tree.getRoot());

	    // The deletion decision is the inherited canDeleteUninstaller check.
	    if (canDeleteUninstaller(tree)) {
		// Delete the whole uninstaller directory on the target system.
		String uninstallerDirectory = IBMAS400PpkUtils.normalizePathToAS400(resolveUninstallerFileName(tree, info.getInstallLocation(), ""));
		// The resolved directory is the product root joined with the recorded uninstaller location
		// and an empty file name.
		FileService fservice = (FileService)getServices().getService("fileService");	
		// Deletes the target directory through the file service; a ServiceException propagates to
		// the caller.
		fservice.deleteDirectory(uninstallerDirectory, false, true);
            } else {
		// Otherwise copy the updated uninstaller files back to the target system.

		// Local variables on the installer's system:
	        String localUninstallerDir = tree.getInstallLocation(uninstallerArchive);
		// Local names are built from the archive bean's current location, remote names from the
		// decoded registry info.
		String localUninstallerDataFile = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getResourcesFileName());                                                                     
		String remoteUninstallerDataFile = IBMAS400PpkUtils.normalizePathToAS400(info.getAbsoluteDataFileName());


		String localUninstallerArchiveFile = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getArchiveName());

		String remoteUninstallerArchiveFile = IBMAS400PpkUtils.normalizePathToAS400(info.getAbsoluteArchiveFileName());
		String localUninstallerAssemblyArchive = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getAssemblyArchiveName());
		String remoteUninstallerAssemblyArchive = IBMAS400PpkUtils.normalizePathToAS400(info.getAbsoluteAssemblyArchiveFileName());
		String localUninstallerBootInfo = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getBootInfName());
		String remoteUninstallerBootInfo = IBMAS400PpkUtils.normalizePathToAS400(info.getAbsoluteBootInfFileName());
		String localUninstallerEnginePath = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getEnginePath());
		String remoteUninstallerEnginePath = IBMAS400PpkUtils.normalizePathToAS400(info.getAbsoluteEngineFileName());
		String localUninstallerEngineExt = CoreFileUtils.createFileName(localUninstallerDir,uninstallerArchive.getEngineExtensionHome());
		String remoteUninstallerEngineExt = IBMAS400PpkUtils.normalizePathToAS400(info.getAbsoluteEngineExtensionHome());
		String localUninstallerHSQLDB = CoreFileUtils.createFileName(localUninstallerDir, uninstallerArchive.getLibraryHome());
		String remoteUninstallerHSQLDB = IBMAS400PpkUtils.normalizePathToAS400(info.getAbsoluteLibraryHome());

		if (NOISY) { 
		    System.out.println("    localUninstallerDataFile = " + localUninstallerDataFile);
		    System.out.println("    remoteUninstallerDataFile = " + remoteUninstallerDataFile);
		    System.out.println("    localUninstallerArchiveFile = " + localUninstallerArchiveFile);
		    System.out.println("    remoteUninstallerArchiveFile = " + remoteUninstallerArchiveFile);
		    System.out.println("    localUninstallerHSQLDB = " + localUninstallerHSQLDB);
		    System.out.println("    remoteUninstallerHSQLDB = " + remoteUninstallerHSQLDB);
		    System.out.println("    localUninstallerAssemblyArchive = " + localUninstallerAssemblyArchive);
		    System.out.println("    remoteUninstallerAssemblyArchive = " + remoteUninstallerAssemblyArchive);
		    System.out.println("    localUninstallerBootInfo = " + localUninstallerBootInfo);
		    System.out.println("    remoteUninstallerBootInfo = " + remoteUninstallerBootInfo);
		    System.out.println("    localUninstallerEnginePath = " + localUninstallerEnginePath);
		    System.out.println("    remoteUninstallerEnginePath = " + remoteUninstallerEnginePath);
		    System.out.println("    localUninstallerEngineExt = " + localUninstallerEngineExt);
		    System.out.println("    remoteUninstallerEngineExt = " + remoteUninstallerEngineExt);
		}
		// Each updated file is copied over the target copy, and a warning is always printed to the
		// console, whether or not NOISY is set.
		if (localUninstallerDataFile != null && !localUninstallerDataFile.equals("")) {
		    String[] localFiles = new String[1];
		    String[] rmtFiles = new String[1];
		    localFiles[0] = localUninstallerDataFile;
		    rmtFiles[0] = remoteUninstallerDataFile;
		    IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
		    System.out.println("***WARNING***\n" + "Uninstaller data archive has been updated on target machine:\n"
				     + "    Remote file name = \"" + remoteUninstallerDataFile + "\"\n"
				     + "Future uninstallation requires a local update from the target machine.");
		}

		// The class archive follows the same copy-then-warn pattern as the data file.
		if (localUninstallerArchiveFile != null && !localUninstallerArchiveFile.equals("")) {
		    String[] localFiles = new String[1];
		    String[] rmtFiles = new String[1];
		    localFiles[0] = localUninstallerArchiveFile;
		    rmtFiles[0] = remoteUninstallerArchiveFile;
		    IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
		    System.out.println("***WARNING***\n" + "Uninstaller class archive has been updated on target machine:\n"
				     + "    Remote file name = \"" + remoteUninstallerArchiveFile + "\"\n"
				     + "Future uninstallation requires a local update from the target machine.");
		}

		if (localUninstallerAssemblyArchive != null && !localUninstallerAssemblyArchive.equals("")) {
		    String[] localFiles = new String[1];
		    String[] rmtFiles = new String[1];
		    localFiles[0] = localUninstallerAssemblyArchive;
		    rmtFiles[0] = remoteUninstallerAssemblyArchive;
		    IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
		    System.out.println("***WARNING***\n" + "Uninstaller class assembly archive has been updated on target machine:\n"
				     + "    Remote file name = \"" + remoteUninstallerAssemblyArchive + "\"\n"
				     + "Future uninstallation requires a local update from the target machine.");
		}

		if (localUninstallerBootInfo != null && !localUninstallerBootInfo.equals("")) {
		    String[] localFiles = new String[1];
		    String[] rmtFiles = new String[1];
		    localFiles[0] = localUninstallerBootInfo;
		    rmtFiles[0] = remoteUninstallerBootInfo;
		    IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
	            System.out.println("***WARNING***\n" + "Uninstaller class boot inf has been updated on target machine:\n"
				     + "    Remote file name = \"" + remoteUninstallerBootInfo + "\"\n"
				     + "Future uninstallation requires a local update from the target machine.");
		}

		if (localUninstallerEnginePath != null && !localUninstallerEnginePath.equals("")) {
		    String[] localFiles = new String[1];
		    String[] rmtFiles = new String[1];
		    localFiles[0] = localUninstallerEnginePath;
		    rmtFiles[0] = remoteUninstallerEnginePath;
		    IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
	            System.out.println("***WARNING***\n" + "Uninstaller Engine path has been updated on target machine:\n"
				     + "    Remote file name = \"" + remoteUninstallerEnginePath + "\"\n"
				     + "Future uninstallation requires a local update from the target machine.");
		}
		// Extension and library-home directories are copied entry by entry, skipping blank names,
		// with one warning per directory.
		if (localUninstallerEngineExt != null && !localUninstallerEngineExt.equals("")) {
		    File extDir = new File(localUninstallerEngineExt);
	            String[] extFiles =  extDir.list();
		    for(int i=0; extFiles!=null && i<extFiles.length; i++) {
			String fileName = extFiles[i];
			if (fileName != null && fileName.trim().length() > 0) {
		            String localFile =  CoreFileUtils.createFileName(localUninstallerEngineExt,fileName);
		            String remoteFile =  IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.createFileName(remoteUninstallerEngineExt,fileName));
			    String[] localFiles = new String[1];
			    String[] rmtFiles = new String[1];
			    localFiles[0] = localFile;
			    rmtFiles[0] = remoteFile;
			    IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
			}
		    }
	            System.out.println("***WARNING***\n" + "Uninstaller Engine Extension path has been updated on target machine:\n"
				     + "    Remote file name = \"" + remoteUninstallerEngineExt + "\"\n"
				     + "Future uninstallation requires a local update from the target machine.");
		}

		// Only the entries of the local library home are copied; the directory itself is assumed
		// to exist on the target.
		if (localUninstallerHSQLDB != null && !localUninstallerHSQLDB.equals("")) {
		    File extSQLDir = new File(localUninstallerHSQLDB);
	            String[] extSQLFiles =  extSQLDir.list();
		    for(int i=0; extSQLFiles!=null && i<extSQLFiles.length; i++) {
			String fileSQLName = extSQLFiles[i];
			if (fileSQLName != null && fileSQLName.trim().length() > 0) {
		            String localSQLFile =  CoreFileUtils.createFileName(localUninstallerHSQLDB,fileSQLName);
		            String remoteSQLFile =  IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.createFileName(remoteUninstallerHSQLDB,fileSQLName));
			    String[] localFiles = new String[1];
			    String[] rmtFiles = new String[1];
			    localFiles[0] = localSQLFile;
			    rmtFiles[0] = remoteSQLFile;
			    IBMAS400PpkUtils.copyLocalTo400(localFiles, rmtFiles, getServices(), NOISY); 
			}
		    }
	            System.out.println("***WARNING***\n" + "Uninstaller HSQLDB jar path has been updated on target machine:\n"
				     + "    Remote file name = \"" + remoteUninstallerHSQLDB + "\"\n"
				     + "Future uninstallation requires a local update from the target machine.");
		}
            }
	}
    }

    /**
     * Handles special properties of product beans.
     *
     * Overloaded so that when the absoluteInstallLocation is queried, the returned value
     * is the normalized AS/400 path. 
     */
    protected Object getSpecialProductBeanProperty(ProductBean bean, String propertyName)
        throws ServiceException {
	// Only absoluteInstallLocation is rewritten into AS/400 form; every other property is passed
	// to the superclass unchanged.
	if (propertyName.equals("absoluteInstallLocation")) {
            // A null value from the superclass is passed to normalizePathToAS400 as it is.
            String oldval = (String)super.getSpecialProductBeanProperty(bean, propertyName);
	    if (NOISY)
                System.out.println("In getSpecialBeanProperty returning " + IBMAS400PpkUtils.normalizePathToAS400(oldval));
            return IBMAS400PpkUtils.normalizePathToAS400(oldval);
        } else
            return super.getSpecialProductBeanProperty(bean, propertyName);
    }

    /**
     * Returns the product root's install location in AS/400 form, or an empty string if the tree
     * cannot be read.
     */
    private String getInstallDirectory(String source) {

	try {
	    // Any exception, including a tree without a root location, yields the empty string.
	    ProductTree tree = getProductTree(source);
		if (NOISY)
		    System.out.println("in getInstallDirectory and getting normalized source dir :" + IBMAS400PpkUtils.normalizePathToAS400(tree.getInstallLocation(tree.getRoot())));
	    return IBMAS400PpkUtils.normalizePathToAS400(tree.getInstallLocation(tree.getRoot()));
	} catch (Exception exc) {
	    return "";
	}

    }

    /**
     * A cached non-null name is reused; a failed lookup returns an empty string without caching,
     * so the next call tries again.
     */
    private String getProductName() {
	if (productName != null) return productName;
	try {
	    // A null result is returned but not cached, so the lookup runs again next time.
	    productName = (String)getProductBeanProperty(productURL, null, "name");
	    return productName;
	} catch (ServiceException svcErr) {;}
	return "";
    }

    /**
     * Depth-first preorder; example: root children F1, C1, F2 with F1 holding F1a give F1, F1a,
     * F2.
     */
    private ProductBean[] findFeatures(ProductTree tree, ProductBean root) {
	ProductBean nextBean;
	ProductBean[] theFeatures;
	Vector v = new Vector();
	int childCount = tree.getChildCount(root);
	for (int i=0; i<childCount; i++) {
	    nextBean = tree.getChild(root, i);
	    // Only feature children are descended into, so a feature below a non-feature bean is not
	    // found.
	    if (nextBean instanceof ProductFeature) {
		v.addElement(nextBean);
		ProductBean[] children = findFeatures(tree, nextBean);
		for (int j=0; j<children.length; j++) v.addElement(children[j]);
	    }
	}
	theFeatures = new ProductBean[v.size()];
	v.copyInto(theFeatures);
	return theFeatures;
    }

    /**
     * Only direct children of root that are components are returned; nested beans are not
     * searched.
     */
    private ProductBean[] findComponents(ProductTree tree, ProductBean root) {
	ProductBean nextBean;
	ProductBean[] theComponents;
	Vector v = new Vector();
	int childCount = tree.getChildCount(root);
	for (int i=0; i<childCount; i++) {
	    nextBean = tree.getChild(root, i);
	    if (nextBean instanceof ProductComponent) v.addElement(nextBean);
	}
	theComponents = new ProductBean[v.size()];
	v.copyInto(theComponents);
	return theComponents;
    }

    /**
     * Sets up aoc_ and system400_ once; later calls find both set and do nothing.
     */
    private void init() throws ServiceException
    {
	try {
	    if (aoc_ == null) {
		aoc_ = new as400ObjectCoordinator();
	    }

	    if (system400_ == null) {
		// The static getAS400Object is called through the instance; a null result counts as a
		// failed connection.
		system400_ = aoc_.getAS400Object();
		if (system400_ == null) {
	    	    throw new Exception("Connection could not be established with system.");
		}
	    }
	} catch (Exception e) {
	    if (NOISY)
		System.out.println("Exception occurred initializing OS/400 system: " + e.getLocalizedMessage());
	    // Every failure, including the null connection above, surfaces as a ServiceException with
	    // code 315 and the original message.
	    throw new ServiceException(315, e.getLocalizedMessage());
        }
    }

     /**
      * Add the component or feature specified in a vendor's product definition
      * to a vector of components to be registered or unregistered as per 
      * specified in action.
      *
      * @param app the OS/400 registered application to be added.
      * @param action whether the application is to be added for registration is added for unregistering.
      */
     public void addComponent(os400RegisteredApp app, int action) {
	 // Any action other than RAIR_ADD or RAIR_REMOVE is ignored and nothing is queued.
	 if (action==RAIR_ADD) appsToRegister.addElement(app);
	 else if (action==RAIR_REMOVE) appsToUnregister.addElement(app);
     }

     /**
      * Queues a copy of the new entry for the QSZLSTRA lookup of older registrations of the same
      * component.
      */
     private void removeOldReleases(os400RegisteredApp compApp) {
	 if (compApp == null) return;
	 if (NOISY) {
	     System.out.println("Collecting old release entries of...");
	     System.out.println("Product   : " + compApp.getProductName());
	     System.out.println("Feature   : " + compApp.getFeatureName());
             System.out.println("Component : " + compApp.getComponentName());
	     System.out.println("Instance  : " + compApp.getInstance());
	     System.out.println("Vendor    : " + compApp.getVendor());
	 }
	 // A fresh object is used so the entry queued for registration keeps its release.
	 os400RegisteredApp app = new os400RegisteredApp();
	 app.setProductName(compApp.getProductName());
	 app.setFeatureName(compApp.getFeatureName());
	 app.setComponentName(compApp.getComponentName());
	 app.setInstance(compApp.getInstance());
	 app.setVendor(compApp.getVendor());
	 // The list XML never writes a release attribute, so the lookup is not tied to the release
	 // being installed.
	 app.setRelease(NOTSET);
	 appsToList.addElement(app);
     }
   
     /** 
      * Registers the components listed by executing a call to QSZUPDRA.
      *
      * @exception com.installshield.wizard.service.ServiceException
      */
     public void registerComponents() throws ServiceException {
	 if (NOISY)
	     System.out.println("Registering components...");
	 
	 // With nothing queued no connection is opened and QSZUPDRA is not called.
	 if (appsToRegister.size() != 0)
	     invokeQSZUPDRA(RAIR_ADD, null);
     }

     /** 
      * Unregisters the components listed by executing a call to QSZUPDRA.
      *
      * @exception com.installshield.wizard.service.ServiceException
      */
     public void unregisterComponents() throws ServiceException {
	 if (NOISY)
	     System.out.println("Unregistering components...");
	 
	 // Same empty-queue short cut as registerComponents.
	 if (appsToUnregister.size() != 0)
	     invokeQSZUPDRA(RAIR_REMOVE, null);
     }

     /**
      * Writes the QSZUPDRA input XML for the add or remove queue to the given IFS path on the
      * target system.
      */
     private void createXMLInputQSZUPDRA(int function, String xmlFileName) throws ServiceException {
	 try {
	     String quote = "\"";
	     // An existing file at the path is deleted first so the new document starts empty.
	     IFSFile theFile = new IFSFile(system400_, xmlFileName);
	     if (theFile.exists()) theFile.delete();
	     // The stream writes text to the IFS file on system400_, so init must have set the
	     // connection before this runs.
	     IFSTextFileOutputStream asFile = new IFSTextFileOutputStream(system400_, theFile, -4, false);
	     asFile.write("<?xml version=\"1.0\" encoding='ucs-2'?>");
	     asFile.write("<!DOCTYPE RegAppInfoRepository SYSTEM \"/QIBM/XML/DTD/QszRegAppInfoRepository.dtd\">");
	     asFile.write("<RegAppInfoRepository DTDVersion=\"1.0\">");

             Enumeration appElems = null;
             // Any other function value returns after the header lines, without writing any
             // component or closing the stream.
             if(function == RAIR_ADD) {
	         appElems = appsToRegister.elements(); 
	     } else if(function == RAIR_REMOVE) {
		 appElems = appsToUnregister.elements();
	     } else {
		 if (NOISY)
		     System.out.println("createXMLInputQSZUPDRA:: function value not correct.");
		 return;
	     }
	     while (appElems!=null && appElems.hasMoreElements()) {
		 os400RegisteredApp app = (os400RegisteredApp)appElems.nextElement();

		 // Entries with a null product or feature name are skipped; components under the root pass
		 // because their feature name is the empty string.
		 if (app.getProductName() != null && app.getProductName() != NOTSET && app.getFeatureName() != null && app.getFeatureName() != NOTSET) { 
		     Vector v = new Vector();
	        
		     v.addElement("<Component ");
		     // Product and component names are written unconditionally; optional attributes follow
		     // only when not NOTSET.
		     v.addElement(PRODUCT_ATTR + quote + app.getProductName() + quote);
		     v.addElement(COMP_ATTR + quote + app.getComponentName() + quote);
	        
		     if ( app.getFeatureName() != NOTSET )
			 v.addElement( FEATURE_ATTR + quote + app.getFeatureName() + quote );
		     if ( app.getInstance() != NOTSET )
			 v.addElement( INST_ATTR + quote + app.getInstance() + quote );
		     if ( app.getVendor() != NOTSET )
			 v.addElement( VENDOR_ATTR + quote + app.getVendor() + quote );
		     if ( app.getRelease() != NOTSET)
			 v.addElement( RELEASE_ATTR + quote + app.getRelease() + quote );
		     // PackagedProduct is written as "0" for every entry.
		     v.addElement( PACKAGED_ATTR + quote + "0" + quote );
		     v.addElement( ">" );
	        
		     // ExtendedData with installer type and CCSID is added only for registration, not for
		     // removal.
		     if ( function == RAIR_ADD) {
		         v.addElement( "<ExtendedData " );
			 v.addElement( INSTALLER_ATTR + quote + installerType_ + quote );
			 v.addElement( CCSID_ATTR + quote + ccsid_ + quote );
			 v.addElement( ">" );
			 v.addElement( "</ExtendedData>" );
		     }
		     v.addElement( "</Component>" );
		     // Example for an add: lines of <Component, ProductName="P", ComponentName="C",
		     // FeatureName="F", ... , PackagedProduct="0", >, then ExtendedData, then
		     // </Component>, each followed by " \n".
		     for( int i=0; i<v.size(); i++ ){
			 String lineout = (String)v.elementAt( i );
			 if (NOISY)
	         	     System.out.println(lineout);
			 asFile.write(lineout + " \n");
		     }
		 } // end if
	     } // end while

	     // Closing the root element and the stream finishes the document before QSZUPDRA reads it.
	     asFile.write("</RegAppInfoRepository> \n");
	     asFile.close();
	 } catch (Exception exc) {
	     if (NOISY)
		 System.out.println(exc.getLocalizedMessage());
	     // Any I/O failure surfaces as a ServiceException wrapping the original exception.
	     throw new ServiceException(exc);
         }
     }

     /**
      * Fills the path structure of the QSZUPDRA PCML call with fixed zero values and the XML
      * file's path name.
      */
     private void initPCMLInputQSZUPDRA(ProgramCallDocument pcmlDoc, String xmlFileName) throws PcmlException {
	 // initialize fields in PCML document
	 pcmlDoc.setIntValue("qszupdra.appPath.CCSID", 0);
	 pcmlDoc.setValue("qszupdra.appPath.countryID", "0x0000");
	 pcmlDoc.setValue("qszupdra.appPath.languageID", "0x000000");
	 pcmlDoc.setValue("qszupdra.appPath.unused1", "0x000000");
	 pcmlDoc.setValue("qszupdra.appPath.unused2", "0x00000000000000000000");
	 // The path length is the character count of the path string.
	 pcmlDoc.setIntValue("qszupdra.appPath.pathLength", xmlFileName.length());
	 pcmlDoc.setValue("qszupdra.appPath.appInfoPathName", xmlFileName);
     }

     /**
      * A null fileName makes this method write its own XML from the matching queue; a given
      * fileName, such as the QSZLSTRA output, is used as it is.
      */
     private void invokeQSZUPDRA(int function, String fileName) throws ServiceException {
	 // Opens the connection first; a failure throws ServiceException before any file is written.
	 init();	
	 String xmlFileName = null;
         try {
 	     if (NOISY)
	         System.out.println("Initializing QSZUPDRA call...");

	     if (fileName == null) {
		 // A new IFS temp file is made on each call; the finally below deletes it afterwards
		 // unless DEBUG_REG is set.
		 xmlFileName = IBMAS400PpkUtils.createIFSTempFile().getAbsolutePath();
		 createXMLInputQSZUPDRA(function, xmlFileName);
	     } else {
		 xmlFileName = fileName;
	     }

             // Loads the PCML definition from the named class resource; it describes the qszupdra
             // program call.
             ProgramCallDocument pcmlName = new ProgramCallDocument(system400_, "com.ibm.wizard.platform.as400.qszupdra");
	     initPCMLInputQSZUPDRA(pcmlName, xmlFileName);	 
	     if (NOISY)
	         System.out.println("Invoking QSZUPDRA..., function: " + function);
	     // The function code is the RAIR_ADD or RAIR_REMOVE constant itself.
	     pcmlName.setIntValue("qszupdra.functionCode", function);

	     boolean success = pcmlName.callProgram("qszupdra");
	     if (NOISY)
                 System.out.println("Returned from QSZUPDRA...");
	     if (!success) {
	         // On failure the first message gives the id and text that are reported; the rest are
	         // only printed under NOISY.
	         AS400Message[] mess = pcmlName.getMessageList("qszupdra");
		 String msgID = "";
		 String msgText = "";
		 String errLine = "";
		 if (mess.length > 0) {
		     msgID = mess[0].getID();
		     msgText = mess[0].getText();
		     errLine = msgID + " - " + msgText;
		     if (NOISY)
		         System.out.println(errLine);
		 }
		 if (NOISY)
                     for (int cnt = 1;cnt < mess.length;cnt++) System.out.println(mess[cnt].getID() + " - " + mess[cnt].getText());
	         // A remove whose first message is CPF0CC7 is tolerated; every other failure,
	         // including any failed add, throws.
	         if ( function != RAIR_REMOVE || !msgID.equals("CPF0CC7"))
                     throw new ServiceException(2, errLine );
	      }
	 } catch (Exception exc) {
	     // Every exception is wrapped, including the ServiceException thrown just above, which is
	     // wrapped a second time.
	     throw new ServiceException(exc);
	 } finally {
	     // Deletes the input file, even a passed-in QSZLSTRA output, unless DEBUG_REG is set;
	     // delete errors are ignored.
	     try {
		 if(!DEBUG_REG) {
		 IFSFile xmlFiletmp = new IFSFile(system400_, xmlFileName);
		 xmlFiletmp.delete();
		 }
	     } catch(Exception e) {;}
	 }
     }

     /**
      * Any exception from creating the coordinator or asking it counts as not available.
      */
     private boolean isRAIRAvailable() {
	 if (NOISY)
	     System.out.println("Checking for RAIR availability...");
	 try {
	     if (aoc_ == null) aoc_ = new as400ObjectCoordinator();
	     if (aoc_.isRAIRAvailable()) {
		 if (NOISY)
		     System.out.println("RAIR is available on the system.");
		 return true;
	     }
	 } catch (Exception e) {;}
	 if (NOISY)
	     System.out.println("RAIR was not available on the system.");
	 return false;
     }


   /**
     * Returns the set of assemblies required as prerequisites from the specified source.
     *
     * @param source the source for the set of assemblies. The source may be a URL, directory path, or media device.
     * @return a list of required assemblies
     * @exception            com.installshield.wizard.service.ServiceException
     *                thrown if there is an error getting the required assemblies.
     */
    public RequiredAssembly[] getRequiredAssemblies(String source)
            throws ServiceException {
	// Only adds a trace line; the result is the superclass's.
	if (NOISY)
	    System.out.println("in getRequiredAssemblies using source :" + source);
        return super.getRequiredAssemblies(source);
    }

     /**
      * Writes the QSZLSTRA input from appsToList in the same layout as the QSZUPDRA input, but
      * with no release attribute and no ExtendedData element.
      */
     private void createXMLInputQSZLSTRA(IFSFile theFile) throws ServiceException {
	 // Write the list of components to look up into a new XML file, replacing any existing one.
	 try {
	     String quote = "\"";
	     // An existing file is deleted first so stale entries are not left behind.
	     if (theFile.exists()) theFile.delete();
	     IFSTextFileOutputStream asFile = new IFSTextFileOutputStream(system400_, theFile, -4, false);
	     asFile.write("<?xml version=\"1.0\" encoding='ucs-2'?>");
	     asFile.write("<!DOCTYPE RegAppInfoRepository SYSTEM \"/QIBM/XML/DTD/QszRegAppInfoRepository.dtd\">");
	     asFile.write("<RegAppInfoRepository DTDVersion=\"1.0\">");

             Enumeration appElems = this.appsToList.elements(); 
	     while (appElems!=null && appElems.hasMoreElements()) {
		 os400RegisteredApp app = (os400RegisteredApp)appElems.nextElement();

		 // The same product and feature null checks as the QSZUPDRA writer decide which entries
		 // are written.
		 if (app.getProductName() != null && app.getProductName() != NOTSET && app.getFeatureName() != null && app.getFeatureName() != NOTSET) { 
		     Vector v = new Vector();

		     v.addElement("<Component ");
		     v.addElement(PRODUCT_ATTR + quote + app.getProductName() + quote);
		     v.addElement(COMP_ATTR + quote + app.getComponentName() + quote);
	
		     if ( app.getFeatureName() != NOTSET )
			 v.addElement( FEATURE_ATTR + quote + app.getFeatureName() + quote );
		     if ( app.getInstance() != NOTSET )
			 v.addElement( INST_ATTR + quote + app.getInstance() + quote );
		     if ( app.getVendor() != NOTSET )
			 v.addElement( VENDOR_ATTR + quote + app.getVendor() + quote );
		     v.addElement( PACKAGED_ATTR + quote + "0" + quote );
		     v.addElement( ">" );
		     v.addElement( "</Component>" );
	    
		     for( int i=0; i<v.size(); i++ ){
			 String lineout = (String)v.elementAt( i );
			 if (NOISY)
		             System.out.println( lineout );
			 asFile.write(lineout + " \n");
		     }
		 } // end if
	    } // end while

	    // The document is closed before the file is handed to QSZLSTRA.
	    asFile.write("</RegAppInfoRepository> \n");
	    asFile.close();
	 } catch (Exception exc) {
	     if (NOISY)
		 System.out.println(exc.getLocalizedMessage());
	     throw new ServiceException(exc);
         }
     }

     /**
      * Both input and output structures get the same fixed header values; only the path lengths
      * and path names differ.
      */
     private void initPCMLInputQSZLSTRA(ProgramCallDocument pcmlDoc, IFSFile apiInputFile, IFSFile apiOutputFile) throws PcmlException {
	 pcmlDoc.setIntValue("qszlstra.inputXML.CCSID",37);
	 pcmlDoc.setIntValue("qszlstra.outputXML.CCSID",37);
	 pcmlDoc.setIntValue("qszlstra.inputXML.countryID",0);
	 pcmlDoc.setIntValue("qszlstra.outputXML.countryID",0);
	 pcmlDoc.setIntValue("qszlstra.inputXML.languageID",0);
	 pcmlDoc.setIntValue("qszlstra.outputXML.languageID",0);
	 pcmlDoc.setIntValue("qszlstra.inputXML.unused1",0);
	 pcmlDoc.setIntValue("qszlstra.outputXML.unused1",0);
	 pcmlDoc.setIntValue("qszlstra.inputXML.unused2",0);
	 pcmlDoc.setIntValue("qszlstra.outputXML.unused2",0);
	 // Each path length is the character count of that file's absolute path.
	 pcmlDoc.setIntValue("qszlstra.inputXML.pathLength",apiInputFile.getAbsolutePath().length());
	 pcmlDoc.setIntValue("qszlstra.outputXML.pathLength",apiOutputFile.getAbsolutePath().length());
	 pcmlDoc.setValue("qszlstra.inputXML.appInfoPathName",apiInputFile.getAbsolutePath());
	 pcmlDoc.setValue("qszlstra.outputXML.appInfoPathName",apiOutputFile.getAbsolutePath());
      }

      // Lists previously registered releases of the components with QSZLSTRA and
      // unregisters them with QSZUPDRA.
      private void unregisterOldComponents() throws ServiceException {
	  // Runs QSZLSTRA on the appsToList entries, then feeds the list it writes to QSZUPDRA as a
	  // remove request.
	  if (NOISY)
	      System.out.println("Unregistering old components...");

	  // Opens the connection; failure throws before any temp file is made.
	  init();
	  IFSFile apiInputFile = null;
	  IFSFile apiOutputFile = null;
         try {
	     // Both temp files are on the target's IFS, so QSZLSTRA can read one and write the other.
	     apiInputFile = IBMAS400PpkUtils.createIFSTempFile();
	     apiOutputFile = IBMAS400PpkUtils.createIFSTempFile();
	     if (DEBUG_REG) {
	         System.out.println("XML input file for QSZLSTRA   : " + apiInputFile.getAbsolutePath());
	         System.out.println("XML output file from QSZLSTRA : " + apiOutputFile.getAbsolutePath());
	     }
             // Writes the lookup entries into the input file, replacing any earlier content.
             createXMLInputQSZLSTRA(apiInputFile);
	     // Opening and closing a stream leaves an empty output file in place before the call that
	     // fills it.
	     IFSTextFileOutputStream apiOutputStream = new IFSTextFileOutputStream(system400_, apiOutputFile.getAbsolutePath(), -4, false);
             apiOutputStream.close();
	     // Loads the PCML description of the qszlstra call from the named class resource.
	     ProgramCallDocument pcmlDoc = new ProgramCallDocument(system400_, "com.ibm.wizard.platform.as400.qszlstra");
             initPCMLInputQSZLSTRA(pcmlDoc, apiInputFile, apiOutputFile);
	     if (NOISY)
	         System.out.println("Invoking QSZLSTRA...");
	     // A false result means the program reported failure; its messages are read below.
	     boolean success = pcmlDoc.callProgram("qszlstra");
	     if (NOISY)
	         System.out.println("Returned from QSZLSTRA");
	     if (!success) {
	         AS400Message[] mess = pcmlDoc.getMessageList("qszlstra");
		 String msgID = "";
		 String msgText = "";
		 String errLine = "";
		 if (mess.length > 0) {
		     msgID = mess[0].getID();
		     msgText = mess[0].getText();
		     errLine = msgID + " - " + msgText;
		     if (NOISY)
		         System.out.println(errLine);
		 }
		 if (NOISY) {
		     for (int cnt = 1;cnt < mess.length;cnt++) System.out.println(mess[cnt].getID() + " - " + mess[cnt].getText());
	         }
	         // Any listing failure throws, so no removal is attempted.
	         throw new ServiceException(2, errLine );
	      }
	      if (DEBUG_REG)
	          System.out.println("Unregistering old components: XML input file for RAIR removal..." + apiOutputFile.getAbsolutePath());
	      // The QSZLSTRA output lists the previously registered components; use it as input for their removal.
	      invokeQSZUPDRA(RAIR_REMOVE, apiOutputFile.getAbsolutePath());
	 } catch (Exception e) {
	     if (NOISY)
	         e.printStackTrace();
	     // Every exception, including the ServiceException thrown above or one from
	     // invokeQSZUPDRA, is rewrapped with code 2.
	     throw new ServiceException(2, e.getLocalizedMessage());
	 } finally {
	     try {
	         if(!DEBUG_REG) {	
	             // Both temp files are deleted unless DEBUG_REG is set; the output file may
	             // already be gone from invokeQSZUPDRA's own cleanup, and any delete error is
	             // ignored.
	             apiInputFile.delete();
		     apiOutputFile.delete();
		 }
	     } catch (Exception e) {;}
	 }
     }
}
