package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.ismp.util.DebugCommandLine;
import com.ibm.rtpwid.os400.MsgLog;
import com.ibm.rtpwid.util.DGYFileUtil;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.archive.ArchiveEntry;
import com.installshield.archive.ArchiveFilter;
import com.installshield.archive.ResourceWriterFactory;
import com.installshield.product.actions.UninstallerJVMResolution;
import com.installshield.product.actions.UninstallerLauncher;
import com.installshield.product.service.desktop.DesktopService;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardTree;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.StringResolverMethodDef;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.jvm.JVMService;
import com.installshield.wizard.service.log.LogService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

  /**
   * Wizard action meant to run first: it hands the ISMP services to the toolkit's static helpers,
   * logs a header and the setup arguments, and at build time packs the toolkit archives and reads
   * the build ID.
   */
  public class InitializeToolkit extends WizardAction {
	static final String copyright = "\n\n(C) Copyright IBM Corp. 2003.\n\n";
  /**
   * Starts as an empty string so resolveString in build never sees null when no file was
   * configured.
   */
  private String buildidFile = "";

  public String getBuildidFile() {
	 return(buildidFile);
  }

  public void setBuildidFile(String buildfile) {
  	 buildidFile = buildfile;
  }

  private String buildDate;

  public String getBuildDate() {
	 return(buildDate);
  }

  public void setBuildDate(String builddate) {
  	 buildDate = builddate;
  }

  private String logText;

  public String getLogText() {
	 return(logText);
  }

  public void setLogText(String logtext) {
	 logText = logtext;
 }

  /**
   * Static, so the tree captured by the last execute is visible through getActiveWizardTree to
   * code that has no reference to this bean.
   */
  private static WizardTree wizTree = null;
    /* Misc. properties */
    private Properties installProperties;

  	public Properties getInstallProperties() {
       return installProperties;
  	}

  	public void setInstallProperties(Properties installProperties) {
      this.installProperties = installProperties;
  	}
   /**
    * Standard Constructor
    */
    public InitializeToolkit() {
	}

   /**
    * Filter class for INSTTK.JAR.
    */
  private ArchiveFilter insttkFilter = new ArchiveFilter() {
	 /**
	  * This is where the filter is applied to the jar file.
	  * @param ae A single entry in the archive being added to the installer.
	  * @param rwf A resource writer factory for the filter.
	  * @returns true if the object should be included, false otherwise
	  */
	 public boolean filter(ArchiveEntry ae, ResourceWriterFactory rwf) throws IOException {

		// Drops every entry under a beanhelp folder; all other entries of insttk.jar are packed as
		// they are.
		String entryName = ae.getName();
		if (entryName.indexOf("/beanhelp/") >= 0) {
		  return false;
		}

		return true;
	 }
  };

   /**
    * Filter class for JT400.JAR.
    */
  private ArchiveFilter jt400Filter = new ArchiveFilter() {
	 /**
	  * This is where the filter is applied to the jar file.
	  * @param ae A single entry in the archive being added to the installer.
	  * @param rwf A resource writer factory for the filter.
	  * @returns true if the object should be included, false otherwise
	  */
	 public boolean filter(ArchiveEntry ae, ResourceWriterFactory rwf) throws IOException {

		String entryName = ae.getName();

		// Images and the utilities, micro, util and vaccess packages of jt400.jar are left out of
		// the installer; only what remains is packed.
		if (entryName.endsWith(".gif"))
		  return false;

		if (entryName.startsWith("utilities/")) {
		  return false;
		}

		if (entryName.startsWith("com/ibm/as400/micro/")) {
		  return false;
		}

		if (entryName.startsWith("com/ibm/as400/util/")) {
		  return false;
		}

		if (entryName.startsWith("com/ibm/as400/vaccess/")) {
		  return false;
		}

		return true;
	 }
  };

   /**
    * Called by InstallShield Kernel during runtime.
    */
   public void execute(WizardBeanEvent wizardbeanevent) {
	  /* Log standard header */
	  if (resolveString(logText) != null && !resolveString(logText).trim().equals("")) {
		// The custom header is used only when logText resolves to something other than blanks;
		// otherwise a row of asterisks is logged.
		logEvent(this, "msg1", "********************" + resolveString(logText) + "********************");
      } else {
		logEvent(this, "msg1", "********************************************************************************************************");
      }

	  // buildDate is set by build, so this logs the value fixed when the installer was built, or
	  // null if build never set it.
	  logEvent(this, "msg1", "Build Version - BuildID=" + buildDate);
	  logEvent(this, "msg1", "Initializing RtpWid Install Toolkit");
      /* Retrieve the LogService and set it in the MessageTrace class */
	  LogService logserv = null;

	  try {
		logserv = (LogService) getService("logService");
		// The log service is set first so that the traceException calls in the later steps have
		// somewhere to write.
		MessageTrace.setToolkitLogServices(logserv);
	  }
      catch (ServiceException se) {
		// MessageTrace may have no log service yet, so this failure goes to the console instead.
		System.out.println(se.getMessage());
		se.printStackTrace();
	  }
      /* Retrieve the SystemUtilService and set it in the DGYUtil class */
      SystemUtilService sserv = null;

	  try {
		sserv = (SystemUtilService) getService("systemUtilService");
		DGYUtil.setSystemUtilService(sserv);
      }
      catch (ServiceException se) {
		// Each service is looked up on its own; a failure is traced and the step leaves that
		// DGYUtil setter uncalled, so later lookups still run.
		MessageTrace.traceException(se);
      }

      /* Retrieve the FileService and set it in the DGYUtil class */
      FileService fserv = null;

	  try {
		fserv = (FileService) getService("fileService");
		DGYUtil.setFileService(fserv);
	  }
      catch (ServiceException se) {
		MessageTrace.traceException(se);
      }

      /* Retrieve the WizardService and set it in the DGYUtil class */
      WizardServices wserv = null;

      try {
        wserv = getServices();
        DGYUtil.setWizardService(wserv);
      }
      catch (Exception e) {
        MessageTrace.traceException(e);
      }

      /* Retrieve the JVMService and set it in the DGYUtil class */
      JVMService jserv = null;

	  try {
		jserv = (JVMService) getService("jvmService");
		DGYUtil.setJVMService(jserv);
	  }
      catch (ServiceException se) {
		MessageTrace.traceException(se);
      }

      /* Retrieve the RegistryService and set it in the DGYUtil class */
	  RegistryService rserv = null;

	  try {
		rserv = (RegistryService) getService("registryService");
		DGYUtil.setRegistryService(rserv);
	  }
      catch (ServiceException se) {
		MessageTrace.traceException(se);
      }

      /* Retrieve the DeskTopService and set it in the DGYUtil class */
      DesktopService dserv = null;

      try {
        dserv = (DesktopService) getService("desktopService");
        DGYUtil.setDesktopService(dserv);
     }
      catch (ServiceException se) {
        MessageTrace.traceException(se);
      }

      /* Retrieve the SecurityService and set it in the DGYUtil class */
      SecurityService secserv = null;

      try {
        secserv = (SecurityService) getService("securityService");
        DGYUtil.setSecurityService(secserv);
     }
      catch (ServiceException se) {
        MessageTrace.traceException(se);
      }

      /* Retrieve the ProductService and set it in the DGYUtil class */
      ProductService pserv = null;

      try {
        pserv = (ProductService) getService("productService");
        DGYUtil.setProductService(pserv);
     }
      catch (ServiceException se) {
        MessageTrace.traceException(se);
      }

      /* Retrieve the platform specific services and set them in the DGYUtil class */
      String sOSTag = DGYUtil.getTargetOSTag();

      // Only WIN and OS4 get platform services; any other tag gets neither.
      if (sOSTag.equals("WIN")) {
        Win32RegistryService regserv = null;
        Win32Service        winService = null;

        try {
          // Both Windows services share one try, so if the registry service fails the Win32
          // service is never set.
          regserv = (Win32RegistryService) getService("win32RegistryService");
          DGYUtil.setWin32RegistryService(regserv);
          winService = (Win32Service) getService("win32Service");
          DGYUtil.setWin32Service(winService);
        }
        catch (ServiceException se) {
          MessageTrace.traceException(se);
        }
      } else if (sOSTag.equals("OS4")) {
        // The OS/400 flag is set before the service lookup, so it stays true even if that lookup
        // fails.
        DGYUtil.setOs400(true);
          OS400Service oserv= null;

          try {
            oserv = (OS400Service) getService("os400Service");
            DGYUtil.setOS400Service(oserv);
            /* Deactivate the uninstaller launcher and JVM resolution */
            UninstallerLauncher uninstLauncher = (UninstallerLauncher)
              pserv.getProductTreeProperty("/product.xml", "uninstallerLauncher");
            // pserv is used here without a null check; if the productService lookup failed above,
            // this throws outside the ServiceException handler.
            UninstallerJVMResolution uninstJVM = (UninstallerJVMResolution)
              pserv.getProductTreeProperty("/product.xml", "uninstallerJVMResolution");
            uninstLauncher.setActive(false);
            uninstJVM.setActive(false);
            // The changed beans are stored as retained properties so that turning off the
            // uninstaller launcher and JVM resolution is kept.
            pserv.setRetainedProductTreeProperty(
                 "/product.xml", "uninstallerLauncher", uninstLauncher);
            pserv.setRetainedProductTreeProperty(
                 "/product.xml", "uninstallerJVMResolution", uninstJVM);
          }
         catch (ServiceException se) {
            MessageTrace.traceException(se);
          }
       }
       MessageTrace.trace("com.ibm.rtpwid Install Toolkit\n\n(C) Copyright IBM Corp. 2003.\n\n");

       /* log the parameters passed into setup.exe */
       String[] args = getWizard().getCommandLineArgs();

       // Every argument is followed by one space, so "-silent -log x" is logged as "-silent -log x
       // ".
       if (args.length != 0) {
        StringBuffer sCmdLineArgs = new StringBuffer();
        for (int i=0;i<args.length;i++) {
          sCmdLineArgs.append(args[i] + " ");
        }
        logEvent(this, "msg1", "Command line parameters: " + sCmdLineArgs.toString());
       } else {
        logEvent(this, "msg1", "No setup command line parameters were passed");
       }

 	  DGYFileUtil.init();

      // mark the toolkit initialization as complete in the system properties
 	  System.setProperty("initialize.toolkit", "complete");

      MessageTrace.trace("Java system properties:");
      MessageTrace.logProperties(System.getProperties());

      // The install properties are replaced by a new, empty set on every run.
      installProperties = new Properties();
      wizTree = getWizardTree();

      // Let other beans know toolkit is initialized
      DGYUtil.setInitialized(true);

      if (DGYUtil.isOs400()) {
        try {
          // Errors from the message log are ignored, so a failing message log never stops the
          // install.
          MsgLog.init(null);
          MsgLog.logSysInfo(DGYUtil.getAS400());
        }
        catch (Exception ex) {
        }
     }
    }
    
    /**
     * Returns null until execute has run.
     */
    public static WizardTree getActiveWizardTree(){
      return wizTree;
    }

    /**
     * These lazy caches let each class name be resolved only on first use across both build steps.
     */
    static Class dependencyCheckerResolverClass;
    static Class shortPathNameResolverClass;
    static Class debugCommandLineClass;

   /**
 	* Build the archive
    */
   public void build(WizardBuilderSupport support) {
      super.build(support);

      // Add the filtered archives and the string resolvers
      try {
      support.putArchive("insttk.jar", insttkFilter);
      support.putArchive("jt400.jar", jt400Filter);
      support.putPackage("com.installshield.beans", true);

      support.putClass( ( dependencyCheckerResolverClass == null ?
            (dependencyCheckerResolverClass = loadClass("com.ibm.rtpwid.ismp.util.DependencyCheckerStringResolver")) :
            dependencyCheckerResolverClass ).getName() );

      // The resolver class is added twice: once as a class and once as a string resolver method
      // with the value 3.
      support.putStringResolverMethod(new StringResolverMethodDef( ( dependencyCheckerResolverClass == null ?
                                      (dependencyCheckerResolverClass = loadClass("com.ibm.rtpwid.ismp.util.DependencyCheckerStringResolver")) :
                                      dependencyCheckerResolverClass ).getName(),
                                                                   3));

      support.putClass( ( shortPathNameResolverClass == null ?
            (shortPathNameResolverClass = loadClass("com.ibm.rtpwid.ismp.util.ShortPathNameStringResolver")) :
            shortPathNameResolverClass ).getName() );

      support.putStringResolverMethod(new StringResolverMethodDef( ( shortPathNameResolverClass == null ?
                                      (shortPathNameResolverClass = loadClass("com.ibm.rtpwid.ismp.util.ShortPathNameStringResolver")) :
                                      shortPathNameResolverClass ).getName(),
                                                                   3));
      }
      catch (IOException ioe) {
        System.out.println("Error adding support classes to jar.");
        ioe.printStackTrace();
      }
      // Every service that execute may request is declared here, including the Windows and OS/400
      // ones, whatever the target.
      support.putRequiredService("logService");
      support.putRequiredService("systemUtilService");
      support.putRequiredService("fileService");
      support.putRequiredService("jvmService");
      support.putRequiredService("registryService");
      support.putRequiredService("desktopService");
      support.putRequiredService("securityService");
      support.putRequiredService("productService");
      support.putRequiredService("win32RegistryService");
      support.putRequiredService("win32Service");
      support.putRequiredService("os400Service");

      // read the build id from the build id file
      Properties  p = new Properties();

      File f = new File(resolveString(buildidFile));
      if(f.exists())
      {
        // A file that cannot be read is treated the same as one with no buildid entry.
        try { p.load(new FileInputStream(resolveString(buildidFile)));
        } catch (Exception e) {}

        buildDate = p.getProperty("buildid");
        // A missing or blank buildid falls back to the current date, for example 03/07/2004 in
        // MM/dd/yyyy.
        if(buildDate == null || buildDate.trim().equals("")) {
          // get the default date
          Date now = new Date();
          SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
          StringBuffer nowString = new StringBuffer();

          sdf.format(now, nowString, new FieldPosition(0));
          buildDate = nowString.toString();
          setBuildDate(buildDate);
        } else {
          setBuildDate(buildDate);
        }
        // end getting the build date
      } else {
        // get the default date for the file does not exist
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        StringBuffer nowString = new StringBuffer();

        sdf.format(now, nowString, new FieldPosition(0));
        buildDate = nowString.toString();
        setBuildDate(buildDate);
        // end getting the build date
      }

      try {
      support.putClass( ( debugCommandLineClass == null ? (debugCommandLineClass = loadClass("com.ibm.rtpwid.ismp.util.DebugCommandLine")) : debugCommandLineClass).getName() );
      // DebugCommandLine is added as a startup bean of the built wizard, and its class is packed
      // just above.
      support.getWizard().addStartupBean(new DebugCommandLine());
      }
      catch (IOException ioexcept ) {
        ioexcept.printStackTrace();
      }

   }
      /**
       * Turns a missing class into an error, so build stops instead of going on with a null class.
       */
      static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        } 
      }
}
