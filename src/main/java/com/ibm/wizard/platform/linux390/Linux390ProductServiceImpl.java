/*
 * Records installed product components in the host RPM database, but only when three things hold:
 * the registry service implementor is Linux390RegistryServiceImpl, the current user is an
 * administrator, and the host supports RPM. Before each ProductComponent is installed,
 * getComponentInfo gathers its RPM header lines and createSpecFile writes them to a spec file in a
 * private temporary directory. Each spec path goes into a static list. After the whole product is
 * installed, postInstallProduct queries the RPM database for each name-version-release, builds and
 * registers a package for any that is missing, and then deletes the spec files. Uninstall rebuilds
 * the same name-version-release string and removes that package. Desktop icon actions also get a
 * showTerminal value published to the services before the default action runs.
 */
package com.ibm.wizard.platform.linux390;

import com.ibm.wizard.platform.linux390.utils.RPM;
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
* The Linux390  product service involves the installation of RPM package.
* This is the platform specific engine where it registers
* with the RPM database.
*/
public class Linux390ProductServiceImpl extends PureJavaProductServiceImpl implements ProductServiceImplementor, ProductActionListener {
  /**
   * Default location, which createSpecFileDir overwrites with the absolute path of a freshly made
   * temporary directory ending in a separator.
   */
  private static String specFileDir = "/tmp/specFile/" ;
  /**
   * Static, so one JVM makes the spec directory at most once and every instance shares it.
   */
  private static boolean specFileDirCreated = false;
  private static String SPEC = ".spec";
  /**
   * Shared scratch value. getComponentInfo sets it to name-version-release, and createSpecFile
   * reads it straight afterwards to name the file, so those two calls must stay in that order.
   */
  private static String packageName = new String();
  private static String SUCCESS = "The installation completed without errors.";
  /**
   * Full spec file paths, one added per component by createSpecFile and read in order by
   * postInstallProduct.
   */
  private static Vector specFiles = new Vector();
  /**
   * Assigned only in getSystemCompatibility. If that method never runs, this stays false and both
   * the spec creation and the RPM registration steps are skipped.
   */
  private boolean isHostRPMSupported = false;
  GenericLinux390Commands commandLineInterface;
  /**
   * Set from the security service in initialized(). It stays false when the service lookup throws,
   * which turns off all RPM integration.
   */
  private boolean isCurrentUserAdmin = false;
  /**
   * Cached Class objects, loaded by name on first use in installProductAction and then reused.
   */
  static Class desktopIconClass;
  static Class desktopIconExtraClass;
  
  public Linux390ProductServiceImpl () {
      commandLineInterface = new GenericLinux390Commands();
  }

  protected void initialized() {
      // Must run before any install or uninstall step, because each of those steps checks
      // isCurrentUserAdmin.
      try {
        isCurrentUserAdmin = ((SecurityService)getServices().getService("securityService")).isCurrentUserAdmin();
      } catch (ServiceException e) {
        e.printStackTrace();
      }
  }

  public String getName() {
    return "Linux390ProductServiceImpl";
  }

  
  /**
   * Returns 5 when the platform check passes and the host supports RPM, and 0 otherwise. It also
   * caches the RPM support answer that the install steps depend on.
   */
  public int getSystemCompatibility() {
    int result = 0;

      if (Linux390Platform.isCompatibleWith(1, 1000)) {
        isHostRPMSupported = RPM.isHostRPMSupported();
        if (isHostRPMSupported) {
            result= 5;
        }
        
    }
    GenericLinux390Commands.linux390PPKDebugPrint(new StringBuffer()
                                             .append("linux390 product service - host supports RPM. Returning system ")
                                             .append("compatibility-")
                                             .append(result)
                                             .toString());
    return result;
  }

  /**
   * Returns the superclass result unchanged. A spec file is written only when that result is true
   * and the component is a ProductComponent, so failed or non-component beans never reach the RPM
   * database.
   */
  protected boolean preInstallProductComponent(ProductBean component, ProductActionSupport support) throws ServiceException  {
    boolean installResult = super.preInstallProductComponent(component, support);
    if ((installResult) && (isCurrentUserAdmin) && (integrateWithRPM()) && component instanceof ProductComponent) {
      if (isHostRPMSupported) {
          // A new private directory has to exist before createSpecFile opens a writer in it.
          if (createSpecFileDir())
           createSpecFile((ProductComponent)component);
      }
    }
    
    return installResult;
    
  }

  /**
   * Runs once after the whole tree is installed, so every spec file collected during pre-install
   * is handled in one pass.
   */
  protected void postInstallProduct(ProductTree tree, ProductActionSupport support) throws ServiceException{
      super.postInstallProduct(tree, support);
      if ((isCurrentUserAdmin) && (integrateWithRPM())) {
          
      boolean failedInstall = false;
      try {
                if (isHostRPMSupported){
                    
                    // One temporary path is reused as the package output for every spec in the
                    // loop. It is deleted only after a package has been confirmed in the database.
                    String RPMPackageFile = FileUtils.createTempFile();
                    String rpmspecFile = null;
                    String query_result;
                    for (int step = 0; step < specFiles.size(); step++) {
                        rpmspecFile = (String) specFiles.elementAt(step);
                        // Cuts "<specFileDir>/foo-1.0-1.spec" down to "foo-1.0-1", the name the
                        // RPM database is queried with. This needs a '.' after the last '/', which
                        // the ".spec" suffix gives.
                        int index2 = rpmspecFile.lastIndexOf('/');
                        int index1 = rpmspecFile.lastIndexOf('.');
                        String formattedPkgName = rpmspecFile.substring(index2+1,index1);
                        query_result = RPM.queryRPMDB(formattedPkgName);
                        // The query output starts with the name-version-release only when that
                        // package is already registered. Otherwise the package is built from the
                        // spec file and registered, and the database is queried again to confirm.
                        if (!query_result.startsWith(formattedPkgName)) {
                            RPM.createRPMPackage(rpmspecFile, RPMPackageFile);
                            RPM.registerRPMPackage(RPMPackageFile);
                            query_result = RPM.queryRPMDB(formattedPkgName);
                            if ((query_result.startsWith(formattedPkgName))) {
                                GenericLinux390Commands.linux390PPKDebugPrint(new StringBuffer()
                                                                         .append("The RPM package ")
                                                                         .append(formattedPkgName)
                                                                         .append(" entered into RPM Db")
                                                                         .toString());
                                FileUtils.deleteTempFile(RPMPackageFile);
                            } else {
                                // we cannot abort installation, at this point, so just log the info.
                                String responseMsg = "The installer could not successfully add the product information into the RPM database. Installation will continue as this is not critical to the installation of the product.";
                                getServices().logEvent(this, "wrn", responseMsg);
                            }
                        } else {
                                GenericLinux390Commands.linux390PPKDebugPrint(new StringBuffer()
                                                                         .append("The RPM Package ")
                                                                         .append(formattedPkgName)
                                                                         .append(" is already present in the RPM DB. Duplicates can not be entered.")
                                                                         .toString());
                        }
                    } // END FOR LOOP
                    // Spec files are kept on disk when the "is.debug" system property is set, so
                    // they can be inspected afterwards.
                    if (System.getProperty("is.debug") == null)
                        for (Enumeration e = specFiles.elements() ; e.hasMoreElements() ;) {
                            File specFile = new File((String)e.nextElement());
                            specFile.delete();
                        }
                } else { // end of isHostRPMSupported
                    GenericLinux390Commands.linux390PPKDebugPrint("The RPM Package is not entered into RPM DB. RPM is not installed or not supported.");
                }
     
      } catch (Exception e) {
            // Any exception ends the loop, so the specs after the failing one are not registered.
            // The exception is swallowed, and its stack trace is printed only in debug mode.
            if (System.getProperty("is.debug") != null) {
                e.printStackTrace();
            }
       } // end of try-catch block
     } // end of isCurrentUserAdmin
  } // method

  /**
   * The superclass uninstall runs first. The package key is built from the same
   * getFullPackageName, getPackageVersion and getPackageRelease as during install, so it matches
   * the name under which the package was registered.
   */
  protected void uninstallProductComponent(ProductBean component, ProductActionSupport support, int installStatus) throws ServiceException {
    String query_result=null;
    super.uninstallProductComponent(component, support, installStatus);
    if ((integrateWithRPM()) && (isCurrentUserAdmin) && (component instanceof ProductComponent)) {
         String packageNameAndVersion = new StringBuffer().append(getFullPackageName((ProductComponent)component))
                                                   .append("-")
                                                   .append(getPackageVersion((ProductComponent)component))
                                                   .append("-")
                                                   .append(getPackageRelease((ProductComponent)component))
                                                   .toString();
         GenericLinux390Commands.linux390PPKDebugPrint(new StringBuffer().append("querying the RPM DB for package ")
                                                  .append(packageNameAndVersion)
                                                  .toString());
         query_result = RPM.queryRPMDB(packageNameAndVersion);
          // The package is removed only when the query confirms it is present, and a second query
          // checks that it is gone.
          if (query_result.startsWith(packageNameAndVersion)) {
            RPM.removeRPMPackage(packageNameAndVersion);
            query_result = RPM.queryRPMDB(packageNameAndVersion);
                if (!query_result.startsWith(packageNameAndVersion)) {
                GenericLinux390Commands.linux390PPKDebugPrint(new StringBuffer().append("removed the package ")
                                                         .append(packageNameAndVersion)
                                                         .append(" from RPM DB")
                                                         .toString());
          } else {
               getServices().logEvent(this, "wrn", new StringBuffer()
                                       .append("The RPM package ")
                                       .append(packageNameAndVersion)
                                       .append(" could not be removed from RPM")
                                       .toString());
              }
          } else {
            GenericLinux390Commands.linux390PPKDebugPrint(new StringBuffer()
                                                     .append("query result = ")
                                                     .append(query_result)
                                                     .append(" doesn't match ")
                                                     .append(packageNameAndVersion)
                                                     .toString());
          }
      } // integrate check
   } // method

  public void productActionPerformed(ProductActionEvent e) {}

  /**
   * Returns the tokenNum-th token, counting from 1, so getToken("a.b.c", ".", 2) gives "b". A
   * tokenNum of 0 returns null, and asking for more tokens than exist makes StringTokenizer throw
   * NoSuchElementException.
   */
  private String getToken(String string, String delimiter, int tokenNum) {
    StringTokenizer tokenizer = new StringTokenizer(string, delimiter);
    String token = null;
    for(int x=0; x<tokenNum; x++)
    token = tokenizer.nextToken();
    return token;
  }

  /**
   * Builds the ordered spec header lines for one component. The first extended property under the
   * key "linux390" that holds a Linux390ProductComponentExtra supplies the RPM fields. Without
   * one, a default instance is used, so Summary, License and Group come out as "NA" and the
   * optional headers are left out.
   */
  private Vector getComponentInfo(ProductComponent component) {
    Dictionary extendedProperties = component.getExtendedProperties();
    Linux390ProductComponentExtra extendedRPMInfo = new Linux390ProductComponentExtra();
    for (Enumeration enumeration = extendedProperties.keys(); enumeration.hasMoreElements(); ) {
      Object key = enumeration.nextElement();
      Object value = extendedProperties.get(key);

      if (key.equals("linux390") && value instanceof Linux390ProductComponentExtra) {
        extendedRPMInfo = (Linux390ProductComponentExtra) value;
      }
    }
    // Stores name-version-release in the static packageName. For example, UID "My Product",
    // version 2.1 and maintenance 3 give "My_Product-2.1-3".
    packageName = new StringBuffer().append(getFullPackageName(component))
                                    .append("-")
                                    .append(getPackageVersion(component))
                                    .append("-")
                                    .append(getPackageRelease(component))
                                    .toString();
    // Neither value is null, because both helpers turn a missing value into "".
    String vendor = getPackageVendor(component);
    String website = getPackageWebsite(component);
    Vector specFileProperties = new Vector();
    specFileProperties.addElement(new StringBuffer().append("Name: ")
                                                   .append(getFullPackageName(component))
                                                   .toString());
    specFileProperties.addElement(new StringBuffer().append("Version: ")
                                                   .append(getPackageVersion(component))
                                                   .toString());
    specFileProperties.addElement(new StringBuffer().append("Release: ")
                                                   .append(getPackageRelease(component))
                                                   .toString());
    // An empty value or the "Required" placeholder is written as "NA", so this header line is
    // always present. License and Group below follow the same pattern.
    if (((extendedRPMInfo.getSummary()==null) || (extendedRPMInfo.getSummary().equals(""))) || (extendedRPMInfo.getSummary().equals("Required")))
      specFileProperties.addElement("Summary: NA");
    else
      specFileProperties.addElement(new StringBuffer().append("Summary: ")
                                                     .append(extendedRPMInfo.getSummary())
                                                     .toString());
    if (((extendedRPMInfo.getCopyright()==null) || (extendedRPMInfo.getCopyright().equals(""))) || (extendedRPMInfo.getCopyright().equals("Required")))
      specFileProperties.addElement("License: NA");
    else
      specFileProperties.addElement(new StringBuffer().append("License: ")
                                                     .append(extendedRPMInfo.getCopyright())
                                                     .toString());
    if (((extendedRPMInfo.getGroup()==null) || (extendedRPMInfo.getGroup().equals(""))) || (extendedRPMInfo.getGroup().equals("Required")))
      specFileProperties.addElement("Group: NA");
    else
      specFileProperties.addElement(new StringBuffer().append("Group: ")
                                                     .append(extendedRPMInfo.getGroup())
                                                     .toString());
    // An empty vendor leaves out the Vendor line; the same holds for URL with an empty website.
    if ((vendor.equals(""))||(vendor==null)){}
    else
      specFileProperties.addElement(new StringBuffer().append("Vendor: ")
                                                     .append(getPackageVendor(component))
                                                     .toString());
    if ((website.equals(""))||(website==null)){}
    else
      specFileProperties.addElement(new StringBuffer().append("URL: ")
                                                     .append(getPackageWebsite(component))
                                                     .toString());
    if ((extendedRPMInfo.getDistribution()==null)||(extendedRPMInfo.getDistribution().equals(""))){}
    else
      specFileProperties.addElement(new StringBuffer().append("Distribution: ")
                                                     .append(extendedRPMInfo.getDistribution())
                                                     .toString());
    if ((extendedRPMInfo.getPackager()==null)||(extendedRPMInfo.getPackager().equals(""))){}
    else
      specFileProperties.addElement(new StringBuffer().append("Packager: ")
                                                     .append(extendedRPMInfo.getPackager())
                                                     .toString());
    if ((extendedRPMInfo.getProvides()==null)||(extendedRPMInfo.getProvides().equals(""))){}
    else
      specFileProperties.addElement(new StringBuffer().append("Provides: ")
                                                     .append(extendedRPMInfo.getProvides())
                                                     .toString());
    // Exactly one AutoReqProv line is always written, Yes or No, following the boolean.
    if (extendedRPMInfo.getAutoReqProv())
      specFileProperties.addElement("AutoReqProv: Yes");
    else if (!extendedRPMInfo.getAutoReqProv())
      specFileProperties.addElement("AutoReqProv: No");
    if ((extendedRPMInfo.getSource()==null)||(extendedRPMInfo.getSource().equals(""))){}
    else
      specFileProperties.addElement(new StringBuffer().append("Source: ")
                                                     .append(extendedRPMInfo.getSource())
                                                     .toString());
    if ((extendedRPMInfo.getPatch()==null)||(extendedRPMInfo.getPatch().equals(""))){}
    else
      specFileProperties.addElement(new StringBuffer().append("Patch: ").append(extendedRPMInfo.getPatch())
                                                     .toString());
    // The description comes last, after a blank line and the %description marker. createSpecFile
    // adds the %files section after it.
    specFileProperties.addElement(new StringBuffer().append("\n%description\n").append(extendedRPMInfo.getDescription())
                                                   .toString());
    return specFileProperties;
  }

  private String getPackageName(ProductComponent component) {
    // Spaces in the key UID become underscores, so "My Product" becomes "My_Product".
    return ((SoftwareObject)component).getKey().getUID().replace(' ','_');
  }

  private String getPackageVendor(ProductComponent component) {
    // Takes the vendor from the first non-null of the component, its parent and its grandparent,
    // and returns "" when all three are null.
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

  private String getPackageVersion(ProductComponent component) {
    // Takes major.minor from the component, then its parent, then its grandparent. A level is used
    // as soon as its major and minor are not both empty. For the grandparent, both must be
    // non-empty. For example, a component with empty major and minor under a parent with version
    // 2.1 gives "2.1". When nothing matches, the result is "1.0".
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
            version = new StringBuffer().append(sVersion.getMajor())
                                        .append(".")
                                        .append(sVersion.getMinor())
                                        .toString();
          }
        }
      } else {
        version = new StringBuffer().append(sVersion.getMajor())
                                    .append(".")
                                    .append(sVersion.getMinor())
                                    .toString();
      }
    } else {
      version = new StringBuffer().append(sVersion.getMajor())
                                  .append(".")
                                  .append(sVersion.getMinor())
                                  .toString();
    }
    // If RPM version still wasn't set, then set it here
    if (version == null || version.equals("")){
      version = "1.0";
    }
    return version;
  }

  private String getPackageRelease(ProductComponent component) {
    // Takes the maintenance field from the component, then its parent, then its grandparent,
    // whichever is first non-empty, and uses it as the RPM release. The result falls back to "1".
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
    // If RPM release still wasn't set, then set it to 1
    if (version == null || version.equals("")) {
      version = "1";
    }
    return version;
  }

  private String getPackageWebsite(ProductComponent component) {
    // Resolves the website through the same component, parent, grandparent chain as the vendor,
    // defaulting to "".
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
   * Gets a unique name from createTempFile, then deletes that file and makes a directory with the
   * same path. Synchronization and the static flag ensure the directory is made once. If this
   * fails, false is returned, no spec file is written, and the next call tries again.
   */
  private static synchronized boolean createSpecFileDir() {
    if (specFileDirCreated)
      return true;
    try {
      File dir = File.createTempFile("specFile", "");
      if (dir.delete() && dir.mkdir()) {
        specFileDir = dir.getAbsolutePath() + File.separator;
        specFileDirCreated = true;
      }
    } catch (IOException e) {
    }
    return specFileDirCreated;
  }

  /**
   * Writes each header line followed by a newline, then an empty %files section, to specFileDir +
   * packageName + ".spec". The same path is appended to specFiles for postInstallProduct.
   */
  private void createSpecFile(ProductComponent component) {
    // This call must come first, because it sets the static packageName used for the file name
    // below.
    Vector specFileProperties = getComponentInfo(component);
    try {
        File specFile = new File(packageName);
        FileWriter out = new FileWriter(new StringBuffer().append(specFileDir)
                                                          .append(specFile)
                                                          .append(SPEC)
                                                          .toString());
        for (int step = 0; step < specFileProperties.size(); step++) {
          out.write((String)specFileProperties.elementAt(step));
          out.write("\n");
        }
        out.write("\n%files\n");
        out.close();
    } catch (IOException e) {
        getServices().logEvent(this, "wrn", "Could not create SPEC File");
    }
    specFiles.addElement(new StringBuffer().append(specFileDir)
                                          .append(packageName)
                                          .append(SPEC)
                                          .toString());
  }
  
    /**
     * The returned name is taken only from getPackageName, which is the key UID with spaces
     * replaced by underscores.
     */
    private String getFullPackageName(ProductComponent component) {
        Dictionary extendedProperties = component.getExtendedProperties();
        Linux390ProductComponentExtra extendedRPMInfo = new Linux390ProductComponentExtra();
        for (Enumeration enumeration = extendedProperties.keys(); enumeration.hasMoreElements(); ) {
          Object key = enumeration.nextElement();
          Object value = extendedProperties.get(key);
          if (key.equals("linux390") && value instanceof Linux390ProductComponentExtra) {
            extendedRPMInfo = (Linux390ProductComponentExtra) value;
          }
        }
        getPackageVersion(component);
        String packageName = getPackageName(component);
        getPackageRelease(component);
        return   packageName;
    }
    
    /**
     * The following is to set the parameters for the DesktopIcon action in Unix environment 
     */
  protected void installProductAction(ProductAction action, ProductActionSupport support)
    throws ProductException {
      // Any Throwable raised while handling the desktop icon is swallowed, so
      // super.installProductAction always runs afterwards.
      try {
          Class tmpClass = null ;
          if (desktopIconClass == null) {
              try { tmpClass = desktopIconClass =  Class.forName("com.installshield.product.actions.DesktopIcon") ;}
              catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage());}
          } 
          else { tmpClass = desktopIconClass;}
          // Class.forName loads and initializes the DesktopIcon class by name before the type
          // test.
          Class.forName(tmpClass.getName());
          // This is true only when the action's runtime class is DesktopIcon itself or a supertype
          // of it.
          if (action.getClass().isAssignableFrom(desktopIconClass)) {
        
          // When the extra object is a Linux390DesktopIconExtra, its showTerminal flag is
          // published as a Boolean under "linux390.desktop.extra.showTerminal" for the desktop
          // service to read.
          Object tmpObj = action.getExtendedProperties().get("linux390.desktop.extra");
          if (tmpObj != null) {
              Class tmpObjClass = tmpObj.getClass();
                if (desktopIconExtraClass == null) {
                    try {tmpClass = desktopIconExtraClass = Class.forName("com.ibm.wizard.platform.linux390.Linux390DesktopIconExtra");}
                    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage());}
                } else {tmpClass = desktopIconExtraClass;}
          if (tmpObjClass.isAssignableFrom(desktopIconExtraClass)) {
            Linux390DesktopIconExtra extra = (Linux390DesktopIconExtra)tmpObj;
            // Grab the service and set the property so the desktop service will know of the value
            action.getServices()
                .setValue("linux390.desktop.extra" + "." + "showTerminal",
                          new Boolean(extra.getShowTerminal()));
           }   
          }
        }
      } catch (Throwable t) { /* problems here are ignored */ }
      
      // Now perform the default action
      super.installProductAction(action, support);

  }
  /**
   * Returns true only when the registry service's current implementor type name ends with
   * "Linux390RegistryServiceImpl". A failed service lookup returns false. Every install,
   * post-install and uninstall step checks this again.
   */
  private boolean integrateWithRPM() {
      try {
          RegistryService regSvc = (RegistryService)getServices().getService("registryService");
          String implType = ServiceFactory.getCurrentImplementorType(regSvc);
          return implType.endsWith("Linux390RegistryServiceImpl");
      } catch (ServiceException se) {
          return false;
      }
  }
}
