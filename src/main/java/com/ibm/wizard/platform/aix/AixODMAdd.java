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
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * The AixODMAdd class is a ProductBean allows the user to make
 * changes to an object repository located in any of the standard
 * ODM locations &#151 /etc/objrepos, /usr/lib/objrepos, or
 * /usr/share/lib/objrepos. It requires a file (addFile) whose
 * entries will be added to an object repository.
 * <p>
 * Optionally, a script (scriptLocation) may be provided to undo the
 * changes made by addFile. This is useful in case the user
 * uninstalls the product.
 * <p>
 * Use of this product bean requires authority equivalent to root.
 */
public class AixODMAdd extends ProductAction {
    private static final String copyright =
    "(C) Copyright Example Vendor 2000.";
    /** Used to indicate the system ODM object directory, <i>/etc/objrepos</i>. */
    public static final String ETC_OBJREPOS = "/etc/objrepos";
    /** Used to indicate the user ODM object directory, <i>/usr/lib/objrepos</i> */
    public static final String USR_LIB_OBJREPOS = "/usr/lib/objrepos";
    /** Used to indicate the shared library ODM object directory, <i>/usr/share/lib/objrepos</i> */
    public static final String USR_SHARE_LIB_OBJREPOS = "/usr/share/lib/objrepos";

    /**Used to indicate the system ODM object directory, <i>/etc/objrepos</i>.*/
    public static final int INT_ETC_OBJREPOS = 1;
    /**Used to indicate the user ODM object directory, <i>/usr/lib/objrepos</i>.*/
    public static final int INT_USR_LIB_OBJREPOS = 2;
    /**Used to indicate the shared library ODM object directory, <i>/usr/share/lib/objrepos</i>.*/
    public static final int INT_USR_SHARE_LIB_OBJREPOS = 3;

    /* private variables and methods */
    /** ODM directories, indexed by <code>odmDir - 1</code>. */
    private static final String[] odmTable = {
        ETC_OBJREPOS,
        USR_LIB_OBJREPOS,
        USR_SHARE_LIB_OBJREPOS
    };
    /** ODM directory in which <b>odmadd</b> and <b>odmdelete</b> operations are performed. */
    private int odmDir;
    /** Full path to a file used to update the ODM database. */
    private String addFile;
    /** Full path to a shell script used to modify entries in the ODM database. */
    private String scriptLocation;

    /**
     * Cached class reference
     */
    static Class aixODMAddBeanInfoClass=null;
    /**
     * Cached class reference
     */
    static Class aixExecCmdClass=null;
    /**
     * Cached class reference
     */
    static Class aixPlatformToolsClass=null;
    /**
     * Cached class reference
     */
    static Class aixResourcesClass=null;

    /**
     * AixODMAdd class constructor. The ODM directory defaults to
     * <i>/usr/lib/objrepos</i>, and <code>addFile</code> and <code>scriptLocation</code>
     * are set as empty strings.
     */
    public AixODMAdd() {
        odmDir = INT_USR_LIB_OBJREPOS;
        addFile = "";
        scriptLocation = "";
    }

    /**
     * Adds the files <code>addFile</code> and <code>scriptLocation</code>
     * to the archive.
     *
     * @param support The ProductBuilderSupport object used
     * during build-time operations.
     */
    public void build( ProductBuilderSupport support ) {
        AixPlatformTools.aixDebugLog(128, "In AixODMAdd.build");


	// A null or blank addFile stops the build here, so install can rely on addFile naming an
	// archived resource.
	if (addFile==null || addFile.trim().length()==0){
        ((ArchiveBuilderSupport) support).logEvent(this,
						   "err",
						   "The following field is empty: addFile."
						   );
            return;
	}

        // The bean info, command runner and debug-log classes go into the archive because install
        // and uninstall need them at run time; failure to store any of them aborts the build.
        try {
            ((ArchiveBuilderSupport) support).putClass(((aixODMAddBeanInfoClass != null) ? aixODMAddBeanInfoClass : (aixODMAddBeanInfoClass = loadClass("com.ibm.wizard.platform.aix.AixODMAddBeanInfo"))).getName());
            ((ArchiveBuilderSupport) support).putClass(((aixExecCmdClass != null) ? aixExecCmdClass : (aixExecCmdClass = loadClass("com.ibm.wizard.platform.aix.AixExecCmd"))).getName());
            ((ArchiveBuilderSupport) support).putClass(((aixPlatformToolsClass != null) ? aixPlatformToolsClass : (aixPlatformToolsClass = loadClass("com.ibm.wizard.platform.aix.AixPlatformTools"))).getName());
        } catch(IOException e) {
            logEvent(this,"err",e);
            return;
        }

        // strip off path and prepend bean id
        String addResource = addFile.substring(addFile.lastIndexOf(File.separatorChar)+1);
        // The resource key is the bean id plus the bare file name, so two beans may archive files
        // of the same name without clashing. Example: bean id "odm1" and addFile "/src/my.add"
        // give "odm1/my.add".
        addResource = getBeanId() + "/" + addResource;

        // check to see if file exists
        File temp_addFile = new File(addFile);
        if (!temp_addFile.exists()) {
            ((ArchiveBuilderSupport) support).logEvent(this,
						       "err",
						       "Add file: " + addFile + " does not exist.  "+
						       "Unable to build odmadd action");
            return;
        }

        // Null means no delete script; uninstall then sees the blank scriptLocation and returns
        // without acting.
        String scriptResource = null; // to make scriptLocation optional
        // check to see if file exists
        if (scriptLocation != null && scriptLocation.trim().length()>0 ){
            scriptResource = scriptLocation.substring(scriptLocation.lastIndexOf(File.separatorChar)+1);
            scriptResource = getBeanId() + "/" + scriptResource;
            File temp_scriptFile = new File(scriptLocation);
            // A script that was named but cannot be found fails the build, while an empty script
            // location only warns.
            if (!temp_scriptFile.exists()) {
                ((ArchiveBuilderSupport) support).logEvent(this,
                                                           "err",
                                                           "Script location: " + scriptLocation + " was specified and does not exist.  "+
                                                           "Will not be able to perform odmdelete when product is removed.");
                return;
            }
        } else {
            ((ArchiveBuilderSupport) support).logEvent(this,
            "wrn",
            "No script location was specified. Will not be able to perform odmdelete when product is removed.");
        }

        try {
            ((ArchiveBuilderSupport) support).putResource(addFile,addResource);
            // From here on addFile holds the archive key rather than the build-time path, and
            // install looks the resource up by that key.
            this.setAddFile(addResource);
            // scriptResource is non-null only when scriptLocation was non-blank and existed, so
            // the blank check here never fails on its own.
            if (scriptResource != null && scriptResource.trim().length() > 0) {
                ((ArchiveBuilderSupport) support).putResource(scriptLocation,scriptResource);
                this.setScriptLocation(scriptResource);
            }
        }
        catch (Exception e){
            ((ArchiveBuilderSupport) support).logEvent(this,
            "err",
            "Unable to build odmadd action");
            return;
        }

        AixPlatformTools.aixDebugLog(128, "Leaving AixODMAdd.build");
    }

    /**
     * The method updates the ODM database by executing the
     * command <b>odmadd</b> using the <code>addFile</code> resource.
     *
     * @param support ProductActionSupport &#151  the ProductActionSupport
     * object used by the action.
     *
     * @exception com.installshield.product.ProductException
     */
    public void install(ProductActionSupport support)
    throws ProductException {
        // Nothing is done on other systems, and the action logs an error rather than throwing.
        if (!System.getProperty("os.name").startsWith("AIX")) {
            logEvent(this,"err","You can only perform ODM Database modifications on AIX.");
            return;
        }
        String unarchiveFile = unarchiveFile(addFile, support);
        // unarchiveFile returns null on any failure, and the install then aborts with error 601.
        if (unarchiveFile == null || unarchiveFile.trim().length()==0) {
            AixPlatformTools.aixDebugLog(1, "  -ERROR: unable to restore file: " + addFile + " from archive.");
            throw new ProductException(601,
                                       "Could not retrieve add file: "+addFile+" from archive.");
        } else {
            odmAddAction(unarchiveFile, support);
            // removeFile deletes the whole per-bean temp directory that unarchiveFile made, not
            // only the file.
            removeFile(unarchiveFile);
        }
    }

    /**
     * The method updates the ODM database by executing the
     * script specified by <code>scriptLocation</code>, but does nothing
     * if <code>scriptLocation</code> was not set.
     *
     * @param support uninstaller - the ProductActionSupport object used by the action.
     *
     * @exception ProductException if the file specified by
     * <code>scriptLocation</code> cannot be retrieved from the archive.
     */
    public void uninstall(ProductActionSupport support)
    throws ProductException {
        // When no script was archived, uninstall leaves the ODM entries in place.
        if (scriptLocation==null || scriptLocation.trim().length()==0){
            AixPlatformTools.aixDebugLog(2, "No script location was specified for ODM delete.");
            return;
        }
        String unarchiveFile = unarchiveFile(scriptLocation, support);

        if (unarchiveFile == null || unarchiveFile.trim().length()==0) {
            AixPlatformTools.aixDebugLog(1, "  -ERROR: unable to restore file: " + scriptLocation + " from archive.");
            throw new ProductException(601,
                                       "Could not retrieve delete script: "+scriptLocation+" from archive.");
        } else {
            runScript(unarchiveFile, support);
            removeFile(unarchiveFile);
        }
    }

    /**
     * The method gets an estimated time to execute the action.
     *
     * @return int The estimated time that the action will take to install
     */
    public int getEstimatedTimeToInstall() {
        return 600;
    }

    /**
     * Gets the required space in bytes.
     *
     * @return RequiredBytesTable A table requiring 1024 bytes under "/".
     */
    public RequiredBytesTable getRequiredBytes()
    throws ProductException {
        RequiredBytesTable rb = new RequiredBytesTable();

        // A fixed 1024 bytes is claimed under "/", whatever the size of the add file.
        rb.addBytes("/", 1024L);

        return rb;
    }

    /**
     * Copies the archived resource into a new temp directory and returns its absolute path, or
     * null on failure; the caller owns the directory and must remove it.
     */
    private String unarchiveFile(String key, ProductActionSupport support) {
        File temp_dir = null;
        FileService fService = null;
        String temp_loc="";
        AixPlatformTools.aixDebugLog(4, " inside unarchiveFile w/ key:"+key);


        try {
            fService = (FileService)getService("fileService");
            URL archiveUrl = getResource(key);
            // create temp directory
            temp_loc = fService.getNamedDirectory("temp")+File.separator+"__isje_"+getBeanId();
            temp_dir = new File(temp_loc);
            int i=1;
            // The directory name gains a suffix until it is unused. Example: "__isje_odm1" exists,
            // so "__isje_odm1_1" is tried next, then "_2".
            while (temp_dir.exists()) {
                temp_loc = fService.getNamedDirectory("temp")+File.separator+"__isje_"+getBeanId()+"_"+i++;
                temp_dir = new File(temp_loc);
            }
            AixPlatformTools.aixDebugLog(4, " inside unarchiveFile temp_loc:"+temp_loc);

            if (!temp_dir.mkdir()) {
                // COULD NOT CREATE TEMP DIRECTORY
                logEvent(this,"err","Could not create temp directory for "+key);
                return null;
            }
            String fileName = key.substring(key.lastIndexOf(File.separatorChar)+1);
            File temp_file = new File(temp_loc,fileName);
            FileOutputStream out = new FileOutputStream(temp_file);
            FileUtils.copy(archiveUrl.openStream(),out);
            out.close();
            // The copy is made executable so runScript can start it through ksh.
            fService.setFileExecutable(temp_file.getAbsolutePath());
            return new String(temp_file.getAbsolutePath());
        } catch (Exception e) {
            support.logEvent(this,
			     "err",
			     LocalizedStringResolver.resolve(((aixResourcesClass != null) ?
			     aixResourcesClass : (aixResourcesClass = loadClass("com.ibm.wizard.platform.aix.AixResources"))).getName(),
			     "odmUnarchiveError",
			     new String[] {key}
			     )
			);
            AixPlatformTools.aixDebugLog(1,
					 "  -ERROR: caught exception "+e+"\n");
            // On failure the partly built temp directory is deleted; a failed delete only logs,
            // because the caller already receives null.
            try {
                int remove_stat = fService.deleteDirectory(temp_dir.getAbsolutePath(), false, true);
                if (remove_stat != 0)
                logEvent(this,
                "wrn",
                "Unable to remove temporary directory: "+temp_loc);
            } catch (Exception ex) {
                AixPlatformTools.aixDebugLog(2,
					     "  -ERROR: unable to remove temp directory: "+temp_loc);
                AixPlatformTools.aixDebugLog(1,
					     "  -ERROR: caught exception "+ex);
            }
            return null;
        }
    }

    private int odmAddAction(String addFileName, ProductActionSupport support)
    throws ProductException {

        String[] cmdArgs;
        // odmDir is 1-based, so values outside 1..3 raise ArrayIndexOutOfBoundsException here;
        // setOdmDir does not check the range.
        String odmDirStr = "ODMDIR="+odmTable[odmDir-1];
        String odmDirEnv = new String(odmDirStr);
        String addName = new String("odmadd");

        cmdArgs = new String[2];
        cmdArgs[0] = addName;
        // this assumes that a) addFile is non-empty (which is checked in build) and
        // b) it has a valid filename (again, checked in  build)
        cmdArgs[1] = addFileName;

        AixExecCmd cmd = new AixExecCmd(cmdArgs,odmDirEnv);
        int rc = cmd.getResult();
        if (rc!=0) {
            support.logEvent(this,"err",LocalizedStringResolver.resolve(((aixResourcesClass != null) ?
									    aixResourcesClass : (aixResourcesClass = loadClass("com.ibm.wizard.platform.aix.AixResources"))).getName(),
									    "odmAddActionFailed",
									    new String[] {cmd.getErrors()}
									    ));
            // The temp directory is removed before the throw because install's own removeFile call
            // is skipped when an exception is thrown.
            removeFile(addFileName);
            throw new ProductException(601, LocalizedStringResolver.resolve(((aixResourcesClass != null) ?
            aixResourcesClass : (aixResourcesClass = loadClass("com.ibm.wizard.platform.aix.AixResources"))).getName(),
            "odmAddActionFailed",
            new String[] {cmd.getErrors()}
            ));
        }
        return rc;
    }

    /**
     * Runs the archived script through "/bin/ksh -c" with the same ODMDIR as the add, so the
     * delete works on the repository the add changed.
     */
    private int runScript(String scriptName, ProductActionSupport support)
    throws ProductException {

        int rc = -1;
        String[] cmdArgs;
        String odmDirStr = "ODMDIR="+odmTable[odmDir-1];
        String odmDirEnv = new String(odmDirStr);
        String ksh_name = new String("/bin/ksh");

        cmdArgs = new String[3];
        cmdArgs[0] = ksh_name;
        cmdArgs[1] = "-c";
        // this assumes that scriptLocation is non-empty (which is checked in uninstall)
        cmdArgs[2] = scriptName;

        AixExecCmd cmd = new AixExecCmd(cmdArgs,odmDirEnv);
        rc = cmd.getResult();
        AixPlatformTools.aixDebugLog(64, " Modify complete:  rc="+rc + " \n                   stdout="+ cmd.getOutput() +" \n                   stderr="+ cmd.getErrors());

        if (rc!=0) {
            // The message key is the add-failure text, which is shared with the delete path.
            support.logEvent(this,"err",LocalizedStringResolver.resolve(((aixResourcesClass != null) ?
									    aixResourcesClass : (aixResourcesClass = loadClass("com.ibm.wizard.platform.aix.AixResources"))).getName(),
									    "odmAddActionFailed",
									    new String[] {cmd.getErrors()}
									    ));
            removeFile(scriptName);
            throw new ProductException(601, LocalizedStringResolver.resolve(((aixResourcesClass != null) ?
            aixResourcesClass : (aixResourcesClass = loadClass("com.ibm.wizard.platform.aix.AixResources"))).getName(),
            "odmAddActionFailed",
            new String[] {cmd.getErrors()}
            ));
        }
        return rc;
    }

    private void removeFile(String file_path) {
        FileService fService = null;
        try {
            fService = (FileService)getService("fileService");
            // Deletes the parent directory of the given file, relying on each temp file sitting in
            // its own directory made by unarchiveFile.
            int remove = fService.deleteDirectory(fService.getParent(file_path), false, true);
            if (remove != 0)
            logEvent(this,"wrn","Unable to remove temporary File: "+file_path);
        } catch (Exception e) {
            logEvent(this,"wrn","Unable to clean-up temporary File: "+file_path);
            return;
        }
    }

    /**
     * Get the Product Install Location by searching the entire component
     * tree for a Product.
     */
    private String getProductInstallLocation() {
        GenericSoftwareObject current=null;
        try {
            // Walks up the parents until a Product is found; if the walk leaves the tree, the
            // resulting exception falls back to the direct parent's location.
            for (current = (GenericSoftwareObject) getParentComponent(); false == (current instanceof Product); current = (GenericSoftwareObject) current.getParent());
            return current.getInstallLocation();
        } catch (Exception e) {
            return ((GenericSoftwareObject) getParentComponent()).getInstallLocation();
        }
    }

    /**
     * Gets the directory in which <b>odmadd</b> and <b>odmdelte</b> operations are performed.
     *
     * @return int One of the directories listed in the odmTable string array.
     */
    public int getOdmDir() {
        return odmDir;
    }

    /**
     * Sets the directory in which <b>odmadd</b> and <b>odmdelte</b> operations are performed.
     *
     * @param odmD The new directory.  There are three directories
     * available, declared by the constants <code>INT_ETC_OBJREPOS</code> (<i>/etc/objrepos</i>),
     * <code>INT_USR_LIB_OBJREPOS</code> (<i>/usr/lib/objrepos</i>),
     * and <code>INT_USR_SHARE_LIB_OBJREPOS</code> (<i>/usr/share/lib/objrepos</i>).
     */
    public void setOdmDir(int odmD) {
        // The value is stored without a range check; it must be 1, 2 or 3 to index odmTable.
        odmDir = odmD;
    }

    /**
     * Gets the full path name (separator chars listed as '/') to a file
     * that will be used to update the ODM database.
     *
     * @return String Full path name to a file.
     */
    public String getAddFile() {
        return addFile;
    }

    /**
     * Sets the full path name (separator chars listed as '/') to a file
     * that will be used to update the ODM database.
     *
     * @param addFile Full path name to a file.
     */
    public void setAddFile(String addFile) {
        this.addFile = addFile;
    }

    /**
     * Gets the shell script used to modify entries in the ODM database.
     *
     * @return String The full path to a shell script.
     */
    public String getScriptLocation() {
        return scriptLocation;
    }

    /**
     * Sets the shell script used to modify entries in the ODM database.
     *
     * @param scriptLocation A full path (separator chars listed as '/') to a shell script.
     */
    public void setScriptLocation(String scriptLocation){
        this.scriptLocation = scriptLocation;
    }

    /*
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     */
static Class loadClass(String className) {
try{
return Class.forName(className);
}catch(ClassNotFoundException e){
throw new NoClassDefFoundError(e.getMessage());
}
}
}
