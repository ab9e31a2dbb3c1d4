package com.ibm.wizard.platform.aix;

import com.installshield.product.service.desktop.DesktopService;
import com.installshield.product.service.desktop.DesktopServiceImplementor;
import com.installshield.product.service.desktop.PureJavaDesktopServiceImpl;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This concrete class of the desktop service defines all methods
 * supported by the aix service for creating menu nodes and items
 * within the Common Desktop Environment (CDE).
 */
public class AixDesktopServiceImpl extends PureJavaDesktopServiceImpl implements DesktopServiceImplementor {

  private static final String copyright =
                              "(C) Copyright Example Vendor 2000.";

  private final String APP_ROOT = "/opt/ISMP/";
  private final String DT_DIR = "dt/appconfig/";
  private final String TYPE_DIR = APP_ROOT + DT_DIR + "types/C/";
  private final String APP_DIR = APP_ROOT + DT_DIR + "appmanager/C/";
  public static boolean IN_CLEANUP = false;

  /**
   * Dynamically determines the target platform name
   * @return String of the platform name of the operating system.
   */
  public String getPlatformId() {
    return "aixppk";  
  }

  /**
   * Creates a folder on the desktop.
   * 
   * @param folderName String the label of the folder.
   * @throws ServiceException when any checked error occurs.
   */  
  public void createDesktopFolder( String folderName ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "createDesktopFolder(" + folderName + ") in AixDesktopServiceImpl");  

    String lppName = null;
    File destFile = null;

    // Parameter validation
    if ((folderName == null) || (folderName.trim().length() == 0)) {
      throw new ServiceException(314,
        "Empty foldername value." );
    }

    try {
      // Examine folder structure to make sure target directories exist on target system
      File destDir = new File(APP_DIR);
      if (!destDir.exists()) {
        // The directory is looked up again after mkdirs, and its existence is checked instead of
        // the mkdirs return value.
        destDir.mkdirs();
        destDir = new File(APP_DIR);
        if (!destDir.exists()) {
          throw new ServiceException(315, "Could not create app manager directory: " +
            destDir.getAbsolutePath());
        }
      }
      if (!destDir.canWrite()) {
        throw new ServiceException(399, "Application directories not writable: " + 
          destDir.getAbsolutePath());
      }
    
      // Check if this foldername contains white spaces
      lppName = folderName.trim();
      if (lppName.indexOf(" ") != -1)
        lppName = lppName.replace(' ', '_');

      // Create a directory with this name; fails if the directory already exists
      destFile = new File(destDir, lppName);
      // mkdir fails if the folder already exists, so creating the same folder twice is an error.
      if(!destFile.mkdir()) 
        throw new ServiceException(399, "Could not create directories: " +
          destFile.getAbsolutePath());

      } catch (Exception e) {
        throw new ServiceException(e);
    }

    // dtappintegrate runs on the whole APP_ROOT every time, not just on the new folder.
    updateWorkspace("add",APP_ROOT);
    log(this, "wrn", "You must initiate reload application in 'Desktop Tools' in the Application Manager to see the new desktop icon for " + lppName);
    reloadApp();   

    AixPlatformTools.aixDebugLog(128, 
      "Leaving createDesktopFolder" );  
  }

  /**
   * Creates an item within a desktop folder.
   * 
   * @param group String the folder the item should get processed on (creates an Application Manager directory)
   * @param title String the name (e.g. label) of the item; used to make a unique dt filename
   * @param target String the path and filename of the target program for this desktop item
   * @param arguments String any arguments to be passed to the target
   * @param icon String the complete file path to the icon this desktop item displays
   * @param workingDir String the directory this desktop item will run from
   * @throws ServiceException when any checked error occurs.
   */
  public void createDesktopItem( String group, String title, String target, String arguments, String icon, String workingDir ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "In createDesktopItem("+group+","+title+","+target+","+arguments+","+icon+","+workingDir+") in AixDesktopServiceImpl");  
   
    // Use no icon if none is set or if it is the target itself
    if ((icon == null) || (icon.trim().equals(target.trim()))) {
      icon = "";
    }

    createDesktopItem(group, title, target, arguments, icon, workingDir, APP_ROOT);

    AixPlatformTools.aixDebugLog(128, 
      "Leaving createDesktopItem" );  
  }
  /**
   * Creates an item within a desktop folder.
   * 
   * @param group String the folder the item should get processed on (creates an Application Manager directory)
   * @param title String the name (e.g. label) of the item; used to make a unique dt filename
   * @param target String the path and filename of the target program for this desktop item
   * @param arguments String any arguments to be passed to the target
   * @param icon String the complete file path to the icon this desktop item displays
   * @param workingDir String the directory this desktop item will run from
   * @param appRoot String the starting directory for application manager items
   * @throws ServiceException when any checked error occurs.
   */
  public void createDesktopItem( String group, String title, String target, String arguments, String icon, String workingDir, String appRoot ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "In createDesktopItem("+group+","+title+","+target+","+arguments+","+icon+","+workingDir+","+appRoot+") in AixDesktopServiceImpl");  
   
    boolean addAction = addAction(group, title, target, arguments, icon, workingDir, appRoot);

    if (!addAction) {
      AixPlatformTools.aixDebugLog(128, 
      "Leaving createDesktopItem" );  
      return;
    } 

    AixPlatformTools.aixDebugLog(128, 
      "Leaving createDesktopItem" );  
  }

  /**
   * Gets the attributes of a desktop folder's directory in the
   * Application Manager, such as: readable, writeable, etc.
   * 
   * @param folderName String the folder to retrieve attributes
   * @return instance of com.installshield.util.FileAttributes with states set appropriately.
   * @throws ServiceException when any checked error occurs.
   */
  public FileAttributes getDesktopFolderAttributes( String folderName ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "getDesktopFolderAttributes(" + folderName +") in AixDesktopServiceImpl");  
   
    // Parameter validation
    if ((folderName == null) || (folderName.trim().length() == 0)) {
      throw new ServiceException(314,
        "Could not return attributes for empty folder name value");
    }

    // Check if this foldername contains white spaces
    if (folderName.indexOf(" ") != -1)
      folderName = folderName.replace(' ', '_');

    AixPlatformTools.aixDebugLog(128, 
      "Leaving getDesktopFolderAttributes("+folderName+") in AixDesktopServiceImpl");  

    return( getFileService().getFileAttributes(APP_DIR+folderName) );
  }

  /**
   * Gets the owner of the folder on the desktop
   * 
   * @param folderName String the folder to retrieve ownership
   * @return String the owner of the folder
   * @throws ServiceException when any checked error occurs.
   */
  public String getDesktopFolderOwner( String folderName ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "getDesktopFolderOwner("+folderName+") in AixDesktopServiceImpl");  
   
    // Parameter validation
    if ((folderName == null) || (folderName.trim().length() == 0)) {
      throw new ServiceException(314,
        "Could not return owner for empty folder name value" );
    }

    // Check if this foldername contains white spaces
    if (folderName.indexOf(" ") != -1)
      folderName = folderName.replace(' ', '_');

    AixPlatformTools.aixDebugLog(128, 
      "Leaving getDesktopFolderOwner("+folderName+") in AixDesktopServiceImpl");  

    return( getFileService().getFileOwner(APP_DIR+folderName) );
  }

  /**
   * Gets the group owner of the folder on the desktop
   * 
   * @param folderName String the folder to retrieve the group ownership.
   * @return String the group ownership of the folder.
   * @throws ServiceException when any checked error occurs.
   */
  public String getDesktopFolderOwnerGroup( String folderName ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "getDesktopFolderOwnerGroup("+folderName+") in AixDesktopServiceImpl");  
   
    // Parameter validation
    if ((folderName == null) || (folderName.trim().length() == 0)) {
      throw new ServiceException(314,
        "Could not return group owner for empty folder name value" );
    }

    // Check if this foldername contains white spaces
    if (folderName.indexOf(" ") != -1)
     folderName = folderName.replace(' ', '_');

    AixPlatformTools.aixDebugLog(128, 
      "Leaving getDesktopFolderOwnerGroup("+folderName+") in AixDesktopServiceImpl");  

    return( getFileService().getFileOwnerGroup(APP_DIR+folderName) );
  }

  /**
   * Gets the attribute state of a desktop item, such as:
   * executable, hidden, readable, writable, etc.
   * 
   * @param group String the folder name in which the item is stored
   * @param title String the item to retrieve the attribute state( filename of the dt file )
   * @return FileAttributes instance with states set appropriately
   * @throws ServiceException when any checked error occurs.
   */  
  public FileAttributes getDesktopItemAttributes( String group, String title ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
     "getDesktopItemAttributes("+group+","+title+") in AixDesktopServiceImpl");  

    String lppName = null;
   
    // Parameter validation
    if ((title == null) || (title.trim().length() == 0)) {
      throw new ServiceException(314,
        "Could not return item attributes for empty title value" );
    }

    // Check if this item title contains spaces or periods
    lppName = title;

    // Item names are built as in createDTFile, with periods and spaces turned into underscores,
    // but without trimming first. A title with leading or trailing spaces maps to a different .dt
    // name than the one created.
    if (lppName.indexOf(".") != -1) {
      lppName = lppName.replace( '.', '_' );
    }

    if (lppName.indexOf(" ") != -1) {
      lppName = lppName.replace(' ', '_');
    }

    FileAttributes attrbs = getFileService().getFileAttributes(TYPE_DIR+lppName+".dt");
    AixPlatformTools.aixDebugLog(128, 
      "Leaving getDesktopItemAttributes("+group+","+lppName+") in AixDesktopServiceImpl"
      + "\n" + "Returning: " + attrbs.toString() );  

    return( attrbs );
  }

  /**
   * Gets the owner of a desktop item.
   * 
   * @param group String the folder name in which the item is stored.
   * @param title String the item to retrieve ownership( filename of the dt file )
   * @return String the owner of the desktop item.
   * @throws ServiceException when any checked error occurs.
   */
  public String getDesktopItemOwner( String group, String title ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
     "getDesktopItemOwner("+group+","+title+") in AixDesktopServiceImpl");  

    String lppName = null;
   
    // Parameter validation
    if ((title == null) || (title.trim().length() == 0)) {
      throw new ServiceException(314,
        "Could not return item owner for empty title value" );
    }

    // Check if this item title contains spaces or periods
    lppName = title;

    if (lppName.indexOf(".") != -1) {
      lppName = lppName.replace( '.', '_' );
    }

    if (lppName.indexOf(" ") != -1) {
      lppName = lppName.replace(' ', '_');
    }

    String fileOwner = getFileService().getFileOwner(TYPE_DIR+lppName+".dt");
    AixPlatformTools.aixDebugLog(128, 
      "Leaving getDesktopItemOwner("+group+","+lppName+") in AixDesktopServiceImpl"
      + "\n" + "Returning: " + fileOwner );  

    return( fileOwner );
  }

  /**
   * Gets the group ownership of a desktop item.
   * 
   * @param group String the folder name in which the item is stored.
   * @param title String the desktop action file to retrieve group ownership( filename of the dt file)
   * @return String the group ownership of a desktop item.
   * @throws ServiceException when any checked error occurs.
   */
  public String getDesktopItemOwnerGroup( String group, String title ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
     "getDesktopItemOwnerGroup("+group+","+title+") in AixDesktopServiceImpl");  

    String lppName = null;
   
    // Parameter validation
    if ((title == null) || (title.trim().length() == 0)) {
      throw new ServiceException(314,
        "Could not return item group owner for empty title value" );
    }

    // Check if this item title contains spaces or periods
    lppName = title;

    if (lppName.indexOf(".") != -1) {
      lppName = lppName.replace( '.', '_' );
    }

    if (lppName.indexOf(" ") != -1) {
      lppName = lppName.replace(' ', '_');
    }

    String fileOwnerGroup = getFileService().getFileOwnerGroup(TYPE_DIR+lppName+".dt");
    AixPlatformTools.aixDebugLog(128, 
      "Leaving getDesktopItemOwnerGroup("+group+","+lppName+") in AixDesktopServiceImpl"
      + "\n" + "Returning: " + fileOwnerGroup );  

    return( fileOwnerGroup );
  }

  /**
   * Implements the getSystemCompatibility method
   * defined in the DesktopServiceImplementor class.
   * Used to check for the validity of the AIX installation to
   * determine whether or not to install the Platform Pack on this operating system.
   *
   * @return 5 if this is a supported AIX system, 0 otherwise.
   */
  public int getSystemCompatibility() {
    int result             = 0;
    boolean isSupportedAix = true;

    // Using tools developed to detect AIX compatibility
    // to check if in fact this is a supported AIX OS
    if (AixPlatformTools.isCompatible()) {
      isSupportedAix = true;
      result = 5;
    } else
       isSupportedAix = false;

    AixPlatformTools.aixDebugLog(128, 
      "getSystemCompatibility in DesktopService returning: " + result);  
    return( result );
  }

  /**
   * Removes the folder and all its contents from the desktop.
   * Utilizes getFileService() to delete all files within the
   * application folder.
   * 
   * @param folderName String the label of the desktop folder.
   * @throws ServiceException when any checked error occurs.
   */  
  public void removeDesktopFolder( String folderName ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "In removeDesktopFolder(" + folderName + ") in AixDesktopServiceImpl");  

    String lppName = null;
    File destDir = null;
    File destFile = null;
    String absName = null;

    if ((folderName == null) || (folderName.trim().length() == 0)) {
      throw new ServiceException(314,
        "Empty foldername value." );
    }
    destDir = new File( APP_DIR );

    lppName = folderName.trim();

    // Check if this folder name contains spaces
    if (lppName.indexOf(" ") != -1)
      lppName = lppName.replace(' ', '_');

    try {
      // Check for existence of directory
      destFile = new File(destDir, lppName);
      // A plain file with the folder's name counts as missing.
      if ( !(destFile.exists()) || !(destFile.isDirectory()) )
        throw new ServiceException(399, "Folder directory doesn't exist: " + destFile.getAbsolutePath() );
    } catch (SecurityException se) {
      throw new ServiceException( se );
    }

    // The workspace is unregistered before the delete and registered again afterwards. A failed
    // delete is only logged as a warning, and the method still returns normally.
    updateWorkspace("delete",APP_ROOT);
    absName = destFile.toString();
    
    try{
      if (getFileService().deleteDirectory(absName, true, true) != 0 ) {
        log(this, "wrn",
          "Unable to delete folder directory: " + absName );
      }
      updateWorkspace("add",APP_ROOT);
      reloadApp();
    } catch (ServiceException se) {
      log(this, "wrn", se.getMessage())    ;
    }

    log(this, "wrn", "You must initiate reload application in 'Desktop Tools' in the Application Manager to remove the desktop icon for " + lppName);
    AixPlatformTools.aixDebugLog(128, 
      "Leaving removeDesktopFolder("+lppName+") in AixDesktopServiceImpl" );  
  }

  /**
   * Removes the an item from a desktop folder
   * 
   * @param group String the label of the desktop folder.
   * @param title String the name of the desktop item;  in this method, the filename of the desktop item
   * @throws ServiceException when any checked error occurs.
   */  
  public void removeDesktopItem( String group, String title ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "removeDesktopItem("+group+","+title+") in AixDesktopServiceImpl");  

     // An item whose target did not exist yet was only queued for cleanup and never written to
     // disk. Dropping the queued entry is the whole removal, and the file checks below would fail
     // for it.
     if (itemToCreateWasRemovedFromHashtable(group,title)) {
       return;
     }

    String subdirGroup = null;

    // The name is built as in createDTFile: trim, then spaces and periods become underscores. "My
    // App.1" becomes "My_App_1". The file looked up in the group directory and the "<name>.dt"
    // file in TYPE_DIR both depend on this matching the name used at creation.
    String lppName = title.trim().replace(' ', '_').replace('.', '_');

    // A null group throws a NullPointerException here, after the deferred-item check, which has
    // already dereferenced it.
    group = group.trim();

    subdirGroup = group;
    if (group.indexOf(" ") != -1)
      subdirGroup = group.trim().replace(' ', '_');

    File subDir = null;
    File destFile = null;
 
    if ((subdirGroup != null) && (subdirGroup.length() != 0))
      subDir = new File(APP_DIR + subdirGroup + File.separator);
    else
      subDir = new File(APP_DIR);

    if (subDir.exists()) {
      destFile = new File(subDir, lppName);
      if (!destFile.exists()) {
        throw new ServiceException(399, "Application file does not exist: " + destFile.getAbsolutePath());
      }
    } else {
      throw new ServiceException(399, "Application file does not exist: " + subDir.getAbsolutePath());
    }

    AixPlatformTools.aixDebugLog(64, "Calling updateWorkspace to delete item: " 
      + destFile.getAbsolutePath());
    
    // Registration is withdrawn before the files are deleted and put back on every exit path
    // below, so a failed delete does not leave the workspace unregistered.
    updateWorkspace("delete",APP_ROOT);

    // On failure the workspace is registered again before throwing, so the remaining items stay
    // visible.
    if (!destFile.delete()) {
      updateWorkspace("add",APP_ROOT);
      throw new ServiceException(399, "Could not remove application file: " +
      destFile.getAbsolutePath());      
    }

    File typeDir = new File(TYPE_DIR);

    if (typeDir.exists() && typeDir.canWrite()) {
      destFile = new File(typeDir, new String(lppName+".dt"));
      // A missing .dt file is not an error. Only a .dt file that exists and cannot be deleted
      // makes the removal fail.
      if (destFile.exists() && !destFile.delete()) {
        updateWorkspace("add",APP_ROOT);
        throw new ServiceException(399, "Could not remove action file: " +
          destFile.getAbsolutePath());      
      }
    }

    // A group directory left empty by this removal is removed too. With no group, subDir is
    // APP_DIR itself and must not be removed here.
    if ( subDir.isDirectory() && (subdirGroup != null) && (subdirGroup.trim().length() > 0) ) {
      AixPlatformTools.aixDebugLog(64, 
        "Check for empty application folder: " + subDir );  
        
      String[] subDirFileList = subDir.list();
      if (subDirFileList == null || subDirFileList.length == 0)
      {
        try
        {
          // This should delete the  sub-directory
          removeDesktopFolder( subdirGroup );
        } catch (ServiceException se) {
          updateWorkspace("add",APP_ROOT);
          throw new ServiceException( se );
        }
        AixPlatformTools.aixDebugLog(4, 
          "Removed application folder: " + subDir );  
      }
    }

    // If the application manager directory is now empty, remove the
    // whole dt tree; otherwise register the remaining items again.
    String[] appDirFileList = new File(APP_DIR).list();
    // If other items or folders are left, they are registered again. Otherwise the whole APP_ROOT
    // tree is deleted and nothing is registered again.
    if (appDirFileList != null && appDirFileList.length != 0)
    {
      updateWorkspace("add",APP_ROOT);
    }
    else
    { 
      AixPlatformTools.aixDebugLog(4, "Attempting to remove dt directories");
      if (getFileService().deleteDirectory(APP_ROOT, true, true) != 0 ) 
        log(this, "wrn","Unable to delete directory: " + APP_ROOT );
      // This is logged even when the delete returned non-zero and the warning above was written.
      AixPlatformTools.aixDebugLog(4, "Successfully removed dt directories");
    }

    reloadApp();
    log(this, "wrn", "You must initiate reload application in 'Desktop Tools' in the Application Manager to remove the desktop icon for " + title);
    AixPlatformTools.aixDebugLog(128, 
      "Leaving removeDesktopItem("+subdirGroup+","+title+") in AixDesktopServiceImpl");  
  }

  /**
   * Sets specific attributes for a desktop folder.
   * 
   * @param folderName String the label of the desktop folder
   * @param attributes instance of com.installshield.util.FileAttributes to set.
   * @throws ServiceException when any checked error occurs.
   */  
  public void setDesktopFolderAttributes( String folderName, FileAttributes attributes ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "setDesktopFolderAttributes(" + folderName + "," + attributes.toString() + ") in AixDesktopServiceImpl");  

    // Parameter validation
    if ((folderName == null) || (folderName.trim().length() == 0)) {
      throw new ServiceException(314,
        "Empty foldername value." );
    }

    String lppName = folderName;

    // Check if this desktop folder title contains spaces
    if (lppName.indexOf(" ") != -1)
      lppName = lppName.replace(' ', '_');

    // The folder and item setters use a new AixFileServiceImpl directly, not the registered file
    // service that the getters use.
    AixFileServiceImpl fileServer = new AixFileServiceImpl();
    fileServer.setFileAttributes( (APP_DIR+lppName), attributes );
    AixPlatformTools.aixDebugLog(128, 
      "Leaving setDesktopFolderAttributes(" + lppName + "," + attributes.toString() + ") in AixDesktopServiceImpl");  
  }

  /**
   * Sets the ownership of a desktop folder
   * 
   * @param folderName String the label of the desktop folder
   * @param owner String the owner name
   * @throws ServiceException when any checked error occurs.
   */  
  public void setDesktopFolderOwner( String folderName, String owner ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "setDesktopFolderOwner(" + folderName + "," + owner + ") in AixDesktopServiceImpl");  

    // Parameter validation
    if ((folderName == null) || (folderName.trim().length() == 0)) {
      throw new ServiceException(314,
        "Empty foldername value." );
    }

    String lppName = folderName;

    // Check if this desktop folder title contains spaces
    if (lppName.indexOf(" ") != -1)
      lppName = lppName.replace(' ', '_');

    AixFileServiceImpl fileServer = new AixFileServiceImpl();
    fileServer.setFileOwner( (APP_DIR+lppName), owner );
 
    AixPlatformTools.aixDebugLog(128, 
      "Leaving setDesktopFolderOwner(" + lppName + "," + owner + ") in AixDesktopServiceImpl");  
  }

  /**
   * Sets the group ownership of a desktop folder
   * 
   * @param folderName String the label of the desktop folder
   * @param ownerGroup String the group ownership
   * @throws ServiceException when any checked error occurs.
   */  
  public void setDesktopFolderOwnerGroup( String folderName, String ownerGroup ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "setDesktopFolderOwnerGroup(" + folderName + "," + ownerGroup + ") in AixDesktopServiceImpl");  

    // Parameter validation
    if ((folderName == null) || (folderName.trim().length() == 0)) {
      throw new ServiceException(314,
        "Empty foldername value." );
    }

    String lppName = folderName;

    // Check if this desktop folder title contains spaces
    if (lppName.indexOf(" ") != -1)
      lppName = lppName.replace(' ', '_');

    AixFileServiceImpl fileServer = new AixFileServiceImpl();
    fileServer.setFileOwnerGroup( (APP_DIR+lppName), ownerGroup );
    AixPlatformTools.aixDebugLog(128, 
      "Leaving setDesktopFolderOwnerGroup(" + lppName + "," + ownerGroup + ") in AixDesktopServiceImpl");  
  }

  /**
   * Sets specific attributes for a item within a desktop folder.
   * 
   * @param group String the folder the item should get processed on (Application Manager)
   * @param title String the name of the item
   * @param attributes instance of com.installshield.util.FileAttributes to set
   * @throws ServiceException when any checked error occurs.
   */  
  public void setDesktopItemAttributes( String group, String title, FileAttributes attributes ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "setDesktopItemAttributes(" + group + "," + title + "," + attributes.toString() + ") in AixDesktopServiceImpl");  

    // Parameter validation
    if ((title == null) || (title.trim().length() == 0)) {
      throw new ServiceException(314,
        "Empty title value" );
    }

    // Parameter validation
    if (attributes == null) {
      throw new ServiceException(314,
        "Empty attributes value" );
    }

    String lppName = title;

    // Check if this title value contains spaces or periods
    if (lppName.indexOf(".") != -1) {
      lppName = lppName.replace( '.', '_' );
    }

    if (lppName.indexOf(" ") != -1) {
      lppName = lppName.replace(' ', '_');
    }
 
    AixFileServiceImpl fileServer = new AixFileServiceImpl();
    fileServer.setFileAttributes( (TYPE_DIR+lppName+".dt"), attributes );
    AixPlatformTools.aixDebugLog(128, 
      "Leaving setDesktopItemAttributes(" + group + "," + lppName + "," + attributes.toString() + ") in AixDesktopServiceImpl");  
  }

  /**
   * Sets the ownership of a item within a desktop folder
   * 
   * @param group String the folder from which to lookup the item
   * @param title String the name of the item
   * @param owner String the user ownership
   * @throws ServiceException when any checked error occurs.
   */  
  public void setDesktopItemOwner( String group, String title, String owner  ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "setDesktopItemOwner(" + group + "," + title + "," + owner + ") in AixDesktopServiceImpl");  

    String lppName = null;
   
    // Parameter validation
    if ((title == null) || (title.trim().length() == 0)) {
      throw new ServiceException(314,
        "Empty title value" );
    }

    // Parameter validation
    if ((owner == null) || (owner.trim().length() == 0)) {
      throw new ServiceException(314,
        "Empty userid value" );
    }

    lppName = title;
    // Check if this title value contains spaces or periods
    if (lppName.indexOf(".") != -1) {
      lppName = lppName.replace( '.', '_' );
    }
 
    if (lppName.indexOf(" ") != -1) {
      lppName = lppName.replace(' ', '_');
    }
 
    AixFileServiceImpl fileServer = new AixFileServiceImpl();
    fileServer.setFileOwner( (TYPE_DIR+lppName+".dt"), owner );
    AixPlatformTools.aixDebugLog(128, 
      "Leaving setDesktopItemOwner(" + group + "," + lppName + "," + owner + ") in AixDesktopServiceImpl");  
  }

  /**
   * Sets the group ownership of a item within a desktop folder
   * 
   * @param group String the folder to look for the item
   * @param title String the name of the item
   * @param ownerGroup String the group ownership
   * @throws ServiceException when any checked error occurs.
   */  
  public void setDesktopItemOwnerGroup( String group, String title, String ownerGroup ) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "setDesktopItemOwnerGroup(" + group + "," + title + "," + ownerGroup + ") in AixDesktopServiceImpl");  

    String lppName = null;
   
    // Parameter validation
    if ((title == null) || (title.trim().length() == 0)) {
      throw new ServiceException(314,
        "Empty title value" );
    }

    // Parameter validation
    if ((ownerGroup == null) || (ownerGroup.trim().length() == 0)) {
      throw new ServiceException(314,
        "Empty groupid value" );
    }

    lppName = title;
    // Check if this title value contains spaces or periods
    if (lppName.indexOf(".") != -1) {
      lppName = lppName.replace( '.', '_' );
    }
 
    if (lppName.indexOf(" ") != -1) {
      lppName = lppName.replace(' ', '_');
    }
 
    AixFileServiceImpl fileServer = new AixFileServiceImpl();
    fileServer.setFileOwnerGroup( (TYPE_DIR+lppName+".dt"), ownerGroup );
    AixPlatformTools.aixDebugLog(128, 
      "Leaving setDesktopItemOwnerGroup(" + group + "," + lppName + "," + ownerGroup + ") in AixDesktopServiceImpl");  
  }

  /**
   * Creates the dt action file and the Application Manager action file for a
   * desktop item. If the target does not exist yet, the item information is
   * saved to be created at cleanup.
   * 
   * @param group String the folder in which to create the desktop item.
   * @param title String the label which shows in the unique within the action dt file
   * @param target String the fully qualified path to the target
   * @param arguments String space deliminated in case of more one argument
   * @param icon String the relative path (to the desktop) for finding the icon
   * @param workingDir String the working directory that target will run in
   * @param appRoot String the foldername to start putting application manager icons (usually /opt/ISMP/)
   * @return boolean true when the item was created or saved for later creation
   * @throws ServiceException when any checked error occurs.
   * @exception ServiceException throws exception when ANY operation fails.
   */  
  private boolean addAction( String group, String title, String target, String arguments, String icon, String workingDir, String appRoot ) throws ServiceException 
  {
    AixPlatformTools.aixDebugLog(128, 
      "addAction("+group+","+title+","+target+","+arguments+","+icon+","+workingDir+","+appRoot+") in AixDesktopServiceImpl");  

    String name   = null;
    String command = null;

    // Verify all required fields are filled in
    if ( ( (target    == null) || (target.trim().length()    == 0) ) )
      throw new ServiceException( 314,
        "Could not create desktop item with empty target value" );

    if ( ( (appRoot       == null) || (appRoot.trim().length()       == 0) ) )
      throw new ServiceException( 314,
        "Could not create desktop item with empty dt directory value" );

    if ((group != null ) && (group.trim().length() > 0)) {
      if (group.indexOf(" ") != -1)
        group = group.replace(' ', '_');
    }

    String dtCommand = "/usr/dt/bin/dtaction Open ";	

    // Check to make sure the target exists
    File targetFile = new File(target);
    // A target that does not exist yet is queued for cleanup and reported as success. While
    // IN_CLEANUP is set, the queue is being drained, so a still-missing target is an error instead
    // of being queued again.
    if ( !(targetFile.exists()) ) {
      if (IN_CLEANUP) {
        throw new ServiceException(315, 
          "Could not create desktop item -- target file :" + targetFile.getAbsolutePath() + " does not exist");
      } else {
        saveDesktopItemInfo(target, group, title, arguments, icon, workingDir);
        return(true);
      }
    }

    // If the target is executable, call it directly
    // instead of having dtaction open it.
    FileAttributes attributes = getFileService().getFileAttributes(targetFile.getAbsolutePath());
    // If any of these attribute bits is set on the target, it is run directly. Otherwise the
    // command is prefixed with "dtaction Open". createDTFile picks the window type from whether
    // that prefix is present.
    if ( (attributes.getAttributeState(4)) ||
         (attributes.getAttributeState(32)) ||
         (attributes.getAttributeState(256)) )
    {
      dtCommand = "";
    }

    // A null arguments value is joined as the text "null".
    command = dtCommand + target+" "+arguments;

    try {
      // create destination directory 
      File appRootDir = new File(appRoot);
      if(!appRootDir.exists())           // create the app root directory if necessary
        appRootDir.mkdirs();

      if (!appRootDir.canWrite())
        throw new ServiceException( 315, 
        "Could not create desktop item -- app root directory not writable" );

      // Create a new dt file with ActionCmd within /opt/ISMP/dt/appconfig/types/C/
      name = createDTFile(title, workingDir, command, icon);
      AixPlatformTools.aixDebugLog(64, 
        "Created dt file in createDesktopItem: " + name );

      // Create a subdirectory /opt/ISMP/dt/appconfig/appmanager/C/foldername/
      // Create a filename for an Action that can be displayed in the Application Manager
      File subDir = new File(createAppGrpDir(group));

      // Create an action file
      File newDtFile = new File(subDir, name);
      createActionFile(newDtFile, title);
      AixPlatformTools.aixDebugLog(64, 
        "Created action file in createDesktopItem: " + newDtFile.getAbsolutePath() );
      } catch(Exception e) {
        throw new ServiceException(e);
    }
    // Registration, the reload warning and the reload run only after both files were written. A
    // failure above throws before any of them.
    updateWorkspace("add",APP_ROOT);
    log(this, "wrn", "You must initiate reload application in 'Desktop Tools' in the Application Manager to see the new desktop icon for "+title);
    reloadApp();   

    AixPlatformTools.aixDebugLog(128, 
      "Leaving addAction("+group+","+title+","+command+","+arguments+","+icon+","+workingDir+","+appRoot+") in AixDesktopServiceImpl");  

    return(true);
  }
  
  /**
   * Creates a file ({actionName}.dt) within the types subdirectory of the
   * CDE application configuration. The file created contains the CDE action
   * with the command to execute, the working directory and the icon.
   * 
   * @param label String The label associated with this file
   * @param workingDir String the working directory command
   * @param command String The command to eventually execute, formatted
   * @param icon String the path to the icon relative to the desktop
   * @return String dtFileName represents the filename associated with this dt file.
   * @throws ServiceException when any checked error occurs.
   * @exception ServiceException throws exception when ANY operation fails.
   */  
  private String createDTFile(String label, String workingDir, String command, String icon) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "createDTFile("+label+","+workingDir+","+command+","+icon+") in Desktop Service.");  
        
    String dtCommand = "/bin/sh -c ";	

    // Spaces and periods become underscores so the name is a single token and gives a predictable
    // file name. Titles that differ only in those characters map to the same .dt file, and the
    // later one replaces the earlier.
    String actionName = label.replace(' ', '_').replace('.', '_');
    // Create the action directory if it doesn't exist
    File actionDir = new File( TYPE_DIR );    
    if(!actionDir.exists())
      actionDir.mkdirs();
    if (!actionDir.canWrite() ) 
      throw new ServiceException( 315, "Could not create desktop item -- dt directory not writable");

    File actionFile = new File( actionDir, actionName+".dt");
    // The old file is removed first so the action is rewritten from scratch and no stale content
    // is left.
    if (actionFile.exists()) // remove existing dt file
      actionFile.delete();

    // Create and write the action file with the appropriate commands for the CDE action
    try {      
      PrintWriter out = new PrintWriter(new FileOutputStream(actionFile));
      out.println("ACTION "+actionName);
      out.println("{");
      out.println(" LABEL "+label);
      // The window type is chosen from whether the command starts with dtaction, which addAction
      // decides from the target's attributes.
      if (command.startsWith("/usr/dt/bin/dtaction"))
        out.println(" WINDOW_TYPE NO_STDIO");
      else
        out.println(" WINDOW_TYPE PERM_TERMINAL");
      if ( workingDir != null ) {
        File cwdFile = new File(workingDir);
        // CWD is written only for a directory that exists and is readable at install time.
        // Otherwise the line is left out.
        if(cwdFile.exists() && cwdFile.canRead()) {
          out.println(" CWD "+workingDir);
        }
      }
      // The whole command is wrapped in double quotes as one argument to "sh -c". With target
      // "/opt/x/run" and arguments "-v" this gives: EXEC_STRING /bin/sh -c "/opt/x/run -v".
      out.println(" EXEC_STRING "+dtCommand+"\""+command+"\"");
      if ( (icon != null) && (icon.trim().length() > 0))
        out.println(" ICON "+icon);
      out.println(" DESCRIPTION Runs "+label);
      out.println("}");
      out.flush();
      out.close();
    } catch(IOException e) {
      throw new ServiceException(e);
    }

    AixPlatformTools.aixDebugLog(128, 
      "createDTFile("+label+","+workingDir+","+command+","+icon+") in Desktop Service." + "\n" + "Returning: " + actionName);  
    
    return (actionName);
  }
  
  /**
   * Creates a directory ({iconGroup}) within the appmanager folder of the
   * CDE application configuration. The directory created will display
   * all icons of that group.
   * 
   * @param group String the iconGroup to display within category of the user's application manager
   * @return String the absolute path of the group directory, or of the appmanager directory when no group is given
   * @throws ServiceException when any checked error occurs.
   * @exception ServiceException throws exception when ANY operation fails.
   */  
  private String createAppGrpDir (String group) throws ServiceException {    
    AixPlatformTools.aixDebugLog(128, 
      "createAppGrpDir("+group+") in Desktop Service.");  
        
    // Create the action directory if it doesn't exist
    File actionDir = new File( APP_DIR );    
    if(!actionDir.exists())
      actionDir.mkdirs();
    if (!actionDir.canWrite() ) 
      throw new ServiceException( 315, "Could not create desktop item -- app manager directory not writable");
    // Return parent directory when this call is made with null
    if ((group == null) || (group.trim().length() == 0)) {
      AixPlatformTools.aixDebugLog(128, 
        "Leaving createAppGrpDir in Desktop Service." );  
      return(actionDir.getAbsolutePath());        
    }
      
    File groupDir = new File(actionDir, group );    
    if(!groupDir.exists())
      groupDir.mkdirs();
    // Return sub directory 
    AixPlatformTools.aixDebugLog(128, 
      "createAppGrpDir("+group+") in Desktop Service."+"\n" + "Returning: " + groupDir.getAbsolutePath());  
    return(groupDir.getAbsolutePath());        
  }

  /**
   * Creates an executable shell script within the named directory, to show up
   * in the Application Manager. The script contains information about when it
   * was created and for which item.
   * 
   * @param actionFile File apps executable associated with the application to be called
   * @param info String title associated with the actionName
   * @throws ServiceException when any checked error occurs.
   * @exception ServiceException throws exception when ANY operation fails.
   */  
  private void createActionFile (File actionFile, String info) throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "createActionFile("+actionFile.getAbsolutePath()+","+info+") in Desktop Service.");  
        
    // This text is both a comment in the script and what the script echoes. It includes the
    // creation time and the item title.
    String description = "Action File created "+new Date().toString()+" for "+info+" by ISMP AIX Platform Pack";

    try {
      PrintWriter out = new PrintWriter(new FileOutputStream(actionFile));
      out.println("#!/bin/sh");
      out.println("#");
      out.println("# "+description);
      out.println("#");
      out.println("echo \""+description+"\"");
      out.flush();
      out.close();

      // The script is given these attribute bits through the file service after it is written. The
      // same bits 4, 32 and 256 are the ones addAction treats as marking an executable target.
      FileAttributes attributes = new FileAttributes();
      attributes.setAttributeState(1, true);
      attributes.setAttributeState(2, true);
      attributes.setAttributeState(4, true);
      attributes.setAttributeState(8, true);
      attributes.setAttributeState(32, true);
      attributes.setAttributeState(64, true);
      attributes.setAttributeState(256, true);
      getFileService().setFileAttributes(actionFile.getAbsolutePath(), attributes);
    } catch(Exception e) {
      throw new ServiceException(e);
    }
    AixPlatformTools.aixDebugLog(128, 
      "Leaving createActionFile("+actionFile.getAbsolutePath()+","+info+") in Desktop Service.");  
  }

  /**
   * Transfer new information to desktop and application manager environment.
   * 
   * @param action String representing whether to "add" or "delete"
   * @param root String the application root directory.
   * @throws ServiceException when any checked error occurs.
   * @exception ServiceException throws exception when ANY operation fails.
   */  
  private void updateWorkspace(String action, String root) throws ServiceException{
    AixPlatformTools.aixDebugLog(128, 
      "updateWorkspace(" + action + ", " + root + ") in AixDesktopServiceImpl");  

    try {
      String flag = new String();
     
      // Any action other than "add" or "delete" leaves the flag empty, and dtappintegrate runs
      // with only the root.
      if (action.equals("add"))
        flag = "-s";
      else if (action.equals("delete"))
      flag = "-us";
       String[] args = new String[3];
    
              args[0] = "/bin/ksh";
              args[1] = "-c";
              args[2] = "/etc/dtappintegrate " + flag + " " + root;
               
        AixExecCmd procCmd = new AixExecCmd(args);
      
      // A non-zero exit status from dtappintegrate is only logged. Only an exception from starting
      // the command is rethrown.
      if ( (procCmd.getResult() != 0)) {
        log(this, "wrn",	"Desktop application integration failed" + "\n" + "Return code: " + procCmd.getResult() +
        "\n" + "Stdout: " + procCmd.getOutput() + "\n" + "Stderr: " + procCmd.getErrors() );
       }      
    } catch( Exception e )  {
        log(this, "wrn", "Desktop application integration failed");
        throw new ServiceException( e );
    }

    AixPlatformTools.aixDebugLog(128, 
      "Leaving updateWorkspace(" + action + ", " + root + ") in AixDesktopServiceImpl");  
  }

  /**
   * Reloads the desktop actions and applications.
   */  
  private void reloadApp() {
    AixPlatformTools.aixDebugLog(128, 
      "reloadApp() in AixDesktopServiceImpl");  

    // Actions are reloaded before applications. Exit results of both commands are not checked.
    String reloadActions = new String("/bin/sh -c /usr/dt/bin/dtaction ReloadActions" );
    AixExecCmd res = new AixExecCmd(reloadActions);

    String reloadApps = new String("/bin/sh -c /usr/dt/bin/dtaction ReloadApps" );
    res = new AixExecCmd(reloadApps);

    AixPlatformTools.aixDebugLog(128, 
      "Leaving reloadApp() in AixDesktopServiceImpl");  
  }

  /**
   * The file service is looked up in the registry on every call, not cached.
   */
  private FileService getFileService() throws ServiceException {
    AixPlatformTools.aixDebugLog(128, 
      "getFileService(fileService) in AixDesktopServiceImpl");  
    return ( (FileService)getServices().getService( "fileService" ) );
  }

  /**
   *  Creates the desktop items saved for later creation, then calls super's cleanup.
   **/
  public void cleanup() throws ServiceException {
    AixPlatformTools.aixDebugLog(128, "cleanup() in AixDesktopServiceImpl");
    // Deferred items are created through the desktop service from the service registry rather than
    // through this object directly. If that service cannot be obtained, they are dropped with a
    // warning and super.cleanup still runs.
    if (AixPlatformTools.toDoAtCleanup.size() > 0) {
      DesktopService desktopService = null;
      try {
        desktopService = (DesktopService)getServices().getService( "desktopService" );
        AixPlatformTools.createDesktopItemsAfterCleanup(desktopService);
      } catch (ServiceException se) {
        log(this, "wrn", "Could not get desktop service to add missing desktop items.");
      }
    } 
    super.cleanup();
  }

  /**
   * Saves desktop item information in a variable in the Platform
   * Tools file which will create the desktop item again after the
   * target dir or file finally gets installed.
   *
   * @param target String the path and filename of the target program for this desktop item
   * @param group String the folder the item should get processed on (creates an Application Manager directory)
   * @param title String the name (e.g. label) of the item; used to make a unique dt filename and to use as a unique descriptor in the Application Manager
   * @param arguments String any arguments to be passed to the target
   * @param icon String the complete file path to the icon this desktop item displays
   * @param workingDir String the directory this desktop item will run from
   */
  private void saveDesktopItemInfo(String target, String group, String title, String arguments, String icon, String workingDir) {  
    AixPlatformTools.aixDebugLog(128, "Entering saveDesktopItemInfo("+target+","+group+","+title+","+arguments+","+icon+","+workingDir);
    String key = null;
    String value = null;
    Vector valueVector = null;
    int keyNum = 1;

    if (AixPlatformTools.toDoAtCleanup.size() > 0) {
      // Keys are numbered from 1 upward and the first unused number is taken, so each deferred
      // item gets its own key even when earlier ones were removed. With keys 1 and 3 present, the
      // new key is 2.
      while (AixPlatformTools.toDoAtCleanup.containsKey("dt:addItem:"+keyNum)) {
        keyNum++;
      }
    }

    key = "dt:addItem:" + keyNum;
    // The fields are joined with ':' and split back on ':', so a field that itself contains ':'
    // shifts every later field in the saved vector. A null field is joined as the text "null".
    value = new String(group+":"+title+":"+target+":"+arguments+":"+icon+":"+workingDir);
    valueVector = AixPlatformTools.convertStringToVector(value,":", true);
    AixPlatformTools.toDoAtCleanup.put(key, valueVector);
    AixPlatformTools.aixDebugLog(4, "Added dt item to toDoAtCleanup hashtable with key: " + key + " and with info: " + value);
  }

  /**
   * Checks the toDoAtCleanup table for a saved create desktop item
   * entry matching the given group and title, and removes it if found.
   * Used by removeDesktopItem so that an item that was never created
   * is not removed from the desktop.
   *
   * @param group String the folder the item should get processed on (creates an Application Manager directory)
   * @param title String the name (e.g. label) of the item; used to make a unique dt filename and to use as a unique descriptor in the Application Manager
   * @return boolean true if a matching item to create info was found in toDoAtCleanup, false otherwise
   */
  private boolean itemToCreateWasRemovedFromHashtable(String group, String title) {
    AixPlatformTools.aixDebugLog(128, "Entering itemToCreateWasRemovedFromHashtable("+group+","+title+")");
    Enumeration keys = AixPlatformTools.toDoAtCleanup.keys();
    String keyVal = null;
    Vector valueVector = null;
    String item_group = null;
    String item_title = null;

    if (AixPlatformTools.toDoAtCleanup.size() > 0) {
      while(keys.hasMoreElements()) {
        keyVal = (String)keys.nextElement();
        // Only keys shaped like "dt:addItem:n" are treated as deferred desktop items. Other
        // entries in the shared table are left alone.
        if (    (AixPlatformTools.getFieldFromString(keyVal, ":", 1).equals("dt"))
             && (AixPlatformTools.getFieldFromString(keyVal, ":", 2).equals("addItem")) ) {
          valueVector = (Vector)AixPlatformTools.toDoAtCleanup.get(keyVal);
          item_group = ((String)valueVector.elementAt(0)).trim();
          item_title = ((String)valueVector.elementAt(1)).trim();
          // Only group and title are compared, after trimming both sides. The first matching
          // deferred entry is removed and the scan stops, so of two entries with the same group
          // and title only one is dropped per call.
          if ( (item_group.equals(group.trim())) && (item_title.equals(title.trim())) ) {
            AixPlatformTools.toDoAtCleanup.remove(keyVal);
            AixPlatformTools.aixDebugLog(128, "Returning true in itemToCreateWasRemovedFromHashtable");
            return true;
          }
        }
      }
    }

    AixPlatformTools.aixDebugLog(128, "Returning false in itemToCreateWasRemovedFromHashtable");
    return false;
  }

}
