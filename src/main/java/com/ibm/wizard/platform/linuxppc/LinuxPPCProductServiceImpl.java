/*
 * Extends the pure-Java product service so installed components are also recorded in the host RPM
 * database. getSystemCompatibility probes RPM support and initialized records whether the user is
 * an administrator. Before each component installs, a spec file is written into a shared temporary
 * directory and its path is added to the static specFiles list. After the product installs, each
 * listed spec is built into a package and registered, and the specs are then deleted. Uninstalling
 * a component removes its package by name-version-release. RPM work happens only for an
 * administrator and only when integrateWithRPM confirms the registry service uses the LinuxPPC
 * implementor.
 */
package com.ibm.wizard.platform.linuxppc;

import com.ibm.wizard.platform.linuxppc.utils.RPM;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionEvent;
import com.installshield.product.ProductActionListener;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductComponent;
import com.installshield.product.ProductException;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductServiceImplementor;
import com.installshield.product.service.product.PureJavaProductServiceImpl;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceFactory;
import com.installshield.wizard.service.security.SecurityService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The LinuxPPCProductService is the implementation of the generic Product Service 
 * that provides Linux specific funtionalities
 */
public class LinuxPPCProductServiceImpl extends PureJavaProductServiceImpl implements ProductServiceImplementor, ProductActionListener {

    /**
     * Static, so every instance shares one directory; it stays null until getSpecFileDir creates
     * it, and once set it ends with "/".
     */
    private static String specFileDir = null;
    private static String SPEC = ".spec";
    /**
     * Static scratch value of the form name-version-release; getComponentInfo overwrites it for
     * each component and createSpecFile reads it straight afterwards to name the file.
     */
    private static String packageName = new String();
    private static String SUCCESS = "The installation completed without errors.";
    /**
     * Static list of full spec file paths added by createSpecFile, which postInstallProduct walks
     * to build, register and delete packages.
     */
    private static Vector specFiles = new Vector();
    /**
     * Set only in getSystemCompatibility, so no spec is written or registered unless that method
     * has run and found RPM.
     */
    private boolean isHostRPMSupported = false;
    GenericLinuxPPCCommands commandLineInterface;
    /**
     * Stays false if the security service lookup fails, which disables every RPM step in this
     * class.
     */
    private boolean isCurrentUserAdmin = false;
    public LinuxPPCProductServiceImpl() {
        commandLineInterface = new GenericLinuxPPCCommands();
    }

    /**
     * Runs once the service is set up and caches the administrator check, so later install and
     * uninstall steps do not query the security service again.
     */
    protected void initialized() {
        try {
            isCurrentUserAdmin = ((SecurityService) getServices().getService("securityService")).isCurrentUserAdmin();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return "LinuxPPCProductServiceImpl";
    }

    /**
     * createTempFile reserves a unique name; the file is deleted and a directory is made at the
     * same path. The loop retries with a new name whenever mkdir fails. Synchronisation ensures
     * only one directory is created and stored.
     */
    private static synchronized String getSpecFileDir() throws IOException {
        if (specFileDir == null) {
            File dir;
            do {
                dir = File.createTempFile("specFile", "");
                dir.delete();
            } while (!dir.mkdir());
            // The trailing slash lets callers append a file name directly, as createSpecFile does.
            specFileDir = dir.getPath() + "/";
        }
        return specFileDir;
    }

    /*
     * Returns 5 when running on a compatible Linux PPC host that supports RPM,
     * 0 otherwise. Also records whether the host supports RPM.
     */
    public int getSystemCompatibility() {
        int result = 0; // default

        // RPM support is probed only when the platform check passes, so isHostRPMSupported stays
        // false on other hosts.
        if (LinuxPPCPlatform.isCompatibleWith(1, 1001)) {
            // check to see if the host supports RPM
            isHostRPMSupported = RPM.isHostRPMSupported();
            if (isHostRPMSupported == true) {
                result = 5;
            }
        }
        // Printed whatever the outcome, so the debug line can report 0 even though it says RPM is
        // supported.
        GenericLinuxPPCCommands.linuxppcPPKDebugPrint("linuxppc product service - host supports RPM. Returning system compatibility-" + result);
        return result;
    }

    // cached class lookups used by installProductAction
    static Class desktopIconClassCache;
    static Class desktopIconExtraClassCache;

    /**
     * Creates the spec file for the component when RPM integration applies.
     */
    protected boolean preInstallProductComponent(ProductBean component, ProductActionSupport support) throws ServiceException {
        // The parent install runs first; a spec is written only if it succeeded, and its result is
        // returned unchanged.
        boolean installResult = super.preInstallProductComponent(component, support);
        if (installResult && isCurrentUserAdmin && integrateWithRPM()) {
            if (component instanceof ProductComponent) {
                if (isHostRPMSupported) {
                    try {
                        // getSpecFileDir also assigns the static specFileDir that createSpecFile
                        // concatenates into the path, so it must run before createSpecFile.
                        commandLineInterface.makeDirectory(getSpecFileDir());
                        createSpecFile((ProductComponent) component);
                    } catch (IOException e) {
                        // Failing to prepare the directory only logs a warning; the component
                        // install still reports the parent's result.
                        getServices().logEvent(this, "wrn", "Could not create SPEC File");
                    }
                }
            }
        }
        return installResult;
    }

    /**
     * Builds and registers an RPM package for every spec file created
     * during the install, then removes the spec files unless debugging.
     */
    protected void postInstallProduct(ProductTree tree, ProductActionSupport support) throws ServiceException {
        // Files are installed by the parent first, so packages are registered only after the
        // product is on disk.
        super.postInstallProduct (tree, support);
        if (isCurrentUserAdmin && integrateWithRPM()) {
            boolean failedInstall = false;

            try {
                // check to see if the host supports RPM
                if (isHostRPMSupported) {
                    // One temporary package file is reused as the build output for every spec; it
                    // is deleted only after a package is confirmed in the database.
                    String rpmPackageFile = FileUtils.createTempFile();
                    String rpmspecFile = null;
                    for (int step = 0; step < specFiles.size(); step++) {
                        rpmspecFile = (String) specFiles.elementAt(step);
                        // Strips the directory and the ".spec" extension, so
                        // "/tmp/specFile42/My_Comp-2.3-1.spec" gives "My_Comp-2.3-1", the label
                        // that the query output is matched against.
                        String formattedPkgName = rpmspecFile.substring(rpmspecFile.lastIndexOf('/') + 1, rpmspecFile.lastIndexOf('.'));
                        // If the query output already begins with the package label, the package
                        // is skipped so no duplicate entry is created.
                        if (!RPM.queryRPMDB(formattedPkgName).startsWith(formattedPkgName)) {
                            RPM.createRPMPackage(rpmspecFile, rpmPackageFile);
                            RPM.registerRPMPackage(rpmPackageFile);

                            // The database is queried again after registration, because success is
                            // judged by the query output, not by the build or register calls.
                            if (RPM.queryRPMDB(formattedPkgName).startsWith(formattedPkgName)) {
                                // we are successful in entering the package info into the rpm database
                                GenericLinuxPPCCommands.linuxppcPPKDebugPrint("The RPM package " + formattedPkgName + " entered into RPM Db");
                                FileUtils.deleteTempFile(rpmPackageFile);
                            } else {
                            	String responseMsg = "The installer could not successfully add the product information into the RPM database. Installation will continue as this is not critical to the installation of the product.";
                            	getServices().logEvent(this, "wrn", responseMsg);
                            }
                        } else {
                            GenericLinuxPPCCommands.linuxppcPPKDebugPrint("The RPM Package " + formattedPkgName + " is already present in the RPM DB. Duplicates can not be entered.");
                        }
                    }
                    // remove the spec files unless debugging
                    if (System.getProperty("is.debug") == null) {
                        Enumeration e = specFiles.elements();
                        while (e.hasMoreElements()) {
                            File tempSpecFile = new File((String) e.nextElement());
                            tempSpecFile.delete();
                        }
                    }
                } else {
                    GenericLinuxPPCCommands.linuxppcPPKDebugPrint("The RPM Package is not entered into RPM DB. RPM is not installed or not supported.");
                }
            } catch (Exception e) {
                if (System.getProperty("is.debug") != null) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * The parent removes the files first. The package label is rebuilt the same way
     * getComponentInfo built it, so it matches what was registered. Unlike install, this path does
     * not check isHostRPMSupported.
     */
    protected void uninstallProductComponent(ProductBean component, ProductActionSupport support, int installStatus) throws ServiceException {
        String packageNameAndVersion = null;
        String queryResult = null;
        super.uninstallProductComponent(component, support, installStatus); // uninstall the files
        if (integrateWithRPM() && isCurrentUserAdmin && (component instanceof ProductComponent)) {
            packageNameAndVersion = getFullPackageName((ProductComponent) component) + "-" + getPackageVersion((ProductComponent) component) + "-" + getPackageRelease((ProductComponent) component);
            GenericLinuxPPCCommands.linuxppcPPKDebugPrint("querying the RPM DB for package " + packageNameAndVersion);
            // check if present in rpm database
            queryResult = RPM.queryRPMDB(packageNameAndVersion);

            // do the results match
            if (queryResult.startsWith(packageNameAndVersion)) {
                // Removal is attempted only when the query output begins with the full
                // name-version-release label.
                RPM.removeRPMPackage(packageNameAndVersion);
                // check to see if it was removed from RPM db
                queryResult = RPM.queryRPMDB(packageNameAndVersion);
                // A second query confirms removal; if the label still appears, only a warning is
                // logged and uninstall goes on.
                if (!queryResult.startsWith(packageNameAndVersion)) {
                    GenericLinuxPPCCommands.linuxppcPPKDebugPrint("removed the package " + packageNameAndVersion + " from RPM DB");
                    // the component was removed
                } else {
                    getServices().logEvent(this, "wrn", "The RPM package " + packageNameAndVersion + " could not be removed from RPM");
                }
            } else {
                GenericLinuxPPCCommands.linuxppcPPKDebugPrint("query result = " + queryResult + " doesn't match " + packageNameAndVersion);
            }
        }
    }

    public void productActionPerformed(ProductActionEvent event) {
    }

    /**
     * Returns the tokenNum-th token, counting from 1, so getToken("a.b.c", ".", 2) gives "b". A
     * tokenNum of 0 returns null, and asking for more tokens than exist throws
     * NoSuchElementException.
     */
    private String getToken(String string, String delimiter, int tokenNum) {
        StringTokenizer tokenizer = new StringTokenizer(string, delimiter);
        String token = null;

        for (int x = 0; x < tokenNum; x++) {
            token = tokenizer.nextToken();
        }
        return token;
    }

    /**
     * This method gets the component specified and returns a vector of information that would be
     * written on the SPEC file
     */

    private Vector getComponentInfo(ProductComponent component) {
        // Uses the bean stored under "linuxppc" when it is a LinuxPPCProductComponentExtra;
        // otherwise a fresh bean supplies the defaults.
        Dictionary extendedProperties = component.getExtendedProperties();
        LinuxPPCProductComponentExtra extendedRPMInfo = new LinuxPPCProductComponentExtra();
        Enumeration enumeration = extendedProperties.keys();
        while (enumeration.hasMoreElements()) {
            Object key = enumeration.nextElement();
            Object value = extendedProperties.get(key);
            if (key.equals("linuxppc") &&
                value instanceof LinuxPPCProductComponentExtra) {
                extendedRPMInfo = (LinuxPPCProductComponentExtra) value;
            }
        }
        // Sets the shared static packageName as a side effect; createSpecFile relies on it right
        // after this call returns.
        packageName = getFullPackageName(component) + "-" + getPackageVersion(component) + "-" + getPackageRelease(component);

        String vendor = getPackageVendor(component);
        String website = getPackageWebsite(component);

        Vector specFileProperties = new Vector();
        specFileProperties.addElement("Name: " + getFullPackageName(component));
        specFileProperties.addElement("Version: " + getPackageVersion(component));
        specFileProperties.addElement("Release: " + getPackageRelease(component));

        if ((extendedRPMInfo.getSummary() != null) &&
            !extendedRPMInfo.getSummary().equals("") &&
            !extendedRPMInfo.getSummary().equals("Required")) {
            specFileProperties.addElement("Summary: " + extendedRPMInfo.getSummary());
        } else {
            specFileProperties.addElement("Summary: NA");
        }
        if (extendedRPMInfo.getCopyright() != null &&
            !extendedRPMInfo.getCopyright().equals("") &&
            !extendedRPMInfo.getCopyright().equals("Required")) {
            specFileProperties.addElement("License: " + extendedRPMInfo.getCopyright());
        } else {
            specFileProperties.addElement("License: NA");
        }
        if ((extendedRPMInfo.getGroup() != null) &&
            !extendedRPMInfo.getGroup().equals("") &&
            !extendedRPMInfo.getGroup().equals("Required")) {
            specFileProperties.addElement("Group: " + extendedRPMInfo.getGroup());
        } else {
            specFileProperties.addElement("Group: NA");
        }

        
        // vendor and url and source are not required
        if (!vendor.equals("") || vendor == null) {
            specFileProperties.addElement("Vendor: " + getPackageVendor(component));
        }
        if (!website.equals("") || website == null) {
            specFileProperties.addElement("URL: " + getPackageWebsite(component));
        }
        // Distribution, Packager, Provides, Source and Patch lines are written only when their
        // values are non-empty.
        if ((!extendedRPMInfo.getDistribution().equals("")) && (extendedRPMInfo.getDistribution() != null)) {
            specFileProperties.addElement("Distribution: " + extendedRPMInfo.getDistribution());
        }
        if ((!extendedRPMInfo.getPackager().equals("")) && (extendedRPMInfo.getPackager() != null)) {
            specFileProperties.addElement("Packager: " + extendedRPMInfo.getPackager());
        }
        if ((!extendedRPMInfo.getProvides().equals("")) && (extendedRPMInfo.getProvides() != null)) {
            specFileProperties.addElement("Provides: " + extendedRPMInfo.getProvides());
        }
        if (extendedRPMInfo.getAutoReqProv()) {
            specFileProperties.addElement("AutoReqProv: Yes");
        } else
        if (!extendedRPMInfo.getAutoReqProv()) {
            specFileProperties.addElement("AutoReqProv: No");
        }
        if ((!extendedRPMInfo.getSource().equals("")) && (extendedRPMInfo.getSource() != null)) {
            specFileProperties.addElement("Source: " + extendedRPMInfo.getSource());
        }
        if ((!extendedRPMInfo.getPatch().equals("")) && (extendedRPMInfo.getPatch() != null)) {
            specFileProperties.addElement("Patch: " + extendedRPMInfo.getPatch());
        }

        // The %description section comes last because createSpecFile appends the %files section
        // directly after these lines.
        specFileProperties.addElement(new StringBuffer()
                .append("\n%description")
                .append("\n").append(extendedRPMInfo.getDescription())
                .toString());

        return specFileProperties;
    }


    /**
     * Obtains the name of the component
     */
    private String getPackageName(ProductComponent component) {
        // Uses the component key's UID with spaces turned into underscores, so "My Comp" becomes
        // "My_Comp".
        String packageName = null;

        packageName = ((SoftwareObject) component).getKey().getUID();
        packageName = packageName.replace(' ', '_');
        return packageName;
    }

    /**
     * Obtains the vendor of the component
     */
    private String getPackageVendor(ProductComponent component) {
        // Looks for a vendor on the component, then its parent, then its grandparent, and falls
        // back to "". The component must have a parent whenever its own vendor is null.
        String vendor = component.getVendor();
        if (vendor == null) {
            GenericSoftwareObject parent = component.getParent();

            vendor = parent.getVendor();
            if (vendor == null) {
                parent = parent.getParent();
                if (parent != null) {
                    vendor = parent.getVendor();
                }
            }
        }
        if (vendor == null) {
            vendor = "";
        }
        return vendor;
    }

    /**
     * Obtains the version of the component
     */
    private String getPackageVersion(ProductComponent component) {
        // Builds major.minor from the first of component, parent and grandparent whose key gives
        // one. For example, a component with empty major and minor under a parent at 2 and 3
        // yields "2.3". The grandparent is used only if both its parts are non-empty. With no
        // value found the result is "1.0".
        SoftwareObjectKey key = component.getKey();
        SoftwareVersion sVersion = key.getVersion();
        String version = null;

        if (sVersion.getMajor().equals("") && sVersion.getMinor().equals("")) {
            GenericSoftwareObject parent = component.getParent();

            key = parent.getKey();
            sVersion = key.getVersion();
            if (sVersion.getMajor().equals("") && sVersion.getMinor().equals("")) {
                parent = parent.getParent();
                if (parent != null) {
                    key = parent.getKey();
                    sVersion = key.getVersion();
                    if (!sVersion.getMajor().equals("") && !sVersion.getMinor().equals("")) {
                        version = sVersion.getMajor() + "." + sVersion.getMinor();
                    }
                }
            } else {
                version = sVersion.getMajor() + "." + sVersion.getMinor();
            }
        } else {
            version = sVersion.getMajor() + "." + sVersion.getMinor();
        }
        if ((version == null) || version.equals("")) {
            version = "1.0";
        }
        return version;
    }

    /**
     * Obtains the release of the component
     */
    private String getPackageRelease(ProductComponent component) {
        // Takes the release from the maintenance part of the version, climbing to the parent and
        // then the grandparent when it is empty; the default is "1".
        SoftwareObjectKey key = component.getKey();
        SoftwareVersion sVersion = key.getVersion();
        String version = null;

        if (sVersion.getMaintenance().equals("")) {
            GenericSoftwareObject parent = component.getParent();

            key = parent.getKey();
            sVersion = key.getVersion();
            if (sVersion.getMaintenance().equals("")) {
                parent = parent.getParent();
                if (parent != null) {
                    key = parent.getKey();
                    sVersion = key.getVersion();
                    if (!sVersion.getMaintenance().equals("")) {
                        version = sVersion.getMaintenance();
                    }
                }
            } else {
                version = sVersion.getMaintenance();
            }
        } else {
            version = sVersion.getMaintenance();
        }
        if (version == null || version.equals("")) {
            version = "1";
        }
        return version;
    }

    /**
     * Obtains the vendorwebsite of the component
     */
    private String getPackageWebsite(ProductComponent component) {
        // Looks for a website on the component, parent and grandparent in turn, like
        // getPackageVendor, and returns "" if none has one.
        String url = component.getVendorWebsite();
        if (url == null) {
            GenericSoftwareObject parent = component.getParent();

            url = parent.getVendorWebsite();
            if (url == null) {
                parent = parent.getParent();
                if (parent != null) {
                    url = parent.getVendorWebsite();
                }
            }
        }
        if (url == null) {
            url = "";
        }
        return url;
    }

    /**
     * Create a .spec file that is used to install and uninstall the package to the RPM database
     */
    private void createSpecFile(ProductComponent component) {
        // Writes each preamble line followed by a newline, then an empty %files section. The file
        // is named specFileDir plus packageName plus ".spec". The path is recorded after the try
        // block for postInstallProduct to use.
        Vector specFileProperties = getComponentInfo(component);
        try {
            File specFile = new File(packageName);
            FileWriter out = new FileWriter(specFileDir + specFile + SPEC);
            for (int step = 0; step < specFileProperties.size(); step++) {
                out.write((String) specFileProperties.elementAt(step));
                out.write("\n");
            }

            out.write("\n%files\n");
            out.close();
        } catch (IOException e) {
            getServices().logEvent(this, "wrn", "Could not create SPEC File");
        }
        specFiles.addElement(specFileDir + packageName + SPEC);

    }

    /*
     * Returns the package name of the component as used in the RPM database.
     */
    private String getFullPackageName(ProductComponent component) {

        // Only the UID-based name from getPackageName is returned; callers append
        // "-version-release" themselves when they need the full label.
        Dictionary extendedProperties = component.getExtendedProperties();
        LinuxPPCProductComponentExtra extendedRPMInfo = new LinuxPPCProductComponentExtra();

        Enumeration enumeration = extendedProperties.keys();
        while (enumeration.hasMoreElements()) {
            Object key = enumeration.nextElement();
            Object value = extendedProperties.get(key);
            if (key.equals("linuxppc") &&
                value instanceof LinuxPPCProductComponentExtra) {
                extendedRPMInfo = (LinuxPPCProductComponentExtra) value;
            }
        }

        String version = getPackageVersion(component);
        String fullRPMPackageName = getPackageName(component);
        String release = getPackageRelease(component);
        return fullRPMPackageName;
    }

    /**
     * For desktop icon actions that carry a "linuxppc.desktop.extra" value, the showTerminal flag
     * is copied into the services under "linuxppc.desktop.extra.showTerminal". Any Throwable
     * during this step is swallowed, so the parent install of the action always runs.
     */
    protected void installProductAction (ProductAction action, ProductActionSupport support) throws ProductException {
        try {
            Class iconClass = desktopIconClassCache;
            if (iconClass == null) {
                try {
                    iconClass = Class.forName("com.installshield.product.actions.DesktopIcon");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                desktopIconClassCache = iconClass;
            }
            Class.forName(iconClass.getName());

            Class actionClass = action.getClass();
            Class iconClassCheck = desktopIconClassCache;
            if (iconClassCheck == null) {
                try {
                    iconClassCheck = Class.forName("com.installshield.product.actions.DesktopIcon");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                desktopIconClassCache = iconClassCheck;
            }
            if (actionClass.isAssignableFrom(iconClassCheck)) {
                // put the LinuxPPCDesktopExtra value into services
                Object extra = action.getExtendedProperties().get("linuxppc.desktop.extra");

                if (extra != null) {
                    Class extraClass = extra.getClass();
                    Class extraClassCache = desktopIconExtraClassCache;
                    if (extraClassCache == null) {
                        try {
                            extraClassCache = Class.forName("com.ibm.wizard.platform.linuxppc.LinuxPPCDesktopIconExtra");
                        } catch (ClassNotFoundException ex) {
                            throw new NoClassDefFoundError(ex.getMessage());
                        }
                        desktopIconExtraClassCache = extraClassCache;
                    }
                    if (extraClass.isAssignableFrom(extraClassCache)) {
                        // Stored as a Boolean object because the services value store takes
                        // objects.
                        action.getServices().setValue("linuxppc.desktop.extra.showTerminal",
                                new Boolean(((LinuxPPCDesktopIconExtra) extra).getShowTerminal()));
                    }
                }
            }
        } catch (Throwable t) {}
        super.installProductAction(action, support);
    }
    
    
	/**
	 * Returns true only when the registry service's current implementor type ends with
	 * "LinuxPPCRegistryServiceImpl". A ServiceException while looking up the service yields false,
	 * which turns off RPM integration for that step.
	 */
	private boolean integrateWithRPM(){
		
		
		try {
            RegistryService regSvc = (RegistryService) getServices().getService("registryService");
            String implType = ServiceFactory.getCurrentImplementorType(regSvc);
            if (implType.endsWith("LinuxPPCRegistryServiceImpl"))
            	return true;
		} catch (ServiceException e) {	
		
		}
		return false;
	}
	
	
}
