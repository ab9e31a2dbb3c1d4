/*
 * Packages an AIX installp image into the product archive at build time and, at install time,
 * restores it to a temporary directory and runs /usr/sbin/installp on the selected filesets.
 * build() stores each image file and the table-of-contents file under keys of the form
 * AIXImages/<beanId>/<name> and overwrites the entries of image_files with those keys, which
 * install() later reads back through unarchiveFile and getFileFromArchive. Size and time estimates
 * come from getRequiredBytes, which restores only the toc, parses a preview run of installp and
 * caches the result. After installation determineInstalledFilesets reads the installp summary file
 * into installedFilesetsCache as name/state/level triples, exposed as a colon-joined string
 * through getFilesetsCache and setFilesetsCache, and uninstall() turns those triples into reject
 * and uninstall commands. currentState, set by each entry point, decides whether getInstallpFlags
 * rewrites the flags with a log file and image directory.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.Product;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

/**
 * This class archives and installs an AIX installp install image.
 */

public class AixInstallpImage extends ProductAction {

  private final static String copyright = "(C) Copyright Sample Software Co. 2000.";

  // Set to the most recently obtained file service handle
  private FileService _localFileServiceImpl;
  
  /**
   * Set at the start of build, install and uninstall; getInstallpFlags rewrites the flags only
   * while it equals INSTALLING.
   */
  private int currentState;
  private final static int BUILDING= 1;
  private final static int INSTALLING = 2;
  private final static int UNINSTALLING = 3;
  
  //Set to the filesets which will be installed.
  private String filesets;
  
  /**
   * Colon-joined text form of installedFilesetsCache, rebuilt by getFilesetsCache and replaced by
   * setFilesetsCache.
   */
  private String filesetsCache;
  
  /**
   * Flat list of triples: fileset name, state field and level, in that order, as added by
   * addFilesetToCache; uninstall and the cache accessors rely on this stride of three.
   */
  private Vector installedFilesetsCache;
  
  /**
   * Holds the last array returned by getImageList; image_files stays the working list.
   */
  private String[] imageList;

  /**
   * Stores the list of image files that must be restored into a prodduct relative location
   * @see AixInstallpImage#getImageList
   * @see AixInstallpImage#setImageList
   */
  private Vector image_files = new Vector();  // files to archive

  // Temporary locations created by makeTempLocation()
  private Vector _tmpLocations = new Vector();

  // Location of the installp log file.
  private String _logLocation;
  /**
   * Default flags; getInstallpFlags trims them, adds a leading dash if absent and, while
   * installing, rewrites them.
   */
  private String installpFlags = new String("-aXgd ");
  /**
   * Path of the toc on the build machine; build stops when it is null or blank, and archiveFile
   * stores it under the fixed name AIX_TOC rather than its own file name.
   */
  private String tocPath;
  public static final String AIX_TOC=".toc";

  /**
   * Root of every archive key; keys are this prefix plus bean id plus "/" plus file name, built
   * the same way in archiveFile, install and getRequiredBytes so a restore finds what build
   * stored.
   */
  private static final String defaultImagePrefix =
      "AIXImages/";

  /**
   * Flat list of name/byte-count string pairs from getNeededSpaceBff; filled once by
   * getRequiredBytes and reused by later calls.
   */
  private Vector requiredBytes_cache;
  private FileAttributes _imageAttributes = new FileAttributes();

  /**
   * Filled lazily through classForName the first time each class is needed; the lookup is skipped
   * while the field is set.
   */
  static Class classAixExecCmd;
  static Class classSourceFile;
  static Class classAixInstallpImageBeanInfo;
  static Class classAixPlatformTools;
  static Class classAixResources;

  public AixInstallpImage() {
    // filesets defaults to "all", which is passed as the fileset list to installp unless
    // setFilesets replaces it.
    if (filesets == null) {
      filesets = new String("all");
    }
    if(filesetsCache == null){
      filesetsCache = "";
    }
  }

  public AixInstallpImage(String p_log_stem,
                          String p_child_archive_dir,
                          String revised_root) {
    this();
    AixPlatformTools.aixDebugLog("AixInstallpImage(4) in AixInstallpImage");
  }

  /**
   * Must run before install: the keys stored here are the ones install and getRequiredBytes
   * rebuild from the bean id. It records helper classes and a required fileService for the
   * installed product, then archives the images and the toc.
   */
  public void build(ProductBuilderSupport support) {
    AixPlatformTools.aixDebugLog("build() in AixInstallpImage");
    currentState = BUILDING;
    // The three required inputs are checked in turn; the first empty one is logged as an error and
    // build stops without archiving anything.
    if (    (tocPath == null) ||
            (tocPath.trim().length() == 0) ) {
      ((ArchiveBuilderSupport)support).logEvent(
          this, "err",
          "The following field is empty: tocPath.");
      return;
    }
    if (    (filesets == null) ||
            (filesets.trim().length() == 0) ) {
      ((ArchiveBuilderSupport)support).logEvent(
          this, "err",
          "The following field is empty: filesets.");
      return;
    }
    if ((image_files == null) || (image_files.size() == 0)) {
      ((ArchiveBuilderSupport)support).logEvent(
          this, "err",
          "The following field is empty: imageList.");
      return;
    }
    //
    // Add the helper classes to the archive.
    //
    try {
      ((ArchiveBuilderSupport) support).putClass(
          (classAixExecCmd != null ?
          classAixExecCmd :
          (classAixExecCmd = classForName(
          "com.ibm.wizard.platform.aix.AixExecCmd"))).getName());
      ((ArchiveBuilderSupport) support).putClass(
          (classSourceFile != null ?
          classSourceFile :
          (classSourceFile = classForName(
          "com.installshield.product.actions.SourceFile"))).getName());
      ((ArchiveBuilderSupport)support).putClass(
          (classAixInstallpImageBeanInfo != null ?
          classAixInstallpImageBeanInfo :
          (classAixInstallpImageBeanInfo = classForName(
          "com.ibm.wizard.platform.aix.AixInstallpImageBeanInfo"))).getName());
      ((ArchiveBuilderSupport)support).putClass(
          (classAixPlatformTools != null ?
          classAixPlatformTools :
          (classAixPlatformTools = classForName(
          "com.ibm.wizard.platform.aix.AixPlatformTools"))).getName());

      ((ServiceBuilderSupport)support).putRequiredService("fileService");

    } catch (IOException ioe) {
      // A failed helper class store is logged, but archiving of the image files still proceeds.
      logEvent(this, "err", ioe);
    }

    //
    // Go add the installp image file keys to the archive.
    //
    _imageAttributes.setAttributeState(1, true);
    _imageAttributes.setAttributeState(2, true);
    _imageAttributes.setAttributeState(8, true);
    _imageAttributes.setAttributeState(64, true);

    //
    // The toc is archived along with the images.  It is kept as the last
    // member of the list while archiving and removed afterwards, so that it
    // is not reported via getImageList().
    //
    image_files.addElement(tocPath);

    String image;
    String image_key="";
    int image_index=0;
    try {
      // Each path is archived and its slot overwritten with the returned key, so afterwards
      // image_files holds keys such as AIXImages/img1/foo.bff instead of paths; install() reads
      // them back in that form.
      for (; image_index < image_files.size(); image_index++) {
        image = (String) image_files.elementAt(image_index);
        image_key = archiveFile(support, image);
        // archiveFile returns null when the file is missing or cannot be written; build stops at
        // the first such file.
        if ((image_key == null) || (image_key.trim().length() == 0)) {
          AixPlatformTools.aixDebugLog(
                  "  -ERROR attempting to archive file:\n" + image);
          ((ArchiveBuilderSupport) support).logEvent(
              this,
              "err",
              "Unable to archive file: \n" + image);
          return;
        }
        image_files.setElementAt(image_key, image_index);

      }
    } catch (Exception exc) {
      AixPlatformTools.aixDebugLog(
              "  -ERROR attempting to create image archive:\n" + exc);
      ((ArchiveBuilderSupport) support).logEvent(
          this,
          "err",
          "Unable to create image archive: \n" + exc);
    }

    //
    // Remove .toc from the image list...
    //
    image_files.removeElementAt(image_files.size() - 1);
    AixPlatformTools.aixDebugLog(128,
                                 "Leaving AixInstallpImage.build");
  }

  /**
   * getEstimatedTimeToInstall
   *
   * Package installation time cannot be determined prior to installation.  In
   * this implementation, we assume 1/10th of a second per K-byte to be a general
   * guideline.
   *
   * @see getRequiredBytes
   *
   * @return the estimated time to install
   */
  public int getEstimatedTimeToInstall() {
    AixPlatformTools.aixDebugLog("getEstimatedTimeToInstall() in AixInstallpImage");
    // Off AIX the estimate is 0 and an error is logged.
    if (!System.getProperty("os.name").startsWith("AIX")) {   //check platform
      logEvent(this, "err", LocalizedStringResolver.resolve((classAixResources != null ?
                                                                 classAixResources :
                                                                 (classAixResources = classForName(
            "com.ibm.wizard.platform.aix.AixResources"))).getName(), "installpAixOnly"));
      return 0;
    }
    int estimated_time=0;
    try {
      RequiredBytesTable req_bytes = getRequiredBytes();
      if (req_bytes != null) {
        // Example: a table totalling 5,242,880 bytes gives 5,242,880/1024 = 5120, then /10 = 512.
        // A null table or a ProductException gives 300 instead.
        estimated_time=(int) (req_bytes.getTotalBytes()/1024/10);
      }else{
        estimated_time = 300;
      }
    }catch(ProductException pex){
      estimated_time = 300;
    }
    AixPlatformTools.aixDebugLog("  - time to install: "+estimated_time);
    return estimated_time;
  }

  /**
   * Runs in this order: estimate time, restore every archived image plus the toc into one fresh
   * temp directory, build the installp command, delete the temp directory, stop the progress
   * timer, read the summary file, then report error, warning or ok.
   */
  public void install(ProductActionSupport support) throws ProductException {
    AixPlatformTools.aixDebugLog("install() in AixInstallpImage");
    currentState = INSTALLING;
    int unarch_failed;
    unarch_failed = 0;

    // Called before anything is restored; on its first use it restores the toc and runs a preview
    // through getRequiredBytes. The value also sets the timer's notify interval at 9 percent, e.g.
    // 512 gives 4608/100 = 46.
    int timeToInstall = getEstimatedTimeToInstall();
    MutableOperationState state = support.getOperationState();
    // Saved so the status line can be put back once installp has finished.
    String oldStatusDesc = state.getProgress().getStatusDescription();
    
    // Off AIX this only logs an error; the method carries on.
    if (!System.getProperty("os.name").startsWith("AIX")) {   //check platform
      support.logEvent(this, "err", LocalizedStringResolver.resolve((classAixResources != null ?
                                                                 classAixResources :
                                                                 (classAixResources = classForName(
            "com.ibm.wizard.platform.aix.AixResources"))).getName(), "installpAixOnly"));
    }

    int image_index;
    String image_key;

    AixPlatformTools.aixDebugLog(" - Now is when I should be running installp on the fileset:");
    AixPlatformTools.aixDebugLog(" ----------------------------------------------------------");
    AixPlatformTools.aixDebugLog(" + Filesets: " + filesets);
    AixPlatformTools.aixDebugLog(" + Images directory: " +
                                 ( (GenericSoftwareObject) getParentComponent()).getInstallLocation());
    AixPlatformTools.aixDebugLog(" + Component directory: " +
                                 ( (GenericSoftwareObject) getParentComponent()).getInstallLocation());

    //
    // First, extract installp toc and image files from the .jar...
    //
    state.setStatusDescription(LocalizedStringResolver.resolve((classAixResources !=
        null ?
        classAixResources :
        (classAixResources = classForName(
        "com.ibm.wizard.platform.aix.AixResources"))).
                                                               getName(),
                                                               "installpUnarchiving",
                                                               new String[]
                                                               {getDisplayName()}));

    // The temp directory made here is deleted after the installp command is built, or at once if
    // any restore fails.
    FileService file_service = getFileServiceImpl();
    String tmp_location = makeTempLocation();
    Vector image_restore_key_vector = new Vector();
    if((tmp_location != null)&&(tmp_location.trim().length()!=0)){


      // The toc key is rebuilt with the scheme archiveFile used and appended last, so the toc
      // lands in the same temp directory as the images; it is removed again afterwards so
      // image_files keeps only image keys.
      image_files.addElement(defaultImagePrefix+getBeanId()+"/"+AIX_TOC);
      try {
        for ( image_index = 0; image_index < image_files.size(); image_index++) {
          image_key = (String)image_files.elementAt(image_index);
          AixPlatformTools.aixDebugLog("    Restoring file w/ key: " +
                                       image_key+" into location: "+tmp_location);
          // unarchiveFile returns the restored path or null, e.g. key AIXImages/img1/foo.bff into
          // /tmp/__isje_img1 gives /tmp/__isje_img1/foo.bff. A failure does not stop the loop; the
          // remaining files are still tried before the flag is checked.
          image_key = unarchiveFile(image_key,tmp_location);

          if((image_key==null)||(image_key.trim().length()<=0)){
            AixPlatformTools.aixDebugLog("  -ERROR: unable to restore file: "+
                                         (String)image_files.elementAt(image_index)+
                                         " from archive.");
           
            unarch_failed=1;
          }else{
            image_restore_key_vector.addElement(image_key);

          }
        }

      }catch(Exception exc){
        AixPlatformTools.aixDebugLog(" *** EXCEPTION trying to unarchive Installp Image.\n"+exc);
        unarch_failed=1;
      }
      // Any restore failure removes the whole temp directory and aborts with ProductException; a
      // failed cleanup is only a warning.
      if(unarch_failed==1){
        try{

          int remove_status=file_service.deleteDirectory(tmp_location,false,false);
          if(remove_status!=0){
            AixPlatformTools.aixDebugLog("  -ERROR: removing directory: "+tmp_location);
            logEvent(this,"wrn","Unable to clean-up temp location: "+tmp_location+".");
          }
        }catch(Exception exc){
          AixPlatformTools.aixDebugLog("  -ERROR: removing directory: "+tmp_location+"\n"+exc);
          logEvent(this,"wrn","Unable to clean-up temp location: "+tmp_location+".");
        }
        logEvent(this, "err",
                 "Failed to unarchive the installp images.  Probably insufficient space.");
        throw new ProductException(601,
                                   "Failed to extract the installp images from the installation image.");
      }
      image_files.removeElementAt(image_files.size() - 1);
    }else{
      // Without a temp directory the method returns without running installp and without throwing.
      AixPlatformTools.aixDebugLog("  -ERROR: Unable to obtain Temporary location.");
      return;
    }

    //
    // Interval at which the progress timer notifies.
    //
    int notify_interval = (timeToInstall * 9) / 100;

    // Remove info about previous installs
    try{
      // The summary file is deleted first so determineInstalledFilesets sees only this run's
      // results; any ServiceException from the delete is ignored.
      file_service.deleteFile("/var/adm/sw/installp.summary");
    }catch(ServiceException exc){
    }

    //
    // Start up a progress bar timer.
    //
    AixPackageProgressTimer apt = new AixPackageProgressTimer(state,
        timeToInstall,
        notify_interval);
    (new Thread(apt)).start();

    //
    // Run installp on the restored images.
    //
    state.setStatusDescription(LocalizedStringResolver.resolve((classAixResources !=
        null ?
        classAixResources :
        (classAixResources = classForName(
        "com.ibm.wizard.platform.aix.AixResources"))).getName(),
                                                               "installpInstalling",
                                                               new String[]
                                                               {getDisplayName()}));
    // Command is the installp path, the rewritten flags ending in -d, the temp directory and the
    // fileset list, e.g. "/usr/sbin/installp -aXg  -e /opt/prod/installp_isje.log -d
    // /tmp/__isje_img1 all". getInstallpFlags must run here, while currentState is INSTALLING,
    // since it also sets _logLocation used in the messages below.
    String install_command = new String("/usr/sbin/installp ");
    install_command += getInstallpFlags();
    install_command += (tmp_location+" ");
    install_command += (filesets);

    // The command's exit status is read later through getResult.
    AixExecCmd install_command_runner = new AixExecCmd(install_command);
    try{
      // The temp directory is removed once the command object exists, whatever its result; a
      // failed removal is only logged.
      if(file_service.deleteDirectory(tmp_location,false,false)!=0){
        AixPlatformTools.aixDebugLog("  -ERROR: attempting to remove directory: "+
                                     tmp_location);
      }
    }catch(Exception exc){
      AixPlatformTools.aixDebugLog("  -ERROR: attempting to remove directory: "+
                                   tmp_location+"\n"+exc);

    }
    // tear down the AixPackageProgressTimer.
    apt.done();
    // Fills installedFilesetsCache from the summary; true only if at least one fileset was
    // recorded and no summary line reported a failure.
    boolean installed_some = determineInstalledFilesets();
    state.setStatusDescription(oldStatusDesc);
    // A non-zero status is logged as an error but throws only when no fileset was recorded, so a
    // partial install still completes and its triples stay available for uninstall. A zero status
    // with nothing recorded is logged as a warning.
    if (install_command_runner.getResult() != 0) {
      AixPlatformTools.aixDebugLog("  - set event Result to : Error");
      support.logEvent(this, "err",
                       LocalizedStringResolver.resolve((classAixResources != null ?
          classAixResources : (classAixResources = classForName(
          "com.ibm.wizard.platform.aix.AixResources"))).getName(),
                                                       "installpError",
                                                       new String[] {getDisplayName(), _logLocation}));
      if( (installedFilesetsCache == null) || (installedFilesetsCache.size() == 0)){
        AixPlatformTools.aixDebugLog("  - Throwing ProductException since bad rc and nothing got installed.");
        throw new ProductException(601,
            "Failed to install.  Installp rc = "+
            install_command_runner.getResult()+".");
      }
    } else if( ! installed_some){
      AixPlatformTools.aixDebugLog("  - set event Result to : Warning");
      support.logEvent(this, "wrn",
                       LocalizedStringResolver.resolve((classAixResources != null ?
          classAixResources : (classAixResources = classForName(
          "com.ibm.wizard.platform.aix.AixResources"))).getName(),
                                                       "installpWarning",
                                                       new String[] {getDisplayName(), _logLocation}));

    } else{
      AixPlatformTools.aixDebugLog("  - set event Result to : Ok");

    }
    // Refreshes the filesetsCache string from the triples gathered above.
    getFilesetsCache();

   AixPlatformTools.aixDebugLog("  -- exiting install() in AixInstallpImage");
 return;
  }

  /**
   * Off AIX it logs and returns. Otherwise it walks installedFilesetsCache three entries at a
   * time; the (i+2) bound skips a trailing incomplete triple, and an empty or null cache runs no
   * command.
   */
  public void uninstall(ProductActionSupport support) throws ProductException {
    currentState = UNINSTALLING;
    AixPlatformTools.aixDebugLog("uninstall() in AixInstallpImage");

    if (!System.getProperty("os.name").startsWith("AIX")) {   //check platform
      support.logEvent(this, "err", LocalizedStringResolver.resolve((classAixResources != null ? classAixResources :
                                                                 (classAixResources = classForName(
            "com.ibm.wizard.platform.aix.AixResources"))).getName(), "installpAixOnly"));
      return;
    }

    String rejectCommand = new String("/usr/sbin/installp ");
    boolean hasRejects = false;
    rejectCommand += "-r ";
    String uninstallCommand = new String("/usr/sbin/installp ");
    boolean hasUninstalls = false;
    uninstallCommand += "-u ";

    if( (installedFilesetsCache != null) && (installedFilesetsCache.size() > 0)){
      for(int i=0;(i+2)<installedFilesetsCache.size();i+=3){

        if( ((String)installedFilesetsCache.elementAt(i+1)).equals("3")){
          AixPlatformTools.aixDebugLog("  - adding fileset: "+
                                       (String)installedFilesetsCache.elementAt(i)+
                                       " level: "+
                                       (String)installedFilesetsCache.elementAt(i+2)+
                                       " to reject list.");
          rejectCommand+=(String)installedFilesetsCache.elementAt(i);
          rejectCommand+=(" ");
          rejectCommand+=(String)installedFilesetsCache.elementAt(i+2);
          rejectCommand+=(" ");
          hasRejects=true;

        }else{
          AixPlatformTools.aixDebugLog("  - adding fileset: "+
                                       (String)installedFilesetsCache.elementAt(i)+
                                       " level: "+
                                       (String)installedFilesetsCache.elementAt(i+2)+
                                       " to uninstall list.");
          uninstallCommand+=(String)installedFilesetsCache.elementAt(i);
          uninstallCommand+=(" ");
          uninstallCommand+=(String)installedFilesetsCache.elementAt(i+2);
          uninstallCommand+=(" ");
          hasUninstalls = true;
        }
      }
      // A command goes to AixExecCmd only when at least one fileset was added to it; its result is
      // not checked.
      if( hasRejects ){
        new AixExecCmd(rejectCommand);
      }
      if( hasUninstalls ){
        new AixExecCmd(uninstallCommand);
      }
    }
    
    AixPlatformTools.aixDebugLog(" -- exiting uninstall() in AixInstallpImage");
    return;
  }

  public void initialize(WizardServices services) {
    super.initialize(services);
  }

  /**
   * getRequiredBytes
   *
   * Builds an estimate from the size estimates obtained using installp
   * in preview mode.
   *
   * @return the required bytes, or null if they can't be determined
   */
  public RequiredBytesTable getRequiredBytes() throws ProductException {
    AixPlatformTools.aixDebugLog("getRequiredBytes() in AixInstallpImage");
    AixPlatformTools.aixDebugLog("  - BeanId: "+getBeanId());
    // Off AIX returns null, which getEstimatedTimeToInstall turns into 300.
    if (!System.getProperty("os.name").startsWith("AIX")) {   //check platform
      logEvent(this, "err", "Can not install AixInstallpImages on non AIX platforms.");
      return null;
    }
    RequiredBytesTable requiredByte = new RequiredBytesTable();
    String toc_file = new String(AIX_TOC);
    String tmp_location=null;
    FileService fservice=null;
    int status = 0;
    // Only while requiredBytes_cache is null are the toc restored and the preview run; once set,
    // later calls rebuild the table from it. A failed toc restore leaves the cache null, so the
    // next call tries again.
    if( requiredBytes_cache == null){
      try{
        fservice = getFileServiceImpl();
        tmp_location = makeTempLocation();
        if((tmp_location == null)||(tmp_location.trim().length()==0)){
          AixPlatformTools.aixDebugLog("  -ERROR: Unable to obtain Temporary location.");
          return null;
        }

        String toc_key = defaultImagePrefix+getBeanId()+"/"+toc_file;
        AixPlatformTools.aixDebugLog( "     Restoring file w/ key: " +
                               toc_key+" into location: "+tmp_location+
                               File.separatorChar+toc_file);
        // Only the toc is restored, not the images; getNeededSpaceBff previews against that
        // directory.
        toc_key = unarchiveFile(toc_key,tmp_location);

        if((toc_key == null)||(toc_key.trim().length() == 0)){
          AixPlatformTools.aixDebugLog(" WARNING: couldn't unarchive .toc in getRequiredBytes().");
          logEvent(this,"err","Can't get size estimates.  Unable to unarchive .toc.");
        }else{
          status = 1;
        }
      }catch(Exception exc){

        AixPlatformTools.aixDebugLog("  -ERROR: unable to restore file: "+
                                     toc_file+
                                     " from archive.");
        AixPlatformTools.aixDebugLog("  -ERROR: caught exception "+exc);
        logEvent(this,"err","Can't get size estimates.  Got exception attempting to unarchive .toc.\n"+exc);
      }

      if(status==1){
        requiredBytes_cache = getNeededSpaceBff(tmp_location,filesets);
      }
      // The temp directory is removed whether or not the preview ran; if removal throws, null is
      // returned even though the cache may now be filled.
      try{
        if(fservice.deleteDirectory(tmp_location,false,false)!=0){
          AixPlatformTools.aixDebugLog("  -ERROR: attempting to remove directory: "+tmp_location);
        }
      }catch(Exception exc){
        AixPlatformTools.aixDebugLog("  -ERROR: unable to remove temp directory: "+tmp_location);
        AixPlatformTools.aixDebugLog("  -ERROR: caught exception "+exc);
        return null;
      }
      if(status==0){
        return null;
      }
    }


    AixPlatformTools.aixDebugLog("*  total before: "+requiredByte.getTotalBytes());
    // The cache holds flat name/size pairs and each pass consumes two entries through the ++i in
    // the call. Example: /usr,1048576,/opt,512 adds 1048576 bytes for /usr and 512 for /opt.
    for(int i=0; (i+1)<requiredBytes_cache.size();i++){
      AixPlatformTools.aixDebugLog("*  requiredByte.addBytes("+
                                   (String)requiredBytes_cache.elementAt(i)+","+
                                   Long.parseLong((String)requiredBytes_cache.elementAt(i+1))+")");
      requiredByte.addBytes((String)requiredBytes_cache.elementAt(i),
                            Long.parseLong((String)requiredBytes_cache.elementAt(++i)));
    }
    AixPlatformTools.aixDebugLog("*  total after: "+requiredByte.getTotalBytes());

    // With no usable preview lines the table still gets 10 bytes on /usr, so callers see a total
    // of 10 rather than 0.
    if(requiredByte.getTotalBytes()==0){
      // Didn't get any space requirements from previews.
      // Defaults to 10 bytes on the /usr file system.
      String defaultDir = "/usr";
      long defaultSize  = 10;
      requiredByte.addBytes(defaultDir,defaultSize);
    }
    return requiredByte;
  }

  /**
   * Main
   *
   * @param args String[]
   */
  public static void main(String args[]) {
    AixPlatformTools.aixDebugLog("main() in AixInstallpImage");
  }

  /**
   * setTocPath
   *
   * Holds the path to the installp "table of contents" file.
   *
   * @param p_TocPath
   */
  public void setTocPath(String p_TocPath) {
    tocPath = p_TocPath;
  }

  /**
   * getTocPath
   *
   * @return the path to the installp "table of contents" file
   */
  public String getTocPath() {
    return tocPath;
  }

  /**
   * setInstallpFlags
   * @param installp_flags String
   */
  public void setInstallpFlags(String installp_flags) {
    this.installpFlags = installp_flags;
  }

  /**
   * getInstallpFlags
   * @return String
   */
  public String getInstallpFlags() {
    // Normalises the stored flags: trimmed and given a leading dash, so "aXgd" becomes "-aXgd";
    // the result is written back into installpFlags.
    AixPlatformTools.aixDebugLog("    + installpFlags: prior: "+installpFlags);
    installpFlags = installpFlags.trim();
    if(! installpFlags.startsWith("-")){
      installpFlags = "-"+installpFlags;
    }
    // While installing, any -e or -d option is stripped and replaced by a log path and a trailing
    // -d, so the caller can append the image directory. Example: "-aXgd" is one token ending in d;
    // it becomes "-aXg ", then " -e <log> -d " is appended.
    if(currentState == INSTALLING){

      String newflags = new String();
      Vector flags = AixPlatformTools.convertStringToVector(installpFlags," ");

      for(int i=0; i<flags.size(); i++){
        String s = (String)flags.elementAt(i);

        // If flag pair starts with an '-'...
        if( s.startsWith("-")&&(s.endsWith("e") || s.endsWith("d")) ){
          // if the flag is a "cluster" e.g. -agd, take off the trailing e or d:
          if( s.length()>2){
            // Tokens longer than two characters keep all but the last letter; a bare -e or -d is
            // dropped entirely.
            newflags += s.substring(0,s.length()-1) + " ";
          }
          // the element following the flag is taken as its target and discarded.
          if( (i+1)<flags.size() && ! ((String)flags.elementAt(i+1)).startsWith("-") ){
            i++;
          }
        }else{
          newflags +=s + " ";
        }
      }

      GenericSoftwareObject gso = getParentComponent();

      String log = null;
      try{
        // Climbs parent links until a Product is found and puts the log in its install location;
        // any exception, including running past the top of the tree, falls back to
        // /var/adm/sw/installp_isje.log.
        while( ! (gso instanceof Product) ){
          gso = gso.getParent();
        }
        String location = gso.getInstallLocation();
        log = location+File.separatorChar+"installp_isje.log";
      }catch(Exception exc){
        log="/var/adm/sw/installp_isje.log";
      }
      // _logLocation is set only here, so install's messages rely on this call having happened
      // while INSTALLING.
      _logLocation = log;
      newflags = newflags + " -e "+log+" -d ";
      AixPlatformTools.aixDebugLog("flags after the change: "+newflags);
      AixPlatformTools.aixDebugLog("    + installpFlags: prior: "+installpFlags+" after: "+newflags);
      // Stored back, so a later call works on the already rewritten string.
      installpFlags = newflags;
    }
    return installpFlags;
  }

  /**
   * getFilesets
   *
   * @return the filesets to install
   */
  public String getFilesets() {
    return filesets;
  }

  /**
   * setFilesets
   *
   * This parameter overrides the filesets field.
   *
   * @param p_filesets String
   */
  public void setFilesets(String p_filesets) {
    filesets = p_filesets;
  }
  
  /**
   * getFilesetsCache
   * A cache of filesets that were installed on this machine, for reference for the uninstaller
   * @return the cached filesets as a string
   */
  public String getFilesetsCache() {
    // Rebuilt from installedFilesetsCache on every call, so it reflects the current triples rather
    // than the last string passed to setFilesetsCache.
    filesetsCache = AixPlatformTools.convertVectorToString(installedFilesetsCache,":");
    return filesetsCache;
  }
  
  /**
   * setFilesetsCache
   * @param p_filesetsCache String
   */
  public void setFilesetsCache(String p_filesetsCache) {
    // The string must hold name, state and level repeated in that order for uninstall to read it
    // correctly.
    installedFilesetsCache = AixPlatformTools.convertStringToVector(p_filesetsCache,":");
    filesetsCache = p_filesetsCache;
  }

  /**
   * getImageList
   *
   * @return an array of the image file names.
   */
  public String[] getImageList() {
    // Returns only non-blank entries; after build these are archive keys, not source paths.
    imageList = getImageFilesFromList();
    return imageList;
  }

  /**
   * setImageList
   *
   * Sets the list of images (argument)
   *
   * @param filenames String[]
   */
  public void setImageList(String[] filenames) {

    // Replaces the whole list with the given names in order.
    image_files.removeAllElements();

    for (int i = 0; i < filenames.length; i++) {
      image_files.addElement(filenames[i]);
    }
    getImageFilesFromList();
  }

  /**
   * getImageFilesFromList
   *
	 * returns the names of all non-blank entries in the field.
   *
   * @return String[]
   */
  private String[] getImageFilesFromList() {
    // Two passes: count non-empty entries to size the array, then copy them in order, e.g.
    // a.bff,"",b.bff gives {a.bff, b.bff}.
    int num_non_blanks = 0;
    for (int j = 0; j < image_files.size(); j++) {
      if (( (String) image_files.elementAt(j)).length() > 0) {
        num_non_blanks++;
      }
    }
    String[] field_contents = new String[num_non_blanks];
    int k = 0;
    for (int j = 0; j < image_files.size(); j++) {
      if (( (String) image_files.elementAt(j)).length() > 0) {
        field_contents[k++] = (String) image_files.elementAt(j);
      }
    }
    return field_contents;
  }

  /**
   * determineInstalledFilesets
   *
   * get a list of all the filesets that were just installed.
   *
   * @return boolean
   */
  private boolean determineInstalledFilesets(){
    AixPlatformTools.aixDebugLog("determineInstalledFilesets() in AixInstallpImage");
    String filename = new String("/var/adm/sw/installp.summary");
    FileInputStream fis=null;
    BufferedReader br=null;
    String ln=null;
    boolean rc = true;

    // The summary is parsed only when the cache is empty; a cache already filled, for example by
    // setFilesetsCache, is kept and the file is not read.
    if( (installedFilesetsCache == null) || (installedFilesetsCache.size() == 0) ){
      AixPlatformTools.aixDebugLog("  :determing filesets just installed.");
      if(installedFilesetsCache == null){
        installedFilesetsCache = new Vector();
      }
      // This is our first time around. Create our cache and populate it.
      try{
        fis = new FileInputStream(filename);
      }catch(Exception exc){
        AixPlatformTools.aixDebugLog("  - ERROR: cannot find summary file: "+
                                     filename);
        AixPlatformTools.aixDebugLog("  - caught exception: "+exc);
        return false;
      }

      br = new BufferedReader(new InputStreamReader(fis));
      try{
        ln = br.readLine();
      }catch(Exception exc){
        AixPlatformTools.aixDebugLog("  - ERROR: cannot readLine of summary file: "+
                                     filename);
        AixPlatformTools.aixDebugLog("  - caught exception: "+exc);
        return false;
      }

      while( ln != null ){    // fill in installedFilesetsCache
        AixPlatformTools.aixDebugLog("  :read line: "+ln);
        // Each summary line is split on ':' and needs at least five fields; one short line ends
        // the whole parse with false, keeping any triples already cached.
        Vector v = AixPlatformTools.convertStringToVector(ln,":",true);
        if( v.size() < 5 ){
          AixPlatformTools.aixDebugLog("  - ERROR: bad format in installp.summary: "+ln+
                                       " size of: "+v.size());
          return false;
        }
        // A field 0 of "0" marks a successful line, and of those only states "3", "5" or "7" in
        // field 2 are cached. A non-zero field 0 makes the final result false, but parsing
        // continues.
        if( ((String)v.elementAt(0)).equals("0") ){
          if( ((String)v.elementAt(2)).equals("3") ||
              ((String)v.elementAt(2)).equals("5") ||
              ((String)v.elementAt(2)).equals("7")   ){
            addFilesetToCache(v);
          }else{
            AixPlatformTools.aixDebugLog("  :line had incorrect state(2) value: "+ln);
          }
        }else{
          /* Record that something failed, return will also be false, but this
           * provides more detailed info.
           */
          rc = false;
          AixPlatformTools.aixDebugLog("  :result of install was non-zero for "+
                                        v.elementAt(1)+"filesets: "+ln);
        }
        try{
          ln = br.readLine();
        }catch(Exception exc){
          AixPlatformTools.aixDebugLog("  - ERROR: cannot readLine of summary file: "+
                                       filename);
          AixPlatformTools.aixDebugLog("  - caught exception: "+exc);
          return false;
        }
      }
      try{
        fis.close();
      }catch(Exception exc){
        AixPlatformTools.aixDebugLog("  - ERROR: cannot close summary file: "+
                                     filename);
        AixPlatformTools.aixDebugLog("  - caught exception: "+exc);
        return false;
      }
    }
    // An empty cache gives false; otherwise rc, which is false if any line reported a failure.
    if(installedFilesetsCache.size()==0){
      return false;
    }else{
      return rc;
    }
  }


  /**
   * addFilesetToCache
   * @param v Vector
   */

  private void addFilesetToCache(Vector v){
    //
    // Build up the installedFilesetsCache with "new" filesets...usually there is only one pass through here.
    //
    boolean fileset_installed=false;
    // Duplicate check matches name (field 1) against cached names and level (field 4) against
    // cached levels; state is not compared, so the same name and level with another state is not
    // added again.
    for(int k=0;(k+2)<installedFilesetsCache.size();k+=3){
      if( (installedFilesetsCache.elementAt(k).equals(v.elementAt(1))) &&
          (installedFilesetsCache.elementAt(k+2).equals(v.elementAt(4)))){
        AixPlatformTools.aixDebugLog("  :line was already added: "+v);
        fileset_installed = true;
      }
    }
    if( ! fileset_installed){
      installedFilesetsCache.addElement(v.elementAt(1)); // name
      installedFilesetsCache.addElement(v.elementAt(2)); // state
      installedFilesetsCache.addElement(v.elementAt(4)); // level.
      AixPlatformTools.aixDebugLog("  :line looks good: "+v);
    }
  }

  /**
   * Wraps Class.forName, turning a missing class into NoClassDefFoundError so callers need not
   * handle a checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  /**
   * Retrieves the FileService impl used by the Wizard service.
   *
   * @return FileService
   */
  private FileService getFileServiceImpl() {
    // Looked up once and cached; if the lookup throws, null is returned and the next call tries
    // again.
    if (_localFileServiceImpl == null) {
      try {
        _localFileServiceImpl = (FileService) getService("fileService");
      } catch (Exception ex) {
        AixPlatformTools.aixDebugLog(" ERROR: unable to obtain FileService handle.");
      }
    }
    return _localFileServiceImpl;
  }

  /**
   * Returns the archive key, or null when the path is not a regular file or the write fails. With
   * bean id img1, /build/foo.bff becomes AIXImages/img1/foo.bff, and the toc path becomes
   * AIXImages/img1/.toc whatever its own name.
   */
  private String archiveFile(ProductBuilderSupport support,
                             String fileName) {
    String keyName = null;
    File fileToArchive = new File(fileName);
    if(fileToArchive.isFile()){

      keyName = defaultImagePrefix+
          getBeanId()+"/";
      if (fileName.equals(tocPath)) {
        keyName += AIX_TOC;
      } else {
        keyName += fileName.substring(fileName.lastIndexOf(File.separatorChar) + 1);
      }

      AixPlatformTools.aixDebugLog("  Archiving file:"+fileName+" to archive, key:"+keyName);

      try{
        ((ArchiveBuilderSupport)support).putResource(fileName,keyName);
        // Image resources are excluded from the uninstaller's resources.
        support.excludeUninstallerResource(keyName);

      }catch(IOException iox){
        AixPlatformTools.aixDebugLog("  -ERROR: unable to write file to archive: "+
                                     fileName+
                                     "\n"+iox);
        logEvent(this,"err","Unable to write file to archive: "+fileName+"\n"+iox);
        return null;
      }
    }else{
        AixPlatformTools.aixDebugLog("  -ERROR: couldn't archive file: "+
                                     fileName+
                                     " can't find it");
        logEvent(this,"err","Unable to write file "+fileName+" to archive.  File not found.");
        return null;
    }
    return keyName;
  }

  /**
   * A blank location gets a fresh temp directory; a missing one is created with mkdir, which makes
   * only the last directory level.
   */
  private String unarchiveFile(String key, String location){
    String fileName=null;

    if((key==null)||(key.trim().length()==0)){
      AixPlatformTools.aixDebugLog("  ERROR: unarchiveFile() called without fileName.");
      return null;
    }

    if((location == null)||(location.trim().length()==0)){
      // Make a temporary location.
      location = makeTempLocation();
      if((location==null)||(location.trim().length()==0)){
        AixPlatformTools.aixDebugLog("  ERROR: making of tmp location failed.");
        return null;
      }
    }
    File loc = new File(location);
    if( ! loc.exists()){
      if( ! loc.mkdir()){
        AixPlatformTools.aixDebugLog(" ERROR: Directory does not exist and can't create: "+location);
        return null;
      }
    }

    if( ! getFileFromArchive(key,location)){
      AixPlatformTools.aixDebugLog(" ERROR: couldn't unarchive key: "+key+
                                   " into location: "+location);
      
      return null;
    }
    // The returned path is location plus the text after the last File.separatorChar in the key;
    // keys are built with '/', which is the separator on AIX.
    fileName = key.substring(key.lastIndexOf(File.separatorChar) + 1);
    fileName = location+File.separator+fileName;
    return fileName;
  }

  /**
   * Builds <temp dir>/__isje_<parent bean id>, or /tmp/__isje_tmp if the file service or bean
   * lookup throws. If that path exists, suffixes _0, _1 and so on are tried until one is free,
   * e.g. an existing /tmp/__isje_img1 gives /tmp/__isje_img1_0.
   */
  private String makeTempLocation(){
    // Make temporary location.
   
    String temp_location=null;
    try{
      FileService fservice = getFileServiceImpl();
      temp_location = new String(fservice.getNamedDirectory("temp"));
     temp_location += File.separator;
     temp_location += "__isje_";
     temp_location += ((ProductBean)getParentComponent()).getBeanId();
   }catch(Exception exc){
      temp_location = "/tmp/__isje_tmp";
   }
    File temp_loc = new File(temp_location);
    int appendix = 0;
    while(temp_loc.exists()){
      temp_loc = new File(temp_location+"_"+appendix++);
    }

    // remember the location

    String new_loc_string = temp_loc.getAbsolutePath();
    // Returns null when the directory cannot be made, which callers treat as failure; successful
    // paths are recorded in _tmpLocations.
    if( ! temp_loc.mkdir()){
      AixPlatformTools.aixDebugLog(" ERROR: couldn't create temp location: "+new_loc_string);

      return null;
    }
    _tmpLocations.addElement(new_loc_string);
    return new_loc_string;
  }

  /**
   * getFileFromArchive
   *
   * @param key String
   * @return true if the file was copied from the archive into the location, false otherwise.
   */
  private boolean getFileFromArchive(String key, String location) {
    // Copies the resource stream for the key into a file named after the key's last segment inside
    // location; any exception, including a null resource URL, yields false.
    boolean success = false;
    String fileName = key.substring(key.lastIndexOf(File.separatorChar) + 1);
    FileOutputStream fout=null;
    URL resURL;
  
    File expanded_file = new File(location,fileName);
    try {
      resURL = getResource(key);
      fout = new FileOutputStream(expanded_file);
      FileUtils.copy(resURL.openStream(),fout); 
      fout.close();
      success = true;
    } catch (Exception ex) {
      AixPlatformTools.aixDebugLog(" ERROR: couldn't getFileFromArchive: " + key+" \n"+ex);
      
    }
    return success;
  }

  /**
   * Runs installp in preview mode with -pkagd on the given directory and filesets under LANG=C,
   * then scans stdout and stderr together for lines containing _SIZE_.
   */
  public static Vector getNeededSpaceBff(String installp_location,String filesets){

    Vector v = new Vector();
    String [] sgibis_space_command = new String[4];
    sgibis_space_command[0] = "installp";
    sgibis_space_command[1] = "-pkagd";
    sgibis_space_command[2] = installp_location;
    sgibis_space_command[3] = filesets;

    String language = "LANG=C";            // so that installp talks to us in english.
    AixExecCmd cmd = new AixExecCmd(sgibis_space_command,language);
    String output = cmd.getOutput()+" "+cmd.getErrors();
    Vector sizesInfo = AixPlatformTools.findLinesWithPattern(
        AixPlatformTools.createStringArray(output,"\n"),"_SIZE_");

   for(int i=0;i<sizesInfo.size();i++){
     AixPlatformTools.aixDebugLog(64,"\t-- sizeInfo("+i+") = "+(String)sizesInfo.elementAt(i));
     String [] sizeEntry = AixPlatformTools.createStringArray((String)sizesInfo.elementAt(i),null);

     for(int j = 0; j<sizeEntry.length;j++){
        AixPlatformTools.aixDebugLog(64,"For sizeInfo("+i+") : "+"sizeEntry["+j+"] = "+sizeEntry[j].trim());
     }
     // Lines whose second field is TOTAL are skipped, and so are lines with fewer than four
     // fields; otherwise field 1 is kept as the name.
     if( ! sizeEntry[1].trim().equals("TOTAL") ){
       if(sizeEntry.length>=4){
         // Add to the size vector: name, then size in bytes (from 512-byte blocks).
         v.addElement(sizeEntry[1]);
         // Example: a field 2 of 2048 gives 512 * 2048 = 1,048,576; a non-numeric field makes
         // Long.parseLong throw NumberFormatException, which this method does not catch.
         v.addElement(String.valueOf( 512 * (Long.parseLong(sizeEntry[2])) ));
       }
     }
   }

   // Result is flat name/byte pairs, the layout getRequiredBytes reads two entries at a time.
   return v;

  }
}
